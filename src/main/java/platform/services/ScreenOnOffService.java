package platform.services;

import android.app.KeyguardManager;
import android.content.Context;

import javax.microedition.midlet.MIDlet;

import shared.onyx.services.IScreenOnOffService;

/** Whether the keyguard is up, and showing the app over it with the screen switched on. */
public class ScreenOnOffService implements IScreenOnOffService
{
	public boolean getIsScreenLocked()
	{
		Context ctx = MIDlet.getContext();
		KeyguardManager km = ctx != null ? (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE) : null;
		return km != null && km.isKeyguardLocked();
	}

	public void unlockScreen()
	{
		final MIDlet m = (MIDlet) MIDlet.getContext();
		if (m != null)
			m.runOnUiThread(new Runnable()
			{
				public void run()
				{
					m.setShowWhenLocked(true);
					m.setTurnScreenOn(true);
				}
			});
	}
}
