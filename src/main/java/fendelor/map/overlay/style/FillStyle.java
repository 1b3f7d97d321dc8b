package fendelor.map.overlay.style;

/**
 * Fill: RGB colour (with alpha in the top byte when not 0).
 */
public class FillStyle {
	public int mFillColor;

	public FillStyle copy() {
		FillStyle ret = new FillStyle();
		ret.mFillColor = mFillColor;
		return ret;
	}
}
