/*
 * Locates files either directly on the device file system, optionally downloading missing ones, or
 * inside package files that hold a hashed directory index followed by file data. The static
 * getFile entry points pick the mode from the low two bits of the mode flags. They then choose a
 * FileDB instance: the shared single one, one cached per package path, or a fresh uncached one for
 * closeable packages. Each instance keeps one open stream and its current address, moving forward
 * by skipping and backward by resetting to a mark or reopening. Consecutive lookups on one
 * instance therefore reuse and move the same stream that hits are handed over with.
 */
package shared.onyx.io;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.midlet.MIDlet;

import shared.onyx.util.Log;

public final class FileDB extends FileDBSem {

	public static FileDB DB_SINGLE;

	public static final int BLOCK_MODE = 0x1;
	public static final int FILE_MODE = 0x0;
	public static final int PACKAGE_MODE = 0x2;
	public static final int PACKAGE_CLOSEABLE_MODE = 0x4;
	public static final int PACKAGE_SINGLE_MODE = 0x8;
	/**
	 * enables loading the file over the network
	 */
	public static final int NET_MODE = 0x10;

	public static final String BLOCK_STR = ".bk";
	public static final String PACKAGE_STR = ".pk";

	/**
	 * Masks a signed int read from the index to its unsigned 32-bit value, so addresses above
	 * 2^31-1 stay positive.
	 */
	public static final long INT_TO_LONG_MASK = 4294967295L;

	// file access
	private DataInput din;
	private InputStream fin;
	private FileConnection fc;
	private long offset;
	/**
	 * counter picks the next directory cache slot to overwrite, round-robin; initSkipCounter
	 * scores timed long skips, as skip describes.
	 */
	private int counter, initSkipCounter;
	private boolean initSkip, nativeSkipMode;
	private int cInHash; // current in hash
	private String lastPath;
	private boolean mIsMarkSupported;
	private long mMarkPos;
	/**
	 * Directory table cache: each row starts with a directory's hash, followed by triples of name
	 * hash, address and size.
	 */
	private int table[][] = new int[16][1];
	/**
	 * Package header index: pairs of directory hash and absolute directory address, searched by
	 * binarySearch and so sorted by hash.
	 */
	private int d_table[] = null;
	/**
	 * Package instances keyed by package path, for packages opened neither in closeable nor in
	 * single mode.
	 */
	private static Hashtable mDBs = new Hashtable();
	protected boolean Open;
	private String mPck;

	private byte[] skipBuf;

	public FileDB() {
		nativeSkipMode = true;
	}
	
	public static void initStatic() {
		mDBs.clear();
	}

	public static FileInputStream getFile(String fn, FileInputStream in, int mode) throws Exception {
		return getFile(fn, in, mode, (IoErrorInfo)null);
	}

	public static FileInputStream getFile(String fn, FileInputStream in, int mode, IoErrorInfo retErrorInfo) throws Exception {
		return getFile(fn, in, mode, 0, retErrorInfo);
	}

	public static FileInputStream getFile(String fn, FileInputStream in, int mode, int file_version, IoErrorInfo retErrorInfo)  throws Exception {
		return getFile(fn, null, in, mode, file_version, retErrorInfo);
	}

