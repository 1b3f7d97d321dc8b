package fendelor.apps.common;

import shared.onyx.map.IMapDescriptor;

/**
 * Used for maps that need no license: every anchor at every zoom index is granted.
 */
class MapAnchorCheckerFreeOnlineMaps extends AMapAnchorChecker {
    @Override
    public PermissionState isMapAnchorValid(boolean demoMode, IMapDescriptor map, int zoomlevelIdx, int anchorx, int anchory) 
    {
        return PermissionState.Granted;
    }

    @Override
    public String getInfoText() {
        // always granted, so there is no info to return here.
        return "";
    }
}
