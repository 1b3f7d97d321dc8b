package fendelor.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import javax.microedition.midlet.MIDlet;

/**
 * Backlight of an Android device (BackLight.getInstance loads it by name): "light on" keeps the
 * screen on through the activity window, and the level sets the window's brightness.
 */
public class AndroidBackLight extends BackLight {
	/** 0..100; starts at full brightness */
	private int mLevel = 100;
	private boolean mOn;

	public AndroidBackLight() {
	}

	private Activity getActivity() {
		return (MIDlet.getContext() instanceof Activity) ? (Activity) MIDlet.getContext() : null;
	}

	private void apply() {
		final Activity a = getActivity();
		if (a == null) {
			return;
		}
		final boolean on = mOn;
		final float brightness = mLevel / 100f;
		a.runOnUiThread(new Runnable() {
			public void run() {
				Window w = a.getWindow();
				if (w == null) {
					return;
				}
				if (on) {
					w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				WindowManager.LayoutParams lp = w.getAttributes();
				// while the light is not forced on, the system brightness applies
				lp.screenBrightness = on ? Math.max(0.05f, brightness) : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
				w.setAttributes(lp);
			}
		});
	}

	@Override
	public String getId() {
		return "android";
	}

	@Override
	public void setLevel(int level) {
		mLevel = Math.max(0, Math.min(100, level));
		if (mOn) {
			apply();
		}
	}

	@Override
	public int getLevel() {
		return mLevel;
	}

	@Override
	public void light() {
		mOn = true;
		apply();
	}

	@Override
	public void noLight() {
		mOn = false;
		apply();
	}

	public boolean isOn() {
		return mOn;
	}
}
