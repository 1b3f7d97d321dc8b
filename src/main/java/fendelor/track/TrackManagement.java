package fendelor.track;

import java.util.Vector;

import platform.services.ServiceManager;

import shared.onyx.elevation.Elevations;
import shared.onyx.elevation.IElevationModel;
import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.ILocationListener;
import shared.onyx.location.ILocationProvider;
import shared.onyx.services.IHeartRateService;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.track.TrackUtil;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.ApplicationEvent;
import fendelor.apps.common.ApplicationState;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.IApplicationCallback;
import fendelor.apps.common.IGui;
import fendelor.apps.common.IMap;
import fendelor.apps.common.ITrackManagement;
import fendelor.apps.common.MenuItems;
import fendelor.apps.common.OpenTrackReason;
import fendelor.apps.common.SetLocationReason;
import fendelor.gui.GuiMaster;
import fendelor.history.HistoryManager;
import fendelor.history.TourEntry;
import fendelor.history.TrackEntry;
import fendelor.location.LocationProvider;
import fendelor.map.GuiLayer;
import fendelor.map.IMapComponentHost;
import fendelor.map.IMapLayer;
import fendelor.map.MapDescriptorBase;
import fendelor.map.MapList;
import fendelor.util.PropertyManagerMe;

/**
 * The program's track management (what Application.getTrack() returns): records, pauses and stops
 * the recording track, opens, closes and edits the shown track, keeps the trace of the last
 * positions (spur track) and tells the application listeners (EVENT_TRACK_*).
 * <p>
 * Recording: every fix at least "record intervall meters" from the last stored point is added
 * and appended to the file; nearer fixes only update the statistic's live offset. With "use
 * filter" fixes less precise than FILTER_PRECISION_M are dropped.
 */
public class TrackManagement extends TrackManagementDialog implements ITrackManagement, ILocationListener
{
	static final float FILTER_PRECISION_M = 30;
	private final IApplication mApp;
	private Track mOpened;
	private Track mRecording;
	private boolean mPaused;
	private Track mSpur;
	private TrackEditor mEditor;
	private boolean mListening;

	public TrackManagement(MenuItems menuItems, IApplication app)
	{
		super(menuItems, app);
		mApp = app;
		initProperties();
	}

	/**
	 * Brings back the opened and the recording track of the last run (ApplicationState); the
	 * recording continues with a new segment. Files that cannot be read are skipped. Without a
	 * recording to continue, "new track at start" starts one.
	 */
	public void restoreState(ApplicationState state)
	{
		String opened = state.mCurrentlyOpenedTrack;
		String recording = state.mCurrentlyRecordingTrack;
		try
		{
			if (opened != null)
				openTrackApp(new Track(opened), false, OpenTrackReason.ByApplicationState);
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("#restore opened track", e);
		}
		try
		{
			if (recording != null)
			{
				Track t = new Track(true, recording, false);
				t.startSegment(false);
				startRecordTrackApp(t, false);
			}
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("#restore recording track", e);
		}
		try
		{
			if (mRecording == null && getPropertyBool("new track at start"))
				startTrack(mApp.getDirectory("tracks") + TrackUtil.getDefaultTrackName() + ".trk", null);
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("#new track at start", e);
		}
	}

	// ------------------------------------------------------------------ helpers

	private IMapLayer getMapLayer()
	{
		IMap m = mApp.getMap();
		return m instanceof IMapLayer ? (IMapLayer)m : null;
	}

	private GuiLayer getGuiLayer()
	{
		IGui g = mApp.getGui();
		return g instanceof GuiLayer ? (GuiLayer)g : null;
	}

	/** Tells all application listeners (on the caller's thread). */
	private void fire(ApplicationEvent event, Track track)
	{
		Vector l = mApp.getApplicationListeners();
		if (l == null)
			return;
		Object[] all = l.toArray();
		for (int i = 0; i < all.length; i++)
		{
			if (all[i] instanceof IApplicationCallback)
			{
				try
				{
					((IApplicationCallback)all[i]).onApplicationEvent(event, track);
				}
				catch (Exception e)
				{
					Log.logErrorNoUi("#TrackManagement.fire " + event, e);
				}
			}
		}
	}

	private void saveState()
	{
		try
		{
			mApp.getApplicationState().setCurrentlyOpenedTrack(mOpened).setCurrentlyRecordingTrack(mRecording);
			mApp.saveApplicationState();
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("#TrackManagement.saveState", e);
		}
	}

