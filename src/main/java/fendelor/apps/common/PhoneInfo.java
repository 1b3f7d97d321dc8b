/*
 * Detects the device the app runs on and holds per-device defaults. getPhone builds one shared
 * instance on its first call. It picks the vendor, model code, feature bit flags and default
 * values from Platform checks, or on other devices from the microedition.platform system property.
 * Callers read the result through IsFlagSet, isVendor and the public fields. The class also
 * supplies a lazily built Hashtable of descriptive properties and a license name taken from the
 * "Model" midlet property.
 */
package fendelor.apps.common;

import java.util.Enumeration;
import java.util.Hashtable;

import onyx.platform.Platform;

import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;

public class PhoneInfo {

	/**
	 * Vendor codes stored in mVendor. getVendorString maps each one to a display name, and
	 * VENDOR_WEB sits apart at 99.
	 */
	public static final int VENDOR_MIDP = 0;
	public static final int VENDOR_NOKIA_S40 = 1;
	public static final int VENDOR_NOKIA_S60 = 2;
	public static final int VENDOR_SONY = 3;
	public static final int VENDOR_WINDOWS_MOBILE = 4;
	public static final int VENDOR_ANDROID = 5;
	public static final int VENDOR_SAMSUNG = 6;
	public static final int VENDOR_BLACKBERRY = 7;
	public static final int VENDOR_BLACKBERRY_STORM = 8;
	public static final int VENDOR_IPHONE = 9;

	public static final int VENDOR_WEB = 99;

	/**
	 * Model codes for mPhone. 0 means no specific model was recognised.
	 */
	public static final int PHONE_UNKOWN = 0;
	public static final int PHONE_SONY_P1 = 1001;
	public static final int PHONE_SONY_M600 = 1002;

	public static final int PHONE_SAMSUNG_S8000 = 3001;
	public static final int PHONE_SAMSUNG_WAVE_S8500 = 3002;

	/**
	 * Bit masks combined with | into mFlags and tested by IsFlagSet. Each is a distinct power of
	 * two, so they can be OR-ed together freely.
	 */
	public static final int FLAG_EMPTY = 0x00;
	public static final int FLAG_INTERACTIVE_RIGHTS = 0x01;
	public static final int FLAG_POWER_USAGE_HIGH = 0x02;
	public static final int FLAG_PROVIDER_RESET = 0x04;
	public static final int FLAG_SAMSUNG_GUI = 0x08;
	public static final int FLAG_DIALOG_ICONS = 0x10;
	public static final int FLAG_DEZIMAL_SEP = 0x20;
	public static final int FLAG_DRAW_BACKGROUND_WITH_ALPHA = 0x40;
	public static final int FLAG_USE_SCALED_ZOOM = 0x80;
	public static final int FLAG_LOAD_MAPS_WITHOUT_QUESTION = 0x100;
	public static final int FLAG_TRACK_SEARCH_DONT_SWITCH_TO_CANVAS = 0x200;
	public static final int FLAG_NO_EXIT_BUTTON = 0x400;
	public static final int FLAG_HAS_FREE_LICENSE = 0x800;

	/**
	 * Bit for mLicensePhoneFlags, which is a separate set from the FLAG_ values above, so its 0x01
	 * does not clash with FLAG_INTERACTIVE_RIGHTS.
	 */
	public static final int FLAG_LICENSE_INCLUDE_KOMPASS_MAP = 0x01;

	/**
	 * Set only in getPhoneInternal. It stays 0 (FLAG_EMPTY) for devices that no branch recognises.
	 */
	private int mFlags;

	/**
	 * Filled lazily by getLicensePhoneName. It stays null when the model matches none of its
	 * patterns.
	 */
	public String mLicensePhoneName;
	public int mLicensePhoneFlags;

	public int mVendor;
	public int mPhone;

	public boolean PropertyCanUsePressure;
	public boolean PropertyCanUse3D;

	/**
	 * These defaults are overridden per platform in getPhoneInternal, for example 60 and "2" on
	 * the Android and iPhone branches, and a height correction of 0 on iPhone.
	 */
	public int mMaxListSize = 32;

	public String mDefaultTrackPenSize = "1";

	private int mDefaultGpsHeightCorrection = -47;

	public String PropertyDisplayDurationDefault = "false";
	public String PropertyUseNmsDefault = "true";
	public int PropertyHideFlag_GpsSource = 0;

	private Hashtable mProperties;

