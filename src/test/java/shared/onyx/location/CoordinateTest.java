/*
 * Checks Coordinate against a known reference pair of points: distance and bearing on the
 * ellipsoid, the spherical distance used when local calculation is enforced, and conversion
 * between degrees and text. It also checks BoundingBox text round trips. The tests change two
 * static settings, LocationProvider.mLocalDistanceCalculationEnforced and
 * Coordinate.STD_COORDINATE_FORMAT, and reset() puts both back after each test.
 */
package shared.onyx.location;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.test.AppTestRunner;

import javax.microedition.location.LocationProvider;

/** Coordinate distance, bearing and text forms (M15); values from the Vincenty reference example. */
@RunWith(AppTestRunner.class)
public class CoordinateTest {
	// Flinders Peak to Buninyong: 54972.271 m, initial azimuth 306 deg 52' 05.37"
	private static final Coordinate FLINDERS = new Coordinate(-(37 + 57 / 60.0 + 3.7203 / 3600), 144 + 25 / 60.0 + 29.5244 / 3600, 0);
	private static final Coordinate BUNINYONG = new Coordinate(-(37 + 39 / 60.0 + 10.1561 / 3600), 143 + 55 / 60.0 + 35.3839 / 3600, 0);
	/**
	 * 306 + 52/60 + 5.37/3600 gives about 306.86816 degrees.
	 */
	private static final double AZIMUTH = 306 + 52 / 60.0 + 5.37 / 3600;

	@After
	public void reset() {
		LocationProvider.mLocalDistanceCalculationEnforced = false;
		Coordinate.STD_COORDINATE_FORMAT = Coordinate.DD_MM_SS;
	}

	/**
	 * The timeout makes an iteration that never ends fail the test instead of hanging it.
	 */
	@Test(timeout = 10000)
	public void distanceAndBearingOnTheEllipsoid() {
		assertEquals(54972.271, FLINDERS.distance(BUNINYONG), 0.5);
		assertEquals(AZIMUTH, FLINDERS.azimuthTo(BUNINYONG), 0.001);
		// computeDistanceAndDirection returns the initial bearing, and it is held to a tighter
		// tolerance than azimuthTo.
		assertEquals(AZIMUTH, FLINDERS.computeDistanceAndDirection(BUNINYONG), 0.0005);
		// nearly antipodal points: the iteration does not converge and must still end
		float a = new Coordinate(0, 0, 0).computeDistanceAndDirection(new Coordinate(0.5, 179.7, 0));
		assertTrue(a >= 0 && a <= 360);
	}

	@Test
	public void localDistanceOnTheSphereAddsTheHeightDifference() {
		LocationProvider.mLocalDistanceCalculationEnforced = true;
		double flat = FLINDERS.distanceWithoutAltitude(BUNINYONG);
		// The sphere differs from the ellipsoid, so agreement within 300 m is all that is
		// expected.
		assertEquals(54972, flat, 300);
		Coordinate up = new Coordinate(BUNINYONG.getLatitude(), BUNINYONG.getLongitude(), 1000);
		Coordinate low = new Coordinate(FLINDERS.getLatitude(), FLINDERS.getLongitude(), 100);
		// Heights of 100 and 1000 differ by 900 m. That difference is added as the second leg of a
		// right triangle whose first leg is the flat distance.
		assertEquals(Math.sqrt(flat * flat + 900 * 900), low.distance(up), 0.01);
	}

	@Test
	public void textFormsAndTheirParsers() {
		assertEquals("47:30:00", Coordinate.convert(47.5, Coordinate.DD_MM_SS));
		// 0.123456 degrees times 60 gives 7.40736 minutes, and the minus sign stays on the
		// degrees.
		assertEquals("-8:07.40736", Coordinate.convert(-8.123456, Coordinate.DD_MM));
		// The leftover 0.40736 minutes times 60 give 24.4416 seconds, shown as 24.442.
		assertEquals("8:07:24.442", Coordinate.convert(8.123456, Coordinate.DD_MM_SS_F));
		// Four decimals, cut rather than rounded: 8.123456 gives 8.1234.
		assertEquals("8.1234", Coordinate.convert(8.123456, Coordinate.DD));
		// 37 + 57/60 + 3.7203/3600 is 37.9510334, made negative by the leading minus.
		assertEquals(-37.9510333, Coordinate.convert("-37:57:03.7203"), 1e-6);
		assertEquals(8.5, Coordinate.convert("8:30.000"), 1e-9);
		try {
			Coordinate.convert("08:30");
			fail("leading zero");
		} catch (IllegalArgumentException expected) {
		}
		Coordinate c = new Coordinate("47:30:00", "-8:07:24.442");
		assertEquals(-8.123456, c.getLongitude(), 1e-6);
	}

	@Test
	public void toStringIsReadableAgainAndUndefinedPointsGiveNotDef() {
		Coordinate c = new Coordinate(47.25, 11.4, 432.7f);
		// In the default DD_MM_SS format, 47.25 becomes 47:15:00 and 11.4 becomes 11:24:00, joined
		// by a comma.
		assertEquals("47:15:00,11:24:00", c.toString());
		// An altitude of 432.7 is shown in whole metres as H432.
		assertEquals("47:15:00,11:24:00 H432", c.toStringWithAlt());
		Coordinate back = new Coordinate(c.toString());
		assertEquals(47.25, back.getLatitude(), 1e-6);
		assertEquals(11.4, back.getLongitude(), 1e-6);
		// west of Greenwich by less than a degree
		assertEquals(-0.5, new Coordinate(new Coordinate(51.5, -0.5, 0).toString()).getLongitude(), 1e-6);
		Coordinate.STD_COORDINATE_FORMAT = Coordinate.DD_MM;
		assertEquals("47:15.0,11:24.0", c.toString());
		// A point at 0,0 counts as undefined and gets the shared NOT_DEF string itself, which
		// assertSame checks.
		assertSame(Coordinate.NOT_DEF, new Coordinate(0, 0, 500).toStringWithAlt());
	}

	@Test
	public void boxTextFitsALicenceAndReadsBackWithinTheCompareTolerance() {
		BoundingBox box = new BoundingBox(9.530833, 46.372276, 17.160776, 49.020530);
		String text = box.serializeToString();
		// The text plus a four-character prefix must fit within 26 characters.
		assertTrue(("#01#" + text).length() <= 26);
		BoundingBox back = new BoundingBox(text);
		assertTrue(box.equalsBox(back, 1e-5f));
		// 9.53 is 0.000833 away from 9.530833, far beyond the 1e-5 tolerance.
		assertFalse(box.equalsBox(new BoundingBox(9.53, 46.372276, 17.160776, 49.020530), 1e-5f));
		assertTrue(back.containsLocation(new Coordinate(47.25, 11.4, 0)));
		assertFalse(back.containsLocation(new Coordinate(45.0, 11.4, 0)));
		// The top-left corner takes the largest latitude of the four values, 49.02053.
		assertEquals(49.02053, back.getTopLeft().getLatitude(), 1e-6);
	}

	@Test(expected = IllegalArgumentException.class)
	public void latitudeOutOfRangeIsRefused() {
		new Coordinate(90.5, 10, 0);
	}
}
