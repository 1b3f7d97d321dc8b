/*
 * The MIDlet at the centre of the app. createApp records the single instance, hands the library
 * its context and shows a splash whose postInvoke runs initAfterSplash; that builds the GUI,
 * licences, permissions, saved state, track management, plugins and the last map, then marks the
 * app ready and runs the work queued by whenReady. Maps are shown through one current IMapLayer
 * chosen among 2D, 3D and vector layers built on demand, and openMap switches between them and
 * records the last map in ApplicationState. The state is saved as JSON in a property on pause,
 * destroy and exit, and when the state asks for it. destroyApp resets the static holders of many
 * parts so that the next start begins afresh.
 */
package fendelor.apps.common;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.midlet.MIDlet;

import org.json.JSONObject;

import onyx.platform.Platform;
import onyx.util.LibMain;

import platform.apps.NavBrowserFactory;
import platform.map.MapLayer2D;
import platform.services.ServiceManager;

import shared.onyx.lang.StringTable;
import shared.onyx.location.BoundingBox;
import shared.onyx.location.Coordinate;
import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.services.IWhistleDetectionService;
import shared.onyx.util.IAppCommandManager;
import shared.onyx.util.ICloseable;
import shared.onyx.util.Log;
import shared.onyx.util.MultiInputTrigger;
import shared.onyx.util.StringHelper;
import shared.onyx.util.notification.INotificationManager;
import shared.onyx.web.rest.RestEndPoint;
import shared.onyx.io.FileDB;

import fendelor.apps.common.events.FirstStartAfterUpdateEvent;
import fendelor.apps.navBrowser.FileReceivedHandler;
import fendelor.apps.navBrowser.NavBrowserDirectoryManager;
import fendelor.apps.navBrowser.NavBrowserInfoPublisher;
import fendelor.gps.NavBrowserGpsManagementDialog;
import fendelor.gps.GpsManagementDialog;
import fendelor.gps.GpsReceiver;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.LogoCanvas;
import fendelor.gui.ProgressDlg;
import fendelor.gui.StartMenu;
import fendelor.license.LicenseManager;
import fendelor.license.product.WebLicenseInfoDialog;
import fendelor.io.SealDecryptStream;
import fendelor.location.Compass;
import fendelor.location.LocationProvider;
import fendelor.location.LocationSearchDialogCrossPlatform;
import fendelor.location.CoordinateDialog;
import fendelor.map.GuiLayer;
import fendelor.map.IMapLayer;
import fendelor.map.MapAtlas;
import fendelor.map.MapAtlasManager;
import fendelor.map.MapDescriptorBase;
import fendelor.map.MapLayer3D;
import fendelor.map.MapLayerState;
import fendelor.map.MapLoader;
import fendelor.map.NavBrowserGuiLayer;
import fendelor.map.NetMapDescriptors;
import fendelor.map.TiledMapPostprocessorManager;
import fendelor.map.TileMapPreloader;
import shared.onyx.track.Track;
import fendelor.nms.NMS;
import fendelor.nms.NmsManager;
import fendelor.nms.NmsSendDialog;
import fendelor.plugins.PluginManager;
import fendelor.plugins.Download.DownloadDialog;
import fendelor.plugins.Download.LocationDbProvider;
import fendelor.nav.NavCommandTypeDefinitions;
import fendelor.poi.LegacyPoiImporter;
import fendelor.poi.PoiProvider;
import fendelor.sound.SoundListView;
import fendelor.sound.SoundManager;
import fendelor.statistic.StatisticProvider;
import fendelor.track.TrackManagement;
import fendelor.track.TrackManagementDialog;
import fendelor.util.ApemapAnalytics;
import fendelor.util.BuildInfo;
import fendelor.util.Icons;
import fendelor.util.PropertyManagerMe;

/**
 * The application hub: the MIDlet that every part reaches through getInstance(). It builds the map screen after the
 * splash, holds the map layers, the track management, the directories and the saved state.
 */
public abstract class Application extends MIDlet implements IApplication
{
	/**
	 * Separate bits so they can be combined: getPluginSupport returns 0x04 | 0x10 = 0x14.
	 */
	public static final int PLUGIN_TRACKSEARCH = 0x04;
	public static final int PLUGIN_WAYPOINTS = 0x10;

