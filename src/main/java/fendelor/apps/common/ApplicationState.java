/*
 * A mutable record of what the app had open. It holds the last map per map type with position,
 * zoom factor and rotation, the opened and recording track names, GPS connection, widget state and
 * the legacy POI import flag. Setters return this so calls can be chained. 3D maps are stored and
 * looked up under the 2D slot, so the two share one entry. save hands persistence to an injected
 * IExternalSave, a field marked @JsonIgnore.
 */
package fendelor.apps.common;

import onyx.reflect.EnumHelper;

import shared.onyx.json.JsonIgnore;
import shared.onyx.location.Coordinate;
import shared.onyx.microedition.lcdui.WidgetSystemState;
import shared.onyx.track.Track;
import shared.onyx.util.Log;

import fendelor.map.IMapLayer.EMapType;
import fendelor.map.MapLayerState;

public class ApplicationState
{
  public MapState mLastOpenedMap;
  /**
   * Indexed by EnumHelper.toInt of the map type; a type whose index falls outside the three slots
   * is never stored or returned.
   */
  public MapState[] mLastOpenedMapByType = new MapState[3];
  public String mCurrentlyOpenedTrack;
  public String mCurrentlyRecordingTrack;
  public boolean mGpsConnected;
  public WidgetSystemState mWidgetSystemState;
  public boolean mLegacyPoisAlreadyImportet;
  

  /**
   * Prefers mLastOpenedMap when its type matches, and otherwise reads the per-type slot. Returns
   * null when neither exists, and also when an exception occurs, which is only logged.
   */
  public MapState getLastOpenedMapByType(EMapType mapType)
  {
    try {
      if (mapType==EMapType.MAP_TYPE_3D) {
          mapType=EMapType.MAP_TYPE_2D;
      }
      
      if (mLastOpenedMap!=null  
              && mLastOpenedMap.mMapType==mapType) {
          return mLastOpenedMap;
      } 
      
      int enumIdx = EnumHelper.toInt(EMapType.class, mapType);
      if (enumIdx>=0 && enumIdx<mLastOpenedMapByType.length) {
          return mLastOpenedMapByType[enumIdx];
      }
    } catch (Exception e) {
        Log.logErrorNoUi("#getLastOpenedMapByType",e);
    }
    
    return null;
  }
  
  
  public ApplicationState setLegacyPoisAlreadyImportet(boolean value)
  {
    mLegacyPoisAlreadyImportet = value;
    return(this);
  }
  
  public boolean getLegacyPoisAlreadyImportet()
  {
    return mLegacyPoisAlreadyImportet;
  }
  
  
  public ApplicationState reset()
  {
      clearLastMap();
      mCurrentlyOpenedTrack = null;
      mCurrentlyRecordingTrack = null;
      mGpsConnected = false;
      mWidgetSystemState = null;
      return(this);
  }
  
  public ApplicationState setCurrentlyOpenedTrack(Track track)
  {
    // Tracks with zero or one point count as no opened track.
    if(track != null && track.getPointCount() > 1)
      mCurrentlyOpenedTrack = track.getName();
    else
      mCurrentlyOpenedTrack = null;
    
    return(this);
  }
  
  public ApplicationState setCurrentlyRecordingTrack(Track track)
  {
    if(track != null)
      mCurrentlyRecordingTrack = track.getName();
    else
      mCurrentlyRecordingTrack = null;
    
    return(this);
  }
  
  public ApplicationState setGpsConnected(boolean connected)
  {
    mGpsConnected = connected;
    return(this);
  }
  
  public ApplicationState setWidgetSystemState(WidgetSystemState state)
  {
    mWidgetSystemState = state;
    return(this);
  }
  
  public ApplicationState clearLastMap()
  {
    mLastOpenedMap = null;
    return(this);
  }
  
