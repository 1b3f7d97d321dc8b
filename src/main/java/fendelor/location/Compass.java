package fendelor.location;

import javax.microedition.location.Orientation;

import shared.onyx.location.Coordinate;
import shared.onyx.track.IGpsInformation;

/**
 * Headings for the map: the GPS course, the direct course between the last fixes and the
 * geomagnetic heading of the orientation sensor, and the map orientation on screen
 * (0 north up, 3 = 180°, 5 = 90°, 6 = 270°). All angles are degrees clockwise from north.
 */
public class Compass
{
  private static final String[] POINTS = { "N", "E", "S", "W" };

  private static int mOrientation;
  private static boolean mOrientationAlways;
  /** 0: north up; otherwise the map turns with the heading. */
  public static int mOrientationMode;
  /** The geomagnetic heading is followed (POS button, second step). */
  public static boolean mGeomagnetic;
  /** 1 while the last fix reported motion, 0 otherwise. */
  public static int mHasSpeed;

  private static int mCourse = -1;
  private static int mDirectCourse = -1;
  private static boolean mMagnetic;
  private static Coordinate mLastPos;

  public static void initStatic()
  {
    mOrientation = 0;
    mOrientationMode = 0;
    mGeomagnetic = false;
    mHasSpeed = 0;
    mCourse = mDirectCourse = -1;
    mMagnetic = false;
    mLastPos = null;
  }

  public static int getOrientation()
  {
    return mOrientation;
  }

  public static void setOrientation(int orientation)
  {
    mOrientation = orientation;
  }

  public static void setOrientationAlways(boolean always)
  {
    mOrientationAlways = always;
  }

  public static boolean isOrientationAlways()
  {
    return mOrientationAlways;
  }

  public static void setOrientationMode(int mode)
  {
    mOrientationMode = mode;
  }

  public static boolean shouldRotateMap()
  {
    return mOrientationMode != 0;
  }

  public static void setShouldRotateMap(boolean rotate)
  {
    mOrientationMode = rotate ? 1 : 0;
  }

  public static void setGeomagnetic(boolean en)
  {
    mGeomagnetic = en;
    mOrientationMode = en ? 1 : 0;
    if (en)
      enableCompass(true);
  }

  /** Switches the orientation sensor of the location provider. */
  public static boolean enableCompass(boolean en)
  {
    boolean on = false;
    try
    {
      if (LocationProvider.This != null)
        on = LocationProvider.This.enableMagnetic(en);
    }
    catch (Exception ex)
    {
      on = false;
    }
    mMagnetic = en && on;
    return mMagnetic;
  }

  public static boolean hasCompass()
  {
    return mCourse >= 0 || mDirectCourse >= 0 || mMagnetic;
  }

  /** Takes course and speed of a new fix; the direct course needs 5 m between fixes. */
  public static void evalCompass(IGpsInformation info)
  {
    if (info == null)
      return;
    float course = info.getCourse();
    if (course >= 0)
      mCourse = ((int) course) % 360;
    mHasSpeed = info.getSpeed() > 0.5f ? 1 : 0;
    Coordinate c = info.getLocation();
    if (c != null)
    {
      if (mLastPos == null)
        mLastPos = c;
      else if (mLastPos.distance(c) > 5)
      {
        mDirectCourse = norm((int) mLastPos.azimuthTo(c));
        mLastPos = c;
      }
    }
  }

  /** Sets the headings directly (e.g. from a replay or a test). */
  public static void setCourse(int course, int directCourse)
  {
    mCourse = course;
    mDirectCourse = directCourse;
  }

  private static int norm(int a)
  {
    a %= 360;
    return a < 0 ? a + 360 : a;
  }

  /** Degrees the map is turned on screen. */
  public static int getOrientationDegrees()
  {
    switch (mOrientation)
    {
      case 3:
        return 180;
      case 5:
        return 90;
      case 6:
        return 270;
      default:
        return 0;
    }
  }

  private static int onScreen(int a)
  {
    return a < 0 ? -1 : norm(a + getOrientationDegrees());
  }

  public static int getDirectCourseNoOffset()
  {
    return mDirectCourse >= 0 ? mDirectCourse : mCourse;
  }

  public static int getDirectCourse()
  {
    return onScreen(getDirectCourseNoOffset());
  }

  public static int getCourse()
  {
    return onScreen(mCourse);
  }

  private static int getMagneticNoOffset()
  {
    if (!mMagnetic)
      return -1;
    try
    {
      Orientation o = Orientation.getOrientation();
      return o == null ? -1 : norm((int) o.mAzimuth);
    }
    catch (Exception ex)
    {
      return -1;
    }
  }

  /** Geomagnetic heading, or the course while none is known. */
  public static int getGeomagnetic()
  {
    int m = getMagneticNoOffset();
    return onScreen(m >= 0 ? m : mCourse);
  }

  /** Course while moving, else the geomagnetic heading. */
  public static int getCompass()
  {
    if (mHasSpeed != 0 && mCourse >= 0)
      return onScreen(mCourse);
    return getGeomagnetic();
  }

  /** Letter of the cardinal point drawn at screen side idx (0 top, 1 right, 2 bottom, 3 left). */
  public static String getOrientationPoint(int idx)
  {
    return POINTS[norm(idx * 90 - getOrientationDegrees()) / 90];
  }

  /**
   * Turns current toward the heading (target < 0: geomagnetic when followed, else the course)
   * by at most step degrees.
   */
  public static int getRotationAngle(int step, int current, int target)
  {
    if (target < 0)
      target = mGeomagnetic ? getMagneticNoOffset() : getDirectCourseNoOffset();
    if (target < 0)
      return current;
    int diff = norm(target - current);
    if (diff > 180)
      diff -= 360;
    if (Math.abs(diff) <= step)
      return norm(target);
    return norm(current + (diff > 0 ? step : -step));
  }
}
