package fendelor.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import onyx.microedition.lcdui.WidgetFrame;
import onyx.sql.Database;

import shared.onyx.lang.StringTable;
import shared.onyx.location.BoundingBox;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCluster;
import shared.onyx.mapobject.PoiCollection;
import shared.onyx.mapobject.gui.PoiCategoriesView;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.mapobject.store.SqlMapObjectStore;
import shared.onyx.mapobject.store.mapper.MapObjectSqlDatabaseMapperV2.DbScheme;
import shared.onyx.microedition.lcdui.CheckBoxItem;
import shared.onyx.microedition.lcdui.HorizontalGrouper;
import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.microedition.lcdui.SimpleButton;
import shared.onyx.nav.NavCommandType;
import shared.onyx.nav.NavDefaults;
import shared.onyx.nav.impl.AlgorithmicDistance;
import shared.onyx.sql.ContentValues;
import shared.onyx.sql.IDatabase;
import shared.onyx.sql.SqlHelper;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.apps.common.IMap;
import fendelor.apps.common.SetLocationReason;
import fendelor.db.FileRecord;
import fendelor.db.FileRecordEnumeration;
import fendelor.gui.GuiMaster;
import fendelor.gui.MyGetValueDialog;
import fendelor.gui.PoiInfoView;
import fendelor.gui.PropertyViewerMe;
import fendelor.location.Compass;
import fendelor.location.LocationSearchDialogCrossPlatform;
import fendelor.map.GuiLayer;
import fendelor.map.IMapLayer;
import fendelor.map.MapAtlas;
import fendelor.map.MapComponentAdapter;
import fendelor.map.MapDescriptor;
import fendelor.map.MapSymbols;
import fendelor.map.PoiDrawingPane;
import fendelor.map.TiledMapPostprocessorManager;
import fendelor.nav.NavCommandTypeDefinitions;
import fendelor.nav.gui.QuickAddNavpointList;
import fendelor.plugins.Download.DownloadDialog;
import fendelor.plugins.Waypoints.Waypoints;
import fendelor.test.AppTestRunner;
import fendelor.test.StartedApp;
import fendelor.track.WaypointView;
import fendelor.util.PropertyManagerMe;
import standin.ContentServer;
import standin.poi.PoiServerStandIn;

