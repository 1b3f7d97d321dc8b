package fendelor.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shared.onyx.location.Coordinate;

/** M15: each projection maps a pixel to a coordinate and back; UTM and CH1903 forms. */
@RunWith(RobolectricTestRunner.class)
public class ProjectionTest
{
	private static final String SECTION = "0,0,47.30,11.35,1000,0,47.30,11.45,1000,1000,47.23,11.45";

	private static ReferenceSection[] sections(String s) throws Exception
	{
		return new ReferenceSection[] { new ReferenceSection(s) };
	}

	/** "lat,lon" of a point in UTM zone 32T. */
	private static String ll(double easting, double northing)
	{
		Coordinate c = UTMUtils.UTMtoLL(0, new UTMPoint(northing, easting, 32, 'T'));
		return c.getLatitude() + "," + c.getLongitude();
	}

	/** Pixel -> coordinate -> pixel returns within tol pixels, for several pixels. */
	private static void assertRoundTrip(MapProjectionBase p, int tol)
	{
		int[][] pixels = { { 10, 20 }, { 500, 500 }, { 900, 120 } };
		for (int[] px : pixels)
		{
			Coordinate c = p.toCoordinate(px[0], px[1]);
			assertNotNull(p.getClass().getSimpleName() + " " + px[0] + "," + px[1], c);
			int[] back = p.toXyPoint(c, new int[2]);
			assertEquals(p.getClass().getSimpleName() + " x", px[0], back[0], tol);
			assertEquals(p.getClass().getSimpleName() + " y", px[1], back[1], tol);
		}
	}

	@Test
	public void osmProjectionRoundTripAndTiles() throws Exception
	{
		MapProjectionBase p = MapProjectionBase.create("OSM,13", sections(SECTION));
		assertTrue(p instanceof OsmProjection);
		assertRoundTrip(p, 1);
		// Innsbruck lies in tile 4355/2872 at zoom 13
		int[] xy = p.toXyPoint(new Coordinate(47.26, 11.39, 0));
		assertEquals(4355, xy[0] / 256);
		assertEquals(2872, xy[1] / 256);
		// zoom 0: the whole world is one 256 px tile
		MapProjectionBase p0 = MapProjectionBase.create("OSM,0", sections(SECTION));
		assertEquals(128, p0.toXyPoint(new Coordinate(0, 0, 0))[0]);
		assertEquals(0, p0.toCoordinate(128, 128).getLongitude(), 1e-9);
	}

	@Test
	public void geoProjectionRoundTrip() throws Exception
	{
		MapProjectionBase p = MapProjectionBase.create("Geo,0,0.0001", sections(SECTION));
		assertTrue(p instanceof GeoProjection);
		assertRoundTrip(p, 0);
		Coordinate c = p.toCoordinate(100, 200);
		assertEquals(47.28, c.getLatitude(), 1e-9);
		assertEquals(11.36, c.getLongitude(), 1e-9);
	}

	@Test
	public void polynomProjectionRoundTrip() throws Exception
	{
		// lat = 47.3 - 0.0001 y, lon = 11.35 + 0.0001 x and the inverse polynomials
		String[] c = new String[37];
		java.util.Arrays.fill(c, "0");
		c[0] = "Polynom";
		c[1] = "47.3"; c[3] = "-0.0001";
		c[10] = "11.35"; c[11] = "0.0001";
		c[19] = "-113500"; c[21] = "10000";
		c[28] = "473000"; c[29] = "-10000";
		MapProjectionBase p = MapProjectionBase.create(String.join(",", c), sections(SECTION));
		assertTrue(p instanceof PolynomProjection);
		assertRoundTrip(p, 1);
	}

	@Test
	public void sectionProjectionRoundTrip() throws Exception
	{
		// no projection named: the reference sections project (UTM based)
		MapProjectionBase p = MapProjectionBase.create(null, sections(SECTION));
		assertRoundTrip(p, 3);
		Coordinate tl = p.toCoordinate(0, 0);
		assertEquals(47.30, tl.getLatitude(), 1e-4);
		assertEquals(11.35, tl.getLongitude(), 1e-4);
		// a right edge that is not vertical in the image, at 1 m a pixel
		assertRoundTrip(MapProjectionBase.create(null,
				sections("0,0," + ll(681000, 5236000) + ",1000,0," + ll(682000, 5236000) + ",1010,1000," + ll(682010, 5235000))), 3);
	}

	@Test
	public void utmAndSwissGrid()
	{
		// on the central meridian of zone 32 at the equator
		double[] utm = TransversalMercatorProjection.ll2utm(0, 9);
		assertEquals(500000, utm[0], 0.01);
		assertEquals(0, utm[1], 0.01);
		assertEquals(32, (int) utm[2]);
		UTMPoint u = UTMUtils.LLtoUTM(0, 47.26, 11.39);
		assertEquals('T', u.zone_letter);
		Coordinate back = UTMUtils.UTMtoLL(0, u);
		assertEquals(47.26, back.getLatitude(), 1e-6);
		assertEquals(11.39, back.getLongitude(), 1e-6);
		assertTrue(TransversalMercatorProjection.ll2utmrefString(47.26, 11.39, true, ' ').startsWith("32T P"));
		// the old observatory of Bern is the origin of the Swiss grid: y 600000, x 200000
		double[] ch = Ch1903Projection.ll2ch1903(46.9510811, 7.4386372);
		assertEquals(600000, ch[0], 2);
		assertEquals(200000, ch[1], 2);
	}
}