	/** The property that keeps the application state (JSON). */
	private static final String PROPERTY_APP_STATE = "app.state";
	/** The property that keeps the version of the last start. */
	private static final String PROPERTY_LAST_VERSION = "app.version";

	/**
	 * Set first in createApp and cleared last in destroyApp; the static helpers below check it for
	 * null, so calls outside that window do nothing.
	 */
	private static Application mInstance;

	/**
	 * Holds IApplicationCallback objects; addApplicationListener keeps the same listener from
	 * being added twice.
	 */
	private final Vector mApplicationListeners = new Vector();
	/**
	 * Runnables that arrived before the map screen was ready; this vector is also the lock for
	 * mReady.
	 */
	private final Vector<Runnable> mWhenReady = new Vector<Runnable>();
	private boolean mReady;

	protected NavBrowserDirectoryManager mDirectoryManager;
	protected NavBrowserGuiLayer mGui;
	protected TrackManagement mTrack;
	protected ApplicationState mState;
	/**
	 * The layer shown now, one of mMap2D, mMap3D or mMapVtm once a map has opened; null before
	 * that.
	 */
	protected IMapLayer mMapLayer;
	/** the whistle detection of this start; it listens while the app is paused, when the setting is on */
	private IWhistleDetectionService mWhistle;
	/**
	 * Each of the three layers is built on first request by getMapLayer(type) and reused for every
	 * later open of that type.
	 */
	private MapLayer2D mMap2D;
	private MapLayer3D mMap3D;
	private IMapLayer mMapVtm;
	private final MapAtlasManager mMapAtlasManager = new MapAtlasManager();
	private FirstStartAfterUpdateEvent mStartedAfterUpdate;
	private INms mNms;

	public static Application getInstance()
	{
		return mInstance;
	}

	public static void gc()
	{
		System.gc();
	}

	/** Android devices are touch screens. */
	public static boolean isTouchSrceen()
	{
		return true;
	}

	public static void addApplicationListener(IApplicationCallback listener)
	{
		// Ignored before createApp and after destroyApp.
		if (mInstance != null && !mInstance.mApplicationListeners.contains(listener))
			mInstance.mApplicationListeners.addElement(listener);
	}

	/** Tells every application listener of an event; the context is the track concerned. */
	public static void fireApplicationEvent(ApplicationEvent event, Object context)
	{
		if (mInstance == null)
			return;
		// Works on a copy of the listeners, so a listener that adds another during the event does
		// not disturb the loop.
		Object[] listeners = mInstance.mApplicationListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((IApplicationCallback) listeners[i]).onApplicationEvent(event, context);
	}

	/**
	 * Both runnables look up the map only when run, so they can be made before a map opens; with
	 * no instance or no map they do nothing.
	 */
	public static Runnable getRefreshPoisLocalRunnable()
	{
		return new Runnable()
		{
			public void run()
			{
				if (mInstance != null && mInstance.getMap() != null)
					mInstance.getMap().refreshPois(false);
			}
		};
	}

	public static Runnable getRepaintMapRunnable()
	{
		return new Runnable()
		{
			public void run()
			{
				if (mInstance != null && mInstance.getMap() != null)
					mInstance.getMap().repaintApp();
			}
		};
	}

	/**
	 * Rebuilds the permission bits from the licences; restartTrial starts the trial period anew from what the
	 * store says of it.
	 */
	public static void initPermissions(boolean restartTrial)
	{
		LicenseManager lic = LicenseManager.me();
		// Zoom beyond two and POI search follow the same licence check; 3D is granted by either
		// the 3D licence or isApemapLicense.
		setPermission(Permissions.PERMISSION_ZOOM_BIGGER_THAN_TWO, lic.isApemapLicense());
		setPermission(Permissions.PERMISSION_POI_SEARCH, lic.isApemapLicense());
		setPermission(Permissions.PERMISSION_MAP_LIC, lic.hasCommercialLicenses());
		setPermission(Permissions.PERMISSION_MAP_3D, lic.isMap3DLicense() || lic.isApemapLicense());
		Permissions.reset();
		if (restartTrial)
			Permissions.initPermissionTimer();
	}

