/*
 * Forwards drawing calls to a target Graphics and moves each shape so that its reference point
 * lands where scaling by ScaleFactor would put it, while most shapes keep their unscaled size. The
 * reference point is the scaling center when one is set; otherwise it is the shape's own center,
 * corner or first point. Each draw call first runs calcCoordinatesOffset, which writes the shift
 * into mShiftDeltaX/Y, and then reads that shift straight away. setTargetGraphics must therefore
 * be called before any drawing. Calls that need the extended interface either do nothing or fall
 * back to plain drawing when the target is not an IGraphicsEx.
 */
package shared.onyx.microedition.lcdui;

public class GraphicsScaleAdapter extends onyx.microedition.lcdui.GraphicsInterface implements IGraphicsEx
{
	/**
	 * Target for all plain drawing calls; it is null until setTargetGraphics runs, so plain
	 * drawing before that throws NullPointerException.
	 */
	private javax.microedition.lcdui.Graphics mGraphics;
	/**
	 * The same target seen as IGraphicsEx; it stays null when the target does not implement that
	 * interface, which turns the extended calls into no-ops.
	 */
	private IGraphicsEx mGraphicsEx;
	
	/**
	 * While this is true, most shapes compute their offset from (mScalingCenterX, mScalingCenterY)
	 * instead of their own point, so every such shape moves by the same amount.
	 */
	private boolean mScalingCenterSet = false;
	private int mScalingCenterX;
	private int mScalingCenterY;
	
	/**
	 * One-shot flag: the next calcCoordinatesOffset yields a zero shift and clears it.
	 */
	private boolean mDisableScalingOnce = false;
	
