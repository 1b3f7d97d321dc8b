package fendelor.gui;

import javax.microedition.lcdui.Graphics;

import onyx.gui.GraphicsEx;

/**
 * A rounded panel drawn in a semi-transparent colour (or solid without alpha support), optionally
 * with an outline, behind texts on the map.
 */
public class TransparentRectangle {
	private boolean mBorder;
	private boolean mAlpha;
	private int mColor = GuiMaster.DEFAULT_COLOR;
	private int mLastBottom;

	public TransparentRectangle(boolean border, boolean alphaSupport) {
		mBorder = border;
		mAlpha = alphaSupport;
	}

	/** ARGB */
	public void setColor(int argb) {
		mColor = argb;
	}

	public void draw(Graphics g, int x, int y, int w, int h) {
		mLastBottom = y + h;
		if (g == null || w <= 0 || h <= 0) {
			return;
		}
		int arc = Math.min(10, h / 2);
		if (mAlpha) {
			GraphicsEx.setAlphaColor(g, mColor);
		} else {
			g.setColor(mColor & 0xFFFFFF);
		}
		g.fillRoundRect(x, y, w, h, arc, arc);
		if (mBorder) {
			g.setColor(GuiMaster.MENU_COLOR);
			g.drawRoundRect(x, y, w, h, arc, arc);
		}
	}

	/** Lower edge of the last drawn panel. */
	public int getLastDrawnHeight() {
		return mLastBottom;
	}
}
