/*
 * Shows a tiled map inside a screen component and keeps its view in step with anchor moves from
 * keys, pointer drags, coordinates or setAnchor. Each move goes through run(), which either defers
 * itself with GuiMaster.callSerially while tiles must load or calls setAnchorInt to fetch the
 * TiledView list from the TiledMap. draw() and getTmpImage() paint those views, turned by
 * TiledView.transform for the Compass orientation or replaced by grey grid placeholders while
 * images are missing, and add the centre marker, map-end lines and the airway arrow on top.
 * mSetAnchorLock lets only one anchor move run at a time, and the static SEM lock keeps loading
 * and drawing apart.
 */
package fendelor.map;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import onyx.gui.GraphicsEx;
import onyx.platform.Platform;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.map.IMapDescriptor;
import shared.onyx.map.MapUtil;
import shared.onyx.microedition.lcdui.IGraphicsEx;
import shared.onyx.util.ContentId;
import shared.onyx.util.GraphicsImage;
import shared.onyx.util.IPropertyListener;
import shared.onyx.util.Lock;
import shared.onyx.util.Log;
import shared.onyx.util.MathUtil;
import shared.onyx.util.StringHelper;

import fendelor.apps.common.Application;
import fendelor.apps.common.PermissionState;
import fendelor.apps.common.Permissions;
import fendelor.gui.Component;
import fendelor.gui.GuiMaster;
import fendelor.license.ILicenseManager;
import fendelor.location.Compass;
import fendelor.statistic.filter.DurationEstimator;
import fendelor.util.AffineTransform;
import fendelor.util.PropertyManagerMe;

