package fendelor.map;

/**
 * Adds virtual detail levels to slippy-tile atlases until their most detailed level reaches the
 * zoom of the raster overlays, so overlays can be seen in full detail.
 */
public class MapAtlasModifierEnsureDetailZoomLevel extends MapAtlasModifierBase
{
	private int mZoom;

	public MapAtlasModifierEnsureDetailZoomLevel(int mostDetailedOsmZoom)
	{
		mZoom = mostDetailedOsmZoom;
	}

	public void apply(MapAtlas atlas)
	{
		if (atlas.size() == 0)
			return;
		for (int zoom = atlas.getMapDescriptor(0).getOsmZoomLevel(); zoom > 0 && zoom < mZoom; zoom++)
		{
			atlas.addVirtualOsmDetailZoom();
			if (atlas.getMapDescriptor(0).getOsmZoomLevel() != zoom + 1)
				break;
		}
	}
}
