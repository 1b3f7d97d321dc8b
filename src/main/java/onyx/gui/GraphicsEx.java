/*
 * Static helpers that forward drawing calls to the Graphics object and its Android canvas and
 * paint, plus a shared perspective tilt. initPerspective stores the projection centre and vertical
 * offset. After that, each drawPerspectiveOn saves the canvas and applies the tilt, and a matching
 * drawPerspectiveOff restores it.
 */
package onyx.gui;

import android.graphics.Camera;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GraphicsEx {

	/**
	 * While mPrjYOffset is -1, initPerspective has not run, and both perspective methods do
	 * nothing.
	 */
	private static int mPrjX, mPrjY, mPrjYOffset = -1, mPrjYHeadOffset;
	private static float mPrjYScale = -1;
	private static Camera mCam = new Camera();
	
	public static void setAlphaColor(Graphics g, int alphaColor) 
	{
		g.setColor(alphaColor);
	}
	
	public static boolean hasPathMode() {
		return true;
	}

	public static void drawString ( Graphics g, String str, int fontSize, int x, int y, int angle )
	{
	    g.drawString ( str, fontSize, x, y, angle );
	}
	
	public static void drawString ( Graphics g, String str, int fontSize, int x, int y, int angle, int anchor )
	{
		g.drawString ( str, fontSize, x, y, angle, anchor );
	}

	public static void disableScalingOnce(Graphics g) {
	}

	public static void setAntiAlias(Graphics g, boolean aa) {
		g.mPaint.setAntiAlias(aa);
	}

	public static void setScalingCenter(Graphics g, int x, int y) {
		g.setScalingCenter(x, y);
	}

	public static void clearScalingCenter(Graphics g) {
		g.clearScalingCenter();
	}

	public static int setPenSize(Graphics g, int penSize) {
	    return (int) g.setPenSize(penSize);
	}

	public static void setShadowLayer(Graphics g, boolean on) {
		g.setShadowLayer(on);
	}
	
	public static void drawLine(Graphics g, int sx, int sy, int ex, int ey) {
		g.drawLine(sx, sy, ex, ey);
	}
	
	public static void drawLine(Graphics g, int sx, int sy, int ex, int ey, int penSize)
	{
		g.drawLine(sx, sy, ex, ey, penSize);
	}
	
	public static void rotate(Graphics g, int angle, int px, int py) {
		g.mCanvas.rotate(angle, px, py);
	}
	
	public static void drawPerspectiveOn ( Graphics g )
	{
		if (mPrjYOffset != -1)
		{
			// The fetched matrix only serves as a holder: Camera.getMatrix overwrites it, and
			// concat then applies the result on top of the canvas's current transform.
			android.graphics.Matrix matrix = g.mCanvas.getMatrix();
			g.mCanvas.save();
			
			// save and restore leave the shared Camera unchanged between calls.
			mCam.save();
			mCam.rotateZ(0);
            mCam.rotateY(0);
            mCam.rotateX(30);
            mCam.translate(0, 0, -1);
			mCam.getMatrix(matrix);
			mCam.restore();
			// Order matters here. The centre point moves to the origin before the 30-degree tilt,
			// then the result is scaled by 1.3 and moved so the centre lands at (mPrjX,
			// mPrjYOffset).
			matrix.preTranslate(-mPrjX, -mPrjY);
			matrix.postScale(mPrjYScale, mPrjYScale);
			matrix.postTranslate ( mPrjX, mPrjYOffset );
			g.mCanvas.concat(matrix);
		}
	}
	
	public static void drawPerspectiveOff ( Graphics g )
	{
		if (mPrjYOffset != -1)
		{
			g.mCanvas.restore();
		}
	}
	
	public static void click ()
	{
	    MIDlet.click();
	}
	
	/**
	 * Both inputs are halved. For example, prjX 480 and prjY 800 give centre (240, 400), and since
	 * 800 > 400 the offset is (int)(400 / 1.7) = 235.
	 */
	public static void initPerspective(int prjX, int prjY, int screenHeight) {

		mPrjX = prjX / 2;
		mPrjY = prjY / 2;
		mPrjYScale = 1.3f;
		if (prjY > 400)
		{
		    mPrjYOffset = (int)(mPrjY / 1.7f);
		}
		else
		{
	         mPrjYOffset = (int)(mPrjY / 1.2f);
		}
	}
		
	public static void disposeImage(Image logo) {
		logo.recycle();
	}
}
