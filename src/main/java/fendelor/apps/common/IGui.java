/*
 * The GUI contract, built on an overlay displayer: it sets the active map layer, rotation and
 * scale, edits info pane text by index, toggles satellite view, controls the menu, and opens
 * dialogs for layers, POIs, track recording and blocked maps.
 */
package fendelor.apps.common;

import shared.onyx.gui.IOverlayDisplayer;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.Poi;
import shared.onyx.util.ContentId;
import shared.onyx.util.IVectorNsRead;
import shared.onyx.util.notification.IChangedListener;

import fendelor.map.IMapLayer;

public interface IGui  extends IOverlayDisplayer
{

  void setMenuZoomIdx(int i);

  boolean disableMenu();

  void setMap(IMapLayer mapLayer,boolean restoreLocation) throws Exception;

  void setRotation(int rotation);

  void setScale(float scale);

  void setInfoPaneLocation(Coordinate location);

  /**
   * Info pane text is addressed by index; the three-argument overload adds a trySingleLine flag.
   */
  void setInfoPaneText(String string, int i);

  String[] getInfoPaneText(int i);

  void setInfoPaneText(String string, int i, boolean trySingleLine);

  boolean open2D();

  boolean isSatelliteEnabled();

  void setSatelliteEnabled(boolean enabled);

  void repaint();

  void requestEditOrDrawTrack();

  void disableHttpStandardProgresssListener(boolean disable);

  void setInfoPaneHeightListener(String id,
    IChangedListener<Integer> listener);

  void showLayerSwitchDialog();

  void showPoiInfo(IVectorNsRead<Poi> selection,boolean editable);

  void showTrackRecordingWidget();

  /**
   * Receives the blocked content ids, a reason text and the PermissionState to show.
   */
  void displayMapBlockedWindow(ContentId[] contentIds,String reason,PermissionState permissionState);
}