public class MapBase
extends MapComponentAdapter
implements Runnable, IPropertyListener, TileListener {

  /**
   * Codes passed to notify(): DRAW repaints, the two loading codes open and close a deferred tile
   * load in run(), and NEXT_MAP is sent once by tryOpenNextMap when the view reaches the map end.
   */
  public static final int DRAW = 1;
  public static final int DRAW_LOADING_INFO = 2;
  public static final int DRAW_NO_LOADING_INFO = 3;  
  public static final int NEXT_MAP = 4;


  private boolean mAlways;
  private boolean mArrowMode;

  /**
   * Set whenever run() finds the view inside the map and cleared after NEXT_MAP is sent, so the
   * notification fires once per contact with the edge.
   */
  private boolean mFirstNextMap;
  
  /**
   * True only while setAnchorInt holds the loading lock and fetches views; pointer drags are
   * ignored while it is set, and getSkip does not refresh its timestamp.
   */
  private boolean mLoading;
  private boolean mMapNext;
  private TiledMap mTiledMap;

  /**
   * Cleared in animation mode; run() then neither defers for loading nor sends draw notifications
   * or NEXT_MAP.
   */
  private boolean mNotifyDraw = true;
  public boolean mScrollDirection;
  /**
   * Set by setAnchor while a move is running and cleared when it ends; while it is set, further
   * setAnchor calls return false and key input, filtered drags and rotation requests are dropped.
   */
  private boolean mSetAnchorLock;


  /**
   * Views for the current anchor, replaced as a whole by setAnchorInt; readers copy the reference
   * into a local first, so a concurrent replacement does not change the array they are looping
   * over.
   */
  private TiledView[] mTiledViews;
 
  /**
   * While set, draw() paints nothing and returns false until every view has its image, then clears
   * the flag.
   */
  public boolean mOpenMapMode;

  private Coordinate mPosition;

  /**
   * Set when run() has deferred a move because tiles must load; the next pass of run() then loads
   * while holding the lock and ends with DRAW_NO_LOADING_INFO.
   */
  private boolean mToLoad;
  
  private Component mDefaultScreen;
  public MapDescriptor.Details mDescDetails;

  /**
   * Time of the last key step taken outside loading, and the current step size; together they
   * drive the key-repeat acceleration in getSkip().
   */
  private long mLastUpdateTime;
  private int mSkip;
  
  /**
   * Scratch arrays reused by drawPosition, drawAirway and transform; transform returns mXY_f
   * itself, so its contents change with the next call.
   */
  private int[] mXY = new int[2];
  private float[] mXY_f = new float[2];
  
  /**
   * Last arrow key pressed, or -1 after a non-arrow key; requestRotation reads it to choose the
   * target orientation.
   */
  private int mLastKey;
  private int mScale = 1;

  private int mLastXOffset;
  private int mLastYOffset;

  private static final String PROPERTY_MAP_BLOCKING = "map blocking";
  private static final String PROPERTY_MAP_NEXT = "map next";
  public static final String PROPERTY_MAP_ROTATION = "map rotation";
  
  /**
   * Airway target in map pixels; the arrow is drawn only when both values are positive.
   */
  private int mXAirway;
  private int mYAirway;
    
  /**
   * Requested anchor in map pixels; setAnchorInt overwrites an axis only while the view would
   * still end inside the tiled map.
   */
  public int mIntXAnchor;
  public int mIntYAnchor;
  
  /**
   * Shared by all instances: setAnchorInt holds it while loading tiles, and draw() paints only
   * when it can take it, so no frame is drawn from half-loaded views.
   */
  private static final Lock SEM = new Lock();

  // rotations about the screen center, used by transform()
  private AffineTransform mTrans90 = new AffineTransform();
  private AffineTransform mTrans180 = new AffineTransform();
  private AffineTransform mTrans270 = new AffineTransform();


  /**
   * Offscreen image that getTmpImage reuses while its size matches, plus the row buffers for the
   * software upscaling in drawScaled.
   */
  private Image mTmpImage = null;
  private int[] mTmpBuffDst = null;
  private int[] mTmpBuffSrc = null;
  
  
  /**
   * Builds the three rotations about the screen centre and sizes the tiled map. With square tiles
   * the view is a square with the screen's longer side, e.g. 240x320 gives 320x320, so it still
   * covers the screen after a quarter turn. Tiles count as mixed when the descriptor gives column
   * or row counts, and loading is non-blocking only for mixed tiles with the blocking property
   * off.
   */
  public MapBase(IMapComponentHost host, MapDescriptor descriptor, Component default_screen)
  throws Exception {
    super(host, descriptor);
    mTrans90.setToRotation((float) Math.toRadians(90.0), mWidth / 2, mHeight / 2);
    mTrans180.setToRotation((float) Math.toRadians(180.0), mWidth / 2, mHeight / 2);
    mTrans270.setToRotation((float) Math.toRadians(270.0), mWidth / 2, mHeight / 2);
    mDesc = descriptor;    
    mDescDetails = mDesc.getDetail();
    int width = mWidth;
    int height = mHeight;
    mDefaultScreen = default_screen;

    if (mDescDetails.mTiledWidth == mDescDetails.mTiledHeight) {
      // map has square tiles
      if (height > width) {
        height = width = height;
      }
      else {
        height = width = width;
      }
      mQuatTiled = true;
    }
    else {
      mQuatTiled = false;
    }

    Compass.setOrientation(0);

    boolean mixed_tiles = mDescDetails.mTiledColumns != 0 || mDescDetails.mTiledRows != 0;
    boolean non_blocking = !PropertyManagerMe.getInstance().
                                              getPropertyBool(PROPERTY_MAP_BLOCKING) && mixed_tiles;
    mTiledMap = new TiledMap(width, height, mixed_tiles, non_blocking, descriptor);
    mTiledMap.setTiledListener(this);
    // A non-zero tile map size marks multi-square tiling; the draw paths then ignore the compass
    // rotation.
    mMuliQuatTiled = mTiledMap.mSize != 0;

    // On Android the offscreen image is created up front at full screen size.
    if (Platform.Instance.isAndroid()) {
      mTmpImage = GraphicsImage.createImage(mWidth, mHeight, false);
    }
  }
  
  /**
   * Releases the tile map's resources; finalize() also calls this on Android.
   */
  public void finalizes() {
    mTiledMap.finalizes();
  }
  
  /**
   * Cleanup runs only on Android, where the offscreen image is recycled and the buffers are
   * dropped; on other platforms this method does nothing, not even the superclass call.
   */
  public void finalize() throws Throwable {
    if (Platform.Instance.isAndroid()) {
      super.finalize();
      finalizes();
      if (mTmpImage != null) {
        mTmpImage.recycle(false);
      }
      mTmpImage = null;
      mTmpBuffSrc = null;
      mTmpBuffDst = null;
    }
  }

  public boolean setDrawingScale(float drawingScale) {
    return false;
  }
  
  public void setMap(MapDescriptor desc) throws Exception {
    setMap(desc, 0, null);   
  }
  
  /**
   * Replaces the map: clear() first drops the old descriptor and views, the map size is raised to
   * at least the screen size, and the view geometry is rebuilt as in the constructor. A given
   * position is turned into pixels with the descriptor's calibration factors and becomes the
   * screen centre by subtracting mXCenter and mYCenter from the anchor.
   */
  public synchronized void setMap(MapDescriptor desc, int orientation, Coordinate position)
  throws Exception {
    // Until an anchor is accepted again, setAnchorInt skips the view update unless x ^ y equals
    // mCurLocId.
    mHasValidAnchor = false;
    clear();    
    mDesc = desc;
    mDescDetails = mDesc.getDetail();
    mMapHeight = desc.mMapHeight < mHeight ? mHeight : desc.mMapHeight;
    mMapWidth = desc.mMapWidth < mWidth ? mWidth : desc.mMapWidth;
    if (mDescDetails.mTiledWidth == mDescDetails.mTiledHeight) {
      if (mHeight > mWidth) {
        mTiledMap.mViewWidth = mHeight;
        mTiledMap.mViewHeight = mHeight;
      }
      else {
        mTiledMap.mViewWidth = mWidth;
        mTiledMap.mViewHeight = mWidth;
      }
      mQuatTiled = true;
    }
    else {
      mQuatTiled = false;
      mTiledMap.mViewWidth = mWidth;
      mTiledMap.mViewHeight = mHeight;
    }

    Compass.setOrientation(orientation);

    boolean mixed_tiles = mDescDetails.mTiledColumns != 0 || mDescDetails.mTiledRows != 0;
    boolean non_blocking = !PropertyManagerMe.getInstance().
                                              getPropertyBool(PROPERTY_MAP_BLOCKING) && mixed_tiles;
    mTiledMap.initMap(mixed_tiles, non_blocking, desc);
    mTiledMap.setTiledListener(this);
    mMuliQuatTiled = mTiledMap.mSize != 0;
    
    if (position != null) {
      int[] p = mDesc.toXyPoint(position);
      int x = (int) (p[0] * mDescDetails.mXCal);
      int y = (int) (p[1] * mDescDetails.mYCal);
      super.setAnchor(x - mXCenter, y - mYCenter);
    }
  }

  /**
   * Handles a change of screen size: it remembers the current location, reinitialises the
   * component, rebuilds the view as in setMap, resizes the tile map without waiting and moves back
   * to the same location. Nothing happens when there is no descriptor or the size is unchanged.
   */
  public synchronized void initSize(int width, int height) {
    if (mDesc != null && !(mWidth == width && mHeight == height)) {
      mDescDetails = mDesc.getDetail();
      int x = this.getXLocation();
      int y = this.getYLocation();
      this.init(width, height, mDesc);
      if (mDescDetails.mTiledWidth == mDescDetails.mTiledHeight) {
        if (mHeight > mWidth) {
          mTiledMap.mViewWidth = mHeight;
          mTiledMap.mViewHeight = mHeight;
        }
        else {
          mTiledMap.mViewWidth = mWidth;
          mTiledMap.mViewHeight = mWidth;
        }
        mQuatTiled = true;
      }
      else {
        mQuatTiled = false;
        mTiledMap.mViewWidth = mWidth;
        mTiledMap.mViewHeight = mHeight;
      }

      // A non-square tile image smaller than the view on either side cannot fill it, so the resize
      // is refused; the anchor lock is freed first so that input does not stay blocked.
      if (mTiledMap.mImageHeight != mTiledMap.mImageWidth &&
        (mTiledMap.mImageHeight < mTiledMap.mViewHeight
        || mTiledMap.mImageWidth < mTiledMap.mViewWidth)) {
        mSetAnchorLock = false;
        throw new IllegalArgumentException(StringTable.mMapBadDisplaySize);
      }

      try {
        mTiledMap.initSize(mTiledMap.mViewWidth, mTiledMap.mViewHeight, false);
        this.setLocation(x, y);
      }
      catch (Exception ex) {
        Log.logError(StringTable.mError_0057, ex);
      }
      finally {
        mSetAnchorLock = false;
      }
    }
  }
  
  /**
   * Reloads the current anchor from scratch; nothing happens until an anchor with both coordinates
   * above zero has been set.
   */
  public void refresh() {
    if (mTiledMap != null && mIntXAnchor > 0 && mIntYAnchor > 0) {
      mTiledMap.clear();
      setAnchor(mIntXAnchor, mIntYAnchor);
      notify(DRAW);
    }
  }

  public void notifyTiled() {
    notify(DRAW);
  }
  
  /**
   * A non-zero rotation value turns on always-rotate mode in Compass; the other two properties are
   * read as booleans.
   */
  public synchronized void propertyChanged(String name) throws Exception {
    if (name.equals(PROPERTY_MAP_ROTATION)) {
      Compass.setOrientationAlways(PropertyManagerMe.getInstance().getPropertyInt(name) != 0);
    }
    else if (name.equals(PROPERTY_MAP_BLOCKING)) {
      mTiledMap.setBlockingMode(PropertyManagerMe.getInstance().getPropertyBool(name));
    }
    else if (name.equals(PROPERTY_MAP_NEXT)) {
      mMapNext = PropertyManagerMe.getInstance().getPropertyBool(name);
    }
  }
  
  
  public boolean setBlockingMode(boolean b) {
    return mTiledMap.setBlockingMode(b);
  }
  
  public boolean getBlockingMode() {
    return !mTiledMap.mNonBlocking;
  }
  
  /**
   * Converts the coordinate to map pixels with toXyPoint and the calibration factors, then retries
   * until the move is taken.
   */
  public void waitForLocation(Coordinate position)
  throws Exception {
    int[] p = mDesc.toXyPoint(position);
    int x = (int) (p[0] * mDescDetails.mXCal);
    int y = (int) (p[1] * mDescDetails.mYCal);
    waitForLocation(x, y);
  }
  
  /**
   * When wait is set, also blocks until the tile map has loaded every pending tile.
   */
  public void waitForLocation(Coordinate position, boolean wait)
  throws Exception {
    waitForLocation(position);
    if (wait) {
      mTiledMap.waitForAll();
    }
  }
  
  public void waitForLocation(int x, int y, boolean wait)
  throws Exception {
    waitForLocation(x, y);
    if (wait) {
      mTiledMap.waitForAll();
    }
  }
  
  /**
   * Tries the move up to 40 times with 50 ms pauses, about two seconds in all, and stops as soon
   * as setLocation accepts it; after the last try it returns without an error.
   */
  public void waitForLocation(int x, int y)
  throws Exception {
    for (int i = 0; i < 40 && !setLocation(x, y, true); i++) {
      Thread.sleep(50);
    }
  }
  
  /**
   * Returns the uncalibrated descriptor point, not the pixel position, or null when the position
   * or descriptor is missing; the move itself does not wait.
   */
  public int[] setLocation(Coordinate position)
  throws Exception {
    int[] p = null;
    if (position != null && mDesc != null && mDescDetails != null) {
      p = mDesc.toXyPoint(position);
      int x = (int) (p[0] * mDescDetails.mXCal);
      int y = (int) (p[1] * mDescDetails.mYCal);
      setLocation(x, y, false);
    }
    return p;
  }
  
  public boolean setLocation(int x, int y)
  throws Exception {
    return setLocation(x, y, false);
  }
  
  public void setAirway(int pointX, int pointY) {
    this.setAirway(pointX, pointY, false);
  }
  @Override
  public void setAirway(int pointX, int pointY, boolean always) {
    this.setAirway(pointX, pointY, always, false);
  }
  /**
   * Stores the target and the drawing mode and restarts the time-to-go estimate, so samples taken
   * for an earlier target do not feed the new one.
   */
  public void setAirway(int pointX, int pointY, boolean always, boolean alternativMode) {
    mXAirway = pointX;
    mYAirway = pointY;
    mAlways = always;
    mArrowMode = alternativMode;    
    mDurationToAirwayPointEstimator.reset();
  }
  
  /**
   * Dry run of the anchor rules in setAnchorInt: it applies the same end-of-map and square-tile
   * offset rules without storing anything, then asks the tile map whether that view needs tiles
   * loaded. In non-blocking mode it always answers false, so run() never defers there.
   */
  public boolean hasToLoad(int x, int y) {
    boolean toLoad = false;
    if (!mTiledMap.mNonBlocking) {
      int xAnchor = mIntXAnchor;
      int yAnchor = mIntYAnchor;
      int xEnd = x + mWidth;
      int yEnd = y + mHeight;
      if (xEnd < mTiledMap.mWidth) {
        xAnchor = x;
      }
      if (yEnd < mTiledMap.mHeight) {
        yAnchor = y;
      }
      if (mQuatTiled) {
        if (mHeight > mWidth) {
          // On a portrait screen the square view is wider than the screen by the offset, so the
          // tile anchor sits mOffset further left, clamped at zero; landscape screens shift
          // vertically instead.
          if (xAnchor > mOffset) {
            xAnchor -= mOffset;
          }
          else {
            xAnchor = 0;
          }
        }
        else {
          if (yAnchor > mOffset) {
            yAnchor -= mOffset;
          }
          else {
            yAnchor = 0;
          }
        }
      }
      toLoad = mTiledMap.hasToLoad(mXOffset + xAnchor, mYOffset + yAnchor, false);
    }
    return toLoad;
  }
  
  public void setAnimationMode(boolean mode) {
    if (mode) {
      mNotifyDraw = false;
    }
    else {
      mNotifyDraw = true;
    }
  }
  
  public static void doMapBlockedCheck() {
    doMapBlockedCheck(mDesc, mDesc.mMapZoomIndex, mXAnchor, mYAnchor);
  }
  
  /**
   * Queries the permission state for this anchor and shows the blocked-map window only when
   * GuiLayer.updateMapBlockedWindowState returns true for the descriptor and state.
   */
  public static void doMapBlockedCheck(IMapDescriptor descriptor, int zoom_level, int x, int y) {
    PermissionState state = Permissions.getPERMISSION_isMapAnchorBlocked(descriptor, zoom_level, x, y);
    if (GuiLayer.updateMapBlockedWindowState(descriptor, state)) {
      Application.getInstance().getGui().
        displayMapBlockedWindow(new ContentId[] { ILicenseManager.ContentIdApemap, descriptor.getContentId() },
                                Permissions.getPERMISSION_isMapAnchorBlocked_Info(),
                                state);
    }
  }
  

  
  /**
   * Base step in pixels for key scrolling; getSkip starts from it, and requestRotation acts only
   * once the step has grown past it.
   */
  public static final int SKIP = 2;

  
  /**
   * Starts a move unless one is already running; in that case it returns false and the request is
   * lost. run() executes on the calling thread, and if tiles must load it reschedules itself,
   * leaving the lock set until that later pass ends.
   */
  public boolean setAnchor(int x, int y) {
    boolean retValue = true;
    if (!mSetAnchorLock) {
      mSetAnchorLock = true;
      mIntXAnchor = x;
      mIntYAnchor = y;
      run();
    }
    else {
      retValue = false;
    }
    return retValue;
  }

  /**
   * Applies the stored anchor: each axis moves only while the view still ends inside the tiled
   * map, the tile anchor is shifted by mOffset for square tiles, and the views are fetched. When a
   * deferred load is pending and tiles are missing, it waits for the shared loading lock and
   * discards the old views, so draw() cannot mix them with new ones. finally releases the lock and
   * clears mLoading and mSetAnchorLock even when nothing was loaded.
   */
  private void setAnchorInt(int x, int y)
  throws Exception {

    try {

      synchronized (this) {
        if (mHasValidAnchor || (x ^ y) == mCurLocId) {
          mHasValidAnchor = true;

          // Example: with screen width 240 and tiled map width 1000, x = 700 is accepted (940 <
          // 1000) but x = 800 is not (1040), which leaves mIntXAnchor at its previous value.
          int xEnd = x + mWidth;
          int yEnd = y + mHeight;	
          if (xEnd < mTiledMap.mWidth) {
            mIntXAnchor = x;
          }
          if (yEnd < mTiledMap.mHeight) {
            mIntYAnchor = y;
          }
          
	      int xAnchor;
	      int yAnchor;
	      if (mQuatTiled) {
	        if (mHeight > mWidth) {
	          xAnchor = mIntXAnchor - mOffset;
	          yAnchor = mIntYAnchor;
	          // With no navigation offset and a negative mXOffset, the tile anchor is pinned to
	          // zero instead of the shifted value.
	          if (mNavYOffset == 0 && mXOffset < 0) {
	            xAnchor = 0;
	          }
	        }
	        else {
	          xAnchor = mIntXAnchor;
	          yAnchor = mIntYAnchor - mOffset;
	          if (mNavYOffset == 0 && mYOffset < 0) {
	            yAnchor = 0;
	          }
	        }
	      }
	      else {
	        xAnchor = mIntXAnchor;
	        yAnchor = mIntYAnchor;
	      }
	      if (mToLoad && mTiledMap.hasToLoad(mXOffset + xAnchor, mYOffset + yAnchor, true)) {
	        SEM.waitForLoadingLock(this);
	        mLoading = true;
	        mTiledViews = null;
	      }

	      mTiledViews = mTiledMap.getViews(mXOffset + xAnchor, mYOffset + yAnchor, mTiledViews, false);
          mLoading = false;
        }
      }
      // The superclass anchor is updated outside the monitor, even when the view update above was
      // skipped.
      super.setAnchor(mIntXAnchor, mIntYAnchor);
    }
    catch (Exception ex) {
      throw ex;
    }
    finally {
      SEM.relaseLoadingLock(this);
      mLoading = false;
      mSetAnchorLock = false;
    }
  }

  
  /**
   * Resets to an empty state: offsets, views and descriptor are dropped, tile map resources are
   * released, the scale returns to 1 and the offscreen buffers are freed. setMap must supply a new
   * descriptor before views or locations are available again.
   */
  public synchronized void clear() {
    mXOffset = 0;
    mYOffset = 0;
    mTiledViews = null;
    mDescDetails = null;
    mDesc = null;   
    if (mTiledMap != null) {
      mTiledMap.finalizes();
    }
    Application.gc();
    setScale(1);
    clearBuffers();
  }

  public synchronized boolean hasMapView() {
    return mTiledViews != null;
  }

  public void notify(int drawOrLoad) {
  }


  public boolean isMapLoading() {
    return mTiledMap.isLoading();
  }

  public boolean isBlockingMode() {
    return !mTiledMap.mNonBlocking;
  }
  
  public boolean isLoading() {
    return mLoading;
  }

  public boolean isSingle() {
    return mTiledMap.isSingle();
  }


  /**
   * Uses the accelerating step from getSkip, so repeated presses within a second scroll further
   * each time.
   */
  public int keyAction(int key, int keyCode) {

    return keyAction(key, keyCode, getSkip());

  }
  
  /**
   * Last pointer position used as the drag origin; -1 means unset, and the first drag point
   * replaces it.
   */
  private int mLastDragStartX = -1;
  private int mLastDragStartY = -1;
    

  /**
   * Turns pointer movement into a location change. Filtered drags are dropped while a move or load
   * runs, or when the pointer has moved 16 pixels or less since the last applied point. The delta
   * is negated at orientation 0 so the map follows the finger, mapped onto the rotated axes for 3,
   * 5 and 6, divided by the scale and clamped to a tenth of the screen's longer side.
   */
  private boolean pointerDragged(int x, int y, boolean filter) {
    if (mLastDragStartX < 0) {
      mLastDragStartX = x;
    }
    if (mLastDragStartY < 0) {
      mLastDragStartY = y;
    }
    boolean retValue = false;
    if (!filter || (!mSetAnchorLock && !mLoading && 16 < MathUtil.calcDis(mLastDragStartX, mLastDragStartY, x, y))) {
      int max;
      if (mHeight > mWidth) {
        max = mHeight / 10;
      }
      else {
        max = mWidth / 10;
      }
      // Example: a 240x320 screen gives max 32, so a 50 pixel drag moves the location by at most
      // 32; the value 100 applies only when the longer side is under 10 pixels.
      if (max == 0) {
        max = 100;
      }
      int xp, yp, dx = 0, dy = 0;
      xp = this.getXLocation();
      yp = this.getYLocation();

      // Orientations other than 0, 3, 5 and 6 leave both deltas at zero, so the location does not
      // move.
      switch (Compass.getOrientation()) {
        case 0: {
          dx = (x - mLastDragStartX) * -1;
          dy = (y - mLastDragStartY) * -1;
        }
        break;

        case 3: {
          dx = (x - mLastDragStartX) * 1;
          dy = (y - mLastDragStartY) * 1;
        }
        break;

        case 5: {
          dy = (x - mLastDragStartX) * 1;
          dx = (y - mLastDragStartY) * -1;
        }
        break;

        case 6: {
          dy = (x - mLastDragStartX) * -1;
          dx = (y - mLastDragStartY) * 1;
        }
        break;
      }

      // Dividing by the scale keeps the map under the finger when zoomed in, e.g. a 40 pixel drag
      // at scale 2 moves 20 map pixels.
      int s = getScale();
      dx /= s;
      dy /= s;

      if (dx > max) {
        dx = max;
      }
      else if (dx < -max) {
        dx = -max;
      }

      if (dy > max) {
        dy = max;
      }
      else if (dy < -max) {
        dy = -max;
      }

      xp += dx;
      yp += dy;

      // The origin advances only when a step is applied, so small filtered moves add up until they
      // cross the threshold.
      mLastDragStartX = x;
      mLastDragStartY = y;

      try {
        this.setLocation(xp, yp);
      }
      catch (Exception ex1) {
        // ignore
      }
      retValue = true;
    }
    return retValue;
  }

  public boolean pointerDragged(int x, int y) {
    return pointerDragged(x, y, true);
  }

  /**
   * Releasing the pointer clears the anchor lock and applies the final drag unfiltered, so it is
   * applied even below the 16 pixel threshold.
   */
  public boolean pointerReleased(int x, int y) {
    mSetAnchorLock = false;
    return pointerDragged(x, y, false);
  }

  /**
   * Resets the origin so that the next drag starts from its own first point.
   */
  public boolean pointerPressed(int x, int y) {
    mLastDragStartX = -1;
    mLastDragStartY = -1;
    return true;
  }

  /**
   * Starts a rotation animation toward the orientation chosen by the last arrow key (UP to 0, LEFT
   * to 6, RIGHT to 5, DOWN to 3) when it differs from the current one. It acts only once the
   * key-repeat step exceeds SKIP, and calling getSkip here advances that step just as a key press
   * does.
   */
  public void requestRotation() {
    if (!mSetAnchorLock) {
      int direction = Compass.getOrientation();
    
      if (getSkip() > SKIP) {
        switch (mLastKey) {
          case Canvas.UP:
            if (direction != 0) {             
              MapSymbols.ROT_CROSS.init(direction, 0, this);
              setAnimation(MapSymbols.ROT_CROSS);
            }
            break;
  
          case Canvas.LEFT:
            if (direction != 6) {
              MapSymbols.ROT_CROSS.init(direction, 6, this);
              setAnimation(MapSymbols.ROT_CROSS);
            }
            break;
  
          case Canvas.RIGHT:
            if (direction != 5) {
              MapSymbols.ROT_CROSS.init(direction, 5, this);
              setAnimation(MapSymbols.ROT_CROSS);
            }
            break;
  
          case Canvas.DOWN:
            if (direction != 3) {
              MapSymbols.ROT_CROSS.init(direction, 3, this);
              setAnimation(MapSymbols.ROT_CROSS);
            }
            break;
        }
      }
    }
  }

  public void setMapAtlas(final MapAtlas atlas) {
  }

  
  /**
   * Moves the location by skip pixels for each arrow key. The key is first remapped onto the
   * rotated map's axes, e.g. UP at orientation 5 becomes LEFT and lowers x, and orientation 3
   * reverses every key. Returns 1 when a move was tried, 0 for a non-arrow key, and -1 while a
   * move runs or when skip is -1.
   */
  public int keyAction(int key, int key_code, int skip) {
    int retValue = -1;
    if (!mSetAnchorLock) {
      mLastKey = key;
      if (skip != -1) {

        int direction = Compass.getOrientation();
        int x = getXLocation();
        int y = getYLocation();

        // map the pressed key to the scroll direction of the rotated map
        switch (key) {
          case Canvas.UP:
            switch (direction) {
              case 3:
                key = Canvas.DOWN;
                break;
              case 5:
                key = Canvas.LEFT;
                break;
              case 6:
                key = Canvas.RIGHT;
                break;
              default:
            }
            mScrollDirection = true;
            break;
          case Canvas.LEFT:
            switch (direction) {
              case 3:
                key = Canvas.RIGHT;
                break;
              case 5:
                key = Canvas.DOWN;
                break;
              case 6:
                key = Canvas.UP;
                break;
              default:
            }
            mScrollDirection = true;
            break;
          case Canvas.RIGHT:
            switch (direction) {
              case 3:
                key = Canvas.LEFT;
                break;
              case 5:
                key = Canvas.UP;
                break;
              case 6:
                key = Canvas.DOWN;
                break;
              default:
            }
            mScrollDirection = true;
            break;
          case Canvas.DOWN:
            switch (direction) {
              case 3:
                key = Canvas.UP;
                break;
              case 5:
                key = Canvas.RIGHT;
                break;
              case 6:
                key = Canvas.LEFT;
                break;
              default:
            }
            mScrollDirection = true;
            break;
          default:
            // Forgetting the key here keeps requestRotation from acting on a non-arrow key.
            mLastKey = -1;
            return 0;
        }

        switch (key) {
          case Canvas.UP:
            y -= skip;
            break;
          case Canvas.LEFT:
            x -= skip;
            break;
          case Canvas.RIGHT:
            x += skip;
            break;
          case Canvas.DOWN:
            y += skip;
            break;
          default:
            return 0;
        }

        try {
          this.setLocation(x, y);
        }
        catch (Exception ex1) {
          // ignore

        }
        retValue = 1;
      }
    }
    return retValue;
  }

  public void update() {

    run();
  }

  /**
   * When tiles are missing, a move takes two passes: the first sets mToLoad, shows loading info
   * and queues this object with GuiMaster.callSerially while keeping the anchor lock; the second
   * calls setAnchorInt, which then waits for the load, and reports DRAW_NO_LOADING_INFO. Without
   * missing tiles a single pass moves and reports DRAW. Afterwards, with next-map mode on, a view
   * at the map end or at a non-positive anchor calls tryOpenNextMap.
   */
  public void run() {
    try {
      if (mNotifyDraw && !mToLoad && hasToLoad(mIntXAnchor, mIntYAnchor)) {
        mToLoad = true;
        notify(DRAW_LOADING_INFO);
        GuiMaster.callSerially(this);
      }
      else {
        setAnchorInt(mIntXAnchor, mIntYAnchor);
        mSetAnchorLock = false;
        if (mNotifyDraw) {
          if (mToLoad) {
            notify(DRAW_NO_LOADING_INFO);
          }
          else {
            notify(DRAW);
          }
        }
        mToLoad = false;
      }
      
      if (mNotifyDraw && mMapNext && (mXEnd || mYEnd || mIntXAnchor <= 0 || mIntYAnchor <= 0)) {
        tryOpenNextMap();
      }
      else {
        mFirstNextMap = true;
      }
    }
    catch (Exception ex) {
      // Exceptions free the anchor lock so input keeps working, and are logged instead of
      // rethrown.
      mSetAnchorLock = false;
      Log.logError(StringTable.mError_0057, ex);
    }
  }


  /**
   * Sends NEXT_MAP once; run() sets mFirstNextMap again only after the view has moved back from
   * the map edge.
   */
  public void tryOpenNextMap() {
    if (mFirstNextMap && mMapNext) {
      notify(NEXT_MAP);
      mFirstNextMap = false;
    }
  }

  
  public void setPosition(Coordinate position) {
    mPosition = position;
  }

  /**
   * Returns null while both anchor coordinates are zero or no descriptor is set; otherwise the
   * location pixel is converted back to a coordinate.
   */
  public Coordinate getLocation() {
    Coordinate retValue = null;
    if ((mXAnchor != 0 || mYAnchor != 0) && mDesc != null) {
      retValue = mDesc.toCoordinate(getXLocation(), getYLocation());
    }
    return retValue;
  }

  /**
   * Falls back to a fixed label when no location is available.
   */
  public String getTxt() {
    String txt = null;
    Coordinate location = getLocation();
    if (location != null) {
      txt = location.toString();
    }
    else {
      txt = "ape@map 2.6.0";
    }
    return txt;
  }

  public boolean useMapAnchor() {
    return true;
  }
  
  
  /**
   * Renders the current views into an offscreen image at 1/scale of the screen size, shifted by
   * half the size difference so the centre matches, e.g. scale 2 on 240x320 gives a 120x160 image
   * shifted by 60 and 80. Returns null when clipCheck is set and tiles are still loading. A
   * non-zero rotation on IGraphicsEx is applied by the graphics object, so the tile layout is then
   * done for orientation 0.
   */
  public Image getTmpImage(int scale, int rotation,
      boolean clipCheck, Image out, boolean force_formularinfo) {
    int orientation = Compass.getOrientation();
    int width = mWidth / scale;
    int height = mHeight / scale;
    boolean restore = false;
    Graphics g = null;
    IGraphicsEx gEx = null;
    final int shift_x = (mWidth - width) / 2;
    final int shift_y = (mHeight - height) / 2;
   
    final TiledView[] views = mTiledViews;
    Image retValue;
    if (clipCheck && views != null && mTiledMap.hasToLoad()) {
      retValue = null;
    }
    else {
      // Without a target image, the cached mTmpImage is reused while its size matches.
      if (out == null) {
        if (mTmpImage == null ||
            mTmpImage.getWidth() != width || mTmpImage.getHeight() != height) {
          // reuse this image for speed reasons
          mTmpImage = GraphicsImage.createImage(width, height, false);              
        }
        out = mTmpImage;
      }
      g = out.getGraphics();
      final int c = g.getColor();
      // Perspective drawing applies only at scale 1 and is switched off again after the views are
      // drawn.
      final boolean pers = GuiMaster.PERSPECTIVE_VIEW && getScale() == 1;
      if (pers) {
        GraphicsEx.drawPerspectiveOn(g);
      } 
      if (!force_formularinfo && g instanceof IGraphicsEx) {
        gEx = (IGraphicsEx) g;          
        if (rotation != 0) {
          gEx.setFilterBitmap(true);
          gEx.setRotationCentered(360 - rotation);
          orientation = 0;
          restore = true;
        }
      }
      if (views != null) {
        if (mMuliQuatTiled || (orientation == 0 && !mQuatTiled)) {
          // nothing to do;
        }
        else {
          TiledView.transform(views, mWidth, mHeight, mOffset, orientation, mQuatTiled);          
        }
        
        for (int i = 0; i < views.length; i++) {
          final TiledView view = views[i];
          if (view != null) {
            // Translating by minus the current offset plus the shift leaves an absolute
            // translation of minus the shift, whatever translation was set before.
            if (scale != 1) {
              g.translate(-shift_x - g.getTranslateX(), -shift_y - g.getTranslateY());
            }
            // Images are drawn here only for multi-square tiling; views without an image get the
            // grey placeholder grid.
            if (view.mImage != null) {
              if (mMuliQuatTiled) {
                g.drawImage(view.mImage, view.mXPosition, view.mYPosition, 0);
               }
            }
            else {
              drawCleanArea(g, view, orientation);
              g.setColor(c);
            }   
          }
        }
      }
      if (gEx != null && restore) {
        gEx.setFilterBitmap(false);
      }
      if (pers) {
        GraphicsEx.drawPerspectiveOff(g);
      }
      retValue = out;      
    }    
    
    return retValue;
  }

  /**
   * Key-repeat acceleration: a press more than a second after the last one restarts at SKIP, and
   * otherwise the step grows by 2 up to 32, so quick presses give 2, 4, 6 and so on up to 32.
   * While tiles load the timestamp is not refreshed, so a long load resets the step.
   */
  private int getSkip() {
    long stamp_ms = System.currentTimeMillis();

    if ( (stamp_ms - mLastUpdateTime) > 1000) { //is diff too big
      mSkip = SKIP;
    }
    else if (mSkip < 32){
      mSkip += 2;
    }

    if (!isLoading()) {
      mLastUpdateTime = stamp_ms;
    }
    return mSkip;
  }

  /**
   * Drops the offscreen image and row buffers; they are created again when next needed.
   */
  private synchronized void clearBuffers() {
    if (mTmpImage != null) {
      mTmpImage = null;
      mTmpBuffSrc = null;
      mTmpBuffDst = null;
    }
  }

  /**
   * Draws the map enlarged by an integer scale from a 1/scale offscreen render. IGraphicsEx
   * stretches the image to the screen itself; otherwise each source pixel is copied scale times
   * into a row buffer and each row is drawn scale times. Example: scale 2 with a 120 pixel wide
   * image gives 240 pixel rows, each drawn on two screen lines.
   */
  private void drawScaled(Graphics g, int scale) {
    Image src_image = getTmpImage(scale, 0, false, null, true);

    if (src_image != null) {
      if (g instanceof IGraphicsEx) {
        IGraphicsEx gex = (IGraphicsEx) g;
        gex.drawImageScaled(src_image, 0, 0, mWidth, mHeight, true);
      }
      else {

        int cols = src_image.getWidth();
        int cols_dst = cols * scale;
        int rows = src_image.getHeight();
        int line_width = cols * scale;

        // The buffers are reallocated only when the image width or the scale changes.
        if (mTmpBuffDst == null || mTmpBuffDst.length != line_width || mTmpBuffSrc.length != cols) {
          mTmpBuffSrc = new int[cols];
          mTmpBuffDst = new int[line_width];
        }


        int row_dst = 0;
        int rgba = 0;

        for (int row = 0; row < rows; row++) {
          src_image.getRGB(mTmpBuffSrc, 0, cols, 0, row, cols, 1);
          int col_dst = 0;
          for (int col = 0; col < cols; col++) {
            rgba = mTmpBuffSrc[col];
            for (int i = 0; i < scale; i++) {
              mTmpBuffDst[col_dst + i] = rgba;
            }
            col_dst += scale;
          }

          for (int i = 0; i < scale; i++) {
            g.drawRGB(mTmpBuffDst, 0, cols_dst, 0, row_dst + i, cols_dst, 1, false);
          }

          row_dst += scale;
        }
      }
    }
  }


  /**
   * Paints white bands mOffset pixels deep at both ends of the screen's longer axis when a map
   * without square tiles is shown at orientation 5 or 6; square-tiled maps and other orientations
   * get no bands.
   */
  public void drawBorder(Graphics g) throws Exception {
    int r = Compass.getOrientation();
    if (mQuatTiled || (r != 6 && r != 5)) {
      // nothing to do
    }
    else {
      g.setColor(0xFFFFFF);
      if (mWidth < mHeight) {
        g.fillRect(0.0F, 0.0F, mWidth, mOffset);
        g.fillRect(0.0F, mHeight - mOffset - 1, mWidth, mHeight);
      }
      else {
        g.fillRect(0.0F, 0.0F, mOffset, mHeight);
        g.fillRect(mWidth - mOffset, 0.0F, mWidth, mHeight);
      }
    }
  }

  /**
   * Placeholder for a view without an image: a light grey rectangle with a darker grid, whose
   * sides are swapped at orientation 5 or 6 because the view is turned a quarter. The grid spacing
   * is a 25th of the longer screen side, e.g. 12 pixels on 240x320, and no line is drawn within
   * half a spacing of the far edge.
   */
  private void drawCleanArea(Graphics g, TiledView view, int orientation) {

    int h = view.mHeight;
    int w = view.mWidth;

    if (orientation == 5 || orientation == 6) {
      h = view.mWidth;
      w = view.mHeight;
    }

    drawCleanRect(g, view.mXPosition, view.mYPosition, w, h);

    int f;
    if (mHeight > mWidth) {
      f = mHeight / 25;
    }
    else {
      f = mWidth / 25;
    }

    h += view.mYPosition;
    w += view.mXPosition;
    for (int y = view.mYPosition, e = h - f / 2; y < e; y = y + f) {
      g.drawLine(view.mXPosition, y, w, y);
    }

    for (int x = view.mXPosition, e = w - f / 2; x < e; x = x + f) {
      g.drawLine(x, view.mYPosition, x, h);
    }
  }

  /**
   * Draws the blue position dot relative to the given anchor, only when mColorSwitch is set and a
   * position has been stored.
   */
  private void drawPosition(Graphics g, int xAnchor, int yAnchor) {
    if (mColorSwitch && mPosition != null) {
      mDesc.toXyPoint(mPosition, mXY);
      mXY[0] -= xAnchor;
      mXY[1] -= yAnchor;
      MapSymbols.drawBlueDot(g, mXY[0], mXY[1]);
    }
  }

  /**
   * Leaves the grid colour selected, which the lines in drawCleanArea rely on; callers restore
   * their own colour afterwards.
   */
  private void drawCleanRect(Graphics g, int x, int y, int w, int h) {
    final int color = 0xFFDDDDDD;
    g.setColor(color);
    g.fillRect(x, y, w, h);
    g.setColor(0xFFB0B0B0);
  }
  
  /**
   * Exposes the current holder of the shared loading lock.
   */
  public Object getSEM() {
    return SEM.lockOwner;
  }

  /**
   * Returns the top-left corner a view takes after the screen is turned about its centre:
   * orientation 3 uses 180 degrees, 5 uses 90 and 6 uses 270. The turned corner is a different
   * corner of the rectangle, so the view's width, height or both are subtracted to get back to
   * top-left. Other orientations return the position unchanged, and the returned array is
   * overwritten by the next call.
   */
  public float[] transform(int direction, TiledView view) {
    mXY_f[0] = view.mXPosition;
    mXY_f[1] = view.mYPosition;
    switch (direction) {
      case 3: {
        mTrans180.transform(mXY_f, 0, mXY_f, 0, 1);
        mXY_f[0] -= view.mWidth;
        mXY_f[1] -= view.mHeight;
        break;
      }
      case 5: {
        mTrans90.transform(mXY_f, 0, mXY_f, 0, 1);
        mXY_f[0] -= view.mWidth;
        break;
      }
      case 6: {
        mTrans270.transform(mXY_f, 0, mXY_f, 0, 1);
        mXY_f[1] -= view.mHeight;
        break;
      }
    }
    return mXY_f;
  }
  

  public boolean draw(Graphics g) throws Exception {
    return draw(g, true);
  }

  /**
   * Paints only when it gets the shared loading lock or when the clip does not start at y 0, and
   * returns whether it tried; in open-map mode it returns false early while any image is missing.
   * Views are laid out for the compass orientation unless multi-square tiling ignores it; scale 1
   * draws them directly and larger scales go through drawScaled. With views it then adds the
   * centre overlays, without them the default screen or a black fill, and in both cases finally
   * the position dot.
   */
  public boolean draw(Graphics g, boolean map_anchor) throws Exception {
    boolean retValue = false;
    if (SEM.getLoadingLock(g) || g.getClipY() != 0) {
      retValue = true;
      int direction = Compass.getOrientation();
      int c = g.getColor();
      boolean ext = g instanceof IGraphicsEx;
      boolean valid = false;
      try {
        final TiledView[] views = mTiledViews;
        valid = views != null;
        int scale = getScale();
        if (valid) {
          if (mOpenMapMode) {
            for (int i = 0; i < views.length; i++) {
              final TiledView view = views[i];
              if (view == null || view.mImage == null) {
                return false;
              }
            }
            mOpenMapMode = false; // all images in place: reset the flag
          }
          if (mMuliQuatTiled) {
            direction = 0;
            // On IGraphicsEx, multi-square tiles are drawn unscaled instead of going through
            // drawScaled.
            if (ext && scale > 1) {
              scale = 1;
            }
          }
          else if (direction != 0 || mQuatTiled) {
            TiledView.transform(views, mWidth, mHeight, mOffset, direction, mQuatTiled);
          }

          if (scale == 1) {

            final int size = views.length;
            // Tracks the topmost view so a gap above it is filled, e.g. views starting at y 20 get
            // a placeholder strip 20 pixels high.
            int yMin = Integer.MAX_VALUE;

            for (int i = 0; i < size; i++) {
              final TiledView view = views[i];
              if (view != null) {
                
                if (view.mYPosition < yMin) {
                  yMin = view.mYPosition;
                }

                if (view.mWidth > 0 && view.mHeight > 0) {
                if (view.mImage != null) {
                  if (mMuliQuatTiled) {
                    // Without map_anchor, an image is drawn only when it overlaps the screen.
                    if (ext && (map_anchor ||
                       g.containsInScreen(view.mXPosition, view.mYPosition,
                                          view.mImage.getWidth(), view.mImage.getHeight()))) {
                      g.drawImage(view.mImage, view.mXPosition, view.mYPosition, 0);
                    }
                  }
                }
                else {
                  drawCleanArea(g, view, direction);
                  g.setColor(c);
                }
                }
              }
            }
            if (yMin > 0 && yMin != Integer.MAX_VALUE) {
              drawCleanRect(g, 0, 0, mWidth, yMin);
            }
          }
          else {
            drawScaled(g, scale);
          }
        }
      }
      catch (Exception ex1) {
        ex1.printStackTrace();
        throw ex1;
      }
      finally {
        // Restoring the colour and releasing the lock also happen on the early return and on
        // exceptions.
        g.setColor(c);
        SEM.relaseLoadingLock(g);
      }

      if (valid) {
        if (g.getClipX() == 0) {
          int x = mXCenter;
          int y = mYCenter;
          // With a navigation offset the centre marker moves against the offset along the turned
          // axis, e.g. orientation 0 with mYOffset 40 puts it 40 pixels above the centre.
          if (mNavYOffset != 0) {
            // Display offset of Navigation point
            switch (direction) {
              case 0:
                x = mXCenter;
                y = mYCenter - mYOffset;
                break;
              case 3:
                x = mXCenter;
                y = mYCenter + mYOffset;
                break;
              case 5:
                x = mXCenter;
                y = mYCenter - mXOffset;
                break;
              case 6:
                x = mXCenter;
                y = mYCenter + mXOffset;
                break;
            }
          }
  
          g.setColor(0xFF0000FF);
          // At the map end a blue line marks the blocked axis, vertical for x and horizontal
          // otherwise, with a label next to the centre point.
          if (mXEnd || mYEnd) {
            if (mXEnd) {
              g.drawLine(x, 0, x, mHeight);
            }
            else {
              g.drawLine(0, y, mWidth, y);
            }
            g.drawString("Ende", x + 7, y + 7, Graphics.TOP | Graphics.LEFT);
          }
  
          
          if (mXAirway > 0 && mYAirway > 0) {
            drawAirway(g, x, y, ext);
          }
  
        }
      }
      else if (mDefaultScreen != null) {
        // The default screen is drawn while temporarily enabled, and its previous enabled state is
        // restored afterwards.
        boolean enabled = mDefaultScreen.isEnabled();
        mDefaultScreen.setEnabled(true);
        mDefaultScreen.draw(g);
        mDefaultScreen.setEnabled(enabled);
      }
      else {
        g.setColor(0x000000);
        g.fillRect(0.0F, 0.0F, mTiledMap.mViewWidth, mTiledMap.mViewHeight);
      }
      g.setColor(c);
      drawPosition(g, mXAnchor, mYAnchor);
    }
    return retValue;
  }
  
  /**
   * Feeds the current distance to the estimator and returns a comma followed by the estimated
   * minutes, or an empty string while there is no positive estimate.
   */
  private String getTimeToDistanceStr(final double dist_m){
    //update duration estimator
    mDurationToAirwayPointEstimator.updateValue(dist_m, 0);
    double time_s = mDurationToAirwayPointEstimator.getEstimatedDurationSeconds();

    String ttd_text = (time_s > 0.0) ?
                      ("," + StringHelper.formatTimeSpanMinutes(time_s))
                      : "";

    return ttd_text;
  }
  
  private DurationEstimator mDurationToAirwayPointEstimator = new DurationEstimator();

  /**
   * Draws the way to the airway target from the centre marker (x, y) when the target lies off
   * screen or mAlways is set. Arrow mode draws a straight line; otherwise an arrow is drawn whose
   * length is the smaller of 48% of the width over the scale and two thirds of the distance,
   * followed by a distance, bearing and time text. Without IGraphicsEx every point first goes
   * through transform for the current rotation.
   */
  private void drawAirway(Graphics g, int x, int y, boolean ext){
    int x2 = mXAirway - getXAnchor();
    int y2 = mYAirway - getYAnchor();
    
    if ((x2 < 0 || x2 > mWidth || y2 < 0 || y2 > mHeight) || mAlways) {
      // position outside of view or always
      float scale = getScale();
      if (mArrowMode) {
        g.setColor(MapSymbols.COLOR_BLUE);
        mXY[0] = x2;
        mXY[1] = y2;
        if (!ext) {
          transform(mXY);
        }
        MapSymbols.drawLine(g, x, y, mXY[0], mXY[1], (int) (MapSymbols.TRACK_PEN_SIZE / scale));
      }
      else {
        float vx = x2 - x;
        float vy = y2 - y;
        double len = Math.sqrt(vx * vx + vy * vy);
        final float std_len = (float) (mWidth * 0.48) / scale;
        final float arrow_len = (float) Math.min(std_len, 0.667f * len);
        // Example: on a 240 pixel wide screen at scale 1, std_len is 115.2, so a target closer
        // than about 150 pixels gives an arrow no longer than 100, and nothing is drawn.
        if (len > 0 && arrow_len > 100 / scale) {
          vx = vx / (float) len;
          vy = vy / (float) len;
          float nx = -vy;
          float ny = vx;
          float VN = 0.1f * std_len;
          float VL = arrow_len;
          // Six points in the order base, tip, one barb, tip, other barb, tip form the shaft and
          // both head strokes as one path; each barb sits VN, a tenth of std_len, back from the
          // tip and VN to one side along the normal.
          int[] arr = new int[12];
          arr[0] = x;
          arr[1] = y;
          mXY[0] = (int) (x + vx * arrow_len);
          mXY[1] = (int) (y + vy * arrow_len);
          if (!ext) {
            transform(mXY);
          }
          arr[2] = mXY[0];
          arr[3] = mXY[1];
          arr[6] = mXY[0];
          arr[7] = mXY[1];
          arr[10] = mXY[0];
          arr[11] = mXY[1];
          int angle = MapUtil.getAngle(x, y, mXY[0], mXY[1]);
          float alx = (VL - VN) * vx + nx * VN;
          float aly = (VL - VN) * vy + ny * VN;
          mXY[0] = (int) (x + alx);
          mXY[1] = (int) (y + aly);
          if (!ext) {
            transform(mXY);
          }
          arr[4] = mXY[0];
          arr[5] = mXY[1];
          alx = (VL - VN) * vx - nx * VN;
          aly = (VL - VN) * vy - ny * VN;
          mXY[0] = (int) (x + alx);
          mXY[1] = (int) (y + aly);
          if (!ext){
            transform(mXY);
          }
          arr[8] = mXY[0];
          arr[9] = mXY[1];
          MapSymbols.drawPath(g, arr, 6, MapSymbols.COURSE_COLOR_REFERENCE[0],
                              (int) (MapSymbols.TRACK_PEN_SIZE / scale));

          if (mDesc != null) {            // run TTD-Estimator
            Coordinate coord0 = getLocation(); // current position
	        Coordinate coord1 = mDesc.toCoordinate(mXAirway, mYAirway); // destination position
	        if (coord0 != null && coord1 != null){
		      double distM = coord0.distance(coord1);
		      // Distance in kilometres with one decimal: 12345 m gives round(123.45) = 123, shown
		      // as 12.3.
		      double dist = MathUtil.round(distM / 100) / 10.0;
		      int azimuth = MathUtil.round(coord0.azimuthTo(coord1));
		      
                String timeToDistanceStr = getTimeToDistanceStr(distM);
		
		      StringBuffer buf = new StringBuffer();
      		
		      buf.append(dist);
		      buf.append(" ");
		      buf.append(StringTable.mKilometerShort);
		      buf.append(" ");
		      buf.append(azimuth);
		      buf.append("\u00b0");
		      buf.append(timeToDistanceStr);
		      StringBuffer fullBuf = new StringBuffer();
		      fullBuf.append(StringTable.mDestinationPointIn);
		      fullBuf.append(" ");
		      fullBuf.append(buf);
		      // The same text, with a prefix, also goes to the info pane.
		      Application.getInstance().getGui().setInfoPaneText(fullBuf.toString(), 1);

	          // Text at an angle between 90 and 270 degrees is turned by 180 and placed on the
	          // other side of the shaft so it reads upright.
	          if (90 < angle && angle < 270) {  // Avoid upside-down text
                     angle += 180;
                     alx = 0.1f * vx + 0.1f * nx;
                     aly = 0.1f * vy + 0.1f * ny;
	          }
	          else {
                     alx = 0.1f * vx - 0.1f * nx;
                     aly = 0.1f * vy - 0.1f * ny;
	          }
		      mXY[0] = (int)(x + alx * std_len);
		      mXY[1] = (int)(y + aly * std_len);
		
		      if (!ext){
                transform(mXY);
              }
		      
          // The text size follows the screen size, e.g. (240 + 320) / 50 gives 11 at scale 1.
          int sz = (int) ((mWidth + mHeight) / (50 * scale));
		      GraphicsEx.drawString(g, buf.toString(), sz, mXY[0], mXY[1], angle, 3);
            }
          }
        }
      }
    }
  }


  public String toString() {
    return "Map";
  }

}
