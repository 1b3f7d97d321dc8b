package fendelor.map;

/**
 * The last touch event handed to the 3D renderer (action, pointers, time).
 */
public class IrrlichtEvent
{
  public int mAction = -1;
  public int mX1, mY1, mX2 = -1, mY2 = -1;
  public long mTime;

  public IrrlichtEvent set(int action, int x1, int y1, int x2, int y2)
  {
    mAction = action;
    mX1 = x1;
    mY1 = y1;
    mX2 = x2;
    mY2 = y2;
    mTime = System.currentTimeMillis();
    return this;
  }
}
