/*
 * Loads map tile images on a background task and keeps at most four decoded at a time. Callers
 * queue tiles by pixel position and zoom index through requestTile, which schedules run on the
 * executor. run walks the queue twice, first loading only from local storage and then allowing
 * downloads, and stores each decoded image in its tile. The queue, the priority flag and the break
 * flag are shared by caller threads and the worker, and are guarded by locking this instance.
 * Tiles leave the queue through removeLastTile, breakTile or breakAll, and cleanUp frees their
 * image.
 */
package fendelor.map;

import javax.microedition.lcdui.Image;

import onyx.microedition.lcdui.ImageEx;
import onyx.platform.Platform;

import shared.onyx.io.FileDB;
import shared.onyx.io.HttpConnectionEx;
import shared.onyx.io.InvalidFileVersionException;
import shared.onyx.location.Coordinate;
import shared.onyx.microedition.lcdui.IImageEx;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.gui.GuiMaster;

/**
 * kl. Karte (.op)
 */
public class TextureMap implements Runnable
{
  /**
   * Upper bound on queued tiles that hold a decoded image; both passes of run wait while countText
   * reaches it.
   */
  private final static int MAX_TILES = 4;
  /**
   * A queued request keyed by pixel x, y and zoom index z; the image and texture id are extra
   * state that equals and hashCode ignore.
   */
  public static class MapTile
  {
    public int x, y, z, mTextureID;
    public TextureMap mMap;

    /**
     * hier halten wir die bilder
     */
    public Image mImg;

    MapTile(int x, int y, int z)
    {
      this.x = x;
      this.y = y;
      this.z = z;
    }

    MapTile(int x, int y, int z, TextureMap m)
    {
      this(x, y, z);
      this.mMap = m;
    }

    /**
     * Identity is only the three coordinates, which lets requestTile, breakTile and run's contains
     * checks match a newly built tile against the queued instance.
     */
    public boolean equals(Object o)
    {
      MapTile m = (MapTile)o;
      return x == m.x && y == m.y && z == m.z;
    }

    public int hashCode()
    {
      // XOR of the coordinates, so (1,2,0) and (2,1,0) both hash to 3; that only costs collisions,
      // since equals still compares each field.
      return (x ^ y) ^ z;
    }

    public String toString()
    {
      return "(" + x + "," + y + "," + z + ") " + mImg;
    }

    /**
     * Frees the decoded image and, if the map already held MAX_TILES loaded tiles, schedules
     * another network run so waiting loads can go on. Locks the owning TextureMap, so mMap must be
     * set, as it is for tiles built by requestTile.
     */
    public void cleanUp()
    {
      try
      {
        synchronized (mMap)
        {
          // Counted before the image is released, so a tile that frees one of the four slots still
          // triggers the reschedule.
          int max = mMap.countText();

          if (mImg != null)
          {
            // GL Resourcen freigeben (maybe)
            Image oimg = mImg;
            if (oimg instanceof IImageEx)
            {
              ((IImageEx)oimg).recycle(false);
            }

            mImg = null;
          }

          if (max >= MAX_TILES)
            Executor.exec(mMap, ExecutorId.TASK_ID_NET, 0, false);
        }
      }
      catch (Exception e)
      {
        Log.logErrorNoUi("cleanUp ", e);
      }
    }

  }


  /**
   * Subsampling factor handed to makeTile; init sets it to 1, 2 or 4, then may halve it.
   */
  private int mTextureSamples;
  private int mFileMode;
  /**
   * Requested tiles in load order; index 0 is where priority tiles are inserted.
   */
  private VectorNS<MapTile> mQueue = new VectorNS<MapTile>();
  /**
   * Set when a zoom-3 tile is put at the front; run then restarts its walk at index 0.
   */
  private boolean bPrioElement = false;
  /**
   * One descriptor per zoom index, looked up by a tile's z.
   */
  private MapDescriptor[] mMaps;
  private int[] xy = new int[2];
  /**
   * Set by breakAll and cleared when a run starts. The download pass reads and clears it, and that
   * pass then returns early.
   */
  private boolean mBreak;

  public TextureMap(MapAtlas atlas)
  {
    init(atlas);
  }

