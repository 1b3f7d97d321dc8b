package shared.onyx.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.file.FileConnection;

/**
 * The stream FileDB hands out: a whole file of its own (open(FileConnection)), downloaded bytes
 * (open(byte[])) or a part of a package read from the package's shared stream
 * (open(boolean) then init). At most mLimit bytes are read; mByteCount counts the bytes taken
 * from mIs. Subclasses decrypt while reading.
 */
public class FileInputStream extends InputStream {
	public FileDBSem Sem;
	public FileConnection mFc;
	/** the content came from the network */
	public boolean mNet;
	protected InputStream mIs;
	protected int mByteCount;
	protected int mLimit;
	protected byte[] mByteArray;

	private boolean mShared;
	private boolean mHeld;
	private boolean mCloseable;

	public void open(FileConnection fc) throws IOException {
		mFc = fc;
		mByteArray = null;
		mIs = fc.openInputStream();
		mLimit = (int) Math.min(Integer.MAX_VALUE, fc.fileSize());
		mByteCount = 0;
	}

	public void open(byte[] data) {
		mFc = null;
		mByteArray = data;
		mIs = new ByteArrayInputStream(data);
		mLimit = data.length;
		mByteCount = 0;
	}

	/**
	 * Takes the shared stream of Sem; init gives the part to read.
	 * @param closeable close the shared stream too when this stream is closed
	 */
	public void open(boolean closeable) {
		if (!mHeld) {
			Sem.acquire();
			mHeld = true;
		}
		mCloseable = closeable;
		mFc = null;
		mByteArray = null;
		mIs = null;
		mLimit = 0;
		mByteCount = 0;
	}

	/** Reads size bytes of is from its current position on. */
	public void init(InputStream is, int size) {
		mIs = is;
		mLimit = size;
		mByteCount = 0;
		mShared = true;
	}

	public boolean isEmpty() {
		return mIs == null || mLimit <= 0;
	}

	public boolean hasByteArray() {
		return mByteArray != null;
	}

	/**
	 * The downloaded bytes, or the rest of the content as it is stored (read directly from
	 * mIs, mByteCount is left to the caller).
	 */
	public byte[] readFully() throws IOException {
		if (mByteArray != null)
			return mByteArray;
		byte[] b = new byte[Math.max(0, mLimit - mByteCount)];
		int pos = 0;
		while (pos < b.length) {
			int n = mIs.read(b, pos, b.length - pos);
			if (n < 0)
				throw new IOException("unexpected end of stream");
			pos += n;
		}
		return b;
	}

	public int read() throws IOException {
		if (mIs == null || mByteCount >= mLimit)
			return -1;
		int ret = mIs.read();
		if (ret != -1)
			mByteCount++;
		return ret;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if (mIs == null || mByteCount >= mLimit)
			return -1;
		int n = mIs.read(b, off, Math.min(len, mLimit - mByteCount));
		if (n > 0)
			mByteCount += n;
		return n;
	}

	public int available() throws IOException {
		return mIs == null ? 0 : Math.min(mLimit - mByteCount, mIs.available());
	}

	/**
	 * Own streams are closed. A package part gives the shared stream back, which then stands
	 * mByteCount bytes further on (and is closed too in closeable mode). Closing twice is harmless.
	 */
	public void close() throws IOException {
		try {
			if (mShared) {
				Sem.mCurAdr += mByteCount;
			} else if (mIs != null) {
				mIs.close();
				if (mFc != null)
					mFc.close();
			}
			if (mHeld && mCloseable)
				Sem.close();
		} finally {
			mIs = null;
			mFc = null;
			mShared = false;
			mCloseable = false;
			mLimit = 0;
			if (mHeld) {
				mHeld = false;
				Sem.release();
			}
		}
	}
}
