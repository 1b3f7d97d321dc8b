/*
 * Robolectric tests that each start their own app with StartedApp inside the test, so some of them
 * can stop and restart it. The tests drive the help menu, the properties dialog, intents and files
 * in the app folder. openHelp taps the help entry and waits for the StartMenu. row finds an entry
 * by its shown text. nextIntent polls the activity's started intents one frame at a time. @After
 * shows the map display, stops the app and any local HTTP server, and restores the device locale,
 * the platform's cached language and the English string table.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.WindowManager;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import onyx.platform.Platform;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.StringHelper;
import shared.onyx.util.WmException;

import fendelor.apps.common.Application;
import fendelor.apps.common.ApplicationKey;
import fendelor.gui.AlertBox;
import fendelor.map.GuiLayer;
import fendelor.gui.GuiMaster;
import fendelor.gui.PropertyViewerMe;
import fendelor.gui.StartMenu;
import fendelor.io.SealDecryptStream;
import fendelor.map.IMapLayer;
import fendelor.map.MapDescriptor;
import fendelor.map.MapLayerState;
import fendelor.map.TiledMap;
import fendelor.mainmenu.MainMenuOwnerdraw;
import fendelor.mainmenu.WmMenuList;
import fendelor.nms.NMS;
import fendelor.test.AppTestRunner;
import fendelor.test.StartedApp;
import fendelor.util.ApemapAnalytics;
import fendelor.util.PropertyManagerMe;
import fendelor.util.Seal;

/**
 * The start/frame/app jobs from the started app: S5 URLs handed to other apps, S6 the device language, S7 the "PC /
 * Help" entries, S9 the settings profile, S12 the display light, S14 the log and the error report, S15 build info and
 * usage statistics, S16 the app folder, navbr.info and the device id, S17 a device-keyed map tile.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobsFromStartTest
{
	private final Locale mLocale = Locale.getDefault();
	private StartedApp mApp;
	/**
	 * Only the statistics test starts this server.
	 */
	private HttpServer mStats;

	@After
	public void stop() throws Exception
	{
		if (mApp != null)
		{
			GuiMaster.setLayerCanvasDisplay();
			mApp.stop();
		}
		if (mStats != null)
			mStats.stop(0);
		// Clears the platform's cached language and sets the string table back to English, so the
		// next test starts in English.
		languageOfDevice(mLocale);
		StringTable.setLanguage("EN");
	}

	/** The language the platform read from the device is read anew. */
	private static void languageOfDevice(Locale l) throws Exception
	{
		// With null, the default locale stays as it is and only the cached language is cleared.
		if (l != null)
			Locale.setDefault(l);
		// Reaches the private field by reflection. Setting it to null makes the next start read
		// the language from the device again.
		java.lang.reflect.Field f = Platform.class.getDeclaredField("mLanguage");
		f.setAccessible(true);
		f.set(Platform.Instance, null);
	}

	private StartMenu openHelp() throws Exception
	{
		mApp.tap(HelpInfo.HelpDefault_Help);
		return mApp.waitFor(StartMenu.class);
	}

	/**
	 * Matches the exact shown text, so a lookup only works in the language that is current. Throws
	 * AssertionError when no row matches.
	 */
	private static int row(StartMenu menu, String text)
	{
		for (int i = 0; i < menu.size(); i++)
			if (text.equals(menu.getString(i)))
				return i;
		throw new AssertionError(text + " not in the start menu");
	}

	private Intent nextIntent() throws Exception
	{
		// Each of up to 20 rounds checks for a started activity, then advances one frame.
		for (int i = 0; i < 20; i++)
		{
			Intent it = shadowOf(mApp.mController.get()).getNextStartedActivity();
			if (it != null)
				return it;
			mApp.frame();
		}
		throw new AssertionError("no intent handed over");
	}

	private static String appDir() throws Exception
	{
		return Application.getInstance().getDirectory("app").replaceFirst("^file://", "");
	}

	@Test
	public void urlsGoToBrowserStoreImageViewerAndMaps() throws Exception
	{
		mApp = new StartedApp();
		StartMenu menu = openHelp();
		// Rows are found by their string-table text, so the lookup follows the current language.
		menu.onRowClicked(row(menu, StringTable.mHelpDoku));
		Intent docs = nextIntent();
		assertEquals(Intent.ACTION_VIEW, docs.getAction());
		assertEquals("http://docs.example/documentation/symbols.html", docs.getDataString());
		menu.onRowClicked(row(menu, StringTable.mHelpSendVoting));
		// The rating entry is expected to hand over a store link for the app's package.
		assertEquals("market://details?id=fendelor.apps.navBrowser", nextIntent().getDataString());

		AlertBox.showIntent("http://cams.example/summit.jpg");
		Intent image = nextIntent();
		assertEquals("image/*", image.getType());
		assertEquals("http://cams.example/summit.jpg", image.getDataString());

		// a maps app on the device takes geo: places
		Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=0,0"));
		// Registers a fake activity for the geo intent, so the package manager finds an app that
		// takes geo places.
		ResolveInfo maps = new ResolveInfo();
		maps.activityInfo = new android.content.pm.ActivityInfo();
		maps.activityInfo.packageName = "maps.app";
		maps.activityInfo.name = "Maps";
		shadowOf(mApp.mController.get().getPackageManager()).addResolveInfoForIntent(geo, maps);
		AlertBox.showIntentGeo(null, new Coordinate(47.26, 11.39, 0));
		// The coordinate is written with six decimals in both the path and q. For example, 47.26
		// becomes 47.260000.
		assertEquals("geo:47.260000,11.390000?q=47.260000,11.390000", nextIntent().getDataString());
	}

	@Test
	public void deviceLanguageFillsTheStringTable() throws Exception
	{
		// the classes' fixed texts (commands) are made once, in English, as the other tests expect them
		mApp = new StartedApp();
		// The first start makes the fixed command texts in English. Only then is the device
		// language switched and the app restarted.
		openHelp();
		mApp.stop();

		languageOfDevice(Locale.ITALIAN);
		mApp = new StartedApp();
		// After the language cache is cleared, the restarted app reads Italian from the device
		// locale.
		assertEquals("IT", StringTable.mLanguage);
		// row throws when the translated entry is missing, so the lookup itself is the check.
		row(openHelp(), "Recensione");
		mApp.stop();

		languageOfDevice(Locale.KOREAN);
		mApp = new StartedApp();
		row(openHelp(), "평가");
	}

	@Test
	public void helpEntriesShowTheirInfoAndTerms() throws Exception
	{
		mApp = new StartedApp();
		StartMenu menu = openHelp();
		// Each pair is an entry's title and the expected start of its box text. The third pair
		// uses the first terms-of-use choice as its title.
		String[][] entries = { { StringTable.mHelpUSBConnect, StringTable.mHelpUSBConnectDetail },
				{ StringTable.mHelpOfflineMaps, StringTable.mHelpOfflineMapsDetail }, { StringTable.mChoiceTermsOfUse[0], "Terms of use\n" } };
		for (String[] e : entries)
		{
			menu.onRowClicked(row(menu, e[0]));
			// One frame lets the box appear before it is taken as the latest dialog.
			mApp.frame();
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			assertNotNull(e[0] + " shows a box", d);
			assertEquals(e[0], shadowOf(d).getTitle().toString());
			assertTrue(e[0], shadowOf(d).getMessage().toString().startsWith(e[1]));
			// The box is dismissed so that the next entry's box is the one checked.
			d.dismiss();
		}
		// Back leaves the menu for the map
		menu.commandAction(GuiMaster.BACK_CMD, menu);
		// Back is expected to leave the layer canvas display as the current screen.
		assertEquals(GuiMaster.getLayerCanvasDisplay(), GuiMaster.getDefaultDisplay().getCurrent());
	}

	@Test
	public void profileKeepsSettingsAndMessageTemplates() throws Exception
	{
		mApp = new StartedApp();
		PropertyManagerMe pm = PropertyManagerMe.getInstance();
		// Clears the templates so that exactly one template is in the saved profile.
		NMS.deleteAll(NMS.FLAG_TEMPLATE);
		new NMS(NMS.FLAG_TEMPLATE, "Hut", "+43123", "At the hut", null).save();
		mApp.tap(HelpInfo.HelpDefault_Properties);
		PropertyViewerMe dlg = mApp.waitFor(PropertyViewerMe.class);
		// The save command is a field of the dialog, fetched with StartedApp.field.
		dlg.commandAction((Command) StartedApp.field(dlg, "CMD_PROFILE_SAVE"), dlg);
		String profile = new String(Files.readAllBytes(new File(appDir(), "profile.txt").toPath()), "UTF-8");
		// The profile is expected to start with the template section, holding the template as one
		// pipe-separated line, followed by the properties section.
		assertTrue(profile, profile.startsWith("---nms-tpl---\n256|Hut|+43123|||At the hut\n---properties---\n"));
		assertTrue(profile, profile.contains("\nuse orientation=true\n"));

		// The setting and the templates are changed after saving. Loading must bring back true and
		// replace the templates with the one saved template.
		pm.setProperty("use orientation", "false");
		NMS.deleteAll(NMS.FLAG_TEMPLATE);
		new NMS(NMS.FLAG_TEMPLATE, "Other", "", "x", null).save();
		dlg.commandAction((Command) StartedApp.field(dlg, "CMD_PROFILE_LOAD"), dlg);
		assertEquals("true", pm.getProperty("use orientation"));
		NMS[] tpl = NMS.load(NMS.FLAG_TEMPLATE);
		assertEquals(1, tpl.length);
		assertEquals("Hut", tpl[0].getName());
	}

	@Test
	public void displayLightSettingKeepsTheScreenLit() throws Exception
	{
		mApp = new StartedApp();
		ChoiceGroup light = mApp.propertyChoice(StringTable.mPropDisplayLight);
		WindowManager.LayoutParams lp = mApp.mController.get().getWindow().getAttributes();
		// The keep-screen-on flag is expected to be off before the setting is changed.
		assertEquals(0, lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Index 1 should keep the screen on at brightness 0.5. The stored value "1" is read
		// through a new PropertyManagerMe on the same store.
		light.setSelectedIndex(1, true); // 50 %
		light.notifyStateChanged();
		mApp.frame();
		lp = mApp.mController.get().getWindow().getAttributes();
		assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(0.5f, lp.screenBrightness, 1e-6);
		assertEquals("1", new PropertyManagerMe(StringTable.mProperties, "properties").getProperty(GuiMaster.PROPERTY_DISPLAY_DURATION));

		// Index 0 clears the flag and hands the brightness back to the system.
		light.setSelectedIndex(0, true); // off: the system's light
		light.notifyStateChanged();
		mApp.frame();
		lp = mApp.mController.get().getWindow().getAttributes();
		assertEquals(0, lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, lp.screenBrightness, 1e-6);
	}

	@Test
	public void errorReportMailsTheLogWithBuildAndDeviceInfo() throws Exception
	{
		mApp = new StartedApp();
		// The logged text is expected in navlog.txt in the app folder.
		shared.onyx.util.Log.logErrorNoUi("a fault to report");
		File log = new File(appDir(), "navlog.txt");
		assertTrue("the log is in the app folder", new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("a fault to report"));
		// nmea.txt is created so that the report attaches it as the mail's stream.
		Files.write(new File(appDir(), "nmea.txt").toPath(), "$GPGGA".getBytes());

		StartMenu menu = openHelp();
		menu.onRowClicked(row(menu, StringTable.mHelpSendError));
		// A chooser wraps the send intent. Its text should carry the version, the device id in
		// hex, the logged fault and the properties.
		Intent chooser = nextIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("[support@mapapp.example]", Arrays.toString(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("version: 2.6.0 (Standard Version)"));
		assertTrue(body, body.contains("deviceid=" + StringHelper.bytes2hex(ApplicationKey.getDeviceId())));
		assertTrue(body, body.contains("a fault to report"));
		assertTrue(body, body.contains("use orientation"));
		assertEquals(Uri.fromFile(new File(appDir(), "nmea.txt")), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		// the log goes on after the report
		shared.onyx.util.Log.logErrorNoUi("after the report");
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("after the report"));
	}

	@Test
	public void buildInfoInTheMenuAndStatisticsSentWhenAllowed() throws Exception
	{
		// A Vector, because the server's handler adds to it on another thread while the test
		// thread reads it.
		final Vector<String> got = new Vector<String>();
		// Port 0 lets the system pick a free port on the loopback address.
		mStats = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mStats.createContext("/", ex -> {
			got.add(ex.getRequestURI().toString());
			// Answers 200 with length -1, which means no body.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		mStats.start();
		// The telephony device id is set before the start; the sent statistics are expected to
		// begin with it.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class))
				.setDeviceId("356938035643809");
		mApp = new StartedApp();
		// Maps the statistics host to the local server, ahead of any redirect value already set.
		// The same line runs again after the restart.
		System.setProperty(Connector.REDIRECT_PROPERTY, "stats.example=http://127.0.0.1:" + mStats.getAddress().getPort() + ","
				+ System.getProperty(Connector.REDIRECT_PROPERTY));

		// unlicensed: the standard edition's version on the menu, once the menu button opens it
		MainMenuOwnerdraw menu = (MainMenuOwnerdraw) ((GuiLayer) Application.getInstance().getGui()).getMainMenu();
		// The menu is enabled, then the first bar item with a WmMenuList submenu is taken, and its
		// border text is checked for the edition and version.
		menu.setEnabled(true);
		WmMenuList first = null;
		for (fendelor.mainmenu.MenuBarItem bar : (fendelor.mainmenu.MenuBarItem[]) StartedApp.field(menu, "mItems"))
			if (first == null && bar.mSubMenu instanceof WmMenuList)
				first = (WmMenuList) bar.mSubMenu;
		assertEquals("ape@map SV 2.6.0", StartedApp.field(first, "mBorderText"));

		// not allowed: nothing is sent on exit
		mApp.stop();
		// Waits 300 ms after exiting without permission and expects that no request arrived.
		Thread.sleep(300);
		assertTrue(got.toString(), got.isEmpty());

		mApp = new StartedApp();
		System.setProperty(Connector.REDIRECT_PROPERTY, "stats.example=http://127.0.0.1:" + mStats.getAddress().getPort() + ","
				+ System.getProperty(Connector.REDIRECT_PROPERTY));
		openHelp();
		// With sending allowed, stopping the app is expected to send exactly one request.
		ApemapAnalytics.values().setSendPossible(true);
		mApp.stop();
		mApp = null;
		// Polls up to 100 times 50 ms, about five seconds, for the request.
		for (int i = 0; i < 100 && got.isEmpty(); i++)
			Thread.sleep(50);
		assertEquals(1, got.size());
		assertTrue(got.get(0), got.get(0).startsWith("/app/aset.jsp?set=356938035643809,"));
		// The text after the first '=' is split at commas into 16 fields. Field 2 is the version
		// and field 12 counts the help openings.
		String[] csv = got.get(0).substring(got.get(0).indexOf('=') + 1).split(",");
		assertEquals(16, csv.length);
		assertEquals("2.6.0", csv[2]);
		assertEquals("2", csv[12]); // help opened twice: at the start and from the menu
	}

	@Test
	public void appFolderHoldsTheDirectoriesAndNavbrInfo() throws Exception
	{
		mApp = new StartedApp();
		String app = Application.getInstance().getDirectory("app");
		assertTrue(app, app.endsWith("/navbr/"));
		for (String d : new String[] { "tracks", "maps", "nms", "pois", "overlays", "net/locationdb", "maps/elevations" })
		{
			// Each named folder is expected to be the app folder plus the name and "/", and to
			// exist on disk.
			assertEquals(app + d + "/", Application.getInstance().getDirectory(d));
			assertTrue(d, new File(appDir(), d).isDirectory());
		}
		try
		{
			// A name the app does not know must throw WmException; catching it is the pass.
			Application.getInstance().getDirectory("nowhere");
			throw new AssertionError("an unknown folder is refused");
		}
		catch (WmException e)
		{
		}

		// the device id comes from the Bluetooth address and is kept
		byte[] id = ApplicationKey.getDeviceId();
		// Read as ISO-8859-1 so each byte maps to one character. The same bytes must come back
		// after the restart below.
		assertEquals("00112233445500112233", new String(id, "ISO-8859-1"));
		String info = new String(Files.readAllBytes(new File(appDir(), "navbr.info").toPath()), "UTF-8");
		// navbr.info is expected to start with the device id in hex and the map-width restriction,
		// and to carry the app version.
		assertTrue(info, info.startsWith("deviceid=" + StringHelper.bytes2hex(id) + "\nrestriction_max_map_width=0\n"));
		assertTrue(info, info.contains("apemap_version=2.6.0\n"));
		assertEquals("6", PropertyManagerMe.getInstance().getProperty("navbr.info version"));
		mApp.stop();
		mApp = new StartedApp();
		assertTrue(Arrays.equals(id, ApplicationKey.getDeviceId()));
	}

	@Test
	public void deviceKeyedMapTileIsDecrypted() throws Exception
	{
		mApp = new StartedApp();
		// a map bought for this device: its tiles sealed with the device's content key
		ApplicationKey.KeyPair key = ApplicationKey.createContentKey(null, 0);
		File dir = new File(appDir(), "maps/sealed");
		new File(dir, "12/2177").mkdirs();
		String mf = new String(Files.readAllBytes(new File("src/test/resources/testmap/z12/map.mf").toPath()), "UTF-8");
		// The copied manifest is switched to the device-keyed encryption mode and given the id of
		// the new content key.
		Files.write(new File(dir, "map.mf").toPath(), mf.replace("EncryptionMode=5", "EncryptionMode=1\nContentKeyId=" + key.KeyId).getBytes("UTF-8"));
		byte[] tile = Files.readAllBytes(new File("src/test/resources/testmap/z12/12/2177/1436.npg").toPath());
		Seal seal = new Seal();
		seal.seal_key(key.Key, 0);
		// Only the first min(512, length) bytes are sealed. A 300-byte tile is sealed whole; a
		// 2000-byte tile only in its first 512 bytes.
		seal.seal_encrypt(tile, 0, Math.min(512, tile.length));
		Files.write(new File(dir, "12/2177/1436.npg").toPath(), tile);

		MapDescriptor md = new MapDescriptor("file://" + dir.getAbsolutePath() + "/map.mf", false);
		assertEquals(0, md.canOpen(new StringBuffer()));
		MapLayerState at = new MapLayerState();
		// Aims at the tile's centre, since tiles are 256 pixels: x = 2177*256+128 = 557440 and y =
		// 1436*256+128 = 367744.
		at.mMapLocation = md.toCoordinate(2177 * 256 + 128, 1436 * 256 + 128);
		assertTrue(Application.getInstance().openMap(md, at, IMapLayer.EMapType.MAP_TYPE_2D));
		Image img = new TiledMap(256, 256, true, false, md).getViews(2177 * 256, 1436 * 256, null, false)[0].mImage;
		assertNotNull("the tile decodes", img);
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, 5, 5, 1, 1);
		// Alpha is masked off, so only the RGB of pixel (5,5) is compared.
		assertEquals(0x808080, rgb[0] & 0xffffff);
	}

	@Test
	public void decryptedBytesReadOneByOneAreUnsigned() throws Exception
	{
		// A fixed device id makes the content key independent of the device. It is reset in
		// finally so that later tests use the real id.
		ApplicationKey.OverrideDeviceId = new byte[20];
		try
		{
			byte[] plain = { (byte) 0xFF, (byte) 0x80, 0x7F, 0 };
			byte[] enc = plain.clone();
			Seal seal = new Seal();
			seal.seal_key(ApplicationKey.createContentKey(null, 0).Key, 0);
			seal.seal_encrypt(enc, 0, enc.length);
			SealDecryptStream in = new SealDecryptStream(SealDecryptStream.CRYPT_MODE_HANDY_SPECIFIC, null, 0, 0,
					new SealDecryptStream.DecryptStreamContext(SealDecryptStream.CRYPT_MODE_HANDY_SPECIFIC, null, 0, 0));
			in.open(enc);
			int[] got = { in.read(), in.read(), in.read(), in.read(), in.read() };
			// Each byte must read as 0..255, so 0xFF gives 255 rather than -1. The fifth read
			// returns -1 at the end of the data.
			assertEquals("[255, 128, 127, 0, -1]", Arrays.toString(got));
		}
		finally
		{
			ApplicationKey.OverrideDeviceId = null;
		}
	}
}