  /**
   * Copies the atlas descriptors and picks the subsampling factor from total memory, CPU speed and
   * the larger screen side.
   */
  public void init(MapAtlas atlas)
  {
    mMaps = new MapDescriptor[atlas.size()];
    if (mMaps.length > 0)
    {
      for (int i = 0; i < mMaps.length; i++)
      {
        mMaps[i] = atlas.getMapDescriptor(i);
      }
      mMaps[0].getMapPath(true);
      // The file mode follows the first descriptor only.
      mFileMode = mMaps[0].isPackageMode() ? FileDB.PACKAGE_MODE : FileDB.NET_MODE;
    }

    int memtotal = Platform.Instance.getMemTotal();

    // The 799 and 299 thresholds below are compared to this scaled value or, when it is zero, to
    // the bogomips figure.
    float frequ = Platform.Instance.getFrequMax() / 1000.f;
    if (frequ == 0)
    {
      // keine Taktfrequenz bekannt, Bogomips als Ersatz
      frequ = Platform.Instance.getCpuBogoMips();
    }

    int h = GuiMaster.This.getHeight();
    int w = GuiMaster.This.getWidth();
    int s;
    if (h > w)
      s = h;
    else
      s = w;

    // Example: memtotal 500000, frequ 1000 and an 800x480 screen give s = 800 and factor 1; frequ
    // 400 on the same screen gives 2; memory under 240000 always gives 4.
    if (memtotal < 240000)
    {
      mTextureSamples = 4;
    }
    else if (frequ >= 799 && s > 512)
      mTextureSamples = 1;
    else if (frequ >= 299 && s > 256)
      mTextureSamples = 2;
    else
      mTextureSamples = 4;


    MapDescriptor map = atlas.getMapDescriptor(0);
    // Tiles 256 wide or smaller halve the factor, so 4 becomes 2 and 2 becomes 1, while 1 stays.
    if (map.getDetail().mTiledWidth <= 256)
    {
      if (mTextureSamples > 1)
        mTextureSamples >>= 1;
    }
  }

  public void notifyTile(String[] fn)
  {
    for (int i = 0; i < fn.length; i++)
      System.out.println("notifyTile" + fn[i]);
  }

  /**
   * Counts queued tiles that already hold an image; run and cleanUp call it while holding the
   * lock.
   */
  public int countText()
  {
    MapTile t;
    Object[] o;
    int i, max;

    max = 0;
    o = mQueue.getAllElements();
    int size = mQueue.size();
    for (i = 0; i < size; i++)
    {
      t = (MapTile)o[i];
      if (t != null && t.mImg != null)
      {
        max++;
      }
    }
    return max;
  }

  public void run()
  {
    MapTile t = null;
    // Cleared at start, so a break requested before this run began does not stop it.
    mBreak = false;
    try
    {
      // 1st pass: nur lokal laden
      int max;
      int size = mQueue.size();
      // j advances only when a tile is taken; at the limit the worker waits 100 ms, which releases
      // the lock, and then checks the same index again. The loop ends once j reaches the queue
      // end.
      for (int j = 0; j < size; )
      {
        synchronized (this)
        {
          max = countText();
          size = mQueue.size();
          if (size > j && max < MAX_TILES)
          {
            t = mQueue.elementAt(j);

            // The tile at j is still handled this round, but the next step starts over at index 0
            // so the front-inserted tile comes next; tiles that already have an image are skipped
            // by the mImg check.
            if (bPrioElement)
            {
              j = 0;
              bPrioElement = false;
            }
            else
              j++;
          }
          else if (max >= MAX_TILES)
          {
            wait(100);
            continue;
          }
          else
            break;
        }

        // Loading runs outside the lock, so requests and breaks are not blocked during file
        // access.
        if (t.mImg == null)
          loadImage(t, true);

        synchronized (this)
        {
          // If breakTile or breakAll removed the tile while it loaded, nothing else holds it, so
          // its fresh image is freed here.
          if (!mQueue.contains(t))
          {
            t.cleanUp();
          }
        }
      }

      // 2nd pass: mit Download
      {
        // Same walk as the first pass, starting from the size last read, but loadImage may
        // download; only this pass checks mBreak, once per tile.
        for (int j = 0; j < size; )
        {
          if (mBreak)
          {
            mBreak = false;
            return;
          }

          synchronized (this)
          {
            max = countText();
            size = mQueue.size();

            if (size > j && max < MAX_TILES)
            {
              t = mQueue.elementAt(j);

              if (bPrioElement)
              {
                j = 0;
                bPrioElement = false;
              }
              else
                j++;
            }
            else if (max >= MAX_TILES)
            {
              wait(100);
              continue;
            }
            else
              break;
          }

          if (t.mImg == null)
            loadImage(t, false);

          synchronized (this)
          {
            if (!mQueue.contains(t))
            {
              t.cleanUp();
            }
          }
        }
      }
    }
    catch (InterruptedException ie)
    {
      breakAll();
    }
    catch (Exception e)
    {
      // Any other failure removes and frees just the tile being handled, then ends this run.
      synchronized (this)
      {
        if (t != null)
        {
          t = mQueue.removeElementObject(t);
          if (t != null)
          {
            t.cleanUp();
          }
        }
      }
      Log.logErrorNoUi("Laden fehlgeschlagen:", e);
    }
  }