	public String getVendorString() {
		switch (mVendor) {
		case VENDOR_MIDP:
			return "MIDP";
		case VENDOR_NOKIA_S40:
			return "NOKIA_S40";
		case VENDOR_NOKIA_S60:
			return "NOKIA_S60";
		case VENDOR_SONY:
			return "SONY";
		case VENDOR_WINDOWS_MOBILE:
			return "WINDOWS_MOBILE";
		case VENDOR_ANDROID:
			return "Android";
		case VENDOR_BLACKBERRY:
			return "BLACKBERRY";
		case VENDOR_BLACKBERRY_STORM:
			return "BLACKBERRY_STORM";
		case VENDOR_SAMSUNG:
			return "Samsung";
		case VENDOR_IPHONE:
			return "iPhone";
		// Any value outside the listed codes, including VENDOR_WEB, falls here.
		default:
			return "Unkown Vendor";
		}
	}

	public boolean IsInteractiveRightsPhone() {
		return (boolean) ((mFlags &
				// bit 0
				FLAG_INTERACTIVE_RIGHTS) == FLAG_INTERACTIVE_RIGHTS);
	}

	/**
	 * True if any bit of flag is set in mFlags, so several OR-ed flags test for at least one of
	 * them. For example, with mFlags 0x08, IsFlagSet(0x02 | 0x08) returns true.
	 */
	public boolean IsFlagSet(int flag) {
		return (mFlags & flag) != 0;
	}

	public int getDefaultGpsHeightCorrection() {
		return mDefaultGpsHeightCorrection;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Vendor: ");
		sb.append(String.valueOf(mVendor));
		sb.append(" Phone: ");
		sb.append(String.valueOf(mPhone));
		sb.append(" Flags: ");
		sb.append(String.valueOf(mFlags));
		return sb.toString();
	}

	/**
	 * Shared instance created by getPhone. It is null until the first call.
	 */
	private static PhoneInfo phoneInfo;

	/**
	 * Returns false before getPhone has run, because the shared instance is still null then.
	 */
	public static boolean isVendor(int key) {
		return ((phoneInfo != null) && (phoneInfo.mVendor == key));
	}

	/**
	 * Calls getLicensePhoneName first because the flags are only assigned as a side effect of
	 * resolving the name.
	 */
	public int getLicensePhoneFlags() {
		if (mLicensePhoneName == null) {
			getLicensePhoneName();
		}
		return mLicensePhoneFlags;
	}

	/**
	 * While the name is still null, it is resolved again on every call, so an unmatched model is
	 * re-read each time. Once a pattern matches, the result is cached. On the web platform nothing
	 * is read and null is returned.
	 */
	public String getLicensePhoneName() {
		if (mLicensePhoneName == null) {
			if (!Platform.Instance.isWeb()) {
				String model = Application.getInstance().getMidletProperty(
						"Model");
				if (model != null) {
					// Substring tests against three model numbers. All three give the same license
					// name, and only the third also sets the include flag.
					if (model.indexOf("5690") != -1) {
						mLicensePhoneName = "samsung1";
					} else if (model.indexOf("7710") != -1) {
						mLicensePhoneName = "samsung1";
					} else if (model.indexOf("9295") != -1) {
						mLicensePhoneName = "samsung1";
						mLicensePhoneFlags = FLAG_LICENSE_INCLUDE_KOMPASS_MAP;
					}
				}
			}
		}
		return mLicensePhoneName;
	}

	/**
	 * Lazily creates the shared instance and logs its summary once.
	 */
	public static PhoneInfo getPhone() {
		if (phoneInfo == null) {
			phoneInfo = getPhoneInternal();
			if (phoneInfo != null) {
				Log.logInfo(phoneInfo.toString(), 10);
			}
		}
		return phoneInfo;
	}

	/**
	 * Built once and cached, so vendor and phone are captured as they were on the first call.
	 */
	public Hashtable getProperties() {
		if (mProperties == null) {
			mProperties = new Hashtable();
			mProperties.put("pi.vendor", "" + mVendor);
			mProperties.put("pi.phone", "" + mPhone);
			mProperties.put("pi.build_date", "07:09 MESZ 10 Okt 2016");
			mProperties.put("pi.build_version", "2.6.0");
			mProperties.put("pi.language", "German");
		}
		return mProperties;
	}

	/**
	 * Appends each entry as " key='value'". The order follows the Hashtable key enumeration and is
	 * not fixed.
	 */
	public void appendProperties(StringBuffer sb) {
		Hashtable props = getProperties();
		Enumeration en = props.keys();
		while (en.hasMoreElements()) {
			String key = (String) en.nextElement();
			sb.append(" ");
			sb.append(key).append("=").append("'" + (String) props.get(key))
					.append("'");
		}
	}

