/*
 * Platform map class that adds nothing to MapBase; its constructor passes its arguments straight
 * to the base.
 */
package platform.map;

import fendelor.gui.Component;
import fendelor.map.IMapComponentHost;
import fendelor.map.MapBase;
import fendelor.map.MapDescriptor;

public class Map extends MapBase
{

	public Map(IMapComponentHost mapComponentHost, MapDescriptor desc, Component defaultScreen) throws Exception
	{
		super(mapComponentHost, desc, defaultScreen);
	}

}
