/*
 * Picks a platform-specific backlight implementation by probing for marker classes, and in the
 * base class keeps the screen lit with repeated flashBacklight calls. getInstance() tries RIM,
 * then Nokia, then Android and iPhone only when Platform reports that platform. It then loads the
 * matching subclass by name, creates it through its no-argument constructor and hands it the
 * display. If any step fails, it falls back to the base class. light() starts two repeating timers
 * that keep flashing the backlight, and noLight() cancels them and ends the flash.
 */
package fendelor.util;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import onyx.platform.Platform;

import shared.onyx.util.Log;

public class BackLight {

	protected Display mDisplay;

	public static final int DEFAULT_LIGHT = 0;
	public static final int NOKIA_LIGHT = 1;	
	public static final int RIM_LIGHT = 2;	
	public static final int ANDROID_LIGHT = 3;	
	public static final int IPHONE_LIGHT = 4;

	/**
	 * Static, so once a probe succeeds later getInstance() calls skip probing; a failed subclass
	 * load resets it to DEFAULT_LIGHT so the next call probes again.
	 */
	public static int LightMode = DEFAULT_LIGHT;

	Timer t_1 = null;
	Timer t_2 = null;
	/**
	 * Shared with the timer tasks: light() sets 1000 ms and noLight() sets 0 before its final
	 * flash call.
	 */
	int duration = 0;
	long mLastUpdateTime = 0;

	public static BackLight getInstance(Display display) throws Exception {
		if (LightMode == DEFAULT_LIGHT) {
			try {
				Class.forName("net.rim.device.api.system.Backlight");
				LightMode = RIM_LIGHT;
			} catch (Throwable t) {
				LightMode = DEFAULT_LIGHT;
			}
		}
		if (LightMode == DEFAULT_LIGHT) {
			try {
				Class.forName("com.nokia.mid.ui.DirectUtils");
				LightMode = NOKIA_LIGHT;
			} catch (Throwable t) {
				LightMode = DEFAULT_LIGHT;
			}
		}
		// The Android and iPhone probes run only when Platform reports that platform and no
		// earlier probe succeeded.
		if (Platform.Instance.isAndroid() && (LightMode == DEFAULT_LIGHT)) {
			try {
				Class.forName("android.app.Activity");
				LightMode = ANDROID_LIGHT;
			} catch (Throwable t) {
				LightMode = DEFAULT_LIGHT;
			}
		}
		if (Platform.Instance.isIphone() && (LightMode == DEFAULT_LIGHT)) {
			try {
				Class.forName("fendelor.util.IPhoneBackLight");
				LightMode = IPHONE_LIGHT;
			} catch (Throwable t) {
				LightMode = DEFAULT_LIGHT;
			}
		}
		BackLight b;
		switch (LightMode) {
			case NOKIA_LIGHT:
				try {
					Class c = Class.forName("fendelor.util.NokiaBackLight");
					// newInstance() needs the no-argument constructor, which is why the display is
					// passed afterwards through setDisplay().
					b = (BackLight) c.newInstance();
					b.setDisplay(display);
					return b;
				} catch (Throwable t) {
					LightMode = DEFAULT_LIGHT;
				}
				break;
			case RIM_LIGHT:
				try {
					Class c = Class.forName("fendelor.util.RimBackLight");
					b = (BackLight) c.newInstance();
					b.setDisplay(display);
					return b;
				} catch (Throwable t) {
					LightMode = DEFAULT_LIGHT;
				}
				break;
			case ANDROID_LIGHT:
				try {
					Class c = Class.forName("fendelor.util.AndroidBackLight");
					b = (BackLight) c.newInstance();
					b.setDisplay(display);
					return b;
				} catch (Throwable t) {
					LightMode = DEFAULT_LIGHT;
				}
				break;
			case IPHONE_LIGHT:
				try {
					Class c = Class.forName("fendelor.util.IPhoneBackLight");
					b = (BackLight) c.newInstance();
					b.setDisplay(display);
					return b;
				} catch (Throwable t) {
					LightMode = DEFAULT_LIGHT;
				}
				break;
		}
		b = new BackLight(display);
		return b;
	}
	
	protected BackLight() {}

	protected BackLight(Display display) {
		mDisplay = display;
	}

	protected void setDisplay(Display display) {
		mDisplay = display;
	}

	/**
	 * The base class has no level control: setLevel() is ignored and getLevel() returns -1 unless
	 * a subclass overrides them.
	 */
	public String getId() {return null;}

	public void setFullLevelTime(int time) {}

	public void setLevel(int level) {

	}

	public int getLevel() {
		return -1;
	}

	/**
	 * The base ignores any alpha handling and just sets the colour.
	 */
	public void setAlphaColor(Graphics g, int c) {
		g.setColor(c);
	}

	/**
	 * Each timer fires every 500 ms, one starting at 250 ms and the other at 750 ms, so a 1000 ms
	 * flash is requested about every 250 ms and the light stays on continuously. The null checks
	 * stop repeated light() calls from adding timers, and the final call lights the screen at
	 * once.
	 */
	public void light() {
		duration = 1000;
		if (mDisplay != null) {
			if (t_1 == null) {
				t_1 = new Timer();
				TimerTask t1 = new TimerTask() {
					@Override
					public void run() {
						try {
							// Locking the display serialises flash calls from both timer threads
							// and the caller.
							synchronized (mDisplay) {
								mDisplay.flashBacklight(duration);
							}
						} catch (Throwable t) {
							Log.logErrorNoUi("Backlight1 " + t.toString());							
						}
					}
				};
				t_1.schedule(t1, 250, 500);
			}
			if (t_2 == null) {
				t_2 = new Timer();
				TimerTask t2 = new TimerTask() {
					@Override
					public void run() {
						try {
							synchronized (mDisplay) {
								mDisplay.flashBacklight(duration);
							}
						} catch (Throwable t) {
							Log.logErrorNoUi("Backlight2 " + t.toString());														
						}
					}
				};
				t_2.schedule(t2, 750, 500);
			}
			synchronized (mDisplay) {
				mDisplay.flashBacklight(duration);
			}
		}
	}

	/**
	 * The flashBacklight(0) call is made only if at least one timer was running, so a second
	 * noLight() call does nothing.
	 */
	public void noLight() {
		boolean cancel = false;
		if (t_1 != null) {
			t_1.cancel();
			t_1 = null;
			cancel = true;
		}
		if (t_2 != null) {
			t_2.cancel();
			t_2 = null;
			cancel = true;
		}
		if (cancel) {
			if (mDisplay != null) {
				duration = 0;
				synchronized (mDisplay) {
					mDisplay.flashBacklight(duration);
				}
			}
		}
	}

}
