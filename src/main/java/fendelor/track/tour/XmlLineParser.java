package fendelor.track.tour;

import java.util.Hashtable;

/**
 * A small XML/HTML tokenizer fed line by line: load(line) reports start tags (with their
 * attributes), end tags and text to the on* hooks. A tag may go on over several lines; comments,
 * declarations and processing instructions are skipped; {@code <a/>} gives start and end.
 * Attributes without value get their name as value.
 */
public class XmlLineParser
{
	/** unfinished tag or comment carried to the next line, null if none */
	private StringBuilder mPending;

	protected void onStartTag(String tagname, Hashtable tag) throws Exception
	{
	}

	protected void onEndTag(String tagname) throws Exception
	{
	}

	protected void onTextFound(String txt) throws Exception
	{
	}

	public void load(String line) throws Exception
	{
		int i = 0;
		int n = line.length();
		if (mPending != null)
		{
			boolean comment = mPending.toString().startsWith("!--");
			int e = comment ? line.indexOf("-->") : line.indexOf('>');
			if (e < 0)
			{
				mPending.append(' ').append(line);
				return;
			}
			mPending.append(' ').append(line, 0, e);
			String t = mPending.toString();
			mPending = null;
			tag(t);
			i = e + (comment ? 3 : 1);
		}
		while (i < n)
		{
			int lt = line.indexOf('<', i);
			if (lt < 0)
			{
				onTextFound(line.substring(i));
				return;
			}
			if (lt > i)
				onTextFound(line.substring(i, lt));
			boolean comment = line.startsWith("<!--", lt);
			int gt = comment ? line.indexOf("-->", lt + 4) : line.indexOf('>', lt);
			if (gt < 0)
			{
				mPending = new StringBuilder(line.substring(lt + 1));
				return;
			}
			tag(line.substring(lt + 1, gt));
			i = gt + (comment ? 3 : 1);
		}
	}

	private void tag(String t) throws Exception
	{
		if (t.startsWith("!") || t.startsWith("?"))
			return;
		if (t.startsWith("/"))
		{
			onEndTag(t.substring(1).trim().toLowerCase());
			return;
		}
		boolean empty = t.endsWith("/");
		if (empty)
			t = t.substring(0, t.length() - 1);
		int n = t.length();
		int i = 0;
		while (i < n && !Character.isWhitespace(t.charAt(i)))
			i++;
		String name = t.substring(0, i).toLowerCase();
		Hashtable<String, String> attrs = new Hashtable<String, String>();
		while (i < n)
		{
			while (i < n && Character.isWhitespace(t.charAt(i)))
				i++;
			int s = i;
			while (i < n && t.charAt(i) != '=' && !Character.isWhitespace(t.charAt(i)))
				i++;
			if (s == i)
				break;
			String key = t.substring(s, i).toLowerCase();
			while (i < n && Character.isWhitespace(t.charAt(i)))
				i++;
			String value = key;
			if (i < n && t.charAt(i) == '=')
			{
				i++;
				while (i < n && Character.isWhitespace(t.charAt(i)))
					i++;
				char q = i < n ? t.charAt(i) : ' ';
				if (q == '"' || q == '\'')
				{
					int e = t.indexOf(q, i + 1);
					if (e < 0)
						e = n;
					value = t.substring(i + 1, e);
					i = e + 1;
				}
				else
				{
					s = i;
					while (i < n && !Character.isWhitespace(t.charAt(i)))
						i++;
					value = t.substring(s, i);
				}
			}
			attrs.put(key, value);
		}
		onStartTag(name, attrs);
		if (empty)
			onEndTag(name);
	}
}
