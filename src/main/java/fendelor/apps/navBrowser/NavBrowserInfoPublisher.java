/*
 * Collects device and build details as key=value text and publishes them. getNavbrInfoString
 * returns the text joined by a chosen separator. save and requestPublishInfo write it line by line
 * into navbr.info in the app directory and record the info format version as a property. Each
 * instance reads the device id in its constructor into a static field, which the shared writer
 * then uses. The class also manages a random installation id stored through PropertyManagerMe.
 */
package fendelor.apps.navBrowser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Random;

import onyx.platform.Platform;

import shared.onyx.io.BufferedReader2;
import shared.onyx.io.FileIo;
import shared.onyx.util.StringHelper;

import fendelor.apps.common.Application;
import fendelor.apps.common.ApplicationKey;
import fendelor.util.BuildInfo;
import fendelor.util.PropertyManagerMe;

public class NavBrowserInfoPublisher {
	/**
	 * Property key under which save records NAVBR_INFO_VERSION after writing the file.
	 */
	private static final String PROPERTY_NAVBR_INFO_VERSION = "navbr.info version";
	private static final String PROPERTY_INSTALLATION_ID = "id653";
	private static final int NAVBR_INFO_VERSION = 6;

	private String[] mPropertyNames = { "microedition.platform" };

	/**
	 * Static although it is set per instance. Every constructor call overwrites it before save
	 * reads it.
	 */
	private static byte[] mDeviceId;

	private NavBrowserInfoPublisher() throws Exception {

		mDeviceId = ApplicationKey.getDeviceId();
	}

	/**
	 * Replaces the stored id with a new random int, which may be negative.
	 */
	public static void resetInstallationId() throws Exception {
		Random random = new Random();
		int val = random.nextInt();
		PropertyManagerMe.getInstance().setProperty(PROPERTY_INSTALLATION_ID,
				Integer.toString(val));
	}

	/**
	 * If not already set, a random id is chosen and stored.
	 */
	public static int getInstallationId() throws Exception {
		int ret = PropertyManagerMe.getInstance().getPropertyInt(
				PROPERTY_INSTALLATION_ID);
		// 0 is read as "not set", so an id that happens to come out as 0 is generated again on the
		// next call.
		if (ret == 0) {
			resetInstallationId();
			ret = PropertyManagerMe.getInstance().getPropertyInt(
					PROPERTY_INSTALLATION_ID);
		}
		return ret;
	}

	/**
	 * Returns the first line of the /patch.txt resource, or "" when the resource is absent or
	 * reading it throws.
	 */
	public static String getApplicationId() {
		String s = "";
		InputStream in = new Object().getClass().getResourceAsStream(
				"/patch.txt");
		if (in == null)
			s = "";
		else {
			try {
				BufferedReader2 rd = new BufferedReader2(in);
				s = rd.readLine();
				rd.close();
			} catch (Exception e) {
				s = "";
			}
		}
		return s;
	}

	private void save(OutputStreamWriter osw, String sep) throws Exception {
		osw.write("deviceid=");
		osw.write(StringHelper.bytes2hex(mDeviceId));
		osw.write(sep);
		osw.write("restriction_max_map_width=");
		osw.write("" + 0);
		osw.write(sep);
		osw.write("restriction_max_map_height=");
		osw.write("" + 0);
		osw.write(sep);
		osw.write("applicationid=");
		osw.write(getApplicationId());
		osw.write(sep);

		osw.write(BuildInfo.getInfoProperties(sep));

		try {
			for (int i = 0; i < mPropertyNames.length; i++) {
				String propname = mPropertyNames[i];
				String propvalue = Platform.Instance.getProperty(propname);
				osw.write(propname + "=" + propvalue + sep);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static String getNavbrInfoString() throws Exception {
		return getNavbrInfoString("@");
	}

	/**
	 * On any exception, the exception's message is returned in place of the info text.
	 */
	public static String getNavbrInfoString(String sep) {
		String s;
		try {
			ByteArrayOutputStream ostr = new ByteArrayOutputStream();
			OutputStreamWriter osw = new OutputStreamWriter(ostr);
			NavBrowserInfoPublisher publisher = new NavBrowserInfoPublisher();
			publisher.save(osw, sep);
			osw.flush();
			// The bytes are decoded with the platform default charset, the same one the
			// OutputStreamWriter used to encode them.
			s = new String(ostr.toByteArray());
		} catch (Exception e) {
			s = e.getMessage();
		}
		return s;
	}

	public void save() throws Exception {
		String app_dir = Application.getInstance().getDirectory(
				NavBrowserDirectoryManager.DIR_APP);
		// The file name is appended directly to app_dir, with no separator added.
		final String navbr_info_file = app_dir + "navbr.info";

		new FileIo(navbr_info_file, 3) {
			@Override
			protected void process(InputStream istream, OutputStream ostream,
					Object context) throws Exception {

				OutputStreamWriter osw = new OutputStreamWriter(ostream);
				NavBrowserInfoPublisher.this.save(osw, "\n");
				osw.flush();
				// The version property is set only after the writer has been flushed. If writing
				// throws first, the property is left unchanged.
				PropertyManagerMe.getInstance().setProperty(
						PROPERTY_NAVBR_INFO_VERSION,
						Integer.toString(NAVBR_INFO_VERSION));
			}
		}.process();

	}

	/**
	 * Builds a fresh publisher, so the device id is read again before the file is written.
	 */
	public static void requestPublishInfo() throws Exception {
		NavBrowserInfoPublisher info = new NavBrowserInfoPublisher();
		info.save();
	}
}
