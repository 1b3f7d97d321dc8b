package fendelor.map.overlay.importexport;

import fendelor.map.overlay.AOverlay;
import fendelor.map.overlay.OverlayCoordinate;

/**
 * Creates the point ptIdx of an overlay (isLast for its last point).
 */
public interface IOverlayCoordinateFactory {
	OverlayCoordinate createOverlayCoordinate(AOverlay overlay, int ptIdx, boolean isLast, double latOrY, double lonOrX, double altOrZ);
}
