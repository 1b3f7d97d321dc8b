package fendelor.gui;

import java.util.Vector;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import shared.onyx.gui.ICanvasLayer;
import shared.onyx.gui.Paintable;
import shared.onyx.microedition.lcdui.ILayerPos;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;

/**
 * The one full-screen canvas of the map screen (GuiMaster.setLayerCanvasDisplay shows it). It
 * paints its CanvasLayers bottom to top, offers keys and pointer events to the topmost layer
 * first, and runs one Animation at a time over them. The native views of its layers (map
 * renderers) are shown under it, in the layers' order.
 */
public class LayerCanvas extends Canvas implements Paintable {
	public int mScreenWidth;
	public int mScreenHeight;
	public int mLastPointerPressedLocationX;
	public int mLastPointerPressedLocationY;

	private Vector mLayers = new Vector();
	private Animation mAnimation;
	/** holds the native views of the layers and, on top, this canvas */
	private FrameLayout mFrame;

	public LayerCanvas() {
		super();
		mScreenWidth = MIDlet.getScreenWidthRotationAware();
		mScreenHeight = MIDlet.getScreenHeightRotationAware();
	}

	/**
	 * Adds the layer (once), keeping the layers ordered by their z position; equal positions keep
	 * the order they were added in.
	 */
	public synchronized void addLayer(CanvasLayer layer) {
		if (mLayers.contains(layer)) {
			return;
		}
		int i = mLayers.size();
		while (i > 0 && ((CanvasLayer) mLayers.elementAt(i - 1)).getLayerZPosition() > layer.getLayerZPosition()) {
			i--;
		}
		mLayers.insertElementAt(layer, i);
		// a layer added to a canvas that knows its size already is laid out at once
		if (mScreenWidth > 0 && mScreenHeight > 0) {
			layer.initSize();
		}
		syncNativeViews();
	}

	/** Removes the layer whose native view (a map renderer) this is. */
	public synchronized boolean removeLayer(ILayerPos nativeLayer) {
		CanvasLayer[] l = getLayers();
		for (int i = 0; i < l.length; i++) {
			if (l[i].getNativeLayer() == nativeLayer) {
				return removeLayer(l[i]);
			}
		}
		return false;
	}

	public synchronized boolean removeLayer(CanvasLayer layer) {
		boolean ret = mLayers.removeElement(layer);
		if (ret) {
			syncNativeViews();
		}
		return ret;
	}

	/**
	 * This canvas in a frame that also holds the native views of the layers (under it).
	 */
	@Override
	public Object getView() {
		if (mFrame == null) {
			mFrame = new FrameLayout(getContext());
			mFrame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			syncNativeViews();
		}
		return mFrame;
	}

	/** Puts the native views of the layers into the frame (in layer order) and drops others. */
	private void syncNativeViews() {
		if (mFrame == null) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(new Runnable() {
				public void run() {
					syncNativeViews();
				}
			});
			return;
		}
		CanvasLayer[] l = getLayers();
		Vector wanted = new Vector();
		for (int i = 0; i < l.length; i++) {
			Object v = l[i].getNativeLayer();
			if (v instanceof View) {
				wanted.addElement(v);
			}
		}
		for (int i = mFrame.getChildCount() - 1; i >= 0; i--) {
			View v = mFrame.getChildAt(i);
			if (v != this && !wanted.contains(v)) {
				mFrame.removeViewAt(i);
			}
		}
		for (int i = 0; i < wanted.size(); i++) {
			View v = (View) wanted.elementAt(i);
			if (v.getParent() != mFrame) {
				if (v.getParent() instanceof ViewGroup) {
					((ViewGroup) v.getParent()).removeView(v);
				}
				mFrame.addView(v, i, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
			}
		}
	}

	public synchronized boolean hasLayer(CanvasLayer layer) {
		return mLayers.contains(layer);
	}

	private synchronized CanvasLayer[] getLayers() {
		CanvasLayer[] ret = new CanvasLayer[mLayers.size()];
		mLayers.copyInto(ret);
		return ret;
	}

	public synchronized ICanvasLayer getTopLayer() {
		return mLayers.isEmpty() ? null : (ICanvasLayer) mLayers.lastElement();
	}

	/**
	 * Releases the layers and stops a running animation.
	 */
	public void finalizes() {
		setAnimation((Animation) null);
		synchronized (this) {
			mLayers.removeAllElements();
		}
	}

	private void updateSize(int w, int h) {
		if (w > 0 && h > 0 && (w != mScreenWidth || h != mScreenHeight)) {
			mScreenWidth = w;
			mScreenHeight = h;
			CanvasLayer[] l = getLayers();
			for (int i = 0; i < l.length; i++) {
				l[i].initSize();
			}
		}
	}

	@Override
	protected void sizeChanged(int w, int h) {
		updateSize(w, h);
	}

	private void paintLayers(Graphics g) {
		CanvasLayer[] l = getLayers();
		for (int i = 0; i < l.length; i++) {
			l[i].paint(g);
		}
	}

	/**
	 * Paints the layers, then a running animation's frame over them.
	 */
	@Override
	protected void paint(Graphics g) {
		updateSize(getWidth(), getHeight());
		paintLayers(g);
		Animation a = mAnimation;
		if (a != null && a.isAlive()) {
			if (a.hasFrame()) {
				a.render(g);
			} else {
				a.release(g);
				if (mAnimation == a) {
					mAnimation = null;
				}
			}
		}
	}

	// --- animation -------------------------------------------------------------------------

