/*
 * Stand-in for the vector renderer's Android view (org.oscim.android.MapView of VTM, whose served
 * version lacks the (Context, AttributeSet, ViewController) constructor): a plain View holding the
 * stand-in map; it draws an empty background.
 */
package org.oscim.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.oscim.map.Map;
import org.oscim.map.ViewController;

public class MapView extends View
{
  protected final Map mMap;

  public MapView(Context context, AttributeSet attributeSet, ViewController viewController)
  {
    super(context, attributeSet);
    mMap = new Map(viewController != null ? viewController : new ViewController());
    setBackgroundColor(0xFFF2EFE9);
  }

  public Map map()
  {
    return mMap;
  }
}