	private static int propertyInt(String name, int def)
	{
		try
		{
			String s = PropertyManagerMe.getInstance().getProperty(name, null);
			return s != null && s.length() > 0 ? Integer.parseInt(s.trim()) : def;
		}
		catch (Exception e)
		{
			return def;
		}
	}

	private void listen()
	{
		if (!mListening)
		{
			try
			{
				LocationProvider.getInstance().addLocationListener(this);
				mListening = true;
			}
			catch (Exception e)
			{
				Log.logErrorNoUi("#TrackManagement.listen", e);
			}
		}
	}

	// ------------------------------------------------------------------ recording

	public void startRecordTrackApp()
	{
		if (mRecording != null && mPaused)
		{
			mPaused = false;
			mRecording.resumeRecording();
			notifyRecordingChanged();
		}
		else if (mRecording == null)
		{
			GuiMaster.callSerially(new Runnable()
			{
				public void run()
				{
					startRecordTrack();
				}
			});
		}
	}

	/**
	 * Starts recording into track (a running recording is stopped first). With showAll a track
	 * that already has points is opened as well, so it is seen whole.
	 */
	public void startRecordTrackApp(Track track, boolean showAll) throws Exception
	{
		if (mRecording != null)
			stopRecordTrackApp(false);
		mRecording = track;
		mPaused = false;
		track.startRecording();
		listen();
		IMapLayer ml = getMapLayer();
		if (ml != null)
			ml.setTrackRecording(track);
		GuiLayer gl = getGuiLayer();
		if (gl != null)
			gl.updateStartStopTrackButton(false);
		saveState();
		fire(IApplicationCallback.EVENT_TRACK_START, track);
		notifyRecordingChanged();
		if (showAll && track.getTrackPointCount() > 1)
			openTrackApp(track, true, OpenTrackReason.ByUserDirectly);
	}

	public void pauseRecordTrackApp()
	{
		if (mRecording != null && !mPaused)
		{
			mPaused = true;
			mRecording.startSegment(true);
			notifyRecordingChanged();
		}
	}

	public void stopRecordTrackApp() throws Exception
	{
		stopRecordTrackApp(false);
	}

	/** Stops the recording; with showAll the recorded track is opened. */
	public void stopRecordTrackApp(boolean showAll) throws Exception
	{
		Track t = mRecording;
		if (t == null)
			return;
		mRecording = null;
		mPaused = false;
		t.stopRecording();
		IMapLayer ml = getMapLayer();
		if (ml != null)
			ml.setTrackRecording(null);
		GuiLayer gl = getGuiLayer();
		if (gl != null)
			gl.updateStartStopTrackButton(true);
		saveState();
		fire(IApplicationCallback.EVENT_TRACK_STOP, t);
		notifyRecordingChanged();
		if (showAll && t.getTrackPointCount() > 1)
			openTrackApp(new Track(t.getName()), true, OpenTrackReason.ByUserDirectly);
	}

	private void notifyRecordingChanged()
	{
		GuiLayer gl = getGuiLayer();
		if (gl != null)
			gl.notifyCurrentRecordingTrackChanged(mRecording);
	}

	public Track getRecordingTrackApp()
	{
		return mRecording;
	}

	public int getRecordTrackStateApp()
	{
		if (mRecording == null)
			return RecordingStopped;
		return mPaused ? RecordingPaused : RecordingStarted;
	}

	public void locationUpdated(ILocationProvider provider, ILocation location)
	{
		Coordinate c = location != null ? location.getLocation() : null;
		if (c == null || !c.isValid())
			return;
		addToSpur(c, location.getTimeStamp());
		Track t = mRecording;
		if (t == null || mPaused)
			return;
		try
		{
			if (getPropertyBool("use filter") && location.getPrecision() > FILTER_PRECISION_M)
				return;
			int n = t.getTrackPointCount();
			TrackPoint last = n > 0 ? t.getTrackPoint(n - 1) : null;
			if (last != null && c.distanceWithoutAltitude(last) < propertyInt("record intervall meters", 20))
			{
				t.mTrackStatistic.addTemporaryAltitudeLengthOffset(c);
				return;
			}
			t.addLocation(c, location.getTimeStamp(), currentHeartRate());
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("#TrackManagement.record", e);
		}
	}

	public int getPriority()
	{
		return 0;
	}

