package fendelor.gui;

import javax.microedition.lcdui.Graphics;

import shared.onyx.gui.ICanvasLayer;

/**
 * A layer of the full-screen LayerCanvas (the map screen's GUI, a map view). The canvas paints
 * its layers bottom to top and offers input to the topmost first; an input method returns true
 * when it consumed the event.
 */
public abstract class CanvasLayer implements ICanvasLayer {
	/** The canvas this layer is shown on (GuiMaster's LayerCanvas). */
	protected LayerCanvas mCanvas;

	public CanvasLayer() {
		mCanvas = GuiMaster.getInstance().mLayerCanvas;
	}

	protected LayerCanvas getCanvas() {
		if (mCanvas == null) {
			mCanvas = GuiMaster.getInstance().mLayerCanvas;
		}
		return mCanvas;
	}

	/**
	 * Puts this layer onto the layer canvas and shows the canvas.
	 */
	public void showDisplayable() {
		LayerCanvas c = getCanvas();
		if (c != null) {
			c.addLayer(this);
			GuiMaster.setLayerCanvasDisplay();
			c.repaint();
		}
	}

	public void hideDisplayable() {
		LayerCanvas c = getCanvas();
		if (c != null) {
			c.removeLayer(this);
			c.repaint();
		}
	}

	/**
	 * The layer's own Android view (a map renderer), shown under the layer canvas while the layer
	 * is on it; null for layers that only paint.
	 */
	public Object getNativeLayer() {
		return null;
	}

	public boolean isShown() {
		LayerCanvas c = getCanvas();
		return c != null && c.hasLayer(this);
	}

	public boolean isVisible() {
		return isShown();
	}

	public boolean isClosed() {
		return false;
	}

	public void paint(Graphics g) {
		onPaint(g);
	}

	public void onPaint(Graphics g) {
	}

	public void repaint() {
		LayerCanvas c = getCanvas();
		if (c != null) {
			c.repaint();
		}
	}

	public void setAnimation(Animation a) {
		LayerCanvas c = getCanvas();
		if (c != null) {
			c.setAnimation(a);
		}
	}

	public int getWidth() {
		LayerCanvas c = getCanvas();
		return c != null ? c.getScreenWidth() : 0;
	}

	public int getHeight() {
		LayerCanvas c = getCanvas();
		return c != null ? c.getScreenHeight() : 0;
	}

	public int getGameAction(int keyCode) {
		LayerCanvas c = getCanvas();
		return c != null ? c.getGameAction(keyCode) : 0;
	}

	/** Lays the layer out again for the current canvas size. */
	public void initSize() {
	}

	/** Space the layer keeps free at the top. */
	private int mOffset;

	public int getOffset() {
		return mOffset;
	}

	public void setOffset(int offset) {
		mOffset = offset;
	}

	/** Puts this layer onto the layer canvas, as showDisplayable does, without showing the canvas. */
	protected void addThisLayer() {
		LayerCanvas c = getCanvas();
		if (c != null) {
			c.addLayer(this);
			c.repaint();
		}
	}

	protected void removeThisLayer() {
		hideDisplayable();
	}

	/** The speed of the last pointer drag in pixels per second, across and down. */
	protected int pointerXSpeed() {
		LayerCanvas c = getCanvas();
		return c != null ? c.pointerXSpeed() : 0;
	}

	protected int pointerYSpeed() {
		LayerCanvas c = getCanvas();
		return c != null ? c.pointerYSpeed() : 0;
	}

	public int getPriority() {
		return 0;
	}

	/** Layers with a higher position are painted later (on top) and get input first. */
	public int getLayerZPosition() {
		return getPriority();
	}

	public boolean contains(int x, int y) {
		return false;
	}

	public boolean keyPressed(int keyCode) {
		return false;
	}

	public boolean keyRepeated(int keyCode) {
		return false;
	}

	public boolean keyReleased(int keyCode) {
		return false;
	}

	public boolean pointerPressed(int x, int y) {
		return false;
	}

	public boolean pointerReleased(int x, int y) {
		return false;
	}

	public boolean pointerDragged(int x, int y) {
		return false;
	}

	public boolean pointerPressed(int x1, int y1, int x2, int y2) {
		return false;
	}

	public boolean pointerReleased(int x1, int y1, int x2, int y2) {
		return false;
	}

	public boolean pointerDragged(int x1, int y1, int x2, int y2) {
		return false;
	}
}
