package fendelor.location;

import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.microedition.lcdui.CollapsibleItemGroup;

/**
 * Collapsible form group to show and edit a coordinate: a text field "latitude,longitude"
 * (decimal degrees or d:m:s) and below it the coordinate in the chosen coordinate format.
 */
public class CoordinateItem extends CollapsibleItemGroup
{
  private final TextField mText;
  private final StringItem mFormatted;
  private final Coordinate mOriginal;
  private boolean mEnabled = true;

  public CoordinateItem(Coordinate coord)
  {
    this(coord, new TextField(StringTable.mCoordinateItemTitel, toText(coord), 64, TextField.ANY),
        new StringItem(null, coord != null ? CoordinateUtil.toString(coord) : ""));
  }

  private CoordinateItem(Coordinate coord, TextField text, StringItem formatted)
  {
    super(StringTable.mCoordinateItemTitel, new Item[] { text, formatted });
    mOriginal = coord;
    mText = text;
    mFormatted = formatted;
  }

  private static String toText(Coordinate c)
  {
    if (c == null)
      return "";
    return Math.round(c.getLatitude() * 1e6) / 1e6 + "," + Math.round(c.getLongitude() * 1e6) / 1e6;
  }

  /** The entered coordinate, or null if the text is no valid coordinate. */
  public Coordinate getCoordinate()
  {
    if (!mEnabled)
      return mOriginal;
    try
    {
      Coordinate c = new Coordinate(mText.getString().trim());
      return c.isValid() && Math.abs(c.getLatitude()) <= 90 && Math.abs(c.getLongitude()) <= 180 ? c : null;
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  public void setEnabled(boolean enabled)
  {
    mEnabled = enabled;
  }

  /** Refreshes the formatted line; a disabled item takes back its original text. */
  public void itemStateChanged(Item item)
  {
    if (item != mText)
      return;
    if (!mEnabled)
    {
      mText.setString(toText(mOriginal));
      return;
    }
    Coordinate c = getCoordinate();
    mFormatted.setText(c != null ? CoordinateUtil.toString(c) : StringTable.mNotFound);
  }
}
