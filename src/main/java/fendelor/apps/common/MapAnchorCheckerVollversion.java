/*
 * Grants every anchor at zoomlevelIdx 0 and 1; above that, only when the licence manager reported
 * an apemap licence at construction. Demo mode, map and anchor are ignored, and the info text
 * never changes.
 */
package fendelor.apps.common;

import shared.onyx.lang.StringTable;
import shared.onyx.map.IMapDescriptor;

import fendelor.license.ILicenseManager;

class MapAnchorCheckerVollversion extends AMapAnchorChecker {
	boolean mVollversion;
	
	public MapAnchorCheckerVollversion(ILicenseManager licMgr) {
		mVollversion = licMgr.isApemapLicense();
	}

	@Override
	public PermissionState isMapAnchorValid(boolean demoMode,
			IMapDescriptor map, int zoomlevelIdx, int anchorx, int anchory) {
		return (zoomlevelIdx > 1 && !mVollversion) ? PermissionState.NotGranted : PermissionState.Granted;
	}

	@Override
	public String getInfoText() {
		return StringTable.mVollversionInfoZoom;
	}
}
