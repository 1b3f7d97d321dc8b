package fendelor.map;

import javax.microedition.lcdui.Graphics;

import fendelor.gui.Animation;
import fendelor.gui.CanvasLayer;
import fendelor.gui.Component;
import fendelor.location.Compass;

/**
 * Base of the components drawn over the map (map, reticle). The screen size, the centre, the
 * current map and its anchor (top-left map pixel shown at the screen's top-left) are shared by
 * all components, so they are static; offsets and the tiling mode belong to each component.
 */
public abstract class MapComponentAdapter implements Component
{
  public static int mWidth;
  public static int mHeight;
  public static int mXCenter;
  public static int mYCenter;
  public static MapDescriptor mDesc;
  public static int mXAnchor;
  public static int mYAnchor;
  /** Blink phase of the position dot and the highlighted compass, toggled by LocationProvider. */
  public static boolean mColorSwitch = true;
  /** Set after a draw; LocationProvider.colorSwitch toggles the blink only after it. */
  public static boolean mIsShown;
  /** Metres per screen pixel of the shown map. */
  public static float mDistProPx;
  private static int sScale = 1;

  protected IMapComponentHost mHost;
  protected int mMapWidth;
  protected int mMapHeight;
  /** Margin of a quarter-turned view beyond the shorter screen side (per side). */
  public int mOffset;
  public int mXOffset;
  public int mYOffset;
  public int mNavYOffset;
  public boolean mQuatTiled;
  public boolean mMuliQuatTiled;
  public boolean mHasValidAnchor;
  /** x ^ y of the last anchor set through this class; MapBase accepts its first load only there. */
  public int mCurLocId;
  public boolean mXEnd;
  public boolean mYEnd;
  private boolean mEnabled = true;
  private int mScale = 1;

  public MapComponentAdapter(IMapComponentHost host)
  {
    mHost = host;
    init(mWidth, mHeight, null);
  }

  public MapComponentAdapter(IMapComponentHost host, MapDescriptor desc)
  {
    mHost = host;
    init(mWidth, mHeight, desc);
  }

  /** Screen size of the map view; called once the canvas knows its size. */
  public static void init(int width, int height)
  {
    mWidth = width;
    mHeight = height;
    mXCenter = width / 2;
    mYCenter = height / 2;
  }

  /**
   * A map of square tiles is loaded as a square of the longer screen side from the anchor on, so
   * it needs no offset; otherwise the offset is half the difference of the sides (the margins of
   * a quarter-turned view).
   */
  public void init(int width, int height, MapDescriptor desc)
  {
    init(width, height);
    boolean square = desc != null && desc.getDetail().mTiledWidth == desc.getDetail().mTiledHeight;
    mOffset = square ? 0 : Math.abs(width - height) / 2;
    if (desc != null)
    {
      mDesc = desc;
      mMapWidth = Math.max(desc.mMapWidth, width);
      mMapHeight = Math.max(desc.mMapHeight, height);
    }
  }

  /** True while a component shows the map digitally zoomed. */
  public static boolean hasScaleComponent()
  {
    return sScale > 1;
  }

  public boolean setAnchor(int x, int y)
  {
    mXAnchor = x;
    mYAnchor = y;
    mCurLocId = x ^ y;
    mXEnd = mMapWidth > 0 && x + mWidth >= mMapWidth;
    mYEnd = mMapHeight > 0 && y + mHeight >= mMapHeight;
    return true;
  }

  public int getXAnchor()
  {
    return mXAnchor;
  }

  public int getYAnchor()
  {
    return mYAnchor;
  }

  /** Map pixel at the screen centre. */
  public int getXLocation()
  {
    return mXAnchor + mXCenter;
  }

  public int getYLocation()
  {
    return mYAnchor + mYCenter;
  }

  /**
   * Centres the map pixel x,y. Returns false while the component refuses the move (MapBase
   * during a pending load); force is kept for callers that retry until accepted.
   */
  public boolean setLocation(int x, int y, boolean force)
  {
    return setAnchor(x - mXCenter, y - mYCenter);
  }

  public void initAnchor()
  {
  }

  public int getScale()
  {
    return mScale;
  }

  public void setScale(int scale)
  {
    mScale = scale < 1 ? 1 : scale;
    sScale = mScale;
  }

  public boolean setDrawingScale(float scale)
  {
    return false;
  }

  /** Runs the animation on the host layer's canvas (e.g. the rotating cross). */
  public void setAnimation(Animation animation)
  {
    if (mHost instanceof CanvasLayer)
    {
      ((CanvasLayer) mHost).setAnimation(animation);
    }
  }

  public void setAirway(int x, int y, boolean always)
  {
  }

  /**
   * Turns a screen point about the centre by the map orientation (0, 3 = 180°, 5 = 90°,
   * 6 = 270°), for graphics that do not rotate by themselves.
   */
  public void transform(int[] xy)
  {
    int dx = xy[0] - mXCenter;
    int dy = xy[1] - mYCenter;
    switch (Compass.getOrientation())
    {
      case 3:
        xy[0] = mXCenter - dx;
        xy[1] = mYCenter - dy;
        break;
      case 5:
        xy[0] = mXCenter - dy;
        xy[1] = mYCenter + dx;
        break;
      case 6:
        xy[0] = mXCenter + dy;
        xy[1] = mYCenter - dx;
        break;
      default:
        break;
    }
  }

  public boolean useMapAnchor()
  {
    return false;
  }

  public void setEnabled(boolean en)
  {
    mEnabled = en;
  }

  public boolean isEnabled()
  {
    return mEnabled;
  }

  public void initSize(int width, int height)
  {
    init(width, height, mDesc);
  }

  public abstract boolean draw(Graphics g) throws Exception;
}
