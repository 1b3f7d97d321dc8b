package fendelor.map;

import javax.microedition.lcdui.Graphics;

import shared.onyx.gui.ICanvasLayer;

/**
 * Screen lock at the left edge. While locked, the map screen ignores every tap except the one on
 * this button (the concrete GuiLayer asks isLocked), and a grey veil shows the state.
 */
public class LockButton extends MapButton
{
  private boolean mLocked;
  private int mW, mH;

  public LockButton(ICanvasLayer parent)
  {
    initSize(parent.getWidth(), parent.getHeight());
  }

  public boolean isLocked()
  {
    return mLocked;
  }

  public boolean contains(int x, int y)
  {
    return mEnabled && inside(x, y);
  }

  public void changeLock()
  {
    mLocked = !mLocked;
    requestRepaint();
  }

  /** Called after the lock changed; GuiLayer repaints map and overlay. */
  public void requestRepaint()
  {
  }

  public void initSize(int width, int height)
  {
    mW = width;
    mH = height;
    mX = SIZE / 4;
    mY = (height - SIZE) / 2;
  }

  public boolean draw(Graphics g) throws Exception
  {
    if (!mEnabled)
      return false;
    if (mLocked)
    {
      g.setColor(0x40000000);
      g.fillRect(0, 0, mW, mH);
    }
    drawDisc(g, null, 0xFF404040);
    // padlock: shackle and body, closed when locked
    int cx = mX + SIZE / 2, cy = mY + SIZE / 2, s = SIZE / 6;
    g.setColor(mLocked ? 0xFFC00000 : 0xFF008000);
    g.drawArc(cx - s, cy - 2 * s - (mLocked ? 0 : s / 2), 2 * s, 2 * s, 0, 180);
    g.fillRect(cx - s - s / 2, cy - s / 2, 3 * s, 2 * s);
    return true;
  }
}
