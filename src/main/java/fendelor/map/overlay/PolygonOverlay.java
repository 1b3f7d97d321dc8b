/*
 * Keeps a polygon's outline and fill styles in public fields that readers such as the shapefile
 * loader set directly, and the getters return them unchanged.
 */
package fendelor.map.overlay;

import fendelor.map.overlay.style.FillStyle;
import fendelor.map.overlay.style.LineStyle;

/**
 * A closed polygon, optionally filled.
 */
public class PolygonOverlay extends AOverlay {
	public LineStyle mLineStyle;

	public FillStyle mFillStyle;

	@Override
	public FillStyle getFillStyle() {
		return mFillStyle;
	}

	@Override
	public LineStyle getLineStyle() {
		return mLineStyle;
	}
}
