/*
 * Stand-in for the vector renderer's view controller (org.oscim.map.ViewController of VTM). It
 * keeps only the map position (centre, zoom level, rotation) that the app reads and moves; it
 * renders nothing.
 */
package org.oscim.map;

public class ViewController
{
  private double mLat, mLon;
  private int mZoom = 10;
  private float mRotation;

  public synchronized void setMapPosition(double lat, double lon, int zoom)
  {
    mLat = lat;
    mLon = lon;
    mZoom = Math.max(0, Math.min(20, zoom));
  }

  public synchronized double getLatitude()
  {
    return mLat;
  }

  public synchronized double getLongitude()
  {
    return mLon;
  }

  public synchronized int getZoomLevel()
  {
    return mZoom;
  }

  public synchronized void setRotation(float degrees)
  {
    mRotation = degrees;
  }

  public synchronized float getRotation()
  {
    return mRotation;
  }

  /** Web-Mercator pixels (256 px tiles) per degree of longitude at the current zoom. */
  public synchronized double pixelsPerDegree()
  {
    return 256.0 * (1 << mZoom) / 360.0;
  }

  /** Moves the centre against a finger movement of dx, dy screen pixels. */
  public synchronized void moveMap(float dx, float dy)
  {
    double ppd = pixelsPerDegree();
    mLon -= dx / ppd;
    mLat += dy / ppd * Math.cos(Math.toRadians(mLat));
    mLat = Math.max(-85, Math.min(85, mLat));
  }
}
