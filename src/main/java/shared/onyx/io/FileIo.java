package shared.onyx.io;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

/**
 * File helpers, and a template for one pass over a file or URL: override process and call
 * process(). Mode READ (1) reads a file, an entry of a ".pk" package or an http(s) URL;
 * READ_WRITE (3) writes a file from its start, creating it and its folders; with APPEND (0x200)
 * added it writes at the end.
 */
public abstract class FileIo {
	public static final int APPEND = 0x200;

	/** Told about a long operation on many files; isCanceled stops it. */
	public interface IProgressListener {
		void beginProgress(String title, String text);

		void updateProgress(String text);

		void endProgress();

		boolean isCanceled();
	}

	private String mUrl;
	private int mMode;

	public FileIo(String url) {
		this(url, Connector.READ);
	}

	public FileIo(String url, int mode) {
		mUrl = url;
		mMode = mode;
	}

	/**
	 * @param istream the content (null when writing)
	 * @param ostream where to write (null when reading)
	 * @param context the open connection
	 */
	protected abstract void process(InputStream istream, OutputStream ostream, Object context) throws Exception;

	public void process() throws Exception {
		if ((mMode & Connector.WRITE) == 0) {
			Object[] con = new Object[1];
			InputStream is = openRead(mUrl, con);
			try {
				process(is, null, con[0]);
			} finally {
				is.close();
				close(con[0]);
			}
			return;
		}
		FileConnection fc = (FileConnection) Connector.open(mUrl, Connector.READ_WRITE);
		OutputStream os = null;
		try {
			if (!fc.exists()) {
				makeDirs(getDirectoryFromPath(mUrl));
				fc.create();
			}
			os = (mMode & APPEND) != 0 ? fc.openOutputStream(fc.fileSize()) : fc.openOutputStream();
			process(null, os, fc);
			os.flush();
		} finally {
			if (os != null)
				os.close();
			fc.close();
		}
	}

	private static void close(Object con) throws IOException {
		if (con instanceof HttpConnection)
			((HttpConnection) con).close();
		else if (con instanceof FileConnection)
			((FileConnection) con).close();
	}

	/**
	 * Opens a URL for reading: http(s), a file, or an entry of a package ("a.pk/dir/x").
	 * con[0] gets the connection to close after the stream.
	 */
	private static InputStream openRead(String url, Object[] con) throws Exception {
		String lc = url.toLowerCase();
		if (lc.startsWith("http://") || lc.startsWith("https://")) {
			HttpConnection hc = (HttpConnection) Connector.open(url, Connector.READ, true);
			con[0] = hc;
			int rc = hc.getResponseCode();
			if (rc != HttpConnection.HTTP_OK) {
				hc.close();
				throw new IOException("HTTP response code: " + rc + " (" + url + ")");
			}
			return hc.openInputStream();
		}
		FileConnection fc = (FileConnection) Connector.open(url, Connector.READ);
		if (fc.exists() && !fc.isDirectory()) {
			con[0] = fc;
			return fc.openInputStream();
		}
		fc.close();
		InputStream is = isPackagePath(url) ? FileDB.getFile(url, null, FileDB.PACKAGE_MODE) : null;
		if (is == null)
			throw new FileNotFoundException(url);
		return is;
	}

	/** True for "a/b.pk/x" whose package file "a/b.pk" exists. */
	private static boolean isPackagePath(String url) {
		int i = url.indexOf(".pk/");
		if (i < 0)
			i = url.indexOf(".PK/");
		return i > 0 && existsDirect(url.substring(0, i + 3));
	}

	/** True if the file or directory exists, also as an entry of a package. */
	public static boolean exists(String url) {
		if (existsDirect(url))
			return true;
		if (!isPackagePath(url))
			return false;
		try {
			FileInputStream is = FileDB.getFile(url, null, FileDB.PACKAGE_MODE);
			if (is != null)
				is.close();
			return is != null;
		} catch (Exception e) {
			return false;
		}
	}

