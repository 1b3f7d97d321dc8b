package fendelor.util;

import java.io.File;
import java.util.Vector;

import android.os.Environment;

import shared.onyx.util.IPropertyManager;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

/**
 * The app's directories as "file://" URLs ending in '/'. The app directory is the folder named
 * by the app below the first file system root (or the one the property "app dir" names);
 * subclasses resolve further names with getXxxDirectory().
 */
public class DirectoryManager {
	public static final String PROPERTY_APP_DIR = "app dir";

	/** A file system root and, if it holds one, the app directory on it. */
	public static class DirectoryItem {
		public String mRoot;
		public String mAppPath;
	}

	private static String mAppDirName = "";
	private final IPropertyManager mProperties;
	private String mAppDirectory;

	public DirectoryManager(String appDirName, IPropertyManager properties) {
		mAppDirName = appDirName;
		mProperties = properties;
	}

	/** "app" gives the app directory; other names are the subclass's (null here). */
	public String getDirectory(String directoryName) throws Exception {
		return "app".equals(directoryName) ? getAppDirectory() : null;
	}

	public synchronized String getAppDirectory() throws Exception {
		if (mAppDirectory == null) {
			String dir = mProperties != null ? mProperties.getProperty(PROPERTY_APP_DIR) : null;
			if (StringHelper.isNullOrEmpty(dir))
				dir = getFileSystemRoots()[0].mRoot + mAppDirName;
			mAppDirectory = getXxxDirectory(PROPERTY_APP_DIR, "", dir, false);
		}
		return mAppDirectory;
	}

	public String getXxxDirectory(String key, String baseDir, String subDir, boolean dontCreate) {
		return getXxxDirectory(key, baseDir, subDir, dontCreate, false);
	}

	/**
	 * baseDir + subDir as URL with a '/' at its end. The directory is created unless dontCreate; a
	 * hidden one gets a ".nomedia" file so media scanners skip it. key names it in error messages.
	 */
	public String getXxxDirectory(String key, String baseDir, String subDir, boolean dontCreate, boolean hidden) {
		String url = StringHelper.ensureSlashAtTheEnd(toUrl(StringHelper.isNullOrEmpty(baseDir) ? subDir
				: StringHelper.combinePath(baseDir, subDir)));
		if (!dontCreate) {
			File f = new File(StringHelper.removeFileUrlPrefix(url));
			if (!f.isDirectory() && !f.mkdirs())
				Log.logErrorNoUi("Directory \"" + key + "\" not created: " + url);
			try {
				if (hidden)
					new File(f, ".nomedia").createNewFile();
			} catch (Exception e) {
				Log.logErrorNoUi("Directory \"" + key + "\" not hidden", e);
			}
		}
		return url;
	}

	private static String toUrl(String path) {
		if (path.startsWith("file://"))
			return path;
		return "file://" + (path.startsWith("/") ? "" : "/") + path;
	}

	/** True if the file or directory (URL or path) exists. */
	public static boolean doesFileExist(String url) {
		return url != null && new File(StringHelper.removeFileUrlPrefix(url)).exists();
	}

	/** External storage first, then the secondary storages the system names. */
	public static DirectoryItem[] getFileSystemRoots() {
		Vector<String> roots = new Vector<String>();
		roots.addElement(Environment.getExternalStorageDirectory().getAbsolutePath());
		String sec = System.getenv("SECONDARY_STORAGE");
		if (sec != null)
			for (String s : StringHelper.split(sec, ':', 99))
				if (s.length() > 0 && !roots.contains(s))
					roots.addElement(s);
		DirectoryItem[] ret = new DirectoryItem[roots.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = new DirectoryItem();
			ret[i].mRoot = StringHelper.ensureSlashAtTheEnd(toUrl(roots.elementAt(i)));
			if (doesFileExist(ret[i].mRoot + mAppDirName))
				ret[i].mAppPath = ret[i].mRoot + mAppDirName + "/";
		}
		return ret;
	}
}
