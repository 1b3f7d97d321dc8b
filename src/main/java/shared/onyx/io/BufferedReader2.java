package shared.onyx.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Line reader; a plain InputStream is read as UTF-8. readLine ends a line at "\n", "\r\n" or
 * "\r" and gives null at the end. readProperty reads ini-style lines.
 */
public class BufferedReader2 extends BufferedReader {
	public BufferedReader2(InputStream in) {
		super(new InputStreamReaderUtf8(in));
	}

	public BufferedReader2(Reader in) {
		super(in);
	}

	public BufferedReader2(Reader in, int size) {
		super(in, size);
	}

	/**
	 * The next non-blank line, trimmed: "[name]" gives {name}, "key=value" {key, value} (split at
	 * the first '='), any other line {line}; null at the end.
	 */
	public String[] readProperty() throws IOException {
		String line;
		do {
			line = readLine();
			if (line == null)
				return null;
			line = line.trim();
		} while (line.length() == 0);
		if (line.startsWith("[") && line.endsWith("]"))
			return new String[] { line.substring(1, line.length() - 1) };
		int i = line.indexOf('=');
		if (i < 0)
			return new String[] { line };
		return new String[] { line.substring(0, i), line.substring(i + 1) };
	}
}