	/**
	 * Copies the cached properties into ht, replacing any equal keys, and then lets the platform
	 * carrier add its own entries.
	 */
	public void appendProperties(Hashtable ht) {
		Hashtable props = getProperties();
		Enumeration en = props.keys();
		while (en.hasMoreElements()) {
			Object key = en.nextElement();
			ht.put(key, props.get(key));
		}

		Platform.Instance.getCarrier().getProperties(ht);
	}

	/**
	 * Checks run in the order Android, iPhone, web, then the system property, so the first
	 * platform that matches wins.
	 */
	private static PhoneInfo getPhoneInternal() {
		PhoneInfo pi = new PhoneInfo();
		if (Platform.Instance.isAndroid()) {
			pi.mVendor = VENDOR_ANDROID;
			pi.mFlags = FLAG_USE_SCALED_ZOOM;
			pi.mMaxListSize = 60;
			pi.mDefaultTrackPenSize = "2";
			pi.PropertyCanUsePressure = Platform.Instance.canUsePressure();
			pi.PropertyCanUse3D = Platform.Instance.canUse3d();
		} else if (Platform.Instance.isIphone()) {
			pi = new PhoneInfo();
			pi.mVendor = VENDOR_IPHONE;
			pi.mFlags = FLAG_NO_EXIT_BUTTON
					| FLAG_TRACK_SEARCH_DONT_SWITCH_TO_CANVAS
					| FLAG_LOAD_MAPS_WITHOUT_QUESTION | FLAG_USE_SCALED_ZOOM
					| FLAG_DRAW_BACKGROUND_WITH_ALPHA;
			pi.mMaxListSize = 60;
			pi.mDefaultTrackPenSize = "2";
			pi.PropertyUseNmsDefault = "false";
			pi.PropertyHideFlag_GpsSource = PropertyTypeInfo.FLAG_HIDDEN;
			pi.mDefaultGpsHeightCorrection = 0;
			pi.PropertyCanUse3D = true;
		} else if (Platform.Instance.isWeb()) {
			pi.mVendor = VENDOR_WEB;
		} else {
			String platform = System.getProperty("microedition.platform");
			// A missing property counts as generic. Setting platform to "" lets the substring
			// tests below run without a null check, and all of them fail.
			if (platform == null) {

				pi.mVendor = VENDOR_MIDP;
				platform = "";
			} else {
				// Lower-casing makes every substring test below case-insensitive.
				platform = platform.toLowerCase();
			}
			// If no branch matches, mVendor keeps its default 0, which equals VENDOR_MIDP, and the
			// flags stay empty.
			if (platform.indexOf("nokia") >= 0) {
				if (platform.indexOf("s60") >= 0) {
					pi.mVendor = VENDOR_NOKIA_S60;
					pi.mFlags = FLAG_DEZIMAL_SEP;
				} else {
					pi.mVendor = VENDOR_NOKIA_S40;
					pi.mFlags = FLAG_EMPTY;
				}
			} else if (!(platform.indexOf("sony") < 0)
					|| !(System.getProperty("com.sonyericsson.imei") == null)) {
				pi.mVendor = VENDOR_SONY;
				// Only the "p1" and "m600" substrings set a model code and a flag. Any other model
				// in this vendor keeps PHONE_UNKOWN and empty flags.
				if (platform.indexOf("p1") >= 0) {
					pi.mPhone = PHONE_SONY_P1;
					pi.mFlags = FLAG_INTERACTIVE_RIGHTS;
				} else if (platform.indexOf("m600") >= 0) {
					pi.mPhone = PHONE_SONY_M600;
					pi.mFlags = FLAG_INTERACTIVE_RIGHTS;
				}
			} else if (platform.indexOf("jbed") >= 0) {
				pi.mVendor = VENDOR_WINDOWS_MOBILE;
			} else if (platform.toLowerCase().indexOf("samsung") >= 0
					|| platform.toLowerCase().indexOf("s8000") >= 0) {
				// The only branch that sets five flags at once.
				pi.mVendor = VENDOR_SAMSUNG;
				pi.mFlags = FLAG_INTERACTIVE_RIGHTS | FLAG_POWER_USAGE_HIGH
						| FLAG_PROVIDER_RESET | FLAG_SAMSUNG_GUI
						| FLAG_DIALOG_ICONS;
			}
		}

		return pi;
	}
}
