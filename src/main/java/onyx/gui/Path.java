/*
 * Wraps an Android path built from float coordinates. Point commands outside plus or minus
 * CHECK_BORDER are dropped silently, and lineTo records that a line exists. The draw and fill
 * overloads that take a position shift the whole path so its start point lands there. setEffect
 * installs stroke effects on the Graphics paint and caches the dash and dot effects in static
 * fields shared by all instances.
 */
package onyx.gui;

import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.PathDashPathEffect;
import android.graphics.RectF;

import javax.microedition.lcdui.Graphics;

import onyx.util.LibMain;

import shared.onyx.svg.SVG;

public class Path {
	private boolean mHasLine;
	
	public static final int NO_EFFECT = 0;
	public static final int CORNER_EFFECT = 1;
	public static final int DASH_EFFECT = 2;
	public static final int DOTLINE_EFFECT = 3;
	public static final int LINECAP_ROUND = 4;
	public static final int LINECAP_SQUARE = 5;
	public static final int LINECAP_BUTT = 6;
	public static final int LINEJOIN_MITER = 7;
	public static final int LINEJOIN_ROUND = 8;
    public static final int LINEJOIN_BEVEL = 9;	

	/**
	 * Rounds joints with a radius of 10. It is also composed into the dash and dot effects.
	 */
	private static CornerPathEffect mCornerEffect = 
		new CornerPathEffect(10);
	private static ComposePathEffect mDashEffect = null;
	private static ComposePathEffect mDotLineEffect = null;
	/**
	 * Track pen sizes the dash and dot effects were built for. Each effect is rebuilt only when the
	 * context's pen size changes.
	 */
	private static int mDashPenSize = -1;
	private static int mDotLinePenSize = -1;
	
	private float mStartX, mStartY;
	private float mOffsetX, mOffsetY;
	/**
	 * Coordinate limit checked by initTo, moveTo, lineTo and addArc. The bounds are exclusive.
	 */
	public int CHECK_BORDER = 1000000;
	public android.graphics.Path mPath = new android.graphics.Path();
	
	public Path() {
		// Uses even-odd fill, so overlapping sub-paths leave holes when filled.
		mPath.setFillType(android.graphics.Path.FillType.EVEN_ODD);
	}
	/**
	 * Arrow-like dash shape with h = pen size / 2 (integer division). For pen 8, h = 4 and the
	 * shape spans x 0 to 12 and y -4 to 4.
	 */
	private static android.graphics.Path makePathDash() {
		android.graphics.Path p = new android.graphics.Path();
		int h = getTrackPenSize()/2;
		p.moveTo(h, 0);
		p.lineTo(0, -h);
		p.lineTo(h*2, -h);
		p.lineTo(h*3, 0);
		p.lineTo(h*2, h);
		p.lineTo(0, h);
		
		return p;
	}
	
	private static int getTrackPenSize () 
	{
		return LibMain.getContext().getTrackPenSize();
	}
	
	/**
	 * Square dash with side 2h. With pen 8 it is 8 wide, and at the 16-pixel advance used in
	 * setEffect it leaves an equal gap.
	 */
	private static android.graphics.Path makePathDotLine() {
		android.graphics.Path p = new android.graphics.Path();
		int h = getTrackPenSize()/2;
		p.moveTo(0, -h);
		p.lineTo(h*2, -h);
		p.lineTo(h*2, h);
		p.lineTo(0, h);
		p.lineTo(0, -h);
		
		return p;
	}

	public void clean() {
		mPath.rewind();
		// rewind keeps the path's storage. The offsets are reset too, so the next positioned draw
		// starts from the unmoved path.
		mStartX = mStartY = mOffsetX = mOffsetY = 0;
		mHasLine = false;
	}
	
	public boolean isClean() {
		// Checks only the start point, so a path started with initTo(0, 0) still reports clean.
		return mStartX == 0 && mStartY == 0;
	}
	
	public boolean isEmpty() {
		return mPath.isEmpty();
	}
	
	public boolean hasLine() {
		return mHasLine;
	}
	
	public void initTo(float x, float y) {
		if (-CHECK_BORDER < x && x < CHECK_BORDER &&
				-CHECK_BORDER < y && y < CHECK_BORDER) {
			mStartX = x;
			mStartY = y;
			mPath.moveTo(mStartX, mStartY);
		}
	}
	
