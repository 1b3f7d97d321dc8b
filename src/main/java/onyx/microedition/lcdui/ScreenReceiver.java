package onyx.microedition.lcdui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Follows the screen going on and off. When it goes off, the wake flags of the window are
 * cleared, so that the next Display.wake turns the screen on again.
 */
public class ScreenReceiver extends BroadcastReceiver
{
	public static boolean mScreenOn = true;
	private final Window mWindow;

	public ScreenReceiver(Window window)
	{
		mWindow = window;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
		{
			mScreenOn = false;
			mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		}
		else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
			mScreenOn = true;
	}
}
