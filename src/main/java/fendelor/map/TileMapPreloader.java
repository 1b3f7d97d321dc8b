/*
 * Estimates, downloads or deletes the tiles of each zoom level of an atlas that fall inside a
 * two-corner bounding box, plus tiled elevation data. The constructor builds one progress item per
 * downloadable zoom level, in reverse reference order, and one more item for the height map. load
 * walks the same items, converts the corners to tile columns and rows, and hands each range to
 * loadMap, which deletes existing files or downloads missing ones and counts the results.
 * completion records a finished download area in the preload-info file.
 */
package fendelor.map;

import shared.onyx.elevation.Elevations;
import shared.onyx.elevation.IElevationModel;
import shared.onyx.io.FileIo;
import shared.onyx.io.NetContentLoader;
import shared.onyx.lang.StringTable;
import shared.onyx.location.BoundingBox;
import shared.onyx.location.Coordinate;
import shared.onyx.util.Log;
import shared.onyx.util.MathUtil;
import shared.onyx.util.StringHelper;

import fendelor.apps.common.Application;

public class TileMapPreloader extends MapPreloader
{
  static public interface ColRowNameMapper
  {
    String getName(int col, int row);
    String getRName(int col, int row);
  }

  /**
   * Two corners; completion takes the latitude of [1] as start and of [0] as end, and the
   * longitude of [0] as start and of [1] as end.
   */
  private Coordinate mBounding[];
  private MapReference mMap[];
  private boolean mHasHeightMap;
  private String mAtlasName;

  public TileMapPreloader(Coordinate bounding[],
                          MapAtlas atlas,
                          boolean load_delete)
  {
    super(load_delete ? StringTable.mCmdKarteSpeichern : StringTable.mCmdKarteLoeschenArea,
          load_delete);
    mBounding = bounding;
    mAtlasName = atlas.getName();
    mMap = atlas.getMapReferences();
    int length;
    // When mType has flag 4 cleared, no map items are made, only the height item.
    if ((atlas.mType & 4) == 0)
      length = 0;
    else
      length = mMap.length;

    // The height slot is always reserved, and stays unset when there is no elevation model.
    setlength(length + 1); // +1 due to HEIGHT_MAP

    for (int i = 0; i < length; i++)
    {
      // Item i shows mMap[length - 1 - i], the same order load uses.
      addItemsForOneZoomStep(i, mMap[length - i - 1], null);
    }

    // for the last length entry we add the height-map
    if (Elevations.getDefaultModel() != null)
      addItemsForOneZoomStep(length, null, StringTable.mHeightData);
  }

  private void addItemsForOneZoomStep(int i, MapReference curMapRef, String displayNameOverride)
  {
    String text, estimatedMapSize;
    int[] retMaxProgress = new int[1];

    if (curMapRef == null)
    {
      /* heightmaps */
      text = displayNameOverride;
      estimatedMapSize = "< 1.0MB";
    }
    else
    {
      if(displayNameOverride != null)
      {
        // set a diffrent displayName
        text = displayNameOverride;
      }
      else
      {
        text = curMapRef.mMapType;
      }
      estimatedMapSize = getEstimatedMapSizeString(curMapRef.getMap(), retMaxProgress);
    }

    // Compared by reference to the StringTable constant, so only the height item takes the first
    // branch.
    if (displayNameOverride == StringTable.mHeightData)
      setMapItem(i, text + " (" + estimatedMapSize +
                 ")", null, retMaxProgress[0], true, false, null);
    else
      setMapItem(i, text + " (" + estimatedMapSize +
                 ")", null, retMaxProgress[0], true, true, null);
  }

  /**
   * Example: a 2560 x 1280 pixel box with 256-pixel tiles gives max = ceil(3276800 / 65536) = 50
   * tiles at 32768 bytes each, so c = 50 / 1000000 * 32768 = 1.6384, shown as about 1.6 MB; 50
   * also becomes the progress maximum.
   */
  private String getEstimatedMapSizeString(MapDescriptor md, int[] retMaxProgress)
  {
    int xy1[] = md.toXyPoint(mBounding[0]);
    int xy2[] = md.toXyPoint(mBounding[1]);

    float dx = MathUtil.absInt(xy1[0] - xy2[0]);
    float dy = MathUtil.absInt(xy1[1] - xy2[1]);

    int tSize = md.getDetail().mTiledHeight;
    // estimated bytes per tile
    int size = tSize * tSize /2;

    double max = Math.ceil(dx * dy / (tSize * tSize));
    double c = (max / 1000000) * size;

    if(retMaxProgress != null && retMaxProgress.length > 0)
    {
      retMaxProgress[0] = (int)max;
    }

    return (c < 1)?"< 1.0MB":"ca." + StringHelper.formatDouble(c, 1) + " MB";
  }

