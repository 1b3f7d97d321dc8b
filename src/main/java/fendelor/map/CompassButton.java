package fendelor.map;

import javax.microedition.lcdui.Graphics;

/**
 * North needle at the top right, below the hot menu bar. It turns against the map rotation and
 * is shown only while the map is turned; a tap turns the map north (GuiLayer).
 */
public class CompassButton extends MapButton
{
  private int mAngle;

  public CompassButton()
  {
  }

  public void setAngle(int angle)
  {
    mAngle = ((angle % 360) + 360) % 360;
  }

  public boolean contains(int x, int y)
  {
    return mEnabled && mAngle != 0 && inside(x, y);
  }

  public void initSize(int width, int height)
  {
    mX = width - SIZE - SIZE / 4;
    mY = SIZE + SIZE / 2;
  }

  public boolean draw(Graphics g) throws Exception
  {
    if (!mEnabled || mAngle == 0)
      return false;
    drawDisc(g, null, 0xFF404040);
    double a = Math.toRadians(mAngle);
    int cx = mX + SIZE / 2, cy = mY + SIZE / 2, r = SIZE * 2 / 5, w = SIZE / 8;
    int tx = cx + (int) (Math.sin(a) * r), ty = cy - (int) (Math.cos(a) * r);
    int bx = cx - (int) (Math.sin(a) * r), by = cy + (int) (Math.cos(a) * r);
    int nx = (int) (Math.cos(a) * w), ny = (int) (Math.sin(a) * w);
    g.setColor(0xFFD00000);
    g.fillTriangle(tx, ty, cx + nx, cy + ny, cx - nx, cy - ny);
    g.setColor(0xFF404040);
    g.fillTriangle(bx, by, cx + nx, cy + ny, cx - nx, cy - ny);
    return true;
  }
}
