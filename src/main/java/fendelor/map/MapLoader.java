package fendelor.map;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import shared.onyx.io.FileIo;
import shared.onyx.io.NetContentLoader;
import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;

import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;

/**
 * Net maps: the catalogue of the content server (properties.pk in the net folder, see
 * NetContentLoader) and the local folder the net maps are mirrored to ("&lt;name&gt;/atlas.mf").
 */
public class MapLoader
{
	public static final int ATLASES = 1;
	public static final int MAPS = 2;

	/** One entry of the catalogue. */
	public static class MapEntry
	{
		/** The folder of the map below getLocalMapPath(). */
		public String mFile;
		/** Its descriptor in the catalogue ("/maps/x/atlas.mf"). */
		public String mDescriptor;

		public MapEntry(String file, String descriptor)
		{
			mFile = file;
			mDescriptor = descriptor;
		}
	}

	public static String getLocalMapPath() throws Exception
	{
		return FileIo.combinePath(NetContentLoader.getInstance().getLocalBasePath(), "maps");
	}

	/** True when the catalogue has been fetched. */
	public static boolean hasMapProperties()
	{
		try
		{
			return FileIo.existsDirect(NetContentLoader.getInstance().getPropertiesPkFileFullPath(false));
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * The maps of the catalogue.
	 * @param flags ATLASES and/or MAPS
	 */
	public static MapEntry[] getMapNames(int flags) throws Exception
	{
		String pk = NetContentLoader.getInstance().getPropertiesPkFileFullPath(true);
		Vector<String> lines = FileIo.file2LinesFromEnd(pk + "/@files", -1);
		Vector<MapEntry> ret = new Vector<MapEntry>();
		// line 0 is the header of the list
		for (int i = 1; i < lines.size(); i++)
		{
			String file = lines.elementAt(i).trim();
			String suffix = (flags & ATLASES) != 0 && file.endsWith("/atlas.mf") ? "/atlas.mf"
					: (flags & MAPS) != 0 && file.endsWith("/map.mf") ? "/map.mf" : null;
			if (suffix == null)
				continue;
			String name = file.substring(file.startsWith("/") ? 1 : 0, file.length() - suffix.length());
			if (name.startsWith("maps/"))
				name = name.substring(5);
			ret.addElement(new MapEntry(name, file));
		}
		return ret.toArray(new MapEntry[ret.size()]);
	}

	/**
	 * Fetches the catalogue on a worker thread, then shows next (a Displayable) or runs it (a
	 * Runnable); a failure is shown instead.
	 */
	public static void loadNetMaps(final Object next, final Object onError)
	{
		new Thread("loadNetMaps")
		{
			public void run()
			{
				try
				{
					NetContentLoader.getInstance().updatePropertiesOnline();
					NetMapDescriptors.initStatic();
					if (next instanceof Displayable)
						GuiMaster.getDefaultDisplay().setCurrent((Displayable) next);
					else if (next instanceof Runnable)
						((Runnable) next).run();
				}
				catch (Exception e)
				{
					Log.logErrorNoUi("loadNetMaps", e);
					if (onError instanceof Runnable)
						((Runnable) onError).run();
					else
						AlertBox.showInfo(StringTable.mMapDownl, StringTable.mMapDownlErrNoNetwork);
				}
			}
		}.start();
	}
}
