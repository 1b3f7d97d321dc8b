/*
 * Opens the started app's download dialog over two fake items, one reporting itself already
 * downloaded, and checks that the download command calls download() only on the other. Each fake
 * counts its download() calls, and the test runs app frames first until the dialog has built its
 * two rows, then until the fresh item has been downloaded.
 */
package fendelor.plugins.Download;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import shared.onyx.io.ProgressListener;

import fendelor.test.AppTestRunner;
import fendelor.test.StartedApp;

/** P7: the download dialog of the started app downloads the items ticked, not those already downloaded. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadDialogTest
{
	/**
	 * Made before each test and stopped after it, so each test frames its own running app.
	 */
	private StartedApp mApp;

	@Before
	public void start() throws Exception
	{
		mApp = new StartedApp();
	}

	@After
	public void stop() throws Exception
	{
		mApp.stop();
	}

	private static class Item implements IDownloadableItem
	{
		final boolean mDownloaded;
		/**
		 * Counts download() calls; the assertions expect 1 for the fresh item and 0 for the
		 * downloaded one.
		 */
		int mDownloads;

		Item(boolean downloaded)
		{
			mDownloaded = downloaded;
		}

		public String getUrl() { return "http://downloads.example/net/locationdb/x.db"; }
		public String getName() { return mDownloaded ? "old" : "new"; }
		public String getDescription() { return getName(); }
		public long getFileSize() { return 1000; }
		public void download(ProgressListener progress) { mDownloads++; }
		public void stopDownload() {}
		public boolean isAlreadyDownloaded() { return mDownloaded; }
		public String getLocalUrl() { return null; }
	}

	@Test
	public void downloadSkipsTheItemsAlreadyDownloaded() throws Exception
	{
		final Item done = new Item(true), fresh = new Item(false);
		DownloadDialog dlg = new DownloadDialog(new IDownloadableItemProvider()
		{
			public String getName() { return "Places"; }
			public IDownloadableItem[] getDownloadableItems() { return new IDownloadableItem[] { done, fresh }; }
		});
		dlg.showDisplayable(null);
		// The dialog fills its rows over frames; at most 60 frames are run before the test goes
		// on.
		for (int i = 0; i < 60 && dlg.size() < 2; i++)
			mApp.frame();
		// the user ticks the new item; the downloaded one stands ticked, with its delete button
		((ChoiceGroup) dlg.get(1)).setSelectedIndex(0, true);
		// CommandDownload is a static field read by reflection, so commandAction gets the same
		// command object the dialog compares against.
		Field f = DownloadDialog.class.getDeclaredField("CommandDownload");
		f.setAccessible(true);
		dlg.commandAction((Command) f.get(null), dlg);
		// The download may come some frames later, so frames run until the counter moves, at most
		// 60.
		for (int i = 0; i < 60 && fresh.mDownloads == 0; i++)
			mApp.frame();
		assertEquals(1, fresh.mDownloads);
		assertEquals(0, done.mDownloads);
	}
}