  /**
   * With a null state and the same type and map id, the previous entry is kept whole. A null mapId
   * reuses the previous id; with no previous map, nothing changes. The previous location is passed
   * on, but MapState uses it only when state is null.
   */
  public ApplicationState setLastMap(EMapType mapType,String mapId,MapLayerState state)
  {
    LatLonPair pos = null;
    
    try
    {
      if(mLastOpenedMap != null)
      {
        if((state == null) && (mapId != null) && (mapType == mLastOpenedMap.mMapType) && mapId.equals(mLastOpenedMap.mMapId))
        {
          //keep old settings
          return(this);
        }
        
        if(mapId == null)
          mapId = mLastOpenedMap.mMapId;
        
        if(mLastOpenedMap.getLocation() != null)
          pos = new LatLonPair(mLastOpenedMap.getLocation().getLatitude(),mLastOpenedMap.getLocation().getLongitude());
      }
      
      if(mapId != null)
      {
        // A new object replaces the old one rather than changing it, so other slots still pointing
        // to the old MapState keep their values.
        mLastOpenedMap = new MapState(mapType,mapId,pos,state);

        EMapType type=mapType;
        if (mapType==EMapType.MAP_TYPE_3D) {
            type=EMapType.MAP_TYPE_2D;
        }
        
        
        int enumIdx = EnumHelper.toInt(EMapType.class, type);
        if (enumIdx>=0 && enumIdx<mLastOpenedMapByType.length) {
            mLastOpenedMapByType[enumIdx] = mLastOpenedMap;
        }
      }
    }
    catch(Exception e)
    {
      Log.logErrorNoUi("#opOpenMap "+e.getMessage(),e);
    }
    return(this);
  }
  /**
   * When a MapLayerState is given, zoom factor, rotation and location are copied from it and the
   * position argument is ignored. Without one, the factor stays 0 and rotation false.
   */
  public static class MapState
  {
    public MapState(){}
    
    public MapState(EMapType mapType,String mapId,LatLonPair position,MapLayerState state)
    {
      mMapType = mapType;
      mMapId = mapId;
      
      if(state != null)
      {
        mPixel2MeterFactor = state.mCurrentPixel2MeterFactor;
        mMapIsRotating = state.mMapIsRotating;
        
        if(state.mMapLocation != null)
          mLocation = new LatLonPair(state.mMapLocation.getLatitude(), state.mMapLocation.getLongitude());
      }
      else
      {
        mLocation = position;
      }
    }
    
    public double mPixel2MeterFactor;
    public boolean mMapIsRotating;
    public LatLonPair mLocation;
    public EMapType mMapType;
    public String mMapId;
    
    
    /**
     * Returns null when no location was saved.
     */
    private Coordinate getLocation()
    {
      return(mLocation != null ? mLocation.toCoordinate() : null);
    }
    /**
     * Builds a fresh MapLayerState each call, so changing it does not alter this MapState.
     */
    public MapLayerState getMapLayerState()
    {
      MapLayerState ret = new MapLayerState();
      
      ret.mMapLocation = getLocation();
      ret.mCurrentPixel2MeterFactor = mPixel2MeterFactor;
      ret.mMapIsRotating = mMapIsRotating;
      
      return(ret);
    }
  }
  
  /**
   * Plain latitude and longitude in degrees as doubles; toCoordinate always uses altitude 0.
   */
  public static class LatLonPair
  {
    public LatLonPair()
    {}
    
    
    public LatLonPair(double lat,double lon)
    {
      mLatitude = lat;
      mLongitude = lon;
    }
    
    public double mLatitude;
    public double mLongitude;
    
    public Coordinate toCoordinate()
    {
      return(new Coordinate(mLatitude,mLongitude,0));
    }
  }
  
  
  @JsonIgnore    
  private IExternalSave mExternalSave;
  
  public void setExternalSaver(IExternalSave saver)
  {
    mExternalSave = saver;
  }
  
  /**
   * Does nothing until setExternalSaver has supplied a saver.
   */
  public void save()
  {
    if(mExternalSave != null)
      mExternalSave.Save();
  }
  
  public interface IExternalSave
  {
    void Save();
  }
}
