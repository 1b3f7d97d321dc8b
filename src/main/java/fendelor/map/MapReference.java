package fendelor.map;

/**
 * One zoom level of an atlas: its display type ("mapType<n>"), the nickname of its map
 * ("mapName<n>") and, once resolved, the map itself.
 */
public class MapReference
{
	public String mMapType;
	public String mMapName;
	private MapAtlas mAtlas;
	private MapDescriptor mMap;

	public MapReference(MapAtlas atlas, String mapType, String mapName)
	{
		mAtlas = atlas;
		mMapType = mapType;
		mMapName = mapName;
	}

	public MapDescriptor getMap()
	{
		return mMap;
	}

	/** Binds the map to this reference's atlas. */
	public void setMap(MapDescriptor map)
	{
		mMap = map;
		if (map != null && mAtlas != null)
			map.setAtlas(mAtlas);
	}

	public void setAtlas(MapAtlas atlas)
	{
		mAtlas = atlas;
	}

	public MapReference cloneMapReference()
	{
		MapReference ref = new MapReference(mAtlas, mMapType, mMapName);
		ref.mMap = mMap;
		return ref;
	}
}
