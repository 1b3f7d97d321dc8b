/*
 * Platform 2D map layer over MapLayer2DBase that forwards refreshes to inherited members and
 * always answers true to isCrossNeeded.
 */
package platform.map;

import fendelor.apps.common.IGui;
import fendelor.map.MapAtlas;
import fendelor.map.MapLayer2DBase;

public class MapLayer2D extends MapLayer2DBase
{
	public MapLayer2D(IGui gui) throws Exception
	{
		super(gui);
	}

	@Override
	public void refreshApp()
	{
		mMap.refresh();
	}

	@Override
	public boolean isDetailScale()
	{
		if (mDescBase instanceof MapAtlas)
		{
			MapAtlas atlas = (MapAtlas) mDescBase;
			int curMapIdx = atlas.getCurrentMapIdx();
			// A detail scale is reported only when the atlas is on map index 0 and the scale is
			// exactly 2 or 4; any other descriptor type gives false.
			if (curMapIdx == 0 && (getScale() == 4 || getScale() == 2))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void refreshPois(boolean allowNet)
	{
		if (mPoiDisplay != null)
			mPoiDisplay.refreshPois(allowNet);
	}

	@Override
	public boolean isCrossNeeded()
	{
		return true;
	}


}
