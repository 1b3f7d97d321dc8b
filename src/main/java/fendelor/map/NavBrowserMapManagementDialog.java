package fendelor.map;

import shared.onyx.location.Coordinate;

import fendelor.apps.common.IApplication;
import fendelor.apps.common.IMap;

/**
 * The program's map management dialog (Maps tab of the layer switch): opens, closes and deletes
 * maps through the application and hides the overlay it is shown in.
 */
public class NavBrowserMapManagementDialog extends MapManagementDialog
{
  private final IApplication mApplication;
  private final GuiLayer mGui;

  public NavBrowserMapManagementDialog(IApplication app, GuiLayer gui, Coordinate coor)
  {
    super(app, coor, true);
    mApplication = app;
    mGui = gui;
  }

  public void afterDeleteMap(MapDescriptorBase m)
  {
    mGui.repaint();
  }

  public void hide()
  {
    mGui.hideLists();
  }

  public void openMap(MapDescriptorBase m) throws Exception
  {
    MapLayerState state = mGui.mMap != null ? mGui.mMap.getMapLayerState() : null;
    if (!mApplication.openMap(m, state, IMapLayer.EMapType.MAP_TYPE_FROM_DESCRIPTOR))
      throw new Exception(m.mMapNickName);
  }

  /** An opened map is closed before its files go. */
  public void prepareDeleteMap(MapDescriptorBase m)
  {
    if (m != null && m.equals(getOpenedMap()))
      mApplication.closeMap();
  }

  public void download()
  {
    mApplication.showDownloadMapsFullDialog();
  }

  /** Close command: the opened map is closed. */
  public void lastMap()
  {
    mApplication.closeMap();
  }

  public MapDescriptorBase getOpenedMap()
  {
    IMap map = mApplication.getMap();
    return map != null ? map.getOpenedMap() : null;
  }

  public boolean isClosed()
  {
    return getOpenedMap() == null;
  }
}
