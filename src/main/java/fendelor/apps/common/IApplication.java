/*
 * The contract for the central application object. It gives access to subsystems (tracks, POIs,
 * map, GUI, NMS, menus, atlas manager, provider, app commands), controls the GPS and map
 * lifecycle, opens dialogs and exposes the persisted ApplicationState. It extends Runnable, so it
 * can be handed to a thread.
 */
package fendelor.apps.common;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import shared.onyx.location.Coordinate;
import shared.onyx.util.IAppCommandManager;
import shared.onyx.util.notification.INotificationManager;

import fendelor.apps.common.events.FirstStartAfterUpdateEvent;
import fendelor.map.IMapLayer;
import fendelor.map.MapDescriptorBase;
import fendelor.map.MapLayerState;
import fendelor.nms.NMS;

public interface IApplication extends Runnable
{
  Vector getApplicationListeners();

  MIDlet getMidlet();

  String getMidletProperty(String key);

  String getDirectory(String fileName) throws Exception;

  String getPathNoRoot(String dir);

  ITrackManagement getTrack();

  void beginDownloadMap();

  void beginDeleteMap();

  IPoi getPois();

  IMap getMap();

  IGui getGui();

  INms getNms();

  boolean isNmsSupported();

  boolean hasGPS();

  boolean hasGPSPos();

  void saveApplicationState();

  /**
   * Opens a map by raw content id bytes; the boolean reports whether a map was opened.
   */
  boolean openMapByContentId(byte[] contentId);

  /**
   * The MapLayerState can be one built by ApplicationState.MapState.getMapLayerState, restoring a
   * saved view.
   */
  boolean openMap(MapDescriptorBase mapDesc,MapLayerState state, IMapLayer.EMapType mapType);

  IinfoPane getInfoPane();

  void setInfoText(String string);

  void closeGPSDelayed();

  void openGPS();

  void closeGPS();

  void closeMap();

  void showGpsDialog();

  void showHelpDialog();

  void showNmsDialog();

  void showDownloadLocationsDialog();

  void showDownloadMapsFullDialog();

  void reloadNetMapsGui(boolean makeVisible);

  INotificationManager<Coordinate> getLocationChangeNotifications();

  IMenuManager getMenuManager();

  IMapAtlasManager getMapAtlasManager();

  void exitApplication(boolean saveState);

  void requestExitApplication();

  /**
   * Returns the shared ApplicationState record; callers change it through its chaining setters.
   */
  ApplicationState getApplicationState();

  IProvider getProvider();

  int getPluginSupport();

  void reactivateAppIfNotLeftWithHomeButton();

  IAppCommandManager getAppCommandManager();

  public void showNmsSendDialog(NMS msg,boolean uploadable);

  void showStoreTrackDialog();

  FirstStartAfterUpdateEvent getWasStartedAfterUpdateEvent();

  public void showSetDestinationPointDialog();

  public void showLocationSearchDialog();

  
}