	private static void setPermission(int permission, boolean granted)
	{
		if (granted)
			Permissions.setPermission(permission);
		else
			Permissions.clearPermission(permission);
	}

	/** Runs r (in the way mode says, see MultiInputTrigger) once the map screen is built; at once if it is. */
	public void whenReady(final Runnable r, final int mode)
	{
		// The wrapper keeps the mode with r, so a queued runnable later runs the same way as one
		// run at once.
		Runnable run = new Runnable()
		{
			public void run()
			{
				MultiInputTrigger.run(r, mode);
			}
		};
		// The check and the add happen under the same lock that setReady uses to set mReady and
		// take the queue, so each runnable is either queued before the queue is taken or sees
		// mReady true and runs here; none is lost.
		synchronized (mWhenReady)
		{
			if (!mReady)
			{
				mWhenReady.addElement(run);
				return;
			}
		}
		// Runs outside the lock, so the lock is not held during the runnable's work.
		run.run();
	}

	// ------------------------------------------------------------------ life cycle

	@Override
	protected void createApp()
	{
		// Set first, so code run during the rest of the start can reach the instance through
		// getInstance.
		mInstance = this;
		LibMain.setContext(new AppLibInitContext(this));
		StringTable.setLanguage(Platform.Instance.getCurrentLanguage());
		try
		{
			PhoneInfo.getPhone();
			Icons.init();
			mDirectoryManager = new NavBrowserDirectoryManager();
			// the log that the error report sends, beside its attachments (nmea.txt, app.state)
			Log.setLogFile(mDirectoryManager.getAppDirectory() + "navlog.txt");
			GuiMaster.setDefaultDisplay(Display.getDisplay(this));
			// The start goes on in postInvoke, so createApp returns with only the splash shown.
			LogoCanvas logo = new LogoCanvas(BuildInfo.getVersionsInfo(), "logo.png")
			{
				@Override
				public void postInvoke()
				{
					initAfterSplash();
				}
			};
			GuiMaster.getDefaultDisplay().setCurrent(logo);
		}
		catch (Exception e)
		{
			// If anything throws before the splash is made current, initAfterSplash is never
			// reached.
			Log.logError("createApp", e);
		}
	}

	/** The second half of the start, run on the UI thread once the splash has been painted. */
	protected void initAfterSplash()
	{
		try
		{
			GuiMaster.getInstance().init();
			LicenseManager.initProperties();
			NmsManager.initProperties();
			NavCommandTypeDefinitions.init();
			// The timer is started here, so initPermissions is called with false and does not
			// start it a second time.
			Permissions.initPermissionTimer();
			initPermissions(false);
			// Loaded before TrackManagement and restoreLastMap, which both read it; a missing or
			// unreadable state gives a new default one.
			mState = loadApplicationState();
			// The current version is stored right away, so only this start sees the previous
			// start's version in the event.
			mStartedAfterUpdate = checkStartedAfterUpdate();

			// the menus of the GUI ask the track management whether a track is open
			mTrack = new TrackManagement(new MenuItems(), this);
			mGui = new NavBrowserGuiLayer();
			PoiProvider.getInstance();
			PluginManager.init(this);
			// the sounds' settings, a button of the properties as the quick commands are
			getMenuManager().getPropertyMenu().addItem(new MenuItemDef(StringTable.mPropInfoSounds, null, new IMenuCallback()
			{
				public void onMenuItemSelected(Object context)
				{
					GuiMaster.getDefaultDisplay().setCurrent(new SoundListView(SoundManager.me.getAllSounds()));
				}
			}));

			// the whistle setting and its quick command; detection runs while the app is paused
			mWhistle = ServiceManager.me().getWhistleDetectionService();

			// Needs mGui, since openMap sets the layer on it; the track state comes back after the
			// map, and openMap hands a track to the layer only if one is already open.
			restoreLastMap();
			mTrack.restoreState(mState);
			// GPS is reopened only when it was connected when the state was last saved.
			if (mState.mGpsConnected)
				openGPS();

			GuiMaster.setLayerCanvasDisplay();
			mGui.showDisplayable();
			if (!StartMenu.isHidden())
				GuiMaster.getDefaultDisplay().setCurrent(new StartMenu(true, true));
			NavBrowserInfoPublisher.requestPublishInfo();
			LegacyPoiImporter.requestImportOldPois();
			LicenseManager.me().requestImportApemapLicense();
			WebLicenseInfoDialog.requestImportLicensesForUser(ServiceManager.me().getUserInfoService(), LicenseManager.me(), true);
		}
		catch (Exception e)
		{
			Log.logError("initAfterSplash", e);
		}
		// Reached even when an exception was logged above, so queued runnables still run, though
		// they may find some parts unset.
		setReady();
	}

