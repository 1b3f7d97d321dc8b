package fendelor.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import shared.onyx.io.FileIo;
import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.gui.PoiCategoriesView;
import shared.onyx.microedition.lcdui.CheckBoxItem;
import shared.onyx.track.Track;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IAppCommand;

import fendelor.apps.common.AppCommandExecutionList;
import fendelor.apps.common.Application;
import fendelor.apps.common.PhoneInfo;
import fendelor.apps.common.OpenTrackReason;
import fendelor.apps.common.SetLocationReason;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.LayerCanvas;
import fendelor.gui.MenuBar;
import fendelor.gui.MyGetValueDialog;
import fendelor.history.HistoryManager;
import fendelor.history.LocationEntry;
import fendelor.location.Compass;
import fendelor.location.CoordinateDialog;
import fendelor.location.CoordinateUtil;
import fendelor.location.LocationProvider;
import fendelor.location.LocationSearchDialogCrossPlatform;
import fendelor.poi.PoiProvider;
import fendelor.test.AppTestRunner;
import fendelor.track.TrackManagementDialog;
import fendelor.track.TrackSelectDialog;
import fendelor.test.StartedApp;
import fendelor.util.Icons;
import fendelor.util.PropertyManagerMe;
import platform.gui.SunTimeChoice;
import platform.map.MapLayer2D;
import standin.ContentServer;
import standin.GeocodingServer;
import standin.GlSurfaceHost;

