/*
 * Builds a Paint from a face, style bits and a size, and measures text with it; Graphics.setFont
 * copies this font's typeface, underline and pixel size into its own paint. Each getFont call
 * makes a new instance, and nothing is cached.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

import javax.microedition.midlet.MIDlet;

/**
 * A text face and size over an android Paint. The SIZE_* values are text sizes in sp (callers
 * use them directly as sizes).
 */
public class Font
{
	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;
	public static final int SIZE_SMALL = 14;
	public static final int SIZE_MEDIUM = 18;
	public static final int SIZE_LARGE = 22;

	private final int mSize;
	public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int face, int style, int size)
	{
		mSize = size;
		// Only FACE_MONOSPACE differs; FACE_SYSTEM and FACE_PROPORTIONAL both give the default
		// typeface.
		Typeface tf = face == FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.DEFAULT;
		// Maps the bit flags, so STYLE_BOLD|STYLE_ITALIC (3) gives Typeface.BOLD|ITALIC; underline
		// is a Paint flag, not a typeface style.
		int ts = ((style & STYLE_BOLD) != 0 ? Typeface.BOLD : 0) | ((style & STYLE_ITALIC) != 0 ? Typeface.ITALIC : 0);
		mPaint.setTypeface(Typeface.create(tf, ts));
		mPaint.setUnderlineText((style & STYLE_UNDERLINED) != 0);
		mPaint.setTextSize(getPixelSize());
	}

	public static Font getFont(int face, int style, int size)
	{
		return new Font(face, style, size);
	}

	public static Font getDefaultFont()
	{
		return getFont(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
	}

	/** The size in pixels for this device (sp scaled by the display density). */
	public float getPixelSize()
	{
		// Without a context the sp value is used as pixels; for example, SIZE_MEDIUM 18 at a
		// scaled density of 2 gives 36 px.
		return MIDlet.getContext() != null ? mSize * MIDlet.getContext().getResources().getDisplayMetrics().scaledDensity : mSize;
	}

	public int getSize() { return mSize; }

	public int getHeight()
	{
		Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
		// ascent is negative, so the difference is the full line height without leading.
		return fm.descent - fm.ascent;
	}

	public int stringWidth(String str)
	{
		return str == null ? 0 : (int) Math.ceil(mPaint.measureText(str));
	}

	public int charWidth(char ch)
	{
		return (int) Math.ceil(mPaint.measureText(String.valueOf(ch)));
	}
}