	private void setReady()
	{
		// The queue is copied and emptied under the lock, then run outside it in the order it was
		// filled.
		Object[] queued;
		synchronized (mWhenReady)
		{
			mReady = true;
			queued = mWhenReady.toArray();
			mWhenReady.removeAllElements();
		}
		for (int i = 0; i < queued.length; i++)
			((Runnable) queued[i]).run();
	}

	@Override
	protected void startApp()
	{
		// Whistle detection stops on resume; it only listens while the app is paused.
		if (mWhistle != null)
			mWhistle.stop();
		if (mMapLayer != null)
			mMapLayer.resume();
	}

	@Override
	protected void pauseApp()
	{
		if (mMapLayer != null)
			mMapLayer.pause();
		saveApplicationState();
		Permissions.setCurrentPeriodTimeMillis();
		// Started only when the service exists and its setting is on.
		if (mWhistle != null && mWhistle.isEnabled())
			mWhistle.start(ServiceManager.me().getAudioListenerService());
	}

	@Override
	protected void destroyApp(boolean unconditional)
	{
		// Saved before GPS and the map layer close, so the state still records the open map and
		// whether GPS was active.
		saveApplicationState();
		Permissions.setCurrentPeriodTimeMillis();
		try
		{
			closeGPS();
			if (mMapLayer != null)
				mMapLayer.close();
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("destroyApp", e);
		}
		// the static holders start anew with the next start
		GuiMaster.initStatic();
		GuiLayer.initStatic();
		PluginManager.initStatic();
		StartMenu.initStatic();
		ProgressDlg.initStatic();
		SealDecryptStream.initStatic();
		Permissions.initStatic();
		LicenseManager.initStatic();
		LocationProvider.initStatic();
		GpsReceiver.initStatic();
		GpsManagementDialog.initStatic();
		Compass.initStatic();
		NetMapDescriptors.initStatic();
		TiledMapPostprocessorManager.initStatic();
		PoiProvider.initStatic();
		StatisticProvider.initStatic();
		TrackManagementDialog.initStatic();
		FileDB.initStatic();
		// A failed send is ignored; the counters are reset either way.
		try
		{
			// the session's usage counters; sent only when allowed (setSendPossible) and online
			ApemapAnalytics.values().send();
		}
		catch (Exception e)
		{
		}
		ApemapAnalytics.reset();
		Log.close();
		Log.setLogFile(null);
		// Logging falls back to standard output once the log file is closed.
		Log.mLogStream = System.out;
		// Cleared last, so getInstance stays valid throughout the teardown.
		mInstance = null;
	}

	@Override
	protected void fileReceivedApp(String fileName)
	{
		// A null name is ignored; otherwise the file is handled with CALLING_THREAD once the map
		// screen is ready, so a file that arrives during the start waits for it.
		if (fileName != null)
			whenReady(new Runnable()
			{
				public void run()
				{
					new FileReceivedHandler().fileReceived(fileName);
				}
			}, MultiInputTrigger.CALLING_THREAD);
	}

	@Override
	protected void createPlatformServices(Object context) throws Exception
	{
		ServiceManager.me().createPlatformServices(this, context);
		// The NMS service is registered with the other platform services only if it implements
		// ICloseable.
		if (ServiceManager.me().getNmsService() instanceof ICloseable)
			addPlatformService((ICloseable) ServiceManager.me().getNmsService());
	}

