/*
 * Times and paints a rectangular animated region on a Paintable canvas. setDuration sets a length
 * in frames or milliseconds. hasFrame decides whether another frame is due, and render draws it
 * and sleeps to keep mDelay milliseconds between frames. getProgress and getProgressCos turn the
 * elapsed duration into a 0..1 value. initBg can capture a background image, which draw paints
 * back over the region. run either requests one repaint of the clip area or, when not single-time,
 * loops over hasFrame and render until the duration ends and then releases.
 */
package fendelor.gui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import onyx.platform.Platform;

import shared.onyx.gui.IAnimation;
import shared.onyx.gui.Paintable;
import shared.onyx.util.GraphicsImage;

public class Animation implements IAnimation {
	/**
	 * End time of the previous render, used to pace the next frame.
	 */
	private long mPtime;
	public Image mBgImage;
	public boolean mAlive;
	public boolean mStopRendering;
	public boolean mSuppressKeyAndMouseEventsWhenRunning = true;
	protected Paintable mCanvas;
	/**
	 * Set when a time-based duration has run out and one final frame is granted; progress then
	 * reads exactly 1.
	 */
	protected boolean mOnce;
	protected int mX;
	protected int mY;
	protected int mWidth;
	protected int mHeight;
	protected int mDelay;
	protected int mBorder;
	protected int mDurationExp;
	protected long mDurationCur;
	protected boolean mDragEnabled;
	protected boolean mSingleTimeExecution;

	public boolean mForceFullRepaint;
	protected boolean mBgImageFullSize;
	public int mDurationMode;
	public int mRepaintCounter;
	public boolean mHasFg = true;

	public Animation( int x, int y, int width, int height, int border, int delay, int duration_frames_seconds, int duration_mode, boolean singleTimeExecution) {
		mPtime = time(); mOnce = false;
		mX = x; mY = y; mWidth = width; mHeight = height; mDelay = delay; mBorder = border;
		mSingleTimeExecution = singleTimeExecution;
		
		setDuration(duration_frames_seconds, duration_mode);
	}
	
	public void setCanvas(Paintable c) {
		mCanvas = c;
	}
	
	public Animation(int x, int y, int width, int height, int delay) {
		// No border, frame mode and zero frames, so hasFrame reports no frame; execution is
		// single-time.
		this(x, y, width, height, 0, delay, 0, 1, true);
	}

	public Animation(int x, int y, int width, int height, int delay, int duration_frames_seconds, int duration_mode, boolean singleTimeExecution) {
		this(x, y, width, height, 0, delay, duration_frames_seconds, duration_mode, singleTimeExecution);
	}

	public Runnable release() {
		mRepaintCounter = 0;
		mBgImage = null;
		mAlive = false;
		return this;
	}

