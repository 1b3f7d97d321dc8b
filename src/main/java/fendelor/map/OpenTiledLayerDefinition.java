/*
 * Reads a key=value properties stream into the settings of a tiled map layer. Name must be present
 * and non-empty; tile size and zoom range get defaults when their keys are absent or blank.
 */
package fendelor.map;

import java.io.InputStream;

import shared.onyx.util.MyHashtable;

/**
 * properties.mf of a generic slippy-tile map folder or package (key=value):
 * Name, Url (template with {x} {y} {z}), TileSize (default 256), MinZoom, MaxZoom.
 */
public class OpenTiledLayerDefinition
{
	private String mName;
	private String mUrl;
	private int mTileSize = 256;
	private int mMinZoom;
	private int mMaxZoom;

	public void fill(InputStream in) throws Exception
	{
		MyHashtable p = new MyHashtable();
		p.load(in);
		mName = p.getString("Name");
		if (mName == null || mName.length() == 0)
			throw new Exception("properties.mf: Name missing");
		mUrl = p.getString("Url");
		// Defaults: tile size 256, zoom 0 to 18. A value that is not an integer makes parseInt
		// throw NumberFormatException out of fill.
		mTileSize = getInt(p, "TileSize", 256);
		mMinZoom = getInt(p, "MinZoom", 0);
		mMaxZoom = getInt(p, "MaxZoom", 18);
	}

	private static int getInt(MyHashtable p, String key, int def)
	{
		String v = p.getString(key);
		// Surrounding spaces are trimmed, and a blank value counts as missing.
		return v == null || v.trim().length() == 0 ? def : Integer.parseInt(v.trim());
	}

	public String getName()
	{
		return mName;
	}

	public String getUrl()
	{
		return mUrl;
	}

	public int getTileSize()
	{
		return mTileSize;
	}

	public int getMinZoom()
	{
		return mMinZoom;
	}

	public int getMaxZoom()
	{
		return mMaxZoom;
	}
}
