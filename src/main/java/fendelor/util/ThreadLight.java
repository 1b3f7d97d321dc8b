package fendelor.util;

import shared.onyx.util.Log;

/**
 * Thread whose work is runProtected(); what it throws is reported with the error text given.
 */
public abstract class ThreadLight extends Thread {
	private final String mErrorText;

	public ThreadLight(String errorText) {
		mErrorText = errorText;
	}

	public abstract void runProtected() throws Exception;

	public void run() {
		try {
			runProtected();
		} catch (Throwable e) {
			Log.logError(mErrorText, e);
		}
	}
}
