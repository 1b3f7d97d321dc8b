/*
 * Tests Elevations height lookups from .hgt tiles. A local 11x11 tile with a known gradient checks
 * the column and row mapping, interpolation and height difference. A second test serves the tile
 * from a local ContentServer, redirected through the connector.redirect system property, to check
 * the background download and the listener call. tearDown stops the server and clears the
 * property.
 */
package shared.onyx.elevation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import onyx.util.LibMain;

import shared.onyx.location.Coordinate;

import fendelor.test.TestContexts;
import standin.ContentServer;

/** M20 (height model), M8 (elevation tiles of the 3D view): heights looked up from tiles. */
@RunWith(RobolectricTestRunner.class)
public class ElevationsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ContentServer mServer;

	@After
	public void tearDown()
	{
		if (mServer != null)
			mServer.stop();
		System.clearProperty("connector.redirect");
	}

	/** An 11x11 tile: height 500 + 10 per sample east + 100 per sample south. */
	private static File writeTile(File dir, String name) throws Exception
	{
		dir.mkdirs();
		// Samples are big-endian 16-bit, row by row. Row 0 is the north edge, and rows and columns
		// are 0.1 degree apart.
		byte[] b = new byte[11 * 11 * 2];
		for (int y = 0; y < 11; y++)
			for (int x = 0; x < 11; x++)
			{
				int h = 500 + 10 * x + 100 * y;
				b[2 * (y * 11 + x)] = (byte) (h >> 8);
				b[2 * (y * 11 + x) + 1] = (byte) h;
			}
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(b);
		out.close();
		return f;
	}

	@Test
	public void heightFromLocalTile() throws Exception
	{
		File local = tmp.newFolder("elevations");
		writeTile(local, "N47E011.hgt");
		Elevations model = new Elevations(local.getAbsolutePath(), tmp.newFolder("net").getAbsolutePath());
		assertArrayEquals(new int[] { 191, 42 }, model.getColRow(new Coordinate(47.5, 11.5, 0)));
		// the centre sample (5,5), and halfway between two rows at the north-west corner
		assertEquals(1050, model.getElevation(new Coordinate(47.5, 11.5, 0), false));
		// 47.95 is half a sample south of the north edge at 48, so y = 0.5 and x = 0, giving 500 +
		// 50 = 550.
		assertEquals(550, model.getElevation(new Coordinate(47.95, 11.0, 0), false));
		int[] hd = model.getElevationAndHeightDiff(new Coordinate(47.55, 11.55, 0));
		// (47.55, 11.55) gives x = 5.5 and y = 4.5, so 500 + 55 + 450 = 1005.
		assertEquals(1005, hd[0]);
		// 110 equals this tile's 10 per sample east plus 100 per sample south.
		assertEquals(110, hd[1]);
		// no tile for another degree and no download asked for
		assertEquals(0, model.getElevation(new Coordinate(46.5, 11.5, 0), false));
	}

	@Test
	public void tileDownloadedAndHandedToListener() throws Exception
	{
		File served = tmp.newFolder("server");
		writeTile(new File(served, "net/elevation"), "N47E011.hgt");
		mServer = new ContentServer(served, 0);
		// Requests to the download host go to the local server instead.
		System.setProperty("connector.redirect", "downloads.example=" + mServer.getUrl());

		File net = tmp.newFolder("navbr", "net", "elevation");
		Elevations model = new Elevations(null, net.getAbsolutePath());
		final ElevationTile[] got = new ElevationTile[1];
		model.addElevationTileListener(new IElevationTileListener()
		{
			public void notifyTile(ElevationTile tile)
			{
				// The listener runs on another thread, so the tile is handed over under the lock,
				// with notifyAll.
				synchronized (got)
				{
					got[0] = tile;
					got.notifyAll();
				}
			}
		});
		// a tile of a wrong size on the way does not stop the requests after it (its error is logged)
		LibMain.setContext(TestContexts.empty());
		// Three bytes is not a valid tile size.
		FileOutputStream bad = new FileOutputStream(new File(net, "N46E011.hgt"));
		bad.write(new byte[3]);
		bad.close();
		// This request meets the bad file. The loop waits at most about two seconds (100 × 20 ms)
		// for it to finish before the real request.
		model.requestElevationTile(191, 43);
		for (int i = 0; i < 100 && model.hasRequestedElevationTile(); i++)
			Thread.sleep(20);
		// The returned path is the one the delivered tile must report.
		String fn = model.requestElevationTile(191, 42);
		synchronized (got)
		{
			// got is checked under the lock before waiting, so a notify that already happened is
			// not missed. The wait is bounded at 10 seconds.
			if (got[0] == null)
				got.wait(10000);
		}
		assertNotNull(got[0]);
		assertEquals(fn, got[0].mPath);
		// mSize is the 11-sample side of the tile written above.
		assertEquals(11, got[0].mSize);
		assertTrue(new File(net, "N47E011.hgt").exists());
		assertFalse(model.hasRequestedElevationTile());
		// Once downloaded, the same lookup as the local test gives 1050.
		assertEquals(1050, model.getElevation(new Coordinate(47.5, 11.5, 0), false));
	}
}
