/*
 * Runs track jobs against the fully started app: recording from the Track menu's widget with
 * simulated device fixes, opening and closing a track, history, and what a restart restores. Each
 * test gets a fresh StartedApp before it runs. Afterwards, GPS, recording and the opened track are
 * closed while the app still runs, and only then is the app stopped. The fix helpers turn a
 * latitude and a millisecond time into an Android Location at longitude 11.4 and feed it through
 * the LocationManager shadow, followed by a frame so the app handles it.
 */
package fendelor.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.location.LocationManager;
import android.widget.Button;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import shared.onyx.location.Coordinate;
import shared.onyx.track.Track;
import shared.onyx.util.HelpInfo;

import fendelor.apps.common.Application;
import fendelor.apps.common.ITrackManagement;
import fendelor.apps.common.OpenTrackReason;
import fendelor.apps.common.SetLocationReason;
import fendelor.history.HistoryManager;
import fendelor.history.TrackEntry;
import fendelor.map.IMapLayer;
import fendelor.statistic.StatisticProvider;
import fendelor.statistic.helper.IMovementType;
import fendelor.statistic.helper.MovementType;
import fendelor.test.AppTestRunner;
import fendelor.test.StartedApp;

/**
 * T4, T1, S18, T10, S1 on the started app: recording from the Track menu's widget with device fixes (and its movement
 * type), opening a track, history, the opened track and the map's place at the next start.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackJobsFromStartTest
{
	private StartedApp mApp;

	@Before
	public void start() throws Exception
	{
		mApp = new StartedApp();
	}

	@After
	public void stop() throws Exception
	{
		// This order ends the app's GPS, recording and track before StartedApp.stop destroys the
		// Activity.
		Application.getInstance().closeGPS();
		Application.getInstance().getTrack().stopRecordTrackApp();
		Application.getInstance().getTrack().closeTrackApp();
		mApp.stop();
	}

	/** A fix of the device's GPS at walking speed, as the system's location service gives it. */
	private void fix(LocationManager lm, double lat, long time) throws Exception
	{
		// The default speed is 1.9 m/s, about 6.8 km/h.
		fix(lm, lat, time, 1.9f);
	}

	private void fix(LocationManager lm, double lat, long time, float speedMs) throws Exception
	{
		android.location.Location l = new android.location.Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(11.4);
		l.setAltitude(600);
		l.setAccuracy(5f);
		l.setSpeed(speedMs);
		l.setTime(time);
		// The elapsed time is derived from the same clock; for example, t0 + 60000 ms becomes (t0
		// + 60000) × 1,000,000 ns.
		l.setElapsedRealtimeNanos(time * 1000000L);
		shadowOf(lm).simulateLocation(l);
		mApp.frame();
	}

	@Test
	public void trackMenuRecordsDeviceFixesIntoTheTracksFolder() throws Exception
	{
		LocationManager lm = mApp.openGps();
		mApp.tap(HelpInfo.HelpTrack_StartRecord);
		// The widget and its buttons are private, so they are reached by reflection through
		// StartedApp.field.
		Object widget = StartedApp.field(Application.getInstance().getGui(), "mTrackRecording");
		Button startStop = (Button) StartedApp.field(widget, "mStartStop");
		Button pause = (Button) StartedApp.field(widget, "mPause");
		startStop.performClick();
		ITrackManagement tm = Application.getInstance().getTrack();
		Track rec = tm.getRecordingTrackApp();
		assertNotNull("Start records", rec);
		long t0 = System.currentTimeMillis();
		// The two fixes are a minute apart and 0.001° of latitude apart, about 111 m.
		fix(lm, 47.26, t0);
		fix(lm, 47.261, t0 + 60000);
		assertEquals(2, rec.getTrackPointCount());
		pause.performClick();
		assertEquals(ITrackManagement.RecordingPaused, tm.getRecordTrackStateApp());
		// While paused, the fix at +120 s adds no point, so the count stays 2.
		fix(lm, 47.263, t0 + 120000);
		assertEquals(2, rec.getTrackPointCount());
		// The second click on pause resumes recording, and the fix at +180 s is recorded.
		pause.performClick();
		fix(lm, 47.265, t0 + 180000);
		startStop.performClick();
		assertNull(tm.getRecordingTrackApp());

		String dir = TrackManagementDialog.getTracksDir().replaceFirst("^file://", "");
		File file = new File(rec.getName().replaceFirst("^file://", ""));
		assertEquals(new File(dir).getCanonicalFile(), file.getParentFile().getCanonicalFile());
		Track back = new Track(rec.getName());
		// Reading the file back gives the two points from before the pause plus the one after it.
		// The third point, at index 2, starts a new segment.
		assertEquals(3, back.getTrackPointCount());
		assertTrue(back.getTrackPoint(2).isNewSegmentSeparator());
	}

	@Test
	public void openedTrackIsOnTheMapInTheHistoryAndClosed() throws Exception
	{
		String fn = new File("src/test/resources/track/walk.trk").getAbsolutePath();
		Track t = new Track(fn);
		Application.getInstance().getTrack().openTrackApp(t, true, OpenTrackReason.ByUserDirectly);
		mApp.frame();
		IMapLayer map = (IMapLayer) Application.getInstance().getMap();
		assertSame(t, map.getTrack());
		// The newest history entry comes first and must be this file.
		assertEquals(new TrackEntry(fn), HistoryManager.mInstance.getEntries()[0]);

		// S1: the next start opens the track again and keeps the map where the user left it
		Application.getInstance().getMap().setLocationWithReason(SetLocationReason.GotoWaypoint, new Coordinate(47.26, 11.39, 0));
		// Stopping and building a new StartedApp acts as a restart. Both steps reset the settings
		// singleton, so the checks below see what the new start loads.
		mApp.stop();
		mApp = new StartedApp();
		assertEquals(fn, Application.getInstance().getTrack().getOpenedTrackApp().getName());
		map = (IMapLayer) Application.getInstance().getMap();
		// The tolerance of 1e-4° is about 11 m of latitude.
		assertEquals(47.26, map.getLocation().getLatitude(), 1e-4);
		assertEquals(11.39, map.getLocation().getLongitude(), 1e-4);

		// Closing through the menu must clear the track in both the track management and the map.
		mApp.tap(HelpInfo.HelpTrack_CloseTrack);
		assertNull(Application.getInstance().getTrack().getOpenedTrackApp());
		assertNull(map.getTrack());
	}

	/** T10: the movement type follows the recording's speed (111 m every 10 s = 40 km/h: driving). */
	@Test
	public void recordingAtCarSpeedIsTakenForDriving() throws Exception
	{
		LocationManager lm = mApp.openGps();
		mApp.tap(HelpInfo.HelpTrack_StartRecord);
		((Button) StartedApp.field(StartedApp.field(Application.getInstance().getGui(), "mTrackRecording"), "mStartStop")).performClick();
		IMovementType type = StatisticProvider.getInstance().getMovementTypeInstance();
		// Before any fix, the movement type is WALKING.
		assertEquals(MovementType.WALKING, type.getMovementType());
		long t0 = System.currentTimeMillis();
		for (int i = 0; i < 8; i++)
			fix(lm, 47.26 + i * 0.001, t0 + i * 10000, 11.1f);
		// the statistic's clock ticks once a second
		Thread.sleep(1500);
		assertEquals(MovementType.DRIVING, type.getMovementType());
	}
}
