package fendelor.map;

import javax.microedition.lcdui.Canvas;

import shared.onyx.util.Executor;
import shared.onyx.util.IAction1;
import shared.onyx.util.UITask;

import fendelor.apps.common.Application;

/**
 * The program's map screen overlay. It builds the map management dialog for the layer switch,
 * keeps the screen lock (a locked screen takes no taps but the one on the lock button) and
 * toggles GPS when the '#' key is held for two seconds.
 */
public class NavBrowserGuiLayer extends GuiLayer
{
  private MapManagementDialog mMapDialog;

  public NavBrowserGuiLayer() throws Exception
  {
    super();
  }

  /** Builds the dialog once (on the calling UI thread), reads the maps off the UI thread, marks them, then hands it over. */
  @Override
  public void getMapManagementDialogAsync(final IAction1<MapManagementDialog> listener)
  {
    if (mMapDialog == null)
      mMapDialog = new NavBrowserMapManagementDialog(Application.getInstance(), this, mMap != null ? mMap.getLocation() : null);
    else if (mMap != null)
      mMapDialog.setLocation(mMap.getLocation());
    Executor.exec(new UITask()
    {
      @Override
      public void init() throws Exception
      {
        mMapDialog.initMaps(MapManagementDialog.RELOAD_NOTHING, true);
      }

      @Override
      public void show()
      {
        mMapDialog.checkValidItems();
        listener.apply(mMapDialog);
      }
    });
  }

  private boolean isLocked(int x, int y)
  {
    LockButton lock = getLockButton();
    return lock != null && lock.isEnabled() && lock.isLocked() && !lock.contains(x, y);
  }

  @Override
  public boolean pointerPressed(int x, int y)
  {
    return isLocked(x, y) || super.pointerPressed(x, y);
  }

  @Override
  public boolean pointerReleased(int x, int y)
  {
    return isLocked(x, y) || super.pointerReleased(x, y);
  }

  @Override
  public boolean pointerDragged(int x, int y)
  {
    return isLocked(x, y) || super.pointerDragged(x, y);
  }

  @Override
  public boolean keyPressed(int keyCode)
  {
    if (keyCode == Canvas.KEY_POUND)
    {
      startKeyTask(GPS_ON_OFF, 2000);
      return true;
    }
    return super.keyPressed(keyCode);
  }

  @Override
  public boolean keyReleased(int keyCode)
  {
    stopKeyTask();
    return super.keyReleased(keyCode);
  }

  /** The layer keeps no top offset of its own (the hot menu height is its offset). */
  public void setOffset(int offset)
  {
  }
}
