package shared.onyx.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Hashtable of texts with typed getters. As text (toString() and the String constructor) it is
 * "key=value;key=value" with '\' escaping '\', ';', '=' and '@'. load() reads "key=value" lines.
 * All access goes through get/put/keys, so subclasses may keep the entries elsewhere.
 */
public class MyHashtable extends Hashtable<Object, Object> {
	private static final long serialVersionUID = 1L;

	public MyHashtable() {
		super();
	}

	public MyHashtable(int initialCapacity) {
		super(initialCapacity);
	}

	/** Parses the text form (null or "" give an empty table). */
	public MyHashtable(String serialized) {
		super();
		if (serialized == null)
			return;
		StringBuffer key = new StringBuffer(), val = new StringBuffer();
		StringBuffer cur = key;
		for (int i = 0; i <= serialized.length(); i++) {
			char c = i < serialized.length() ? serialized.charAt(i) : ';';
			if (c == '\\' && i + 1 < serialized.length())
				cur.append(serialized.charAt(++i));
			else if (c == '=' && cur == key)
				cur = val;
			else if (c == ';') {
				if (key.length() > 0)
					put(key.toString(), val.toString());
				key.setLength(0);
				val.setLength(0);
				cur = key;
			} else
				cur.append(c);
		}
	}

	/** Reads "key=value" lines (UTF-8); blank lines and lines starting with '#' are skipped. */
	public void load(InputStream is) throws Exception {
		BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		String line;
		while ((line = r.readLine()) != null) {
			int i = line.indexOf('=');
			if (line.trim().startsWith("#") || i <= 0)
				continue;
			put(line.substring(0, i).trim(), line.substring(i + 1).trim());
		}
	}

	/** True if key is in the table (a key test, unlike Hashtable.contains). */
	public boolean contains(Object key) {
		return get(key) != null;
	}

	public boolean containsValue(Object value) {
		return super.contains(value);
	}

	/** The value as text, "" if missing. */
	public String getString(String key) {
		Object o = get(key);
		return o != null ? o.toString() : "";
	}

	/** The value, or an exception naming the missing key. */
	public String getThrow(String key) throws Exception {
		Object o = get(key);
		if (o == null)
			throw new Exception("Missing value \"" + key + "\"");
		return o.toString();
	}

	public int getIntThrow(String key) throws Exception {
		return Integer.parseInt(getThrow(key).trim());
	}

	/** 0 if missing or no number. */
	public int getInt(String key) {
		return (int) getLong(key);
	}

	public long getLong(String key) {
		try {
			return Long.parseLong(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** True only for "true" (any case). */
	public boolean getBool(String key) {
		return "true".equalsIgnoreCase(getString(key).trim());
	}

	private static void escape(StringBuffer sb, String s) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == ';' || c == '=' || c == '@')
				sb.append('\\');
			sb.append(c);
		}
	}

	public synchronized String toString() {
		StringBuffer sb = new StringBuffer();
		for (Enumeration<Object> e = keys(); e.hasMoreElements();) {
			Object k = e.nextElement();
			if (sb.length() > 0)
				sb.append(';');
			escape(sb, k.toString());
			sb.append('=');
			escape(sb, String.valueOf(get(k)));
		}
		return sb.toString();
	}
}
