package shared.onyx.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;

import onyx.util.LibMain;

/**
 * The local cache of the content server: a file below the net directory
 * (LibMain.getContext().getNetDir(), e.g. ".../navbr/net/maps/x/1/2.png") is downloaded from the
 * same path below BASE_URL and kept there. A 404 leaves a marker file ("&lt;file&gt;.marker"), so
 * a known miss is not asked again while offline. The catalogue of net maps is the package
 * "properties.pk" in the net directory.
 */
public class NetContentLoader {
	public static final String BASE_URL = "http://downloads.example/net";
	public static final String PROPERTIES_PK = "properties.pk";
	private static final String MARKER_EXT = ".marker";
	/** the server answers this for a file of another version than asked for */
	private static final int HTTP_GONE = 410;

	private static NetContentLoader mInstance;

	public static synchronized NetContentLoader getInstance() {
		if (mInstance == null)
			mInstance = new NetContentLoader();
		return mInstance;
	}

	public String getLocalBasePath() throws Exception {
		return LibMain.getContext().getNetDir();
	}

	/** The URL of a local path below the net directory (or below any ".../navbr/net/"). */
	private String toRemoteUrl(String fn) throws Exception {
		String base = getLocalBasePath();
		String rel;
		if (base != null && fn.startsWith(base))
			rel = fn.substring(base.length());
		else {
			int i = fn.indexOf("/navbr/net/");
			if (i < 0)
				throw new IOException("not a net path: " + fn);
			rel = fn.substring(i + "/navbr/net/".length());
		}
		return FileIo.combinePath(BASE_URL, rel);
	}

	/**
	 * Downloads fn (from remoteUrl, or from the server path of fn) and stores it as fn.
	 * @param version the version of the map the file belongs to (<=0: any)
	 * @return the content, or null if the server has no such file (a marker is left then)
	 * @throws InvalidFileVersionException when the server no longer has that version
	 */
	public byte[] downloadFileMarker(String fn, String remoteUrl, int version, IoErrorInfo err) throws Exception {
		String url = remoteUrl != null ? remoteUrl : toRemoteUrl(fn);
		if (version > 0)
			url += (url.indexOf('?') < 0 ? "?v=" : "&v=") + version;
		IoErrorInfo info = err != null ? err : new IoErrorInfo();
		byte[] data;
		try {
			data = HttpConnectionEx.getInstance().download(url, info);
		} catch (IOException e) {
			if (info.mHttpErrorCode == HTTP_GONE)
				throw new InvalidFileVersionException(fn + " (version " + version + ")");
			throw e;
		}
		if (data == null) {
			store(fn + MARKER_EXT, new byte[0]);
			return null;
		}
		store(fn, data);
		FileIo.deleteNoError(fn + MARKER_EXT);
		return data;
	}

	/** Downloads fn even when it is there, and stores it; a missing file throws. */
	public byte[] downloadFileForceDownload(String fn) throws Exception {
		byte[] data = HttpConnectionEx.getInstance().download(toRemoteUrl(fn), null);
		if (data == null)
			throw new IOException("not on the server: " + fn);
		store(fn, data);
		return data;
	}

	private static void store(String fn, final byte[] data) throws Exception {
		new FileIo(fn, Connector.READ_WRITE) {
			protected void process(InputStream istream, OutputStream ostream, Object context) throws Exception {
				ostream.write(data);
			}
		}.process();
	}

	public static boolean doesMarkerFileExist(String fn) {
		return FileIo.existsDirect(fn + MARKER_EXT);
	}

	/**
	 * @param download fetch the catalogue when it is not here yet
	 */
	public String getPropertiesPkFileFullPath(boolean download) throws Exception {
		String pk = FileIo.combinePath(getLocalBasePath(), PROPERTIES_PK);
		if (download && !FileIo.existsDirect(pk))
			updatePropertiesOnline();
		return pk;
	}

	/** Fetches the catalogue again; readers of the old one are dropped. */
	public void updatePropertiesOnline() throws Exception {
		String pk = FileIo.combinePath(getLocalBasePath(), PROPERTIES_PK);
		FileDB.closeDb(pk);
		downloadFileForceDownload(pk);
	}

	/**
	 * The map groups of the catalogue ("group,map,map;group,map;"), "" if it has none.
	 * @param online fetch the catalogue first when it is not here
	 */
	public String getMapGroups(boolean online) throws Exception {
		String entry = getPropertiesPkFileFullPath(online) + "/mapgroups.txt";
		if (!FileIo.exists(entry))
			return "";
		StringBuffer sb = new StringBuffer();
		Vector<String> lines = FileIo.file2LinesFromEnd(entry, -1);
		for (int i = 0; i < lines.size(); i++)
			sb.append(lines.elementAt(i).trim());
		return sb.toString();
	}

	/**
	 * A path into the catalogue ("net/properties.pk/maps/x/map.mf") names a map whose files lie
	 * beside the catalogue: gives "net/maps/x/map.mf", or null when path is not in it.
	 */
	public static String requestRemovePropertiesPkFileFromPath(String path) {
		int i = path.indexOf("/" + PROPERTIES_PK + "/");
		if (i < 0)
			return null;
		return path.substring(0, i) + path.substring(i + PROPERTIES_PK.length() + 1);
	}
}
