/*
 * Drives the started app through licence, payment, message and tour search jobs, checking that
 * every licence attempt is refused and that nothing is stored. Each test calls start itself, so
 * setup that must come before the app starts, such as a device id, an account or a licence file,
 * can run first. start records the trial time property, and stop writes it back; stop touches the
 * app only when one was started, then clears the device id override and the recorded payment
 * requests. Helpers wait frame by frame for dialogs and screens, look up commands by label through
 * reflection, and build unsigned licences.
 */
package fendelor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.telephony.SmsManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

import onyx.license.paymentapp.AppPayment;
import onyx.util.LibMain;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.microedition.lcdui.SimpleButton;
import shared.onyx.util.HelpInfo;

import fendelor.apps.common.Application;
import fendelor.apps.common.ApplicationKey;
import fendelor.apps.common.Permissions;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.license.product.WebLicenseInfoDialog;
import fendelor.mainmenu.WmMenuList;
import fendelor.map.GuiLayer;
import fendelor.map.MapAtlas;
import fendelor.map.MapBase;
import fendelor.map.MapBlockedWindow;
import fendelor.map.MapDescriptor;
import fendelor.nms.NMS;
import fendelor.nms.NmsSendDialog;
import fendelor.plugins.TrackSearch.TrackSearchDialog;
import fendelor.test.AppTestRunner;
import fendelor.test.StartedApp;
import fendelor.util.BuildInfo;
import fendelor.util.PropertyManagerMe;
import standin.LicenseServer;