	/**
	 * Starts the animation over the layers (null stops the running one). Its frames are driven
	 * off the UI thread until it ends; a finger-drag animation (duration mode 3) is driven by its
	 * owner.
	 */
	public void setAnimation(final Animation a) {
		Animation old = mAnimation;
		if (old != null && old != a) {
			old.stopRendering();
		}
		mAnimation = a;
		if (a == null) {
			repaint();
			return;
		}
		a.setCanvas(this);
		a.setAlive(true);
		// the animation keeps what lies under its area (drawn here) to restore it each frame
		Graphics bg = a.initBg();
		if (bg != null) {
			paintLayers(bg);
		}
		a.paint(bg);
		if (a.hasFrame() && a.getDurationMode() != 3) {
			// frames are requested off the UI thread until the animation ends; paint draws them
			Executor.exec(new Runnable() {
				public void run() {
					while (a.isAlive() && mAnimation == a && isShown()) {
						a.resetRepaintCounter();
						a.run();
						try {
							Thread.sleep(a.mDelay > 0 ? a.mDelay : 15);
						} catch (InterruptedException e) {
							break;
						}
					}
					// not on screen: nothing paints the frames, so the animation ends here
					if (a.isAlive() && mAnimation == a && !isShown()) {
						a.release();
						mAnimation = null;
					}
					repaint();
				}
			}, ExecutorId.PAINTER);
		}
	}

	public Object getCurrentAnimation() {
		return mAnimation;
	}

	private boolean isAnimationBlockingInput() {
		Animation a = mAnimation;
		return a != null && a.isAlive() && a.mSuppressKeyAndMouseEventsWhenRunning && a.getDurationMode() != 3;
	}

	public boolean hasBg() {
		return false;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public int getScreenHeight() {
		return mScreenHeight;
	}

	public void repaintAnim() {
		repaint();
	}

	public void repaint(int x, int y, int w, int h) {
		repaint();
	}

	// --- input -----------------------------------------------------------------------------

	@Override
	protected void keyPressed(int keyCode) {
		CanvasLayer[] l = getLayers();
		for (int i = l.length - 1; i >= 0 && !isAnimationBlockingInput(); i--) {
			if (l[i].keyPressed(keyCode)) {
				return;
			}
		}
	}

	@Override
	protected void keyRepeated(int keyCode) {
		CanvasLayer[] l = getLayers();
		for (int i = l.length - 1; i >= 0; i--) {
			if (l[i].keyRepeated(keyCode)) {
				return;
			}
		}
	}

	@Override
	protected void keyReleased(int keyCode) {
		CanvasLayer[] l = getLayers();
		for (int i = l.length - 1; i >= 0; i--) {
			if (l[i].keyReleased(keyCode)) {
				return;
			}
		}
	}

	/** the last pointer position and time, and the drag speed from it (pixels per second) */
	private int mPointerX, mPointerY, mPointerXSpeed, mPointerYSpeed;
	private long mPointerTime;

	public int pointerXSpeed() {
		return mPointerXSpeed;
	}

	public int pointerYSpeed() {
		return mPointerYSpeed;
	}

	private void trackPointer(int x, int y, boolean pressed) {
		long now = System.currentTimeMillis();
		long dt = now - mPointerTime;
		if (pressed) {
			mPointerXSpeed = 0;
			mPointerYSpeed = 0;
		} else if (dt > 0) {
			mPointerXSpeed = (int) ((x - mPointerX) * 1000 / dt);
			mPointerYSpeed = (int) ((y - mPointerY) * 1000 / dt);
		}
		mPointerX = x;
		mPointerY = y;
		mPointerTime = now;
	}

	@Override
	protected void pointerPressed(int x, int y) {
		mLastPointerPressedLocationX = x;
		mLastPointerPressedLocationY = y;
		trackPointer(x, y, true);
		CanvasLayer[] l = getLayers();
		for (int i = l.length - 1; i >= 0 && !isAnimationBlockingInput(); i--) {
			if (l[i].pointerPressed(x, y)) {
				return;
			}
		}
	}

	@Override
	protected void pointerReleased(int x, int y) {
		CanvasLayer[] l = getLayers();
		for (int i = l.length - 1; i >= 0; i--) {
			if (l[i].pointerReleased(x, y)) {
				return;
			}
		}
	}

	@Override
	protected void pointerDragged(int x, int y) {
		trackPointer(x, y, false);
		CanvasLayer[] l = getLayers();
		for (int i = l.length - 1; i >= 0; i--) {
			if (l[i].pointerDragged(x, y)) {
				return;
			}
		}
	}

	@Override
	protected void pointerPressed(int x1, int y1, int x2, int y2) {
		CanvasLayer[] l = getLayers();
		for (int i = l.length - 1; i >= 0 && !isAnimationBlockingInput(); i--) {
			if (l[i].pointerPressed(x1, y1, x2, y2)) {
				return;
			}
		}
	}

	@Override
	protected void pointerReleased(int x1, int y1, int x2, int y2) {
		CanvasLayer[] l = getLayers();
		for (int i = l.length - 1; i >= 0; i--) {
			if (l[i].pointerReleased(x1, y1, x2, y2)) {
				return;
			}
		}
	}

	@Override
	protected void pointerDragged(int x1, int y1, int x2, int y2) {
		CanvasLayer[] l = getLayers();
		for (int i = l.length - 1; i >= 0; i--) {
			if (l[i].pointerDragged(x1, y1, x2, y2)) {
				return;
			}
		}
	}

	@Override
	public String toString() {
		return "LayerCanvas";
	}
}