	private static boolean getPropertyBool(String name)
	{
		try
		{
			return PropertyManagerMe.getInstance().getPropertyBool(name);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	private static int currentHeartRate()
	{
		try
		{
			IHeartRateService hrs = ServiceManager.me().getActiveHeartRateService();
			return hrs != null ? hrs.getCurrentHeartRate() : 0;
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * The spur track holds the last "auto track length" positions (in memory) when "auto track
	 * mode" asks for it: 0 never, 1 while nothing is recorded, 2 always.
	 */
	private synchronized void addToSpur(Coordinate c, long timeMs)
	{
		int mode = propertyInt("auto track mode", 1);
		if (mode == 0 || (mode == 1 && mRecording != null))
		{
			mSpur = null;
			return;
		}
		if (mSpur == null)
			mSpur = new Track();
		VectorNS<TrackPoint> pts = mSpur.mTrackData.mPoints;
		if (pts.size() > 0 && c.distanceWithoutAltitude(pts.lastElement()) < 5)
			return;
		TrackPoint tp = new TrackPoint(c, null, null);
		tp.mTimeStamp = (timeMs > 0 ? timeMs : System.currentTimeMillis()) / 1000;
		pts.add(tp);
		int max = Math.max(2, propertyInt("auto track length", 50));
		while (pts.size() > max)
			pts.removeElementAt(0);
		mSpur.pointsChanged();
	}

	public synchronized Track getSpurTrackApp()
	{
		if (!mListening && LocationProvider.This != null)
			listen();
		return mSpur;
	}

	// ------------------------------------------------------------------ opened track

	public void openTrackApp(Track track, boolean zoomToTrack, OpenTrackReason backContext) throws Exception
	{
		if (mOpened != null && mOpened != track)
			closeTrackApp();
		mOpened = track;
		IMapLayer ml = getMapLayer();
		if (ml != null)
			ml.setTrack(track);
		IMap m = mApp.getMap();
		if (m != null && track.getTrackPointCount() > 0 && backContext != OpenTrackReason.ByApplicationState)
		{
			TrackPoint start = track.mCurrentViewTrackPoint != null ? track.mCurrentViewTrackPoint : track.getTrackPoint(0);
			m.setLocationWithReason(SetLocationReason.OpenTrack, zoomToTrack ? null : start);
		}
		String fn = track.getName();
		if (fn != null && backContext == OpenTrackReason.ByUserDirectly)
		{
			int pk = fn.indexOf(".pk/");
			HistoryManager.mInstance.add(pk > 0 ? new TourEntry(fn.substring(0, pk + 3)) : new TrackEntry(fn));
		}
		saveState();
		fire(IApplicationCallback.EVENT_TRACK_OPENED, track);
		if (m != null)
			m.repaintApp();
	}

	/**
	 * Opens the track on a map that covers it: the map list shows those maps (chosen at once when
	 * only one fits), and the chosen map is opened first if it is not the shown one.
	 */
	public void openTrackWithOptionalMapSelectionApp(final Track track, final boolean zoomToTrack, final OpenTrackReason backContext)
	{
		MapList list = new MapList()
		{
			public void selected(int idx, MapDescriptorBase map)
			{
				GuiMaster.setLayerCanvasDisplay();
				if (map == null)
					return;
				try
				{
					TrackPoint start = track.getTrackPoint(0);
					if (map != getOpenedMap())
						openMap(map, start);
					openTrackApp(track, zoomToTrack, backContext);
				}
				catch (Exception e)
				{
					Log.logError(StringTable.mError_0096, e);
				}
			}

			public void hide()
			{
				GuiMaster.setLayerCanvasDisplay();
			}
		};
		list.showDisplayableWithInitMaps(new VectorNS<Coordinate>(track.getTrackPoints()), getOpenedMap());
	}

	public Track getOpenedTrackApp()
	{
		return mOpened;
	}

	public int getOpenedTrackCurrentPositionApp()
	{
		IMapLayer ml = getMapLayer();
		return ml != null && mOpened != null ? ml.getCurrentTrackPointIdx() : -1;
	}

	public void closeTrackApp()
	{
		Track t = mOpened;
		if (t == null)
			return;
		if (mEditor != null && mEditor.getTrack() == t)
		{
			mEditor.onEditFinished(true);
			mEditor = null;
		}
		mOpened = null;
		IMap m = mApp.getMap();
		if (m instanceof IMapComponentHost)
			((IMapComponentHost)m).setTrackEditListener(null, null);
		IMapLayer ml = getMapLayer();
		if (ml != null)
		{
			ml.setTrackEditable(false);
			ml.setTrack(null);
		}
		if (m != null && t.isSinglePoint())
			m.setAirway(null, false);
		saveState();
		fire(IApplicationCallback.EVENT_TRACK_CLOSED, t);
		if (m != null)
			m.repaintApp();
	}

	/** Opens a one-point track at coord: the destination the airway points to. */
	public void setLocationAsDestination(Coordinate coord, OpenTrackReason backContext)
	{
		try
		{
			Track t = new Track();
			TrackPoint tp = new TrackPoint(coord, null, null);
			t.addTrackPointNativ(tp);
			t.setPrintName(coord.toString());
			openTrackApp(t, false, backContext);
			IMap m = mApp.getMap();
			if (m != null)
				m.setAirway(tp, true);
		}
		catch (Exception e)
		{
			Log.logError("#setLocationAsDestination", e);
		}
	}

	// ------------------------------------------------------------------ dialogs

	public void openTrackGuiApp()
	{
		simulateOpenTrack();
	}

	public void reopenTrackGuiApp()
	{
		simulateReOpenTrack();
	}

	public void drawTrackGuiApp()
	{
		simulateDrawTrack();
	}

	/** Makes the opened track editable on the map. */
	public void editTrackApp()
	{
		if (mOpened != null)
			editTrack(mOpened.getName());
	}

	// ------------------------------------------------------------------ TrackManagementDialog

	public boolean openMap(MapDescriptorBase map, Coordinate position)
	{
		boolean ok = mApp.openMap(map, null, IMapLayer.EMapType.MAP_TYPE_FROM_DESCRIPTOR);
		IMap m = mApp.getMap();
		if (ok && m != null && position != null)
			m.setLocationWithReason(SetLocationReason.OpenTrack, position);
		return ok;
	}

	public void startTrack(String trackPath, Track track)
	{
		startTrack(trackPath, track, true);
	}

	/** Records into track, or into a new (dynamic) track at trackPath when track is null. */
	public void startTrack(String trackPath, Track track, boolean dynamic)
	{
		try
		{
			startRecordTrackApp(track != null ? track : new Track(dynamic, trackPath, false), false);
		}
		catch (Exception e)
		{
			Log.logError(StringTable.mError_0092, e);
		}
	}

	/** The track chosen in the dialog (after its map, when one was chosen) is opened, and the map screen shown again. */
	public void openTrack(Track track) throws Exception
	{
		openTrackApp(track, false, OpenTrackReason.ByUserDirectly);
		hideInternal();
	}

	public Track getRecordingTrack()
	{
		return mRecording;
	}

	public void stopTrack()
	{
		try
		{
			stopRecordTrackApp(false);
		}
		catch (Exception e)
		{
			Log.logError("#stopTrack", e);
		}
	}

	public Coordinate getLocation()
	{
		IMap m = mApp.getMap();
		return m != null ? m.getLocation() : null;
	}

	public void hide()
	{
		hideInternal();
	}

	public boolean isTrackOpened()
	{
		return mOpened != null;
	}

	public void closeTrack()
	{
		closeTrackApp();
	}

	/**
	 * Edits the track of trackPath (a new, empty one if the file does not exist; null = the opened
	 * track): it is opened editable, and the map reports the user's changes to a TrackEditor.
	 */
	public void editTrack(String trackPath)
	{
		try
		{
			Track t = mOpened;
			if (trackPath != null && (t == null || !trackPath.equals(t.getName())))
				t = new Track(true, trackPath, true);
			if (t == null)
				return;
			if (t != mOpened)
				openTrackApp(t, false, OpenTrackReason.ByUserDirectly);
			t.mEditable = true;
			mEditor = new TrackEditor(t);
			IMap m = mApp.getMap();
			if (m instanceof IMapComponentHost)
				((IMapComponentHost)m).setTrackEditListener(mEditor, t);
			IMapLayer ml = getMapLayer();
			if (ml != null)
				ml.setTrackEditable(true);
		}
		catch (Exception e)
		{
			Log.logError(StringTable.mError_0094, e);
		}
	}

	/** Replaces the altitudes of all points by those of the elevation model (where it has one). */
	public void setMapAltitude(Track t)
	{
		IElevationModel model = Elevations.getDefaultModel();
		if (model == null)
			return;
		for (TrackPoint tp : t.getTrackPoints())
		{
			int h = model.getElevation(tp);
			if (h != 0)
				tp.setAltitude(h);
		}
		t.pointsChanged();
	}

	public MapDescriptorBase getOpenedMap()
	{
		IMap m = mApp.getMap();
		return m != null ? m.getOpenedMap() : null;
	}
}
