package shared.onyx.util;

/**
 * String, hex and path helpers. An instance replaces named "#nnnn" placeholders through an
 * overridable {@link #getVariable(String)}.
 */
public class StringHelper {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public StringHelper() {
	}

	/** Value for the placeholder name (e.g. "#0136"), or null to keep it. */
	public String getVariable(String name) {
		return null;
	}

	/** Replaces each '#' followed by 4 digits whose getVariable() is not null. */
	public String replaceVariables(String text) {
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == '#' && i + 5 <= text.length() && isDigits(text, i + 1, i + 5)) {
				String v = getVariable(text.substring(i, i + 5));
				if (v != null) {
					sb.append(v);
					i += 5;
					continue;
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	private static boolean isDigits(String s, int from, int to) {
		for (int i = from; i < to; i++)
			if (!Character.isDigit(s.charAt(i)))
				return false;
		return true;
	}

	/** Replaces the successive '@' of text with params[0], params[1], ...; '@' beyond them stay. */
	public static String replaceVariables(String text, String[] params) {
		if (text == null || params == null)
			return text;
		StringBuffer sb = new StringBuffer(text.length() + 16);
		int p = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '@' && p < params.length)
				sb.append(params[p++]);
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Splits at separator into at most max parts (the last keeps the rest); empty parts are kept:
	 * split("a;;b", ';', 9) gives {"a", "", "b"}.
	 */
	public static String[] split(String str, int separator, int max) {
		VectorNS<String> parts = new VectorNS<String>();
		int start = 0;
		while (parts.size() < max - 1) {
			int i = str.indexOf(separator, start);
			if (i < 0)
				break;
			parts.addElement(str.substring(start, i));
			start = i + 1;
		}
		parts.addElement(str.substring(start));
		return parts.toArray(new String[parts.size()]);
	}

	/** Splits at the first separator only: one part if there is none, else two. */
	public static String[] split2(String str, char separator) {
		return split(str, separator, 2);
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Compares the first n bytes of a and b. */
	public static boolean equals(byte[] a, byte[] b, int n) {
		return equals(a, 0, b, 0, n);
	}

	public static boolean equals(byte[] a, int offA, byte[] b, int offB, int n) {
		if (a == null || b == null || a.length < offA + n || b.length < offB + n)
			return false;
		for (int i = 0; i < n; i++)
			if (a[offA + i] != b[offB + i])
				return false;
		return true;
	}

	/** Same strings in the same order; two nulls are equal. */
	public static boolean equals(String[] a, String[] b) {
		return java.util.Arrays.equals(a, b);
	}

	/** Upper case hex, two digits a byte. */
	public static String bytes2hex(byte[] data) {
		StringBuffer sb = new StringBuffer(data.length * 2);
		for (byte b : data)
			sb.append(HEX[(b >> 4) & 15]).append(HEX[b & 15]);
		return sb.toString();
	}

	public static byte[] hex2bytes(String hex) {
		byte[] ret = new byte[hex.length() / 2];
		for (int i = 0; i < ret.length; i++)
			ret[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return ret;
	}

	/** Hex text (up to 8 digits, e.g. "FF00FF00") as int. */
	public static int hex2int(String hex) {
		return (int) Long.parseLong(hex, 16);
	}

	/** Integer value of s, 0 if s is no number. */
	public static int str2int(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static String replaceCharWithString(String str, char c, String replacement) {
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch == c)
				sb.append(replacement);
			else
				sb.append(ch);
		}
		return sb.toString();
	}

	/** path with one '/' at its end. */
	public static String ensureSlashAtTheEnd(String path) {
		return path.endsWith("/") ? path : path + "/";
	}

	/** dir and name joined with exactly one '/'. */
	public static String combinePath(String dir, String name) {
		if (isNullOrEmpty(dir))
			return name;
		return ensureSlashAtTheEnd(dir) + (name.startsWith("/") ? name.substring(1) : name);
	}

	/** "file:///sdcard/a" gives "/sdcard/a"; other texts stay. */
	public static String removeFileUrlPrefix(String url) {
		if (url != null && url.startsWith("file://")) {
			url = url.substring(7);
			if (!url.startsWith("/"))
				url = "/" + url;
		}
		return url;
	}

	/** The non-empty ones of a and b, joined by separator. */
	public static String concatStrings2(String a, String b, String separator) {
		if (isNullOrEmpty(a))
			return b != null ? b : "";
		if (isNullOrEmpty(b))
			return a;
		return a + separator + b;
	}

	public static String[] concatArray(String[] a, String[] b) {
		String[] ret = new String[a.length + b.length];
		System.arraycopy(a, 0, ret, 0, a.length);
		System.arraycopy(b, 0, ret, a.length, b.length);
		return ret;
	}

	/** value with the given number of decimals, e.g. (2.345, 1) gives "2.3". */
	public static String formatDouble(double value, int decimals) {
		long f = 1;
		for (int i = 0; i < decimals; i++)
			f *= 10;
		long v = Math.round(Math.abs(value) * f);
		StringBuffer sb = new StringBuffer();
		if (value < 0 && v != 0)
			sb.append('-');
		sb.append(v / f);
		if (decimals > 0) {
			String d = Long.toString(v % f + f);
			sb.append('.').append(d.substring(1));
		}
		return sb.toString();
	}

	/** Seconds as "h:mm h" or, below an hour, "m min"; 3720 s gives "1:02 h". */
	public static String formatTimeSpanMinutes(double seconds) {
		int min = (int) Math.round(seconds / 60);
		if (min < 60)
			return min + " min";
		int m = min % 60;
		return (min / 60) + ":" + (m < 10 ? "0" : "") + m + " h";
	}

	/**
	 * A file name from free text: words start upper case and are joined, other characters than
	 * letters and digits dropped; "my new sound!" gives "MyNewSound".
	 */
	public static String createFileNameFromStringCamelcased(String text) {
		StringBuffer sb = new StringBuffer();
		boolean upper = true;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isLetterOrDigit(c) && c < 128) {
				sb.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			} else
				upper = true;
		}
		return sb.toString();
	}
}
