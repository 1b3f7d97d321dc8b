/*
 * Builds the list of downloadable places databases from an index file. The index is downloaded
 * afresh from the content loader's base path and read as a key/value table. The table is walked as
 * item0, item1 and so on until an entry without a name. Each entry's URL is joined onto a fixed
 * server base and its path onto the application directory, and entries whose path contains a ".."
 * segment are skipped.
 */
package fendelor.plugins.Download;

import java.io.ByteArrayInputStream;

import shared.onyx.io.FileIo;
import shared.onyx.io.NetContentLoader;
import shared.onyx.util.MyHashtable;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;

public class LocationDbProvider implements IDownloadableItemProvider
{
	private String mName;
	
	public LocationDbProvider(String name)
	{
		mName = name;
	}

	
	@Override
	public String getName()
	{
		return mName;
	}

	
	public IDownloadableItem[] getDownloadableItems() throws Exception
	{
		String applicationPath;
		MyHashtable item_table;
		
		try {
			// Any failure while fetching or parsing the index returns null, which the dialog
			// treats as no list.
			applicationPath = Application.getInstance().getDirectory("app");

			String locationdbPath = FileIo.combinePath(NetContentLoader.getInstance().getLocalBasePath(), "locationdb");
			String locationdbIndexMfPath = FileIo.combinePath(locationdbPath, "index2.mf");
			byte[] data = NetContentLoader.getInstance().downloadFileForceDownload(locationdbIndexMfPath);
			item_table = new MyHashtable();
			item_table.load(new ByteArrayInputStream(data));			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		String urlServerLocationDB = "http://downloads.example/net/locationdb";
	
		// Liste der Items aufbauen

		VectorNS list = new VectorNS();
		IDownloadableItem[] items;
		
		// An empty table also yields null rather than an empty array.
		if (item_table != null && item_table.size() > 0) {
						
			for (int idx = 0; ; idx++) {
				
				boolean ok = true;
				
				String key = "item" + idx;
				
				String name = item_table.getString(key + ".name");
				String desc = item_table.getString(key + ".desc");
				String relative_url = item_table.getString(key + ".url");				
				String relative_path = item_table.getString(key + ".path");				
				long file_size = item_table.getLong(key + ".length");
				
				String local_absolute_url = FileIo.combinePath(urlServerLocationDB, relative_url);
				
				String local_absolute_path = FileIo.combinePath(applicationPath, relative_path);					
				
				// The first empty name ends the list; a skipped ".." entry does not end it, so the
				// items after it still load.
				if (name.length() > 0) {
					if (!hasParentSegment(relative_path)) {
						LocationDBItem item = new LocationDBItem(name, desc, local_absolute_url, local_absolute_path, file_size);
						list.addElement(item);
					}
				} else {
					ok = false;
				}
				
				if (!ok) break;
			}		
						
			items = new IDownloadableItem[list.size()];
			list.copyInto(items);
			
		} else items = null;
		
		return items;
	}


	/**
	 * Splits the path at '/' and '\' and checks whether any segment is exactly "..": "maps/../x"
	 * and "a/.." give true, while "..a/b" gives false. Testing i == len first closes the last
	 * segment without reading past the end of the string.
	 */
	private static boolean hasParentSegment(String path)
	{
		if (path == null) {
			return false;
		}
		int start = 0;
		int len = path.length();
		for (int i = 0; i <= len; i++) {
			if (i == len || path.charAt(i) == '/' || path.charAt(i) == '\\') {
				if (i - start == 2 && path.charAt(start) == '.' && path.charAt(start + 1) == '.') {
					return true;
				}
				start = i + 1;
			}
		}
		return false;
	}

}
