package shared.onyx.util;

/** Splits a string into tokens (as java.util.StringTokenizer; default delimiters are white space). */
public class StringTokenizer extends java.util.StringTokenizer {
	public StringTokenizer(String str) {
		super(str);
	}

	public StringTokenizer(String str, String delims) {
		super(str, delims);
	}

	public StringTokenizer(String str, String delims, boolean returnDelims) {
		super(str, delims, returnDelims);
	}
}
