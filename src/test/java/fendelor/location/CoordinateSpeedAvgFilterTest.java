package fendelor.location;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.LocationDescription;

/**
 * The track speed of the statistics (T11): km/h over the distance of the last fixes, at most 4
 * of them and none older than 90 s before the newest.
 */
public class CoordinateSpeedAvgFilterTest
{
  /** A fix dLat degrees north of 47/11 at time t s. */
  private static ILocation fix(final double dLat, final long t)
  {
    return new ILocation()
    {
      public Coordinate getLocation() { return new Coordinate(47 + dLat, 11, 0f); }
      public boolean hasLocation() { return true; }
      public boolean isComplete() { return true; }
      public LocationDescription getDescription() { return null; }
      public float getPrecision() { return 5; }
      public float getPrecisionVertical() { return 5; }
      public float getCourse() { return 0; }
      public float getSpeed() { return -1; }
      public int getSatelliteCount() { return 6; }
      public int getQualityLevel() { return 4; }
      public long getTimeStamp() { return t * 1000; }
    };
  }

  @Test
  public void speedOverTheLastFixes()
  {
    CoordinateSpeedAvgFilter f = new CoordinateSpeedAvgFilter(4, 90);
    double deg100m = 100 / 111195.0;
    f.filterValue(fix(0, 100));
    assertEquals(-1, f.getSpeed(), 0);
    f.filterValue(fix(deg100m, 110));
    assertEquals(36, f.getSpeed(), 0.5);
    // a repeated time stamp is ignored
    f.filterValue(fix(5 * deg100m, 110));
    assertEquals(36, f.getSpeed(), 0.5);
    // 4 fixes at most: 100 m in 10 s, then standing 30 s
    f.filterValue(fix(2 * deg100m, 120));
    f.filterValue(fix(2 * deg100m, 130));
    f.filterValue(fix(2 * deg100m, 160));
    assertEquals(100 / 50.0 * 3.6, f.getSpeed(), 0.1);
    // after 90 s only the new fix and those within 90 s count
    f.filterValue(fix(3 * deg100m, 240));
    assertEquals(100 / 80.0 * 3.6, f.getSpeed(), 0.1);
  }
}
