/*
 * Defines the contract for a map layer that draws on the canvas and receives location updates,
 * covering opening and closing maps, zoom, pause and resume, tracks, selection rectangles, modes,
 * state save and restore, and POI refresh. GLMap relies on getOpenedMaps returning a MapDescriptor
 * at index 0 and a MapAtlas at index 1, and it forwards pause and resume to its surface.
 */
package fendelor.map;

import shared.onyx.gui.ICanvasLayer;
import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocationListener;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;

import fendelor.apps.common.SetLocationReason;
import fendelor.track.ITrackDrawingSettingsHost;

public interface IMapLayer extends ICanvasLayer, ILocationListener
{
  MapDescriptorBase[] getOpenedMaps();
  
  MapDescriptorBase getOpenedMap();
  
  MapDescriptor getOpenedMapZoom();
  
  void openZoom(int aLevel);
  
  MapDescriptorBase getOpenedSkinMap();

  boolean open(MapDescriptorBase amdi, MapLayerState state) throws Exception;

  boolean isMinimizeable();

  boolean hasValidLocation();

  boolean isOpen();

  void close();
  
  void finalizes();
  
  void closeAndHide();
  
  void close(boolean cached);
  
  /**
   * Selects how a map is rendered; MAP_TYPE_FROM_DESCRIPTOR leaves the choice to the map
   * descriptor.
   */
  enum EMapType
  {
    MAP_TYPE_FROM_DESCRIPTOR,
    MAP_TYPE_2D,
    MAP_TYPE_3D,
    MAP_TYPE_VECTOR
  }
 
  void pause();

  void setDateTimeUTC(int year, int month, int day, int hour, int minute);
  
  void resume();

  void zoomIn() throws Exception;

  void zoomOut() throws Exception;

  void setUpdateAutoPos(boolean autoPos);

  Coordinate getLocation();
  
  void pointerPressedGuiLayer(int aX, int aY);

  
  void applyMapLayerState(MapLayerState state);

  MapLayerState getMapLayerState();
  
  void enableReticle(boolean en);

  boolean showWP();
  
  boolean isReticleEnabled();
  
  void setScale(int i);

  /**
   * Modes are read and written by index, so getMode(idx) pairs with setMode(idx, value).
   */
  int getMode(int idx);

  void setMode(int idx, int value);
  
  void setAirway(TrackPoint point, boolean airway);
 
  int getCurrentTrackPointIdx();

  int getCurrentMapIdx();

  EMapType getMapType();

  Track getTrack();

  void setTrack(Track track);

  void setTrackEditable(boolean allowEdit);
  
  boolean isTrackEditable();
  
  void setNorth();

  void setTrackRecording(Track track);

  void enableRectDelete(boolean onOff);

  void enableRectDownload(boolean onOff);
  
  void refreshMaps();

  Coordinate[] getRectLocation();

  boolean hasRect();

  int getScaleBase();
  
  int getScale();

  boolean isCrossNeeded();

  int[] setLocation(Coordinate coordinate);
  
  void setLocationWithReason(SetLocationReason reason, Coordinate coordinate);

  ITrackDrawingSettingsHost getTrackDrawingSettingsHost();
  
  IMapLayerOptions getOptions();
  
  void refreshPois(boolean _blnForced);
}
