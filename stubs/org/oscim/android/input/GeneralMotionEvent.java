/*
 * Stand-in for a type the app's map code names, org.oscim.android.input.GeneralMotionEvent; the
 * served renderer library has no class of that name. One reused event of one or two pointers.
 */
package org.oscim.android.input;

public class GeneralMotionEvent
{
  private int mAction, mCount;
  private final float[] mX = new float[2], mY = new float[2];

  public GeneralMotionEvent wrap(int action, int x, int y)
  {
    return wrap(action, 1, x, y, 0, 0);
  }

  public GeneralMotionEvent wrap(int action, int count, int x1, int y1, int x2, int y2)
  {
    mAction = action;
    mCount = count;
    mX[0] = x1;
    mY[0] = y1;
    mX[1] = x2;
    mY[1] = y2;
    return this;
  }

  public int getAction()
  {
    return mAction;
  }

  public int getPointerCount()
  {
    return mCount;
  }

  public float getX(int i)
  {
    return mX[i];
  }

  public float getY(int i)
  {
    return mY[i];
  }
}
