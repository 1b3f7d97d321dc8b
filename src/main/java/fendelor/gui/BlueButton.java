/*
 * An abstract touch button, drawn as a filled rounded rectangle with a centred label. It calls the
 * subclass's onButtonClicked when a press and its release both fall inside its bounds. While
 * pressed it draws shifted 3 pixels right and down. While disabled it draws nothing and ignores
 * the pointer.
 */
package fendelor.gui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import onyx.gui.GraphicsEx;

public abstract class BlueButton implements Component {

	public static final Font FONT = GuiMaster.FONT_MEDIUM;

	private int mPosX, mPosY, mWidth, mHeight;
	private String mLabel;
	private boolean mPressed, mEnabled = true;

	public BlueButton(String label, int x, int y, int width, int height) {
		mPosX = x;
		mPosY = y;
		mWidth = width;
		mHeight = height;
		mLabel = label;
	}
	
	public int getPosX() {
		return mPosX;
	}

	public int getPosY() {
		return mPosY;
	}
	public void setPosX(int posX) {
		mPosX = posX;
	}

	public void setPosY(int posY) {
		mPosY = posY;
	}
	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
	protected boolean isWithinRect(int x, int y) {
		// Edges are inclusive: at mPosX 10 with width 100, any x from 10 to 110 hits.
		return mPosX <= x && x <= mPosX + mWidth && mPosY <= y && y <= mPosY + mHeight;
	}
	
	public static void drawBlueButtonBackground(Graphics gr, int x, int y, int width, int height) {
		final int cornerRadius = height / 8;
		
		gr.setColor(0x053868);
		// The fill is cornerRadius taller than height: height 40 gives radius 5 and a 45-pixel
		// fill.
		gr.fillRoundRect(x, y, width, height+cornerRadius, cornerRadius,cornerRadius);
	}
	
	public static void drawBlueButton(Graphics g, int x, int y, int width, int height, String label) {
		drawBlueButtonBackground(g, x, y, width, height);
		
		g.setColor(0xFFFFFF);
		g.setFont(FONT);
		// Centres the text vertically: height 40 with a 16-pixel font gives an offset of 12.
		final int yoffset = (height - FONT.getHeight()) / 2 ;
		g.drawString(label, width / 2 + x, y+yoffset, Graphics.TOP | Graphics.HCENTER);
	}

	public boolean draw(Graphics g) throws Exception {
		if (mEnabled) {
			if (mPressed) {
				drawBlueButton(g, mPosX+3, mPosY+3, mWidth, mHeight, mLabel);				
			} else {
				drawBlueButton(g, mPosX, mPosY, mWidth, mHeight, mLabel);
			}
			return true;
		}
		// false tells the caller that nothing was painted.
		return false;
	}

	public void initSize(int width, int height) {
	}

	public boolean pointerPressed(int x, int y) {
		if (mEnabled && isWithinRect(x, y)) {
			GraphicsEx.click();
			mPressed = true;
			return true;
		}
		return false;
	}

	public boolean pointerReleased(int x, int y) {
		boolean ret = false;
		if (mEnabled) {
			if (isWithinRect(x, y) && mPressed) {
				GraphicsEx.click();
				onButtonClicked();
				ret = true;
			}
			// Cleared on every enabled release, so releasing outside after a press cancels the
			// click.
			mPressed = false;
		}
		return ret;
	}

	public void setEnabled(boolean en) {
		mEnabled = en;
	}
	
	public boolean isEnabled() {
		return mEnabled;
	}

	public int keyAction(int key, int key_code) {
		return -1;
	}

	public String getTxt() {
		return null;
	}

	public void setLabel(String label) {
		mLabel = label;
	}
	
	public void update() {
	}

	protected abstract void onButtonClicked();
	
	public boolean pointerDragged(int x, int y) {
		return false;
	}

	public void pointerPressed(int x1, int y1, int x2, int y2) {
	}

	public void pointerReleased(int x1, int y1, int x2, int y2) {
	}

	public void pointerDragged(int x1, int y1, int x2, int y2) {
	}
	
	/**
	 * Size button to fit content
	 * Sets the size to the given width and height, each plus offset
	 */
	public void sizeToFit(int width, int height, int offset)
	{
	    // For example, width 80, height 20 and offset 10 give a 90 by 30 button.
	    mWidth = width + offset;
	    mHeight = height + offset;
	}
}
