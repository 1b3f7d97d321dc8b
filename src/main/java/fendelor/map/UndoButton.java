package fendelor.map;

import javax.microedition.lcdui.Graphics;

import shared.onyx.lang.StringTable;

import fendelor.gui.GuiMaster;
import fendelor.track.ITrackEditListener;

/**
 * Undo ("<") at the top left, below the hot menu bar: shown while the map edits a track whose
 * editor can undo; a tap undoes the last change and repaints.
 */
public class UndoButton extends MapButton
{
  private final GuiLayer mGui;
  private boolean mPressed;

  public UndoButton(GuiLayer gui)
  {
    mGui = gui;
  }

  /** The editor of the track the map edits, if it can undo; else null. */
  private ITrackEditListener getEditor()
  {
    IMapLayer map = mGui.mMap;
    ITrackEditListener editor = map instanceof IMapComponentHost && map.isTrackEditable() ? ((IMapComponentHost) map).getTrackEditListener() : null;
    return editor != null && editor.canUndo() ? editor : null;
  }

  public boolean contains(int x, int y)
  {
    return mEnabled && inside(x, y) && getEditor() != null;
  }

  public void initSize(int width, int height)
  {
    mX = SIZE / 4;
    mY = SIZE + SIZE / 2;
  }

  public boolean draw(Graphics g) throws Exception
  {
    if (!mEnabled || getEditor() == null)
      return false;
    drawDisc(g, null, mPressed ? 0xFF0000FF : 0xFF404040);
    g.setColor(0xFF202020);
    g.setFont(GuiMaster.FONT_LARGE_BOLD);
    g.drawString(StringTable.mUndo, mX + SIZE / 2, mY + SIZE / 2, Graphics.HCENTER | Graphics.VCENTER);
    return true;
  }

  public boolean pointerPressed(int x, int y)
  {
    mPressed = contains(x, y);
    return mPressed;
  }

  public boolean pointerReleased(int x, int y)
  {
    ITrackEditListener editor = getEditor();
    boolean hit = mPressed && editor != null && inside(x, y);
    mPressed = false;
    if (hit && editor.undo())
      ((IMapComponentHost) mGui.mMap).repaintMap();
    return hit;
  }
}
