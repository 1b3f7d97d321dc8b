/*
 * Checks how Executor runs work on per-id queues. A UITask's init runs on a worker thread. Its
 * show runs on the main looper only once that looper is idled, and sees in mErr the exception init
 * threw. Tasks of one id run one after another, and removeAll drops the ones still waiting. A
 * delayed task runs after undelayed ones queued later. awaitQueue is the sync point both tests use
 * before they check the log.
 */
package shared.onyx.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

/** Work off the UI thread, then the UI part on the main looper; one queue per executor id. */
@RunWith(RobolectricTestRunner.class)
public class ExecutorTest {
	/**
	 * Queues a marker task with delay 0 on the id and waits up to 5 s for it. Since tasks of one
	 * id are expected to run in turn, the marker running means the undelayed tasks queued before
	 * it have finished.
	 */
	private static void awaitQueue(ExecutorId id) throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		Executor.exec(new Runnable() {
			public void run() {
				done.countDown();
			}
		}, id, 0);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void uiTaskRunsInitOnWorkerAndShowOnMainLooperWithItsError() throws Exception {
		final Thread main = Thread.currentThread();
		final Vector<String> log = new Vector<String>();
		UITask task = new UITask() {
			public void init() throws Exception {
				log.add(Thread.currentThread() == main ? "init on main" : "init on worker");
				throw new IllegalStateException("no net");
			}

			public void show() {
				log.add((Thread.currentThread() == main ? "show on main: " : "show elsewhere: ") + mErr.getMessage());
			}
		};
		Executor.exec(task, ExecutorId.LICENSE_INFO);
		awaitQueue(ExecutorId.LICENSE_INFO);
		// The worker is done, but only init has logged: show is still waiting on the main looper
		// until idle() below runs it.
		assertEquals(1, log.size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[init on worker, show on main: no net]", log.toString());
	}

	@Test
	public void tasksOfOneIdRunInDueOrderAndRemoveAllDropsWaitingOnes() throws Exception {
		final Vector<String> log = new Vector<String>();
		final CountDownLatch gate = new CountDownLatch(1);
		final CountDownLatch started = new CountDownLatch(1);
		// This task blocks on gate, so everything queued after it waits behind it. Waiting on
		// started first makes sure it is already running, so removeAll cannot drop it.
		Executor.exec(new Runnable() {
			public void run() {
				started.countDown();
				try {
					gate.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				log.add("first");
			}
		}, ExecutorId.POI_PROVIDER_TASK_ID);
		assertTrue(started.await(5, TimeUnit.SECONDS));
		Runnable dropped = new Runnable() {
			public void run() {
				log.add("dropped");
			}
		};
		Executor.exec(dropped, ExecutorId.POI_PROVIDER_TASK_ID);
		// Removes dropped, which is still waiting; the running first task goes on.
		Executor.getAndCreateById(ExecutorId.POI_PROVIDER_TASK_ID).removeAll();
		// Its 300 ms delay puts it after once, although it is queued earlier. The 500 ms sleep
		// lets that time pass before awaitQueue queues its marker.
		Executor.exec(new Runnable() {
			public void run() {
				log.add("late");
			}
		}, ExecutorId.POI_PROVIDER_TASK_ID, 300);
		Runnable once = new Runnable() {
			public void run() {
				log.add("once");
			}
		};
		// The same Runnable is queued twice with false as the last argument; the expected log
		// holds once only a single time.
		Executor.exec(once, ExecutorId.POI_PROVIDER_TASK_ID, 0, false);
		Executor.exec(once, ExecutorId.POI_PROVIDER_TASK_ID, 0, false);
		gate.countDown();
		Thread.sleep(500);
		awaitQueue(ExecutorId.POI_PROVIDER_TASK_ID);
		assertEquals("[first, once, late]", log.toString());
	}
}
