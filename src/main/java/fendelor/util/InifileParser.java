/*
 * Reads an ISO-8859-1 text file into a table of named sections, each holding string key/value
 * pairs, and offers lookups that fall back to a default. The constructor opens the file through
 * FileIo, whose process callback passes the stream to fill. fill builds Sections anew from the
 * lines. Lines before the first bracketed header are ignored, and lines with no '=' after the
 * first character are dropped.
 */
package fendelor.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Hashtable;

import shared.onyx.io.BufferedReader2;
import shared.onyx.io.FileIo;

public class InifileParser
{
	/**
	 * Maps section name to IniSection; it stays null until fill has run.
	 */
	public Hashtable Sections;
	
	public static class IniSection
	{
		public String SectionName;
		public Hashtable Values;
		
		public IniSection(String SectionName)
		{
			this.SectionName = SectionName;
			this.Values = new Hashtable();
		}
		
		public String getValue(String key, String defaultValue)
		{
			String val = (String)Values.get(key);
			if (val == null)
				val = defaultValue;
			return val;
		}
		
		public int getValueInt(String key, int defaultValue)
		{
			String val = getValue(key, String.valueOf(defaultValue));
			// The default is turned into text and parsed back, so a missing key returns the
			// default unchanged, while a stored non-numeric value makes the parse throw
			// NumberFormatException.
			return Integer.valueOf(val).intValue();
		}
		
		public double getValueDouble(String key, double defaultValue)
		{
			String val = getValue(key, String.valueOf(defaultValue));
			return Double.valueOf(val).doubleValue();
		}
	}
	
	public InifileParser(String fileName)
			throws Exception
	{
		new FileIo(fileName)
		{
			protected void process(InputStream istream, OutputStream ostream, Object context) throws Exception
			{
				fill(istream);
			}
		}.process();
	}
	
	public IniSection getSection(String SectionName)
	{
		// Returns null for a name that never appeared as a header.
		return (IniSection)this.Sections.get(SectionName);
	}
	
	private void fill(InputStream istr)
			throws Exception
	{
		this.Sections = new Hashtable();
		BufferedReader2 rd = new BufferedReader2(new InputStreamReader(istr, "ISO-8859-1"));
		IniSection curSection = null;
		while (true)
		{
			String line = rd.readLine();
			if (line == null)
				break;
			line = line.trim();
			if (line.startsWith("[") && line.endsWith("]"))
			{
				// The brackets are cut off one at each end, so "[Main]" becomes "Main".
				String name = line.substring(1);
				name = name.substring(0, name.length() - 1);
				curSection = new IniSection(name);
				// A header seen twice replaces the earlier section with a new empty one, so pairs
				// read under the first copy are lost.
				this.Sections.put(curSection.SectionName, curSection);
				continue;
			}
			if (curSection != null)
			{
				int pos = line.indexOf('=');
				// pos > 0 drops lines that start with '='. Key and value are not trimmed on their
				// own, so "a = 1" stores key "a " with value " 1".
				if (pos > 0)
				{
					String propName = line.substring(0, pos);
					String propValue = line.substring(pos + 1);
					curSection.Values.put(propName, propValue);
				}
			}
		}
	}
}
