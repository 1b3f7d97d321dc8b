package shared.onyx.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Task in two parts: init() runs on a worker thread (see {@link Executor}), then show() on the UI
 * thread (main looper). mErr holds what init() threw, or null.
 */
public abstract class UITask implements Runnable {
	public Throwable mErr;

	/** Work off the UI thread; nothing by default. */
	public void init() throws Exception {
	}

	/** UI part; runs on the main looper after init(), also when init() failed. */
	public abstract void show();

	public void run() {
		try {
			init();
		} catch (Throwable e) {
			mErr = e;
		}
		runOnUiThread(new Runnable() {
			public void run() {
				show();
			}
		});
	}

	/** Posts r to the main looper. */
	public static void runOnUiThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