  public void load() throws Exception
  {
    // only the map items the constructor made (none for atlases without downloads)
    for (int i = 0; i < mLength - 1; i++)
    {
      // Mirrors the constructor's reverse order, so item i gets the same map reference.
      int idx = mMap.length - i - 1;
      MapDescriptor md = mMap[idx].getMap();
      // the folder the viewer reads the tiles from
      final String path = md.getPath();
      int xy1[] = md.toXyPoint(mBounding[0]);
      int xy2[] = md.toXyPoint(mBounding[1]);
      int tSize = md.getDetail().mTiledHeight;

      // Corner pixels divided by the tile size give the column and row range; loadMap swaps
      // reversed bounds.
      int colStart = xy1[0] / tSize;
      int rowStart = xy1[1] / tSize;
      int colEnd = xy2[0] / tSize;
      int rowEnd = xy2[1] / tSize;

      ColRowNameMapper mapper = new ColRowNameMapper()
        {
          public String getName(int col, int row)
          {
            return md.getDetail().getImageName(path, col, row);
          }

          public String getRName(int col, int row)
          {
            return md.getDetail().getImageRemoteUrl(col, row);
          }
        };

      loadMap(i,
              colStart, rowStart,
              colEnd, rowEnd,
              mapper);
    }

    // number of scales augmented by fake_scale for height-data
    int fake_scale = mLength-1;

    // The elevation item uses the model's own columns and rows and has no remote name.
    IElevationModel model = Elevations.getDefaultModel();
    if (model != null)
    {
      // NOTICE downloading tiled elevation data is not yet implemented !!!
      ColRowNameMapper mapper = new ColRowNameMapper()
        {
          public String getName(int col, int row)
          {
            return model.getTilePath(col, row);
          }

          public String getRName(int col, int row)
          {
            return null;
          }
        };

      int xy1[] = model.getColRow(mBounding[0]);
      int xy2[] = model.getColRow(mBounding[1]);

      int colStart = xy1[0];
      int rowStart = xy1[1];
      int colEnd = xy2[0];
      int rowEnd = xy2[1];

      loadMap(fake_scale,
              colStart, rowStart,
              colEnd, rowEnd,
              mapper);
    }
  }

  /**
   * Ranges are inclusive. The selection and cancel check only leaves the inner row loop, so every
   * remaining column breaks at once; the progress value counts each visited cell.
   */
  private void loadMap(int zoomLevel,
                       int colStart, int rowStart,
                       int colEnd, int rowEnd,
                       ColRowNameMapper mapper) throws Exception
  {
    if (colStart > colEnd)
    {
      int v = colStart;
      colStart = colEnd;
      colEnd = v;
    }
    if (rowStart > rowEnd)
    {
      int v = rowStart;
      rowStart = rowEnd;
      rowEnd = v;
    }

    int count = 0;
    int ecount = 0;
    for (int c = colStart; c <= colEnd; c++)
    {
      for (int r = rowStart; r <= rowEnd; r++)
      {
        if (mZoomLevel[zoomLevel].isSelected(0) == false || isCanceled())
        {
          break;
        }

        mProgress[zoomLevel].setValue(++count);
        String name = mapper.getName(c, r);
        String rname = mapper.getRName(c, r);
        // An existing file is deleted in delete mode, where a failure is only printed, and is
        // counted as existing in both modes.
        if (FileIo.exists(name))
        {
          if (mDeleteMode)
          {
            try
            {
              FileIo.delete(name);
            }
            catch (Exception e)
            {
              Log.println("MAP DELETE ERROR!!!");
            }
          }
          mNumExist++;
        }
        else if (mDeleteMode == false)
        {
          mNumDownloads++;
          // Null results and exceptions share ecount, which each success resets; an exception that
          // pushes it past 10 is rethrown and ends load.
          try
          {
            byte[] data = NetContentLoader.getInstance().downloadFileMarker(name, rname, -1, null);
            if (data == null)
            {
              if (++ecount > 100) { }

            }
            else
            {
              mNumDownloadsOK++;
              ecount = 0;
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            if (++ecount > 10) throw e;
          }
        }
      }
    }
  }

  /** Keeps each area downloaded in the preload-info list, marked when it failed. */
  public void completion(boolean ok)
  {
    // Delete runs record nothing.
    if (mDeleteMode)
      return;
    try
    {
      String file = StringHelper.combinePath(Application.getInstance().getDirectory("app"), "preloadinfo.txt");
      BoundingBox box = BoundingBox.withLatStartEndLonStartEnd(mBounding[1].getLatitude(), mBounding[0].getLatitude(),
          mBounding[0].getLongitude(), mBounding[1].getLongitude());
      // ok is stored inverted as the failure mark; any error here is logged only.
      PreloadInfoManager.getInstance(file).addPreloadInfo(new PreloadInfoManager.PreloadInfo(mAtlasName, box, !ok));
    }
    catch (Exception e)
    {
      Log.logErrorNoUi("TileMapPreloader.completion", e);
    }
  }
}
