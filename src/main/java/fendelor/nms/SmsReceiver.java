/*
 * Joins the bodies of all messages in one broadcast into one text, so a multipart SMS arrives
 * whole. It passes that text on with the sender of the first part, and an exception from the
 * handler is only logged.
 */
package fendelor.nms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import onyx.util.LibMain;

import shared.onyx.util.ILibInitContext;
import shared.onyx.util.Log;

/**
 * Hands incoming SMS (android.provider.Telephony.SMS_RECEIVED) to the running app's
 * ILibInitContext.onSmsReceived: navigation messages and licence replies.
 */
public class SmsReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		ILibInitContext app = LibMain.getContext();
		SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		// Without a running app context or without any messages, the broadcast is ignored.
		if (app == null || msgs == null || msgs.length == 0)
			return;
		StringBuffer text = new StringBuffer();
		for (SmsMessage m : msgs)
			text.append(m.getMessageBody());
		try
		{
			app.onSmsReceived(msgs[0].getOriginatingAddress(), text.toString());
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("SMS", e);
		}
	}
}