/**
 * POIs, overlays and navigation points from the started app: P1 POIs of a places database drawn clustered on the map
 * (and handed to the 3D map), P2 categories switched off in the layer switch, P3 the waypoint list widget and the POI
 * info list, P4 quick-add of a navigation point, a nav command chosen in the waypoint editor and the nav point
 * distance setting, P5 its announcement, P6 name search, P7 a places database downloaded and deleted, P8 schema
 * update and import of old waypoints, P9 overlay files behind their licence.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoiJobsFromStartTest
{
	private static final int Peak = OsmCategories.getInstance().NATURAL_PEAK.getCategory();
	private static final int Hut = OsmCategories.getInstance().TOURISM_ALPINE_HUT.getCategory();
	private static final int Waypoint = OsmCategories.getInstance().GENERAL_WAYPOINT.getCategory();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private StartedApp mApp;

	@After
	public void stop() throws Exception
	{
		if (mApp == null)
			return;
		Application.getInstance().closeGPS();
		GuiMaster.setLayerCanvasDisplay();
		PoiProvider.getInstance().close();
		// overlays a test opened go with its app
		TiledMapPostprocessorManager.initStatic();
		mApp.stop();
		resetNavDefaults();
	}

	/** NavDefaults is a process singleton that registers its settings in the settings object of the first start. */
	private static void resetNavDefaults() throws Exception
	{
		Field f = NavDefaults.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** A folder of the app on the device's storage (navbr/pois, navbr/overlays), made as the user's files would be. */
	private static File dir(String name)
	{
		File f = new File(Environment.getExternalStorageDirectory(), "navbr/" + name);
		f.mkdirs();
		return f;
	}

	private static SqlMapObjectStore store(String name, Poi... pois) throws Exception
	{
		SqlMapObjectStore store = new SqlMapObjectStore(Database.openOrCreate(new File(dir("pois"), name).getPath()));
		store.setClusteringEnabled(!"storage.db".equals(name));
		for (Poi p : pois)
			store.saveOrUpdateMapObject(p);
		store.close();
		return store;
	}

	/** Near the corner of the test map's four zoom-13 tiles (Innsbruck). */
	private static Coordinate here(double dLat, double dLon)
	{
		return new Coordinate(47.2494 + dLat, 11.38184 + dLon, 0);
	}

	/** The app started, the map moved to here() and its POIs loaded. */
	private void start() throws Exception
	{
		mApp = new StartedApp();
		Application.getInstance().getMap().setLocationWithReason(SetLocationReason.GotoWaypoint, here(0, 0));
		mApp.frame();
	}

	private PoiDrawingPane pane() throws Exception
	{
		return (PoiDrawingPane) StartedApp.field(Application.getInstance().getMapLayer(), "mPoiDisplay");
	}

	/** The POIs the map draws, once there are n of them (frames while the POI worker loads). */
	private VectorNS<Poi> drawn(int n) throws Exception
	{
		VectorNS<Poi> pois = null;
		for (int i = 0; i < 40; i++)
		{
			PoiCollection c = (PoiCollection) StartedApp.field(pane(), "mPois");
			pois = c != null ? c.getPois() : null;
			if (pois != null && (n < 0 || pois.size() == n))
				return pois;
			mApp.frame();
		}
		assertEquals("POIs drawn", n, pois == null ? 0 : pois.size());
		return pois;
	}

	private static Set<String> names(Iterable<Poi> pois)
	{
		Set<String> ret = new HashSet<String>();
		for (Poi p : pois)
			ret.add(p instanceof PoiCluster ? "cluster of " + p.getOverallChildCount() : p.getName());
		return ret;
	}

	private static Set<String> set(String... s)
	{
		return new HashSet<String>(Arrays.asList(s));
	}

	/** Frames until the check holds (at most 40). */
	private void until(String what, java.util.concurrent.Callable<Boolean> check) throws Exception
	{
		for (int i = 0; i < 40 && !check.call(); i++)
			mApp.frame();
		assertTrue(what, check.call());
	}

	private static Object staticField(Class<?> c, String name) throws Exception
	{
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** The list view the app last laid over the map (the POI info list). */
	private static ListView overlayList() throws Exception
	{
		ViewGroup overlay = (ViewGroup) StartedApp.field(Display.getDisplay(null).getLayout(), "mOverlay");
		ListView ret = null;
		for (int i = 0; i < overlay.getChildCount(); i++)
			if (overlay.getChildAt(i).getParent() == overlay && overlay.getChildAt(i).getVisibility() == View.VISIBLE)
				ret = find(overlay.getChildAt(i), ListView.class);
		return ret;
	}

	private static <T> T find(View v, Class<T> c)
	{
		if (c.isInstance(v))
			return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null)
				return t;
		}
		return null;
	}

	private static String row(ListView lv, int i)
	{
		return ((ListItem) lv.getAdapter().getItem(i)).mText;
	}

	/** A tap on the map at the POI drawn there: the POI info list over the map. */
	private ListView tapOnMap(String name) throws Exception
	{
		Poi at = null;
		for (Poi p : drawn(-1))
			if (name.equals(p.getName()))
				at = p;
		int x = at.getPixelPos()[0] - MapComponentAdapter.mXAnchor, y = at.getPixelPos()[1] - MapComponentAdapter.mYAnchor;
		pane().pointerPressed(x, y);
		assertTrue("a POI at the tap", pane().pointerReleased(x, y));
		mApp.frame();
		ListView lv = overlayList();
		assertEquals(name, row(lv, 0));
		return lv;
	}

	/** A drag of the map down (it pans north) by dy pixels, from a place with no POI drawn. */
	private void drag(int dy) throws Exception
	{
		int[][] at = { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 120 }, { MotionEvent.ACTION_UP, 100 + dy } };
		for (int[] e : at)
			GuiMaster.getInstance().mLayerCanvas.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), e[0], 40, e[1], 0));
		mApp.frame();
	}

	/** Keeps the worker busy (a long task, a slow network) until the latch is counted down. */
	private static CountDownLatch busy(ExecutorId worker)
	{
		CountDownLatch ret = new CountDownLatch(1);
		Executor.exec(() -> {
			try
			{
				ret.await();
			}
			catch (InterruptedException e)
			{
			}
		}, worker);
		return ret;
	}

	/** The next intent the app handed to the system. */
	private static Intent sent()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static FileRecord[] search(PoiStorageBase store, String key) throws Exception
	{
		Vector<FileRecord> ret = new Vector<FileRecord>();
		for (FileRecordEnumeration e = store.getRecords(key); e.hasNextElement();)
			ret.add(e.getNextRecord());
		return ret.toArray(new FileRecord[0]);
	}

	@Test
	public void placesDatabasePoisAreDrawnClusteredAndGivenTo3dMap() throws Exception
	{
		store("alps.db", new Poi("near0", Peak, here(0, 0.0005)), new Poi("near1", Peak, here(0, 0.001)), new Poi("near2", Peak, here(0, 0.0015)),
				new Poi("far", Peak, here(0.03, 0)), new Poi("north", Peak, here(0.078, 0)), new Poi("east", Peak, here(0, 0.114)));
		start();
		assertEquals(set("cluster of 3", "far"), names(drawn(2)));

		final VectorNS<Poi> for3d = new VectorNS<Poi>();
		// the 3D map asks per tile, unclustered (level 0)
		PoiProvider.getInstance().getPois(BoundingBox.withLatStartEndLonStartEnd(here(-0.005, 0).getLatitude(), here(0.035, 0).getLatitude(),
				here(0, -0.01).getLongitude(), here(0, 0.01).getLongitude()), PoiProvider.getInstance().getCategories(), new IPoiProviderListener()
				{
					public void onPoisChanged(PoiCollection pois)
					{
						for3d.addAll(pois.getPois());
					}
				});
		assertEquals(set("near0", "near1", "near2", "far"), names(for3d));

		// drags pan the map north past the reach of its first load (1.5 km and more): there "north" is drawn too;
		// d-pad presses pan it east as far: "east" too
		IMap map = Application.getInstance().getMap();
		for (int i = 0; i < 10 && map.getLocation().getLatitude() < here(0.016, 0).getLatitude(); i++)
			drag(40);
		assertEquals(set("cluster of 3", "far", "north"), names(drawn(3)));
		for (int i = 0; i < 200 && map.getLocation().getLongitude() < here(0, 0.024).getLongitude(); i++)
		{
			long t = SystemClock.uptimeMillis();
			for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
				GuiMaster.getInstance().mLayerCanvas.dispatchKeyEvent(new KeyEvent(t, t, action, KeyEvent.KEYCODE_DPAD_RIGHT, 0));
			mApp.frame();
		}
		assertEquals(set("cluster of 3", "far", "north", "east"), names(drawn(4)));
	}

	@Test
	public void layerSwitchTurnsACategoryAndAllPoisOff() throws Exception
	{
		// a hut beside the peak: close enough for the stored clusters of the map's scale, not for the drawing's
		store("alps.db", new Poi("Rax", Peak, here(0, 0.03)), new Poi("Alm", Hut, here(0.003, 0.03)), new Poi("Huette", Hut, here(0.03, 0)));
		start();
		assertEquals(set("Rax", "Alm", "Huette"), names(drawn(3)));

		mApp.tap(HelpInfo.HelpDefault_LayerSwitch);
		until("the layer switch", () -> StartedApp.field(Application.getInstance().getGui(), "mLayerSwitchTabs") != null);
		PoiCategoriesView view = (PoiCategoriesView) StartedApp.field(StartedApp.field(Application.getInstance().getGui(), "mLayerSwitchTabs"), "mPoiCategories");
		CheckBoxItem peaks = null;
		for (int i = 0; i < view.size(); i++)
			if (view.get(i) instanceof CheckBoxItem && Integer.valueOf(Peak).equals(((CheckBoxItem) view.get(i)).mTag))
				peaks = (CheckBoxItem) view.get(i);
		assertTrue(peaks.isSelected());
		peaks.setSelectedIndex(false);
		peaks.notifyStateChanged();
		assertEquals(set("Alm", "Huette"), names(drawn(2)));
		assertFalse(PropertyManagerMe.getInstance().getProperty("enabled.poi.categories").contains(String.valueOf(Peak)));

		// all off while a reload is under way (its worker busy): its result, when it comes, is not drawn
		CountDownLatch busy = busy(ExecutorId.POI_PROVIDER_TASK_ID);
		PoiProvider.getInstance().enforceReloadPois();
		CheckBoxItem all = (CheckBoxItem) view.get(0);
		all.setSelectedIndex(false);
		all.notifyStateChanged();
		mApp.frame();
		busy.countDown();
		until("the reload done", () -> !(Boolean) StartedApp.field(PoiProvider.getInstance(), "mDirty"));
		mApp.frame();
		drawn(0);
		assertEquals("false", PropertyManagerMe.getInstance().getProperty("enabled.poi"));
	}

	@Test
	public void waypointsWidgetListsOwnPoisByDistanceAndGoesToOne() throws Exception
	{
		store("storage.db", new Poi("Far hut", Waypoint, here(0.02, 0)), new Poi("Near spring", Waypoint, here(0.001, 0)));
		start();
		drawn(2);
		mApp.tap(HelpInfo.HelpPois_ShowList);
		assertTrue(Display.getDisplay(null).hasVisibleWidgets());
		ListLegacy list = (ListLegacy) StartedApp.field(StartedApp.field(staticField(Waypoints.class, "mInst"), "mInfoView"), "mList");
		assertEquals("Near spring", list.getString(0));
		assertEquals("Far hut", list.getString(1));
		list.onRowClicked(1);
		mApp.frame();
		assertEquals(here(0.02, 0).getLatitude(), Application.getInstance().getMap().getLocation().getLatitude(), 1e-4);
		// a map without a position: the list still shows its rows
		PoiInfoView view = (PoiInfoView) StartedApp.field(staticField(Waypoints.class, "mInst"), "mInfoView");
		view.fill((Coordinate) null);
		assertEquals(2, ((ListLegacy) StartedApp.field(view, "mList")).size());
	}

	@Test
	public void poiInfoListOpensDocumentAndWebcamNavigatesAndDeletes() throws Exception
	{
		Poi doc = new Poi("Doc", Waypoint, here(0.01, 0));
		doc.getProperties().put(Poi.PropDocument, "http://docs.example/hut.pdf");
		Poi cam = new Poi("Cam", OsmCategories.getInstance().GENERAL_CAMERA.getCategory(), here(-0.01, 0));
		cam.getProperties().put(Poi.PropUrl, "http://cams.example/live.jpg");
		store("storage.db", doc, cam, new Poi("Spring", Waypoint, here(0, 0.015)));
		// a maps app on the device, so the list offers navigation
		ResolveInfo maps = new ResolveInfo();
		maps.activityInfo = new ActivityInfo();
		maps.activityInfo.packageName = "maps.example";
		maps.activityInfo.name = "Maps";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=0,0")), maps);
		start();
		drawn(3);

		ListView lv = tapOnMap("Doc");
		lv.performItemClick(null, 0, 0);
		assertEquals("http://docs.example/hut.pdf", sent().getDataString());
		lv = tapOnMap("Cam");
		lv.performItemClick(null, 0, 0);
		assertEquals("http://cams.example/live.jpg", sent().getDataString());

		lv = tapOnMap("Spring");
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2); // Navigate
		assertTrue(sent().getDataString().startsWith("geo:"));
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1); // Delete
		assertEquals(set("Doc", "Cam"), names(drawn(2)));
		assertEquals(0, search(PoiProvider.getInstance().getPoiStorages().elementAt(1), "spring").length);
	}

	/** M1, M3: on the map turned east up (a d-pad key held) and zoomed x2 digitally, a tap on a drawn POI opens that POI. */
	@Test
	public void tapOnTheTurnedAndZoomedMapOpensThePoiDrawnThere() throws Exception
	{
		store("storage.db", new Poi("Nordpunkt", Waypoint, here(0.003, 0)), new Poi("Ostpunkt", Waypoint, here(0, 0.005)));
		start();
		drawn(2);
		IMapLayer map = Application.getInstance().getMapLayer();
		for (int i = 0; i < 4 && map.getScale() < 2; i++)
		{
			map.zoomIn();
			mApp.frame();
		}
		assertEquals(2, map.getScale());
		long t = SystemClock.uptimeMillis();
		for (int repeat : new int[] { 0, 1 })
			GuiMaster.getInstance().mLayerCanvas.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, repeat));
		GuiMaster.getInstance().mLayerCanvas.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT, 0));
		until("the map turned", () -> !MapSymbols.ROT_CROSS.isAlive());
		assertEquals("east up", 270, Compass.getOrientationDegrees());
		for (String name : new String[] { "Ostpunkt", "Nordpunkt" })
		{
			Poi at = null;
			for (Poi p : drawn(2))
				if (name.equals(p.getName()))
					at = p;
			// east up and x2: a point dx, dy off the centre of the unturned map is drawn at 2 dy, -2 dx
			int cx = MapComponentAdapter.mXCenter, cy = MapComponentAdapter.mYCenter;
			int x = cx + 2 * (at.getPixelPos()[1] - MapComponentAdapter.mYAnchor - cy), y = cy - 2 * (at.getPixelPos()[0] - MapComponentAdapter.mXAnchor - cx);
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
				GuiMaster.getInstance().mLayerCanvas.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
			mApp.frame();
			assertEquals(name, row(overlayList(), 0));
			((GuiLayer) Application.getInstance().getGui()).hideLists();
			mApp.frame();
		}
	}

	@Test
	public void quickAddedNavpointIsAnnouncedWhenTheFixesApproach() throws Exception
	{
		start();
		mApp.tap(StringTable.mNavQuickInsertList_Title);
		QuickAddNavpointList list = (QuickAddNavpointList) ((WidgetFrame) StartedApp.field(Display.getDisplay(null), "mCurrentWidget")).getDisplayable();
		assertEquals(StringTable.mNavTurnLeft, list.getString(0));
		// each command has a row text of its own (the second left turn is no second "first")
		Set<String> rows = new HashSet<String>();
		for (int i = 0; i < list.size(); i++)
			assertTrue(list.getString(i), rows.add(list.getString(i)));
		list.onRowClicked(0);
		// the map's POIs are drawn from a collection the drawing renews: a copy of it, until the new point is there
		Poi nav = null;
		for (int i = 0; i < 40 && nav == null; i++)
		{
			for (Poi p : new Vector<Poi>(drawn(-1)))
				if (p.getNavCommand() != null)
					nav = p;
			mApp.frame();
		}
		assertEquals(NavCommandTypeDefinitions.TurnLeft, nav.getNavCommand().getNavCommandType());
		assertEquals(OsmCategories.getInstance().GENERAL_NAVPOINT.getCategory(), nav.getCategory());

		// the device's GPS drives towards it from the south
		LocationManager lm = mApp.openGps();
		Object displayer = StartedApp.field(staticField(Waypoints.class, "mInst"), "mNavCommandInfoPaneDisplayer");
		long t = System.currentTimeMillis();
		for (int d : new int[] { 400, 300, 200, 150, 120, 60 })
		{
			assertNull("no announcement at " + d + " m", StartedApp.field(displayer, "mCurrentlyDisplayedInfoPane"));
			android.location.Location l = new android.location.Location(LocationManager.GPS_PROVIDER);
			l.setLatitude(here(-d / 111195.0, 0).getLatitude());
			l.setLongitude(here(0, 0).getLongitude());
			l.setAccuracy(5f);
			l.setTime(t += 10000);
			l.setElapsedRealtimeNanos(t * 1000000L);
			shadowOf(lm).simulateLocation(l);
			mApp.frame();
		}
		Object pane = StartedApp.field(displayer, "mCurrentlyDisplayedInfoPane");
		assertNotNull("announced within 100 m", pane);
		FormLegacy form = (FormLegacy) StartedApp.field(pane, "mForm");
		assertTrue(form.isShown());
		assertTrue(((StringItem) StartedApp.field(pane, "mDistance")).getText().contains("60"));
	}

	@Test
	public void searchFindsPoisByNameLocallyAndOnline() throws Exception
	{
		store("storage.db", new Poi("Rax Alpe", Waypoint, here(0.01, 0)));
		PoiServerStandIn server = new PoiServerStandIn();
		server.addPoi("p1", "Raxkircherl", Peak, here(0.02, 0).getLatitude(), here(0.02, 0).getLongitude());
		server.start();
		start();
		String redirect = System.getProperty(Connector.REDIRECT_PROPERTY);
		System.setProperty(Connector.REDIRECT_PROPERTY, "poi-server.example=" + server.getUrl() + "," + redirect);
		try
		{
			mApp.tap(HelpInfo.HelpSearch_Location);
			LocationSearchDialogCrossPlatform dlg = mApp.waitFor(LocationSearchDialogCrossPlatform.class);
			((TextField) dlg.get(0)).setString("rax");
			dlg.commandAction(MyGetValueDialog.CMD_OK, dlg);
			ListLegacy hits = mApp.waitFor(ListLegacy.class);
			Set<String> found = new HashSet<String>();
			for (int i = 0; i < hits.size(); i++)
				found.add(hits.getString(i));
			assertEquals(set("Raxkircherl", "Rax Alpe"), found);
		}
		finally
		{
			server.stop();
		}
	}

	/** Save > Download places, once it lists the download server's database. */
	private DownloadDialog downloadPlaces() throws Exception
	{
		mApp.tap(HelpInfo.HelpStoreOperations_StoreLocations);
		final DownloadDialog dlg = mApp.waitFor(DownloadDialog.class);
		until("the server's list", () -> dlg.size() == 1);
		return dlg;
	}

	@Test
	public void placesDatabaseDownloadedIsShownAndGoneOnceDeleted() throws Exception
	{
		// the download server's places database and its list
		File served = tmp.newFolder("net", "locationdb"), db = new File(served, "tirol.db");
		SqlMapObjectStore tirol = new SqlMapObjectStore(Database.openOrCreate(db.getPath()));
		tirol.saveOrUpdateMapObject(new Poi("Zirbenhuette", Hut, here(0.01, 0)));
		tirol.close();
		Files.write(new File(served, "index2.mf").toPath(), ("item0.name=tirol\nitem0.desc=Tirol\nitem0.url=tirol.db\nitem0.path=pois/tirol.db\nitem0.length="
				+ db.length() + "\n").getBytes("UTF-8"));
		ContentServer server = new ContentServer(tmp.getRoot(), 0);
		// the POI server's webcam of the place; its answer to the start's query is on its way until the database is deleted
		PoiServerStandIn poiServer = new PoiServerStandIn();
		poiServer.addPoi("c1", "Webcam", OsmCategories.getInstance().GENERAL_CAMERA.getCategory(), here(-0.01, 0).getLatitude(), here(0, 0).getLongitude());
		poiServer.start();
		CountDownLatch slowNet = busy(ExecutorId.POI_PROVIDER_TASK_NET_ID);
		start();
		drawn(0);
		String redirect = System.getProperty(Connector.REDIRECT_PROPERTY);
		System.setProperty(Connector.REDIRECT_PROPERTY, "downloads.example=" + server.getUrl() + ",poi-server.example=" + poiServer.getUrl() + "," + redirect);
		try
		{
			DownloadDialog dlg = downloadPlaces();
			((ChoiceGroup) dlg.get(0)).setSelectedIndex(0, true);
			Field download = DownloadDialog.class.getDeclaredField("CommandDownload");
			download.setAccessible(true);
			dlg.commandAction((Command) download.get(null), dlg);
			assertEquals(set("Zirbenhuette"), names(drawn(1)));

			// the dialog again: the downloaded database's delete button, confirmed
			dlg = downloadPlaces();
			((HorizontalGrouper) dlg.get(0)).mGroupedItems[1].mItem.fireCommand(ListLegacy.SELECT_COMMAND);
			mApp.frame();
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			drawn(0);
			assertFalse(new File(dir("pois"), "tirol.db").exists());
			// the network's answer: its webcam, without the deleted database's POIs
			slowNet.countDown();
			assertEquals(set("Webcam"), names(drawn(1)));
		}
		finally
		{
			slowNet.countDown();
			poiServer.stop();
			server.stop();
			System.setProperty(Connector.REDIRECT_PROPERTY, redirect);
		}
	}

	@Test
	public void oldPoiDatabaseIsUpdatedAndOldWaypointsImported() throws Exception
	{
		// a user database of the older scheme (version 1, no Modified/Synchronized), a category from before the waypoints
		IDatabase db = Database.openOrCreate(new File(dir("pois"), "storage.db").getPath());
		String[] cols = DbScheme.tPointIndex.columnNames, types = DbScheme.tPointIndex.columnTypes;
		db.executeSql("CREATE TABLE " + DbScheme.tDbSchemeMetaInfo.tableName + " (" + DbScheme.tDbSchemeMetaInfo.dbSchemeVersionName + " REAL)");
		db.executeSql("INSERT INTO " + DbScheme.tDbSchemeMetaInfo.tableName + " VALUES (1)");
		db.executeSql(SqlHelper.createTableStatement(DbScheme.tPointIndex.tableName, Arrays.copyOf(cols, cols.length - 2), Arrays.copyOf(types, types.length - 2), true));
		db.executeSql(SqlHelper.createTableStatement(DbScheme.tPointIndexPhonemes.tableName, DbScheme.tPointIndexPhonemes.columnNames, DbScheme.tPointIndexPhonemes.columnTypes, false, true));
		ContentValues row = new ContentValues();
		row.put("ID", java.util.UUID.randomUUID().toString());
		for (int i = 0; i < 10; i++)
			row.put("ClusterIndex" + i, i == 0 ? 0 : -1);
		row.put("Latitude", here(0, 0).getLatitude());
		row.put("Longitude", here(0, 0).getLongitude());
		row.put("Altitude", 0);
		row.put("Type", 1);
		row.put("Category", 5);
		row.put("Name", "Old cabin");
		db.insert(DbScheme.tPointIndex.tableName, row);
		db.close();
		// and a track file of waypoints of the old app
		File trk = new File(dir("pois"), "old.trk");
		Files.write(trk.toPath(), ("[track]\nname=old\nw " + here(0.001, 0).getLatitude() + " " + here(0, 0).getLongitude() + " 600.0 1718000090 Well\n").getBytes("UTF-8"));

		// the provider's worker is busy at the start: the map's loads are queued after the schema update and the import
		CountDownLatch busy = busy(ExecutorId.POI_PROVIDER_TASK_ID);
		start();
		busy.countDown();
		until("imported", () -> Application.getInstance().getApplicationState().getLegacyPoisAlreadyImportet());
		PoiStorageBase user = PoiProvider.getInstance().getPoiStorages().elementAt(1);
		assertEquals(Waypoint, search(user, "old cabin")[0].getCategory());
		assertEquals(1, search(user, "well").length);
		assertFalse(trk.exists());
		assertTrue(new File(dir("pois"), "_old.trk").exists());
	}

	@Test
	public void overlayFileOpenedIsDrawnAtItsPlace() throws Exception
	{
		start();
		// a magenta line, 20 px wide, across the middle of the test map's bottom-right zoom-13 tile (yellow)
		MapDescriptor z13 = ((MapAtlas) MapAtlas.getMapByNickName("Testkarte")).getMapDescriptor(0);
		int x = 4355 * 256 + 128, y = 2873 * 256 + 128;
		Coordinate a = z13.toCoordinate(x - 60, y), b = z13.toCoordinate(x + 60, y);
		Files.write(new File(dir("overlays"), "line.ovl").toPath(), ("[Overlay]\nSymbols=1\n[Symbol 1]\nTyp=3\nCol=8\nSize=120\nPunkte=2\nXKoord0=" + a.getLongitude()
				+ "\nYKoord0=" + a.getLatitude() + "\nXKoord1=" + b.getLongitude() + "\nYKoord1=" + b.getLatitude() + "\n").getBytes("ISO-8859-1"));
		// opened as the Overlay plugin's dialog does; the plugin itself stays behind its licence, which the app refuses
		TiledMapPostprocessorManager.getInstance().openOverlayFiles(new String[] { "line.ovl" });
		Application.getInstance().getMap().refreshApp();
		Application.getInstance().getMap().setLocationWithReason(SetLocationReason.GotoWaypoint, z13.toCoordinate(x, y));
		until("the line over the map's centre", () -> (mApp.mBitmap.getPixel(MapComponentAdapter.mXCenter + 30, MapComponentAdapter.mYCenter) & 0xffffff) == 0xFF00FF);
		assertEquals(0xFFFF00, mApp.mBitmap.getPixel(MapComponentAdapter.mXCenter + 30, MapComponentAdapter.mYCenter + 30) & 0xffffff);
	}

	@Test
	public void navCommandChosenInTheWaypointEditorIsStored() throws Exception
	{
		start();
		mApp.tap(HelpInfo.HelpPois_Add);
		WaypointView view = mApp.waitFor(WaypointView.class);
		((TextField) view.get(0)).setString("Fork");
		int nav = -1;
		for (int i = 0; i < view.size(); i++)
			if (view.get(i) instanceof SimpleButton && ("> " + StringTable.mNavPoi_GroupTitle).equals(((SimpleButton) view.get(i)).getText()))
				nav = i;
		view.get(nav).fireCommand(ListLegacy.SELECT_COMMAND); // opens the navigation group
		((HorizontalGrouper) view.get(nav + 1)).mGroupedItems[0].mItem.fireCommand(ListLegacy.SELECT_COMMAND);
		RichList commands = mApp.waitFor(RichList.class);
		commands.onRowClicked(NavCommandType.getAll().indexOf(NavCommandTypeDefinitions.TurnRight));
		mApp.waitFor(WaypointView.class);
		view.commandAction(WaypointView.CMD_OK, view);

		until("stored", () -> search(PoiProvider.getInstance().getPoiStorages().elementAt(1), "fork").length == 1);
		Poi poi = search(PoiProvider.getInstance().getPoiStorages().elementAt(1), "fork")[0].getPoi();
		assertEquals(NavCommandTypeDefinitions.TurnRight, poi.getNavCommand().getNavCommandType());
		assertEquals(OsmCategories.getInstance().GENERAL_NAVPOINT.getCategory(), poi.getCategory());
	}

	@Test
	public void navPointDistanceEditedInTheSettingsIsKeptAndUsed() throws Exception
	{
		resetNavDefaults();
		start();
		mApp.tap(HelpInfo.HelpDefault_Properties);
		PropertyViewerMe dlg = mApp.waitFor(PropertyViewerMe.class);
		TextField metres = null, seconds = null;
		for (int i = 0; i < dlg.size(); i++)
			if (dlg.get(i) instanceof TextField && StringTable.mTrackProp_NavPointDistanceM.equals(dlg.get(i).getLabel()))
				metres = (TextField) dlg.get(i);
			else if (dlg.get(i) instanceof TextField && StringTable.mTrackProp_NavPointDistanceS.equals(dlg.get(i).getLabel()))
				seconds = (TextField) dlg.get(i);
		assertEquals("100", metres.getString());
		metres.setString("50");
		metres.notifyStateChanged();
		seconds.setString("20");
		seconds.notifyStateChanged();
		mApp.frame();

		AlgorithmicDistance d = NavDefaults.getInstance().getShowNavPointDistance();
		assertEquals(50, d.getDistanceInMeters(0));
		assertEquals(200, d.getDistanceInMeters(10)); // 20 s at 10 m/s
		assertEquals("50", new PropertyManagerMe(StringTable.mProperties, "properties").getProperty(NavDefaults.PROPERTY_WAYPOINT_NAV_DISTANCE_METERS));
	}
}
