package standin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.Vector;

/**
 * Stand-in for the companion app (package "onyx.services", service "onyx.services.ServerService")
 * that platform.services.ClientService binds: answers its Messenger protocol (1 send a text message
 * {"address","text"}, 2 contacts: replies what=2 with "names"/"numbers", 3 messages folder {"file"},
 * 10 prepare recording {"file"}, 11 start, 12 stop, 13 dispose) and keeps what it was told.
 * Under Robolectric: shadowOf(app).setComponentNameAndServiceForBindService(
 *   new ComponentName("onyx.services", "onyx.services.ServerService"), new CompanionService().getBinder())
 */
public class CompanionService extends Handler
{
	/** Each request received: its code and data. */
	public final Vector<Message> mReceived = new Vector<Message>();
	public String[] mContactNames = { "Alice" };
	public String[] mContactNumbers = { "+15555550100" };
	/** Recording state: the prepared file and whether it runs. */
	public String mRecordingFile;
	public boolean mRecording;

	private final Messenger mMessenger = new Messenger(this);

	public CompanionService()
	{
		super(Looper.getMainLooper());
	}

	public android.os.IBinder getBinder()
	{
		return mMessenger.getBinder();
	}

	public void handleMessage(Message msg)
	{
		mReceived.addElement(Message.obtain(msg));
		switch (msg.what)
		{
			case 2:
				Bundle b = new Bundle();
				b.putStringArray("names", mContactNames);
				b.putStringArray("numbers", mContactNumbers);
				Message reply = Message.obtain(null, 2, 0, 0);
				reply.setData(b);
				try
				{
					if (msg.replyTo != null)
						msg.replyTo.send(reply);
				}
				catch (RemoteException e)
				{
				}
				break;
			case 10:
				mRecordingFile = msg.getData().getString("file");
				break;
			case 11:
				mRecording = true;
				break;
			case 12:
			case 13:
				mRecording = false;
				break;
		}
	}
}
