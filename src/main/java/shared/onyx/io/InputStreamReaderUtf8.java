package shared.onyx.io;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads UTF-8 text; also converts between strings and their UTF-8 bytes.
 */
public class InputStreamReaderUtf8 extends InputStreamReader {
	public InputStreamReaderUtf8(InputStream in) {
		super(in, StandardCharsets.UTF_8);
	}

	public static String getStringUtf8(byte[] data) {
		return new String(data, StandardCharsets.UTF_8);
	}

	public static byte[] getBytesUtf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
