/*
 * Collects app commands and turns those shown in the bottom corners into round map buttons that
 * run their command when tapped. Registering a command or changing its visibility calls
 * updateItems, which drops the old buttons from the shared component list and builds new ones in
 * registration order. layout then places them using the screen size from the last initSize. A
 * visibility set through setVisibility takes precedence over the command's own. Each button's
 * initSize lays out every button, so one size change moves them all.
 */
package fendelor.map;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import shared.onyx.util.AppCommandVisibility;
import shared.onyx.util.IAppCommand;
import shared.onyx.util.IAppCommandManager;
import shared.onyx.util.Log;

import fendelor.gui.MultiComponent;

/**
 * Keeps the app commands. Those visible BottomLeft or BottomRight get a round button in that
 * corner of the map screen (left ones to the right of the menu button, right ones leftwards from
 * the right edge); a tap on it executes the command.
 */
public class DynamicHotButtons implements IAppCommandManager
{
  private final MultiComponent mComponents;
  private final Vector<IAppCommand> mCommands = new Vector<IAppCommand>();
  private final Hashtable<IAppCommand, AppCommandVisibility> mVisibility = new Hashtable<IAppCommand, AppCommandVisibility>();
  private final Vector<HotButton> mButtons = new Vector<HotButton>();
  private int mW, mH;

  private class HotButton extends MapButton
  {
    final IAppCommand mCmd;
    boolean mPressed;
    Image mIcon;

    HotButton(IAppCommand cmd)
    {
      mCmd = cmd;
    }

    public void initSize(int width, int height)
    {
      layout(width, height);
    }

    public boolean draw(Graphics g) throws Exception
    {
      if (!mEnabled)
        return false;
      // The icon is loaded on first draw. Since icon() returns null on failure, the load is tried
      // again on every draw until it succeeds.
      if (mIcon == null && mCmd.getHelpInfo() != null)
        mIcon = icon(mCmd.getHelpInfo().getIconName());
      drawDisc(g, mIcon, mPressed ? 0xFF0000FF : 0xFF404040);
      return true;
    }

    public boolean pointerPressed(int x, int y)
    {
      // A press arms the button only when it lands inside it. A release then runs the command only
      // if it is still inside, so dragging off the button cancels the tap.
      mPressed = mEnabled && inside(x, y);
      return mPressed;
    }

    public boolean pointerReleased(int x, int y)
    {
      boolean hit = mPressed && inside(x, y);
      mPressed = false;
      if (hit)
      {
        try
        {
          // Errors from the command are logged and the tap still counts as handled.
          if (mCmd.canExecute())
            mCmd.execute(mCmd);
        }
        catch (Exception ex)
        {
          Log.logErrorNoUi("HotButton " + mCmd, ex);
        }
      }
      return hit;
    }
  }

  public DynamicHotButtons(MultiComponent components)
  {
    mComponents = components;
  }

  public IAppCommand registerAppCommand(IAppCommand cmd) throws Exception
  {
    // A command already registered is not added again, but the buttons are still rebuilt.
    if (!mCommands.contains(cmd))
      mCommands.addElement(cmd);
    updateItems();
    return cmd;
  }

  public void setVisibility(IAppCommand cmd, AppCommandVisibility visibility)
  {
    mVisibility.put(cmd, visibility);
    try
    {
      // updateItems can throw but this method cannot, so failures are logged and the stored
      // visibility is kept.
      updateItems();
    }
    catch (Exception ex)
    {
      Log.logErrorNoUi("setVisibility", ex);
    }
  }

  public AppCommandVisibility getVisibility(IAppCommand cmd)
  {
    AppCommandVisibility v = mVisibility.get(cmd);
    // Commands without an override fall back to their own visibility.
    return v != null ? v : cmd.getVisibility();
  }

  public IAppCommand[] getAllAppCommands()
  {
    IAppCommand[] ret = new IAppCommand[mCommands.size()];
    mCommands.copyInto(ret);
    return ret;
  }

  /** Rebuilds the buttons from the commands' visibility. */
  public synchronized void updateItems() throws Exception
  {
    for (int i = 0; i < mButtons.size(); i++)
      mComponents.removeComponent(mButtons.elementAt(i));
    mButtons.removeAllElements();
    for (int i = 0; i < mCommands.size(); i++)
    {
      IAppCommand cmd = mCommands.elementAt(i);
      AppCommandVisibility v = getVisibility(cmd);
      if (v == AppCommandVisibility.BottomLeft || v == AppCommandVisibility.BottomRight)
      {
        HotButton b = new HotButton(cmd);
        mButtons.addElement(b);
        mComponents.addComponent(b);
      }
    }
    // Reuses the size from the last initSize; both values are 0 before the first call.
    layout(mW, mH);
  }

  private void layout(int width, int height)
  {
    mW = width;
    mH = height;
    int s = MapButton.SIZE, gap = s / 4;
    // Example with s = 44 and width 480: gap is 11 and every button sits at y = height - 55. Left
    // buttons go to x = 88, 143, …; right ones go to x = 425, 370, ….
    int left = 2 * s, right = width - s - gap;
    for (int i = 0; i < mButtons.size(); i++)
    {
      HotButton b = mButtons.elementAt(i);
      b.mY = height - s - gap;
      if (getVisibility(b.mCmd) == AppCommandVisibility.BottomLeft)
      {
        b.mX = left;
        left += s + gap;
      }
      else
      {
        b.mX = right;
        right -= s + gap;
      }
    }
  }
}
