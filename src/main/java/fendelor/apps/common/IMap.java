/*
 * The contract for the displayed map: its pixel size, location set with a reason, opened map
 * descriptors, POI refresh, airway overlay, reticle and pixel-to-meter factor.
 */
package fendelor.apps.common;

import shared.onyx.location.Coordinate;
import shared.onyx.track.TrackPoint;

import fendelor.map.MapDescriptor;
import fendelor.map.MapDescriptorBase;

public interface IMap
{
  
  int getWidth();

  void setLocationWithReason(SetLocationReason reason, Coordinate pos);

  Coordinate getLocation();

  MapDescriptorBase getOpenedMap();
  MapDescriptor     getOpenedMapZoom();
  
  MapDescriptorBase  getOpenedSkinMap();

  void refreshPois(boolean fullUpdate);

  /**
   * Three overloads: by width and height with an add flag, the same with a show flag, or from a
   * track point.
   */
  void setAirway(int width,int height,boolean add);

  void setAirway(int width,int height,boolean add,boolean show);
  
  void setAirway(TrackPoint tp, boolean show);

  int getHeight();

  void repaintApp();

  void refreshApp();

  void enableReticle(boolean enable);

  boolean isReticleEnabled();

  boolean isDetailScale();

  int[] getLocationPixel();

  float getPixe2MeterFactor();

  
}
