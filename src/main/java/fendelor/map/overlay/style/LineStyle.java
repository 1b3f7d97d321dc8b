package fendelor.map.overlay.style;

/**
 * Outline: RGB colour (with alpha in the top byte when not 0) and width in pixels.
 */
public class LineStyle {
	public int mLineColor;
	public int mLineWidth = 1;

	public LineStyle copy() {
		LineStyle ret = new LineStyle();
		ret.mLineColor = mLineColor;
		ret.mLineWidth = mLineWidth;
		return ret;
	}
}