	public void moveTo(float x, float y)
	{
		if (-CHECK_BORDER < x && x < CHECK_BORDER &&
				-CHECK_BORDER < y && y < CHECK_BORDER) {
			mPath.moveTo(x, y);
		}
	}
	
	public void lineTo(float x, float y) {
		if (-CHECK_BORDER < x && x < CHECK_BORDER &&
				-CHECK_BORDER < y && y < CHECK_BORDER) {
			mPath.lineTo(x, y);
			mHasLine = true;
		}
	}
	
	public void setEffect(int type, Graphics g) {
		switch (type) {
		case Path.CORNER_EFFECT:
			g.mPaint.setAntiAlias(true);
			g.mPaint.setPathEffect(mCornerEffect);
			break;
		case Path.DASH_EFFECT:
			if (getTrackPenSize() != mDashPenSize) {
				// The corner rounding is applied first, then makePathDash is stamped every 2 x pen
				// size with phase 1, rotated along the path.
				mDashEffect = new ComposePathEffect(
						new PathDashPathEffect(makePathDash(), 
								getTrackPenSize()*2, 1, PathDashPathEffect.Style.ROTATE), 
						mCornerEffect);
				mDashPenSize = getTrackPenSize();
			}
			g.mPaint.setPathEffect(mDashEffect);
			break;
		case Path.DOTLINE_EFFECT:
			if (getTrackPenSize() != mDotLinePenSize) {
				mDotLineEffect = new ComposePathEffect(
						new PathDashPathEffect(makePathDotLine(), 
								getTrackPenSize()*2, 1, PathDashPathEffect.Style.ROTATE),
								mCornerEffect);
				mDotLinePenSize = getTrackPenSize();
			}
			g.mPaint.setPathEffect(mDotLineEffect);
			break;
		// The line-cap and line-join constants also land here: they clear any effect and turn
		// antialiasing off. The dash and dot cases leave antialiasing as it was.
		default:
			g.mPaint.setAntiAlias(false);
			g.mPaint.setPathEffect(null);
			break;
		}
	}
	
	public void draw(Graphics g) {

		g.drawPath(this);
	}
	
	public void fill(Graphics g) {
		g.fillPath(this);
	}

	public void closePath() {
		mPath.close();
	}
	
	public void draw(Graphics g, float x, float y) {
		
		// The offset is kept relative to the start point, so repeated calls do not add up. For
		// example, start (10, 20) drawn at (50, 50) shifts by (40, 30), then drawn at (60, 50)
		// shifts only by a further (10, 0).
		float offsetX = x - mStartX;
		float offsetY = y - mStartY;
		mPath.offset(offsetX - mOffsetX, offsetY - mOffsetY);
		
		mOffsetX = offsetX;
		mOffsetY = offsetY;
	
		g.drawPath(this);
	}
	
	public void fill(Graphics g, float x, float y) {
		float offsetX = x - mStartX;
		float offsetY = y - mStartY;
		mPath.offset(offsetX - mOffsetX, offsetY - mOffsetY);
		
		mOffsetX = offsetX;
		mOffsetY = offsetY;
	
		g.fillPath(this);
	}
	
	/**
	 * Angles are negated for the Android arc; for example, sa 0 and ea 90 become start 0 and sweep
	 * -90. The end angle is returned even when the centre is out of range and nothing is added.
	 */
	public float addArc(float cX, float cY, float r, float sa, float ea) {
		if (-CHECK_BORDER < cX && cX < CHECK_BORDER &&
				-CHECK_BORDER < cY && cY < CHECK_BORDER) {
			RectF oval = new RectF();
			oval.set(cX-r, cY-r, cX+r, cY+r);
			mPath.arcTo(oval,
					-1*sa,  // startAngle is opposite in graphics->skia
					(ea-sa)*-1);  // sweepAngle is opposite in graphics->skia
		}
		return ea;
	}
	
	public Path getScaledPath(float scale) {
		throw new RuntimeException("Not implemented!");
	}
	
	public void cubicTo(float cX1, float cY1, float cX2, float cY2, float X, float Y) {
		mPath.cubicTo(cX1, cY1, cX2, cY2, X, Y);
	}
	
	public void computeBounds(SVG.Rect bounds, boolean exact) {
		// The values in bounds on entry are overwritten with the path's computed bounds.
		RectF r = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
		mPath.computeBounds(r, exact);
		bounds.left = r.left;
		bounds.top = r.top;
		bounds.right = r.right;
		bounds.bottom = r.bottom;
	}

}
