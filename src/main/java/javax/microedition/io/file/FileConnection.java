package javax.microedition.io.file;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.StreamConnection;

/**
 * A file or directory of the device's file system, named by a "file://" URL or a local path.
 * Directory names and URLs end with '/'. The input streams seek in the file, so mark/reset and
 * skip are cheap (FileDB marks byte 0 of a package and resets to reach any address).
 */
public class FileConnection implements StreamConnection
{
	public static final String FILE_PREFIX = "file://";

	private File mFile;

	/**
	 * @param localPath a local path or a file URL
	 */
	public FileConnection(String localPath, boolean unused)
	{
		mFile = new File(PathHelper.toLocalPath(localPath));
	}

	/** "/sdcard/a.txt" gives "file:///sdcard/a.txt"; a file URL stays as it is. */
	public static String toFileUrl(String path)
	{
		return path.startsWith(FILE_PREFIX) ? path : FILE_PREFIX + path;
	}

	public boolean exists()
	{
		return mFile.exists();
	}

	public boolean isDirectory()
	{
		return mFile.isDirectory();
	}

	/** The size in bytes, 0 for a missing file. */
	public long fileSize()
	{
		return mFile.length();
	}

	/** The name without its folder; a directory's ends with '/'. */
	public String getName()
	{
		return mFile.getName() + (mFile.isDirectory() ? "/" : "");
	}

	/** The folder holding the file, with a '/' at both ends, e.g. "/sdcard/maps/". */
	public String getPath()
	{
		String p = mFile.getAbsoluteFile().getParent();
		if (p == null)
			return "/";
		return p.endsWith("/") ? p : p + "/";
	}

	public String getURL()
	{
		return FILE_PREFIX + getPath() + getName();
	}

	public void create() throws IOException
	{
		if (!mFile.createNewFile())
			throw new IOException("create failed: " + mFile);
	}

	public void mkdir() throws IOException
	{
		if (!mFile.mkdirs() && !mFile.isDirectory())
			throw new IOException("mkdir failed: " + mFile);
	}

	public void delete() throws IOException
	{
		if (!mFile.delete())
			throw new IOException("delete failed: " + mFile);
	}

	/**
	 * Renames within the same folder; the connection then names the new file. Fails when a file
	 * of the new name exists.
	 */
	public void rename(String newName) throws IOException
	{
		File to = new File(mFile.getAbsoluteFile().getParentFile(), newName);
		if (to.exists() || !mFile.renameTo(to))
			throw new IOException("rename failed: " + mFile + " to " + newName);
		mFile = to;
	}

	/**
	 * The names in this directory matching filter ('*' any text), sorted; directories end with
	 * '/'. Hidden names (leading '.') only with includeHidden.
	 */
	public Enumeration list(String filter, boolean includeHidden) throws IOException
	{
		String[] names = mFile.list();
		if (names == null)
			throw new IOException("not a directory: " + mFile);
		java.util.Arrays.sort(names);
		String regex = filter.replace(".", "\\.").replace("?", ".").replace("*", ".*");
		Vector ret = new Vector();
		for (String n : names)
		{
			if ((includeHidden || !n.startsWith(".")) && n.matches(regex))
				ret.addElement(new File(mFile, n).isDirectory() ? n + "/" : n);
		}
		return ret.elements();
	}

	public InputStream openInputStream() throws IOException
	{
		return new RandomAccessInputStream(mFile);
	}

	public DataInputStream openDataInputStream() throws IOException
	{
		return new DataInputStream(openInputStream());
	}

	/** Writes from the start, replacing the content. */
	public OutputStream openOutputStream() throws IOException
	{
		return new FileOutputStream(mFile);
	}

	/** Writes from byteOffset on; at the end of the file this appends. */
	public OutputStream openOutputStream(long byteOffset) throws IOException
	{
		if (byteOffset >= mFile.length())
			return new FileOutputStream(mFile, true);
		final RandomAccessFile raf = new RandomAccessFile(mFile, "rw");
		raf.seek(byteOffset);
		return new OutputStream()
		{
			public void write(int b) throws IOException
			{
				raf.write(b);
			}

			public void write(byte[] b, int off, int len) throws IOException
			{
				raf.write(b, off, len);
			}

			public void close() throws IOException
			{
				raf.close();
			}
		};
	}

	public void close() throws IOException
	{
	}

	/** Buffered reading that seeks: skip, mark and reset move a position only. */
	static class RandomAccessInputStream extends InputStream
	{
		private RandomAccessFile mRaf;
		private byte[] mBuf = new byte[8192];
		private long mBufStart;
		private int mBufLen;
		private long mPos;
		private long mMark;

		RandomAccessInputStream(File f) throws IOException
		{
			mRaf = new RandomAccessFile(f, "r");
		}

		private boolean inBuffer()
		{
			return mPos >= mBufStart && mPos < mBufStart + mBufLen;
		}

		private void fill() throws IOException
		{
			mRaf.seek(mPos);
			mBufStart = mPos;
			mBufLen = Math.max(0, mRaf.read(mBuf, 0, mBuf.length));
		}

		public int read() throws IOException
		{
			if (!inBuffer())
				fill();
			if (!inBuffer())
				return -1;
			return mBuf[(int) (mPos++ - mBufStart)] & 0xFF;
		}

		public int read(byte[] b, int off, int len) throws IOException
		{
			if (len == 0)
				return 0;
			if (!inBuffer())
			{
				if (len >= mBuf.length)
				{
					mRaf.seek(mPos);
					int n = mRaf.read(b, off, len);
					if (n > 0)
						mPos += n;
					return n;
				}
				fill();
				if (!inBuffer())
					return -1;
			}
			int n = Math.min(len, (int) (mBufStart + mBufLen - mPos));
			System.arraycopy(mBuf, (int) (mPos - mBufStart), b, off, n);
			mPos += n;
			return n;
		}

		public long skip(long n) throws IOException
		{
			long k = Math.max(0, Math.min(n, mRaf.length() - mPos));
			mPos += k;
			return k;
		}

		public int available() throws IOException
		{
			return (int) Math.min(Integer.MAX_VALUE, Math.max(0, mRaf.length() - mPos));
		}

		public boolean markSupported()
		{
			return true;
		}

		public synchronized void mark(int readlimit)
		{
			mMark = mPos;
		}

		public synchronized void reset()
		{
			mPos = mMark;
		}

		public void close() throws IOException
		{
			mRaf.close();
		}
	}
}
