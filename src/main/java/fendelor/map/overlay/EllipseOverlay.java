package fendelor.map.overlay;

import fendelor.map.overlay.style.FillStyle;
import fendelor.map.overlay.style.LineStyle;

/**
 * A ellipse of mWidth x mHeight pixels centred on its single point.
 */
public class EllipseOverlay extends AOverlay {
	public LineStyle mLineStyle;
	public FillStyle mFillStyle;
	public int mWidth;
	public int mHeight;

	@Override
	public LineStyle getLineStyle() {
		return mLineStyle;
	}

	@Override
	public FillStyle getFillStyle() {
		return mFillStyle;
	}
}
