package shared.onyx.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Downloads over HTTP, telling the progress to one listener (the map screen for net maps).
 * Setting mBreak aborts the running download; each download starts with it cleared.
 */
public class HttpConnectionEx {
	public static HttpConnectionEx mInstance;
	public static volatile boolean mBreak;

	private ProgressListener mProgressListener;

	public static synchronized HttpConnectionEx getInstance() {
		if (mInstance == null)
			mInstance = new HttpConnectionEx();
		return mInstance;
	}

	public void setProgressListener(ProgressListener listener) {
		mProgressListener = listener;
	}

	/**
	 * GETs url.
	 * @return the body, or null when the server answers 404 (then err gets the code)
	 * @throws IOException on any other status, a network error, or mBreak
	 */
	public byte[] download(String url, IoErrorInfo err) throws IOException {
		mBreak = false;
		HttpConnection c = (HttpConnection) Connector.open(url, Connector.READ, true);
		try {
			c.setRequestMethod(HttpConnection.GET);
			int rc = c.getResponseCode();
			if (err != null)
				err.mHttpErrorCode = rc == HttpConnection.HTTP_OK ? 0 : rc;
			if (rc == 404)
				return null;
			if (rc != HttpConnection.HTTP_OK)
				throw new IOException("HTTP response code: " + rc + " (" + url + ")");
			return read(c.openInputStream(), c.getLength());
		} finally {
			c.close();
		}
	}

	private byte[] read(InputStream is, long length) throws IOException {
		ProgressListener pl = mProgressListener;
		AdditionalProgressData data = new AdditionalProgressData();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(length > 0 ? (int) length : 4096);
		byte[] buf = new byte[8192];
		long start = System.currentTimeMillis();
		int n;
		try {
			while ((n = is.read(buf)) != -1) {
				if (mBreak)
					throw new IOException("download canceled");
				bos.write(buf, 0, n);
				if (pl != null && length > 0) {
					long ms = Math.max(1, System.currentTimeMillis() - start);
					data.mTenthPercent = (int) (1000L * bos.size() / length);
					data.mDownloadSpeed = (int) (bos.size() / ms);
					pl.onStatusChanged(data.mTenthPercent / 10, data);
				}
			}
		} finally {
			is.close();
		}
		if (pl != null)
			pl.onStatusChanged(100, data);
		return bos.toByteArray();
	}
}
