package shared.onyx.util;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Background worker queues. Each {@link ExecutorId} has one daemon thread that runs its tasks in the
 * order of their due time; a task without id gets a thread of its own.
 */
public class Executor implements Runnable {
	private static final Hashtable<ExecutorId, Executor> mExecutors = new Hashtable<ExecutorId, Executor>();

	private final Vector<Task> mQueue = new Vector<Task>();
	private final ExecutorId mId;

	private static class Task {
		Runnable mRunnable;
		long mDue;
	}

	private Executor(ExecutorId id) {
		mId = id;
		Thread t = new Thread(this, "Executor-" + id);
		t.setDaemon(true);
		t.start();
	}

	public static synchronized Executor getAndCreateById(ExecutorId id) {
		Executor ex = mExecutors.get(id);
		if (ex == null) {
			ex = new Executor(id);
			mExecutors.put(id, ex);
		}
		return ex;
	}

	/** Runs r on a thread of its own. */
	public static void exec(Runnable r) {
		Thread t = new Thread(r, "Executor-task");
		t.setDaemon(true);
		t.start();
	}

	public static void exec(Runnable r, ExecutorId id) {
		exec(r, id, 0);
	}

	public static void exec(Runnable r, ExecutorId id, int delayMs) {
		exec(r, id, delayMs, true);
	}

	public static void exec(Runnable r, ExecutorId id, int delayMs, boolean allowDuplicate) {
		exec(r, id, delayMs, allowDuplicate, Integer.MAX_VALUE);
	}

	/**
	 * Queues r on the executor id after delayMs. With allowDuplicate false, r is not queued again
	 * while it is still waiting; a queue that holds maxQueued tasks takes no more.
	 */
	public static void exec(Runnable r, ExecutorId id, int delayMs, boolean allowDuplicate, int maxQueued) {
		getAndCreateById(id).add(r, delayMs, allowDuplicate, maxQueued);
	}

	private synchronized void add(Runnable r, int delayMs, boolean allowDuplicate, int maxQueued) {
		if (mQueue.size() >= maxQueued)
			return;
		if (!allowDuplicate) {
			for (Task t : mQueue)
				if (t.mRunnable == r)
					return;
		}
		Task t = new Task();
		t.mRunnable = r;
		t.mDue = System.currentTimeMillis() + Math.max(0, delayMs);
		mQueue.addElement(t);
		notifyAll();
	}

	/** Drops all tasks that have not started yet. */
	public synchronized void removeAll() {
		mQueue.removeAllElements();
	}

	/** Drops the tasks of the given kind (class) that have not started yet; the others stay queued. */
	public synchronized void removeAll(Class<?> kind) {
		for (int i = mQueue.size() - 1; i >= 0; i--)
			if (kind.isInstance(mQueue.elementAt(i).mRunnable))
				mQueue.removeElementAt(i);
	}

	private synchronized Runnable next() throws InterruptedException {
		while (true) {
			Task first = null;
			for (Task t : mQueue)
				if (first == null || t.mDue < first.mDue)
					first = t;
			if (first == null) {
				wait();
				continue;
			}
			long wait = first.mDue - System.currentTimeMillis();
			if (wait > 0) {
				wait(wait);
				continue;
			}
			mQueue.removeElement(first);
			return first.mRunnable;
		}
	}

	public void run() {
		while (true) {
			Runnable r;
			try {
				r = next();
			} catch (InterruptedException e) {
				return;
			}
			try {
				r.run();
			} catch (Throwable e) {
				Log.logErrorNoUi("Executor " + mId, e);
			}
		}
	}
}
