/*
 * Passes each read, skip, available and close on to the stream last given to setForwardTo, so the
 * source can be swapped between reads while callers keep the same InputStream.
 */
package shared.onyx.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that reads from another one, which can be exchanged while reading.
 */
public class InputStreamForwarder extends InputStream {
	/**
	 * Must be set before the first call; every method uses it directly, without a null check.
	 */
	protected InputStream mInputStream;

	public void setForwardTo(InputStream is) {
		mInputStream = is;
	}

	public int read() throws IOException {
		return mInputStream.read();
	}

	public int read(byte[] b, int off, int len) throws IOException {
		return mInputStream.read(b, off, len);
	}

	public long skip(long n) throws IOException {
		return mInputStream.skip(n);
	}

	public int available() throws IOException {
		return mInputStream.available();
	}

	public void close() throws IOException {
		mInputStream.close();
	}
}
