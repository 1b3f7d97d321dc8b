/*
 * Tests TrackManagement against a dynamic proxy of IApplication that answers only the listener
 * list and the application state, and returns false, 0 or null for any other call. create() builds
 * a fresh TrackManagement for each test and registers a callback that logs every application event
 * as "event:pointCount" into mEvents. The tests compare that log as a string. One test drives
 * recording through start, pause, resume and stop with synthetic fixes, then reads the written
 * file back. The other opens and closes a track and then sets a destination.
 */
package fendelor.track;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import fendelor.test.AppTestRunner;
import fendelor.test.TestContexts;

import onyx.util.LibMain;

import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.LocationDescription;
import shared.onyx.track.Track;
import shared.onyx.track.TrackFileTest;

import fendelor.apps.common.ApplicationEvent;
import fendelor.apps.common.ApplicationState;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.IApplicationCallback;
import fendelor.apps.common.ITrackManagement;
import fendelor.apps.common.OpenTrackReason;

/** T4/T1: the track management records GPS fixes into a file, and opens and closes tracks. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackManagementTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Returned unchanged by the proxy's getApplicationListeners, so the callback added in create
	 * is held in this vector.
	 */
	private final Vector<Object> mListeners = new Vector<Object>();
	/**
	 * Event log, one entry per callback: the event's string form, a colon and the track's point
	 * count at that moment.
	 */
	private final Vector<String> mEvents = new Vector<String>();
	/**
	 * The proxy returns this one instance, so the test can read what the track management wrote
	 * into it, such as mCurrentlyOpenedTrack.
	 */
	private final ApplicationState mState = new ApplicationState();
	private TrackManagement mTm;

	@Before
	public void create()
	{
		LibMain.setContext(TestContexts.empty());
		// the application as far as the track management asks it; everything else is absent
		IApplication app = (IApplication)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IApplication.class },
			new InvocationHandler()
			{
				public Object invoke(Object proxy, Method m, Object[] args)
				{
					if (m.getName().equals("getApplicationListeners"))
						return mListeners;
					if (m.getName().equals("getApplicationState"))
						return mState;
					Class<?> r = m.getReturnType();
					// Boolean and int results must be non-null boxes, because the proxy's return
					// value is unboxed for primitive return types and null there would throw a
					// NullPointerException.
					return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
				}
			});
		mListeners.add(new IApplicationCallback()
		{
			public void onApplicationEvent(ApplicationEvent reason, Object context)
			{
				// The context is cast to Track, so an event carrying any other context would throw
				// ClassCastException here.
				mEvents.add(reason + ":" + ((Track)context).getTrackPointCount());
			}
		});
		mTm = new TrackManagement(null, app);
	}

	/**
	 * Longitude, altitude and quality are fixed, and only latitude and time vary, so distances
	 * between fixes follow from latitude alone: about 111 m per 0.001 degree.
	 */
	private static ILocation fix(final double lat, final long time)
	{
		return new ILocation()
		{
			public Coordinate getLocation() { return new Coordinate(lat, 11.0, 600); }
			public boolean hasLocation() { return true; }
			public boolean isComplete() { return true; }
			public LocationDescription getDescription() { return null; }
			public float getPrecision() { return 5; }
			public float getPrecisionVertical() { return 10; }
			public float getCourse() { return 0; }
			public float getSpeed() { return 1; }
			public int getSatelliteCount() { return 8; }
			public int getQualityLevel() { return 2; }
			public long getTimeStamp() { return time; }
		};
	}

	@Test
	public void recordingStoresFixesAsPointsInTheFile() throws Exception
	{
		String fn = new File(tmp.getRoot(), "rec.trk").getPath();
		mTm.startRecordTrackApp(new Track(true, fn, false), false);
		assertEquals(ITrackManagement.RecordingStarted, mTm.getRecordTrackStateApp());
		mTm.locationUpdated(null, fix(47.0, 1718000000000L));
		// 11 m from the last point: below the 20 m interval, only the live offset moves
		mTm.locationUpdated(null, fix(47.0001, 1718000010000L));
		assertEquals(1, mTm.getRecordingTrackApp().getTrackPointCount());
		assertEquals(11, mTm.getRecordingTrackApp().mTrackStatistic.getLengthWithOffset(), 1);
		// 0.001 degree, about 111 m from the first point, passes the 20 m interval and becomes
		// stored point 2 with this time stamp.
		mTm.locationUpdated(null, fix(47.001, 1718000060000L));
		mTm.pauseRecordTrackApp();
		assertEquals(ITrackManagement.RecordingPaused, mTm.getRecordTrackStateApp());
		// Sent while paused; the read-back count of 3 shows it is not stored.
		mTm.locationUpdated(null, fix(47.005, 1718000100000L));
		mTm.startRecordTrackApp();
		// The first fix after resuming is stored as point 3 and carries the new-segment mark
		// checked below.
		mTm.locationUpdated(null, fix(47.01, 1718000200000L));
		mTm.stopRecordTrackApp();
		assertNull(mTm.getRecordingTrackApp());

		Track back = new Track(fn);
		assertEquals(3, back.getTrackPointCount());
		assertEquals(1718000060000L, back.getTrackPoint(1).getTimeStamp());
		assertTrue(back.getTrackPoint(2).isNewSegmentSeparator());
		// Pause and resume add nothing to the log; only start, with 0 points, and stop, with 3
		// points, are announced.
		assertEquals("[track recording started:0, track recording stopped:3]", mEvents.toString());
	}

	@Test
	public void openingAndClosingATrackIsAnnounced() throws Exception
	{
		Track t = new Track(TrackFileTest.res("walk.trk"));
		mTm.openTrackApp(t, true, OpenTrackReason.ByUserDirectly);
		assertSame(t, mTm.getOpenedTrackApp());
		assertEquals(t.getName(), mState.mCurrentlyOpenedTrack);
		mTm.closeTrackApp();
		assertNull(mTm.getOpenedTrackApp());
		// With no track open, the destination becomes a newly opened single-point track, announced
		// as "track opened:1".
		mTm.setLocationAsDestination(new Coordinate(47.2, 11.3, 0), OpenTrackReason.ByUserDirectly);
		assertTrue(mTm.getOpenedTrackApp().isSinglePoint());
		assertEquals("[track opened:5, track closed:5, track opened:1]", mEvents.toString());
	}
}