	/**
	 * Paints the background image over the region once more before it is cleared. A drawing
	 * failure is printed, and the release still happens.
	 */
	public Runnable release(Graphics g) {
		try {
			draw(g);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return release();
	}
	
	public boolean isAlive() {
		return mAlive;
	}
	
	public void setAlive(boolean f) {
		mAlive = f;
	}
	
	public void resetRepaintCounter() {
		mRepaintCounter = 0;
	}
	
	public void stopRendering() {
		mStopRendering = true;	
	}
	public boolean isStopRendering() {
		return mStopRendering;
	}

	public int getDurationMode() {
		return mDurationMode;
	}
	
	// mode 1: frame based, mode 2: time based (ms), mode 3: draw once
	public void setDuration(int frames_or_ms, int mode) {
		mDurationMode = mode;
		mDurationCur = 0;
		if (mDurationMode == 2) {
			mDurationExp = frames_or_ms;
			// -1 marks a time-based duration whose start is not yet taken; the first render stamps
			// it.
			mDurationCur = -1;
		} else {
			mDurationExp = frames_or_ms;
		}
	}
	
	public static final long time() {
		return Platform.Instance.getAnimationTime();
	}
	
	public long getTime() {
		return mPtime;
	}

	public Runnable render(Graphics g) {
		Animation animation = this;
		
		if (mRepaintCounter > 0) mRepaintCounter--;
		if (mDurationMode == 1) {
			mDurationCur++;
		} else if (mDurationMode == 2 && mDurationCur < 0) {
			mDurationCur = time();
		}
		
		// Draw-once mode paints, skips pacing and returns null instead of this.
		if (mDurationMode == 3) {
			try {
				draw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
			animation = null;
		} else {
			try {
				draw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
			final long st = time();

			// Sleeps only for what is left of mDelay since the previous frame. With mDelay 40 and
			// 15 ms used it sleeps 25; after 50 ms it does not sleep.
			long delay = mDelay - (st - mPtime);
			if (delay > 0) {
				try {
					Thread.sleep(delay);
				} catch (Exception e) {
				}
			}
			mPtime = time();
		}
		return animation;
	}
	
	public Graphics initBg() {
		Graphics gr = null;
		// A background is captured only when the canvas has none. A transformed view captures the
		// whole screen; otherwise only the clip region is captured.
		if (!mCanvas.hasBg()) {
			if (GuiMaster.hasTransformedView()) {
				gr = initBgImage(mCanvas.getScreenWidth(), mCanvas.getScreenHeight());
			} else {
				gr = initBgImage();
			}
		}
		return gr;
	}
	
	public Graphics initBgImage() {	
		mBgImageFullSize = false;
		Graphics g;
		if (mWidth != 0 && mHeight != 0 && needBg()) {
			mBgImage = GraphicsImage.createImage(mWidth+mBorder*2, mHeight+mBorder*2,false);
			g = mBgImage.getGraphics();
			// Shifts drawing so screen coordinates land in the image. With mX 10, mBorder 2 and no
			// prior translation, x is -8, so screen column 8 becomes image column 0.
			int x = -(mX-mBorder) - g.getTranslateX();
			int y = -(mY-mBorder) - g.getTranslateY();
			g.translate(x,y);
		} else {
			g = null;
		}
		return g;
	}
	
	public Graphics initBgImage(int width, int height) {	
		Graphics graphics;
		mBgImageFullSize = true;
		if (width != 0 && height != 0 && needBg()) {
			mBgImage = GraphicsImage.createImage(width, height, false);
			graphics = mBgImage.getGraphics();
		} else {
			graphics = null;
		}
		return graphics;
	}
	
	public Image getBgImage() {
		return mBgImage;
	}
	
	private int getDuration() {
		// Mode 2 gives the milliseconds since the first render, or 0 before it; other modes give
		// the frame count.
		return (mDurationMode == 2) ? (int)(mDurationCur < 0 ? 0 : (time() - mDurationCur)) : (int) mDurationCur;
	}
	
	public int getRemainingDuration() {
		int ret = mDurationExp - getDuration();
		return ret;
	}

	
	public float getAccelerateDecelerateInterpolator(float input) {
		return Platform.Instance.getAccelerateDecelerateInterpolator(input);
	}
	
	public float getAccelerationInterpolation(float input) {
		return Platform.Instance.getAccelerationInterpolation(input);
	}

	// Maps progress 0..1 to an ease-in/ease-out curve 0..1
	public static double cosAcceleration(double t) {
		// t 0 gives cos(-π) = -1, hence 0; t 0.5 gives 0.5; t 1 gives 1, and the slope is flat at
		// both ends.
		double phi = -Math.PI + Math.PI * t * (1);
		return (Math.cos(phi) + 1) / 2.0;
	}
	
	public double getProgressCos() { 
		return mOnce ? 1 : cosAcceleration(getProgress()); 
	}

	public double getProgress() {
		double ret;
		if (mOnce) ret = 1;
		else {
			ret = getDuration() / (double) mDurationExp;
			// Clamped because a time-based duration keeps growing after it ends.
			if (ret > 1) ret = 1;
		}
		return ret; 
	}

	public boolean hasFrame() {
		boolean ret = false;
		if (mStopRendering) {
			// stopRendering ends the animation at the next check and marks it not alive.
			ret = mAlive = false;
		} else {
			if (getDuration() < mDurationExp) ret = true;
			// When a time-based run ends, one extra frame is allowed with mOnce set, so the last
			// frame draws at progress 1; frame mode stops at once.
			if (!ret && !mOnce && mDurationMode == 2) { 
				mOnce = true; ret = true;
			}
			mAlive = ret;
		}
		return ret;
	}
	
	
	public void draw(Graphics g) throws Exception {
		if (g != null) {
			if (mBgImage != null) {
				// A full-size capture is drawn back from 0,0; a region capture goes back at the
				// clip origin.
				if (mBgImageFullSize) g.drawImage(mBgImage, 0, 0, 0);
				else
				g.drawImage(mBgImage, mX-mBorder, mY-mBorder, 0);
			}
		}
	}

	protected void pointerGesture(int gesture) {
	}
	
	public void paint(Graphics g) {
		
	}

	protected void pointerPressed(int x, int y) {
		
	}
	protected void pointerReleased(int x, int y) {
		
	}
	
	protected void pointerDragged(int x, int y) {
		
	}

	protected void pointerPressed(int x1, int y1, int x2, int y2) {
		
	}

	protected void pointerReleased(int x1, int y1, int x2, int y2) {
		
	}

	protected void pointerDragged(int x1, int y1, int x2, int y2) {
		
	}

	protected boolean keyCodePressed(int key) {
		return false;
	}

	
	protected boolean needBg() {
		return true;
	}
	
	protected void setDragging(boolean _drag) {
		mDragEnabled = _drag;
	}
	
	protected boolean needDragged() {
		return mDragEnabled;
	}

	public int getClipX() {
		return mX-mBorder;
	}

	public int getClipY() {
		return mY-mBorder;
	}

	public int getClipW() {
		return mWidth+mBorder*2;
	}

	public int getClipH() {
		return mHeight+mBorder*2;
	}

	public void run() {
		if (mCanvas != null) {
			final int x = getClipX(), y = getClipY(), w = getClipW(), h = getClipH();
			if (mSingleTimeExecution) {
				// A full canvas repaint is used when forced, when the clip starts off-screen or is
				// empty, or when the animation is not alive.
				if (mForceFullRepaint || x < 0 || y < 0 || w <= 0 || h <= 0 || !mAlive) {
					mCanvas.repaintAnim();
				} else {
					mCanvas.repaint(x,y,w,h);
				}
				mRepaintCounter ++;
			} else {
				while(hasFrame()) {
					// render(null) paints nothing, since draw ignores a null Graphics, but it
					// still counts frames and sleeps for pacing.
					render(null);
					mRepaintCounter ++;
				}
				release();
			}
		}
	}
	
	
	public String toString() {
		return "Alive = "+ mAlive+ "mStopRendering = "+mStopRendering;
	}
}