	// ------------------------------------------------------------------ state

	private ApplicationState loadApplicationState()
	{
		ApplicationState state = null;
		try
		{
			String json = PropertyManagerMe.getInstance().getProperty(PROPERTY_APP_STATE);
			// A null or empty property leaves state null; a parse failure is logged, and either
			// way a new default state is used.
			if (!StringHelper.isNullOrEmpty(json))
				state = (ApplicationState) RestEndPoint.fromJson(new JSONObject(json), ApplicationState.class, ApplicationState.class);
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("loadApplicationState", e);
		}
		if (state == null)
			state = new ApplicationState();
		// The external saver lets the state itself trigger a full save, which also records the
		// current map and the GPS flag.
		state.setExternalSaver(new ApplicationState.IExternalSave()
		{
			public void Save()
			{
				saveApplicationState();
			}
		});
		return state;
	}

	public void saveApplicationState()
	{
		// Nothing to save before initAfterSplash has loaded the state.
		if (mState == null)
			return;
		try
		{
			// The last map is refreshed only while a map is open; otherwise the map recorded
			// earlier stays.
			if (mMapLayer != null && mMapLayer.getOpenedMap() != null)
				mState.setLastMap(mMapLayer.getMapType(), mMapLayer.getOpenedMap().getMapId(), mMapLayer.getMapLayerState());
			mState.setGpsConnected(LocationProvider.This != null && LocationProvider.This.isActive());
			PropertyManagerMe.getInstance().setProperty(PROPERTY_APP_STATE, RestEndPoint.toJson(mState).toString());
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("saveApplicationState", e);
		}
	}

	private FirstStartAfterUpdateEvent checkStartedAfterUpdate() throws Exception
	{
		String last = PropertyManagerMe.getInstance().getProperty(PROPERTY_LAST_VERSION);
		// The last version is read before it is overwritten with the current build version.
		PropertyManagerMe.getInstance().setProperty(PROPERTY_LAST_VERSION, BuildInfo.BUILD_VERSION);
		return new FirstStartAfterUpdateEvent(last, BuildInfo.BUILD_VERSION);
	}

	public FirstStartAfterUpdateEvent getWasStartedAfterUpdateEvent()
	{
		return mStartedAfterUpdate;
	}

	public ApplicationState getApplicationState()
	{
		return mState;
	}

	// ------------------------------------------------------------------ maps

	/** Opens the map of the last run, or else the first map there is. */
	private void restoreLastMap()
	{
		try
		{
			ApplicationState.MapState last = mState.mLastOpenedMap;
			MapDescriptorBase map = null;
			IMapLayer.EMapType type = IMapLayer.EMapType.MAP_TYPE_2D;
			MapLayerState layerState = null;
			// A saved map id is looked up in the atlas; an id that is no longer found leaves map
			// null and falls through to the first map.
			if (last != null && last.mMapId != null)
			{
				map = MapAtlas.getMapById(last.mMapId);
				type = last.mMapType;
				layerState = last.getMapLayerState();
			}
			if (map == null)
			{
				// the first start finds the maps by scanning the maps folder
				MapDescriptorBase[] maps = MapAtlas.getMaps(MapAtlas.INCLUDE_ATLANTEN);
				// An empty result is retried with FORCE_RELOAD; if there are still no maps,
				// nothing is opened.
				if (maps.length == 0)
					maps = MapAtlas.getMaps(MapAtlas.INCLUDE_ATLANTEN | MapAtlas.FORCE_RELOAD);
				map = maps.length > 0 ? maps[0] : null;
			}
			// If the saved type fails to open, for example 3D, the same map and state are tried
			// once as 2D; a failed 2D open is not retried.
			if (map != null && !openMap(map, layerState, type) && type != IMapLayer.EMapType.MAP_TYPE_2D)
				openMap(map, layerState, IMapLayer.EMapType.MAP_TYPE_2D);
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("restoreLastMap", e);
		}
	}

