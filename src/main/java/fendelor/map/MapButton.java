package fendelor.map;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import shared.onyx.util.IconState;

import fendelor.gui.Component;
import fendelor.util.Icons;

/**
 * A round icon button over the map screen, placed by initSize. Shared part of the lock and
 * compass buttons.
 */
abstract class MapButton implements Component
{
  protected static final int SIZE = MIDlet.dpToPx(44);
  protected int mX, mY;
  protected boolean mEnabled = true;

  protected boolean inside(int x, int y)
  {
    return x >= mX && x <= mX + SIZE && y >= mY && y <= mY + SIZE;
  }

  protected static Image icon(String name)
  {
    try
    {
      return Icons.getIcon(Icons.mIconStyleSet.MenuBarStyle, IconState.Active, name);
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  protected void drawDisc(Graphics g, Image icon, int color)
  {
    drawDisc(g, mX, mY, icon, color);
  }

  /** Translucent white disc with an icon (if any) in the middle. */
  static void drawDisc(Graphics g, int x, int y, Image icon, int color)
  {
    g.setColor(0xC0FFFFFF);
    g.fillArc(x, y, SIZE, SIZE, 0, 360);
    g.setColor(color);
    g.drawArc(x, y, SIZE, SIZE, 0, 360);
    if (icon != null)
      g.drawImage(icon, x + SIZE / 2, y + SIZE / 2, Graphics.HCENTER | Graphics.VCENTER);
  }

  public void setEnabled(boolean en)
  {
    mEnabled = en;
  }

  public boolean isEnabled()
  {
    return mEnabled;
  }
}
