package fendelor.map;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import shared.onyx.util.Log;

import fendelor.io.SealDecryptStream;

/**
 * The tiles of one map around a view: getViews places the tiles that cover a view of
 * mViewWidth x mViewHeight at a map pixel and gives them their images. Blocking, missing tiles are
 * loaded at once; non-blocking, they are loaded by a worker thread, put into the views last handed
 * out and the listener is told. Loaded tiles are kept in a small cache.
 */
public class TiledMap implements Runnable
{
	private static final int MIN_CACHE = 24;

	/** Size of the area to cover (the screen, or a square of its longer side). */
	public int mViewWidth;
	public int mViewHeight;
	/** Size of one tile image. */
	public int mImageWidth;
	public int mImageHeight;
	/** Size of the map in pixels. */
	public int mWidth;
	public int mHeight;
	/** Most views needed to cover the view; never 0 once a map is set. */
	public int mSize;
	public boolean mNonBlocking;

	private MapDescriptor mDesc;
	private boolean mMixed;
	private SealDecryptStream.DecryptStreamContext mContext;
	private TileListener mListener;

	private final Hashtable mCache = new Hashtable();
	private final Vector mCacheOrder = new Vector();
	private final Vector mQueue = new Vector();
	private Thread mLoader;
	private boolean mLoading;
	private TiledView[] mViews;
	private int mGeneration;

	public TiledMap(int width, int height, boolean mixed, boolean nonBlocking, MapDescriptor desc)
	{
		mViewWidth = width;
		mViewHeight = height;
		initMap(mixed, nonBlocking, desc);
	}

	/**
	 * Switches to another map (or zoom level); tiles of the previous one are dropped.
	 */
	public synchronized void initMap(boolean mixed, boolean nonBlocking, MapDescriptor desc)
	{
		clear();
		mDesc = desc;
		mMixed = mixed;
		mNonBlocking = nonBlocking && mixed;
		MapDescriptor.Details d = desc.getDetail();
		mWidth = desc.mMapWidth;
		mHeight = desc.mMapHeight;
		mImageWidth = mixed && d.mTiledWidth > 0 ? d.mTiledWidth : mWidth;
		mImageHeight = mixed && d.mTiledHeight > 0 ? d.mTiledHeight : mHeight;
		try
		{
			mContext = desc.newDecryptStreamContext();
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("TiledMap decrypt context", e);
		}
		initSize(mViewWidth, mViewHeight, false);
	}

	public synchronized void initSize(int width, int height, boolean reload)
	{
		mViewWidth = width;
		mViewHeight = height;
		mSize = (width / mImageWidth + 2) * (height / mImageHeight + 2);
		if (reload)
			clear();
	}

	public void setTiledListener(TileListener listener)
	{
		mListener = listener;
	}

	/**
	 * @param blocking true: getViews waits for its tiles
	 * @return the previous blocking mode
	 */
	public boolean setBlockingMode(boolean blocking)
	{
		boolean old = !mNonBlocking;
		mNonBlocking = !blocking && mMixed;
		return old;
	}

	private static Integer key(int col, int row)
	{
		return Integer.valueOf((col << 16) | (row & 0xffff));
	}

	private boolean isInMap(int col, int row)
	{
		return col >= 0 && row >= 0 && col * mImageWidth < mWidth && row * mImageHeight < mHeight
				&& (!mMixed || mDesc.containsXY(col * mImageWidth, row * mImageHeight));
	}

	/**
	 * True when a tile of the view at map pixel (x, y) is neither cached nor known to be missing.
	 */
	public synchronized boolean hasToLoad(int x, int y, boolean wait)
	{
		int c0 = floorDiv(x, mImageWidth), r0 = floorDiv(y, mImageHeight);
		int c1 = floorDiv(x + mViewWidth - 1, mImageWidth), r1 = floorDiv(y + mViewHeight - 1, mImageHeight);
		for (int c = c0; c <= c1; c++)
		{
			for (int r = r0; r <= r1; r++)
			{
				if (isInMap(c, r) && !mCache.containsKey(key(c, r)))
					return true;
			}
		}
		return false;
	}

	/**
	 * True while views handed out last still wait for tiles.
	 */
	public synchronized boolean hasToLoad()
	{
		return mQueue.size() > 0 || mLoading;
	}

	private static int floorDiv(int a, int b)
	{
		return (int) Math.floor((double) a / b);
	}

