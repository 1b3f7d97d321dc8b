package shared.onyx.io;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * The files (mode bit FILES) and/or directories (mode bit DIRECTORIES) in some directories,
 * down to a depth of sub-directories (default 1: the directories and their direct
 * sub-directories). A directory that cannot be read is skipped.
 */
public class FileList {
	public static final int FILES = 1;
	public static final int DIRECTORIES = 2;

	public static class FileListEntry {
		/** the URL of the file */
		public String mFullFileName;
		/** the path below the listed directory, starting with '/' ("/Foo/atlas.mf") */
		public String mRealtivFullFileName;

		FileListEntry(String root, String relative) {
			mRealtivFullFileName = relative;
			mFullFileName = root + relative;
		}

		public String getFileName() {
			return FileIo.getFileFromPath(mRealtivFullFileName);
		}

		/** True once the file no longer exists (deleted after the listing). */
		public boolean isDeletedFile() {
			return !FileIo.existsDirect(mFullFileName);
		}
	}

	private Vector<FileListEntry> mFiles = new Vector<FileListEntry>();

	public FileList(int mode, String[] dirs) {
		this(mode, dirs, 1);
	}

	public FileList(int mode, String[] dirs, int depth) {
		for (String dir : dirs) {
			if (dir != null) {
				String root = dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir;
				add(mode, root, "", depth);
			}
		}
	}

	private void add(int mode, String root, String relDir, int depth) {
		FileConnection fc = null;
		try {
			fc = (FileConnection) Connector.open(root + relDir + "/", Connector.READ);
			if (!fc.isDirectory())
				return;
			for (Enumeration en = fc.list("*", false); en.hasMoreElements();) {
				String name = (String) en.nextElement();
				if (name.endsWith("/")) {
					String rel = relDir + "/" + name.substring(0, name.length() - 1);
					if ((mode & DIRECTORIES) != 0)
						mFiles.addElement(new FileListEntry(root, rel));
					if (depth > 0)
						add(mode, root, rel, depth - 1);
				} else if ((mode & FILES) != 0) {
					mFiles.addElement(new FileListEntry(root, relDir + "/" + name));
				}
			}
		} catch (Exception e) {
		} finally {
			if (fc != null) {
				try {
					fc.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public int getFileCount() {
		return mFiles.size();
	}

	public FileListEntry getFile(int i) {
		return mFiles.elementAt(i);
	}
}
