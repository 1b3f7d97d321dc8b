/*
 * Tests the licence checks. An unsigned licence built on the device is refused and leaves the
 * licence record store empty. The trial timer, kept as a property string, grants 3D until it runs
 * out and refuses a new trial soon after. Buying asks the licence server only once the payment
 * reports paid, and a refused answer stores nothing. setUp and tearDown set and reset the shared
 * static state (device id, paid flag, redirect property, Permissions) around each test.
 */
package fendelor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;



import javax.microedition.io.Connector;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import onyx.license.paymentapp.AppPayment;


import fendelor.apps.common.ApplicationKey;
import fendelor.apps.common.Permissions;
import fendelor.license.product.Product;
import fendelor.license.product.ProductManager;
import fendelor.test.AppTestRunner;
import fendelor.test.TestContexts;
import fendelor.util.PropertyManagerMe;
import standin.LicenseServer;

/** L1, L2, L4, L5 and the trial: what passes and what does not pass the licence checks. */
@RunWith(AppTestRunner.class)
public class LicenseTest
{
	/**
	 * A 20-byte device id, used both as ApplicationKey's override and inside every LicenseRequest
	 * built here, so the licence and the manager name the same device.
	 */
	private static final byte[] DEV = { 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30 };
	private static final ContentIdAndStatus MAP = ILicenseManager.SwissMapNw;

	@Before
	public void setUp() throws Exception
	{
		TestContexts.library();
		ApplicationKey.OverrideDeviceId = DEV;
		// Runs after the device id is overridden, so each test starts from freshly reset
		// LicenseManager statics.
		LicenseManager.initStatic();
	}

	@After
	public void tearDown()
	{
		// Each global the tests change is put back here, so state does not leak into later tests.
		ApplicationKey.OverrideDeviceId = null;
		AppPayment.setPaidForTest(false);
		System.clearProperty(Connector.REDIRECT_PROPERTY);
		Permissions.initStatic();
	}

	private static License licence(String info) throws Exception
	{
		byte[] licId = new byte[20];
		licId[3] = 7;
		LicenseRequest req = new LicenseRequest(MAP.mContentId, licId, 0, "xxxxx", DEV, 0);
		return new License(req, new byte[20], info);
	}

	/** The records of the licence store. */
	static int records() throws Exception
	{
		RecordStore rs = RecordStore.openRecordStore(LicenseManager.RECORD_STORE_NAME, true, true);
		int n = 0;
		// The null filter and comparator count every record in any order; stepping with
		// nextRecordId advances without reading record data.
		for (RecordEnumeration en = rs.enumerateRecords(null, null, false); en.hasNextElement(); en.nextRecordId())
			n++;
		rs.closeRecordStore();
		return n;
	}

	@Test
	public void unsignedBlobIsRefusedAndNotStored() throws Exception
	{
		// made on the device: no private key, so its RSA part is not signed
		byte[] blob = licence("").getBytes();
		String result;
		try
		{
			// A refusal may come back as null or as an exception; both are folded into null for
			// the assertion.
			result = LicenseManager.me().addLicense(blob, new AddLicenseResultInfo());
		}
		catch (Exception e)
		{
			result = null;
		}
		assertNull(result);
		assertEquals(0, records());
		assertFalse(LicenseManager.me().hasLicenseForContent(MAP));
	}

	@Test
	public void trialTimeIsCountedAndEnds() throws Exception
	{
		PropertyManagerMe p = PropertyManagerMe.getInstance();
		// A "p" value carries the trial time used; one minute short of TRY_TIME leaves at most
		// 60000 ms, as the next asserts check.
		p.setProperty(Permissions.PROPERTY_PERMISSION_TIME, "p" + (Permissions.TRY_TIME - 60000));
		Permissions.initPermissionTimer();
		assertTrue(Permissions.getPERMISSION_MAP_3D());
		assertTrue(Permissions.getPERMISSION_DemoTime() <= 60000);
		Permissions.setCurrentPeriodTimeMillis();
		assertTrue(p.getProperty(Permissions.PROPERTY_PERMISSION_TIME).startsWith("p"));

		// the timer ends it: no 3D, time of the end stored
		new Permissions().run();
		assertFalse(Permissions.getPERMISSION_MAP_3D());
		assertFalse(Permissions.getPERMISSION_ZOOM_BIGGER_THAN_TWO(3, true));
		assertTrue(p.getProperty(Permissions.PROPERTY_PERMISSION_TIME).startsWith("c"));

		// used up: no new trial within ten hours
		Permissions.initStatic();
		// Trial time fully used: opening the timer again grants nothing.
		p.setProperty(Permissions.PROPERTY_PERMISSION_TIME, "p" + Permissions.TRY_TIME);
		Permissions.initPermissionTimer();
		assertFalse(Permissions.getPERMISSION_MAP_3D());
		Permissions.initStatic();
		// A "c" end time only one hour old (3600000 ms) is within the wait, so 3D stays off.
		p.setProperty(Permissions.PROPERTY_PERMISSION_TIME, "c" + (System.currentTimeMillis() - 3600000L));
		Permissions.initPermissionTimer();
		assertFalse(Permissions.getPERMISSION_MAP_3D());
	}

	@Test
	public void buyingAnswersUnpaidAndThePaidLicenceIsRefused() throws Exception
	{
		LicenseServer server = new LicenseServer(0);
		try
		{
			// The redirect maps the licence host to the running server's URL, so the paid purchase
			// reaches it.
			System.setProperty(Connector.REDIRECT_PROPERTY, "lic.mapvendor.example=" + server.getUrl());
			Product p = ProductManager.me().getProductFromContentId(MAP.toString());
			ProductManager.me().purchase(p);
			assertEquals(p.mProductId, AppPayment.mRequests.lastElement());
			// Unpaid, the purchase request goes only to AppPayment and the server is never
			// contacted.
			assertEquals(0, server.mRequests.size());

			// paid (the test's own call): the licence server is asked and refuses
			AppPayment.setPaidForTest(true);
			ProductManager.me().purchase(p);
			// Polls up to 100 x 50 ms = 5 s for the request to arrive, then waits 200 ms and
			// drains the main looper so the refusal is handled before the checks.
			for (int i = 0; i < 100 && server.mRequests.isEmpty(); i++)
				Thread.sleep(50);
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, server.mRequests.size());
			assertFalse(LicenseManager.me().hasLicenseForContent(MAP));
			assertEquals(0, records());
		}
		finally
		{
			// Stopped in finally so the server ends even when an assertion fails.
			server.stop();
		}
	}
}
