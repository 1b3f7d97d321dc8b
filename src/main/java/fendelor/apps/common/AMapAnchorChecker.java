package fendelor.apps.common;

import shared.onyx.map.IMapDescriptor;

/**
 * Decides whether a map tile anchor (zoom index and anchor position) may be shown, and tells why not.
 */
public abstract class AMapAnchorChecker
{
	public abstract PermissionState isMapAnchorValid(boolean demoMode, IMapDescriptor map, int zoomlevelIdx, int anchorx, int anchory);

	public abstract String getInfoText();
}
