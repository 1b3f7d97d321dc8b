package fendelor.util;

/** One-shot event: wait() blocks until set() was called or the time is over. */
public class WaitEvent {
	private boolean mSet;

	public synchronized void set() {
		mSet = true;
		notifyAll();
	}

	/** True if the event was set within timeoutMs. */
	public synchronized boolean wait(int timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		long left;
		while (!mSet && (left = end - System.currentTimeMillis()) > 0) {
			try {
				wait(left);
			} catch (InterruptedException e) {
				break;
			}
		}
		return mSet;
	}
}
