/*
 * Finds and opens the stored image for one tile of a map descriptor and decodes it into an Image.
 * loadTile must come first: it tries the related map's tile, then the descriptor's own, and for a
 * virtual zoom level walks to the next non-virtual level, remembering which sub-square of the
 * coarser tile to cut out. makeTile decodes from the open stream with that scale and offset and
 * post-processes mutable images. getFillTile builds a fill image from the first coarser level
 * whose file exists locally. release closes the stream.
 */
package fendelor.map;

import javax.microedition.lcdui.Image;

import shared.onyx.io.FileDB;
import shared.onyx.io.FileInputStream;
import shared.onyx.io.FileIo;
import shared.onyx.io.IoErrorInfo;
import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;

import fendelor.io.SealDecryptStream;

public class TileImageMaker
{
  /**
   * Stream opened by loadTile, null when nothing was found; makeTile and release close it.
   */
  private FileInputStream mIn;
  private IoErrorInfo mErrorInfo = new IoErrorInfo();

  /**
   * mScaleLog2 is how many levels coarser the opened tile is, and mSubCol and mSubRow which
   * sub-square to take; all are zero for a non-virtual level.
   */
  private int mScaleLog2;
  private int mSubCol;
  private int mSubRow;
  public MapDescriptor mDesc;
  public MapDescriptor mRelatedDesc;
  /**
   * Tile column and row as given; file lookups use each value minus one.
   */
  private int mCol;
  private int mRow;

  public TileImageMaker(MapDescriptor desc, int col, int row)
  {
    mDesc = desc;
    // May be null, which skips the first attempt in loadTile.
    mRelatedDesc = mDesc.getRelatedMap(col, row);
    mCol = col;
    mRow = row;
  }

  public boolean hasTileImage()
  {
    // True only after loadTile opened a non-empty stream.
    return mIn != null && !mIn.isEmpty();
  }

  public void loadTile(SealDecryptStream.DecryptStreamContext context, boolean noDownload) throws Exception
  {
    // Cleared so each load starts with no stream and no error code.
    mErrorInfo.mHttpErrorCode = 0;
    mIn = null;

    // We first try the related tile
    if (mRelatedDesc != null)
	  loadTileData(mRelatedDesc, context, mCol - 1, mRow - 1, noDownload);
    // Falls back to this descriptor only when the related map gave no stream.
    if (mIn == null)
  	  loadTileData(mDesc, context, mCol - 1, mRow - 1, noDownload);
  }

  public Image makeTile() throws Exception
  {
    return makeTile(1);
  }

  /**
   * Do this where there are already reduced texture samples
   */
  public Image makeTile(int subsampling) throws Exception
  {
    return makeTile(true, subsampling, mIn, mScaleLog2, mSubCol, mSubRow);
  }


  private Image makeTile(boolean processOverlays, int subsampling, FileInputStream in, int scaleLog2, int subCol, int subRow)
      throws Exception
  {
    try
    {
      Image img = null;
      if (in != null)
      {
        // A mutable image is requested only when a postprocessor is registered.
        boolean mutableImageRequired = TiledMapPostprocessorManager.getInstance().isPostProcessorSet();
        img = Image.createImageSub(in, mutableImageRequired, scaleLog2, subCol, subRow, subsampling);

        // Only the main path post-processes here; getFillTile passes false and post-processes
        // itself.
        if (processOverlays && mutableImageRequired && img.isMutable())
        {
          // Post process only mutable images (unmutable are android specific or watermarkable bitmaps)
          img = TiledMapPostprocessorManager.getInstance().postProcess(mDesc, 1.0f, mCol, mRow, img);
          requestAddDetailZoomLevels(mDesc);
        }

        if (mutableImageRequired && !img.isMutable())
        {
          if (subsampling > 1)
            Log.logErrorNoUi("A tile postprocessor is set, but we did not get a mutable image, no supported when subsampling is enabled.");
          else
            Log.logErrorNoUi("A tile postprocessor is set, but we did not get a mutable image, perhapes Android version too old?");
        }
      }
      // Closes the stream once decoded, so a later release closes it again with any exception
      // ignored.
      release(in);
      return img;
    }
    catch (Throwable e)
    {
      // Exceptions are logged and rethrown; Errors such as running out of memory are logged with a
      // UI message and yield null.
      if (e instanceof Exception)
      {
        Log.logErrorNoUi("Load Image Error TileImageMaker " + this + " ", e);
        throw (Exception)e;
      }
      else
      {
        Log.logError(StringTable.mError_0109, e);
      }
      return null;
    }
  }

  private void requestAddDetailZoomLevels(MapDescriptor md)
  {
    try
    {
      md.getAtlas().applyModifiers();
    }
    catch (Exception e)
    {
      Log.logErrorNoUi("requestUpdateMapDescriptor", e);
    }
  }

  public int getErrorCode()
  {
    return mErrorInfo.mHttpErrorCode;
  }

