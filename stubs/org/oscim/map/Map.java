/*
 * Stand-in for the vector renderer's map (org.oscim.map.Map of VTM): a position (ViewController),
 * the chosen theme and an input dispatcher that pans with one finger and zooms with two. No
 * rendering.
 */
package org.oscim.map;

import org.oscim.android.input.GeneralMotionEvent;

public class Map
{
  public final ViewController viewport;
  public final Input input = new Input();
  private String mTheme = "default";

  public Map(ViewController viewport)
  {
    this.viewport = viewport;
  }

  public void setTheme(String theme)
  {
    mTheme = theme;
  }

  public String getTheme()
  {
    return mTheme;
  }

  public class Input
  {
    private float mLastX, mLastY, mLastDist;

    public void fire(Object event, GeneralMotionEvent e)
    {
      if (e.getPointerCount() > 1)
      {
        float dist = (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
        if (e.getAction() == android.view.MotionEvent.ACTION_MOVE && mLastDist > 0 && dist > 0)
        {
          int dz = (int) Math.round(Math.log(dist / mLastDist) / Math.log(2));
          if (dz != 0)
          {
            viewport.setMapPosition(viewport.getLatitude(), viewport.getLongitude(), viewport.getZoomLevel() + dz);
            mLastDist = dist;
          }
        }
        else if (e.getAction() != android.view.MotionEvent.ACTION_MOVE)
          mLastDist = dist;
        return;
      }
      if (e.getAction() == android.view.MotionEvent.ACTION_MOVE)
        viewport.moveMap(e.getX(0) - mLastX, e.getY(0) - mLastY);
      mLastX = e.getX(0);
      mLastY = e.getY(0);
    }
  }
}
