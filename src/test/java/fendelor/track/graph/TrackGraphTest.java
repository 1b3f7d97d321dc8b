/*
 * Checks graph data derived from the walk.trk resource: the packed altitude and distance values in
 * Track.mGraph, the placement of altitude and heart-rate series on an XYAxisGrid, and
 * TrackGraphDrawer's info text and drawn colours. walk() sets a static flag that forces local
 * distance calculation, and reset() clears it and the library context after each test so later
 * tests do not inherit either.
 */
package fendelor.track.graph;

import static org.junit.Assert.*;


import javax.microedition.lcdui.Image;
import javax.microedition.location.LocationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import fendelor.test.AppTestRunner;
import fendelor.test.TestContexts;
import onyx.util.LibMain;

import shared.onyx.location.Coordinate;
import shared.onyx.track.Track;
import shared.onyx.track.TrackFileTest;

/** T8: the graph series of walk.trk (lengths 0, 115, 228, 228, 341 m; altitudes 500..540 m). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackGraphTest
{
	@After
	public void reset()
	{
		LocationProvider.mLocalDistanceCalculationEnforced = false;
		LibMain.setContext(null);
	}

	private static Track walk() throws Exception
	{
		LocationProvider.mLocalDistanceCalculationEnforced = true;
		return new Track(TrackFileTest.res("walk.trk"));
	}

	@Test
	public void altitudeGraphPacksHeightAndDistance() throws Exception
	{
		Track t = walk();
		assertEquals(5, t.mGraph.size());
		int v = t.mGraph.elementAt(4).intValue();
		// The bits from 18 up hold the altitude in metres. The low 18 bits, masked by 0x3FFFF,
		// hold the distance divided by 4: 341 / 4 = 85 in integer division.
		assertEquals(540, v >> 18);
		assertEquals(341 / 4, v & 0x3FFFF);
	}

	@Test
	public void seriesArePlacedOnTheGrid() throws Exception
	{
		Track t = walk();
		XYAxisGrid grid = new XYAxisGrid();
		grid.addYValue(new AltitudeGraphValueSeries(t));
		HeartrateGraphValueSeries hr = new HeartrateGraphValueSeries(t);
		grid.addYValue(hr);
		assertArrayEquals(new float[] { 0, 120, 130, 110, 140 }, hr.mValues, 0);
		grid.initSize(400, 200);
		// The grid's full x range is its step times its number of divisions, and it must reach the
		// track's 341 m.
		int w = grid.mXStep * grid.mXDiv;
		assertTrue(w >= 341);
		// x: metres along the track scaled to the width; y: the highest rate is drawn highest
		assertEquals(0, hr.mTrackXY[0]);
		// Metres are scaled onto the 400 pixel width; if w were 400, this would be 341, with a
		// tolerance of one pixel.
		assertEquals(341 * 400 / w, hr.mTrackXY[8], 1);
		// Screen y grows downward, so the rates 140 (index 9), 120 (index 3) and 0 (index 1) give
		// increasing y.
		assertTrue(hr.mTrackXY[9] < hr.mTrackXY[3] && hr.mTrackXY[3] < hr.mTrackXY[1]);
	}

	@Test
	public void infosAtAPositionAreCurrentOfTotal() throws Exception
	{
		TrackGraphDrawer d = new TrackGraphDrawer(walk(), null);
		assertTrue(d.getWidthY() > 10);
		// The info text stays empty until a position is set.
		assertEquals("", d.getInfo());
		d.setPos(new Coordinate(47.002, 11.0, 0));
		assertEquals("0.2/0.3 km  0:02/0:03 h  30/60 m", d.getInfo());

		// drawn: the altitude line in blue and the position mark in red (pen sizes from the context)
		LibMain.setContext(TestContexts.empty());
		Image img = Image.createImage(300, 150);
		d.paintAll(img.getGraphics(), 300, 150);
		int[] px = new int[300 * 150];
		img.getRGB(px, 0, 300, 0, 0, 300, 150);
		boolean blue = false, red = false;
		// A pixel counts as blue or red only when that channel is above 180 and the other two are
		// below 100.
		for (int p : px)
		{
			int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
			blue |= b > 180 && r < 100 && g < 100;
			red |= r > 180 && g < 100 && b < 100;
		}
		assertTrue(blue && red);
	}
}
