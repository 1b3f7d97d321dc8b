package shared.onyx.elevation;

import java.util.Hashtable;
import java.util.Vector;

import shared.onyx.io.FileIo;
import shared.onyx.io.NetContentLoader;
import shared.onyx.location.Coordinate;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

import onyx.util.LibMain;

/**
 * The height model of the app: 1x1 degree tiles named like "N47E011.hgt". A tile is read from the
 * elevation folder, else from the net folder, where it is downloaded to from the content server
 * (&lt;net&gt;/elevation/N47E011.hgt) when missing. Requested
 * tiles are loaded on a worker thread and handed to the listeners.
 */
public class Elevations implements IElevationModel, Runnable
{
	private static final int CACHE_SIZE = 6;
	/** Folder of the tiles in the net folder and on the content server. */
	private static final String NET_FOLDER = "elevation";
	private static IElevationModel mDefault;

	private String mLocalDir;
	private String mNetDir;
	private Hashtable mCache = new Hashtable();
	private Vector mCacheOrder = new Vector();
	private Vector mRequests = new Vector();
	private Vector mListeners = new Vector();
	private Thread mWorker;

	/**
	 * @param localDir folder of tiles copied to the device (may be null)
	 * @param netDir folder of downloaded tiles; the net content loader fetches them into it
	 */
	public Elevations(String localDir, String netDir)
	{
		mLocalDir = localDir;
		mNetDir = netDir;
	}

	/**
	 * The model on the app's folders; null when they cannot be resolved.
	 */
	public static synchronized IElevationModel getDefaultModel()
	{
		if (mDefault == null)
		{
			try
			{
				mDefault = new Elevations(LibMain.getContext().getElevationsDir(),
						FileIo.combinePath(NetContentLoader.getInstance().getLocalBasePath(), NET_FOLDER));
			}
			catch (Exception e)
			{
				Log.logErrorNoUi("Elevations.getDefaultModel", e);
			}
		}
		return mDefault;
	}

	public static String getTileName(int col, int row)
	{
		int lat = 89 - row;
		int lon = col - 180;
		String la = "0" + Math.abs(lat);
		String lo = "00" + Math.abs(lon);
		return (lat < 0 ? "S" : "N") + la.substring(la.length() - 2) + (lon < 0 ? "W" : "E") + lo.substring(lo.length() - 3) + ".hgt";
	}

	public int[] getColRow(Coordinate c)
	{
		return new int[] { (int) Math.floor(c.getLongitude()) + 180, 89 - (int) Math.floor(c.getLatitude()) };
	}

	public Coordinate getCoord(int col, int row)
	{
		return new Coordinate(90 - row, col - 180, 0);
	}

	public String getTilePath(int col, int row)
	{
		return StringHelper.ensureSlashAtTheEnd(mNetDir) + getTileName(col, row);
	}

	public int getElevation(Coordinate c)
	{
		return getElevation(c, true);
	}

	public int getElevation(Coordinate c, boolean download)
	{
		int[] r = getElevationAndHeightDiff(c, download);
		return r == null ? 0 : r[0];
	}

	public int[] getElevationAndHeightDiff(Coordinate c)
	{
		int[] r = getElevationAndHeightDiff(c, true);
		return r != null ? r : new int[] { 0, Integer.MAX_VALUE };
	}

	private int[] getElevationAndHeightDiff(Coordinate c, boolean download)
	{
		int[] cr = getColRow(c);
		ElevationTile tile = getTile(cr[0], cr[1], download);
		if (tile == null)
			return null;
		double fx = c.getLongitude() - Math.floor(c.getLongitude());
		double fy = Math.ceil(c.getLatitude()) - c.getLatitude();
		if (c.getLatitude() == Math.floor(c.getLatitude()))
			fy = 1; // on the southern edge of this tile
		return new int[] { (int) Math.round(tile.getElevation(fx, fy)), tile.getHeightDiff(fx, fy) };
	}

	/**
	 * The tile from the cache, the device or (download true) the content server; null if none.
	 */
	ElevationTile getTile(int col, int row, boolean download)
	{
		String name = getTileName(col, row);
		synchronized (mCache)
		{
			ElevationTile t = (ElevationTile) mCache.get(name);
			if (t != null)
				return t;
		}
		byte[] data = null;
		String path = null;
		try
		{
			if (mLocalDir != null && FileIo.exists(path = StringHelper.ensureSlashAtTheEnd(mLocalDir) + name))
				data = FileIo.getFileData(path);
			else if (FileIo.exists(path = getTilePath(col, row)))
				data = FileIo.getFileData(path);
			else if (download)
				data = NetContentLoader.getInstance().downloadFileMarker(path, FileIo.combinePath(NetContentLoader.BASE_URL, NET_FOLDER + "/" + name), -1, null);
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("Elevation tile " + name, e);
		}
		if (data == null)
			return null;
		ElevationTile t = new ElevationTile(col, row, path, data);
		synchronized (mCache)
		{
			mCache.put(name, t);
			mCacheOrder.addElement(name);
			if (mCacheOrder.size() > CACHE_SIZE)
			{
				mCache.remove(mCacheOrder.elementAt(0));
				mCacheOrder.removeElementAt(0);
			}
		}
		return t;
	}

	public String requestElevationTile(int col, int row)
	{
		String path = getTilePath(col, row);
		synchronized (mRequests)
		{
			if (!mRequests.contains(path))
				mRequests.addElement(path);
			if (mWorker == null)
			{
				mWorker = new Thread(this, "Elevations");
				mWorker.start();
			}
			mRequests.notifyAll();
		}
		return path;
	}

	public void breakRequestedElevationTile(String fn)
	{
		synchronized (mRequests)
		{
			mRequests.removeElement(fn);
		}
	}

	public void breakAllRequestedElevationTiles(boolean all)
	{
		synchronized (mRequests)
		{
			mRequests.removeAllElements();
		}
	}

	public boolean hasRequestedElevationTile()
	{
		return mRequests.size() > 0;
	}

	public void addElevationTileListener(IElevationTileListener l)
	{
		if (!mListeners.contains(l))
			mListeners.addElement(l);
	}

	public void removeElevationTileListener(IElevationTileListener l)
	{
		mListeners.removeElement(l);
	}

	/** Loads the requested tiles one by one and hands each to the listeners. */
	public void run()
	{
		for (;;)
		{
			String path;
			synchronized (mRequests)
			{
				while (mRequests.size() == 0)
				{
					try
					{
						mRequests.wait(30000);
					}
					catch (InterruptedException e)
					{
					}
					if (mRequests.size() == 0)
					{
						mWorker = null;
						return;
					}
				}
				path = (String) mRequests.elementAt(0);
			}
			String name = path.substring(path.lastIndexOf('/') + 1);
			int lat = Integer.parseInt(name.substring(1, 3)) * (name.charAt(0) == 'S' ? -1 : 1);
			int lon = Integer.parseInt(name.substring(4, 7)) * (name.charAt(3) == 'W' ? -1 : 1);
			ElevationTile tile = null;
			try
			{
				tile = getTile(lon + 180, 89 - lat, true);
			}
			catch (Exception e)
			{
				Log.logErrorNoUi("Elevation tile " + name, e);
			}
			boolean wanted;
			synchronized (mRequests)
			{
				wanted = mRequests.removeElement(path);
			}
			if (wanted)
			{
				Object[] ls;
				synchronized (mListeners)
				{
					ls = new Object[mListeners.size()];
					mListeners.copyInto(ls);
				}
				for (int i = 0; i < ls.length; i++)
					((IElevationTileListener) ls[i]).notifyTile(tile);
			}
		}
	}
}
