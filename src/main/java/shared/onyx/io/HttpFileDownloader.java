package shared.onyx.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

/**
 * Downloads a URL into a local file, calling onProgress after each block. With
 * enableWriteToTempFileAndRenameWhenFinished the data goes to "&lt;file&gt;.tmp" first, so the file
 * appears only when complete.
 */
public class HttpFileDownloader {
	private String mUrl;
	private String mLocalPath;
	private boolean mOverwrite;
	private boolean mUseTempFile;
	private volatile boolean mStop;
	private long mStartTime;
	private long mTotal;

	/**
	 * @param overwrite replace an existing file (otherwise an existing file is kept and nothing is
	 *            downloaded)
	 */
	public HttpFileDownloader(String url, String localPath, boolean overwrite) {
		mUrl = url;
		mLocalPath = localPath;
		mOverwrite = overwrite;
	}

	public HttpFileDownloader enableWriteToTempFileAndRenameWhenFinished() {
		mUseTempFile = true;
		return this;
	}

	/**
	 * @return true to stop the download
	 */
	protected boolean onProgress(long bytesProcessed, long totalBytesProcessed) {
		return false;
	}

	/** Bytes per second since the start. */
	public double getDownloadSpeed() {
		long ms = System.currentTimeMillis() - mStartTime;
		return ms <= 0 ? 0 : mTotal * 1000.0 / ms;
	}

	public void stopDownload() {
		mStop = true;
	}

	/** Downloads; a stopped or failed download leaves no (partial) file behind. */
	public void process() throws Exception {
		if (!mOverwrite && FileIo.existsDirect(mLocalPath))
			return;
		mStop = false;
		mTotal = 0;
		mStartTime = System.currentTimeMillis();
		String target = mUseTempFile ? mLocalPath + ".tmp" : mLocalPath;
		HttpConnection c = (HttpConnection) Connector.open(mUrl, Connector.READ, true);
		boolean ok = false;
		try {
			int rc = c.getResponseCode();
			if (rc != HttpConnection.HTTP_OK)
				throw new IOException("HTTP response code: " + rc + " (" + mUrl + ")");
			final InputStream is = c.openInputStream();
			try {
				new FileIo(target, Connector.READ_WRITE) {
					protected void process(InputStream i, OutputStream os, Object context) throws Exception {
						byte[] buf = new byte[16384];
						int n;
						while ((n = is.read(buf)) != -1) {
							os.write(buf, 0, n);
							mTotal += n;
							if (onProgress(n, mTotal) || mStop)
								throw new IOException("download stopped");
						}
					}
				}.process();
			} finally {
				is.close();
			}
			if (mUseTempFile) {
				FileIo.deleteNoError(mLocalPath);
				FileConnection fc = (FileConnection) Connector.open(target, Connector.READ_WRITE);
				try {
					fc.rename(FileIo.getFileFromPath(mLocalPath));
				} finally {
					fc.close();
				}
			}
			ok = true;
		} finally {
			c.close();
			if (!ok)
				FileIo.deleteNoError(target);
		}
	}
}
