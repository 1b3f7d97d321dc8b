package fendelor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PipedOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.SystemClock;
import android.telephony.SmsManager;

import javax.messaging.TextMessage;
import javax.microedition.io.file.PathHelper;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.location.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import platform.services.ServiceManager;
import platform.services.WhistleDetectionService;

import shared.onyx.elevation.Elevations;
import shared.onyx.ftp.server.FtpConfig;
import shared.onyx.ftp.server.FtpServer;
import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.microedition.lcdui.SimpleButton;
import shared.onyx.sound.Sound;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IAppCommand;
import shared.onyx.util.MyHashtable;

import fendelor.apps.common.Application;
import fendelor.apps.common.PhoneInfo;
import fendelor.gui.GuiMaster;
import fendelor.gui.PropertyViewerMe;
import fendelor.location.Compass;
import fendelor.location.LocationProvider;
import fendelor.gui.MenuBar;
import fendelor.map.DynamicHotButtons;
import fendelor.map.GuiLayer;
import fendelor.nms.NmsSendDialog;
import fendelor.sound.SoundListView;
import fendelor.sound.SoundManager;
import fendelor.sound.SoundView;
import fendelor.test.AppTestRunner;
import fendelor.test.StartedApp;
import fendelor.util.PropertyManagerMe;
import standin.CompanionService;

