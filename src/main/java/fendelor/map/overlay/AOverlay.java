package fendelor.map.overlay;

import shared.onyx.clustering.IObjectWithCoordinate;
import shared.onyx.clustering.Point2d;

import fendelor.map.overlay.style.FillStyle;
import fendelor.map.overlay.style.LineStyle;

/**
 * A shape drawn over the map tiles. Its points are world coordinates; for the grid of
 * ObjectCluster they are given as x = longitude + 180, y = latitude + 90.
 */
public abstract class AOverlay implements IObjectWithCoordinate {
	public String mName;
	public String mId;
	public String mInfo;
	public OverlayCoordinate[] mPoints;

	/**
	 * Outline style, null if the shape has none.
	 */
	public LineStyle getLineStyle() {
		return null;
	}

	/**
	 * Fill style, null if the shape is not filled.
	 */
	public FillStyle getFillStyle() {
		return null;
	}

	@Override
	public Point2d[] getPoints() {
		if (mPoints == null)
			return null;
		Point2d[] ret = new Point2d[mPoints.length];
		for (int i = 0; i < ret.length; i++)
			ret[i] = new Point2d(mPoints[i].mWorldPos.getLongitude() + 180, mPoints[i].mWorldPos.getLatitude() + 90);
		return ret;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + mName + " (" + (mPoints == null ? 0 : mPoints.length) + " points)";
	}
}
