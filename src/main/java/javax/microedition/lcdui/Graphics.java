/*
 * Maps MIDP drawing calls onto an android Canvas through one shared Paint that carries colour,
 * font and pen size, and whose stroke or fill style each call sets. translate moves the canvas
 * itself and shifts the clip rectangle the opposite way, so getClipX and getClipY stay in the
 * caller's translated frame. reset returns translation, clip, colour, pen and font to their start
 * state for a new paint, and saveState and restoreState bracket scale and rotation changes.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import shared.onyx.microedition.lcdui.IGraphicsEx;

/**
 * Drawing onto an android Canvas with MIDP anchors and colours. The extended calls (pen size,
 * rotated text, scaled and rotated images, paths, canvas state) are those of IGraphicsEx.
 */
public class Graphics implements IGraphicsEx
{
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	/** Stroke styles; they are onyx.gui.Path effects (none, dotted line). */
	public static final int SOLID = 0;
	public static final int DOTTED = 3;

	public Canvas mCanvas;
	public Paint mPaint = new Paint();
	public Rect mClip = new Rect();
	public int mWidth, mHeight;

	private int mTx, mTy;
	private int mColor = 0xff000000;
	private Font mFont;
	private float mPenSize = 1;
	/**
	 * -1 means no center is set, and setScaleCentered then uses the middle of the screen.
	 */
	private int mScaleCenterX = -1, mScaleCenterY = -1;
	/**
	 * -1 when no saveState is pending; restoreState then does nothing.
	 */
	private int mSaveCount = -1;

	public Graphics(Canvas canvas, int width, int height)
	{
		mCanvas = canvas;
		mWidth = width;
		mHeight = height;
		reset();
	}

	/** For subclasses that draw through another Graphics. */
	protected Graphics()
	{
	}

	/** Back to the start state before a new paint: no translation, full clip, black pen. */
	void reset()
	{
		// The protected constructor leaves mCanvas null, so there is nothing to reset.
		if (mCanvas == null)
			return;
		mTx = mTy = 0;
		mClip.set(0, 0, mWidth, mHeight);
		mPaint.reset();
		mPaint.setColor(mColor = 0xff000000);
		mPenSize = 1;
		mPaint.setStrokeWidth(1);
		mFont = Font.getDefaultFont();
		// The paint reset also cleared the text size, so the default font's pixel size is set
		// again.
		mPaint.setTextSize(mFont.getPixelSize());
	}

	// ---- state ----

	public void setColor(int rgb)
	{
		// A colour without alpha bits is made opaque, so MIDP's 0xRRGGBB works: 0x00ff00 becomes
		// 0xff00ff00, while a value that has alpha keeps it.
		mColor = (rgb & 0xff000000) == 0 ? 0xff000000 | rgb : rgb;
		mPaint.setColor(mColor);
	}

	public void setColor(int r, int g, int b)
	{
		setColor(0xff000000 | (r & 255) << 16 | (g & 255) << 8 | (b & 255));
	}

	public void setColor(int r, int g, int b, int a)
	{
		// Unlike the other setters, this one takes the alpha as given, so an a of 0 draws nothing.
		mColor = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
		mPaint.setColor(mColor);
	}

	public int getColor()
	{
		// Returns only RGB, dropping any alpha that setColor or setAlpha set.
		return mColor & 0xffffff;
	}

	public void setFont(Font font)
	{
		// Only typeface, underline and size are copied into the shared paint, so later changes to
		// the font's own paint are not seen here.
		mFont = font != null ? font : Font.getDefaultFont();
		mPaint.setTypeface(mFont.mPaint.getTypeface());
		mPaint.setUnderlineText(mFont.mPaint.isUnderlineText());
		mPaint.setTextSize(mFont.getPixelSize());
	}

	public Font getFont()
	{
		return mFont;
	}

