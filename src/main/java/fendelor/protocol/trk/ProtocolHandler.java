/*
 * Replays the points of a track read from a stream as a series of GPS fixes, moving to the next
 * point about once per second and interpolating linearly between the current and next point on
 * calls in between. setInputStream (or setReader, which passes on the reader's input stream)
 * parses the track and must run before readGpsInformation. mCurrentPos, mCurTp and the two times
 * carry the replay state from one call to the next. Each result is wrapped in TrkGpsInformation,
 * whose location comes from a track point and whose other values are constants.
 */
package fendelor.protocol.trk;

import java.io.InputStream;

import shared.onyx.location.Coordinate;
import shared.onyx.location.LocationDescription;
import shared.onyx.track.IGpsInformation;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.util.Log;

import fendelor.gps.IGpsProtocolHandler;
import fendelor.gps.IGpsReader;

/**
 * Replays a track (trk format) file as GPS information.
 */
public class ProtocolHandler implements IGpsProtocolHandler {

  private static final int DEFAULT_INTERVALL = 20000;
    
  private Track mTrack;
  /**
   * Index of the next point to take from the track; once it reaches the point count, the next read
   * wraps it to 0.
   */
  private int mCurrentPos = 0;
  private long mTimeForCurPoint = 0; // time when the current point was received
  private long mTimeForNextPoint = 0; // time when the next point should be received
  /**
   * Last point taken from the track; it is the start of the interpolation and is returned as is
   * right after a switch.
   */
  private TrackPoint mCurTp = null;
  
  public void setReader(IGpsReader r) {
    setInputStream(r.getInputStream());
  }

  
  public void setInputStream(InputStream is) {
    // Cleared first so that a failed parse leaves no track at all rather than the previously
    // loaded one.
    mTrack = null;
    try {
      // On failure only a log entry is written, and mTrack stays null.
      mTrack = new Track(false, Track.FORMAT_TRK, is, false);
    }
    catch (Exception e) {
      Log.logError("trk.ProtocolHandler.setInputStream"+e); 
    }
  }
  
  public shared.onyx.track.IGpsInformation readGpsInformation() throws Exception {    
    // Thrown, not returned as null: GpsReceiverBase resets its reconnect count on any returned value.
    if (mTrack == null) throw new Exception("trk: no track could be read");
    final int cnt = mTrack.getTrackPointCount();
    // Loops back to the first point after the last one. The second check throws for an empty
    // track.
    if (mCurrentPos >= cnt) {
      mCurrentPos = 0;
      if (mCurrentPos >= cnt) throw new Exception("trk: the track has no points");
    }
        
    // A new point is taken at the start of each pass, before any timing exists, or once the
    // one-second window of the current point has passed; otherwise the position is interpolated.
    if (mCurrentPos == 0 || mTimeForNextPoint == 0 || System.currentTimeMillis() > mTimeForNextPoint) {  
      mCurTp = mTrack.getTrackPoint(mCurrentPos);

      // After taking point k this points at k+1; when k was the last point, the times are left as
      // they are and the next call wraps to 0.
      mCurrentPos++;
      if (mCurrentPos < cnt) {        
        TrackPoint next = mTrack.getTrackPoint(mCurrentPos);
        long diff = next.getTimeStamp() - mCurTp.getTimeStamp();
        if (diff<10) {
        }
        mTimeForCurPoint = System.currentTimeMillis();
        // The switch time is always one second after now, so the replay runs at one point per
        // second.
        mTimeForNextPoint = mTimeForCurPoint + 1000;
      }
    }
    else {
      if (mCurrentPos < cnt) {
        // interpolate the current position
        TrackPoint next = mTrack.getTrackPoint(mCurrentPos);
        
        // t is the share of the one-second window already used: 250 ms after a switch gives 250 /
        // 1000 = 0.25, a quarter of the way to the next point. It stays within 0..1 because a
        // later call takes the next point instead.
        double t = (double)(System.currentTimeMillis() - mTimeForCurPoint) / (mTimeForNextPoint - mTimeForCurPoint);
        double lat = mCurTp.getLatitude() + (next.getLatitude() - mCurTp.getLatitude()) * t;
        double lon = mCurTp.getLongitude() + (next.getLongitude() - mCurTp.getLongitude()) * t;
        float alt  = (float)(mCurTp.getAltitude() + (next.getAltitude() - mCurTp.getAltitude()) * t);
        
        // A fresh TrackPoint holds the interpolated coordinate, so mCurTp stays the start of the
        // interpolation.
        TrackPoint tmp = new TrackPoint(new Coordinate(lat, lon, alt), null, null);
        return new TrkGpsInformation(tmp);
      }
    }
    return new TrkGpsInformation(mCurTp);
  }
  
  
  
  // -----------------------------------------------------------------------------------
  static class TrkGpsInformation implements IGpsInformation {
    private TrackPoint mTrackPoint;

    
    TrkGpsInformation(TrackPoint tp) {
      mTrackPoint = tp;
    }
        
    
    /**
     * Builds a new Coordinate on each call from the wrapped point's latitude, longitude and
     * altitude.
     */
    public Coordinate getLocation() {return new Coordinate(mTrackPoint.getLatitude(),mTrackPoint.getLongitude(),mTrackPoint.getAltitude());}
    /**
     * Apart from the location, every value here is a constant that does not depend on the track
     * point.
     */
    public boolean isComplete()                   {return  true;}
    public boolean hasLocation()                  {return  true;}
    public LocationDescription getDescription()   {return null;}
    public float getPrecision()                   {return    1;}
    public float getPrecisionVertical()           {return    0;}
    public float getCourse()                      {return   -1;}
    public float getSpeed()                       {return   -1;}
    public int getQuality()                       {return	  2;}   
    public int getSatelliteCount()                {return    4;}
    public int getQualityLevel()                  {return   -1;}
    public long getTimeStamp()                    {return   -1;}
    
    /** Always returns true. */
    public boolean isNewGpRmc()                   {return true;}
    /** Always returns true. */
    public boolean isNewGpGga()                   {return true;}
    
    public Integer getBaroAltitude()              {return null;}
    public int getLocationMethod()                {return 0;}
    
    
    // create a copy...
    public shared.onyx.track.IGpsInformation cloneGpsInformation() {
      // The copy wraps the same TrackPoint instance.
      return new TrkGpsInformation(mTrackPoint);    
    }
  }
}
