/*
 * Checks Display's threading. callSerially from a background thread only queues work, which runs
 * on the main looper's thread in submission order once the test idles it. setCurrent records the
 * displayable at once, but attaches its view only after the looper runs.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import fendelor.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DisplayTest extends UiTestBase
{
	@Test
	public void callSeriallyRunsInOrderOnTheMainLooper() throws Exception
	{
		final Display d = Display.getDisplay(null);
		final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
		final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());
		Thread worker = new Thread() {
			public void run()
			{
				for (int i = 0; i < 5; i++)
				{
					final int n = i;
					d.callSerially(new Runnable() {
						public void run() { order.add(n); threads.add(Thread.currentThread()); }
					});
				}
			}
		};
		worker.start();
		worker.join();
		// join has finished the worker, but nothing has run because the main looper has not been
		// idled.
		assertEquals(0, order.size());
		idle();
		assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4), order);
		// Every runnable ran on the main looper's thread, not on the worker.
		for (Thread t : threads)
			assertSame(Looper.getMainLooper().getThread(), t);
	}

	@Test
	public void setCurrentRecordsAtOnceAndShowsOnTheUiThread()
	{
		Display d = Display.getDisplay(null);
		FormLegacy form = new FormLegacy("Info");
		// getCurrent returns the form right away, yet its view has no parent until idle lets the
		// UI thread attach it.
		d.setCurrent(form);
		assertSame(form, d.getCurrent());
		View v = (View) form.getView();
		assertNull(v.getParent());
		idle();
		assertNotNull(v.getParent());
		// null clears the current displayable.
		d.setCurrent(null);
		assertNull(d.getCurrent());
	}
}
