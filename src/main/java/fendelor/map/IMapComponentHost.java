/*
 * Declares the callbacks a map component uses on its host: the pixel-to-meter factor, the track
 * edit listener, the progress caption, repainting and edit-point changes.
 */
package fendelor.map;

import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;

import fendelor.track.ITrackEditListener;

public interface IMapComponentHost
{
  float getPixe2MeterFactor();
  
  void setTrackEditListener(ITrackEditListener listener, Track track);
  
  ITrackEditListener getTrackEditListener();

  void setProgressTicker(String caption);

  void repaintMap();
  
  void onEditTrackChanged(TrackPoint editPoint, boolean arrowKeyActive);
}
