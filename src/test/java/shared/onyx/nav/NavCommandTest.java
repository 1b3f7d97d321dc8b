/*
 * Checks the command that a navigation poi carries. Its type is stored in and read back from the
 * poi's properties. getProximity reports the command close only once positions have come steadily
 * nearer and lie within the distance. The distance setting is read through LibMain's context, so
 * context() installs a proxy context that hands out PropertyManagerMe, and restore() puts the
 * former context back. Positions are placed due north of the turn at a given number of metres.
 */
package shared.onyx.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.rms.AndroidRecordStoreManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import fendelor.test.AppTestRunner;
import fendelor.util.PropertyManagerMe;

import onyx.util.LibMain;

import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.util.ILibInitContext;

/**
 * A navigation point's command: kept in the poi's properties, and announced (close) only after
 * the fixes approach it steadily and come within the distance (100 m by default).
 */
@RunWith(AppTestRunner.class)
public class NavCommandTest {
	/**
	 * A command type made only for these tests; the tests compare it by identity.
	 */
	private static final NavCommandType Left = new NavCommandType("#test-left", "Left", "turn left", "arrow_ll_g.svg", null, null);

	private ILibInitContext mFormer;

	/** The distance comes from the app's settings (PropertyManagerMe), as the app's context gives them. */
	@Before
	public void context() {
		mFormer = LibMain.getContext();
		new AndroidRecordStoreManager(RuntimeEnvironment.getApplication());
		LibMain.setContext((ILibInitContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ILibInitContext.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) throws Exception {
						if (m.getName().equals("getPropertyManager"))
							return PropertyManagerMe.getInstance();
						// Every other method gives a neutral answer: false for boolean, 2 for int
						// and null for anything else.
						return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? Integer.valueOf(2) : null;
					}
				}));
	}

	/** The runner's sandbox is shared: leave the context as found. */
	@After
	public void restore() {
		LibMain.setContext(mFormer);
	}

	private static Coordinate north(Coordinate c, double metres) {
		// 111195 m is one degree of latitude on a sphere of radius 6371 km (6371000 * pi / 180).
		// The longitude stays fixed, so the offset points due north.
		return new Coordinate(c.getLatitude() + metres / 111195.0, c.getLongitude(), 0);
	}

	@Test
	public void commandAnnouncedWhenFixComesWithinItsDistance() throws Exception {
		Coordinate turn = new Coordinate(47.0, 15.0, 0);
		Poi poi = new Poi("", OsmCategories.getInstance().GENERAL_NAVPOINT.getCategory(), turn);
		poi.setNavCommandType(Left);
		INavCommand cmd = poi.getNavCommand();
		assertSame(Left, cmd.getNavCommandType());

		// Positions from 400 m down to 120 m draw steadily nearer but stay beyond 100 m, so none
		// of them is close.
		double[] approach = { 400, 300, 200, 150, 120 };
		for (double d : approach) {
			NavProximityInfo info = cmd.getProximity(north(turn, d));
			assertFalse("not yet within 100 m at " + d, info.isClose());
		}
		// At 60 m the approach has been steady and the position is inside 100 m, so the command is
		// close.
		NavProximityInfo info = cmd.getProximity(north(turn, 60));
		assertTrue(info.isApproaching());
		assertTrue(info.isClose());
		assertEquals(60, info.getDistance(), 1);

		// moving away again: no longer approaching, so not announced
		assertFalse(cmd.getProximity(north(turn, 120)).isClose());
	}

	@Test
	public void closeWithoutSteadyApproachIsNotAnnounced() throws Exception {
		Coordinate turn = new Coordinate(47.0, 15.0, 0);
		Poi poi = new Poi("x", OsmCategories.getInstance().GENERAL_NAVPOINT.getCategory(), turn);
		poi.setNavCommandType(Left);
		INavCommand cmd = poi.getNavCommand();
		// The first position is already inside 100 m, but there are no earlier positions to show
		// an approach.
		assertFalse(cmd.getProximity(north(turn, 80)).isClose());
		// A single step from 80 m to 50 m is not yet a steady approach.
		assertFalse(cmd.getProximity(north(turn, 50)).isClose());
		assertFalse(cmd.getProximity(north(turn, 45)).isClose()); // a step of 5 m is no step
	}

	@Test
	public void commandTypeKeptInThePropertiesAndRemovable() throws Exception {
		Poi poi = new Poi("", OsmCategories.getInstance().GENERAL_NAVPOINT.getCategory(), new Coordinate(47.0, 15.0, 0));
		poi.setNavCommandType(Left);
		// The second poi is built only from the first one's properties JSON, so its command must
		// come from there.
		Poi copy = new Poi(null, null, null, Poi.MetaType.POI, poi.getCategory(), "", poi.getPropertiesAsJsonString(), poi.getPosition(),
				Poi.DataSource.USER, null);
		assertNotNull(copy.getNavCommand());
		assertSame(Left, copy.getNavCommand().getNavCommandType());
		// Setting the type to null removes the command, and the properties written afterwards no
		// longer carry it.
		copy.setNavCommandType(null);
		assertNull(copy.getNavCommand());
		assertNull(new Poi(null, null, null, Poi.MetaType.POI, 0, "", copy.getPropertiesAsJsonString(), poi.getPosition(), Poi.DataSource.USER, null)
				.getNavCommand());
	}
}
