/*
 * Open polyline overlay: outline style kept in mLineStyle, no fill.
 */
package fendelor.map.overlay;

import fendelor.map.overlay.style.LineStyle;

/**
 * An open polyline.
 */
public class LineOverlay extends AOverlay {
	public LineStyle mLineStyle;

	@Override
	public LineStyle getLineStyle() {
		return mLineStyle;
	}
}
