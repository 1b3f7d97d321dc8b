package shared.onyx.util;

/**
 * Runs an action once every one of its inputs has been set, on the thread its mode names.
 */
public class MultiInputTrigger {
	/** Runs the action on the thread that sets the last input. */
	public static final int CALLING_THREAD = 0;
	/** Posts the action to the UI thread (main looper). */
	public static final int UI_THREAD = 1;

	private final boolean[] mInputs;
	private final Runnable mAction;
	private final int mMode;
	private boolean mFired;

	public MultiInputTrigger(int inputCount, Runnable action, int mode) {
		mInputs = new boolean[inputCount];
		mAction = action;
		mMode = mode;
	}

	/** Sets input idx; the action runs once, when the last missing input is set. */
	public void setInput(int idx) {
		synchronized (this) {
			mInputs[idx] = true;
			for (boolean b : mInputs)
				if (!b)
					return;
			if (mFired)
				return;
			mFired = true;
		}
		run(mAction, mMode);
	}

	public synchronized boolean hasFired() {
		return mFired;
	}

	/** Runs r now or on the UI thread, as mode says. */
	public static void run(Runnable r, int mode) {
		if (mode == UI_THREAD)
			UITask.runOnUiThread(r);
		else
			r.run();
	}
}
