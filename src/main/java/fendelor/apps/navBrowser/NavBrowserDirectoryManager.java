/*
 * Maps logical directory names to paths for this app. The base DirectoryManager is asked first.
 * Only when it returns null does getDirectory resolve one of the known names below under the app
 * directory through getXxxDirectory. Names not handled by either raise a WmException, so callers
 * must pass one of the DIR_ constants.
 */
package fendelor.apps.navBrowser;

import shared.onyx.lang.StringTable;
import shared.onyx.util.WmException;

import fendelor.apps.common.PhoneInfo;
import fendelor.util.DirectoryManager;
import fendelor.util.PropertyManagerMe;

public class NavBrowserDirectoryManager extends DirectoryManager {

	/**
	 * Logical names passed to getDirectory. Most double as the subdirectory path under the app
	 * directory, and several contain a slash for nested paths.
	 */
	public static final String DIR_APP = "app";
	public static final String DIR_MAPS = "maps";
	public static final String DIR_ELEVATIONS = "net/elevations";
	public static final String DIR_ELEVATIONS_PK = "maps/elevations";
	public static final String DIR_ATLAS = "atlas";
	public static final String DIR_TRACKS = "tracks";
	public static final String DIR_NMS = "nms";
	public static final String DIR_TOUR = "touren";
	public static final String DIR_POIS = "pois";
	public static final String DIR_SOUNDS = "sounds";
	public static final String DIR_NET = "net";
	public static final String DIR_DB = "db";
	public static final String DIR_NET_LOCATION_DB = "net/locationdb";
	public static final String DIR_OVERLAY = "overlays";
	public static final String DIR_MEDIA = "media";

	/**
	 * App directory name given to the base class together with the property manager instance.
	 */
	public static final String DIR_APP_NAME = "navbr";

	public NavBrowserDirectoryManager() throws Exception {
		super(DIR_APP_NAME, PropertyManagerMe.getInstance());
	}

	public String getDirectory(String directory_name) throws Exception {
		String ret = super.getDirectory(directory_name);
		if (ret == null) {
			// The maps directory is the only one given the extra hidden argument, which is true
			// only when the current vendor is VENDOR_NOKIA_S60. Because isVendor returns false
			// until PhoneInfo.getPhone has run, this result depends on call order.
			if (directory_name.equals(DIR_MAPS)) {
				boolean hidden = PhoneInfo.isVendor(PhoneInfo.VENDOR_NOKIA_S60);
				ret = getXxxDirectory(DIR_MAPS, getAppDirectory(), DIR_MAPS,
						false, hidden);
			} else if (directory_name.equals(DIR_ATLAS)) {
				// Every branch passes its name both as the key and as the relative path, apart
				// from the last one.
				ret = getXxxDirectory(DIR_ATLAS, getAppDirectory(), DIR_ATLAS,
						false);
			} else if (directory_name.equals(DIR_TRACKS)) {
				ret = getXxxDirectory(DIR_TRACKS, getAppDirectory(),
						DIR_TRACKS, false);
			} else if (directory_name.equals(DIR_NMS)) {
				ret = getXxxDirectory(DIR_NMS, getAppDirectory(), DIR_NMS,
						false);
			} else if (directory_name.equals(DIR_TOUR)) {
				ret = getXxxDirectory(DIR_TOUR, getAppDirectory(), DIR_TOUR,
						false);
			} else if (directory_name.equals(DIR_POIS)) {
				ret = getXxxDirectory(DIR_POIS, getAppDirectory(), DIR_POIS,
						false);
			} else if (directory_name.equals(DIR_SOUNDS)) {
				ret = getXxxDirectory(DIR_SOUNDS, getAppDirectory(),
						DIR_SOUNDS, false);
			} else if (directory_name.equals(DIR_NET)) {
				ret = getXxxDirectory(DIR_NET, getAppDirectory(), DIR_NET,
						false);
			} else if (directory_name.equals(DIR_DB)) {
				ret = getXxxDirectory(DIR_DB, getAppDirectory(), DIR_DB, false);
			} else if (directory_name.equals(DIR_NET_LOCATION_DB)) {
				ret = getXxxDirectory(DIR_NET_LOCATION_DB, getAppDirectory(),
						DIR_NET_LOCATION_DB, false);
			} else if (directory_name.equals(DIR_OVERLAY)) {
				ret = getXxxDirectory(DIR_OVERLAY, getAppDirectory(),
						DIR_OVERLAY, false);
			} else if (directory_name.equals(DIR_MEDIA)) {
				ret = getXxxDirectory(DIR_MEDIA, getAppDirectory(), DIR_MEDIA,
						false);
			} else if (directory_name.equals(DIR_ELEVATIONS)) {
				ret = getXxxDirectory(DIR_ELEVATIONS, getAppDirectory(),
						DIR_ELEVATIONS, false);
			} else if (directory_name.equals(DIR_ELEVATIONS_PK)) {
				// Uses the DIR_ELEVATIONS name as the first argument but the maps/elevations path
				// as the third.
				ret = getXxxDirectory(DIR_ELEVATIONS, getAppDirectory(),
						DIR_ELEVATIONS_PK, false);
			} else
				throw new WmException(StringTable.mError_0012, directory_name);
		}
		// Non-null on return, because every name not listed ends in the exception above, which
		// carries error entry 0012 and the requested name.
		return ret;
	}
}