	/**
	 * @param remoteUrl - may be NULL
	 */
	public static FileInputStream getFile(String fn, String remoteUrl, FileInputStream in, int mode, int file_version, IoErrorInfo retErrorInfo)  throws Exception {
		FileInputStream result = null;
		if (fn != null) {
			// Only the low two bits choose the mode; FILE_MODE and PACKAGE_MODE are handled, and
			// any other value leaves the result null. The higher bits are flags read inside each
			// case.
			switch (mode & 0x3) {
			case FILE_MODE:
				// File mode always goes through the shared instance, created on first use.
				if (DB_SINGLE == null) {
					DB_SINGLE = new FileDB();
				}
				// Network loading needs both a device network and the NET_MODE flag.
				boolean net = MIDlet.hasNet() && ((mode & NET_MODE) != 0);
				result = DB_SINGLE.getFile_FileMode(fn, remoteUrl, in, file_version, net, retErrorInfo);
				break;
			case PACKAGE_MODE:
				int li;
				String name, pck = null;

				name = null;
				// Example: "dir/a.pk/sub/f.bin" gives the name "f.bin", the package "dir/a.pk" and
				// the directory key ".pk/sub". A path without '/' or without ".pk"/".PK" leaves
				// pck null, and the result is null.
				li = fn.lastIndexOf('/');
				if (li != -1) {
					name = fn.substring(li + 1);
					fn = fn.substring(0, li);
					li = fn.indexOf(PACKAGE_STR);
					if (li == -1) {
						li = fn.indexOf(".PK");
					}
					if (li != -1) {
						pck = fn.substring(0, li + 3);
						fn = fn.substring(li, fn.length());
					}
				}
				if (pck != null) {
					FileDB db = (FileDB) mDBs.get(pck);
					boolean cl_mode = (mode & PACKAGE_CLOSEABLE_MODE) != 0;
					boolean sl_mode = (mode & PACKAGE_SINGLE_MODE) != 0;
					// Single mode reuses the shared instance. Closeable mode gets a fresh instance
					// that is not cached; otherwise the new instance is cached under its package
					// path.
					if (db == null) {
						if (sl_mode) {
							if (DB_SINGLE == null) {
								DB_SINGLE = new FileDB();
							}
							db = DB_SINGLE;
						} else {
							db = new FileDB();
							if (!cl_mode) {
								mDBs.put(pck, db);
							}
						}
						db.mPck = pck;
					}
					result = db.getFile_PackageMode(pck, fn, name, in, cl_mode);
				}
				break;
			}
		}
		// A result that reports itself empty is closed and replaced by null, so callers only need
		// to test for null.
		if (result != null && result.isEmpty()) {
			if (result != null) {
				result.close();
			}
			result = null;
		}
		return result;
	}

	public static boolean closeDb(String fn) throws Exception {
		FileDB db;
		boolean ret = true;
		// The shared instance matches by the path it last opened, and cached instances match by
		// the package path used as their key. The method returns false when neither matches.
		if (DB_SINGLE != null && DB_SINGLE.lastPath != null && DB_SINGLE.lastPath.equals(fn)) {
			DB_SINGLE.close();
			DB_SINGLE = null;
		} else {
			db = (FileDB) mDBs.remove(fn);
			if (db != null) 
				db.close();
			else
				ret = false;
		}
		return ret;
	}

	public static void dbgShowAll() {
		System.out.println("[FileDB]");
		if (DB_SINGLE != null) {
			System.out.println("  single: " + DB_SINGLE.lastPath);
		}
		for (Enumeration en = mDBs.keys(); en.hasMoreElements();) {
			System.out.println("      db: " + en.nextElement());
		}
	}

	public static void clear() {
		Hashtable ht;
		FileDB db;

		// Closes the shared instance and every cached one; a failing close is logged so the rest
		// still close, and the cache is emptied afterwards.
		if (DB_SINGLE != null) {
			DB_SINGLE.close();
			DB_SINGLE = null;
		}
		ht = mDBs;

		for (Enumeration en = ht.elements(); en.hasMoreElements();) {
			try {
				db = (FileDB) en.nextElement();
				if (db != null) {
					db.close();
				}
			} catch (Exception ex) {
				Log.logErrorNoUi("close FileDB", ex);
			}
		}
		ht.clear();
	}

	public static boolean isNetLoadPossible(String fn, String remoteUrl)
	{
		// A remote URL always allows network loading; without one, only paths containing
		// "/navbr/net/" after the first character do.
		return (remoteUrl != null) 
			|| (fn.indexOf("/navbr/net/") > 0);
	}
	