	public void translate(int x, int y)
	{
		mTx += x;
		mTy += y;
		mCanvas.translate(x, y);
		// The clip is kept in translated coordinates: after translate(10, 20), a clip that began
		// at 0,0 begins at -10,-20.
		mClip.offset(-x, -y);
	}

	public int getTranslateX() { return mTx; }
	public int getTranslateY() { return mTy; }
	public int getClipX() { return mClip.left; }
	public int getClipY() { return mClip.top; }
	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }

	/** Whether the rectangle lies at least partly on the screen (after translation). */
	public boolean containsInScreen(int x, int y, int w, int h)
	{
		int sx = x + mTx, sy = y + mTy;
		// Edges that only touch the screen count: a rectangle 10 wide at x -10 with no translation
		// gives sx+w of 0 and is taken as on the screen.
		return sx + w >= 0 && sy + h >= 0 && sx <= mWidth && sy <= mHeight;
	}

	public float setPenSize(float penSize)
	{
		float old = mPenSize;
		mPenSize = penSize;
		mPaint.setStrokeWidth(penSize);
		return old;
	}

	public float getPenSize()
	{
		return mPenSize;
	}

	public void setShadowLayer(boolean on)
	{
		if (on)
			mPaint.setShadowLayer(2, 1, 1, 0x80000000);
		else
			mPaint.clearShadowLayer();
	}

	public void setFilterBitmap(boolean filter)
	{
		mPaint.setFilterBitmap(filter);
	}

	public boolean hasAlphaSupport()
	{
		return true;
	}

	public void setAlpha(int a)
	{
		mPaint.setAlpha(a);
		// mColor is read back from the paint so that it carries the new alpha.
		mColor = mPaint.getColor();
	}

	public void setScalingCenter(int x, int y)
	{
		mScaleCenterX = x;
		mScaleCenterY = y;
	}

	public void clearScalingCenter()
	{
		mScaleCenterX = mScaleCenterY = -1;
	}

	/** Scales what follows about the scaling center (or the middle of the screen). */
	public void setScaleCentered(float scale)
	{
		// For example, on a 480x800 screen without a scaling center, scale 2 is applied about
		// (240, 400), and that point stays put.
		mCanvas.scale(scale, scale, mScaleCenterX >= 0 ? mScaleCenterX : mWidth / 2f, mScaleCenterY >= 0 ? mScaleCenterY : mHeight / 2f);
	}

	public void setScaleNormal(float scaleX, float scaleY)
	{
		mCanvas.scale(scaleX, scaleY);
	}

	/** Rotates what follows about the middle of the screen. */
	public void setRotationCentered(float degrees)
	{
		mCanvas.rotate(degrees, mWidth / 2f, mHeight / 2f);
	}

	public void saveState()
	{
		mSaveCount = mCanvas.save();
	}

	public void restoreState()
	{
		// restoreToCount also drops every save made after saveState, and a second restore without
		// a new save is ignored.
		if (mSaveCount >= 0)
			mCanvas.restoreToCount(mSaveCount);
		mSaveCount = -1;
	}

	// ---- shapes ----

	private Paint stroke()
	{
		mPaint.setStyle(Paint.Style.STROKE);
		return mPaint;
	}

	private Paint fill()
	{
		mPaint.setStyle(Paint.Style.FILL);
		return mPaint;
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
		mCanvas.drawLine(x1, y1, x2, y2, stroke());
	}

	public void drawLine(int x1, int y1, int x2, int y2, int penSize)
	{
		float old = setPenSize(penSize);
		drawLine(x1, y1, x2, y2);
		setPenSize(old);
	}

	public void drawRect(int x, int y, int w, int h)
	{
		mCanvas.drawRect(x, y, x + w, y + h, stroke());
	}

	public void fillRect(int x, int y, int w, int h)
	{
		mCanvas.drawRect(x, y, x + w, y + h, fill());
	}

	public void fillRect(float x, float y, float w, float h)
	{
		mCanvas.drawRect(x, y, x + w, y + h, fill());
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH)
	{
		// MIDP gives arc width and height as diameters while android wants radii, hence the
		// halving: an arcW of 20 becomes a radius of 10.
		mCanvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, stroke());
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH)
	{
		mCanvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, fill());
	}

	/** MIDP arcs: angles in degrees counter-clockwise from 3 o'clock. */
	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle)
	{
		// Android angles run clockwise, so both are negated: start 0 with arc 90 draws from 3
		// o'clock up to 12 o'clock.
		mCanvas.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, false, stroke());
	}

	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle)
	{
		mCanvas.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, true, fill());
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
	{
		android.graphics.Path p = new android.graphics.Path();
		p.moveTo(x1, y1);
		p.lineTo(x2, y2);
		p.lineTo(x3, y3);
		p.close();
		mCanvas.drawPath(p, fill());
	}

	public void drawCircle(int centerX, int centerY, int radius)
	{
		mCanvas.drawCircle(centerX, centerY, radius, stroke());
	}

	public void fillCircle(int centerX, int centerY, int radius)
	{
		mCanvas.drawCircle(centerX, centerY, radius, fill());
	}

	public void drawPath(onyx.gui.Path path)
	{
		mCanvas.drawPath(path.mPath, stroke());
	}

	public void drawPath(onyx.gui.Path path, int x, int y)
	{
		mCanvas.save();
		mCanvas.translate(x, y);
		drawPath(path);
		mCanvas.restore();
	}

	public void fillPath(onyx.gui.Path path)
	{
		mCanvas.drawPath(path.mPath, fill());
	}

	public void fillPath(onyx.gui.Path path, int x, int y)
	{
		mCanvas.save();
		mCanvas.translate(x, y);
		fillPath(path);
		mCanvas.restore();
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha)
	{
		// Bitmap.createBitmap throws on a zero or negative size, so such calls draw nothing.
		if (width <= 0 || height <= 0)
			return;
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.setPixels(rgbData, offset, scanlength, 0, 0, width, height);
		if (!processAlpha)
		{
			// Without processAlpha the pixels are copied to RGB_565, which has no alpha channel,
			// so every pixel is drawn opaque.
			Bitmap o = b.copy(Bitmap.Config.RGB_565, false);
			b.recycle();
			b = o;
		}
		mCanvas.drawBitmap(b, x, y, mPaint);
		b.recycle();
	}

	// ---- text ----

	private float textX(String s, float x, int anchor)
	{
		if ((anchor & HCENTER) != 0)
			return x - mPaint.measureText(s) / 2;
		if ((anchor & RIGHT) != 0)
			return x - mPaint.measureText(s);
		return x;
	}

	private float textY(float y, int anchor)
	{
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// BOTTOM puts the lowest descender on y and VCENTER the middle between ascent and descent;
		// with none of these bits TOP is assumed, and since ascent is negative, y - ascent moves
		// the baseline down so the top of the text lands on y.
		if ((anchor & BOTTOM) != 0)
			return y - fm.descent;
		if ((anchor & VCENTER) != 0)
			return y - (fm.ascent + fm.descent) / 2;
		if ((anchor & BASELINE) != 0)
			return y;
		return y - fm.ascent;
	}

	public void drawString(String str, int x, int y, int anchor)
	{
		if (str == null)
			return;
		// Text is drawn with fill style, since the paint may still be set to stroke from an
		// earlier shape.
		fill();
		mCanvas.drawText(str, textX(str, x, anchor), textY(y, anchor), mPaint);
	}

	/** Text of the given size in px, turned by angle degrees about (x, y), anchored TOP|LEFT. */
	public void drawString(String str, int size, int x, int y, int angle)
	{
		drawString(str, size, x, y, angle, TOP | LEFT);
	}

	public void drawString(String str, int size, int x, int y, int angle, int anchor)
	{
		if (str == null)
			return;
		float old = mPaint.getTextSize();
		// size is set in raw pixels here, not scaled like Font sizes, and the old size is put back
		// afterwards.
		mPaint.setTextSize(size);
		mCanvas.save();
		// The rotation is about the anchor point, so the text turns around (x, y).
		mCanvas.rotate(angle, x, y);
		drawString(str, x, y, anchor);
		mCanvas.restore();
		mPaint.setTextSize(old);
	}

	// ---- images ----

	/** The left edge of something w wide anchored at x. */
	public static float ax(int x, int w, int anchor)
	{
		// For example, w 100 at x 50 gives 0 for HCENTER, -50 for RIGHT and 50 otherwise.
		return (anchor & HCENTER) != 0 ? x - w / 2f : (anchor & RIGHT) != 0 ? x - w : x;
	}

	/** The top edge of something h high anchored at y (images: VCENTER is the middle). */
	public static float ay(int y, int h, int anchor)
	{
		// Unlike text, an image has no baseline: BASELINE and TOP both keep y.
		return (anchor & VCENTER) != 0 ? y - h / 2f : (anchor & BOTTOM) != 0 ? y - h : y;
	}

	public void drawImage(Image img, int x, int y, int anchor)
	{
		if (img == null || img.mBitmap == null)
			return;
		// Width and height come from the Image, so a 40x20 image anchored HCENTER|VCENTER at (100,
		// 100) starts at (80, 90).
		mCanvas.drawBitmap(img.mBitmap, ax(x, img.getWidth(), anchor), ay(y, img.getHeight(), anchor), mPaint);
	}

	/** The image drawn into the rectangle (x, y, width, height). */
	public void drawImageScaled(Image img, int x, int y, int width, int height, boolean filter)
	{
		if (img == null || img.mBitmap == null)
			return;
		boolean old = mPaint.isFilterBitmap();
		mPaint.setFilterBitmap(filter);
		mCanvas.drawBitmap(img.mBitmap, null, new RectF(x, y, x + width, y + height), mPaint);
		mPaint.setFilterBitmap(old);
	}

	/** The image turned by angle degrees about its point (anchorX, anchorY), which lands on (x, y). */
	public void drawImageRotated(Image img, int x, int y, int anchorX, int anchorY, int angle)
	{
		if (img == null || img.mBitmap == null)
			return;
		Matrix m = new Matrix();
		// The matrix steps run in order: the anchor point is moved to the origin, turned there,
		// then moved to (x, y), so that point lands on (x, y).
		m.setTranslate(-anchorX, -anchorY);
		m.postRotate(angle);
		m.postTranslate(x, y);
		mCanvas.drawBitmap(img.mBitmap, m, mPaint);
	}

	/** Sprite transforms: 0 none, 1 mirror+180, 2 mirror, 3 180, 4 mirror+270, 5 90, 6 270, 7 mirror+90. */
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int x, int y, int anchor)
	{
		if (src == null || src.mBitmap == null)
			return;
		Matrix m = new Matrix();
		// The mirror is applied before the rotation, so the mirror+angle cases flip horizontally
		// first; the region is cut and transformed in one createBitmap call.
		if (transform == 1 || transform == 2 || transform == 4 || transform == 7)
			m.postScale(-1, 1);
		int deg = transform == 3 || transform == 1 ? 180 : transform == 5 || transform == 7 ? 90 : transform == 6 || transform == 4 ? 270 : 0;
		m.postRotate(deg);
		Bitmap part = Bitmap.createBitmap(src.mBitmap, xSrc, ySrc, width, height, m, false);
		// The anchor uses the transformed size, so a 90 or 270 turn swaps width and height: a
		// 30x10 region becomes 10x30 before anchoring.
		mCanvas.drawBitmap(part, ax(x, part.getWidth(), anchor), ay(y, part.getHeight(), anchor), mPaint);
	}
}
