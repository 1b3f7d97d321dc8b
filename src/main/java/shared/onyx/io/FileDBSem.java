package shared.onyx.io;

/**
 * A reader whose one open stream is shared by the FileInputStreams it hands out: a stream holds
 * the semaphore from open until close, so other threads wait (the holding thread may enter
 * again). mCurAdr is the position of the shared stream, moved on by the bytes a stream reads.
 */
public abstract class FileDBSem {
	protected long mCurAdr;

	private Thread mOwner;
	private int mHolds;

	public synchronized void acquire() {
		Thread t = Thread.currentThread();
		while (mOwner != null && mOwner != t) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new IllegalStateException("interrupted waiting for " + this);
			}
		}
		mOwner = t;
		mHolds++;
	}

	/** May be called from any thread. */
	public synchronized void release() {
		if (mHolds > 0 && --mHolds == 0) {
			mOwner = null;
			notifyAll();
		}
	}

	public abstract void close();
}