	/**
	 * The views covering the view area whose top-left corner is map pixel (x, y).
	 * @param views an earlier result to reuse, or null
	 */
	public TiledView[] getViews(int x, int y, TiledView[] views, boolean wait)
	{
		int c0 = floorDiv(x, mImageWidth), r0 = floorDiv(y, mImageHeight);
		int c1 = floorDiv(x + mViewWidth - 1, mImageWidth), r1 = floorDiv(y + mViewHeight - 1, mImageHeight);
		int n = (c1 - c0 + 1) * (r1 - r0 + 1);
		TiledView[] ret = new TiledView[n];
		Vector missing = new Vector();
		synchronized (this)
		{
			mQueue.removeAllElements();
			int i = 0;
			for (int r = r0; r <= r1; r++)
			{
				for (int c = c0; c <= c1; c++)
				{
					TiledView v = new TiledView(c, r, c * mImageWidth - x, r * mImageHeight - y, mImageWidth, mImageHeight);
					ret[i++] = v;
					if (isInMap(c, r))
					{
						Integer k = key(c, r);
						if (mCache.containsKey(k))
							v.mImage = getCached(k);
						else
							missing.addElement(k);
					}
				}
			}
			mViews = ret;
			if (mNonBlocking && !wait)
			{
				for (int j = 0; j < missing.size(); j++)
					mQueue.addElement(missing.elementAt(j));
				if (missing.size() > 0 && mLoader == null)
				{
					mLoader = new Thread(this, "TiledMap");
					mLoader.start();
				}
				notifyAll();
				return ret;
			}
		}
		for (int j = 0; j < missing.size(); j++)
		{
			int k = ((Integer) missing.elementAt(j)).intValue();
			Image img = loadTile(mDesc, k >>> 16, k & 0xffff);
			synchronized (this)
			{
				put(missing.elementAt(j), img);
				setImage(ret, k >>> 16, k & 0xffff, img);
			}
		}
		return ret;
	}

	private Image getCached(Integer k)
	{
		Object o = mCache.get(k);
		return o instanceof Image ? (Image) o : null;
	}

	/** Caches a tile; a missing tile is kept as known missing. */
	private void put(Object k, Image img)
	{
		if (!mCache.containsKey(k))
			mCacheOrder.addElement(k);
		mCache.put(k, img != null ? (Object) img : Boolean.FALSE);
		int max = Math.max(MIN_CACHE, 2 * mSize);
		while (mCacheOrder.size() > max)
		{
			mCache.remove(mCacheOrder.elementAt(0));
			mCacheOrder.removeElementAt(0);
		}
	}

	private static void setImage(TiledView[] views, int col, int row, Image img)
	{
		if (views == null)
			return;
		for (int i = 0; i < views.length; i++)
		{
			if (views[i] != null && views[i].mCol == col && views[i].mRow == row)
				views[i].mImage = img;
		}
	}

	/**
	 * Reads and decodes one tile (0-based col and row); where it is missing, a part of a coarser
	 * level of the atlas is cut out instead. Null when neither exists.
	 */
	private Image loadTile(MapDescriptor desc, int col, int row)
	{
		TileImageMaker maker = new TileImageMaker(desc, col + 1, row + 1);
		try
		{
			maker.loadTile(mContext, false);
			Image img = maker.hasTileImage() ? maker.makeTile() : null;
			if (img == null)
				img = maker.getFillTile(1, mContext);
			return img;
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("Tile " + col + "," + row + " of " + desc.mMapNickName, e);
			return null;
		}
		finally
		{
			maker.release();
		}
	}

	/** The worker of the non-blocking mode. */
	public void run()
	{
		for (;;)
		{
			Integer k;
			MapDescriptor desc;
			int generation;
			synchronized (this)
			{
				if (mQueue.size() == 0)
				{
					mLoader = null;
					mLoading = false;
					notifyAll();
					return;
				}
				k = (Integer) mQueue.elementAt(0);
				mQueue.removeElementAt(0);
				mLoading = true;
				desc = mDesc;
				generation = mGeneration;
			}
			int col = k.intValue() >>> 16, row = k.intValue() & 0xffff;
			Image img = loadTile(desc, col, row);
			TileListener listener;
			synchronized (this)
			{
				if (generation != mGeneration)
					continue;
				put(k, img);
				setImage(mViews, col, row, img);
				listener = mListener;
			}
			if (listener != null && img != null)
				listener.notifyTiled();
		}
	}

	/** Waits (at most 30 s) until the worker has loaded all tiles asked for. */
	public synchronized void waitForAll()
	{
		long end = System.currentTimeMillis() + 30000;
		while ((mQueue.size() > 0 || mLoading) && System.currentTimeMillis() < end)
		{
			try
			{
				wait(200);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	public boolean isLoading()
	{
		return mLoading || mQueue.size() > 0;
	}

	/** A map made of one image rather than of tiles. */
	public boolean isSingle()
	{
		return !mMixed;
	}

	/** Drops the cached tiles and pending loads. */
	public synchronized void clear()
	{
		mGeneration++;
		mQueue.removeAllElements();
		mCache.clear();
		mCacheOrder.removeAllElements();
		mViews = null;
		notifyAll();
	}

	public void finalizes()
	{
		clear();
	}
}