	private FileInputStream getFile_FileMode(String fn, String remoteUrl, FileInputStream in, int file_version, boolean net, IoErrorInfo retErrorInfo) throws Exception {
		FileConnection ffc = null;
		if (in == null) {
			in = new FileInputStream();
		}
		in.Sem = this;
		in.mFc = fc;
		try {
			ffc = (FileConnection) Connector.open(fn, Connector.READ);
			// An existing local file is opened through this connection, and the stream is marked
			// as not coming from the network.
			if (FileIo.existsDirect(fn, ffc)) {
				in.open(ffc);
				in.mNet = false;
			} else { // no local file - check if we should load online
				// The connection is closed before trying the network, so it is not left open when
				// the download path returns.
				try {
					ffc.close();
				} catch (Exception ex1) {
				}
				ffc = null;
				boolean tryOnline=true;
				if (tryOnline) {
					if (net) {
						if (isNetLoadPossible(fn, remoteUrl)) {
							// Downloaded bytes back the stream in memory; null data falls through,
							// and null is returned.
							byte[] data = NetContentLoader.getInstance().downloadFileMarker(fn, remoteUrl, file_version, retErrorInfo);
							if (data != null) {
								in.open(data);
								in.mNet = true;
								return in;
							}
						}
					} else if (retErrorInfo != null) {
						// Offline, a marker file for the path is reported to the caller as HTTP
						// 404 through retErrorInfo.
						if (NetContentLoader.doesMarkerFileExist(fn)) {
							retErrorInfo.mHttpErrorCode = 404;
						}
					}
				}
				in = null;
			}
		} catch (Exception ex) {
			// Any failure closes whatever was opened and then rethrows.
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex1) {
				}
			}
			if (ffc != null) {
				try {
					ffc.close();
				} catch (Exception ex1) {
				}
			}
			throw ex;
		}
		return in;	
	}
	

	private FileInputStream getFile_BlockMode(String fn, FileInputStream in) throws Exception {
		int p, nh, li, blk;
		long adr, size;

		if (in == null) {
			in = new FileInputStream();
		}
		in.Sem = this;
		in.open(true);
		p = -1;
		try {
			li = fn.lastIndexOf('/');
			if (li != -1) {
				String dir = fn.substring(0, li);
				String name = fn.substring(li + 1);
				int dh = dir.toLowerCase().hashCode();
				nh = name.toLowerCase().hashCode();

				for (int i = 0; i < table.length; i++) {
					if (table[i][0] == dh) {
						p = i;
						break;
					}
				}
				if (p == -1) {
					String s = dir.toString() + "/0" + BLOCK_STR;
					if (!open(s)) {
						return in;
					}

					p = counter;
					counter++;
					counter %= table.length;

					table[p] = new int[(din.readInt() * 3) + 1];

					table[p][0] = dh;
					for (int i = 1; i < table[p].length; i++) {
						table[p][i] = din.readInt();
					}
					cInHash = s.toLowerCase().hashCode();
					mCurAdr = table[p].length * 4;
				}
				int i = binarySearch(table[p], nh, 3, 1);
				if (i >= 0) {
					adr = table[p][i + 1];
					size = table[p][i + 2];
					blk = (int) (size & 0xFF);
					size >>>= 8;
					String s = dir + "/" + blk + BLOCK_STR;
					if ((fin != null) && cInHash == s.toLowerCase().hashCode()) {
						if (adr >= mCurAdr) {
							long diff = adr - mCurAdr;
							skip(diff);
						} else {
							if (mIsMarkSupported) {
								reset();
								skip(adr);
							} else {
								if (!open(s)) {
									return in;
								}
								skip(adr);
							}
						}
					} else {
						if (!open(s)) {
							return in;
						}
						skip(adr);
					}
					mCurAdr = adr;
					in.init(fin, (int) size);
				}
			} else {
				in = null;
			}
		} catch (Exception ex) {
			in.close();
			throw ex;
		}
		return in;
	}

	private FileInputStream getFile_PackageMode(String pck, String fn, String name, FileInputStream in, boolean closeable) throws Exception {
		long adr, size, bAdr;
		int i, len, dh, ih, nh, p;

		p = -1;

		// The shared single instance may switch packages. Opening a different package closes the
		// stream and drops the cached tables, because their addresses belong to the old file.
		if (lastPath != null && !pck.equalsIgnoreCase(lastPath)) {
			close();
			resetTable();
		}

		if (in == null) {
			in = new FileInputStream();
		}
		in.Sem = this;
		in.open(closeable);
		try {
			dh = fn.toLowerCase().hashCode();
			nh = name.toLowerCase().hashCode();
			ih = pck.toLowerCase().hashCode();
			// The header is read once per package: an int count, then that many pairs of directory
			// hash and address. File addresses are later taken relative to offset, the first byte
			// after this header; for example, 3 directories give 6 ints plus the count, so offset
			// is 28.
			if ((d_table == null) || (ih != cInHash)) {
				cInHash = ih;
				if (!open(pck)) {
					return in;
				}
				len = din.readInt();
				// A count above 10000 is rejected, and null is returned.
				if (len > 10000) {
					in = null;
					return in;
				}
				d_table = new int[len * 2];
				for (i = 0; i < d_table.length; i++) {
					d_table[i] = din.readInt();
				}
				mCurAdr = (d_table.length * 4) + 4;
				offset = mCurAdr;
			}
			// The cached directory tables are checked first, which avoids seeking to the directory
			// block.
			for (i = 0; i < table.length; i++) {
				if (table[i][0] == dh) {
					p = i;
					break;
				}
			}
			if (p == -1) {
				i = binarySearch(d_table, dh, 2, 0);
				if (i < 0) {
					return in;
				}

				// Directory addresses are absolute. A forward seek skips from mCurAdr; a backward
				// seek rewinds to the mark set at open, or reopens the file when marks are
				// unsupported.
				bAdr = d_table[i + 1] & INT_TO_LONG_MASK;
				if (bAdr >= mCurAdr) {
					long diff = bAdr - mCurAdr;
					skip(diff);
				} else {
					if (mIsMarkSupported) {
						reset();
						skip(bAdr);
					} else {
						if (!open(pck)) {
							return in;
						}
						skip(bAdr);
					}
				}
				mCurAdr = bAdr;

				// A directory block holds its entry count and then that many (name hash, address,
				// size) triples. They fill the slot counter points to, so after 16 new directories
				// slot 0 is reused.
				len = din.readInt();
				if (len > 10000) {
					in = null;
					return in;
				}
				p = counter;
				counter++;
				counter %= table.length;

				table[p] = new int[(len * 3) + 1];
				table[p][0] = dh;
				for (i = 1; i < table[p].length; i++) {
					table[p][i] = din.readInt();
				}
				// mCurAdr now points past the count and the triples just read.
				mCurAdr = mCurAdr + (table[p].length * 4);
			}
			// Triples start at index 1, so for a match at i the address is at i + 1 and the size
			// at i + 2.
			i = binarySearch(table[p], nh, 3, 1);
			if (i >= 0) {
				adr = table[p][i + 1] & INT_TO_LONG_MASK;
				// File addresses are relative to the end of the header; for example, relative 100
				// with offset 28 is absolute 128.
				adr += offset;
				size = table[p][i + 2];

				// The stream and size are handed to the result only once the stream sits at the
				// file's start; a miss returns the stream without data.
				if (adr >= mCurAdr) {
					long diff = adr - mCurAdr;
					mCurAdr += diff;
					skip(diff);
					mCurAdr = adr;
					in.init(fin, (int) size);
				} else {
					if (mIsMarkSupported) {
						reset();
						skip(adr);
						mCurAdr = adr;
						in.init(fin, (int) size);
					} else {
						// If reopening fails, the result is returned without data.
						if (open(pck)) {
							skip(adr);
							mCurAdr = adr;
							in.init(fin, (int) size);
						}
					}
				}
			}

		} catch (Exception ex) {
			in.close();
			throw ex;
		}
		return in;
	}

	/**
	 * Drops the header index and the directory cache together, and does nothing if no header has
	 * been read.
	 */
	public void resetTable() {
		if (d_table != null) {
			d_table = null;
			table = new int[16][1];
		}
	}

	private void reset() throws IOException {
		fin.reset();
	};

	private void mark(int max) throws IOException {
		fin.mark(max);
	}

	/**
	 * Skips either with the native stream skip or by reading into a 4096-byte buffer, chosen by
	 * timing. Until the choice is made, skips above 32000 bytes are timed: one taking over 50 ms
	 * adds a point, and a faster one subtracts one. Reaching +2 switches to buffered reading for
	 * good, and -2 fixes native skipping; for example, slow, fast, slow, slow ends in buffered
	 * mode.
	 */
	private void skip(long l) throws IOException {
		long cur, total;

		total = 0;
		if (initSkip || l <= 32000) {
			if (nativeSkipMode) {
				while (total < l) {
					cur = fin.skip(l - total);
					// A skip count of zero or less ends the loop, so a stream that will not skip
					// further ends the skip short instead of looping forever.
					if (cur <= 0) {
						break;
					}
					total += cur;
				}
				return;
			}
			int s;
			long l2;
			do {
				s = (int) (l <= 4096 ? l : 4096);
				l2 = fin.read(skipBuf, 0, s);
				l -= l2;
			} while (l2 != -1 && l > 0);
			return;
		}
		// time the native skip to decide whether it is usable
		long t = System.currentTimeMillis();

		while (total < l) {
			cur = fin.skip(l - total);
			if (cur <= 0) {
				break;
			}
			total += cur;
		}
		if ((System.currentTimeMillis() - t) > 50) {
			initSkipCounter++;
		} else {
			initSkipCounter--;
		}
		if (initSkipCounter == 2) {
			nativeSkipMode = false;
			initSkip = true;
			skipBuf = new byte[4096];
			return;
		}
		if (initSkipCounter == -2) {
			nativeSkipMode = true;
			initSkip = true;
		}
	}

	private boolean open(String fn) {
		close();
		lastPath = fn;
		try {
			int fileSize = 0;

			// Paths starting with "res:/" are loaded as class resources; these are treated as not
			// markable, so seeking backwards reopens them.
			if (fn.startsWith("res:/")) {
				String res = fn.substring(5);
				DataInputStream dis;
				fin = getClass().getResourceAsStream(res);
				if (fin != null) {
					fin = dis = new DataInputStream(fin);
					din = dis;
				} else {
					return false;
				}
				mIsMarkSupported = false;
			} else {
				fc = (FileConnection) Connector.open(fn, 4);
				fin = fc.openDataInputStream();
				din = (DataInput) fin;
				fileSize = (int) fc.fileSize();
				mIsMarkSupported = fin.markSupported();
			}
			// Marking with the file size as read limit lets reset rewind to the start from
			// anywhere in the file.
			if (mIsMarkSupported) {
				mark(fileSize);
			}
			// cInHash records which file is open, so later lookups can tell whether a reopen is
			// needed.
			cInHash = fn.toLowerCase().hashCode();
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			Log.logErrorNoUi(fn + " can't open!", ex);
		}
		return false;
	}

	@Override
	public void close() {
		// Resets the address and path so the next lookup reopens. Close errors are ignored so that
		// both resources still get released.
		mCurAdr = 0;
		lastPath = null;
		if (fin != null) {
			try {
				fin.close();
			} catch (Exception ex) {
			}
		}
		try {
			if (fc != null) {
				fc.close();
			}
		} catch (Exception ex) {
		}
		din = null;
		fin = null;
		fc = null;
	}

	@Override
	public void finalize() {
		close();
	}

	/**
	 * Searches a strided array whose keys sit at offset, offset+interval and so on, sorted
	 * ascending. Returns the flat index of the key, or -(insertion point + 1) when it is absent.
	 * Example: with interval 3, offset 1 and keys at 1, 4 and 7, finding the middle key returns 4.
	 */
	private static int binarySearch(int[] a, int key, int interval, int offset) {
		int low = 0;
		int high = a.length / interval - 1;

		while (low <= high) {
			int mid = (low + high) >>> 1;
			long midVal = a[mid * interval + offset];

			if (midVal < key)
				low = mid + 1;
			else if (midVal > key)
				high = mid - 1;
			else
				return mid * interval + offset; // key found
		}
		return -(low + 1); // key not found.
	}

	/**
	 * Resolves a relative branch against a target path, where each ".." in branch climbs one
	 * directory of the target. Example: target "a/b/c.txt" and branch "../d.txt" give "a/d.txt".
	 */
	public static String navPath(String target, String branch) {
		int i, j, p, c1, c2;

		c1 = 0;
		c2 = 0;

		// c1 counts the ".." occurrences, and p ends at the last one, so everything through its
		// "../" is removed.
		i = branch.indexOf("..");
		p = i;
		while (i != -1) {
			i = branch.indexOf("..", i + 2);
			c1++;
			if (i > 0) {
				p = i;
			}
		}
		if (p != -1) {
			branch = branch.substring(p + 3);
		}
		if (branch.startsWith("/")) {
			branch = branch.substring(1);
		} else {
			if (branch.startsWith("./")) {
				branch = branch.substring(2);
			}
		}
		// A target whose last segment contains a dot is taken as a file and trimmed to its
		// directory; the target then always ends with '/'.
		if (!target.endsWith("/")) {
			i = target.lastIndexOf('/');
			j = target.lastIndexOf('.');
			if (i != -1 && j != -1 && i < j) {
				target = target.substring(0, i);
			}
			target += "/";
		}
		i = target.lastIndexOf('/');
		p = i;

		// Walking the slashes right to left, c2 counts parent directories and p stops at the slash
		// c1 levels up. A slash at index 0 is not counted.
		while (i != -1) {
			j = target.lastIndexOf('/', i - 1);
			if (j > 0 && j < i) {
				c2++;
				if (c1 == c2) {
					p = j;
				}
			}
			i = j;
		}
		// Climbing more levels than the target has throws IllegalStateException.
		if (c1 > c2) {
			throw new IllegalStateException("can't navigate into the target path: " + target + " >> " + branch);
		}
		return target.substring(0, p + 1) + branch;
	}
}
