/*
 * The POI contract: it gives the collection, stores, adds through the GUI, removes, forces a
 * reload and shows a waypoint. Store, add and remove each take a Runnable parameter named reload.
 */
package fendelor.apps.common;

import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCollection;

public interface IPoi
{
  PoiCollection getPois();

  public void storePoi(Poi poi,Runnable reload);
  
  public void enforceReloadPois();

  public void addPoiGui(final Runnable reload);
  public void removePoi(Poi poi,Runnable reload);
  
  boolean requestShowWaypoint(Poi mapPoi);



}
