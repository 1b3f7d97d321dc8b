/*
 * Draws the map's center reticle: a crosshair, an optional central dot, a direction pointer and an
 * optional compass rose with a heading arrow. Three user properties choose the pointer's course
 * source, the compass mode and the central-point mode. The constructor registers them with
 * PropertyManagerMe, with this pane as listener, and propertyChanged copies their current values
 * into fields that draw reads on every frame. draw hands the rose to drawCompass, which sizes it
 * and calls drawCompassNew, where the rose outline and arrow shape are built once and reused.
 * Arrow keys toggle a map-move mode, and short taps are turned into a FIRE key action.
 */
package fendelor.map;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import onyx.gui.GraphicsEx;
import onyx.gui.Path;
import onyx.platform.Platform;

import shared.onyx.lang.StringTable;
import shared.onyx.util.IPropertyListener;
import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.PropertyValidatorChoice;

import fendelor.gui.GuiMaster;
import fendelor.location.Compass;
import fendelor.util.PropertyManagerMe;

public class ReticlePane extends MapComponentAdapter implements IPropertyListener
{
	private static final String PROPERTY_DIRECTION_POINTER = "direction pointer";
	private static final String PROPERTY_COMPASS = "compass";
	private static final String PROPERTY_CENTRAL_POINT_SWITCH = "central point";
	/**
	 * Static, so every instance and the static getPointerCourse share the last value read. Values
	 * 1 to 4 pick the course source; any other value hides the pointer.
	 */
	private static int mLocPointer;
	/**
	 * Toggled by the arrow keys in keyAction and cleared by initAnchor.
	 */
	private boolean mMapMove;
	private int mCentralPoint;
	private int mCompass;
	private int mPointerX, mPointerY;
	private int mOrientation = 0;
	private boolean mUserEnabled = true;
	private boolean mNavStyle = true;
	Image io = null;
	/**
	 * The center for which mCompassRosePath was built; a different center forces a rebuild.
	 */
	private int mCompassRosePathX;
	private int mCompassRosePathY;
	private Path mCompassRosePath;
	MapSymbols.TriangleWithBorder mCompassArrow;
	private Image mBg;
	/**
	 * mTxtH becomes the medium bold font height and sets the width of the rose's letter band, mH
	 * becomes half that height, and mW is the width of 'W', used to inset the right-hand label.
	 */
	private int mTxtH, mW, mH;

