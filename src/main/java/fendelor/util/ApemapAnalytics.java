/*
 * Collects per-device usage counters in one lazily created shared instance and sends them as a
 * single comma-separated record over HTTP GET. values() creates the instance and fills device ID
 * and model from application properties, and callers then increment the public counters directly.
 * send() does nothing until setSendPossible(true) has been called and the network is available. It
 * then builds the record with toSend(), percent-encodes it into one query parameter and issues the
 * request on a background executor, closing the stream and connection afterwards and dropping any
 * exception.
 */
package fendelor.util;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import shared.onyx.util.Executor;

import fendelor.apps.common.Application;
import fendelor.apps.common.IApplication;

public class ApemapAnalytics {
	
	public String mDeviceID;
	public String mModel;
	public String mApemapVersion = BuildInfo.BUILD_VERSION;
	public int mOpenMapCount;
	public int mOpenTrackCount;
	public int mOpenTourCount;
	public int mOpenStatistikCount;
	public int mOpenMap3DCount;
	public int mStartTackCount;
	public int mWayPointCount;
	public int mConnectGPSCount;
	public int mDocuCount;
	public int mHelpCount;
	public int mLicenseViewCount;
	public int mLicenseTourCount;
	public int mTermsOfUse;
	
	/**
	 * Gate checked first by send(); it starts false, so nothing is sent until
	 * setSendPossible(true) is called.
	 */
	private boolean mSendIsPossible;
	
	private static ApemapAnalytics Values;
	
	// singleton accessor...
	
	public static ApemapAnalytics values() {
		// Device ID and model are read only when the instance is created, so after reset() the
		// next call reads them again.
		if (Values == null) {
			Values = new ApemapAnalytics();
			IApplication app = Application.getInstance();
			if (app != null) {
				Values.mDeviceID = app.getMidletProperty("DeviceID");
				Values.mModel = app.getMidletProperty("Model");
			}
		}
		return Values;
	}	
	
	public static void reset() {
		// Dropping the shared instance makes the next values() start with all counters at zero.
		Values = null;
	}
	
	/**
	 * Percent-encodes the UTF-8 bytes: letters, digits and - _ . ~ , pass through and every other
	 * byte becomes %XX in uppercase hex, e.g. a space (0x20) gives "%20" and "é" (bytes C3 A9)
	 * gives "%C3%A9"; commas stay literal so the record separators survive.
	 */
	private static String encodeQueryValue(String s) throws Exception {
		byte[] bytes = s.getBytes("UTF-8");
		StringBuffer b = new StringBuffer();
		String hex = "0123456789ABCDEF";
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns the signed byte into 0..255, so c >> 4 and c & 0xF both
			// index inside the 16-character hex table.
			int c = bytes[i] & 0xFF;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '-' || c == '_' || c == '.' || c == '~' || c == ',') {
				b.append((char) c);
			} else {
				b.append('%');
				b.append(hex.charAt(c >> 4));
				b.append(hex.charAt(c & 0xF));
			}
		}
		return b.toString();
	}
	
	// services...
	
	public void setSendPossible(boolean p) {mSendIsPossible = p;}
	
	public String toSend() throws Exception {
		String s;
		// Without a device ID the record is empty, and send() still issues the request with an
		// empty set value.
		if (mDeviceID == null) {
			s = ""; // no device ID available...
		} else {		
			StringBuffer b = new StringBuffer();
			// The append order fixes the column layout of the 16-field record; a null model is
			// written as "null".
			b.append(mDeviceID);
			b.append(",");
			b.append(mModel);
			b.append(",");
			b.append(mApemapVersion);
			b.append(",");
			b.append(mOpenMapCount);
			b.append(",");
			b.append(mOpenTrackCount);
			b.append(",");
			b.append(mOpenTourCount);
			b.append(",");
			b.append(mOpenStatistikCount);
			b.append(",");
			b.append(mOpenMap3DCount);
			b.append(",");
			b.append(mStartTackCount);
			b.append(",");
			b.append(mWayPointCount);
			b.append(",");
			b.append(mConnectGPSCount);
			b.append(",");
			b.append(mDocuCount);
			b.append(",");
			b.append(mHelpCount);
			b.append(",");
			b.append(mLicenseViewCount);
			b.append(",");
			b.append(mLicenseTourCount);
			b.append(",");
			b.append(mTermsOfUse);
			s = b.toString();
		}
		return s;
	}
	
	public void send() throws Exception {
		if (mSendIsPossible == false)
			return;
		if (Application.hasNet() == false)
			return;
		// The request runs on the executor, so send() returns without waiting for the network.
		Executor.exec(new Runnable() {
			public void run() {
				HttpConnection con = null;	
				InputStream is = null;
				try {
					con = (HttpConnection)
						Connector.open("http://stats.example/app/aset.jsp?set=" + encodeQueryValue(ApemapAnalytics.this.toSend()));
					con.setRequestMethod(HttpConnection.GET);
					is = con.openInputStream();
					con.getResponseCode();
				} catch (Exception ioe) {
					// Exceptions abandon the request after closing what was opened; other
					// Throwables are closed the same way and rethrown.
					if (is != null) try {is.close();} catch (Exception e) {}
					if (con != null) try {con.close();} catch (Exception e) {}
					return;
				} catch (Throwable t) {
					if (is != null) try {is.close();} catch (Exception e) {}
					if (con != null) try {con.close();} catch (Exception e) {}
					throw t;
				};
					
				if (is != null) try {is.close();} catch (Exception e) {}
				if (con != null) try {con.close();} catch (Exception e) {}
			}
		});
	}

}