/**
 * From the started app: E1 the device's GPS connected in Home > GPS puts its fix on the map; E2 Search devices finds
 * Bluetooth receivers, connects the chosen one and its NMEA fixes reach the map; E3 the GPS data screen and
 * Disconnect; E1 a network position on the map; E4 the compass heading on the reticle and the barometer's altitude;
 * E6 the heart-rate strap; E7 the sound settings from the properties are kept; E8 whistle detection while paused; E9
 * the companion service the start binds; E11 the PC connection's FTP server.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceJobsFromStartTest
{
	private StartedApp mApp;
	private LocationManager mLm;
	private PipedOutputStream mFeeder;
	private static final byte[] RMC = "$GPRMC,123520,A,4807.100,N,01131.000,E,022.4,084.4,230394,003.1,W*6A\r\n".getBytes();

	@Before
	public void start() throws Exception
	{
		mApp = new StartedApp();
		mLm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	@After
	public void stop() throws Exception
	{
		if (mFeeder != null)
		{
			// the receiver stops after its next sentence
			GpsReceiverBase gps = (GpsReceiverBase) LocationProvider.This;
			Thread stop = new Thread()
			{
				public void run()
				{
					Application.getInstance().closeGPS();
				}
			};
			stop.start();
			for (int i = 0; i < 100 && !gps.mStopRunning; i++)
				Thread.sleep(20);
			mFeeder.close();
		}
		Application.getInstance().closeGPS();
		GuiMaster.setLayerCanvasDisplay();
		mApp.stop();
	}

	private void fix(double lat, double lon) throws Exception
	{
		android.location.Location l = new android.location.Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAltitude(600);
		l.setAccuracy(5f);
		l.setSpeed(10f);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(mLm).simulateLocation(l);
		mApp.frame();
	}

	/** Home > GPS. */
	private NavBrowserGpsManagementDialog gpsDialog() throws Exception
	{
		mApp.tap(HelpInfo.HelpDefault_Gps);
		return mApp.waitFor(NavBrowserGpsManagementDialog.class);
	}

	private static void tapRow(NavBrowserGpsManagementDialog dlg, String text)
	{
		int row = dlg.getItemIdByItemName(text);
		assertTrue(text + " in the GPS dialog", row >= 0);
		dlg.onRowClicked(row);
	}

	@Test
	public void connectInTheGpsDialogPutsTheDevicesFixOnTheMap() throws Exception
	{
		StartedApp.deviceGps();
		NavBrowserGpsManagementDialog dlg = gpsDialog();
		tapRow(dlg, StringTable.mGpsConnect);
		for (int i = 0; i < 60 && shadowOf(mLm).getLocationUpdateListeners().isEmpty(); i++)
			mApp.frame();
		fix(47.26, 11.39);
		assertFalse("the dialog went back to the map", Display.getDisplay(null).getCurrent() == dlg);
		Coordinate on = (Coordinate) StartedApp.field(Application.getInstance().getGui(), "mCurrentGpsLocation");
		assertNotNull("the map has the device's position", on);
		assertEquals(47.26, on.getLatitude(), 1e-9);
		assertEquals(11.39, on.getLongitude(), 1e-9);
		assertEquals(LocationProvider.JSR179, LocationProvider.getType());

		// the location service the connect started goes foreground with a notification in a channel of the app's
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		LocationService service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
		Notification n = shadowOf(service).getLastForegroundNotification();
		assertNotNull(((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()));
		// the old satellite status is refused since target 31: the status passed in comes back
		assertNull(LocationService.getGpsStatus(null));
	}

	/** E1: with the phone's network location on, a network position (no GPS fix yet) reaches the map. */
	@Test
	public void networkPositionReachesTheMap() throws Exception
	{
		StartedApp.deviceGps();
		shadowOf(mLm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		mApp.openGps();
		android.location.Location l = new android.location.Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(47.27);
		l.setLongitude(11.4);
		l.setAccuracy(40f);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(mLm).simulateLocation(l);
		mApp.frame();
		Coordinate on = (Coordinate) StartedApp.field(Application.getInstance().getGui(), "mCurrentGpsLocation");
		assertNotNull("the map has the network position", on);
		assertEquals(47.27, on.getLatitude(), 1e-9);
	}

	/**
	 * E4, M20: a phone with a barometer, the altitude source set to it in the properties before the GPS starts: each GPS
	 * fix reaches the map with the barometer's altitude, calibrated to the height model by the phone's good fixes, also
	 * after Disconnect and Connect.
	 */
	@Test
	public void barometerAsAltitudeSourceGivesTheFixItsAltitude() throws Exception
	{
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
		shadowOf(sm).addSensor(pressure);
		// the phone's profile is made once a process, an earlier test's without a barometer
		Field phone = PhoneInfo.class.getDeclaredField("phoneInfo");
		phone.setAccessible(true);
		phone.set(null, null);
		String hgt = PathHelper.toLocalPath((String) StartedApp.field(Elevations.getDefaultModel(), "mLocalDir")) + "/N47E011.hgt";
		try
		{
			mApp.stop();
			mApp = new StartedApp();
			// the height model's tile of the area, 700 m everywhere
			new File(hgt).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(hgt);
			for (int i = 0; i < 11 * 11; i++)
				out.write(new byte[] { 700 >> 8, (byte) 700 });
			out.close();
			assertEquals("Luftdruck", mApp.property(StringTable.mPropAltitudeSource, 1).getString(1));

			mApp.openGps();
			int baro900 = (int) SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, 900f);
			assertEquals(baro900, baroFix(sm, pressure, 900f));
			// the good fixes (5 m) calibrate the barometer to the height model
			for (int i = 0; i < 10 && baroFix(sm, pressure, 900f) != 700; i++)
				mApp.frame();
			assertEquals(700, baroFix(sm, pressure, 900f));

			Application.getInstance().closeGPS();
			for (int i = 0; i < 60 && !shadowOf(mLm).getLocationUpdateListeners().isEmpty(); i++)
				mApp.frame();
			mApp.openGps();
			assertEquals(700 + (int) SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, 890f) - baro900, baroFix(sm, pressure, 890f), 1);
		}
		finally
		{
			phone.set(null, null);
			// the height model is kept for the process: the next tests have none
			new File(hgt).delete();
			((Hashtable<?, ?>) StartedApp.field(Elevations.getDefaultModel(), "mCache")).clear();
		}
	}

	/** A pressure reading, then a GPS fix two seconds on: the altitude of the fix on the map. */
	private int baroFix(SensorManager sm, Sensor pressure, float hPa) throws Exception
	{
		SystemClock.sleep(2000);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(pressure).setValues(new float[] { hPa }).build());
		fix(47.26, 11.39);
		Coordinate on = (Coordinate) StartedApp.field(Application.getInstance().getGui(), "mCurrentGpsLocation");
		assertNotNull("the fix reached the map", on);
		return (int) on.getAltitude();
	}

	@Test
	public void gpsDataScreenShowsTheFixAndDisconnectStopsTheGps() throws Exception
	{
		StartedApp.deviceGps();
		Application.getInstance().openGPS();
		for (int i = 0; i < 60 && shadowOf(mLm).getLocationUpdateListeners().isEmpty(); i++)
			mApp.frame();
		NavBrowserGpsManagementDialog dlg = gpsDialog();
		assertTrue(dlg.getItemIdByItemName(StringTable.mGpsConnect) < 0);
		tapRow(dlg, StringTable.mGpsWatch);
		GpsWatchDialog data = mApp.waitFor(GpsWatchDialog.class);
		fix(47.5, 13.25);
		Vector<String> shown = new Vector<String>();
		for (int i = 0; i < data.size(); i++)
			shown.add(((StringItem) data.get(i)).getLabel() + "=" + ((StringItem) data.get(i)).getText());
		// the height with the phone's GPS height correction
		assertTrue(shown.toString(), shown.contains("Höhe=" + (600f + PhoneInfo.getPhone().getDefaultGpsHeightCorrection()) + "m"));
		assertTrue(shown.toString(), shown.contains("Gesw.=36.0km"));
		assertTrue(shown.toString(), shown.toString().contains("47"));

		data.commandAction(null, data);
		assertTrue(Display.getDisplay(null).getCurrent() == dlg);
		tapRow(dlg, StringTable.mGpsDisconnect);
		for (int i = 0; i < 60 && !shadowOf(mLm).getLocationUpdateListeners().isEmpty(); i++)
			mApp.frame();
		assertTrue("the device's updates removed", shadowOf(mLm).getLocationUpdateListeners().isEmpty());
		assertTrue(LocationProvider.isStoppedState(LocationProvider.This.getState()));
	}

	@Test
	public void searchDevicesConnectsTheChosenBluetoothReceiverAndItsFixesReachTheMap() throws Exception
	{
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice a = adapter.getRemoteDevice("00:11:22:33:44:AA");
		BluetoothDevice b = adapter.getRemoteDevice("00:11:22:33:44:BB");
		shadowOf(a).setName("Logger A");
		shadowOf(b).setName("Mouse B");

		tapRow(gpsDialog(), StringTable.mGpsSearch);
		for (int i = 0; i < 200 && !adapter.isDiscovering(); i++)
			Thread.sleep(10);
		for (BluetoothDevice d : new BluetoothDevice[] { a, b })
			app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		for (int i = 0; i < 60 && Display.getDisplay(null).getCurrent().getClass() != ListLegacy.class; i++)
			mApp.frame();
		ListLegacy choice = (ListLegacy) Display.getDisplay(null).getCurrent();
		assertEquals(StringTable.mGpsDeviceSelect, choice.getTitle());
		assertEquals("Mouse B", choice.getString(1));
		choice.onRowClicked(1);

		GpsReceiver gps = null;
		for (int i = 0; i < 60 && (gps == null || gps.mReader == null); i++, mApp.frame())
			gps = (GpsReceiver) LocationProvider.This;
		Object socket = StartedApp.field(StartedApp.field(gps.mReader, "mConnection"), "val$socket");
		mFeeder = shadowOf((BluetoothSocket) socket).getInputStreamFeeder();
		mFeeder.write(RMC);
		mFeeder.flush();
		Coordinate on = null;
		for (int i = 0; i < 60 && on == null; i++, Thread.sleep(100), mApp.frame())
			on = (Coordinate) StartedApp.field(Application.getInstance().getGui(), "mCurrentGpsLocation");
		assertNotNull("the receiver's fix on the map", on);
		assertEquals(48.11833, on.getLatitude(), 1e-4);
		assertEquals(11.51667, on.getLongitude(), 1e-4);
		assertTrue(PropertyManagerMe.getInstance().getProperty("gpsreader"), PropertyManagerMe.getInstance().getProperty("gpsreader").contains("btspp://0011223344BB"));
	}

	/** The record of the sound in the "sound_config" setting, as the store keeps it. */
	private static MyHashtable storedSound(Sound sound) throws Exception
	{
		String all = new PropertyManagerMe(StringTable.mProperties, "properties").getProperty("sound_config");
		for (String rec : all.split("@"))
			if (String.valueOf(sound.mId).equals(new MyHashtable(rec).get("id")))
				return new MyHashtable(rec);
		throw new AssertionError(sound.mName + " not stored: " + all);
	}

	@Test
	public void soundSettingsFromThePropertiesAreKept() throws Exception
	{
		mApp.tap(HelpInfo.HelpDefault_Properties);
		PropertyViewerMe props = mApp.waitFor(PropertyViewerMe.class);
		Item sounds = null;
		for (int i = 0; i < props.size(); i++)
			if (props.get(i) instanceof SimpleButton && StringTable.mPropInfoSounds.equals(((SimpleButton) props.get(i)).getText()))
				sounds = props.get(i);
		assertNotNull("the sounds in the properties", sounds);
		sounds.fireCommand(ListLegacy.SELECT_COMMAND);
		SoundListView list = mApp.waitFor(SoundListView.class);

		Sound lost = SoundManager.me.TrackLost;
		ChoiceGroup row = null;
		for (int i = 0; i < list.size(); i++)
			if (list.get(i) instanceof ChoiceGroup && lost.mName.equals(((ChoiceGroup) list.get(i)).getString(0)))
				row = (ChoiceGroup) list.get(i);
		assertTrue(row.isSelected(0));
		row.setSelectedIndex(0, false);
		row.notifyStateChanged();
		assertEquals("false", storedSound(lost).get("enabled"));

		row.fireCommand((Command) StartedApp.field(list, "CmdDetails"));
		SoundView detail = mApp.waitFor(SoundView.class);
		assertEquals(lost.mName, detail.getTitle());
		ChoiceGroup vibrate = (ChoiceGroup) StartedApp.field(detail, "mVibrate");
		vibrate.setSelectedIndex(0, !lost.mVibrate);
		vibrate.notifyStateChanged();
		assertEquals(String.valueOf(lost.mVibrate), storedSound(lost).get("vibrate"));
		detail.commandAction(GuiMaster.BACK_CMD, detail);
		assertTrue(Display.getDisplay(null).getCurrent() == list);
	}

	@Test
	public void compassHeadingOfTheDeviceTurnsTheReticlesRose() throws Exception
	{
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sm).addSensor(orientation);
		StartedApp.deviceGps();
		Application.getInstance().openGPS();
		for (int i = 0; i < 60 && shadowOf(mLm).getLocationUpdateListeners().isEmpty(); i++)
			mApp.frame();
		fix(47.26, 11.39);
		// the map's POS button: with a fix the reticle, then the compass
		MenuBar hot = (MenuBar) StartedApp.field(Application.getInstance().getGui(), "mHotMenu");
		hot.onMenuItemSelected(GuiLayer.mPos);
		mApp.frame();
		hot.onMenuItemSelected(GuiLayer.mPos);
		mApp.frame();
		assertTrue("the orientation sensor is listened to", !shadowOf(sm).getListeners().isEmpty());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { 90, 0, 0 }).build());
		mApp.frame();
		assertEquals("the rose's heading", 90, Compass.getGeomagnetic());
	}

	/** E6: Search > heart rate: Start scans, the strap found is chosen in the device list, and its samples show. */
	@Test
	public void heartRateStrapChosenFromTheScanShowsItsSamples() throws Exception
	{
		System.setProperty("heartrate.services", "standin.HeartRateStrap");
		// the services are read once a process; an earlier test's start may have read none
		Field services = ServiceManager.class.getDeclaredField("mHeartRateServices");
		services.setAccessible(true);
		services.set(ServiceManager.me(), null);
		try
		{
			mApp.tap(StringTable.mHeartRatePlugin_Title);
			FormLegacy form = mApp.waitFor(FormLegacy.class);
			((Item) form.get(2)).fireCommand(ListLegacy.SELECT_COMMAND);
			ListLegacy devices = mApp.waitFor(ListLegacy.class);
			assertEquals(StringTable.mHeartRateDevices, devices.getTitle());
			assertEquals("HR strap", devices.getString(0));
			devices.setSelectedIndex(0, true);
			devices.fireCommand(ListLegacy.SELECT_COMMAND);
			StringItem value = (StringItem) form.get(1);
			for (int i = 0; i < 60 && !value.getText().startsWith("72 "); i++)
				mApp.frame();
			assertTrue(value.getText(), value.getText().startsWith("72 (time: "));
			((Item) form.get(3)).fireCommand(ListLegacy.SELECT_COMMAND);
		}
		finally
		{
			System.clearProperty("heartrate.services");
		}
	}

	/** E9: the client the start binds hands a message sent from the Messages menu and a recording to the companion app (its stand-in). */
	@Test
	public void startBindsTheCompanionServiceForMessagesAndRecording() throws Exception
	{
		CompanionService companion = new CompanionService();
		mApp.stop();
		mApp = new StartedApp(companion);
		// Messages > Send position: the message goes through the companion app, not as a plain SMS
		mApp.tap(HelpInfo.HelpNmsOperations_Send);
		NmsSendDialog dlg = mApp.waitFor(NmsSendDialog.class);
		((TextField) dlg.get(1)).setString("+15555550100");
		((TextField) dlg.get(3)).setString("on the summit");
		dlg.fireCommand((Command) StartedApp.field(dlg, "CMD_SEND"));
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		ServiceManager.me().getMediaRecorderService().prepareRecording("note.3gp");
		ServiceManager.me().getMediaRecorderService().play();
		mApp.frame();
		assertEquals(1, companion.mReceived.elementAt(0).what);
		assertEquals("+15555550100", companion.mReceived.elementAt(0).getData().getString(TextMessage.KEY_ADDRESS));
		assertEquals("on the summit", companion.mReceived.elementAt(0).getData().getString(TextMessage.KEY_TEXT));
		assertEquals("note.3gp", companion.mRecordingFile);
		assertTrue(companion.mRecording);
	}

	/** E8: the whistle quick command turns detection on; while the app is paused it listens, and back it stops. */
	@Test
	public void whistleDetectionListensWhileTheAppIsPaused() throws Exception
	{
		IAppCommand whistle = null;
		for (IAppCommand c : ((DynamicHotButtons) Application.getInstance().getAppCommandManager()).getAllAppCommands())
			if (c.getHelpInfo() == HelpInfo.HelpDefault_Whistle)
				whistle = c;
		whistle.execute(whistle);
		assertEquals("true", PropertyManagerMe.getInstance().getProperty("whistle"));
		Field listening = WhistleDetectionService.class.getDeclaredField("mIsRecording");
		listening.setAccessible(true);
		assertFalse(listening.getBoolean(null));
		mApp.mController.pause();
		assertTrue("paused, the app listens for a whistle", listening.getBoolean(null));
		mApp.mController.resume();
		assertFalse(listening.getBoolean(null));
		whistle.execute(whistle);
		assertFalse(ServiceManager.me().getWhistleDetectionService().isEnabled());
	}

	/**
	 * E11: the PC connection's FTP server as the program constructs it, on the app folder (its dialogs start only on
	 * another platform or with the Overlay licence): a PC changes into the maps folder and lists it.
	 */
	@Test
	public void pcConnectionServesTheAppFolder() throws Exception
	{
		FtpServer server = new FtpServer();
		server.startAsync(new FtpConfig(0, Application.getInstance().getDirectory("app"), ""));
		try (Socket pc = new Socket("127.0.0.1", server.getPort()))
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(pc.getInputStream(), "UTF-8"));
			PrintWriter out = new PrintWriter(new OutputStreamWriter(pc.getOutputStream(), "UTF-8"), true);
			out.print("USER pc\r\nPASS x\r\nCWD /maps\r\nPASV\r\n");
			out.flush();
			in.readLine();
			in.readLine();
			assertTrue(in.readLine().startsWith("230"));
			assertEquals("250 ok", in.readLine());
			String pasv = in.readLine();
			String[] n = pasv.substring(pasv.indexOf('(') + 1, pasv.indexOf(')')).split(",");
			try (Socket data = new Socket("127.0.0.1", Integer.parseInt(n[4]) * 256 + Integer.parseInt(n[5])))
			{
				out.print("LIST\r\n");
				out.flush();
				assertEquals("150 opening data connection", in.readLine());
				String list = new String(data.getInputStream().readAllBytes(), "UTF-8");
				assertTrue(list, list.contains("testmap"));
			}
			assertEquals("226 done", in.readLine());
		}
		finally
		{
			server.stop();
		}
	}
}
