package fendelor.util;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import shared.onyx.io.BufferedReader2;
import shared.onyx.util.MyHashtable;

/**
 * Generic access to a set of key/value pairs in sections.
 * A section ends with a new section or EOF; "--end--" lines are skipped.
 */
public class MyInifile 
{
	/**
	 * Maps each section name to a MyHashtableKeepOrder, so the keys in a section keep their file
	 * order.
	 */
	MyHashtable mSections = new MyHashtable();

	public MyInifile(InputStream is) throws Exception
	{
		load(new BufferedReader2(is));
	}
	
	public MyInifile(String file_name) throws Exception
	{
		if (file_name == null)
			throw new IllegalArgumentException("load(file_name) - file_name==null!");
			
		// The connection and stream are closed in finally even when loading fails.
		FileConnection fc = (FileConnection)Connector.open(file_name, Connector.READ);
		if (!fc.exists())
			throw new RuntimeException("MyInifile(\"" + file_name + "\") does not exist!");

		InputStream is = null;
		try
		{
			is = fc.openInputStream();
			load(new BufferedReader2(is));
		} catch (Exception e) {
			throw e;
		} finally {
			if(is != null)
				is.close();
			if(fc != null)
				fc.close();
		}
	}

	public MyInifile(BufferedReader2 reader) throws Exception
	{
		load(reader);
	}

	private void load(BufferedReader2 reader) throws Exception
	{
		// Pairs before any header belong to the "global" section.
		String section_name = "global";
		MyHashtable section_hash = null;
		while (true)
		{
			String[] parts = reader.readProperty();
			if (parts == null)
				break;

			// New section starts?
			if (parts.length == 1) {
				// Skip "--end--" markers
				if(parts[0].startsWith("--end--")) {
					// An "--end--" line leaves the current section unchanged, so later pairs still
					// go into it.
					continue;
				}
				section_name = parts[0];
				// The table is created only at the first pair, so a header with no pairs never
				// appears in mSections.
				section_hash = null;
				continue;
			}

			// Allocate section-hash, if necessary:
			if (section_hash == null)
			{
				section_hash = new MyHashtableKeepOrder();
				// A repeated section name gets a new table that replaces the earlier one.
				mSections.put(section_name, section_hash);
			}

			// Add key/value-pair:
			section_hash.put(parts[0], parts[1]);
		}
	}

	/**
	 * Get a Hash-table of key/value pairs for the specified section
	 * @param section_name
	 * @return
	 */
	public MyHashtable getSection(String section_name)
	{
		MyHashtableKeepOrder ret = (MyHashtableKeepOrder)mSections.get(section_name);
		// Null for an unknown section or for a header that had no pairs.
		return ret;
	}

	public String getString(String section_name, String value_name)
	{
		MyHashtable section = getSection(section_name);
		return (section != null ? (String) section.get(value_name) : null);
	}
}