	private IMapLayer getMapLayer(IMapLayer.EMapType type) throws Exception
	{
		if (type == IMapLayer.EMapType.MAP_TYPE_3D)
		{
			if (mMap3D == null)
				mMap3D = new MapLayer3D(mGui);
			return mMap3D;
		}
		if (type == IMapLayer.EMapType.MAP_TYPE_VECTOR)
		{
			if (mMapVtm == null)
				mMapVtm = NavBrowserFactory.createMapLayerVtm(mGui, new Runnable()
				{
					public void run()
					{
						mTrack.closeTrackApp();
					}
				});
			return mMapVtm;
		}
		if (mMap2D == null)
			mMap2D = new MapLayer2D(mGui);
		return mMap2D;
	}

	public boolean openMap(MapDescriptorBase mapDesc, MapLayerState state, IMapLayer.EMapType mapType)
	{
		try
		{
			IMapLayer layer = getMapLayer(mapType);
			// Without a given state, the new layer starts from the current layer's state.
			if (state == null && mMapLayer != null)
				state = mMapLayer.getMapLayerState();
			// the GUI knows the layer (its offset and scale) while it opens
			IMapLayer previous = mMapLayer;
			// The GUI is pointed at the new layer before open and pointed back at the previous one
			// if open fails; with no previous layer it stays on the new one.
			mGui.setMap(layer, false);
			if (!layer.open(mapDesc, state))
			{
				if (previous != null)
					mGui.setMap(previous, false);
				return false;
			}
			// The old layer is closed and hidden only after the new one opened, and not when the
			// same layer reopens with another map.
			if (mMapLayer != null && mMapLayer != layer)
				mMapLayer.closeAndHide();
			mMapLayer = layer;
			mGui.setMap(layer, false);
			// An open track is carried over to the new layer.
			if (mTrack != null && mTrack.getOpenedTrackApp() != null)
				layer.setTrack(mTrack.getOpenedTrackApp());
			// The state recorded may be null when there was no layer before and none was given.
			if (mState != null)
				mState.setLastMap(mapType, mapDesc.getMapId(), state);
			return true;
		}
		catch (Exception e)
		{
			Log.logError("openMap", e);
			return false;
		}
	}

	public boolean openMapByContentId(byte[] contentId)
	{
		try
		{
			MapDescriptorBase map = MapAtlas.getMapByContentId(contentId);
			// Opens by content id are always 2D; an unknown id gives false without opening
			// anything.
			return map != null && openMap(map, null, IMapLayer.EMapType.MAP_TYPE_2D);
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("openMapByContentId", e);
			return false;
		}
	}

	public void closeMap()
	{
		if (mMapLayer != null)
			mMapLayer.close();
		// Forgetting the last map makes the next start fall back to the first map found.
		if (mState != null)
			mState.clearLastMap();
	}

