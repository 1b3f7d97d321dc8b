/*
 * Builds a send intent from the addresses, subject, body and attachment paths, then shows the
 * system chooser for it. With two or more attachments it uses the multiple-send action with a Uri
 * list; with one attachment it attaches a single Uri, and with none it attaches nothing.
 */
package platform.services;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import javax.microedition.midlet.MIDlet;

import shared.onyx.services.IMailService;

/** Hands a mail to the user's mail app (ACTION_SEND / ACTION_SEND_MULTIPLE with attachments). */
public class MailServiceIntent implements IMailService
{
	public void sendEmailUi(String[] cc, String[] bcc, String[] to, String subject, String body, String[] attachments)
	{
		ArrayList<Uri> files = new ArrayList<Uri>();
		for (int i = 0; attachments != null && i < attachments.length; i++)
			files.add(Uri.fromFile(new File(SoundService.localPath(attachments[i]))));
		Intent intent = new Intent(files.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		if (to != null)
			intent.putExtra(Intent.EXTRA_EMAIL, to);
		if (cc != null)
			intent.putExtra(Intent.EXTRA_CC, cc);
		if (bcc != null)
			intent.putExtra(Intent.EXTRA_BCC, bcc);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		if (files.size() > 1)
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
		else if (files.size() == 1)
			intent.putExtra(Intent.EXTRA_STREAM, files.get(0));
		Intent chooser = Intent.createChooser(intent, subject);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity be called on a Context that is not an
		// activity.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MIDlet.getContext().startActivity(chooser);
	}
}
