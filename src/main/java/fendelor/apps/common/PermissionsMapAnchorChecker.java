/*
 * Picks and caches the anchor checker for the current map. A new checker is built whenever the map
 * or zoom level index differs from the last call, or after reset, and the call is passed on to it.
 * createChecker chooses by content id. An empty id gives MapAnchorCheckerFreeOnlineMaps for OSM
 * maps and MapAnchorCheckerVollversion otherwise. The free online id gives
 * MapAnchorCheckerFreeOnlineMaps, and any other id gives MapAnchorCheckerCommercialMaps.
 */
package fendelor.apps.common;

import shared.onyx.map.IMapDescriptor;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

import fendelor.license.ILicenseManager;

public class PermissionsMapAnchorChecker
{
    private IMapDescriptor mMap;
    private int mLastZoomlevelIdx = -1;
    private AMapAnchorChecker mChecker;
    private ILicenseManager mLicMgr;

    public PermissionsMapAnchorChecker(ILicenseManager licMgr) {
        mLicMgr = licMgr;
    }
    
    public String getInfoText() {
        return mChecker != null ? mChecker.getInfoText() : "Keine Information!";
    }

    public void reset() {
        mChecker = null;
    }

    public PermissionState isMapAnchorBlocked(boolean isDemoMode, IMapDescriptor map, int zoomlevelIdx, int anchorx, int anchory) {
        // If building fails, NotGranted is returned and the cached map and checker stay as they
        // were, so the next call tries again.
        if (map != mMap || (mMap == null) || (mChecker == null) || mLastZoomlevelIdx != zoomlevelIdx) {
            try {
                mChecker = createChecker(mLicMgr, map);
                mMap = map;
                mLastZoomlevelIdx = zoomlevelIdx;
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.logErrorNoUi("isMapAnchorValid.createChecker " + map);
                return PermissionState.NotGranted;
            }
        }
        return mChecker.isMapAnchorValid(isDemoMode, map, zoomlevelIdx, anchorx, anchory);
    }

    /**
     * True for a map that needs no licence: its checker grants every anchor.
     */
    public static boolean isFreeMap(ILicenseManager licMgr, IMapDescriptor map) throws Exception {
        // Builds a new checker on each call, without touching any cache.
        return createChecker(licMgr, map) instanceof MapAnchorCheckerFreeOnlineMaps;
    }

    private static AMapAnchorChecker createChecker(ILicenseManager licMgr, IMapDescriptor map) throws Exception
    {
        byte[] contentid = map.getContentId().mContentId;
        if ((contentid == null) || (contentid.length == 0)) {
            if (map.isOsmMap())
                return new MapAnchorCheckerFreeOnlineMaps();
            // Vollversion
            return new MapAnchorCheckerVollversion(licMgr);
        }
        if (StringHelper.equals(contentid, ILicenseManager.ContentIdFreeOnlineMaps.mContentId, contentid.length)) {
            return new MapAnchorCheckerFreeOnlineMaps();
        }
        return new MapAnchorCheckerCommercialMaps(licMgr, map);
    }
}
