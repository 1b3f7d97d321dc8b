package fendelor.track;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import javax.microedition.io.file.PathHelper;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import onyx.gui.widget.DynamicTable;
import platform.gui.ElevationModel;

import shared.onyx.elevation.Elevations;
import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.Poi;
import shared.onyx.microedition.lcdui.HorizontalGrouper;
import shared.onyx.track.Track;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.apps.common.ITrackManagement;
import fendelor.apps.common.OpenTrackReason;
import fendelor.db.FileRecord;
import fendelor.db.FileRecordEnumeration;
import fendelor.gui.GuiMaster;
import fendelor.map.MapComponentAdapter;
import fendelor.map.MapLayer2DBase;
import fendelor.map.UndoButton;
import fendelor.poi.PoiProvider;
import fendelor.poi.PoiStorage;
import fendelor.test.AppTestRunner;
import fendelor.test.StartedApp;
import fendelor.track.graph.GraphOptions;
import fendelor.track.graph.TrackGraphDrawer;
import fendelor.util.PropertyManagerMe;
import standin.GeocodingServer;

/**
 * T2, T3, T5-T11 on the started app: the track tools reached through its menus, lists and widgets. The track is a
 * walk in the test map's area (Innsbruck): 600, 650 and 630 m at 0, 10 and 20 minutes, 0.01 degree of latitude apart.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackToolsFromStartTest
{
	private static final String WALK = "[track]\nname=Walk\np 47.27 11.39 600.0 1718000000\np 47.28 11.39 650.0 1718000600 120\np 47.29 11.39 630.0 1718001200 140\n";
	private StartedApp mApp;
	private File mTracks;

	@Before
	public void start() throws Exception
	{
		mApp = new StartedApp();
		mTracks = new File(TrackManagementDialog.getTracksDir().replaceFirst("^file://", ""));
		mTracks.mkdirs();
	}

	@After
	public void stop() throws Exception
	{
		ITrackManagement tm = Application.getInstance().getTrack();
		tm.stopRecordTrackApp();
		tm.closeTrackApp();
		GuiMaster.setLayerCanvasDisplay();
		mApp.stop();
	}

	private File walk() throws Exception
	{
		File f = new File(mTracks, "walk.trk");
		Files.write(f.toPath(), WALK.getBytes("UTF-8"));
		return f;
	}

	/** Frames until the condition holds (at most 40). */
	private void until(Callable<Boolean> done) throws Exception
	{
		for (int i = 0; i < 40 && !done.call(); i++)
			mApp.frame();
		assertTrue(done.call());
	}

	/** A long tap on the file list's row of name and the choice of its command number cmd. */
	private void command(ListLegacy list, String name, int cmd) throws Exception
	{
		int row = -1;
		Vector<?> rows = (Vector<?>) StartedApp.field(list, "mRows");
		for (int i = 0; i < rows.size(); i++)
			if (String.valueOf(rows.get(i)).endsWith("/" + name))
				row = i;
		assertTrue(list.onRowLongClicked(row));
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(cmd);
		mApp.frame();
	}

	/** An app of the device that answers intent (as the host's package manager knows it). */
	private static void installApp(Intent intent)
	{
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "app.example";
		app.activityInfo.name = "App";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
	}

	/** The walk opened as the program opens a chosen track; its statistic table and graph come up. */
	private Track open() throws Exception
	{
		Track t = new Track(walk().getPath());
		Application.getInstance().getTrack().openTrackApp(t, true, OpenTrackReason.ByUserDirectly);
		for (int i = 0; i < 4; i++)
			mApp.frame();
		return t;
	}

	private static Object gui(String field) throws Exception
	{
		return StartedApp.field(Application.getInstance().getGui(), field);
	}

	/** The texts of the table's tiles by their names. */
	private static Map<String, String> tiles(Object table) throws Exception
	{
		Map<String, String> m = new HashMap<String, String>();
		for (Object it : (Vector<?>) StartedApp.field(table, "mItems"))
			m.put(it.toString(), ((DynamicTable.TableItem) it).getText().trim());
		return m;
	}

	/** A widget's menu pointer (top right) tapped. */
	private void menu(Object widget) throws Exception
	{
		((View) StartedApp.field(widget, "mRightPointer")).performClick();
		mApp.frame();
	}

	/** Red (heart rate) and blue (altitude) pixels of the graph drawn at 300x150. */
	private static boolean[] colours(TrackGraphDrawer d)
	{
		Image img = Image.createImage(300, 150);
		d.paintAll(img.getGraphics(), 300, 150);
		int[] px = new int[300 * 150];
		img.getRGB(px, 0, 300, 0, 0, 300, 150);
		boolean[] rb = new boolean[2];
		for (int p : px)
		{
			int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
			rb[0] |= r > 180 && g < 100 && b < 100;
			rb[1] |= b > 180 && r < 100 && g < 100;
		}
		return rb;
	}

	/** The tile of the table by its name. */
	private static DynamicTable.TableItem tile(Object table, String name) throws Exception
	{
		for (Object it : (Vector<?>) StartedApp.field(table, "mItems"))
			if (it.toString().equals(name))
				return (DynamicTable.TableItem) it;
		throw new AssertionError(name + " not in " + tiles(table));
	}

	/** A long tap on the tile: its options form. */
	private FormLegacy options(DynamicTable.TableItem tile) throws Exception
	{
		((View) StartedApp.field(tile, "mView")).performLongClick();
		return mApp.waitFor(FormLegacy.class);
	}

	private static Item item(FormLegacy form, String label)
	{
		for (int i = 0; i < form.size(); i++)
			if (label.equals(form.get(i).getLabel()))
				return form.get(i);
		throw new AssertionError(label);
	}

	/** The waypoints of the global store whose name holds key. */
	private static Vector<Poi> stored(String key) throws Exception
	{
		Vector<Poi> v = new Vector<Poi>();
		PoiStorage db = (PoiStorage) StartedApp.field(PoiProvider.getInstance(), "mGlobalPoiStorage");
		for (FileRecordEnumeration e = db.getRecords(key); e.hasNextElement();)
			v.add(((FileRecord) e.getNextRecord()).getPoi());
		return v;
	}

	/** T2: the track list's file commands: save as GPX, heights from the elevation model, reverse, continue recording. */
	@Test
	public void trackListCommandsExportAdjustReverseAndContinue() throws Exception
	{
		final File trk = walk();
		// the height model's tile of the area, 700 m everywhere
		String dir = PathHelper.toLocalPath((String) StartedApp.field(Elevations.getDefaultModel(), "mLocalDir"));
		new File(dir).mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "N47E011.hgt"));
		for (int i = 0; i < 11 * 11; i++)
			out.write(new byte[] { 700 >> 8, (byte) 700 });
		out.close();

		mApp.tap(HelpInfo.HelpTrack_OpenTrack);
		TrackSelectDialog list = mApp.waitFor(TrackSelectDialog.class);
		command(list, "walk.trk", 1); // save as GPX
		final File gpx = new File(mTracks, "walk.gpx");
		until(() -> gpx.isFile() && mApp.waitFor(TrackSelectDialog.class) == list);
		assertEquals(3, new Track(gpx.getPath()).getTrackPointCount());

		command(list, "walk.trk", 0); // heights from the elevation model
		until(() -> new Track(trk.getPath()).getTrackPoint(2).getAltitude() == 700);
		assertEquals(700, new Track(trk.getPath()).getTrackPoint(0).getAltitude(), 0);

		command(list, "walk.trk", 2); // reverse: opened from its end
		ITrackManagement tm = Application.getInstance().getTrack();
		until(() -> tm.getOpenedTrackApp() != null);
		assertEquals(47.29, tm.getOpenedTrackApp().getTrackPoint(0).getLatitude(), 1e-9);

		mApp.tap(HelpInfo.HelpTrack_OpenTrack);
		command(mApp.waitFor(TrackSelectDialog.class), "walk.trk", 3); // continue
		until(() -> tm.getRecordingTrackApp() != null);
		assertEquals(trk.getCanonicalFile(), new File(tm.getRecordingTrackApp().getName().replaceFirst("^file://", "")).getCanonicalFile());
		assertEquals(ITrackManagement.RecordingStarted, tm.getRecordTrackStateApp());
		assertEquals(3, tm.getRecordingTrackApp().getTrackPointCount());
	}

	/** T3: Track > Draw: the map's taps become points (also on the turned map), the map's undo button undoes one, closing saves the file. */
	@Test
	public void drawnTrackTakesTheTappedPointsUndoesAndIsSavedOnClose() throws Exception
	{
		mApp.tap(HelpInfo.HelpTrack_DrawTrack);
		ITrackManagement tm = Application.getInstance().getTrack();
		Track drawn = tm.getOpenedTrackApp();
		assertTrue(drawn.mEditable);
		MapLayer2DBase map = (MapLayer2DBase) Application.getInstance().getMap();
		map.pointerPressed(100, 100);
		map.pointerReleased(100, 100);
		map.pointerPressed(200, 150);
		map.pointerReleased(200, 150);
		assertEquals(2, drawn.getTrackPointCount());
		Coordinate first = drawn.getTrackPoint(0);
		// the map's undo button ("<"), tapped on the screen, takes the last point back
		UndoButton undo = null;
		for (Object c : (Vector<?>) StartedApp.field(StartedApp.field(Application.getInstance().getGui(), "mComponents"), "mComponents"))
			if (c instanceof UndoButton)
				undo = (UndoButton) c;
		assertNotNull("the map has an undo button", undo);
		int x = (Integer) StartedApp.field(undo, "mX") + 4, y = (Integer) StartedApp.field(undo, "mY") + 4;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			GuiMaster.getInstance().mLayerCanvas.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
		assertEquals(1, drawn.getTrackPointCount());

		// a d-pad key held turns the map east up: a tap right of the centre is the ground south of it
		long t = SystemClock.uptimeMillis();
		for (int repeat : new int[] { 0, 1 })
			GuiMaster.getInstance().mLayerCanvas.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, repeat));
		GuiMaster.getInstance().mLayerCanvas.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT, 0));
		mApp.frame();
		Coordinate centre = map.getLocation();
		map.pointerPressed(MapComponentAdapter.mXCenter + 50, MapComponentAdapter.mYCenter);
		map.pointerReleased(MapComponentAdapter.mXCenter + 50, MapComponentAdapter.mYCenter);
		assertEquals(centre.getLongitude(), drawn.getTrackPoint(1).getLongitude(), 1e-4);
		assertTrue(drawn.getTrackPoint(1).getLatitude() < centre.getLatitude());

		mApp.tap(HelpInfo.HelpTrack_CloseTrack);
		Track saved = new Track(drawn.getName());
		assertEquals(2, saved.getTrackPointCount());
		assertEquals(first.getLatitude(), saved.getTrackPoint(0).getLatitude(), 1e-6);
		assertEquals(mTracks.getCanonicalFile(), new File(drawn.getName().replaceFirst("^file://", "")).getParentFile().getCanonicalFile());
	}

	/** T5: the recording widget's automatic name from the address of the map position (geocoding stand-in). */
	@Test
	public void automaticNameComesFromTheAddressOfTheMapPosition() throws Exception
	{
		Coordinate c = new Coordinate(47.27, 11.39, 0);
		Application.getInstance().getMapLayer().setLocation(c); // the user's place on the map
		File places = new File(mTracks.getParentFile(), "places.txt");
		Files.write(places.toPath(), ("Hofgasse 12, Innsbruck;" + c.getLatitude() + ";" + c.getLongitude() + ";AT\n").getBytes("UTF-8"));
		new File(mTracks, "Hofgasse, Innsbruck.trk").createNewFile();
		GeocodingServer geo = new GeocodingServer(places, 0);
		String redirect = System.getProperty(Connector.REDIRECT_PROPERTY);
		System.setProperty(Connector.REDIRECT_PROPERTY, "maps.googleapis.com=" + geo.getUrl() + "," + redirect);
		try
		{
			mApp.tap(HelpInfo.HelpTrack_StartRecord);
			Object widget = gui("mTrackRecording");
			TrackNameTextField name = (TrackNameTextField) StartedApp.field(widget, "mName");
			name.fireCommand(name.AutoGenerateTrackNameCommand);
			TrackNameVariationsList names = mApp.waitFor(TrackNameVariationsList.class);
			assertEquals("Hofgasse, Innsbruck", names.getString(0));
			assertTrue(names.getString(1).endsWith(" Hofgasse, Innsbruck"));
			names.onRowClicked(0);
			mApp.frame();
			// the name of a file that is there already gets a number
			assertEquals("Hofgasse, Innsbruck(1)", name.getString());
			((View) StartedApp.field(widget, "mStartStop")).performClick();
		}
		finally
		{
			geo.stop();
			System.setProperty(Connector.REDIRECT_PROPERTY, redirect);
		}
		assertTrue(Application.getInstance().getTrack().getRecordingTrackApp().getName().endsWith("/Hofgasse, Innsbruck(1).trk"));
	}

	/** T6: Waypoints > Add with a camera photo, stored; shown again from the map's waypoint info and edited. */
	@Test
	public void waypointIsAddedWithACameraPhotoAndEditedAgain() throws Exception
	{
		installApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)); // a camera app
		Application.getInstance().getMapLayer().setLocation(new Coordinate(47.27, 11.39, 0)); // the user's place on the map
		mApp.tap(HelpInfo.HelpPois_Add);
		WaypointView view = mApp.waitFor(WaypointView.class);
		((TextField) view.get(0)).setString("Spring");
		((HorizontalGrouper) view.get(2)).mGroupedItems[0].mItem.fireCommand(ListLegacy.SELECT_COMMAND);
		ShadowActivity host = shadowOf(mApp.mController.get());
		Intent shot = host.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		// the camera writes its picture where it was asked to and returns
		File photo = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		host.receiveResult(shot, Activity.RESULT_OK, null);
		mApp.frame();
		view.commandAction(WaypointView.CMD_OK, view);
		until(() -> stored("Spring").size() == 1);
		Poi poi = stored("Spring").get(0);
		assertEquals("file://" + photo.getPath(), poi.getImagePath());

		// shown again from the map's waypoint info, edited and kept
		Vector<Poi> near = new Vector<Poi>();
		near.add(poi);
		Application.getInstance().getGui().showPoiInfo(new VectorNS<Poi>(near), false);
		mApp.frame();
		((ListLegacy) StartedApp.field(gui("mCurrentOverlayDisplayable"), "mList")).onRowClicked(0);
		WaypointView edit = mApp.waitFor(WaypointView.class);
		assertEquals(StringTable.mTrackDlg_EditPoint, edit.getTitle());
		until(() -> edit.getTicker() == null); // its photo is shown before the app stops
		((TextField) edit.get(0)).setString("Spring well");
		edit.commandAction(WaypointView.CMD_OK, edit);
		until(() -> stored("Spring well").size() == 1);
		assertEquals(1, stored("Spring").size());
	}

	/** T7: the opened track's table menu: file name, navigation to the start, mail with the file, reverse. */
	@Test
	public void trackInfoMenuNamesNavigatesSendsAndReverses() throws Exception
	{
		installApp(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=0,0"))); // a navigation app
		Track t = open();
		menu(gui("mStatisticTableOpenedTrack"));
		TrackMenu m = mApp.waitFor(TrackMenu.class);
		ShadowActivity host = shadowOf(mApp.mController.get());

		m.onRowClicked(0); // name: the file
		mApp.frame();
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(t.getName()));
		m.onRowClicked(1); // navigate to the start
		assertEquals("geo", host.getNextStartedActivity().getData().getScheme());
		m.onRowClicked(2); // send by mail
		Intent mail = host.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Track: Walk", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(new File(mTracks, "walk.trk")), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		m.onRowClicked(3); // reverse: the file turned round and opened again
		ITrackManagement tm = Application.getInstance().getTrack();
		until(() -> tm.getOpenedTrackApp() != null && tm.getOpenedTrackApp() != t);
		assertEquals(47.29, tm.getOpenedTrackApp().getTrackPoint(0).getLatitude(), 1e-9);
		assertEquals(47.29, new Track(t.getName()).getTrackPoint(0).getLatitude(), 1e-9);
	}

	/** T8: the elevation / heart-rate graph of the opened track and its kept options. */
	@Test
	public void graphWidgetDrawsTheOpenedTrackAndKeepsItsOptions() throws Exception
	{
		Track t = open();
		ElevationModel graph = (ElevationModel) gui("mElevationModel");
		assertSame(t, StartedApp.field(graph, "mTrack"));
		assertArrayEquals(new boolean[] { true, true }, colours((TrackGraphDrawer) StartedApp.field(graph, "mGraphDrawer")));

		menu(graph);
		GraphOptions options = mApp.waitFor(GraphOptions.class);
		options.mGraphOptionHeartRate.setSelectedIndex(false);
		options.commandAction(GuiMaster.BACK_CMD, options);
		mApp.frame();
		assertEquals("true@true@false@true@true@true", PropertyManagerMe.getInstance().getProperty(GraphOptions.PROPERTY_LASTGRAPH_STATE));
		assertArrayEquals(new boolean[] { false, true }, colours((TrackGraphDrawer) StartedApp.field(graph, "mGraphDrawer")));
	}

	/** T9: the statistic tables of the opened and the recording track; a tile's size and priority kept. */
	@Test
	public void statisticTablesOfBothTracksAndTileOptionsAreKept() throws Exception
	{
		open();
		DynamicTable opened = (DynamicTable) gui("mStatisticTableOpenedTrack");
		assertTrue(opened.isCurrentWidget());
		Application.getInstance().getTrack().startRecordTrackApp(new Track(true, new File(mTracks, "rec.trk").getPath(), false), false);
		mApp.frame();
		Map<String, String> recording = tiles(gui("mStatisticTableRecordingTrack"));
		assertTrue(recording.containsKey(StringTable.mValueTime_Name) && recording.containsKey(StringTable.mValueAvgSpeed_Name));

		// tour length: big and among the first (30-39)
		DynamicTable.TableItem length = tile(opened, StringTable.mValueTargetTotal_Name);
		FormLegacy form = options(length);
		ChoiceGroup size = (ChoiceGroup) form.get(3), priority = (ChoiceGroup) form.get(1);
		size.setSelectedIndex(0, true);
		size.notifyStateChanged();
		priority.setSelectedIndex(0, true);
		priority.notifyStateChanged();
		form.fireCommand(GuiMaster.BACK_CMD);
		mApp.frame();
		assertEquals("Enlargement=true;Priority=30", PropertyManagerMe.getInstance().getProperty(StringTable.mValueTargetTotal_Name + "4"));
		ViewGroup first = (ViewGroup) ((ViewGroup) StartedApp.field(opened, "mRows")).getChildAt(0);
		assertEquals(1, first.getChildCount());
		assertSame(StartedApp.field(length, "mView"), first.getChildAt(0));
	}

	/** T10: the calorie tile's settings (weight, output unit) change its count. */
	@Test
	public void calorieSettingsOfTheTileChangeTheCountAndItsUnit() throws Exception
	{
		open();
		Object table = gui("mStatisticTableOpenedTrack");
		assertEquals("176", tile(table, StringTable.mValueCalo_Name).getText());
		FormLegacy form = options(tile(table, StringTable.mValueCalo_Name));
		TextField weight = (TextField) item(form, StringTable.mPropertyWeight);
		weight.setString("150");
		weight.notifyStateChanged();
		mApp.frame();
		assertEquals("150", PropertyManagerMe.getInstance().getProperty(StringTable.mPropertyWeight));
		assertEquals("353", tile(table, StringTable.mValueCalo_Name).getText());
		// in beer (180 kcal a unit)
		ChoiceGroup unit = (ChoiceGroup) item(form, StringTable.mCalorieEinheit);
		unit.setSelectedIndex(1, true);
		unit.notifyStateChanged();
		mApp.frame();
		assertEquals("1.9", tile(table, StringTable.mValueBier_Name).getText());
	}

	/** T11: the opened track's statistics as the table shows them, worked out by hand. */
	@Test
	public void openedTrackStatisticsAreWorkedOut() throws Exception
	{
		open();
		Map<String, String> t = tiles(gui("mStatisticTableOpenedTrack"));
		// 1111.9 m north with 50 m up, then with 20 m down: 1113.0 + 1112.1 m in 20 minutes
		assertEquals("2.22", t.get(StringTable.mValueTargetTotal_Name));
		assertEquals("20:00", t.get(StringTable.mValueTime_Name));
		assertEquals("6.6", t.get(StringTable.mValueAvgSpeed_Name));
		assertEquals("50", t.get(StringTable.mValueGaiAltitude_Name));
		assertEquals("20", t.get(StringTable.mValueLosAltitude_Name));
		assertEquals("150", t.get(StringTable.mValueHighPerTimeGain_Name));
		assertEquals("650", t.get(StringTable.mValueMaxAltitude_Name));
		assertEquals("140", t.get(StringTable.mValueMaxHeartRate_Name));
		assertEquals("130", t.get(StringTable.mValueAvgHeartRate_Name));
	}
}