	public IMap getMap()
	{
		// When the current layer is not an IMap, or there is none, the 2D layer is returned and
		// built if needed; null comes back before the GUI exists or if building throws.
		if (mMapLayer instanceof IMap)
			return (IMap) mMapLayer;
		try
		{
			return mGui == null ? null : (IMap) getMapLayer(IMapLayer.EMapType.MAP_TYPE_2D);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** The map layer shown now (2D, 3D or vector). */
	public IMapLayer getMapLayer()
	{
		return mMapLayer;
	}

	public void beginDownloadMap()
	{
		if (mMapLayer != null)
			mMapLayer.enableRectDownload(true);
	}

	public void beginDeleteMap()
	{
		if (mMapLayer != null)
			mMapLayer.enableRectDelete(true);
	}

	/** Download map total: one of the free maps (MapAtlas keeps them), chosen from a list, in its area. */
	public void showDownloadMapsFullDialog()
	{
		final ListLegacy list = new ListLegacy(StringTable.mCmdKarteSpeichernGesamt, Choice.IMPLICIT);
		for (Enumeration e = LicenseManager.me().getFreeMapNames(); e.hasMoreElements();)
		{
			String name = (String) e.nextElement();
			try
			{
				// a free map deleted since is kept in the list of free maps, but is not there to download
				if (MapAtlas.getMapByNickName(name) != null)
					list.append(name, null);
			}
			catch (Exception ex)
			{
				Log.logErrorNoUi("showDownloadMapsFullDialog", ex);
			}
		}
		list.addCommand(GuiMaster.BACK_CMD);
		list.setCommandListener(new CommandListener()
		{
			public void commandAction(Command c, Displayable d)
			{
				// The list is hidden for every command, back included.
				list.hideDisplayable();
				if (c == ListLegacy.SELECT_COMMAND && list.getSelectedIndex() >= 0)
				{
					String name = list.getString(list.getSelectedIndex());
					BoundingBox box = LicenseManager.me().getFreeMapBoundingBox(name);
					MapDescriptorBase map = null;
					try
					{
						map = MapAtlas.getMapByNickName(name);
					}
					catch (Exception e)
					{
						Log.logErrorNoUi("showDownloadMapsFullDialog", e);
					}
					// The two corners of the free map's bounding box are the area; preloadTiles
					// only preloads when the map is a MapAtlas.
					preloadTiles(new Coordinate[] { box.getTopLeft(), box.getBottomRight() }, map, true);
				}
			}
		});
		list.showDisplayable();
	}

	/** Download map along track: the tiles of the opened atlas over the opened track's area. */
	public void showStoreTrackDialog()
	{
		Track track = mTrack.getOpenedTrackApp();
		// With no open track, or one without points, an explanation is shown instead.
		if (track == null || track.getPointCount() == 0)
			AlertBox.showInfo(StringTable.mCmdKarteTrackSpeichern, StringTable.mCmdKarteTrackSpeichernDetail);
		else
			preloadTiles(new Coordinate[] { track.getTopLeft(), track.getBottomRight() }, true);
	}

	/** Loads (or deletes) the opened atlas's tiles in the box given by its two corners. */
	private void preloadTiles(Coordinate[] box, boolean load)
	{
		preloadTiles(box, mMapLayer != null ? mMapLayer.getOpenedMap() : null, load);
	}

	private void preloadTiles(Coordinate[] box, MapDescriptorBase map, boolean load)
	{
		// instanceof is false for null, so having no open map also shows the info.
		if (map instanceof MapAtlas)
			new TileMapPreloader(box, (MapAtlas) map, load).show();
		else
			AlertBox.showInfo(StringTable.mInformation, StringTable.mFunctionNotAvailableForMap);
	}

	public void reloadNetMapsGui(boolean makeVisible)
	{
		// Both null arguments are passed to the loader as given; the layer switch dialog opens
		// only when asked and the GUI exists.
		MapLoader.loadNetMaps(null, null);
		if (makeVisible && mGui != null)
			mGui.showLayerSwitchDialog();
	}

	public IMapAtlasManager getMapAtlasManager()
	{
		return mMapAtlasManager;
	}

	public IinfoPane getInfoPane()
	{
		return mGui == null ? null : mGui.mInfoPane;
	}

	public void setInfoText(String text)
	{
		if (mGui != null)
			mGui.setInfoPaneText(text, 0);
	}

	// ------------------------------------------------------------------ parts

	public Vector getApplicationListeners()
	{
		return mApplicationListeners;
	}

	public MIDlet getMidlet()
	{
		return this;
	}

	public String getMidletProperty(String key)
	{
		return getAppProperty(key);
	}

	public String getDirectory(String fileName) throws Exception
	{
		return mDirectoryManager.getDirectory(fileName);
	}

	public String getPathNoRoot(String dir)
	{
		try
		{
			String app = mDirectoryManager.getAppDirectory();
			// For app directory "/sd/app/" and dir "/sd/app/maps/" this gives "maps/"; other
			// paths, and any error, return dir unchanged.
			return dir.startsWith(app) ? dir.substring(app.length()) : dir;
		}
		catch (Exception e)
		{
			return dir;
		}
	}

	public ITrackManagement getTrack()
	{
		return mTrack;
	}

	public IPoi getPois()
	{
		return PoiProvider.getInstance();
	}

	public IGui getGui()
	{
		return mGui;
	}

	public INms getNms()
	{
		// The NMS manager is fetched on first use and cached.
		if (mNms == null)
			mNms = NmsManager.getInstance();
		return mNms;
	}

	public boolean isNmsSupported()
	{
		// The iPhone is excluded whatever the platform's NMS flag says.
		return !Platform.Instance.isIphone() && Platform.Instance.isNmsSupported();
	}

	public boolean hasGPS()
	{
		// hasGPS only needs the provider started; hasGPSPos also needs it active with a known
		// location, and treats an exception as false.
		return LocationProvider.This != null && LocationProvider.This.isStarted();
	}

	public boolean hasGPSPos()
	{
		try
		{
			return LocationProvider.This != null && LocationProvider.This.isActive() && LocationProvider.This.getLastKnownLocation() != null;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public void openGPS()
	{
		try
		{
			LocationProvider.getInstance().start(2);
		}
		catch (Exception e)
		{
			Log.logError("openGPS", e);
		}
	}

	public void closeGPS()
	{
		if (LocationProvider.This != null)
			LocationProvider.This.stop();
	}

	public void closeGPSDelayed()
	{
		// GPS closes after a 1000 ms delay scheduled through GuiMaster rather than at once.
		GuiMaster.callSeriallyDelayed(new Runnable()
		{
			public void run()
			{
				closeGPS();
			}
		}, 1000);
	}

	public INotificationManager<Coordinate> getLocationChangeNotifications()
	{
		return mGui.getLocationChangeNotifications();
	}

	public IMenuManager getMenuManager()
	{
		return mGui.getMenuManager();
	}

	public IProvider getProvider()
	{
		try
		{
			return LocationProvider.getInstance();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public int getPluginSupport()
	{
		return PLUGIN_TRACKSEARCH | PLUGIN_WAYPOINTS;
	}

	public IAppCommandManager getAppCommandManager()
	{
		return mGui.getAppCommandManager();
	}

	public void reactivateAppIfNotLeftWithHomeButton()
	{
		// Brings the activity back unless the user left with the home button;
		// FLAG_ACTIVITY_REORDER_TO_FRONT reuses the running activity instead of starting a new
		// one.
		if (!MIDlet.hasUserLeaveWithHomeButton())
		{
			android.content.Intent intent = new android.content.Intent(this, getClass());
			intent.addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	}

	public void run()
	{
		// Running the application as a Runnable saves its state.
		saveApplicationState();
	}

	// ------------------------------------------------------------------ dialogs

	public void showGpsDialog()
	{
		new NavBrowserGpsManagementDialog(this).showDisplayable();
	}

	public void showHelpDialog()
	{
		GuiMaster.getDefaultDisplay().setCurrent(new StartMenu(true, false));
	}

	public void showNmsDialog()
	{
		NmsManager.getInstance().showNmsDialog();
	}

	public void showNmsSendDialog(NMS msg, boolean uploadable)
	{
		new NmsSendDialog(msg, uploadable).showDisplayable();
	}

	public void showDownloadLocationsDialog()
	{
		new DownloadDialog(new LocationDbProvider(StringTable.mCmdOrtsdatenSpeichern)).showDisplayable();
	}

	public void showSetDestinationPointDialog()
	{
		new CoordinateDialog(StringTable.mCmdDest)
		{
			@Override
			protected boolean onValueEntered(Coordinate coordinate)
			{
				mTrack.setLocationAsDestination(coordinate, OpenTrackReason.ByUserDirectly);
				return true;
			}
		}.showDisplayable();
	}

	public void showLocationSearchDialog()
	{
		new LocationSearchDialogCrossPlatform().showDisplayable();
	}

	public void requestExitApplication()
	{
		// The confirmation warns differently while a track is being recorded; only yes exits, and
		// then with the state saved.
		boolean recording = mTrack != null && mTrack.getRecordTrackStateApp() == ITrackManagement.RecordingStarted;
		AlertBox.showYesNo_AndExecuteIfYes(StringTable.mExit, recording ? StringTable.mExitDuringTrackRecording : StringTable.mExitDetail, new Runnable()
		{
			public void run()
			{
				exitApplication(true);
			}
		});
	}

	public void exitApplication(boolean saveState)
	{
		// The state is saved before notifyDestroyed only when the caller asks for it.
		if (saveState)
			saveApplicationState();
		notifyDestroyed();
	}
}
