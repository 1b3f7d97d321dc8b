package shared.onyx.io;

import java.io.IOException;

/**
 * A file (e.g. a downloaded tile) is older than the version its map asks for.
 */
public class InvalidFileVersionException extends IOException {
	public InvalidFileVersionException(String msg) {
		super(msg);
	}
}
