package fendelor.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.file.FileConnection;

import onyx.platform.Platform;

import shared.onyx.io.FileIo;
import shared.onyx.lang.StringTable;
import shared.onyx.util.MyHashtable;
import shared.onyx.util.WmException;

/**
 * Base for objects described by key=value property data; this level handles only MapPath, which
 * subclasses extend through load and toString.
 */
public abstract class LoadableObject
{
	public static final String MAP_PATH = "MapPath";
	private static final int MAP_DESCRIPTOR_SIZE = 20;
	protected String mMapPath; //Path to .map file

	public abstract String getName();

	/**
	 * Sets the map path, corrected by the platform.
	 * @param filename
	 */
	public void setMapPath(String filename)
	{
		mMapPath = Platform.Instance.correctPath(filename);
	}

	/**
	 * Loads the content of this object from the specified properties
	 * @param full
	 * @param properties
	 * @param dbg_file_name
	 * @throws Exception
	 */
	protected void load(boolean full, MyHashtable properties, String dbg_file_name) throws Exception
	{
		try
		{
			// Load the map path from the hash table.
			String map_path = properties.getString(MAP_PATH);
			// A map path already set is kept; the stored one only fills an empty path. Any
			// RuntimeException here is rethrown as a checked Exception naming the file.
			if (map_path.length() > 0 && (mMapPath == null || mMapPath.length() == 0))
				setMapPath(map_path);
		}
		catch (RuntimeException ex)
		{
			throw new Exception("LoadableObject(\"" + dbg_file_name + "\") " + ex.getMessage());
		}
	}

	public void transferValues(LoadableObject lo)
	{
		setMapPath(lo.mMapPath);
	}

	/**
	 * Loads the content of this object from the specified stream
	 * @param full
	 * @param dis
	 * @throws Exception
	 */
	public void load(boolean full, InputStream dis, String dbg_file_name) throws Exception
	{
		MyHashtable properties = new MyHashtable(MAP_DESCRIPTOR_SIZE);
		properties.load(dis);
		load(full, properties, dbg_file_name);
	}

	/**
	 * Loads the content of this object from the specified file
	 * @param full
	 * @param fc
	 * @throws Exception
	 */
	public void load(boolean full, FileConnection fc) throws Exception
	{
		if (fc == null)
			throw new WmException(StringTable.mError_0112); // Panic, file connection is null !
		String file_name = fc.getURL();
		if (fc.exists() == false)
			throw new WmException(StringTable.mError_0113, file_name);

		// The stream is always closed. Errors inside the try, including mError_0114, reach the
		// caller wrapped as mError_0115 with the original message.
		InputStream is = null;
		try
		{
			is = fc.openInputStream();
			if (is == null)
				throw new WmException(StringTable.mError_0114, file_name);

			load(full, is, file_name);
		}
		catch (Exception e)
		{
			throw new WmException(StringTable.mError_0115 + e.getMessage(), file_name);
		}
		finally
		{
			if (is != null)
			{
				is.close();
			}
		}

		String mapPath;
		// The connection's own location replaces any MapPath read from the data. When the path has
		// no '.', the file name is appended: path "/SDCard/maps/" and name "a.map" give
		// "/SDCard/maps/a.map".
		if (fc.getPath().indexOf('.') >= 0)
			mapPath = fc.getPath();
		else
			mapPath = fc.getPath() + fc.getName();

		if (mapPath.startsWith("/")) // Already path from root?
			mapPath = "file://" + mapPath;
		else // must correct the path to be relative from root:
			mapPath = "file:///" + mapPath;
		setMapPath(mapPath);
	}

	/**
	 * Loads the content of this object from the file with the specified name
	 * @param full
	 * @param file_name
	 * @throws Exception
	 */
	public void load(boolean full, String file_name) throws Exception
	{
		if (file_name == null)
			throw new WmException(StringTable.mError_0116);
		load(full, FileIo.getFileData(file_name), file_name);
	}

	/**
	 * Loads the content of this object from the specified data array
	 * @param full
	 * @param data
	 * @throws Exception
	 */
	public void load(boolean full, byte[] data, String dbg_file_name) throws Exception
	{
		load(full, new ByteArrayInputStream(data), dbg_file_name);
	}

	public String toString(boolean full)
	{
		// Written in the same key=value form that load reads back; a null path is written as
		// "MapPath=null".
		return MAP_PATH + "=" + mMapPath + "\n";
	}

	public byte[] getBytes(boolean full)
	{
		byte[] bytes;
		try
		{
			// Falls back to the platform default encoding if ISO8859_1 is unsupported.
			bytes = toString(full).getBytes("ISO8859_1");
		}
		catch (Exception _e)
		{
			bytes = toString(full).getBytes();
		}
		return bytes;
	}

	/**
	 * Keys are lower-cased names, so names differing only in case collide and the later element
	 * wins; null elements are skipped and a null array gives null.
	 */
	public static Hashtable array2hash(LoadableObject[] array)
	{
		Hashtable ret;
		if (array == null)
			ret = null;
		else
		{
			ret = new Hashtable();
			for (int i = 0; i < array.length; i++)
				if (array[i] != null)
					ret.put(array[i].getName().toLowerCase(), array[i]);
		}
		return ret;
	}
}