/**
 * The map jobs from the started app (the test map of src/test/resources/testmap, OSM zoom 13 and 12 around Innsbruck):
 * M1/M14 tiles shown, panned, zoomed, scale; M2 reticle; M3 lock and POS buttons; M4 position popup; M5 layer switch;
 * M6 map management; M10 map choice for a track; M11/M12 area download and the preload-info list; M13 open tiled maps
 * with a virtual detail level; M15 coordinate format; M16 place search; M17 destination; M18 shade time; M20 altitude.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapJobsFromStartTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private StartedApp mApp;

	@Before
	public void start() throws Exception
	{
		mApp = new StartedApp();
	}

	@After
	public void stop() throws Exception
	{
		GuiMaster.setLayerCanvasDisplay();
		mApp.stop();
	}

	private static int pixel(Image img, int x, int y)
	{
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/** A PNG tile of size s in four coloured quadrants (top-left, top-right, bottom-left, bottom-right). */
	private static void tile(File f, int s, int... quadrants) throws Exception
	{
		Bitmap b = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		Paint p = new Paint();
		for (int i = 0; i < 4; i++)
		{
			p.setColor(0xff000000 | quadrants[i]);
			c.drawRect((i % 2) * s / 2, (i / 2) * s / 2, (i % 2 + 1) * s / 2, (i / 2 + 1) * s / 2, p);
		}
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** A touch on the map screen's canvas, as the device's screen gives it. */
	private void touch(int action, int x, int y) throws Exception
	{
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		GuiMaster.getInstance().mLayerCanvas.dispatchTouchEvent(e);
		e.recycle();
	}

	private void tapAt(int x, int y) throws Exception
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		mApp.frame();
	}

	/** The corner of the test map's four zoom-13 tiles (red, green / blue, yellow). */
	private static Coordinate corner() throws Exception
	{
		return ((MapAtlas) MapAtlas.getMapByNickName("Testkarte")).getMapDescriptor(0).toCoordinate(4355 * 256, 2873 * 256);
	}

	/** Search > Search place, online through the geocoding stand-in: the hit chosen moves the map there and is kept in the history. */
	@Test
	public void searchMovesTheMapToThePlace() throws Exception
	{
		Coordinate c = corner();
		File places = tmp.newFile("places.txt");
		Files.write(places.toPath(), ("Innsbruck Hbf;" + c.getLatitude() + ";" + c.getLongitude() + ";AT\n").getBytes("UTF-8"));
		GeocodingServer geo = new GeocodingServer(places, 0);
		String redirect = System.getProperty(Connector.REDIRECT_PROPERTY);
		System.setProperty(Connector.REDIRECT_PROPERTY, redirect.replaceAll("maps.googleapis.com=[^,]*", "maps.googleapis.com=" + geo.getUrl()));
		try
		{
			mApp.tap(HelpInfo.HelpSearch_Location);
			LocationSearchDialogCrossPlatform dlg = mApp.waitFor(LocationSearchDialogCrossPlatform.class);
			((TextField) dlg.get(0)).setString("Innsbruck");
			dlg.commandAction(MyGetValueDialog.CMD_OK, dlg);
			ListLegacy hits = mApp.waitFor(ListLegacy.class);
			assertEquals("Innsbruck Hbf", hits.getString(0));
			hits.onRowClicked(0);
			mApp.frame();
		}
		finally
		{
			geo.stop();
			System.setProperty(Connector.REDIRECT_PROPERTY, redirect);
		}
		Coordinate at = Application.getInstance().getMapLayer().getLocation();
		assertEquals(c.getLatitude(), at.getLatitude(), 1e-4);
		assertEquals(c.getLongitude(), at.getLongitude(), 1e-4);
		// S18: the chosen place heads the history
		assertEquals("Innsbruck Hbf", ((LocationEntry) HistoryManager.mInstance.getEntries()[0]).getName());
	}

	private static GuiLayer gui()
	{
		return (GuiLayer) Application.getInstance().getGui();
	}

	private static IMapLayer map()
	{
		return Application.getInstance().getMapLayer();
	}

	/** The map moved to c as a search hit moves it, then frames until its tiles are drawn. */
	private Coordinate atCorner() throws Exception
	{
		Coordinate c = corner();
		Application.getInstance().getMap().setLocationWithReason(SetLocationReason.GotoWaypoint, c);
		tilesDrawn();
		return c;
	}

	/** Frames until the 2D map has its tiles, then one to draw them. */
	private void tilesDrawn() throws Exception
	{
		MapBase m = ((MapLayer2D) map()).mMap;
		mApp.frame();
		for (int i = 0; i < 60 && (!m.hasMapView() || m.isMapLoading()); i++)
			mApp.frame();
		mApp.frame();
	}

	/** A pixel of the window, around the centre of the map canvas. */
	private int px(int dx, int dy)
	{
		return mApp.mBitmap.getPixel(MapComponentAdapter.mXCenter + dx, MapComponentAdapter.mYCenter + dy) & 0xffffff;
	}

	private void drag(int x, int y, int dy) throws Exception
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, x, y + i * dy / 4);
		touch(MotionEvent.ACTION_UP, x, y + dy);
		mApp.frame();
	}

	private void tapButton(Object button, int dy) throws Exception
	{
		int s = MIDlet.dpToPx(44);
		tapAt((Integer) StartedApp.field(button, "mX") + s / 2, (Integer) StartedApp.field(button, "mY") + s / 2 + dy);
	}

	/** M1/M14: the started app shows the test map's decoded tiles where the map is moved; a drag pans it, the "-" button zooms out, the scale follows. */
	@Test
	public void mapShowsTilesPansAndZooms() throws Exception
	{
		assertEquals(IMapLayer.EMapType.MAP_TYPE_2D, map().getMapType());
		assertEquals("Testkarte", map().getOpenedMap().getMapName());
		Coordinate c = atCorner();
		assertEquals(0xFF0000, px(-40, -40));
		assertEquals(0x00FF00, px(40, -40));
		assertEquals(0x0000FF, px(-40, 40));
		assertEquals(0xFFFF00, px(40, 40));
		ScaleOverlay scale = (ScaleOverlay) StartedApp.field(gui(), "mScaleOverlay");
		assertEquals("1 km", scale.getText());

		// a drag of 80 px down pans the map north: the blue/yellow tiles come up under the centre
		drag(100, 150, 80);
		tilesDrawn();
		Coordinate panned = map().getLocation();
		assertTrue(panned.getLatitude() > c.getLatitude());
		assertEquals(c.getLongitude(), panned.getLongitude(), 1e-6);
		assertEquals(0xFF0000, px(-20, 40));

		// "-" of the scale buttons: the overview level (grey), same place
		int s = MIDlet.dpToPx(44);
		tapButton(scale, s + s / 4);
		for (int i = 0; i < 100 && px(20, 20) != 0x808080; i++)
			mApp.frame();
		assertEquals(1, ((MapLayer2D) map()).getCurrentMapIdx());
		assertEquals(0x808080, px(20, 20));
		assertEquals("2 km", scale.getText());
		assertEquals(panned.getLatitude(), map().getLocation().getLatitude(), 1e-6);
	}

	/** The map moved so that the corner of the four zoom-13 tiles lies d map pixels right of and below the centre. */
	private void nearCorner(int d) throws Exception
	{
		Coordinate c = ((MapAtlas) MapAtlas.getMapByNickName("Testkarte")).getMapDescriptor(0).toCoordinate(4355 * 256 - d, 2873 * 256 - d);
		Application.getInstance().getMap().setLocationWithReason(SetLocationReason.GotoWaypoint, c);
		tilesDrawn();
	}

	/** M1, M6: "+" past the top level (digital zoom x2) and the prescale x4 of the Maps tab draw the tiles scaled about the centre. */
	@Test
	public void digitalZoomAndPrescaleDrawTheTilesScaled() throws Exception
	{
		// the corner 20 px off the centre: red (top left) up to 20 px at x1, 40 px at x2, 80 px at x4
		nearCorner(20);
		assertEquals(0xFFFF00, px(30, 30));
		tapButton(StartedApp.field(gui(), "mScaleOverlay"), 0);
		assertEquals(2, map().getScale());
		redDrawnAt(30);
		assertEquals(0xFFFF00, px(50, 50));

		MapManagementDialog maps = mapsTab();
		MapDescriptorBase atlas = map().getOpenedMap();
		command(maps, "mCmdMapScale");
		FormLegacy choice = mApp.waitFor(FormLegacy.class);
		((ChoiceGroup) choice.get(0)).setSelectedIndex(2, true); // x4
		choice.fireCommand(AlertBox.CONTINUING);
		// the map is closed, then the prescale set, in the background
		for (int i = 0; i < 10 && atlas.getPreScale() != 2; i++)
			mApp.frame();
		// opened, and the tab hidden once the opening (in the background) is done
		command(mapsTab(), "mSelCommand");
		for (int i = 0; i < 10 && (!map().isOpen() || StartedApp.field(gui(), "mCurrentOverlayDisplayable") != null); i++)
			mApp.frame();
		nearCorner(20);
		assertEquals(4, map().getScale());
		redDrawnAt(70);
		assertEquals(0xFFFF00, px(90, 90));
	}

	/** Frames until the red tile (top left) is drawn at d, d from the centre (the scaled frame). */
	private void redDrawnAt(int d) throws Exception
	{
		for (int i = 0; i < 60 && px(d, d) != 0xFF0000; i++)
			mApp.frame();
		assertEquals(0xFF0000, px(d, d));
	}

	private void key(int action, int code, int repeat) throws Exception
	{
		long t = SystemClock.uptimeMillis();
		GuiMaster.getInstance().mLayerCanvas.dispatchKeyEvent(new KeyEvent(t, t, action, code, repeat));
	}

	/** M1: each short press of the d-pad pans the map; only a key held (repeated) turns it. */
	@Test
	public void dPadPansOnEachPressAndTurnsTheMapOnlyWhenHeld() throws Exception
	{
		atCorner();
		for (int i = 0; i < 3; i++)
		{
			double lat = map().getLocation().getLatitude();
			key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 0);
			key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN, 0);
			mApp.frame();
			assertTrue("press " + i + " pans south", map().getLocation().getLatitude() < lat);
			assertEquals("north stays up", 0, Compass.getOrientation());
		}
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 0);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 1);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN, 0);
		mApp.frame();
		assertEquals("held down: south up", 3, Compass.getOrientation());
	}

	private static final int PANE_X = 240, PANE_Y = 20;

	/** M4: a tap on the info pane tells the map centre's position; M2: a second one at once turns the reticle on, drawn over the map. */
	@Test
	public void infoPaneTapTellsThePositionAndATwoTapTurnsTheReticleOn() throws Exception
	{
		Coordinate c = atCorner();
		tapAt(PANE_X, PANE_Y);
		for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++)
			mApp.frame();
		assertEquals(StringTable.mPositionInfos + "\n" + CoordinateUtil.toTab(c), ShadowToast.getTextOfLatestToast());
		assertFalse(map().isReticleEnabled());

		Bitmap before = mApp.mBitmap.copy(Bitmap.Config.ARGB_8888, false);
		tapAt(PANE_X, PANE_Y);
		assertTrue(map().isReticleEnabled());
		mApp.frame();
		// the reticle's centre point (a device without compass draws no rose) is drawn
		int changed = 0;
		for (int y = -20; y < 20; y++)
			for (int x = -20; x < 20; x++)
				if (before.getPixel(MapComponentAdapter.mXCenter + x, MapComponentAdapter.mYCenter + y) != px(x, y))
					changed++;
		assertTrue(changed > 50);
	}

	/** M2: fixes of the phone's own GPS with speed and bearing (east) turn the reticle's direction pointer east. */
	@Test
	public void gpsCourseTurnsTheDirectionPointer() throws Exception
	{
		LocationManager lm = mApp.openGps();
		try
		{
			Coordinate c = corner();
			movingFix(lm, c, 90);
			movingFix(lm, c, 90);
			pos();
			assertTrue(map().isReticleEnabled());
			tilesDrawn();
			assertEquals(90, Compass.getCourse());
			// the pointer (blue) east of the centre, over the yellow tile; none north, over the green one
			int a = MIDlet.dpToPx(12), b = MIDlet.dpToPx(2);
			assertEquals(MapSymbols.COLOR_BLUE & 0xffffff, px(a, b));
			assertEquals(0x00FF00, px(b, -a));
		}
		finally
		{
			Application.getInstance().closeGPS();
		}
	}

	/** M15: Home > Properties, coordinate format UTM: the position is told in UTM. */
	@Test
	public void coordinateFormatSettingShowsThePositionInUtm() throws Exception
	{
		atCorner();
		try
		{
			mApp.property(StringTable.mPropCoordinateFormat, 4); // UTM
			tapAt(PANE_X, PANE_Y);
			for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++)
				mApp.frame();
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(StringTable.mPositionInfos + "\n32T\nE "));
		}
		finally
		{
			Coordinate.STD_COORDINATE_FORMAT = Coordinate.DD_MM_SS;
		}
	}

	/** M3: the lock button holds the map against drags until it is tapped again. */
	@Test
	public void lockButtonHoldsTheMap() throws Exception
	{
		Coordinate c = atCorner();
		LockButton lock = gui().getLockButton();
		tapButton(lock, 0);
		assertTrue(lock.isLocked());
		drag(100, 150, 80);
		assertEquals(c.getLatitude(), map().getLocation().getLatitude(), 1e-9);
		tapButton(lock, 0);
		assertFalse(lock.isLocked());
		drag(100, 150, 80);
		assertTrue(map().getLocation().getLatitude() > c.getLatitude());
	}

	/** Home > Maps: frames until the layer-switch tabs are shown. */
	private LayerSwitchTabs layerSwitch() throws Exception
	{
		mApp.tap(HelpInfo.HelpDefault_LayerSwitch);
		for (int i = 0; i < 60 && StartedApp.field(gui(), "mCurrentOverlayDisplayable") == null; i++)
			mApp.frame();
		LayerSwitchTabs tabs = (LayerSwitchTabs) StartedApp.field(gui(), "mCurrentOverlayDisplayable");
		assertNotNull("the layer switch is shown", tabs);
		return tabs;
	}

	private static int row(ListLegacy list, String text)
	{
		int row = list.getItemIdByItemName(text);
		assertTrue(text + " in the list", row >= 0);
		return row;
	}

	/** M5: Home > Maps shows the tabs Maps (the installed map), POIs (their switch works) and Display (the other views). */
	@Test
	public void layerSwitchShowsMapsPoisAndDisplayTabs() throws Exception
	{
		LayerSwitchTabs tabs = layerSwitch();
		MapManagementDialog maps = (MapManagementDialog) StartedApp.field(tabs, "mMapManagementDialog");
		for (int i = 0; i < 60 && maps.getItemIdByItemName("Testkarte") < 0; i++)
			mApp.frame();
		// on the first opening too, the row is marked as the opened map covering the place
		Image open = Icons.getMapDialogIcon(false, true, true);
		for (int i = 0; i < 60 && maps.getItem(row(maps, "Testkarte")).mIcon != open; i++)
			mApp.frame();
		assertSame(open, maps.getItem(row(maps, "Testkarte")).mIcon);

		PoiCategoriesView pois = (PoiCategoriesView) StartedApp.field(tabs, "mPoiCategories");
		CheckBoxItem visible = (CheckBoxItem) pois.get(0);
		assertEquals(PoiProvider.getInstance().getPoisEnabled(), visible.isSelected());
		boolean was = visible.isSelected();
		visible.setSelectedIndex(!was);
		visible.notifyStateChanged();
		assertEquals(!was, PoiProvider.getInstance().getPoisEnabled());

		AppCommandExecutionList display = (AppCommandExecutionList) StartedApp.field(tabs, "mAppCommands");
		assertTrue(display.getItemIdByItemName(HelpInfo.HelpMapOperations_SwitchTo3d.getName()) >= 0);
		assertTrue(display.getItemIdByItemName(HelpInfo.HelpMapOperations_SwitchToVtm.getName()) >= 0);
		assertEquals(-1, display.getItemIdByItemName(HelpInfo.HelpMapOperations_SwitchTo2d.getName()));
	}

	/** M5: the maps as an earlier start found them (nothing read anew): on the first opening the row is marked as the opened map covering the place. */
	@Test
	public void layerSwitchMarksTheOpenedMapWhenTheMapsAreUnchanged() throws Exception
	{
		PropertyManagerMe.getInstance().setProperty(MapManagementDialog.PROPERTY_MAPS_HASH, MapAtlas.getMapsHash() + "");
		MapManagementDialog maps = mapsTab();
		Image open = Icons.getMapDialogIcon(false, true, true);
		for (int i = 0; i < 60 && maps.getItem(row(maps, "Testkarte")).mIcon != open; i++)
			mApp.frame();
		assertSame(open, maps.getItem(row(maps, "Testkarte")).mIcon);
	}

	/** Home > Maps, the Maps tab once it lists the test map. */
	private MapManagementDialog mapsTab() throws Exception
	{
		MapManagementDialog maps = (MapManagementDialog) StartedApp.field(layerSwitch(), "mMapManagementDialog");
		for (int i = 0; i < 60 && maps.getItemIdByItemName("Testkarte") < 0; i++)
			mApp.frame();
		return maps;
	}

	/** Close map in the Maps tab, until the map is closed and the tab hidden. */
	private void closeMap(MapManagementDialog maps) throws Exception
	{
		maps.commandAction((Command) StartedApp.field(maps, "mCloseCommand"), maps);
		for (int i = 0; i < 10 && (map().isOpen() || StartedApp.field(gui(), "mCurrentOverlayDisplayable") != null); i++)
			mApp.frame();
		assertFalse(map().isOpen());
	}

	private boolean netRow(MapManagementDialog maps) throws Exception
	{
		int r = row(maps, "Testkarte");
		MapDescriptorBase[] found = (MapDescriptorBase[]) StartedApp.field(maps, "mGpsMaps");
		return r >= 0 && maps.getItem(r).mId >= 0 && maps.getItem(r).mId < found.length && (found[maps.getItem(r).mId].mType & 4) != 0;
	}

	private void command(MapManagementDialog maps, String command) throws Exception
	{
		maps.setSelectedIndex(row(maps, "Testkarte"), true);
		maps.commandAction((Command) StartedApp.field(maps, command), maps);
		mApp.frame();
	}

	/** M6: in the Maps tab the map is closed, opened again, prescaled (kept per map) and deleted (its folder goes). */
	@Test
	public void mapManagementClosesOpensPrescalesAndDeletes() throws Exception
	{
		Coordinate c = atCorner();
		MapManagementDialog maps = mapsTab();
		MapAtlas atlas = (MapAtlas) map().getOpenedMap();
		closeMap(maps);

		maps = mapsTab();
		command(maps, "mSelCommand");
		// it opens in the background: until it stands somewhere
		for (int i = 0; i < 10 && (!map().isOpen() || map().getLocation() == null); i++)
			mApp.frame();
		assertEquals(atlas, map().getOpenedMap());
		// opened again where the user was
		assertEquals(c.getLatitude(), map().getLocation().getLatitude(), 1e-4);
		assertEquals(c.getLongitude(), map().getLocation().getLongitude(), 1e-4);

		command(maps, "mCmdMapScale");
		FormLegacy choice = mApp.waitFor(FormLegacy.class);
		((ChoiceGroup) choice.get(0)).setSelectedIndex(1, true); // x2
		choice.fireCommand(AlertBox.CONTINUING);
		for (int i = 0; i < 10 && atlas.getPreScale() != 1; i++)
			mApp.frame();
		assertEquals(1, atlas.getPreScale());
		assertFalse(map().isOpen());

		File dir = new File(Environment.getExternalStorageDirectory(), "navbr/maps/testmap");
		assertTrue(dir.isDirectory());
		maps = mapsTab();
		command(maps, "mDelCommand");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 10 && (i < 2 || dir.exists() || Display.getDisplay(null).getCurrent() instanceof FormLegacy); i++)
			mApp.frame();
		assertFalse(dir.exists());
		assertFalse("the deletion's progress form goes", Display.getDisplay(null).getCurrent() instanceof FormLegacy);
		assertNull(MapAtlas.getMapByNickName("Testkarte"));
	}

	/** M6: a map put into a group (kept in maps_group) is listed under it and opened from there. */
	@Test
	public void mapInAGroupIsListedUnderItAndOpened() throws Exception
	{
		MapManagementDialog maps = mapsTab();
		command(maps, "mAddMapToGroupCommand");
		MapGroupDialog group = mApp.waitFor(MapGroupDialog.class);
		((TextField) group.get(0)).setString("Alpen");
		group.commandAction(MyGetValueDialog.CMD_OK, group);
		mApp.frame();
		assertTrue(PropertyManagerMe.getInstance().getProperty(MapManagementDialog.PROPERTY_MAPS_GROUP).contains("Alpen,Testkarte"));
		assertTrue(row(maps, "Alpen") < row(maps, "Testkarte"));

		closeMap(maps);
		maps = mapsTab();
		assertTrue(row(maps, "Alpen") < row(maps, "Testkarte"));
		command(maps, "mSelCommand");
		for (int i = 0; i < 10 && (!map().isOpen() || StartedApp.field(gui(), "mCurrentOverlayDisplayable") != null); i++)
			mApp.frame();
		assertTrue(map().isOpen());
		assertEquals("Testkarte", map().getOpenedMap().getMapName());
	}

	/** M17: Waypoints > Set destination, a coordinate 5.6 km north: the map shows it, and from elsewhere points there telling distance and direction. */
	@Test
	public void destinationPointIsShownWithDistanceAndDirection() throws Exception
	{
		Coordinate c = atCorner();
		mApp.tap(HelpInfo.HelpPois_SetDestPt);
		CoordinateDialog dlg = mApp.waitFor(CoordinateDialog.class);
		((TextField) dlg.get(0)).setString((c.getLatitude() + 0.05) + "," + c.getLongitude());
		dlg.commandAction(MyGetValueDialog.CMD_OK, dlg);
		mApp.frame();
		tilesDrawn();
		Track dest = Application.getInstance().getTrack().getOpenedTrackApp();
		assertEquals(1, dest.getPointCount());
		assertEquals(c.getLatitude() + 0.05, dest.getTrackPoint(0).getLatitude(), 1e-5);
		assertEquals(c.getLatitude() + 0.05, map().getLocation().getLatitude(), 1e-4);
		// back at the start, the map points to the destination
		atCorner();
		String[] info = gui().getInfoPaneText(1);
		assertNotNull("the destination in the info pane", info);
		assertTrue(String.join(" ", info), String.join(" ", info).startsWith(StringTable.mDestinationPointIn + " 5.6 " + StringTable.mKilometerShort + " 0\u00b0"));
		// Waypoints > Clear destination: the distance goes from the info pane too
		mApp.tap(HelpInfo.HelpPois_ClearDestPt);
		mApp.frame();
		assertNull(Application.getInstance().getTrack().getOpenedTrackApp());
		assertNull(gui().getInfoPaneText(1));
	}

	/**
	 * M17, L5: navigation to a coordinate, the Start navigation plugin's command. Without the licence it is bound to,
	 * the start does not start it (the licence stays refused); its dialog, shown over the map as the plugin shows it
	 * (showDisplayable(null)), sets the destination on OK and goes.
	 */
	@Test
	public void navigationToACoordinateSetsTheDestinationAndTheDialogGoes() throws Exception
	{
		Coordinate c = atCorner();
		for (IAppCommand cmd : Application.getInstance().getAppCommandManager().getAllAppCommands())
			assertNotSame("not started without its licence", HelpInfo.HelpStartNavigation, cmd.getHelpInfo());
		try
		{
			new CoordinateDialog("Zielpunkt", null)
			{
				@Override
				protected boolean onValueEntered(Coordinate coord)
				{
					hideDisplayable();
					Application.getInstance().getTrack().setLocationAsDestination(coord, OpenTrackReason.ByUserDirectly);
					return false;
				}
			}.showDisplayable(null);
			CoordinateDialog dlg = mApp.waitFor(CoordinateDialog.class);
			((TextField) dlg.get(0)).setString((c.getLatitude() + 0.05) + "," + c.getLongitude());
			dlg.commandAction(MyGetValueDialog.CMD_OK, dlg);
			mApp.waitFor(LayerCanvas.class);
			assertEquals(c.getLatitude() + 0.05, Application.getInstance().getTrack().getOpenedTrackApp().getTrackPoint(0).getLatitude(), 1e-5);
		}
		finally
		{
			Application.getInstance().getTrack().closeTrackApp();
		}
	}

	/** Start in the preloader's form, then frames until its thread has ended and the alert telling the result is shown. */
	private String preload(TileMapPreloader load) throws Exception
	{
		Object before = ShadowAlertDialog.getLatestDialog();
		load.commandAction(MapPreloader.START, load);
		for (int i = 0; i < 200 && (StartedApp.field(load, "mThread") != null || ShadowAlertDialog.getLatestDialog() == before); i++)
			mApp.frame();
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotSame("the result is told", before, alert);
		alert.dismiss();
		return String.valueOf(((ShadowAlertDialog) shadowOf(alert)).getMessage());
	}

	/**
	 * M11, M12: Save > Download map area fetches the shown area's tiles of a net map from the tile server (the content
	 * stand-in) into the map's folder, and the area is kept in the preload-info list (<app>/preloadinfo.txt); a download
	 * whose every tile failed is told and kept as failed; Save > Delete map area deletes them again; Save > Download map:
	 * total offers the free net map and downloads all its tiles, and no longer once it is deleted; Save > Download map
	 * along track offers the opened track's area.
	 */
	@Test
	public void areaOfANetMapIsDownloadedListedAndDeleted() throws Exception
	{
		// the test map as a net map without tiles (the app tells net maps by "/net/" in their path)
		File maps = new File(Environment.getExternalStorageDirectory(), "navbr/maps");
		File net = new File(maps, "net/testmap");
		for (String mf : new String[] { "atlas.mf", "z13/map.mf", "z12/map.mf" })
		{
			new File(net, mf).getParentFile().mkdirs();
			StartedApp.copy(new File("src/test/resources/testmap", mf), new File(net, mf));
		}
		FileIo.delete("file://" + new File(maps, "testmap").getAbsolutePath() + "/", null);
		File served = tmp.newFolder("tiles");
		for (String t : new String[] { "13/4354/2872", "13/4355/2872", "13/4354/2873", "13/4355/2873", "12/2177/1436" })
		{
			new File(served, t).getParentFile().mkdirs();
			StartedApp.copy(new File("src/test/resources/testmap/z" + t.substring(0, 2) + "/" + t + ".npg"), new File(served, t + ".png"));
		}
		ContentServer tiles = new ContentServer(served, 0);
		ContentServer none = new ContentServer(tmp.newFolder("none"), 0);
		String redirect = System.getProperty(Connector.REDIRECT_PROPERTY);
		System.setProperty(Connector.REDIRECT_PROPERTY, redirect + ",tile.example=" + tiles.getUrl());
		Field pim = PreloadInfoManager.class.getDeclaredField("mInstance");
		pim.setAccessible(true);
		pim.set(null, null);
		try
		{
			// the maps found anew, the net map opened from the Maps tab
			MapManagementDialog tab = mapsTab();
			// until the tab's row of the map stands for the net map found
			for (int i = 0; i < 60 && !netRow(tab); i++)
				mApp.frame();
			command(tab, "mSelCommand");
			// it opens in the background: until the tab is hidden once that is done
			for (int i = 0; i < 60 && !(map().isOpen() && (map().getOpenedMap().mType & 4) != 0 && StartedApp.field(gui(), "mCurrentOverlayDisplayable") == null); i++)
				mApp.frame();
			assertTrue("the net map is open", (map().getOpenedMap().mType & 4) != 0);
			atCorner();

			// the tile server answering 404 for every tile: the download is told and listed as failed
			System.setProperty(Connector.REDIRECT_PROPERTY, redirect + ",tile.example=" + none.getUrl());
			mApp.tap(HelpInfo.HelpStoreOperations_StoreMapArea);
			String told = preload(mApp.waitFor(TileMapPreloader.class));
			assertTrue(told, told.startsWith(StringTable.mMapDownlFinishedError + " 0/"));
			File list = new File(Application.getInstance().getDirectory("app").replaceFirst("^file://", ""), "preloadinfo.txt");
			assertTrue(PreloadInfoManager.getInstance("file://" + list.getAbsolutePath()).getPreloadInfos().elementAt(0).getIsError());

			System.setProperty(Connector.REDIRECT_PROPERTY, redirect + ",tile.example=" + tiles.getUrl());
			GuiMaster.setLayerCanvasDisplay();
			mApp.tap(HelpInfo.HelpStoreOperations_StoreMapArea);
			told = preload(mApp.waitFor(TileMapPreloader.class));
			assertTrue(told, told.startsWith(StringTable.mMapDownlFinished + " "));
			File tile = new File(net, "z13/13/4355/2873.npg");
			assertTrue(tile.isFile());
			assertTrue(new File(net, "z12/12/2177/1436.npg").isFile());
			assertTrue(list.isFile());
			pim.set(null, null);
			PreloadInfoManager.PreloadInfo info = PreloadInfoManager.getInstance("file://" + list.getAbsolutePath()).getPreloadInfos().elementAt(1);
			assertEquals("Testkarte", info.getMapName());
			assertFalse(info.getIsError());
			Coordinate c = corner();
			assertTrue(info.getBoundingBox().getLatStart() < c.getLatitude() && c.getLatitude() < info.getBoundingBox().getLatEnd());
			assertTrue(info.getBoundingBox().getLonStart() < c.getLongitude() && c.getLongitude() < info.getBoundingBox().getLonEnd());

			GuiMaster.setLayerCanvasDisplay();
			mApp.tap(HelpInfo.HelpStoreOperations_DeleteMapArea);
			TileMapPreloader delete = mApp.waitFor(TileMapPreloader.class);
			delete.commandAction(MapPreloader.START, delete);
			for (int i = 0; i < 40 && StartedApp.field(delete, "mThread") != null; i++)
				mApp.frame();
			assertFalse(tile.exists());

			// Save > Download map: total offers the net map (free: OSM tiles, no content id); chosen, all its tiles come
			GuiMaster.setLayerCanvasDisplay();
			mApp.tap(HelpInfo.HelpStoreOperations_StoreMapFull);
			ListLegacy free = mApp.waitFor(ListLegacy.class);
			assertEquals(1, free.size());
			free.onRowClicked(row(free, "Testkarte"));
			assertTrue(preload(mApp.waitFor(TileMapPreloader.class)).startsWith(StringTable.mMapDownlFinished + " "));
			for (String t : new String[] { "z13/13/4354/2872", "z13/13/4355/2872", "z13/13/4354/2873", "z13/13/4355/2873", "z12/12/2177/1436" })
				assertTrue(t, new File(net, t + ".npg").isFile());

			// Save > Download map along track: the opened track's area
			GuiMaster.setLayerCanvasDisplay();
			Track track = new Track(new File("src/test/resources/track/walk.trk").getAbsolutePath());
			Application.getInstance().getTrack().openTrackApp(track, false, OpenTrackReason.ByUserDirectly);
			mApp.tap(HelpInfo.HelpStoreOperations_StoreMapTrack);
			Coordinate[] box = (Coordinate[]) StartedApp.field(mApp.waitFor(TileMapPreloader.class), "mBounding");
			assertEquals(track.getTopLeft().getLatitude(), box[0].getLatitude(), 1e-9);
			assertEquals(track.getBottomRight().getLongitude(), box[1].getLongitude(), 1e-9);
			Application.getInstance().getTrack().closeTrackApp();

			// the net map deleted in the Maps tab: Download map: total no longer offers it
			GuiMaster.setLayerCanvasDisplay();
			command(mapsTab(), "mDelCommand");
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// until the folder is gone, then a frame more for the deletion's progress form to come and go
			for (int i = 0; i < 20 && net.exists(); i++)
				mApp.frame();
			mApp.frame();
			mApp.frame();
			GuiMaster.setLayerCanvasDisplay();
			mApp.tap(HelpInfo.HelpStoreOperations_StoreMapFull);
			assertEquals(0, mApp.waitFor(ListLegacy.class).size());
		}
		finally
		{
			pim.set(null, null);
			tiles.stop();
			none.stop();
			System.setProperty(Connector.REDIRECT_PROPERTY, redirect);
		}
	}

	/** A second atlas over the same maps, found anew in the Maps tab (left shown). */
	private MapManagementDialog secondAtlas() throws Exception
	{
		File second = new File(Environment.getExternalStorageDirectory(), "navbr/maps/zweitkarte/atlas.mf");
		second.getParentFile().mkdirs();
		Files.write(second.toPath(), new String(Files.readAllBytes(new File("src/test/resources/testmap/atlas.mf").toPath()), "UTF-8")
				.replace("Testkarte\n", "Zweitkarte\n").getBytes("UTF-8"));
		MapManagementDialog tab = mapsTab();
		for (int i = 0; i < 60 && tab.getItemIdByItemName("Zweitkarte") < 0; i++)
			mApp.frame();
		return tab;
	}

	/** M10: a track opened with no map shown offers the maps that cover it; the one chosen is opened with the track. */
	@Test
	public void openingATrackOffersTheMapsCoveringIt() throws Exception
	{
		closeMap(secondAtlas());

		Track track = new Track(new File("src/test/resources/track/walk.trk").getAbsolutePath());
		Application.getInstance().getTrack().openTrackWithOptionalMapSelectionApp(track, false, OpenTrackReason.ByUserDirectly);
		MapList list = mApp.waitFor(MapList.class);
		assertEquals(2, list.size());
		list.setSelectedIndex(row(list, "Zweitkarte"), true);
		list.commandAction((Command) StartedApp.field(list, "mSelCommand"), list);
		mApp.frame();
		assertEquals("Zweitkarte", map().getOpenedMap().getMapName());
		assertSame(track, Application.getInstance().getTrack().getOpenedTrackApp());
		assertEquals(47.0, map().getLocation().getLatitude(), 1e-4);
		Application.getInstance().getTrack().closeTrackApp();
	}

	/** M10: Track > Open track, a track no opened map covers (the map is closed): once a map is chosen for it, the map screen shows it with the track. */
	@Test
	public void trackMenuOpenTrackReturnsToTheMapScreenWithTheMapChosen() throws Exception
	{
		closeMap(secondAtlas());
		File tracks = new File(TrackManagementDialog.getTracksDir().replaceFirst("^file://", ""));
		tracks.mkdirs();
		StartedApp.copy(new File("src/test/resources/track/walk.trk"), new File(tracks, "walk.trk"));
		mApp.tap(HelpInfo.HelpTrack_OpenTrack);
		TrackSelectDialog files = mApp.waitFor(TrackSelectDialog.class);
		files.onRowClicked(((Vector<?>) StartedApp.field(files, "mRows")).indexOf(new File(tracks, "walk.trk").getPath()));
		MapList list = mApp.waitFor(MapList.class);
		list.setSelectedIndex(row(list, "Zweitkarte"), true);
		list.commandAction((Command) StartedApp.field(list, "mSelCommand"), list);
		mApp.waitFor(LayerCanvas.class);
		assertEquals("Zweitkarte", map().getOpenedMap().getMapName());
		assertEquals(47.0, Application.getInstance().getTrack().getOpenedTrackApp().getTrackPoint(0).getLatitude(), 1e-9);
		Application.getInstance().getTrack().closeTrackApp();
	}

	private void fix(LocationManager lm, Coordinate c) throws Exception
	{
		fix(lm, c, 600);
	}

	/** A fix of the device's GPS, as the system's location service gives it. */
	private void fix(LocationManager lm, Coordinate c, double altitude) throws Exception
	{
		android.location.Location l = new android.location.Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(c.getLatitude());
		l.setLongitude(c.getLongitude());
		l.setAltitude(altitude);
		l.setAccuracy(5f);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		mApp.frame();
	}

	private void pos() throws Exception
	{
		((MenuBar) StartedApp.field(gui(), "mHotMenu")).onMenuItemSelected(GuiLayer.mPos);
		mApp.frame();
	}

	/** M3: the POS button cycles GPS on (the map follows the fix), geomagnetic rotation, GPS off. */
	@Test
	public void posButtonCyclesGpsFollowAndOff() throws Exception
	{
		LocationManager lm = StartedApp.deviceGps();
		try
		{
			pos();
			assertTrue("the first tap turns GPS on", Application.getInstance().hasGPS());
			for (int i = 0; i < 60 && shadowOf(lm).getLocationUpdateListeners().isEmpty(); i++)
				mApp.frame();
			Coordinate c = corner();
			fix(lm, c);
			fix(lm, c);
			pos();
			assertTrue(map().isReticleEnabled());
			assertEquals(c.getLatitude(), map().getLocation().getLatitude(), 1e-4);
			assertEquals(c.getLongitude(), map().getLocation().getLongitude(), 1e-4);
			pos();
			assertTrue("geomagnetic rotation", Compass.mGeomagnetic);
			pos();
			assertFalse(Compass.mGeomagnetic);
			assertFalse(map().isReticleEnabled());
			// it closes a second later
			for (int i = 0; i < 60 && Application.getInstance().hasGPS(); i++)
			{
				Thread.sleep(100);
				mApp.frame();
			}
			assertFalse("GPS off", Application.getInstance().hasGPS());
		}
		finally
		{
			Application.getInstance().closeGPS();
		}
	}

	/** A fix of the device's GPS moving at 3 m/s on the bearing. */
	private void movingFix(LocationManager lm, Coordinate c, float bearing) throws Exception
	{
		android.location.Location l = new android.location.Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(c.getLatitude());
		l.setLongitude(c.getLongitude());
		l.setAccuracy(5f);
		l.setSpeed(3f);
		l.setBearing(bearing);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		mApp.frame();
	}

	/**
	 * M3: in the rotate mode of the POS button (its geomagnetic step) the 2D map turns to the compass heading (east up)
	 * and the compass button shows; a tap on it turns the map north again.
	 */
	@Test
	public void rotateModeTurnsTheMapToTheHeadingAndTheCompassButtonNorth() throws Exception
	{
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sm).addSensor(orientation);
		LocationManager lm = mApp.openGps();
		try
		{
			Coordinate c = corner();
			fix(lm, c);
			fix(lm, c);
			pos();
			pos();
			assertTrue("rotate mode", Compass.shouldRotateMap());
			// the phone turned from north to east
			for (float azimuth : new float[] { 0, 90 })
				shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { azimuth, 0, 0 }).build());
			// until the turning cross is gone
			for (int i = 0; i < 10 && MapSymbols.ROT_CROSS.isAlive(); i++)
				mApp.frame();
			// east up: green (north-east) top left, yellow (south-east) top right
			assertEquals(0x00FF00, px(-60, -60));
			assertEquals(0xFFFF00, px(60, -60));

			tapButton(StartedApp.field(gui(), "mCompassButton"), 0);
			mApp.frame();
			assertEquals(0xFF0000, px(-60, -60));
			assertEquals(0x00FF00, px(60, -60));
		}
		finally
		{
			Application.getInstance().closeGPS();
		}
	}

	/** M3: with no map open the POS button turns GPS on and, tapped again, off. */
	@Test
	public void posButtonWithNoMapOpenTurnsGpsOnAndOff() throws Exception
	{
		LocationManager lm = StartedApp.deviceGps();
		closeMap(mapsTab());
		try
		{
			pos();
			assertTrue("GPS on", Application.getInstance().hasGPS());
			for (int i = 0; i < 60 && shadowOf(lm).getLocationUpdateListeners().isEmpty(); i++)
				mApp.frame();
			pos();
			assertFalse("GPS off", Application.getInstance().hasGPS());
		}
		finally
		{
			Application.getInstance().closeGPS();
		}
	}

	private static double altitude() throws Exception
	{
		return LocationProvider.This.getLastKnownLocation().getLocation().getAltitude();
	}

	/** M20: the altitude filter of the properties: off, the GPS height is taken as it comes; strong, a jump is smoothed. */
	@Test
	public void altitudeFilterSettingSmoothsTheGpsHeight() throws Exception
	{
		LocationManager lm = StartedApp.deviceGps();
		Coordinate c = corner();
		try
		{
			mApp.property(StringTable.mPropAltitudeFilter, 0); // none
			Application.getInstance().openGPS();
			for (int i = 0; i < 60 && shadowOf(lm).getLocationUpdateListeners().isEmpty(); i++)
				mApp.frame();
			// the phone's GPS height correction is added to every fix
			int corr = PhoneInfo.getPhone().getDefaultGpsHeightCorrection();
			fix(lm, c, 600);
			fix(lm, c, 700);
			assertEquals(700 + corr, altitude(), 1);

			mApp.property(StringTable.mPropAltitudeFilter, 2); // strong
			fix(lm, c, 700);
			fix(lm, c, 800);
			assertTrue(altitude() > 700 + corr && altitude() < 790 + corr);
		}
		finally
		{
			Application.getInstance().closeGPS();
		}
	}

	/** M18: in the 3D view the Display tab's Shadow shows the shade-time picker; a time chosen is shown in local time. */
	@Test
	public void shadowInThe3dViewShowsTheShadeTimePicker() throws Exception
	{
		// the height atlas the 3D view needs, over the same maps, found anew in the Maps tab
		File relief = new File(Environment.getExternalStorageDirectory(), "navbr/maps/relief/atlas.mf");
		relief.getParentFile().mkdirs();
		Files.write(relief.toPath(), new String(Files.readAllBytes(new File("src/test/resources/testmap/atlas.mf").toPath()), "UTF-8")
				.replace("Testkarte\n", "Relief\n").concat("MapInfo=3d\n").getBytes("UTF-8"));
		MapManagementDialog tab = mapsTab();
		for (int i = 0; i < 60 && tab.getItemIdByItemName("Relief") < 0; i++)
			mApp.frame();
		gui().hideLists();
		MapLayerState at = new MapLayerState();
		at.mMapLocation = corner();
		assertTrue(Application.getInstance().openMap(MapAtlas.getMapByNickName("Testkarte"), at, IMapLayer.EMapType.MAP_TYPE_3D));
		MapLayer3D layer = (MapLayer3D) map();
		for (int i = 0; i < 60 && layer.getNativeLayer() == null; i++)
			mApp.frame();
		GlSurfaceHost.create((GLMap) layer.getNativeLayer(), 240, 320);
		mApp.frame();

		AppCommandExecutionList display = (AppCommandExecutionList) StartedApp.field(layerSwitch(), "mAppCommands");
		display.setSelectedIndex(row(display, HelpInfo.Help3dOperations_SwitchToShadow.getName()), true);
		display.commandAction(ListLegacy.SELECT_COMMAND, display);
		mApp.frame();
		Object picker = StartedApp.field(Display.getDisplay(null), "mCurrentWidget");
		assertTrue("the picker is shown", picker instanceof SunTimeChoice);
		SeekBar bar = (SeekBar) StartedApp.field(picker, "mSeekBar");
		bar.setProgress(17);
		mApp.frame();
		assertEquals(StringTable.mShadowtime + ": 14:30", ((TextView) StartedApp.field(picker, "mTextView")).getText().toString());
		Display.getDisplay(null).removeWidget((SunTimeChoice) picker);
	}

	/**
	 * M13: a slippy-tile folder (properties.mf and PNG tiles) opened as an atlas gives decoded tiles, and a virtual
	 * detail level below its most detailed one cuts its tiles from the coarser ones. (createForOpenMap has no caller yet.)
	 */
	@Test
	public void openTiledMapGivesTilesAndAVirtualDetailLevel() throws Exception
	{
		File dir = tmp.newFolder("osm");
		Files.write(new File(dir, "properties.mf").toPath(), "Name=Slippy\nUrl=http://tile.example/{z}/{x}/{y}.png\nMinZoom=1\nMaxZoom=2\n".getBytes("UTF-8"));
		tile(new File(dir, "2/1/1.png"), 256, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00);
		tile(new File(dir, "1/0/0.png"), 256, 0x808080, 0x808080, 0x808080, 0x808080);
		MapAtlas atlas = MapAtlas.createForOpenMap("file://" + dir.getAbsolutePath() + "/");
		assertEquals(2, atlas.size());
		assertEquals(2, atlas.getMapDescriptor(0).getOsmZoomLevel());

		new MapAtlasModifierEnsureDetailZoomLevel(3).apply(atlas);
		assertEquals(3, atlas.size());
		assertEquals(3, atlas.getMapDescriptor(0).getOsmZoomLevel());
		assertEquals(1, atlas.getMapDescriptor(2).getOsmZoomLevel());

		// a real tile (zoom 2, col 1, row 1; the maker counts from 1)
		TileImageMaker real = new TileImageMaker(atlas.getMapDescriptor(1), 2, 2);
		real.loadTile(null, true);
		Image img = real.makeTile();
		assertEquals(0xFF0000, pixel(img, 10, 10));
		assertEquals(0xFFFF00, pixel(img, 200, 200));
		// virtual zoom 3: tile 3/2 (col, row) is the top-right quarter of 2/1/1, scaled up
		TileImageMaker virt = new TileImageMaker(atlas.getMapDescriptor(0), 4, 3);
		virt.loadTile(null, true);
		img = virt.makeTile();
		assertEquals(256, img.getWidth());
		assertEquals(0x00FF00, pixel(img, 10, 10));
		assertEquals(0x00FF00, pixel(img, 245, 245));
		virt = new TileImageMaker(atlas.getMapDescriptor(0), 3, 4);
		virt.loadTile(null, true);
		assertEquals(0x0000FF, pixel(virt.makeTile(), 128, 128));
	}
}
