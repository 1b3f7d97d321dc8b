package fendelor.util;

/** A Runnable that runs a RunnableWithParams with a fixed parameter. */
public class Runnable2RunnableWithParams implements Runnable {
	private final RunnableWithParams mTarget;
	private final Object mParam;

	public Runnable2RunnableWithParams(RunnableWithParams target, Object param) {
		mTarget = target;
		mParam = param;
	}

	public void run() {
		mTarget.run(mParam);
	}
}