  public String toString()
  {
    return mCol + ", " + mRow + ": " + mIn;
  }

  public void release()
  {
    release(mIn);
  }

  private void release(FileInputStream fis)
  {
    if (fis != null)
    {
      try
      {
        fis.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Each step up the atlas doubles the scale. Example: mCol 6, mRow 4 give origCol 5, origRow 3;
   * the first step (scale 2) reads col 2, row 1 at sub-square 1,1, the second (scale 4) col 1, row
   * 0 at 1,3.
   */
  public Image getFillTile(int subSampling, SealDecryptStream.DecryptStreamContext decryptContext)
  {
    try
    {
      MapDescriptor desc = mDesc;
      MapAtlas atlas = desc.getAtlas();
      if (atlas != null)
      {
        int scaleLog2 = 0;

        // Note, we do not automatically exceed the current
        // atlas here, addon map layers are only queried
        // if they are already in the atlas
        int mapIdx = desc.mMapZoomIndex + 1;
        int origCol = mCol - 1;
        int origRow = mRow - 1;

        int limit = atlas.size();

        for (; mapIdx < limit; mapIdx++)
        {
          scaleLog2++;

          MapDescriptor curMapDesc = atlas.getMapDescriptor(mapIdx);
          if (curMapDesc == null)
            return null;
          int scale = 1 << scaleLog2;
          int col = origCol / scale;
          int row = origRow / scale;
          int subCol = origCol % scale;
          int subRow = origRow % scale;

          String fn = curMapDesc.getImageName(col, row);
          // Only files already present locally are used; levels without one are skipped, and a
          // missing descriptor or no hit returns null.
          if (FileIo.exists(fn) == false)
          {
            continue;
          }

          FileInputStream fis = null;
          try
          {
            // Never NET_MODE here, so no download happens.
            int fileMode = desc.isPackageMode() ? FileDB.PACKAGE_MODE : FileDB.FILE_MODE;
            fis = FileDB.getFile(fn, null, curMapDesc.getDecryptStream(decryptContext), fileMode, desc.getDetail().mMapVersion, null);
            if (fis != null)
            {
              Image image = makeTile(false, subSampling, fis, scaleLog2, subCol, subRow);

              if (image != null && image.isMutable())
              {
                // Try post process if the imagea are mutable
                // There are special cases caused by android that
                // are also unmutable (e.g. transformed jpegs or
                // watermarkable bitmaps)
                image = TiledMapPostprocessorManager.getInstance().postProcess(mDesc, 1.0f, mCol, mRow, image);
                requestAddDetailZoomLevels(mDesc);
              }

              return image;
            }
          }
          catch (Exception e)
          {
            // A failed level releases its stream and the walk moves on to the next level.
            release(fis);
          }
        }
      }
    }
    catch (Exception e)
    {
      Log.logErrorNoUi("getFillTile", e);
    }

    return null;
  }

  /**
   * For a virtual descriptor, climbs to the next non-virtual zoom index, doubling the scale per
   * step, and maps col and row into that level. If no such level exists it returns with mIn left
   * null.
   */
  private void loadTileData(MapDescriptor desc, SealDecryptStream.DecryptStreamContext context, int col, int row, boolean noDownload) throws Exception
  {
    int scaleLog2 = 0;
    int subCol = 0;
    int subRow = 0;

    if (desc.getDetail().mVirtual)
    {
      // find the first non virtual map and make this the desc
      int mapIdx = desc.mMapZoomIndex + 1;
      MapAtlas atlas = desc.getAtlas();

      for (;;)
      {
        scaleLog2++;

        MapDescriptor curMapDesc = atlas.getMapDescriptor(mapIdx);
        if (curMapDesc == null)
          return;

        if (curMapDesc.getDetail().mVirtual == false)
        {
          int scale = 1 << scaleLog2;

          subCol = col % scale;
          subRow = row % scale;

          col = col / scale;
          row = row / scale;

          desc = curMapDesc;
          break;
        }

        mapIdx++;
      }
    }

    String fn = desc.getImageName(col, row);
    String remoteUrl = desc.getDetail().getImageRemoteUrl(col, row);
    int fileMode;
    // Package mode always uses PACKAGE_MODE. Otherwise noDownload selects FILE_MODE, else NET_MODE.
    if (desc.isPackageMode())
    {
      fileMode = FileDB.PACKAGE_MODE;
    }
    else if (noDownload)
      fileMode = FileDB.FILE_MODE;
    else
      fileMode = FileDB.NET_MODE;

    // getFile records its HTTP error code in mErrorInfo; the scale fields are set afterwards so
    // they match the stream just opened.
    mIn = FileDB.getFile(fn, remoteUrl, desc.getDecryptStream(context), fileMode, desc.getDetail().mMapVersion, mErrorInfo);

    mSubCol = subCol;
    mSubRow = subRow;
    mScaleLog2 = scaleLog2;
  }
}
