package fendelor.map;

/**
 * Tile names of the app's own map format: &lt;path&gt;&lt;MapPrefix&gt;&lt;col&gt;&lt;delimiter&gt;&lt;row&gt;.png,
 * the delimiter being the character code TiledDelimiter ('_' when 0). Such tiles have no
 * address of their own: net maps are fetched by their path in the net folder.
 */
public class MapTileInfoApemap extends MapTileInfoBase
{
	private MapDescriptor mParent;

	public MapTileInfoApemap(MapDescriptor parent)
	{
		mParent = parent;
	}

	public String getImageName(String path, int col, int row, boolean addExt)
	{
		MapDescriptor.Details d = mParent.Detail;
		StringBuffer b = new StringBuffer();
		if (path != null)
			b.append(path);
		if (d.mMapPrefix != null)
			b.append(d.mMapPrefix);
		b.append(col).append(d.mTiledDelimiter != 0 ? (char) d.mTiledDelimiter : '_').append(row);
		if (addExt)
			b.append(".png");
		return b.toString();
	}

	public String getImageUrl(int col, int row)
	{
		return null;
	}
}