	public ReticlePane(IMapComponentHost mapComponentHost)
	{
		super(mapComponentHost);
		try
		{
			PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_DIRECTION_POINTER, "1",
					new PropertyTypeInfo(16, PropertyTypeInfo.TYPE_NUMBER, 2,
							StringTable.mPropDirectionPointer, StringTable.mPropDirectionPointerInfo,
							new PropertyValidatorChoice(StringTable.mMapCanvas_DirectionPointerValues),this));
			// Each property is read right after it is registered, so the field holds the current
			// setting before the first draw.
			propertyChanged(PROPERTY_DIRECTION_POINTER);
			PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_COMPASS, "2",
					new PropertyTypeInfo(16, PropertyTypeInfo.TYPE_NUMBER, 2,
							StringTable.mPropCompass, StringTable.mPropCompassInfo,
							new PropertyValidatorChoice(StringTable.mMapCanvas_CompassPointerValues),this));
			propertyChanged(PROPERTY_COMPASS);
			PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_CENTRAL_POINT_SWITCH, "2",
					new PropertyTypeInfo(272, PropertyTypeInfo.TYPE_NUMBER, 2,
							StringTable.mPropCentralPoint, StringTable.mPropCentralPointInfo,
							new PropertyValidatorChoice(StringTable.mMapCanvas_CentralPointValues),this));
			propertyChanged(PROPERTY_CENTRAL_POINT_SWITCH);

			// Example: a font 21 px high ends with mTxtH = 21 and mH = 10 once the steps below
			// run.
			mH = GuiMaster.FONT_MEDIUM_BOLD.getHeight();
			mW = GuiMaster.FONT_MEDIUM_BOLD.charWidth('W');
			if(mTxtH % 2 == 0)
			{
				mTxtH /= 2;
			}
			else
			{
				mTxtH = mTxtH / 2 + 1;
			}
			mTxtH = mH;
			mH /= 2;
		}
		catch(Exception e)
		{
			// A failure is logged and the pane is still built; any field not yet set stays at
			// zero.
			Log.logErrorNoUi("Can't init Reticle properties", e);
		}
	}

	@Override
	synchronized 
	public void propertyChanged(String name) throws Exception
	{
		// Any name other than the first two is treated as the central-point property, which is
		// always re-read by its own name.
		if (name.equals(PROPERTY_DIRECTION_POINTER))
		{
			mLocPointer = PropertyManagerMe.getInstance().getPropertyInt(name);
		}
		else if (name.equals(PROPERTY_COMPASS))
		{
			mCompass = PropertyManagerMe.getInstance().getPropertyInt(name);
		}
		else
		{
			mCentralPoint = PropertyManagerMe.getInstance().getPropertyInt(PROPERTY_CENTRAL_POINT_SWITCH);
		}
	}


	@Override
	public boolean setDrawingScale(float scale)
	{
		// Scale changes never alter the reticle; the call always returns false.
		return false;
	}

	@Override
	public void initAnchor()
	{
		mMapMove = false;
	}


	@SuppressWarnings("unused")
	public boolean contains( int x, int y )
	{
		int ax = getXAnchor();
		int ay = getYAnchor();
		// The bounds are exclusive. With the anchor at (10,10) and mWidth 100, x = 10 and x = 110
		// both miss, while x = 11 hits.
		return (x > ax && x < mWidth + ax && y > ay && y < mHeight + ay);
	}

	public static int getPointerCourse()
	{
		int res;
		// Modes 1 to 4 select a Compass reading. Any other setting returns -1, and draw then
		// leaves the pointer out.
		switch (mLocPointer)
		{
			case 1: // direct course
				res = Compass.getDirectCourse();
				break;
			case 2: // course
				res = Compass.getCourse();
				break;
			case 3: // compass
				res = Compass.getCompass();
				break;
			case 4: // geomagnetic
				res = Compass.getGeomagnetic();
				break;
			default:
				res = -1;
				break;
		}
		return res;
	}
	private static int getHandX( double angle, double length )
	{
		double alpha = Math.toRadians( angle );
		// The angle is in degrees clockwise from straight up. Sine moves right, and cosine is
		// subtracted because screen y grows downward, so angle 90 with length 10 lands at
		// (mXCenter + 10, mYCenter).
		return mXCenter + (int)(Math.sin( alpha ) * length);
	}

	private static int getHandY( double angle, double length )
	{
		double alpha = Math.toRadians( angle );
		return mYCenter - (int)(Math.cos( alpha ) * length);
	}

	private void drawCompassNew(Graphics g, int _r, double heading)
	{
		int circleThickness = MapSymbols.CIRCLE_SIZE;
		int txtThickness = mTxtH;
		float txtAngle = 10; // angle to draw letters
		float gabAngle = 3; // angle between letters
		float txtAngleHalf = txtAngle / 2;
		float spaceangle = 90 - txtAngle;
		int x = mXCenter;
		int y = mYCenter + mNavYOffset;
		int r2 = _r;
		int r1 = _r - circleThickness;
		// The rose uses three concentric radii: r2 is the outer circle, r1 lies one circle
		// thickness inside it, and r0 one text height further in. The band between r0 and r1 holds
		// the cardinal letters.
		int r0 = r1 - txtThickness;
		// draw main compass
		
		if (mCompassRosePathX != x || mCompassRosePathY != y) 
		{
			mCompassRosePath = null;
		}
		if (mCompassRosePath == null) 
		{
			mCompassArrow = null;
			mCompassRosePath = new Path();
			mCompassRosePathX = x;
			mCompassRosePathY = y;
			float curAngle = -txtAngleHalf;
			// Each pass covers 90 degrees when addArc yields the end angle it was given. Starting
			// from -5, an arc at r0 spans -5 to 5 and leaves room for a letter, then an arc at r1
			// spans 8 to 82, and the next pass starts at 85, so four passes close the ring.
			for (int i = 0; i < 4; i++) 
			{
				curAngle = mCompassRosePath.addArc(x, y, r0, curAngle, curAngle + txtAngle);
				curAngle = mCompassRosePath.addArc(x, y, r1, curAngle + gabAngle, curAngle + spaceangle - gabAngle) + gabAngle;
			}
			mCompassRosePath.closePath();
			// The outer circle is drawn as two half arcs from a fresh start point at angle 0, so
			// it is not joined to the inner outline.
			mCompassRosePath.moveTo(x + r2, y);
			mCompassRosePath.addArc(x, y, r2, 0, 180);
			mCompassRosePath.addArc(x, y, r2, 180, 360);
		}
		g.setColor(MapSymbols.COLOR_BLUE);
		mCompassRosePath.draw(g);
		mCompassRosePath.fill(g);
		// Draw cardinal points
		g.setColor(16777215);
		g.setFont(GuiMaster.FONT_MEDIUM_BOLD);
		int b = MIDlet.dpToPx(3);
		int oy;
		// On iPhone every label is shifted down by half a text height.
		if(Platform.Instance.isIphone())
		{
			oy =  mTxtH/2;
		}
		else
		{
			oy = 0;
		}
		// Index 0 goes at the top, 2 at the bottom, 3 on the left and 1 on the right. The right
		// label is inset by b plus one 'W' width so that it stays inside the ring.
		g.drawString(Compass.getOrientationPoint(0), x, y - _r + mTxtH/2 + oy, Graphics.HCENTER | Graphics.BASELINE);
		g.drawString(Compass.getOrientationPoint(2), x, y + _r - mTxtH/2 + oy, Graphics.HCENTER | Graphics.BASELINE);
		g.drawString(Compass.getOrientationPoint(3), x - _r + b, y + oy, Graphics.BASELINE);
		g.drawString(Compass.getOrientationPoint(1), x + _r - b - mW, y + oy, Graphics.BASELINE);
		// draw cursor
		g.setColor(MapSymbols.COLOR_BLUE);
		int offset = MapSymbols.POINTER.getXOffset();
		// This crosshair reaches only to r0, and each line is drawn only when the center lies
		// within the pane on the other axis.
		if (x >= 0 && x <= mWidth)
		{ // vertical line
			g.drawLine(x, y - r0, x, y - offset);
			g.drawLine(x, y + offset, x, y + r0);
		}
		if (y >= 0 && y <= mHeight) 
		{ // horizontal line
			g.drawLine(x - r0, y, x - offset, y);
			g.drawLine(x + offset, y, x + r0, y);
		}
		// draw arrow
		if (mCompassArrow == null)
		{
			// The arrow size follows the letter band: with mTxtH 20, triangleWidth is 14 and the
			// height is 19 (14 * 1.41 = 19.74, truncated), set just inside r1.
			int triangleWidth = (int) (txtThickness * 0.7f);
			int trangleHeight = (int) (triangleWidth * 1.41);
			mCompassArrow = new MapSymbols.TriangleWithBorder(r1 - trangleHeight - MapSymbols.PEN / 2, 0,
					-triangleWidth, 0,
					triangleWidth, trangleHeight, 0);
		}
		int fillColor = MapSymbols.COLOR_BLUE;
		// In compass modes 2 and up, with mColorSwitch set, the arrow fill becomes translucent,
		// using a different color when Compass reports geomagnetic with mHasSpeed 0.
		if (mCompass >= 2 && mColorSwitch) 
		{
			if (Compass.mGeomagnetic && Compass.mHasSpeed == 0)
			{
				fillColor = 0xA0A0FF40;
			}
			else
			{
				fillColor = 0xA0000000 | MapSymbols.POINTER_COLOR;
			}
		}
		mCompassArrow.draw(g, x, y, heading, fillColor, MapSymbols.POINTER_COLOR);

		GraphicsEx.setPenSize(g, 1);
	}

	public void drawCompass( Graphics g, double heading ) {
		int r;
		// The radius is 7 px less than the center coordinate along the shorter side; a 320 by 480
		// pane with mXCenter 160 gives r = 153.
		if( mWidth < mHeight ) r = mXCenter - 7;
		else                   r = mYCenter - 7;
		
		drawCompassNew(g, r, heading);
	}
	
	@SuppressWarnings("unused")
	private void drawCompassOld(Graphics g, int r, double heading) 
	{
		int rh = r / 4 * 3 - 10;
		int yCenter = mYCenter + mNavYOffset;
		g.setFont(GuiMaster.FONT_MEDIUM_BOLD);
		GraphicsEx.setPenSize(g, 1);
		int x = mXCenter;
		int y = mYCenter + mNavYOffset;
		int offset = MapSymbols.POINTER.getXOffset();
		g.setColor(MapSymbols.COLOR_BLUE);
		if( x >= 0 && x <= mWidth )
		{ // vertical line
			g.drawLine(x, y - r, x, y - offset);
			g.drawLine(x, y + offset, x, y + r);
		}
		if( y >= 0 && y <= mHeight )
		{ // horizontal line
			g.drawLine(x - r, y, x - offset, y);
			g.drawLine(x + offset, y, x + r, y);
		}
		// backgrounds of the cardinal points
		if (mBg == null)
		{
			int h = mH * 2;
			g.setColor(0xA0FFFFFF);
			g.fillArc(mXCenter - mH, yCenter - rh - mH, h, h, 0, 360);
			g.fillArc(mXCenter - mH, yCenter + rh - mH, h, h, 0, 360);
			g.fillArc(mXCenter - rh - mH, yCenter - mH, h, h, 0, 360);
			g.fillArc(mXCenter + rh - mH, yCenter - mH, h, h, 0, 360);
		}
		else
		{
			g.drawImage(mBg, mXCenter, yCenter - rh, Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(mBg, mXCenter, yCenter + rh, Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(mBg, mXCenter - rh, yCenter, Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(mBg, mXCenter + rh, yCenter, Graphics.VCENTER | Graphics.HCENTER);
		}
		g.setColor(GuiMaster.MENU_COLOR);
		g.drawString(Compass.getOrientationPoint(0), mXCenter + 1, yCenter - rh + mTxtH, Graphics.HCENTER | Graphics.BASELINE);
		g.drawString(Compass.getOrientationPoint(2), mXCenter + 1, yCenter + rh + mTxtH, Graphics.HCENTER | Graphics.BASELINE);
		g.drawString(Compass.getOrientationPoint(3), mXCenter - rh + 1, mTxtH + yCenter, Graphics.HCENTER | Graphics.BASELINE);
		g.drawString(Compass.getOrientationPoint(1), mXCenter + rh + 1, mTxtH + yCenter, Graphics.HCENTER | Graphics.BASELINE);
		// compass circle
		g.drawArc(mXCenter - r, yCenter - r, r * 2, r * 2, 0, 360);
		// draw arrow
		int ht1 = r - 25;
		int ht2 = r;
		int i1 = r - 50;
		int h1 = getHandX((heading - 7) % 360, ht1);
		int h2 = getHandY((heading - 7) % 360, ht1) + mNavYOffset;
		int h3 = getHandX((7 + heading) % 360, ht1);
		int h4 = getHandY((7 + heading) % 360, ht1) + mNavYOffset;
		int h5 = getHandX(heading, ht2);
		int h6 = getHandY(heading, ht2) + mNavYOffset;
		if (mCompass >= 2 && mColorSwitch)
		{
			if (Compass.mGeomagnetic && Compass.mHasSpeed == 0)
			{
				g.setColor(0xA0A0FF40);
			}
			else
			{
				g.setColor(0xA0000000 | MapSymbols.POINTER_COLOR);
			}
		}
		else
		{
			g.setColor(MapSymbols.COLOR_BLUE);
		}
		g.fillTriangle(h1, h2, h3, h4, h5, h6);
		g.setColor(MapSymbols.POINTER_COLOR);
		GraphicsEx.setPenSize(g, MapSymbols.PEN);
		
		g.drawLine(h5, h6, h3, h4);
		g.drawLine(h1, h2, h5, h6);
	}

	public boolean drawTrackView(Graphics g)
	{
		// mCentralPoint is cleared only for this call, so draw leaves out the central dot, and the
		// value is then restored.
		int p = mCentralPoint;
		mCentralPoint = 0;
		draw(g);
		mCentralPoint = p;
		return true;
	}


	@Override
	public boolean draw(Graphics g) 
	{
		int x = mXCenter;
		int y = mYCenter + mNavYOffset;
		int orientation = Compass.getOrientation();
		GraphicsEx.setAntiAlias(g, true);
		// crosshair
		g.setColor(GuiMaster.MENU_COLOR);
		int offset = MapSymbols.POINTER.getXOffset();
		// The full-pane crosshair is drawn only when no compass is selected; the rose draws its
		// own shorter one.
		if (mCompass == 0) 
		{
			if( x >= 0 && x <= mWidth )
			{ // vertical line
				g.drawLine(x, 0, x, y - offset);
				g.drawLine(x, y + offset, x, mHeight);
			}
			if( y >= 0 && y <= mHeight )
			{ // horizontal line
				g.drawLine(0, y, x - offset, y);
				g.drawLine(x + offset, y, mWidth, y);
			}
		}
		// Nothing beyond the crosshair is drawn when the center lies within 7 px of an edge or off
		// the pane.
		if (x > 7 && x < mWidth - 7 && y > 7 && y < mHeight - 7)
		{ // in bounds
			// Mode 1 shows the dot whenever mDistProPx is below 16; higher modes also need
			// mColorSwitch.
			if (mCentralPoint > 0 && mDistProPx < 16 && (mColorSwitch || mCentralPoint == 1))
			{
				int d = MapSymbols.RP;
				g.setColor(MapSymbols.COLOR_CENTER_POINT);
				if (mBg == null)
				{
					g.fillArc( x - d, y - d, d * 2, d * 2, 0, 360 );
				}
				else
				{
					MapSymbols.drawBlueDot(g, x, y);
				}
			}
			g.setColor(GuiMaster.MENU_COLOR);
			if (mNavStyle && Compass.hasCompass())
			{
				int c = getPointerCourse();
				if (c != -1)
				{
					MapSymbols.POINTER.draw(g, x, y, c);
				}
				// Modes 1 and 3 turn the rose by the compass reading, and modes 2 and 4 by the
				// geomagnetic one. Mode 0 and any other value draw no rose.
				switch (mCompass)
				{
					case 1:
						drawCompass(g, Compass.getCompass());
						break;
					case 2:
						drawCompass(g, Compass.getGeomagnetic());
						break;
					case 3:
						drawCompass(g, Compass.getCompass());
						break;
					case 4:
						drawCompass(g, Compass.getGeomagnetic());
						break;
				}
			}
		}
		GraphicsEx.setAntiAlias(g, false);
		mIsShown = true;
		return true;
	}

	@Override
	public boolean pointerPressed(int x, int y)
	{
		mPointerX = x;
		mPointerY = y;
		return false;
	}

	@Override
	public boolean pointerReleased(int x, int y)
	{
		int dx = mPointerX - x;
		int dy = mPointerY - y;
		int qx = dx * dx;
		int qy = dy * dy;
		// A release counts as a tap when the pointer moved at most 5 px on each axis: dx = 5 gives
		// 25, which is under 26, while dx = 6 gives 36.
		if (qx < 26 && qy < 26) //tap
		{
			// The key result is discarded; this method always returns false.
			keyAction(Canvas.FIRE, 0);
		}
		return false;
	}

	@Override
	public int keyAction( int key, int key_code ) {
		int res = 0;
		switch (key) {
			case Canvas.UP:
			case Canvas.LEFT:
			case Canvas.RIGHT:
			case Canvas.DOWN:
				// The first arrow press enters move mode and returns -1, and the next leaves it
				// and returns 3, so presses alternate; initAnchor restarts the cycle. Other keys,
				// FIRE included, return 0.
				if (mMapMove) {
					mMapMove = false;
					res = 3;
				} else {
					mMapMove = true;
					res = -1;
				}
				break;
		}
		return res;
	}

	public void setUserEnabled( boolean en )
	{
		mUserEnabled = en;
	}

	@Override
	public void setEnabled( boolean en ) {
		super.setEnabled(en);
		// Compass is enabled or disabled together with the pane. A nonzero navigation offset is
		// cleared, and mXOffset and mYOffset are zeroed along with it.
		Compass.enableCompass( en );
		if ( mNavYOffset != 0 ) {
			mXOffset = mYOffset = mNavYOffset = 0;
		}
	}

	@Override
	public boolean isEnabled() {
		return super.isEnabled();
	}

	public void setNavStyle(boolean en)
	{
		// When false, draw skips both the direction pointer and the rose.
		mNavStyle = en;
	}
	
	@Override
	public String getTxt()
	{
		return null;
	}

	@Override
	public String toString()
	{
		return "ReticlePane";
	}
	
	@Override
	public boolean useMapAnchor()
	{
		return true;
	}
}
