/*
 * Builds a map layer for the given GUI whose closeTrack action runs the supplied callback, or does
 * nothing when the callback is null.
 */
package platform.apps;

import fendelor.map.GuiLayer;
import fendelor.map.IMapLayer;
import fendelor.map.MapLayerVTM;

public class NavBrowserFactory { 
	static public IMapLayer createMapLayerVtm(GuiLayer gui, final Runnable closeTrack) {
    return new MapLayerVTM(gui) {
      public void closeTrack() {
        if(closeTrack!=null) { closeTrack.run(); }
      } 
    };
	}
}
