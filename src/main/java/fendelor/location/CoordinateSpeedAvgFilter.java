package fendelor.location;

import java.util.Vector;

import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;

/**
 * Speed over ground from the positions themselves: the distance along the last fixes (at most
 * mCount, none older than mMaxSeconds before the newest) divided by their time span, in km/h.
 */
public class CoordinateSpeedAvgFilter
{
  private final int mCount;
  private final long mMaxMs;
  private final Vector<Coordinate> mPoints = new Vector<Coordinate>();
  private final Vector<Long> mTimes = new Vector<Long>();
  private float mSpeed = -1;

  public CoordinateSpeedAvgFilter(int count, int maxSeconds)
  {
    mCount = Math.max(2, count);
    mMaxMs = maxSeconds * 1000L;
  }

  public void filterValue(ILocation location)
  {
    Coordinate c = location != null ? location.getLocation() : null;
    if (c == null)
      return;
    long t = location.getTimeStamp() > 0 ? location.getTimeStamp() : System.currentTimeMillis();
    if (mTimes.size() > 0 && t <= mTimes.lastElement().longValue())
      return;
    mPoints.addElement(c);
    mTimes.addElement(Long.valueOf(t));
    while (mPoints.size() > mCount || t - mTimes.firstElement().longValue() > mMaxMs)
    {
      mPoints.removeElementAt(0);
      mTimes.removeElementAt(0);
    }
    int n = mPoints.size();
    if (n < 2)
    {
      mSpeed = -1;
      return;
    }
    double dist = 0;
    for (int i = 1; i < n; i++)
      dist += mPoints.elementAt(i - 1).distanceWithoutAltitude(mPoints.elementAt(i));
    double sec = (t - mTimes.firstElement().longValue()) / 1000.0;
    mSpeed = (float) (dist / sec * 3.6);
  }

  /** km/h, or -1 before two fixes are known. */
  public float getSpeed()
  {
    return mSpeed;
  }
}
