package fendelor.map;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import shared.onyx.location.Coordinate;

import fendelor.gui.GuiMaster;
import fendelor.location.IMinimalMapProjection;

/**
 * Scale bar at the bottom centre (a round length of 1, 2 or 5 × 10^n metres, at most a quarter of
 * the screen) and the zoom buttons "+" and "−" at the right edge. Updating it also sets the metres
 * per pixel shared with the map components.
 */
public class ScaleOverlay
{
  private static final int SIZE = MapButton.SIZE;
  private int mX, mY;
  private static final int[] STEPS = { 1, 2, 5 };
  private int mW, mH;
  private int mBarPx;
  private String mText;

  public ScaleOverlay(GuiLayer gui)
  {
    initSize(gui.getWidth(), gui.getHeight());
  }

  /**
   * Measures 100 map pixels east of loc; scale is the digital zoom of the map. Layers without a
   * pixel projection (3D) pass the camera height as scale; a 90° view is assumed there.
   */
  public void requestUpdateScaleOverlay(IMinimalMapProjection proj, float scale, Coordinate loc)
  {
    double mPerPx = 0;
    if (proj != null && loc != null)
    {
      int[] xy = proj.toXyPoint(loc);
      if (xy != null)
      {
        Coordinate c = proj.toCoordinate(xy[0] + 100, xy[1]);
        if (c != null)
        {
          mPerPx = loc.distanceWithoutAltitude(c) / 100.0;
          if (scale > 1)
            mPerPx /= scale;
        }
      }
      else if (scale > 1 && mW > 0)
      {
        mPerPx = 2.0 * scale / mW;
      }
    }
    setMetersPerPixel(mPerPx);
  }

  void setMetersPerPixel(double mPerPx)
  {
    MapComponentAdapter.mDistProPx = (float) mPerPx;
    mText = null;
    mBarPx = 0;
    if (mPerPx <= 0 || mW <= 0)
      return;
    double max = mPerPx * mW / 4;
    double len = 0;
    for (double p = 1; p <= max; p *= 10)
      for (int i = 0; i < STEPS.length; i++)
        if (STEPS[i] * p <= max)
          len = STEPS[i] * p;
    if (len <= 0)
      return;
    mBarPx = (int) Math.round(len / mPerPx);
    mText = len >= 1000 ? ((int) (len / 1000)) + " km" : ((int) len) + " m";
  }

  public String getText()
  {
    return mText;
  }

  public void initSize(int width, int height)
  {
    mW = width;
    mH = height;
    mX = width - SIZE - SIZE / 4;
    mY = height / 2 - SIZE - SIZE / 8;
  }

  /** +1 over the "+" button, -1 over "−", 0 elsewhere. */
  public int contains(int x, int y)
  {
    if (x < mX || x > mX + SIZE)
      return 0;
    if (y >= mY && y <= mY + SIZE)
      return 1;
    int y2 = mY + SIZE + SIZE / 4;
    return (y >= y2 && y <= y2 + SIZE) ? -1 : 0;
  }

  public boolean draw(Graphics g) throws Exception
  {
    int c = SIZE / 2, l = SIZE / 4;
    MapButton.drawDisc(g, mX, mY, null, 0xFF404040);
    g.setColor(0xFF202020);
    g.fillRect(mX + c - l, mY + c - 1, 2 * l, 3);
    g.fillRect(mX + c - 1, mY + c - l, 3, 2 * l);
    int y2 = mY + SIZE + SIZE / 4;
    MapButton.drawDisc(g, mX, y2, null, 0xFF404040);
    g.setColor(0xFF202020);
    g.fillRect(mX + c - l, y2 + c - 1, 2 * l, 3);
    if (mText != null)
    {
      Font f = GuiMaster.FONT_SMALL;
      int x0 = (mW - mBarPx) / 2, y0 = mH - MIDlet.dpToPx(24);
      g.setColor(0xFF000000);
      g.fillRect(x0, y0, mBarPx, 3);
      g.fillRect(x0, y0 - 6, 2, 9);
      g.fillRect(x0 + mBarPx - 2, y0 - 6, 2, 9);
      g.setFont(f);
      g.drawString(mText, mW / 2, y0 - 2, Graphics.HCENTER | Graphics.BOTTOM);
    }
    return true;
  }
}
