/*
 * Writes and reads a profile text file with two marked sections: NMS templates one per line, and
 * name=value property lines. store writes only the sections selected by flags. load switches mode
 * at each marker line. At the template marker it replaces all stored templates. It applies only
 * property values that differ from the current ones and whose type info has a nonzero group. Both
 * go through FileIo, which supplies the streams to process.
 */
package fendelor.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;

import shared.onyx.io.BufferedReader2;
import shared.onyx.io.FileIo;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.StringHelper;

import fendelor.nms.NMS;

public class ProfileStorage
{
	public static final int FLAG_PROPERTIES = 1;
	public static final int FLAG_NMS_TPL = 2;
	/**
	 * The bitwise union of the two flags, selecting both sections.
	 */
	public static final int FLAG_ALL = 3;
	private static String SECTION_PROPERTIES = "---properties---";
	private static String SECTION_NMS_TPL = "---nms-tpl---";

	public static void load(String src_file_name)
			throws Exception
	{
		new FileIo(src_file_name, Connector.READ)
		{
			protected void process(InputStream istream, OutputStream ostream, Object context) throws Exception
			{
				BufferedReader2 rd = new BufferedReader2(istream);
				// Mode 0 until the first marker, so lines before any marker are ignored.
				int mode = 0;
				while (true)
				{
					String line = rd.readLine();
					if (line == null)
						break;
					if (line.equals(SECTION_NMS_TPL))
					{
						mode = FLAG_NMS_TPL;
						// Templates are deleted as soon as the marker is read, so a template
						// section with no lines still clears them all.
						NMS.deleteAll(NMS.FLAG_TEMPLATE);
						continue;
					}
					if (line.equals(SECTION_PROPERTIES))
					{
						mode = FLAG_PROPERTIES;
						continue;
					}
					if (mode == FLAG_NMS_TPL)
					{
						NMS nms = new NMS(line);
						try
						{
							nms.save();
						}
						catch (Exception e)
						{
							// A template that fails to save is only printed, and the remaining
							// lines are still processed.
							e.printStackTrace();
						}
						continue;
					}
					if (mode == FLAG_PROPERTIES)
					{
						String[] parts = StringHelper.split(line, '=', 2);
						// Lines that do not split into a name and a value are skipped.
						if (parts != null && parts.length == 2)
						{
							String current_value = PropertyManagerMe.getInstance().getProperty(parts[0]);
							if (current_value == null || current_value.equals(parts[1]) == false)
							{
								PropertyTypeInfo type_info = PropertyManagerMe.getInstance().getPropertyTypeInfo(parts[0]);
								// getPropertyTypeInfo falls back to the default type info for
								// unregistered names, so whether those are applied depends on that
								// default's group id.
								if (type_info != null && type_info.mGroupId != 0)
									PropertyManagerMe.getInstance().setProperty(parts[0], parts[1]);
							}
						}
						continue;
					}
				}
			}

		}.process();
	}

	public static void store(String dst_file_name, final int flags)
			throws Exception
	{

		new FileIo(dst_file_name, Connector.READ_WRITE)
		{
			protected void process(InputStream istream, OutputStream ostream, Object context) throws Exception
			{
				PrintStream ps = new PrintStream(ostream);
				if ((flags & FLAG_NMS_TPL) > 0)
				{
					ps.println(SECTION_NMS_TPL);
					NMS[] nms = NMS.load();
					for (int i = 0; i < nms.length; i++)
					{
						if (nms[i].isTemplate())
							ps.println(nms[i].toString(true, false));
					}
				}
				if ((flags & FLAG_PROPERTIES) > 0)
				{
					// The mask has the low 24 bits set, and groups are matched with a bitwise AND,
					// so any property whose group id shares a bit in that range is exported.
					Enumeration<Object> en = PropertyManagerMe.getInstance().getProperties(16777215);
					if (en != null)
					{
						ps.println(SECTION_PROPERTIES);
						while (en.hasMoreElements())
						{
							String prop_name = (String) en.nextElement();
							String prop_value = PropertyManagerMe.getInstance().getProperty(prop_name);
							// Properties registered without a value have a null value and are left
							// out.
							if (prop_value != null)
								ps.println(prop_name + "=" + prop_value);
						}
					}
				}
			}

		}.process();
	}

}