/**
 * From the started app, behind the licence checks (no licence is made here; the licence stand-in refuses, the
 * billing stand-in answers unpaid): L1 a licence SMS is refused and logged, L2 the blocked map's purchase ends
 * unpaid, L3 a licence code, the restore and the automatic web check are refused, L4 apemap.lic is refused,
 * L5 the Overlay plugin starts only with its licence in the store, N1 message templates and an emergency SMS, the
 * position sent by SMS with a GPS fix, a template edited, a message shown on the map, all deleted,
 * N2 the tour search online (the tour offers the activation) and offline.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenceJobsFromStartTest
{
	/**
	 * Device id set before the start in the licence file test.
	 */
	private static final byte[] DEV = { 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30 };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private StartedApp mApp;
	/**
	 * Trial time as read right after the start, or null when unset. stop writes it back, so a test
	 * that ends the trial does not leave it ended.
	 */
	private String mTrial;

	private void start() throws Exception
	{
		mApp = new StartedApp();
		mTrial = PropertyManagerMe.getInstance().getProperty(Permissions.PROPERTY_PERMISSION_TIME);
	}

	@After
	public void stop() throws Exception
	{
		if (mApp != null)
		{
			// The blocked map window state is cleared before the trial time is restored and the
			// app stops.
			GuiLayer.updateMapBlockedWindowState(null, null);
			if (mTrial != null)
				PropertyManagerMe.getInstance().setProperty(Permissions.PROPERTY_PERMISSION_TIME, mTrial);
			GuiMaster.setLayerCanvasDisplay();
			mApp.stop();
		}
		ApplicationKey.OverrideDeviceId = null;
		AppPayment.mRequests.clear();
	}

	/**
	 * The app's licence server object, read from StartedApp's private mLicence field. Its
	 * mRequests lists the requested paths in order.
	 */
	private LicenseServer licenceServer() throws Exception
	{
		return (LicenseServer) StartedApp.field(mApp, "mLicence");
	}

	/** A licence as the device could make one: not signed by the licence server. */
	private static byte[] unsignedLicence(ContentIdAndStatus content) throws Exception
	{
		// The request combines the content id, the current device id and placeholder values. The
		// License is built locally with a fresh 20-byte array in place of a server signature.
		return new License(new LicenseRequest(content.mContentId, new byte[20], 0, "xxxxx", ApplicationKey.getDeviceId(), 0), new byte[20], "").getBytes();
	}

	/** Frames until the latest dialog shows a message containing text. */
	private AlertDialog alert(String text) throws Exception
	{
		// Runs up to 40 passes. Each pass checks the latest dialog first and then advances a
		// frame, and only a showing dialog whose message contains text counts. On failure the last
		// dialog's message goes into the error.
		for (int i = 0; i < 40; i++)
		{
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing() && String.valueOf(((ShadowAlertDialog) shadowOf(d)).getMessage()).contains(text))
				return d;
			mApp.frame();
		}
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		throw new AssertionError("no alert with \"" + text + "\", last: " + (d == null ? null : ((ShadowAlertDialog) shadowOf(d)).getMessage()));
	}

	private static Command command(Screen s, String label) throws Exception
	{
		// Reads the screen's private mCommands Vector and returns the first command whose label
		// equals label exactly.
		for (Object c : (Vector<?>) StartedApp.field(s, "mCommands"))
			if (((Command) c).getLabel().equals(label))
				return (Command) c;
		throw new AssertionError(label + " not among the commands of " + s.getTitle());
	}

	/** The main menu's row named name (WmMenuList and row), or null. */
	private static boolean inMenu(HelpInfo entry) throws Exception
	{
		return StartedApp.menuRow(entry.getName()) != null;
	}

	/** The trial over, a map sold under its own product's content id shows the blocked window; its purchase button opens the product list. */
	private ListLegacy productListFromTheBlockedMap() throws Exception
	{
		// A copy of the test map's map.mf, with a ContentId line appended, makes a map that is
		// sold under that product's content id.
		File dir = tmp.newFolder("sold");
		Files.write(new File(dir, "map.mf").toPath(), (new String(Files.readAllBytes(new File("src/test/resources/testmap/z13/map.mf").toPath()), "UTF-8")
				+ "ContentId=" + ILicenseManager.KompassKorsika + "\n").getBytes("UTF-8"));
		MapDescriptor sold = new MapDescriptor("file://" + dir.getAbsolutePath() + "/map.mf", false);
		// The point lies at pixel 4355*256 = 1114880, 2873*256 = 735488 of the test atlas. It is
		// converted into the sold map's xy before the blocked check.
		Coordinate corner = ((MapAtlas) MapAtlas.getMapByNickName("Testkarte")).getMapDescriptor(0).toCoordinate(4355 * 256, 2873 * 256);
		new Permissions().run();
		int[] xy = sold.toXyPoint(corner, null);
		MapBase.doMapBlockedCheck(sold, 0, xy[0], xy[1]);
		mApp.frame();
		MapBlockedWindow window = (MapBlockedWindow) StartedApp.field(Application.getInstance().getGui(), "mMapBlockedWindow");
		assertNotNull("the blocked window is shown", window);
		// Press and release land 2 pixels inside the button's top-left corner, as read from mBtnX
		// and mBtnY. pointerReleased must return true for a handled click.
		int x = (Integer) StartedApp.field(window, "mBtnX") + 2, y = (Integer) StartedApp.field(window, "mBtnY") + 2;
		window.pointerPressed(x, y);
		assertTrue(window.pointerReleased(x, y));
		ListLegacy list = mApp.waitFor(ListLegacy.class);
		assertEquals(StringTable.mProducts, list.getTitle());
		return list;
	}

	@Test
	public void licenceSmsIsRefusedAndKeptInTheLicenceMessages() throws Exception
	{
		start();
		// Before the SMS there is no full licence, and the build info names the standard version.
		assertFalse(LicenseManager.me().isApemapLicense());
		assertTrue(BuildInfo.getInfo().contains("Standard Version"));

		// the SMS receiver hands the text to the app's library context
		String sms = LicenseMimeContainer.packageData(LicenseRequest.TYPE_LICENSE, unsignedLicence(ILicenseManager.ContentIdApemap));
		// The context must report the SMS as handled, even though the licence is refused
		// afterwards.
		assertTrue(LibMain.getContext().onSmsReceived("+15555550100", sms));

		assertEquals(0, LicenseTest.records());
		assertFalse(LicenseManager.me().isApemapLicense());
		assertTrue(BuildInfo.getInfo().contains("Standard Version"));
		String log = LicenseMessages.getAllMessages();
		// The licence message log begins with a MESSAGE( entry and names the sender and the
		// refusal.
		assertTrue(log, log.startsWith("MESSAGE(") && log.contains("SMS +15555550100: License refused"));
	}

	@Test
	public void purchaseFromTheBlockedMapAnswersUnpaid() throws Exception
	{
		start();
		ListLegacy products = productListFromTheBlockedMap();
		// the map's own product
		assertEquals(StringTable.mProduct_KompassKorsika, products.getString(0));

		products.onRowClicked(0);
		// Accepting the price-not-available alert with its positive button goes on to the payment.
		alert(StringTable.mProdcutPriceNotAvailable).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		mApp.frame();

		// The payment id is "lic." followed by the content id's text in lower case. The result
		// alert joins the product name, the no-success text and ERROR_UNPAID, and the licence
		// server gets no request.
		assertEquals("lic." + ILicenseManager.KompassKorsika.toString().toLowerCase(), AppPayment.mRequests.lastElement());
		alert(StringTable.mProduct_KompassKorsika + ": " + StringTable.mProductTransNoSuccess + "\n" + AppPayment.ERROR_UNPAID);
		assertTrue(licenceServer().mRequests.isEmpty());
		assertFalse(LicenseManager.me().hasLicenseForContent(ILicenseManager.KompassKorsika));
	}

	@Test
	public void licenceCodeAndRestoreAreRefusedByTheLicenceServer() throws Exception
	{
		start();
		ListLegacy products = productListFromTheBlockedMap();

		// "You have a license, your code:" asks for the code
		products.fireCommand(command(products, StringTable.mProdcutYouHaveALicense));
		// The first field of the code form takes the code. CONTINUING sends it, and
		// /app2/license/get becomes the licence server's first request.
		FormLegacy code = mApp.waitFor(FormLegacy.class);
		((TextField) code.get(0)).setString("4711");
		code.fireCommand(AlertBox.CONTINUING);
		// The refusal is both shown and appended to the licence messages.
		alert(StringTable.mLicenceMgr_Title + ": Licence refused");
		assertEquals("/app2/license/get", licenceServer().mRequests.firstElement());
		assertEquals(0, LicenseTest.records());
		assertTrue(LicenseMessages.getAllMessages().contains(StringTable.mLicenceMgr_Title + ": Licence refused"));

		// "Restore" asks the web licence service, which refuses: the dialog offers to repeat
		mApp.waitFor(ListLegacy.class).fireCommand(command(products, StringTable.mReactivateProduct));
		WebLicenseInfoDialog restore = mApp.waitFor(WebLicenseInfoDialog.class);
		// Waits up to 60 frames for the restore dialog to show a SimpleButton first, whose text
		// must then be Repeat.
		for (int i = 0; i < 60 && !(restore.size() > 0 && restore.get(0) instanceof SimpleButton); i++)
			mApp.frame();
		assertEquals(StringTable.mRepeat, ((SimpleButton) restore.get(0)).getText());
		assertTrue(licenceServer().mRequests.contains("/app2/api/license/info"));
		assertFalse(LicenseManager.me().isApemapLicense());
	}

	@Test
	public void automaticWebCheckAtTheStartIsRefusedQuietly() throws Exception
	{
		Context ctx = RuntimeEnvironment.getApplication();
		// The device gets an account before the app starts, and with it the start asks
		// /app2/api/license/info on its own.
		shadowOf(AccountManager.get(ctx)).addAccount(new Account("walker@example.org", "org.example"));
		start();
		for (int i = 0; i < 60 && !licenceServer().mRequests.contains("/app2/api/license/info"); i++)
			mApp.frame();
		assertTrue(licenceServer().mRequests.contains("/app2/api/license/info"));
		mApp.frame();
		// One more frame passes after the refused check, and no WebLicenseInfoDialog may come up.
		assertFalse(Display.getDisplay(null).getCurrent() instanceof WebLicenseInfoDialog);
		assertEquals(0, LicenseTest.records());
	}

	@Test
	public void licenceFileInTheAppFolderIsRefused() throws Exception
	{
		// The device id is fixed before the file is written, because unsignedLicence puts the
		// current device id into the request.
		ApplicationKey.OverrideDeviceId = DEV;
		File lic = new File(Environment.getExternalStorageDirectory(), "navbr/apemap.lic");
		lic.getParentFile().mkdirs();
		// The file holds the licence bytes as hex text followed by a newline.
		Files.write(lic.toPath(), (shared.onyx.util.StringHelper.bytes2hex(unsignedLicence(ILicenseManager.ContentIdApemap)) + "\n").getBytes("UTF-8"));
		// The log is cleared so that only the start's WHIN entries are checked. Either of the two
		// messages proves the file was read.
		ShadowLog.clear();
		start();

		boolean tried = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WHIN"))
			tried |= item.msg.contains("Keine g\u00fcltige Lizenz") || item.msg.contains("Fehler beim Lizenz Importieren");
		assertTrue("the start read apemap.lic", tried);
		assertEquals(0, LicenseTest.records());
		assertFalse(LicenseManager.me().isApemapLicense());
	}

	@Test
	public void overlayPluginIsNotStartedWithoutItsLicence() throws Exception
	{
		start();
		assertFalse("no licence: no Overlays entry", inMenu(HelpInfo.HelpTrack_Overlays));
	}

	/** Messages > SOS: an emergency template to +15555550123, "SOS", "Need help", kept as a template. */
	private void saveSosTemplate() throws Exception
	{
		// Fields 1, 2 and 3 of the send dialog take the number, the title and the text. The
		// template command keeps them as a template.
		mApp.tap(HelpInfo.HelpNmsOperations_CreateSos);
		NmsSendDialog dlg = mApp.waitFor(NmsSendDialog.class);
		((TextField) dlg.get(1)).setString("+15555550123");
		((TextField) dlg.get(2)).setString("SOS");
		((TextField) dlg.get(3)).setString("Need help");
		dlg.fireCommand(command(dlg, StringTable.mNmsSendDlg_Template));
	}

	@Test
	public void emergencyTemplateIsKeptListedAndSentBySms() throws Exception
	{
		start();
		// "use NMS" is on: the Messages menu offers the SOS entry
		saveSosTemplate();
		// The SOS entry appears in the menu only after some frames, so up to 60 frames are waited.
		for (int i = 0; i < 60 && StartedApp.menuRow("SOS") == null; i++)
			mApp.frame();
		NMS[] tpl = NMS.load(NMS.FLAG_TEMPLATE);
		assertEquals(1, tpl.length);
		assertTrue(tpl[0].isEmergency());

		// the template's entry in the Messages menu sends it
		mApp.tap("SOS");
		NmsSendDialog dlg = mApp.waitFor(NmsSendDialog.class);
		// The send command produces an SMS whose text is the title, ": ", then the message.
		dlg.fireCommand(command(dlg, StringTable.mNmsSendDlg_Title));
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+15555550123", sms.getDestinationAddress());
		assertEquals("SOS: Need help", sms.getText());

		// the management lists the template and the sent message
		mApp.tap(HelpInfo.HelpNmsOperations_Manage);
		ListLegacy msgs = mApp.waitFor(ListLegacy.class);
		// Two rows: the template and the sent message, of which exactly one is stored as sent.
		assertEquals(2, msgs.size());
		assertEquals(1, NMS.load(NMS.FLAG_SENT).length);
	}

	/** The management's row whose text ends with end. */
	private static int row(ListLegacy list, String end)
	{
		// Returns the first row whose text ends with end, and fails the test when none does.
		for (int i = 0; i < list.size(); i++)
			if (list.getString(i).endsWith(end))
				return i;
		throw new AssertionError(end + " not in the list");
	}

	@Test
	public void managedTemplateIsEditedInPlaceShownOnTheMapAndDeleted() throws Exception
	{
		start();
		saveSosTemplate();
		// A received SMS of the form NMS:lat,lon text adds a message at 47.3, 11.5 with the text
		// Meet here.
		assertTrue(LibMain.getContext().onSmsReceived("+15555550100", "NMS:47.30000,11.50000 Meet here"));

		// the template chosen in the management and kept again is the same template, with its new text
		mApp.tap(HelpInfo.HelpNmsOperations_Manage);
		ListLegacy msgs = mApp.waitFor(ListLegacy.class);
		// Saving from the dialog opened on this template must update that template in place, so
		// the template count stays 1.
		msgs.onRowClicked(row(msgs, ": SOS"));
		NmsSendDialog dlg = mApp.waitFor(NmsSendDialog.class);
		((TextField) dlg.get(3)).setString("Need help at the hut");
		dlg.fireCommand(command(dlg, StringTable.mNmsSendDlg_Template));
		NMS[] tpl = NMS.load(NMS.FLAG_TEMPLATE);
		assertEquals(1, tpl.length);
		assertEquals("Need help at the hut", tpl[0].getMessage());

		// "Show map" on the received message brings the map to its place
		mApp.tap(HelpInfo.HelpNmsOperations_Manage);
		msgs = mApp.waitFor(ListLegacy.class);
		msgs.setSelectedIndex(row(msgs, ": Meet here"), true);
		// Show map acts on the selected row, so the row is selected first. The map's location must
		// then lie within 1e-4 degrees of 47.3, 11.5.
		msgs.fireCommand(command(msgs, StringTable.mNmsDlg_ShowMap));
		mApp.frame();
		Coordinate at = Application.getInstance().getMap().getLocation();
		assertEquals(47.3, at.getLatitude(), 1e-4);
		assertEquals(11.5, at.getLongitude(), 1e-4);

		// "Delete all": the Messages menu no longer offers the template
		mApp.tap(HelpInfo.HelpNmsOperations_Manage);
		msgs = mApp.waitFor(ListLegacy.class);
		msgs.fireCommand(command(msgs, StringTable.mNmsDlg_DeleteAll));
		// Menu rows update over frames. The loop waits until the SOS entry is gone, and the plain
		// create-SOS entry must remain.
		for (int i = 0; i < 60 && StartedApp.menuRow("SOS") != null; i++)
			mApp.frame();
		assertEquals(0, NMS.load().length);
		assertNull(StartedApp.menuRow("SOS"));
		assertNotNull(StartedApp.menuRow(HelpInfo.HelpNmsOperations_CreateSos.getName()));
	}

	@Test
	public void tourSearchFindsATourThatOffersTheActivation() throws Exception
	{
		start();
		mApp.tap(HelpInfo.HelpSearch_Touren);
		TrackSearchDialog search = mApp.waitFor(TrackSearchDialog.class);
		((javax.microedition.lcdui.ChoiceGroup) search.get(0)).setSelectedIndex(1, true);
		((TextField) search.get(1)).setString("Alm");
		// Choice 1 of the first group and the term Alm are set before the search. The results
		// arrive as a ListLegacy within 60 frames.
		search.fireCommand(command(search, StringTable.mSearchResult));
		ListLegacy results = null;
		for (int i = 0; i < 60 && results == null; i++)
		{
			mApp.frame();
			if (Display.getDisplay(null).getCurrent() instanceof ListLegacy)
				results = (ListLegacy) Display.getDisplay(null).getCurrent();
		}
		assertNotNull("the results", results);
		assertEquals("Alm tour", results.getString(0));

		// no tour licence: choosing the tour offers the activation first; without it the tour shows
		results.onRowClicked(0);
		// With no tour licence, choosing the tour opens the activation form. Choice 0 with
		// CONTINUING leads to the tour's text without granting a licence.
		FormLegacy activation = mApp.waitFor(FormLegacy.class);
		assertEquals(StringTable.mTourenServiceActivate, activation.getTitle());
		((javax.microedition.lcdui.ChoiceGroup) activation.get(1)).setSelectedIndex(0, true);
		activation.fireCommand(AlertBox.CONTINUING);
		alert("Round walk to the alp");
		assertFalse(LicenseManager.me().isTourenserviceLicense());
	}

	@Test
	public void tourSearchOfflineTellsThereIsNoNetwork() throws Exception
	{
		start();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both the mobile and the wifi network infos are removed, so the search dialog shows the
		// no-network text as its only item.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		mApp.tap(HelpInfo.HelpSearch_Touren);
		TrackSearchDialog search = mApp.waitFor(TrackSearchDialog.class);
		assertEquals(1, search.size());
		assertEquals(StringTable.mMapDownlErrNoNetwork, ((javax.microedition.lcdui.StringItem) search.get(0)).getText());
	}

	@Test
	public void positionIsSentBySmsWithTheGpsFix() throws Exception
	{
		start();
		// the device's GPS on, with a fix
		LocationManager lm = mApp.openGps();
		android.location.Location l = new android.location.Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(47.26);
		l.setLongitude(11.39);
		l.setAccuracy(5f);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(l);
		mApp.frame();
		try
		{
			mApp.tap(HelpInfo.HelpNmsOperations_Send);
			NmsSendDialog dlg = mApp.waitFor(NmsSendDialog.class);
			((TextField) dlg.get(1)).setString("+15555550124");
			((TextField) dlg.get(3)).setString("Here");
			dlg.fireCommand(command(dlg, StringTable.mNmsSendDlg_Title));
			ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
			assertEquals("+15555550124", sms.getDestinationAddress());
			// The sent text is NMS: with latitude and longitude at five decimals, a space, then
			// the message.
			assertEquals("NMS:47.26000,11.39000 Here", sms.getText());
		}
		finally
		{
			// GPS is closed in finally, so it is shut even when an assertion fails.
			Application.getInstance().closeGPS();
		}
	}
}
