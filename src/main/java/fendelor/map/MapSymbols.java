package fendelor.map;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import onyx.gui.GraphicsEx;

import fendelor.gui.Animation;
import fendelor.location.Compass;

/**
 * Colours, pens and the symbols drawn on the map: position dot, centre cross, direction pointer,
 * compass arrow, track lines and the cross shown while the map turns.
 */
public class MapSymbols
{
  public static final int COLOR_BLUE = 0xFF0000FF;
  public static final int COLOR_CENTER_POINT = 0xFFFF0000;
  public static final int POINTER_COLOR = 0x00C00000;
  public static final int[] COURSE_COLOR_REFERENCE = { 0xFFFF00FF };
  public static final int[] TRACK_COLOR_REFERENCE = { 0xFFFF0000 };
  public static final int[] TRACE_COLOR_REFERENCE = { 0xFF0000FF };
  public static final int PEN = MIDlet.dpToPx(2);
  public static final int TRACK_PEN_SIZE = MIDlet.dpToPx(4);
  /** Radius of the centre point and the position dot. */
  public static final int RP = MIDlet.dpToPx(5);
  /** Thickness of the compass rose ring. */
  public static final int CIRCLE_SIZE = MIDlet.dpToPx(6);

  /** Direction pointer around the map centre; the crosshair leaves its radius free. */
  public static final TriangleWithBorder POINTER =
      new TriangleWithBorder(MIDlet.dpToPx(8), 0, -MIDlet.dpToPx(7), 0, MIDlet.dpToPx(7), MIDlet.dpToPx(14), MIDlet.dpToPx(8));

  public static final RotCross ROT_CROSS = new RotCross();

  /**
   * Triangle in a frame turned by the heading: along the heading it starts at mOffset; the three
   * corners are (along, across) pairs.
   */
  public static class TriangleWithBorder
  {
    private final int mOffset, mXOffset;
    private final int[] mPts;
    private final int[] mXY = new int[6];

    public TriangleWithBorder(int offset, int a0, int b0, int a1, int b1, int tipLen, int xOffset)
    {
      mOffset = offset;
      mPts = new int[] { a0, b0, a1, b1, tipLen, 0 };
      mXOffset = xOffset;
    }

    /** Radius kept free around the centre (the gap of the crosshair). */
    public int getXOffset()
    {
      return mXOffset;
    }

    public void draw(Graphics g, int x, int y, int heading)
    {
      draw(g, x, y, heading, COLOR_BLUE | 0xFF000000, POINTER_COLOR | 0xFF000000);
    }

    public void draw(Graphics g, int cx, int cy, double heading, int fill, int border)
    {
      double a = Math.toRadians(heading);
      double s = Math.sin(a), c = Math.cos(a);
      for (int i = 0; i < 3; i++)
      {
        double along = mOffset + mPts[i * 2];
        double across = mPts[i * 2 + 1];
        mXY[i * 2] = cx + (int) Math.round(along * s + across * c);
        mXY[i * 2 + 1] = cy + (int) Math.round(-along * c + across * s);
      }
      g.setColor(fill);
      g.fillTriangle(mXY[0], mXY[1], mXY[2], mXY[3], mXY[4], mXY[5]);
      g.setColor(border);
      GraphicsEx.setPenSize(g, PEN);
      g.drawLine(mXY[0], mXY[1], mXY[4], mXY[5]);
      g.drawLine(mXY[2], mXY[3], mXY[4], mXY[5]);
      GraphicsEx.setPenSize(g, 1);
    }
  }

  /**
   * Cross turning from one map orientation to another. The map takes the new orientation at
   * once; the animation only shows the turn.
   */
  public static class RotCross extends Animation
  {
    private int mFrom, mTo;

    public RotCross()
    {
      super(0, 0, 0, 0, 40, 400, 2, true);
    }

    public void init(int from, int to, MapComponentAdapter map)
    {
      mFrom = Compass.getOrientationDegrees();
      Compass.setOrientation(to);
      mTo = Compass.getOrientationDegrees();
      int r = Math.min(MapComponentAdapter.mWidth, MapComponentAdapter.mHeight) / 4;
      mX = MapComponentAdapter.mXCenter - r;
      mY = MapComponentAdapter.mYCenter - r;
      mWidth = mHeight = 2 * r;
      setDuration(400, 2);
      mStopRendering = false;
      if (map != null)
        map.update();
    }

    public void draw(Graphics g) throws Exception
    {
      super.draw(g);
      if (g != null)
        drawCross(g, mX + mWidth / 2, mY + mHeight / 2, (int) (mFrom + (mTo - mFrom) * getProgressCos()), 3);
    }
  }

  public static void drawBlueDot(Graphics g, int x, int y)
  {
    int c = g.getColor();
    g.setColor(0xFFFFFFFF);
    g.fillArc(x - RP - 2, y - RP - 2, RP * 2 + 4, RP * 2 + 4, 0, 360);
    g.setColor(COLOR_BLUE);
    g.fillArc(x - RP, y - RP, RP * 2, RP * 2, 0, 360);
    g.setColor(c);
  }

  /** Small cross at x,y turned by angle degrees; size multiplies its arm length. */
  public static void drawCross(Graphics g, int x, int y, int angle, int size)
  {
    int len = MIDlet.dpToPx(8) * size;
    double a = Math.toRadians(angle);
    int dx = (int) (Math.cos(a) * len), dy = (int) (Math.sin(a) * len);
    int c = g.getColor();
    g.setColor(0xFF000000);
    GraphicsEx.setPenSize(g, Math.max(1, PEN / 2));
    g.drawLine(x - dx, y - dy, x + dx, y + dy);
    g.drawLine(x + dy, y - dx, x - dy, y + dx);
    GraphicsEx.setPenSize(g, 1);
    g.setColor(c);
  }

  public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, int pen)
  {
    GraphicsEx.setPenSize(g, Math.max(1, pen));
    g.drawLine(x1, y1, x2, y2);
    GraphicsEx.setPenSize(g, 1);
  }

  /** Polyline through the first n points of xy (x0,y0,x1,y1,...). */
  public static void drawPath(Graphics g, int[] xy, int n, int color, int pen)
  {
    int c = g.getColor();
    g.setColor(color);
    GraphicsEx.setPenSize(g, Math.max(1, pen));
    for (int i = 1; i < n; i++)
    {
      g.drawLine(xy[i * 2 - 2], xy[i * 2 - 1], xy[i * 2], xy[i * 2 + 1]);
    }
    GraphicsEx.setPenSize(g, 1);
    g.setColor(c);
  }
}