	/**
	 * Scratch result of the latest calcCoordinatesOffset; each draw method reads it immediately
	 * after computing it.
	 */
	private int mShiftDeltaX = 0;
	private int mShiftDeltaY = 0;	
	/**
	 * Factor applied to reference points; a value of 1.0 makes every shift zero.
	 */
	public float ScaleFactor = 1.0f;
	
	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle)
	{  
		// The reference point here is always the bounding box center, and the scaling center is
		// not used. Example: x=10 and w=20 give centerX 20; with ScaleFactor 1.5 the shift is
		// (int)(30-20)=10, so the arc is drawn at x=20 with its width unchanged.
		int centerX = x + w / 2;
		int centerY = y + h / 2;
		calcCoordinatesOffset(centerX, centerY); 
		mGraphics.drawArc(mShiftDeltaX + x, mShiftDeltaY + y, w, h, startAngle, arcAngle);
	}	
	
	public void setTargetGraphics(javax.microedition.lcdui.Graphics graphics)
	{
		mGraphics = graphics;
		if(graphics instanceof IGraphicsEx)
		{
			mGraphicsEx = (IGraphicsEx)graphics;
		}
	}
	
	public javax.microedition.lcdui.Graphics asGraphics()
	{
		// Returns this adapter only when its class is itself a Graphics; otherwise it hands out
		// the raw target, and drawing through that bypasses scaling.
		return this instanceof javax.microedition.lcdui.Graphics ? this :  mGraphics;
	}
	
	public void setScalingCenter(int centerX, int centerY)
	{
		mScalingCenterX = centerX;
		mScalingCenterY = centerY;
		// Takes effect for every following draw call until clearScalingCenter is called.
		mScalingCenterSet = true;
	}
	
	public void clearScalingCenter()
	{
		mScalingCenterSet = false;
	}
	
	public void drawPath(final onyx.gui.Path path, int x, int y)
	{
		// Without an extended target the path is not drawn at all. The path is scaled as a whole,
		// and its offset is multiplied directly instead of being shifted.
		if(mGraphicsEx != null)
		{
			int ofsX = (int)(x * ScaleFactor);
			int ofsY = (int)(y * ScaleFactor);
			mGraphicsEx.drawPath(path.getScaledPath(ScaleFactor), ofsX, ofsY);
		}
	}	
	
	public void drawPath(final onyx.gui.Path path)
	{
		if(mGraphicsEx != null)
		{
			mGraphicsEx.drawPath(path.getScaledPath(ScaleFactor));
		}
	}	
	
    public void drawString(String data, int x, int y, int anchor)
    {
    	// The position is scaled directly, and neither the scaling center nor disableScalingOnce
    	// is consulted; the text size is not changed.
    	int ofsX = (int)(x * ScaleFactor);
		int ofsY = (int)(y * ScaleFactor);
    	
    	mGraphics.drawString(data, ofsX, ofsY, anchor);
    }
    
    public void drawString(String str, int points, int x, int y, int angle)
    {
    	if(mGraphicsEx != null)
    	{
    		int ofsX = (int)(x * ScaleFactor);
    		int ofsY = (int)(y * ScaleFactor);

    		mGraphicsEx.drawString(str, points, ofsX, ofsY, angle);
    	}
    	else
    	{
    		
    		// The fallback drops points and angle and anchors at top-left; it goes through this
    		// adapter's drawString, so the position is still scaled.
    		drawString(str, x, y, javax.microedition.lcdui.Graphics.TOP|javax.microedition.lcdui.Graphics.LEFT);
    	}
    }
    
    public void drawString(String str, int points, int x, int y, int angle, int anchor)
    {
    	if(mGraphicsEx != null)
    	{
    		int ofsX = (int)(x * ScaleFactor);
    		int ofsY = (int)(y * ScaleFactor);

    		mGraphicsEx.drawString(str, points, ofsX, ofsY, angle, anchor);
    	}
    	else
    	{
    		
    		// The fallback keeps the anchor but drops points and angle; the position is still
    		// scaled.
    		drawString(str, x, y, anchor);
    	}
    }
    
    /**
     * Draw or scale a circle outline with scaling center.
     * @param centerX x-coordinate of circle center.
     * @param centerY y-coordinate of circle center.
     * @param radius radius of the circle
     */
    public void drawCircle(int centerX, int centerY, int radius)
    {
    	int calcWithX;
    	int calcWithY;
    	// Example: with ScaleFactor 2, no scaling center and a circle at (10,20), the shift is
    	// (10,20), so the circle is drawn at (20,40) and its radius is unchanged.
    	if(mScalingCenterSet)
    	{
    		calcWithX = mScalingCenterX;
    		calcWithY = mScalingCenterY;
    	}
    	else
    	{
    		calcWithX = centerX;
    		calcWithY = centerY;
    	}
    	
    	calcCoordinatesOffset(calcWithX, calcWithY);
    	int calcX = mShiftDeltaX;
    	int calcY = mShiftDeltaY;
    	
    	mGraphics.drawCircle(centerX + calcX, centerY + calcY, radius);
    }
    
    /**
     * Draw or scale a filled circle outline with scaling center.
     * @param centerX x-coordinate of circle center.
     * @param centerY y-coordinate of circle center.
     * @param radius radius of the circle
     */
    public void fillCircle(int centerX, int centerY, int radius)
    {
    	int calcWithX;
    	int calcWithY;
    	// Same offset rule as drawCircle; the radius is never scaled.
    	if(mScalingCenterSet)
    	{
    		calcWithX = mScalingCenterX;
    		calcWithY = mScalingCenterY;
    	}
    	else
    	{
    		calcWithX = centerX;
    		calcWithY = centerY;
    	}
    	
    	calcCoordinatesOffset(calcWithX, calcWithY);
      	int calcX = mShiftDeltaX; 
     	int calcY = mShiftDeltaY;
     	mGraphics.fillCircle(centerX + calcX, centerY + calcY, radius);
    }

    
    /**
     * Draw or scale a bitmap with scaling center.
     * @param image The image to be drawn or scaled
     * @param x The x-coordinate of the anchor point
     * @param y The y-coordinate of the anchor point
     * @param anchor The anchor used for positioning the image
     */
    public void drawImage(javax.microedition.lcdui.Image image, int x, int y, int anchor)
    {    	
    	int calcWithX;
    	int calcWithY;
    	// With no scaling center the image center is used, computed as if x and y were the
    	// top-left corner, whatever the anchor is.
    	if(mScalingCenterSet) 
    	{
    		calcWithX = mScalingCenterX;
    		calcWithY = mScalingCenterY;
    	}
    	else
    	{
    		calcWithX = x + image.getWidth() / 2;
    		calcWithY = y + image.getHeight() / 2;
    	}
    	
    	calcCoordinatesOffset(calcWithX, calcWithY);
    	mGraphics.drawImage(image, mShiftDeltaX + x, mShiftDeltaY + y, anchor);
    }    
    
    public void drawImageScaled(javax.microedition.lcdui.Image image, int x, int y, int width, int height, boolean filter)
    {
    	// Nothing is drawn without an extended target; width and height are passed on unscaled.
    	if(mGraphicsEx != null)
    	{
        	int calcWithX;
        	int calcWithY;
        	if(mScalingCenterSet) 
        	{
        		calcWithX = mScalingCenterX;
        		calcWithY = mScalingCenterY;
        	}
        	else
        	{
        		calcWithX = x + image.getWidth() / 2;
        		calcWithY = y + image.getHeight() / 2;
        	}
        	
        	calcCoordinatesOffset(calcWithX, calcWithY);    	    	
    		mGraphicsEx.drawImageScaled(image, x + mShiftDeltaX, y + mShiftDeltaY, width, height, filter);
    	}
    }
    
    /**
     * Draw an image rotated by a specified angle.
     * @param image The image to be drawn.
     * @param x The x-coordinate where the image is drawn.
     * @param y The y-coordinate where the image is drawn.
     * @param anchorX The x-coordinate of the rotation reference point.
     * @param anchorY The y-coordinate of the rotation reference point.
     * @param angle The angle to rotate the image.
     */	
    public void drawImageRotated(javax.microedition.lcdui.Image image, int x, int y, int anchorX, int anchorY, int angle)
    {
    	if(mGraphicsEx != null)
    	{	        	
        	int calcWithX;
        	int calcWithY;
        	if(mScalingCenterSet) 
        	{
        		calcWithX = mScalingCenterX;
        		calcWithY = mScalingCenterY;
        	}
        	else
        	{
        		calcWithX = x + image.getWidth() / 2;
        		calcWithY = y + image.getHeight() / 2;
        	}
        	
        	// Shift for the position, taken from the scaling center or the image center.
        	calcCoordinatesOffset(calcWithX, calcWithY);
        	
        	int calcX = x + mShiftDeltaX;
        	int calcY = y + mShiftDeltaY;
        	
        	// The rotation anchor gets its own shift from the anchor point itself, never from the
        	// scaling center. A pending disableScalingOnce is used up by the first call above, so
        	// the anchor is still shifted.
        	calcCoordinatesOffset(anchorX, anchorY);
        	
        	int calcAnchorX = anchorX + mShiftDeltaX;
        	int calcAnchorY = anchorY + mShiftDeltaY;
        	
    		// Drawing goes through mGraphics; the mGraphicsEx check only decides whether anything
    		// is drawn.
    		this.mGraphics.drawImageRotated(image, calcX, calcY, calcAnchorX, calcAnchorY, angle);
    	} 
    }
    
    /**
     * Set the width of the pen used for drawing operations
     * @param penSize The pen width in pixels
     * @return The value reported by the underlying graphics, 1 if not supported
     */
    public float setPenSize(float penSize)
    {
    	if(mGraphicsEx != null) return mGraphicsEx.setPenSize(penSize);
    	else return 1.0f;
    }
    
    /**
     * Returns the width of the pen used for drawing operations
     * @return The pen width in pixels
     */
    public float getPenSize()
    {
    	if(mGraphicsEx != null) return mGraphicsEx.getPenSize();
    	else return 1.0f;
    }    

	
	public void setColor(int r, int g, int b, int a)
	{ 
		// Without an extended target the four-channel colour is dropped; setColor(int) still
		// reaches plain targets.
		if(mGraphicsEx != null)
		{
			mGraphicsEx.setColor(r, g, b, a);
		}
	}	
    
	public void setColor(int rgb)
	{
		mGraphics.setColor(rgb);
	}
	
	public void setFont(javax.microedition.lcdui.Font font)
	{
		mGraphics.setFont(font);
	}
	
	public javax.microedition.lcdui.Font getFont()
	{
		return mGraphics.getFont();
	}
	
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		// The offset comes from the top-left corner, or from the scaling center when one is set.
		calcCoordinatesOffsetChecked(x, y);
		int ofsX = mShiftDeltaX;
		int ofsY = mShiftDeltaY;
		
		// With a scaling center only the position moves and the size stays the same. Otherwise
		// width and height are multiplied and truncated: for example, width 15 at ScaleFactor 1.5
		// becomes 22.
		if(mScalingCenterSet)
		{
			//no scaling!
			mGraphics.fillRoundRect(x + ofsX, y + ofsY, width * 1, height * 1, arcWidth, arcHeight);
		}
		else
		{
			mGraphics.fillRoundRect(x + ofsX, y + ofsY, (int)(width * ScaleFactor), (int)(height * ScaleFactor), arcWidth, arcHeight);
		}
	}  
	
	public void fillRect(float x, float y, float width, float height)
	{
		// The float coordinates are passed on with the integer shift added, and width and height
		// are truncated to int.
		calcCoordinatesOffsetChecked(x, y);
		int ofsX = mShiftDeltaX; 
		int ofsY = mShiftDeltaY;
		
		if(mScalingCenterSet)
		{
			//no scaling!
			mGraphics.fillRect(ofsX + x, ofsY + y, (int)(width * 1.0f), (int)(height * 1.0f));
		}
		else
		{
			mGraphics.fillRect(ofsX + x, ofsY + y, (int)(ScaleFactor * width), (int)(ScaleFactor * height));
		}
	}
	
	public void drawLine(int x1, int y1, int x2, int y2)
	{
		// Both endpoints get the shift computed from the first endpoint, or from the scaling
		// center, so the line keeps its length and direction.
		calcCoordinatesOffsetChecked(x1, y1);
  	    int ofsX = mShiftDeltaX;
  	    int ofsY = mShiftDeltaY;
  	    mGraphics.drawLine(x1 + ofsX, y1 + ofsY, x2 + ofsX, y2 + ofsY);
	}
	
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
		int centerX;
		int centerY;
		// Unlike drawArc, fillArc honours the scaling center.
		if(mScalingCenterSet) 
		{
			centerX = mScalingCenterX;
			centerY = mScalingCenterY;
		}
		else
		{
			centerX = x + width / 2;
			centerY = y + height / 2;
		}
		
		calcCoordinatesOffset(centerX, centerY);
		int ofsX = mShiftDeltaX;
		int ofsY = mShiftDeltaY;
		mGraphics.fillArc(x + ofsX, y + ofsY, width, height, startAngle, arcAngle);
	}
	
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
	{
		int centerX;
		int centerY;
		if(mScalingCenterSet) 
		{
			centerX = mScalingCenterX;
			centerY = mScalingCenterY;
		}
		else
		{
			// The centroid is computed in float and then truncated; for example, (0,0), (3,0),
			// (0,4) gives (1,1).
			centerX = (int)((x1+x2+x3)/3.0f);
			centerY = (int)((y1+y2+y3)/3.0f);
		}
		
		calcCoordinatesOffset(centerX, centerY);
		int ofsX = mShiftDeltaX;
		int ofsY = mShiftDeltaY;
		mGraphics.fillTriangle(x1 + ofsX, y1 + ofsY, x2 + ofsX, y2 + ofsY, x3 + ofsX, y3 + ofsY);
	}
	
	public void setFilterBitmap(boolean f)
	{
		// This setter and the state, alpha, scale and rotation setters below are no-ops without an
		// extended target.
		if(mGraphicsEx != null) mGraphicsEx.setFilterBitmap(f);
	}
	
	public void saveState()
	{
		if(mGraphicsEx != null) mGraphicsEx.saveState();
	}
	
	public void restoreState()
	{
		if(mGraphicsEx != null) mGraphicsEx.restoreState();
	}
	
	public boolean hasAlphaSupport()
	{
		// Reports no alpha support when the target is not an IGraphicsEx.
		if(mGraphicsEx != null) return mGraphicsEx.hasAlphaSupport();
		else return false;
	}
	
	public void setAlpha(int a)
	{
		if(mGraphicsEx != null) mGraphicsEx.setAlpha(a);
	}
	
	public void setScaleCentered(float scale)
	{
		if(mGraphicsEx != null) mGraphicsEx.setScaleCentered(scale);
	}
	
	public void setScaleNormal(float scaleX, float scaleY)
	{
		if(mGraphicsEx != null) mGraphicsEx.setScaleNormal(scaleX, scaleY);
	}
	
	public void setRotationCentered(float degreeToRotate)
	{
		if(mGraphicsEx != null) mGraphicsEx.setRotationCentered(degreeToRotate);
	}
	
	private void calcCoordinatesOffsetChecked(float x, float y)
	{
		// Chooses the reference point for rectangles and lines: the scaling center when one is
		// set, otherwise the given point.
		if(mScalingCenterSet)
		{
			calcCoordinatesOffset(mScalingCenterX, mScalingCenterY);
		}
		else
		{
			calcCoordinatesOffset(x, y);
		}		
	}
	
	/**
	 * The shift is the distance the point moves under scaling, truncated toward zero: x=7 at
	 * ScaleFactor 1.5 gives (int)(10.5-7)=3, and a negative result such as -3.5 becomes -3.
	 */
	private void calcCoordinatesOffset(float x, float y)
	{
		if(mDisableScalingOnce)
		{
			// A disabled call resets the shift to zero and restores normal scaling for the call
			// after it.
			mShiftDeltaX = 0;
			mShiftDeltaY = 0;
			mDisableScalingOnce = false;
		}
		else
		{
			float sxScale = x * ScaleFactor;
			float syScale = y * ScaleFactor;
			
			mShiftDeltaX = (int)(sxScale - x);
			mShiftDeltaY = (int)(syScale - y);
		}
	}
	
	public void disableScalingOnce()
	{
		// Only methods that call calcCoordinatesOffset consume this flag; drawString and drawPath
		// leave it pending.
		mDisableScalingOnce = true;
	}
}
