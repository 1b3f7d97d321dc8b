package fendelor.location;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;

import fendelor.apps.common.Application;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.MyGetValueDialog;

/**
 * Asks for a coordinate as "latitude,longitude" (decimal degrees or d:m:s), preset with the given
 * coordinate or the map centre. OK hands a valid one to onValueEntered; true from there closes
 * the dialog. An invalid entry is reported and the dialog stays.
 */
public class CoordinateDialog extends MyGetValueDialog
{
  private static String preset(Coordinate c)
  {
    if (c == null && Application.getInstance() != null && Application.getInstance().getMap() != null)
      c = Application.getInstance().getMap().getLocation();
    return c == null ? "" : Math.round(c.getLatitude() * 1e6) / 1e6 + "," + Math.round(c.getLongitude() * 1e6) / 1e6;
  }

  public CoordinateDialog(String title, Coordinate preset)
  {
    super(title, StringTable.mCoordinateItemTitel, preset(preset));
  }

  /** Preset with the map centre. */
  public CoordinateDialog(String title)
  {
    this(title, null);
  }

  /** @return true to close the dialog */
  protected boolean onValueEntered(Coordinate coord)
  {
    return true;
  }

  /** The entered coordinate, or null if invalid. */
  public Coordinate getCoordinate()
  {
    try
    {
      Coordinate c = new Coordinate(getResult().trim());
      return c.isValid() && Math.abs(c.getLatitude()) <= 90 && Math.abs(c.getLongitude()) <= 180 ? c : null;
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  @Override
  public void commandAction(Command c, Displayable d)
  {
    if (c == CMD_OK)
    {
      Coordinate coord = getCoordinate();
      if (coord == null)
        AlertBox.showInfo2(StringTable.mInformation, StringTable.mNotFound);
      else if (onValueEntered(coord))
        hideDisplayable();
    }
    else
    {
      hideDisplayable();
      GuiMaster.setLayerCanvasDisplay();
    }
  }
}
