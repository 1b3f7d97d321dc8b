package fendelor.map.overlay;

import shared.onyx.location.Coordinate;

/**
 * A point of an overlay in world coordinates.
 */
public class OverlayCoordinate {
	public Coordinate mWorldPos;

	public OverlayCoordinate(Coordinate worldPos) {
		mWorldPos = worldPos;
	}
}