  /**
   * z selects the descriptor; an out-of-range z loads nothing and leaves mImg null. Pixels are
   * divided by the tile size, e.g. x = 600 with width 256 gives column 2.
   */
  private void loadImage(MapTile tile, boolean lazyLocalLoad) throws Exception
  {
    int idx = tile.z;

    if (mMaps != null && idx >= 0 && idx < mMaps.length)
    {
      MapDescriptor map = mMaps[idx];
      MapDescriptor.Details details = map.getDetail();
      int col, row;
      col = tile.x / details.mTiledWidth;
      row = tile.y / details.mTiledHeight;
      TileImageMaker maker = new TileImageMaker(map, col, row);
      try
      {
        maker.loadTile(null, lazyLocalLoad);
      }
      catch (InvalidFileVersionException e)
      {
        // A file-version mismatch asks the GUI to reload net maps and goes on; hasTileImage then
        // decides whether anything was opened.
        Application.getInstance().reloadNetMapsGui(true);
      }

      try
      {
        if (maker.hasTileImage())
        {
          // Decode errors are logged and leave mImg null, while errors from hasTileImage are
          // logged and rethrown to run; finally closes the stream on every path.
          try
          {
            Image img = maker.makeTile(mTextureSamples);

            if (img != null)
            {
              // Mipmaps are built before the image is published to the tile.
              ImageEx.createMipMapBitmaps(img);
              tile.mImg = img;
            }
          }
          catch (Exception ex)
          {
            Log.logErrorNoUi("load Image Error TextureMap: " + maker, ex);
          }
        }
      }
      catch (Exception e)
      {
        Log.logErrorNoUi("load Image Err", e);
        throw e;
      }
      finally
      {
        maker.release();
      }
    }
  }

  /**
   * Converts through the descriptor of that zoom index; a z at or beyond the map count is ignored.
   */
  public void requestTile(Coordinate c, int z)
  {
    if (z < mMaps.length)
    {
      MapDescriptor map = mMaps[z];

      int[] xy = map.toXyPoint(c);

      requestTile(xy[0], xy[1], z);
    }
  }

  public void requestTile(int x, int y, int z)
  {
    MapTile m;

    m = new MapTile(x, y, z, this);

    synchronized (this)
    {
      // A duplicate is not queued again, but run is still scheduled.
      if (mQueue.contains(m) == false)
      {
        if (z == 3)
        {
          mQueue.insertElementAt(m, 0);
          bPrioElement = true;
        }
        else
          mQueue.addElement(m);
      }
    }
    Executor.exec(this, ExecutorId.TEXTURE_MAP, 0, false, 1000);
  }


  /**
   * rechnet das Quadrat (z) mit der Spalte (x) und der Zeile (y) in einen Punkt mit Hilfe des Projektionstyps und der Bounding Box um
   *
   * @param x -
   *          Spalte
   * @param y -
   *          Zeile
   * @param z -
   *          Quadrat
   * @return Koordinate oder null
   */
  public Coordinate toCoordinate(int x, int y, int z)
  {
    Coordinate coordinate;
    if (z < mMaps.length)
    {
      MapDescriptor map = mMaps[z];

      coordinate = map.toCoordinate(x, y);

    }
    else
    {
      coordinate = null;
    }
    return coordinate;
  }

  /**
   * rechnet einen Punkt mit der angegebenen Projektion und den Eckpunkten in die Spalten- und Zeilennummer um.
   *
   * @param lat -
   *          Latitude
   * @param lon -
   *          Longitude
   * @param z -
   *          Scale
   * @return Zwei-elementiges primitives Array
   */
  public int[] toPixel(float lat, float lon, int z)
  {
    int[] is;
    if (z < mMaps.length)
    {
      MapDescriptor map = mMaps[z];

      Coordinate coord = new Coordinate(lat, lon, 0);
      is = map.toXyPoint(coord);

    }
    else
    {
      is = null;
    }
    return is;
  }

  /**
   * True while any tile is queued, loaded or not.
   */
  public boolean hasToLoad()
  {
    return mQueue.isEmpty() == false;
  }

  /**
   * Scans from the end for the last tile with an image, removes it and returns it without freeing
   * it, so the caller owns cleanUp. If no tile has an image, the front tile is returned and stays
   * queued; null only for an empty queue.
   */
  public synchronized MapTile removeLastTile()
  {
    MapTile t = null;
    int size = mQueue.size();
    if (size > 0)
    {
      for (int j = size - 1; j >= 0; j--)
      {
        t = mQueue.elementAt(j);
        if (t.mImg != null)
          break;
      }
      if (t.mImg != null)
        mQueue.removeElement(t);

      return t;
    }
    return t;
  }

  public synchronized void breakAll()
  {
    breakAll(false);
  }

  /**
   * Frees every tile, empties the queue and stops the download pass. mBreak stays set until a
   * download pass reads it or a new run starts. hardbreak also sets the shared HttpConnectionEx flag.
   */
  public synchronized void breakAll(boolean hardbreak)
  {
    // Each tile is freed before the queue is emptied, so a run waiting at the limit then sees size
    // 0 and ends.
    mBreak = true;

    MapTile t;
    int size = mQueue.size();
    for (int j = 0; j < size; j++)
    {
      t = mQueue.elementAt(j);
      if (t != null)
        t.cleanUp();
    }

    mQueue.removeAllElements();

    if (hardbreak)
      HttpConnectionEx.mBreak = true;
  }

  /**
   * Builds a key-only tile to find the queued instance; a run that is loading that tile sees the
   * removal afterwards and frees the image.
   */
  public synchronized void breakTile(int x, int y, int z)
  {
    MapTile t = new MapTile(x, y, z);
    if (mQueue.contains(t))
    {
      MapTile t1 = mQueue.removeElementObject(t);
      if (t1 != null)
        t1.cleanUp();
    }
  }
}