	/** True if the file or directory exists in the file system. */
	public static boolean existsDirect(String url) {
		try {
			FileConnection fc = (FileConnection) Connector.open(url, Connector.READ);
			try {
				return existsDirect(url, fc);
			} finally {
				fc.close();
			}
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean existsDirect(String url, FileConnection fc) {
		return fc != null && fc.exists();
	}

	/** "a/b" + "c" and "a/b/" + "/c" both give "a/b/c". */
	public static String combinePath(String dir, String name) {
		if (dir == null || dir.length() == 0)
			return name;
		if (name == null || name.length() == 0)
			return dir;
		boolean s1 = dir.endsWith("/"), s2 = name.startsWith("/");
		if (s1 && s2)
			return dir + name.substring(1);
		return s1 || s2 ? dir + name : dir + "/" + name;
	}

	/** "file:///a/b/c.txt" gives "file:///a/b" (no '/' at the end). */
	public static String getDirectoryFromPath(String path) {
		int i = path.lastIndexOf('/');
		return i < 0 ? "" : path.substring(0, i);
	}

	/** "a/b/c.txt" gives "c.txt". */
	public static String getFileFromPath(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** "a/b/c.txt" gives "c". */
	public static String getFileFromPathNoExt(String path) {
		return removeExt(getFileFromPath(path));
	}

	/** "a/b/c.txt" gives ".txt"; no extension gives "". */
	public static String getExt(String path) {
		int i = path.lastIndexOf('.');
		return i > path.lastIndexOf('/') ? path.substring(i) : "";
	}

	/** "a/b/c.txt" gives "a/b/c". */
	public static String removeExt(String path) {
		int i = path.lastIndexOf('.');
		return i > path.lastIndexOf('/') ? path.substring(0, i) : path;
	}

	public static long getFileSize(String url) throws Exception {
		FileConnection fc = (FileConnection) Connector.open(url, Connector.READ);
		try {
			return fc.fileSize();
		} finally {
			fc.close();
		}
	}

	/** The whole content of a file, package entry or URL. */
	public static byte[] getFileData(String url) throws Exception {
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		new FileIo(url) {
			protected void process(InputStream istream, OutputStream ostream, Object context) throws Exception {
				copyStreamContent(istream, bos);
			}
		}.process();
		return bos.toByteArray();
	}

	public static void copyStreamContent(InputStream is, OutputStream os) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = is.read(buf)) != -1)
			os.write(buf, 0, n);
	}

	public static void copyFile(String src, final String dst) throws Exception {
		new FileIo(src) {
			protected void process(final InputStream istream, OutputStream ostream, Object context) throws Exception {
				new FileIo(dst, Connector.READ_WRITE) {
					protected void process(InputStream i, OutputStream os, Object c) throws Exception {
						copyStreamContent(istream, os);
					}
				}.process();
			}
		}.process();
	}

	/** Renames within the same folder. */
	public static void rename(String url, String newName) throws Exception {
		FileConnection fc = (FileConnection) Connector.open(url, Connector.READ_WRITE);
		try {
			fc.rename(newName);
		} finally {
			fc.close();
		}
	}

	/** Deletes a file, or a directory with all its content. */
	public static void delete(String url) throws Exception {
		delete(new String[] { url }, null);
	}

	/** Deletes a file or a directory with its content, telling the progress (listener may be null). */
	public static void delete(String url, IProgressListener progress) throws Exception {
		delete(new String[] { url }, progress);
	}

	/** Deletes and says nothing when that fails. */
	public static void deleteNoError(String url) {
		try {
			delete(url);
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes files and directories (with their content) one after the other, telling progress
	 * to the listener (may be null), which can cancel. Missing ones are skipped.
	 */
	public static void delete(String[] urls, IProgressListener progress) throws Exception {
		if (progress != null)
			progress.beginProgress("", "");
		try {
			for (int i = 0; i < urls.length && (progress == null || !progress.isCanceled()); i++)
				deleteRecursive(urls[i], progress);
		} finally {
			if (progress != null)
				progress.endProgress();
		}
	}

	private static void deleteRecursive(String url, IProgressListener progress) throws Exception {
		FileConnection fc = (FileConnection) Connector.open(url, Connector.READ_WRITE);
		try {
			if (!fc.exists())
				return;
			if (fc.isDirectory()) {
				String dir = url.endsWith("/") ? url : url + "/";
				for (Enumeration en = fc.list("*", true); en.hasMoreElements();) {
					if (progress != null && progress.isCanceled())
						return;
					deleteRecursive(dir + en.nextElement(), progress);
				}
			}
			if (progress != null)
				progress.updateProgress(getFileFromPath(url.endsWith("/") ? url.substring(0, url.length() - 1) : url));
			fc.delete();
		} finally {
			fc.close();
		}
	}

	private static void makeDirs(String dirUrl) throws IOException {
		if (dirUrl.length() > 0) {
			FileConnection d = (FileConnection) Connector.open(dirUrl, Connector.READ_WRITE);
			try {
				if (!d.exists()) {
					makeDirs(getDirectoryFromPath(dirUrl));
					d.mkdir();
				}
			} finally {
				d.close();
			}
		}
	}

	/**
	 * The last count lines of a file or package entry in file order (count -1: all lines).
	 */
	public static Vector<String> file2LinesFromEnd(String url, final int count) throws Exception {
		final Vector<String> lines = new Vector<String>();
		new FileIo(url) {
			protected void process(InputStream istream, OutputStream ostream, Object context) throws Exception {
				BufferedReader2 rd = new BufferedReader2(istream);
				String line;
				while ((line = rd.readLine()) != null) {
					lines.addElement(line);
					if (count >= 0 && lines.size() > count)
						lines.removeElementAt(0);
				}
			}
		}.process();
		return lines;
	}
}
