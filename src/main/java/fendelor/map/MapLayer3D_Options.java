/*
 * Builds the 3D view's command list once and keeps it; each command calls straight into the layer,
 * either setMode with a fixed index and value or openZoom with a level. The shadow choice also
 * starts the time picker, and reset sets both modes back to 0.
 */
package fendelor.map;

import java.util.Calendar;
import java.util.TimeZone;

import platform.gui.SunTimeChoice;

import shared.onyx.util.AppCommand;
import shared.onyx.util.AppCommandVisibility;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IAppCommand;

/**
 * Operations of the 3D view for the Display tab: relief, slope, shadow (with the shade-time
 * picker), peak finder and the two zoom levels. Mode 1000 selects the rendering (0 normal,
 * 1 slope, 2 shadow); mode 1 value 2 is the peak finder.
 */
public class MapLayer3D_Options implements IMapLayerOptions
{
  private final MapLayer3D mLayer;
  private IAppCommand[] mOperations;

  public MapLayer3D_Options(MapLayer3D layer)
  {
    mLayer = layer;
  }

  /**
   * Hidden command setting mode idx to value; for (1000, 2) the time picker opens after the mode
   * is set.
   */
  private IAppCommand mode(HelpInfo help, final int idx, final int value)
  {
    return new AppCommand(help, AppCommandVisibility.Hidden)
    {
      @Override
      public Object execute(IAppCommand cmd) throws Exception
      {
        mLayer.setMode(idx, value);
        if (idx == 1000 && value == 2)
          showShadowTime();
        return null;
      }
    };
  }

  private IAppCommand zoom(HelpInfo help, final int idx)
  {
    return new AppCommand(help, AppCommandVisibility.Hidden)
    {
      @Override
      public Object execute(IAppCommand cmd) throws Exception
      {
        mLayer.openZoom(idx);
        return null;
      }
    };
  }

  /** Shade-time picker; each change is passed to the renderer, starting with now. */
  private void showShadowTime()
  {
    // The picker starts at the current UTC time; Calendar months count from 0, so January is sent
    // as 1.
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    mLayer.setDateTimeUTC(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    new SunTimeChoice()
    {
      @Override
      public void processDateTimeEvent(int year, int month, int day, int hour, int minute)
      {
        mLayer.setDateTimeUTC(year, month, day, hour, minute);
      }
    }.addAsCurrentWidget();
  }

  @Override
  public IAppCommand[] getOperations()
  {
    if (mOperations == null)
    {
      // Built on the first call; later calls return the same command objects.
      mOperations = new IAppCommand[] {
        mode(HelpInfo.Help3dOperations_SwitchToNormal, 1000, 0),
        mode(HelpInfo.Help3dOperations_SwitchToSlope, 1000, 1),
        mode(HelpInfo.Help3dOperations_SwitchToShadow, 1000, 2),
        mode(HelpInfo.Help3dOperations_SwitchToPeakFinder, 1, 2),
        zoom(HelpInfo.Help3dOperations_SwitchZoom1x, 0),
        zoom(HelpInfo.Help3dOperations_SwitchZoom2x, 1) };
    }
    return mOperations;
  }

  @Override
  public boolean canSwitchCategories()
  {
    return false;
  }

  @Override
  public void resetOperations()
  {
    // Mode 1 is reset before mode 1000, both to 0.
    mLayer.setMode(1, 0);
    mLayer.setMode(1000, 0);
  }
}
