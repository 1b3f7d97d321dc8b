/*
 * Draws a rounded progress box with a square that slides back and forth across it, optionally with
 * a cancel button row and a line of text, and turns a FIRE key press into a cancel. Size and text
 * placement are fixed in the constructor, and each draw call both paints and moves the square by 6
 * pixels, so the speed of the animation follows the redraw rate. A cancel sets the flag read
 * through isCanceled, raises the shared HTTP break flag and stops the progress animation.
 */
package fendelor.gui;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;

import onyx.gui.GraphicsEx;

import shared.onyx.io.HttpConnectionEx;
import shared.onyx.lang.StringTable;

public class ProgressAnimation extends Animation
{
	static final String		CANCEL = "Abbrechen";
	/**
	 * Cancel button width is the text width plus 6 pixels of padding, and it is also the lower
	 * bound used for the box width.
	 */
	final static int		mTxtW = GuiMaster.FONT_MEDIUM.stringWidth(CANCEL)+6;
	boolean					mInc;
	boolean					mCanceled;
	int						mP;
	/**
	 * Evaluated once per instance: the animation paints its own background only when the layer
	 * canvas had none when it was constructed.
	 */
	private boolean mNeedBg = !GuiMaster.getInstance().mLayerCanvas.hasBg();
	boolean					mCancelable;
	String					mTxt;
	int						mTxtY;
	
	
	private ProgressAnimation(int x, int y, int w, int h)
	{
		// Shifts the box left by half its width so that it is centred horizontally on x.
		super( x-w/2, y-w/8, w, h, 100, 1000000, 1, true );
		mAlive = true;
		mHasFg = false;
	}

	public ProgressAnimation( int x, int y, int s, boolean cancelable)
	{
		// Width is s unless s leaves less than 24 pixels beside the cancel text; height is half of
		// s with a cancel row, else a quarter. Example: s=100 with a 70-pixel cancel text gives
		// width 100 and, when cancelable, height 50.
		this(x,y,((s-24>mTxtW)?s:(mTxtW+24)),(cancelable?(s/2):(s/4)));
		mCancelable = cancelable;
		int h=GuiMaster.FONT_MEDIUM.getHeight();
		// Vertical offset that centres one line of the medium font in the text row, which is the
		// top half of the box when cancelable and the whole box otherwise.
		mTxtY=mCancelable?((mHeight/2-h)/2):(((mHeight-h)/2));
	}

	protected boolean needBg(Graphics g)
	{
		return mNeedBg;
	}

	public void setText(String txt)
	{
		mTxt = txt;
	}

	@Override
	public void draw(Graphics g) throws Exception 
	{
		if(mNeedBg)
			super.draw(g);
		if(GuiMaster.ALPHA_SUPPORT)
			GraphicsEx.setAlphaColor(g, 0xA0D0D0D0);
		else
			g.setColor(0xd0d0d0);
		g.fillRoundRect(mX, this.mY, mWidth, mHeight, 7, 7);				
		if(GuiMaster.ALPHA_SUPPORT)
			GraphicsEx.setAlphaColor(g, 0xa0FFFFFF);
		else
			g.setColor(0xffffff);
		g.fillRoundRect(mX+2, this.mY+2, mWidth-4, mHeight-4, 7, 7);				

		int h;
		
		if(mCancelable)
		{
			h=mHeight/2;
		}
		else
		{
			h=mHeight;
		}

		// Reverses direction at either end of a track of width mWidth-h, and the move comes after
		// the check, so the square can pass the end by up to 5 pixels. Example: with width 100 and
		// h 50, mP goes 48, 54, then back to 48.
		if(this.mP>=this.mWidth-h)
			this.mInc=false;
		else if(this.mP<=0)
			this.mInc=true;
		
		g.setFont(GuiMaster.FONT_MEDIUM);
		this.mP+=mInc?6:-6;

		if(mCancelable)
		{
			{
				g.setColor(0xd0d0d0);
				int w=mWidth-mTxtW;
				if(w<=1)
					w=0;
				// w is the spare width beside the cancel text, so offsetting by w/2 centres the
				// button; it sits in the lower half of the box and stops 4 pixels short of the
				// bottom.
				g.fillRoundRect(mX+w/2, this.mY+h, mWidth-w, h-4, 7, 7);				
				GraphicsEx.setPenSize(g, 2);
				g.setColor(0xe0e0e0);
				g.drawRoundRect(mX+w/2, this.mY+h, mWidth-w, h-4, 7, 7);				
				GraphicsEx.setPenSize(g, 1);
			}
			g.setColor(0x0686ff);
			g.drawString(CANCEL, mX+mWidth/2, this.mY+h+mTxtY-1,Graphics.HCENTER|Graphics.TOP);
			g.fillRect(mX+mP+2, mY+2, h-4, h-4);

			// Falls back to the loading text so a cancelable box always shows a message, and the
			// value stays set for later frames.
			if(mTxt == null)
				mTxt=StringTable.mMapCanvas_Loading;
			g.drawString(mTxt, mX+mWidth/2, mY+mTxtY,Graphics.HCENTER|Graphics.TOP);
		}
		else
		{
			g.setColor(0x0686ff);
			g.fillRect(mX+mP+2, mY+2, mHeight-4, mHeight-4);
		}
		
		if(mTxt !=null)
		{
			g.setColor(0x808080);
			g.drawString(mTxt, mX+mWidth/2, mY+mTxtY,Graphics.HCENTER|Graphics.TOP);
		}
	}

	public boolean isCanceled()
	{
		return mCanceled;
	}

	@Override
	protected boolean keyCodePressed( int k )
	{
		// game action FIRE cancels the progress
		if(8==k)
		{
			// Key code 8 records the cancel, sets the shared HTTP break flag, plays an info sound
			// and stops the animation; any other key returns false and stays unhandled.
			mCanceled=true;
			HttpConnectionEx.mBreak = true;
			GuiMaster.soundInfo(AlertType.INFO, false);
			GuiMaster.startProgressAnimation( false );
		}
		else
			return false;
		return true;
	}
}
