/*
 * Draws a layer onto an Android SurfaceView. Repaint requests go through the display's serial
 * queue and are skipped while an animation runs. They end in invalidateView, which locks the
 * surface canvas, lets onDraws render either the current animation frame or the layer, and posts
 * the result. An animation set through setAnimation loops on the PAINTER executor until it stops
 * or the view is hidden.
 */
package onyx.gui;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Transformation;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import shared.onyx.gui.IAnimation;
import shared.onyx.gui.ICanvasLayer;
import shared.onyx.gui.Paintable;
import shared.onyx.microedition.lcdui.ILayerPos;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;

public class Painter extends SurfaceView implements SurfaceHolder.Callback,
		Paintable, ILayerPos, Runnable {
	/**
	 * Set only while invalidateView runs. It blocks nested draws and makes repaintSerially drop
	 * requests while a frame is in progress.
	 */
	boolean mDrawing;
	private ICanvasLayer mLayer;
	private IAnimation mAnimation;
	/**
	 * Holds the most recently constructed instance.
	 */
	public static Painter This;
	private Graphics mGraphics;
	private SurfaceHolder mHolder;
	public boolean mCreated;
	private Transformation mTransformation;
	int cv = 0;

	public Painter(ICanvasLayer layer) {

		super(MIDlet.getContext());

		mHolder = getHolder();
		mHolder.addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mHolder.setFormat(PixelFormat.RGB_565);

		mLayer = layer;

		This = this;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		mHolder = holder;
		mHolder.addCallback(this);
		mCreated = true;
		invalidateView(null);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {

		if (mHolder != holder) {
			mHolder = holder;
			mHolder.addCallback(this);
		}
		mCreated = true;
	}

	public boolean isClosed() {
		return false;
	}

	boolean enableNativeMoveInOutAnimation(int speedMsec) {
		return false;
	}

	public void invalidateView(Rect dirty) {
		// Requests made before the surface exists, while the view is hidden, or during a draw are
		// dropped, not queued.
		if (mDrawing || !mCreated || !isShown())
			return;
		mDrawing = true;
		Canvas c = null;
		try {
			if (dirty != null) {
				c = mHolder.lockCanvas(dirty);
			} else {
				c = mHolder.lockCanvas();
			}
			if (c != null) {
				onDraws(c);
			}
		} finally {
			if (c != null) {
				mHolder.unlockCanvasAndPost(c);
			}
			mDrawing = false;
		}

	}

	public void onDraw(Canvas canvas) {
		invalidateView(null);
	}

	private void onDraws(Canvas canvas) {
		// One Graphics object is reused across frames; only its canvas and size are replaced.
		if (mGraphics == null) {
			mGraphics = new Graphics(canvas, getWidth(), getHeight());
		} else {
			mGraphics.mCanvas = canvas;
			mGraphics.mWidth = getWidth();
			mGraphics.mHeight = getHeight();

		}
		mGraphics.setColor(0xffffff);
		// A live animation takes over drawing. When it has no frame left, its release work is
		// handed to the PAINTER executor and nothing is drawn.
		if (mAnimation != null && mAnimation.isAlive()) {
			if (mAnimation.hasFrame())
				mAnimation.render(mGraphics);
			else
				Executor.exec(mAnimation.release(mGraphics),
						ExecutorId.PAINTER);
		} else {
			onPaint(mGraphics);
		}
	}

	public void repaintInt() {
		// Repaints are ignored until the display and its thread exist.
		if (Display.This == null || Display.This.mThread == null)
			return;
		if (mGraphics != null) {
			mGraphics.mClip.left = 0;
			mGraphics.mClip.top = 0;
			mGraphics.mClip.right = getWidth();
			mGraphics.mClip.bottom = getHeight();
		}
		invalidateView(null);
	}

	public void repaintInt(int x, int y, int w, int h) {
		if (Display.This == null || Display.This.mThread == null)
			return;
		// Only right and bottom are clamped to the view. For example, x 100 and w 300 on a
		// 320-wide view give right 320.
		int right = x + w;
		int bottom = y + h;
		if (right > getWidth())
			right = getWidth();
		if (bottom > getHeight())
			bottom = getHeight();
		if (mGraphics != null) {
			mGraphics.mClip.left = x;
			mGraphics.mClip.top = y;
			mGraphics.mClip.right = right;
			mGraphics.mClip.bottom = bottom;
		}
		invalidateView(mGraphics != null ? mGraphics.mClip : new Rect(x, y, right, bottom));
	}

	@Override
	public String toString() {
		return "2DPainter";
	}

	public void onPaint(Graphics g) {
		mLayer.onPaint(g);
	}

	public int getLayerZPosition() {
		return mLayer.getLayerZPosition();
	}

	public boolean isVisible() {
		return mLayer.isVisible();
	}

	public boolean isView() {
		return true;
	}

	public void setAnimation(final Object a, ICanvasLayer l) {
		setAnimation(a);
	}

	public void setAnimation(final Object a) {
		Display.getDisplay(null).callSerially(new Runnable() {
			public void run() {
				setAnimationInt(a);
			}
		});
	}

	private void setAnimationInt(final Object a) {

		// A null argument stops the running animation, and the task below then clears the field.
		if (a == null) {
			stopAnimation();
		}
		final Painter painter = this;

		Executor.exec(new Runnable() {
			public void run() {
				if (a != null) {
					mAnimation = ((IAnimation) a);
					mAnimation.setCanvas(painter);
					mAnimation.setAlive(true);
				} else
					mAnimation = null;
				// With no frame, or with duration mode 3, the loop is skipped and mAnimation stays
				// set for onDraws to use.
				if (mAnimation != null && mAnimation.hasFrame()
						&& mAnimation.getDurationMode() != 3) {
					// Runs the animation on this executor thread until it is no longer alive or
					// the view is hidden, then clears it.
					while (mAnimation.isAlive() && painter.isShown()) {
						mAnimation.resetRepaintCounter();
						mAnimation.run();
					}
					mAnimation = null;
				}
			}
		}, ExecutorId.PAINTER);
	}

	public void stopAnimation() {
		// The field is read once into a local, so the null check and the call use the same object
		// even if the executor task replaces the field.
		IAnimation a = mAnimation;
		if (a != null)
			a.stopRendering();
	}

	public Object getCurrentAnimation() {
		return mAnimation;
	}

	public boolean isAnimationRunning() {
		IAnimation a = mAnimation;
		return a != null && a.isAlive() && !a.isStopRendering();
	}

	public void run() {
		repaintInt();
	}

	public void repaintSerially() {
		if (mDrawing)
			return;
		Display.getDisplay(null).callSerially(this);
	}

	public boolean hasBg() {
		return false;
	}

	public int getScreenWidth() {
		return getWidth();
	}

	public int getScreenHeight() {
		return getHeight();
	}

	public void repaintAnim() {
		repaintInt();
	}

	public void repaint() {
		// Both repaint overloads do nothing while an animation is running.
		if (!isAnimationRunning())
			repaintSerially();
	}

	public void repaint(final int x, final int y, final int w, final int h) {
		if (!isAnimationRunning()) {
			Display.getDisplay(null).callSerially(new Runnable() {
				public void run() {
					repaintInt(x, y, w, h);
				}
			});
		}
	}

	public void serviceRepaints() {
		if (!isAnimationRunning())
			repaintInt();
	}

}
