package fendelor.map.overlay;

/**
 * A text at its single point: RGB colour, size in pixels, angle in degrees.
 */
public class TextOverlay extends AOverlay {
	public int mColor;
	public String mText;
	public float mTextSize;
	public int mAngle;
}
