/*
 * Keeps one MapBase, created on the first open and reused for every later map, while mDescBase
 * marks the layer open or closed; open, reopen and the atlas zoom steps all feed the same setMap,
 * setScale, setLocation sequence. Map notifications come back through onMapNotify, which runs the
 * licence check and scale update after moves and may switch to a neighbouring map. GPS fixes and
 * all reticle changes pass through mReticleController, which reaches back into the layer through
 * the hooks defined in the constructor. Pointer taps are offered to the POI pane, then to track
 * editing, then to the reticle, with drawnAt undoing the paint transform first.
 */
package fendelor.map;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import onyx.gui.GraphicsEx;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.ILocationProvider;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.util.IAppCommand;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.apps.common.IGui;
import fendelor.apps.common.IMap;
import fendelor.apps.common.Permissions;
import fendelor.apps.common.SetLocationReason;
import fendelor.gui.AlertBox;
import fendelor.gui.CanvasLayer;
import fendelor.gui.GuiMaster;
import fendelor.history.HistoryManager;
import fendelor.history.LastLocationEntry;
import fendelor.location.Compass;
import fendelor.location.GpsTimer;
import fendelor.location.LocationProvider;
import fendelor.track.ITrackDrawingSettingsHost;
import fendelor.track.ITrackEditListener;

/**
 * The 2D raster map layer: a tiled map (MapBase) with the POIs, the opened and the recording track
 * and the reticle drawn over it. Drags pan the map, zoom walks through the levels of an atlas and
 * then zooms digitally (x2, x4). While the reticle is on the map follows the GPS position. After
 * each move the shown map part passes the licence check (MapBase.doMapBlockedCheck).
 */
public abstract class MapLayer2DBase extends CanvasLayer implements IMapLayer, IMap, IMapComponentHost
{
  protected IGui mGui;
  protected MapBase mMap;
  protected MapDescriptorBase mDescBase;
  protected PoiDrawingPane mPoiDisplay;
  protected ReticlePane mReticle;
  protected ReticlePaneStateController mReticleController;

  /**
   * Written only by externalSetReticleEnabled, so other code changes it through enableReticle and
   * the controller.
   */
  private boolean mReticleEnabled;
  /**
   * When set, a valid fix switches the reticle on if it is off (see locationUpdated).
   */
  private boolean mUpdateAutoPos;
  /**
   * Outcome of the last locationUpdated: provider state 1 or 4, a coordinate, and an open map
   * containing it.
   */
  private boolean mValidLocation;
  /**
   * The last valid fix; later invalid fixes leave it as it is, so switching the reticle on
   * recentres on it.
   */
  private Coordinate mGpsPos;
  private Track mTrack;
  private Track mRecordingTrack;
  private boolean mTrackEditable;
  private ITrackEditListener mTrackEditListener;
  /**
   * Start of the current press; pointerDragged measures the drag threshold from here.
   */
  private int mPressX, mPressY;
  /**
   * mDragged tells pointerReleased whether the gesture was a tap or the end of a pan; mGuiPressed
   * keeps drags and releases of a GUI-layer press away from the map.
   */
  private boolean mDragged, mGuiPressed;
  /**
   * Set by keyRepeated and cleared on every key release.
   */
  private boolean mKeyHeld;
  /**
   * Set by setOffset; subtracted from the anchor y wherever a screen point becomes a coordinate
   * (getRectLocation, track editing).
   */
  private int mOffsetTop;
  /**
   * Reused by getLocationPixel, so each call returns the same array and overwrites what an earlier
   * caller holds.
   */
  private final int[] mXY = new int[2];
  /**
   * Created once on the first getOptions call.
   */
  private IMapLayerOptions mOptions;
  /** where the map stood when it was closed; it opens there again */
  private Coordinate mClosedLocation;

  public MapLayer2DBase(IGui gui) throws Exception
  {
    super();
    mGui = gui;
    mReticle = new ReticlePane(this);
    mReticle.setEnabled(false);
    mPoiDisplay = new PoiDrawingPane(this);
    // The controller owns the reticle state; these hooks are how it reads and changes the layer,
    // the compass rotation and the GPS timers.
    mReticleController = new ReticlePaneStateController()
    {
      protected boolean externalIsReticleEnabled()
      {
        return mReticleEnabled;
      }

      protected void externalSetReticleEnabled(boolean newState)
      {
        mReticleEnabled = newState;
        mReticle.setEnabled(newState);
        if (!newState)
        {
          // Switching off clears flags 2 and 64 of the GUI position display; switching on
          // recentres on the last valid fix when there is one.
          GuiLayer.mPos.clearFlag(2);
          GuiLayer.mPos.clearFlag(64);
        }
        else if (mGpsPos != null)
          setLocation(mGpsPos);
        repaint();
      }

      protected void externalSetReticleScale(int scale)
      {
      }

      protected void externalSetReticleNavStyle(boolean f)
      {
        mReticle.setNavStyle(f);
      }

      protected boolean externalIsTrackEditing()
      {
        return mTrackEditable;
      }

      protected void externalSignalGspAvailable()
      {
        GraphicsEx.click();
      }

      protected boolean externalIsMapRotating()
      {
        return Compass.shouldRotateMap();
      }

      protected void externalSetMapRotating(boolean f)
      {
        Compass.setShouldRotateMap(f);
      }

      protected void externalAddCurrentPositionToHistory()
      {
        // Nothing is stored before the first valid fix, since mGpsPos is still null then.
        if (mGpsPos != null)
          HistoryManager.mInstance.add(new LastLocationEntry(StringTable.mPositionInfos, mGpsPos));
      }

      protected void externalAddGpsTimer(GpsTimer timer)
      {
        // Timers are only registered or removed while a location provider instance exists.
        if (LocationProvider.This != null)
          LocationProvider.This.addGpsTimer(timer);
      }

      protected void externalRemoveGpsTimer(GpsTimer timer)
      {
        if (LocationProvider.This != null)
          LocationProvider.This.removeGpsTimer(timer);
      }

      protected boolean externalHasValidLocation()
      {
        return mValidLocation;
      }

      protected boolean externalIsMapLayerVisible()
      {
        return isVisible();
      }
    };
  }

  /** The tiled map; it reports loading and moves back to this layer. */
  protected MapBase createMap(MapDescriptor desc) throws Exception
  {
    // The platform map is subclassed so its notify calls land in onMapNotify.
    return new platform.map.Map(this, desc, null)
    {
      @Override
      public void notify(int what)
      {
        onMapNotify(what);
      }
    };
  }

  protected void onMapNotify(int what)
  {
    // Loading start puts the load text in info slot 1; loading end clears it and, like any
    // unlisted notification, runs the post-move check; NEXT_MAP opens the neighbouring map at the
    // current location. Every case ends with a repaint.
    switch (what)
    {
      case MapBase.DRAW_LOADING_INFO:
        mGui.setInfoPaneText(GuiLayer.LOAD_MAP_STR, 1);
        break;
      case MapBase.DRAW_NO_LOADING_INFO:
        mGui.setInfoPaneText(null, 1);
        afterMove();
        break;
      case MapBase.NEXT_MAP:
        MapDescriptorBase next = MapAtlas.findNextMap(mDescBase, getLocation(), null);
        // If no other map covers the current location nothing is opened.
        if (next != null)
          Application.getInstance().openMap(next, getMapLayerState(), EMapType.MAP_TYPE_2D);
        break;
      default:
        afterMove();
        break;
    }
    repaint();
  }

  /** Licence check of the shown part (may open the blocked window) and the scale bar. */
  private void afterMove()
  {
    try
    {
      // Skipped while no map is open here or in the shared adapter; a failing check is only
      // logged, without UI, and does not propagate to the caller.
      if (mDescBase != null && MapComponentAdapter.mDesc != null)
      {
        MapBase.doMapBlockedCheck();
        mGui.setScale(getScale());
      }
    }
    catch (Exception ex)
    {
      Log.logErrorNoUi("map blocked check", ex);
    }
  }

  // ---------------------------------------------------------------- opening

  @Override
  public boolean open(MapDescriptorBase desc, MapLayerState state) throws Exception
  {
    // The location comes from the state, else the current view while still open, else where the
    // map stood when closed.
    Coordinate loc = state != null ? state.mMapLocation : null;
    if (loc == null)
      loc = isOpen() ? getLocation() : mClosedLocation;
    // An atlas first selects the level that covers this location.
    if (desc instanceof MapAtlas && loc != null)
      ((MapAtlas) desc).setMapIndex(loc);
    mDescBase = desc;
    MapDescriptor d = desc.getMapDescriptor();
    // A location outside the chosen map falls back to its centre, e.g. a 2000x1000 map opens at
    // pixel 1000,500.
    if (loc == null || d.containsPosition(loc) == null)
      loc = d.toCoordinate(d.mMapWidth / 2, d.mMapHeight / 2);
    // The map component is built once; the adapter takes the layer size, or its own last size
    // while the layer has none yet.
    if (mMap == null)
    {
      MapComponentAdapter.init(getWidth() > 0 ? getWidth() : MapComponentAdapter.mWidth,
          getHeight() > 0 ? getHeight() : MapComponentAdapter.mHeight);
      mMap = createMap(d);
      mMap.setAnimationMode(false);
    }
    // Orientation, base scale and location are applied in this order; reopen repeats the same
    // sequence after an atlas level change.
    mMap.setMap(d, Compass.getOrientation(), loc);
    mMap.setScale(getScaleBase());
    mMap.setLocation(loc);
    // The reticle is only toggled when the state disagrees, so an unchanged state does not run the
    // controller.
    if (state != null && state.mReticleEnabled != mReticleEnabled)
      enableReticle(state.mReticleEnabled);
    // The open track gets the new descriptor too.
    if (mTrack != null)
      mTrack.setMapDescriptor(d);
    refreshPois(false);
    if (!isShown())
      showDisplayable();
    return true;
  }

  /**
   * Same setup as open for the descriptor already chosen; the map object, the reticle and the
   * displayable are left as they are.
   */
  private void reopen(Coordinate loc) throws Exception
  {
    MapDescriptor d = mDescBase.getMapDescriptor();
    mMap.setMap(d, Compass.getOrientation(), loc);
    mMap.setScale(getScaleBase());
    mMap.setLocation(loc);
    if (mTrack != null)
      mTrack.setMapDescriptor(d);
    refreshPois(false);
  }

  @Override
  public boolean isOpen()
  {
    // close keeps mMap, so after a close only the null mDescBase marks the layer closed.
    return mMap != null && mDescBase != null;
  }

  @Override
  public boolean isClosed()
  {
    return !isOpen();
  }

  @Override
  public void close()
  {
    // The location is saved before clearing, so a later open without a state location returns
    // here.
    if (isOpen())
      mClosedLocation = getLocation();
    if (mMap != null)
      mMap.clear();
    mDescBase = null;
    mGui.setSatelliteEnabled(false);
  }

  @Override
  public void close(boolean cached)
  {
    // The cached flag makes no difference in this layer.
    close();
  }

  @Override
  public void closeAndHide()
  {
    close();
    hideDisplayable();
  }

  @Override
  public void finalizes()
  {
    if (mMap != null)
      mMap.finalizes();
  }

  @Override
  public void pause()
  {
  }

  @Override
  public void resume()
  {
    repaint();
  }

  @Override
  public void setDateTimeUTC(int year, int month, int day, int hour, int minute)
  {
  }

  @Override
  public MapDescriptorBase[] getOpenedMaps()
  {
    // The current level's descriptor first, then the opened descriptor itself; both entries are
    // null when closed.
    return new MapDescriptorBase[] { getOpenedMapZoom(), mDescBase };
  }

  @Override
  public MapDescriptorBase getOpenedMap()
  {
    return mDescBase;
  }

  @Override
  public MapDescriptor getOpenedMapZoom()
  {
    return mDescBase != null ? mDescBase.getMapDescriptor() : null;
  }

  @Override
  public MapDescriptorBase getOpenedSkinMap()
  {
    return null;
  }

  @Override
  public int getCurrentMapIdx()
  {
    // A single map counts as level 0.
    return mDescBase instanceof MapAtlas ? ((MapAtlas) mDescBase).getCurrentMapIdx() : 0;
  }

  @Override
  public void openZoom(int level)
  {
    // Jumps straight to the given atlas level keeping the centre; ignored for single maps or a
    // closed layer, and failures are logged.
    if (mDescBase instanceof MapAtlas && isOpen())
    {
      try
      {
        Coordinate loc = getLocation();
        ((MapAtlas) mDescBase).setCurrentMapIdx(level);
        reopen(loc);
      }
      catch (Exception ex)
      {
        Log.logError(StringTable.mError_0057, ex);
      }
    }
  }

  @Override
  public void refreshMaps()
  {
    refreshApp();
  }

  @Override
  public EMapType getMapType()
  {
    return EMapType.MAP_TYPE_2D;
  }

  // ---------------------------------------------------------------- zoom

  /**
   * Zoom in: the next more detailed atlas level, then digital zoom x2 and x4 (x4 only with the
   * zoom permission). Zoom out goes back to the map's own pre-scale first.
   */
  @Override
  public void zoomIn() throws Exception
  {
    if (!isOpen())
      return;
    Coordinate loc = getLocation();
    MapAtlas atlas = mDescBase instanceof MapAtlas ? (MapAtlas) mDescBase : null;
    // Levels are only walked at the base scale and toward index 0, the more detailed end here;
    // e.g. at base scale on level 2 the map reopens on level 1 at the same centre.
    if (atlas != null && getScale() == getScaleBase() && atlas.getCurrentMapIdx() > 0)
    {
      atlas.setCurrentMapIdx(atlas.getCurrentMapIdx() - 1);
      reopen(loc);
    }
    else if (getScale() < 4)
    {
      // Doubling: 1 becomes 2 freely, 2 becomes 4 only with the permission, and at 4 nothing
      // happens.
      int scale = getScale() * 2;
      if (scale == 4 && !Permissions.getPERMISSION_ZOOM_BIGGER_THAN_TWO(2, true))
      {
        AlertBox.showInfo2(StringTable.mInformation, StringTable.mFunctionNotAvailableForMap);
        return;
      }
      setScale(scale);
    }
  }

  @Override
  public void zoomOut() throws Exception
  {
    if (!isOpen())
      return;
    // Digital zoom is undone first, halving down to the base scale (4, 2, 1 with base 1); only
    // then does the atlas step to a coarser level, stopping at its last index.
    if (getScale() > getScaleBase())
    {
      setScale(getScale() / 2);
    }
    else if (mDescBase instanceof MapAtlas)
    {
      MapAtlas atlas = (MapAtlas) mDescBase;
      if (atlas.getCurrentMapIdx() < atlas.size() - 1)
      {
        Coordinate loc = getLocation();
        atlas.setCurrentMapIdx(atlas.getCurrentMapIdx() + 1);
        reopen(loc);
      }
    }
  }

  @Override
  public int getScale()
  {
    return mMap != null ? mMap.getScale() : 1;
  }

  /** The digital pre-scale of the map (map management: x1, x2, x4). */
  @Override
  public int getScaleBase()
  {
    // The pre-scale is capped at 2, so the base is 1, 2 or 4; e.g. pre-scale 1 gives 1 << 1 = 2.
    return mDescBase != null ? 1 << Math.min(2, mDescBase.getPreScale()) : 1;
  }

  @Override
  public void setScale(int scale)
  {
    if (mMap != null)
    {
      // The GUI scale display follows the map; nothing happens while no map component exists.
      mMap.setScale(scale);
      mGui.setScale(scale);
      repaint();
    }
  }

  @Override
  public int getMode(int mode)
  {
    return -1;
  }

  @Override
  public void setMode(int mode, int value)
  {
  }

  @Override
  public float getPixe2MeterFactor()
  {
    return MapComponentAdapter.mDistProPx;
  }

  // ---------------------------------------------------------------- location

  @Override
  public Coordinate getLocation()
  {
    return mMap != null ? mMap.getLocation() : null;
  }

  @Override
  public int[] getLocationPixel()
  {
    // Both values are 0 without a map.
    mXY[0] = mMap != null ? mMap.getXLocation() : 0;
    mXY[1] = mMap != null ? mMap.getYLocation() : 0;
    return mXY;
  }

  @Override
  public int[] setLocation(Coordinate coordinate)
  {
    try
    {
      // Moves the map, shows the coordinate in the info pane and refreshes POIs with network
      // allowed; returns the map's pixel result, or null without a map or coordinate or when the
      // move throws.
      if (mMap != null && coordinate != null)
      {
        int[] p = mMap.setLocation(coordinate);
        mGui.setInfoPaneLocation(coordinate);
        refreshPois(true);
        return p;
      }
    }
    catch (Exception ex)
    {
      Log.logErrorNoUi("setLocation", ex);
    }
    return null;
  }

  @Override
  public void setLocationWithReason(SetLocationReason reason, Coordinate coordinate)
  {
    // The controller sees every reason first, even when the call then opens another map.
    mReticleController.onSetLocationWithReason(reason);
    if (coordinate == null && reason == SetLocationReason.OpenTrack && mTrack != null)
    {
      TrackPoint tl = mTrack.getTopLeft(), br = mTrack.getBottomRight();
      coordinate = new Coordinate((tl.getLatitude() + br.getLatitude()) / 2, (tl.getLongitude() + br.getLongitude()) / 2, 0f);
    }
    // A coordinate outside the open map opens a covering map with the current state and the new
    // location instead; if none covers it the map is moved anyway.
    if (coordinate != null && mDescBase != null && !mDescBase.containsLocation(coordinate))
    {
      MapDescriptorBase next = MapAtlas.findNextMap(mDescBase, coordinate, null);
      if (next != null)
      {
        MapLayerState s = getMapLayerState();
        s.mMapLocation = coordinate;
        Application.getInstance().openMap(next, s, EMapType.MAP_TYPE_2D);
        return;
      }
    }
    setLocation(coordinate);
  }

  @Override
  public boolean hasValidLocation()
  {
    return mValidLocation;
  }

  @Override
  public void setUpdateAutoPos(boolean autoPos)
  {
    mUpdateAutoPos = autoPos;
  }

  @Override
  public void setNorth()
  {
    // Rotation mode is stopped before the orientation and the GUI compass are reset to 0.
    Compass.setShouldRotateMap(false);
    Compass.setOrientation(0);
    mGui.setRotation(0);
    repaint();
  }

  @Override
  public int getPriority()
  {
    return 0;
  }

  /** GPS fixes: the dot is placed, and while the reticle is on, the map follows (and in the rotate mode turns to the heading). */
  @Override
  public void locationUpdated(ILocationProvider provider, ILocation info)
  {
    // Without a provider or a map only a repaint happens.
    if (provider == null || mMap == null)
    {
      repaint();
      return;
    }
    int state = provider.getState();
    Coordinate c = info != null ? info.getLocation() : null;
    // A fix outside the open map counts as invalid here even when the provider reports state 1 or
    // 4.
    boolean valid = (state == 1 || state == 4) && c != null && mDescBase != null && mDescBase.containsLocation(c);
    // The controller runs before mValidLocation changes, so its externalHasValidLocation hook
    // still reports the previous fix.
    mReticleController.onLocationUpdated(state, valid, info);
    mValidLocation = valid;
    if (valid)
    {
      mGpsPos = c;
      mMap.setPosition(c);
      // With auto-position on, a valid fix switches the reticle on so the map follows from here.
      if (mUpdateAutoPos && !mReticleEnabled)
        enableReticle(true);
      if (mReticleEnabled)
      {
        setLocation(c);
        if (!GuiLayer.mPos.getFlag(2) && !GuiLayer.mPos.getFlag(64))
          GuiLayer.mPos.setFlag(2);
        // in the rotate mode the heading turns up, by quarter turns: orientation 6 (270°) for a heading of 90
        int heading = Compass.getRotationAngle(180, -1, -1);
        // The heading is rounded to the nearest quarter: +45 then /90, e.g. 100 gives 145/90 = 1,
        // orientation 6; %4 wraps 315 and above to index 0. A negative heading yields index 0 but
        // is excluded by the check below.
        int to = new int[] { 0, 6, 3, 5 }[(heading + 45) / 90 % 4];
        if (Compass.shouldRotateMap() && heading >= 0 && to != Compass.getOrientation())
        {
          // The turn runs as an animation from the current to the target orientation, only in
          // rotate mode and only when the target differs.
          MapSymbols.ROT_CROSS.init(Compass.getOrientation(), to, mMap);
          mMap.setAnimation(MapSymbols.ROT_CROSS);
        }
      }
    }
    else if (state != 1 && state != 4)
    {
      mMap.setPosition(null);
    }
    repaint();
  }

  @Override
  public MapLayerState getMapLayerState()
  {
    // Snapshot passed when another map is opened so location, reticle and rotation carry over;
    // rotation values are read from Compass.
    MapLayerState s = new MapLayerState();
    s.mMapLocation = getLocation();
    s.mCurrentPixel2MeterFactor = MapComponentAdapter.mDistProPx;
    s.mReticleEnabled = mReticleEnabled;
    s.mMapIsRotating = Compass.shouldRotateMap();
    s.mMapRotationDegrees = Compass.getOrientationDegrees();
    return s;
  }

  @Override
  public void applyMapLayerState(MapLayerState state)
  {
    // Only location and reticle are applied; the scale factor and rotation fields of the state are
    // not read here.
    if (state == null)
      return;
    if (state.mMapLocation != null)
      setLocation(state.mMapLocation);
    if (state.mReticleEnabled != mReticleEnabled)
      enableReticle(state.mReticleEnabled);
  }

  // ---------------------------------------------------------------- reticle

  @Override
  public void enableReticle(boolean en)
  {
    mReticleController.setEnabledAndUpdateExternalStates(en);
  }

  @Override
  public boolean isReticleEnabled()
  {
    return mReticleController.isReticleEnabled();
  }

  @Override
  public boolean showWP()
  {
    return mPoiDisplay != null && mPoiDisplay.showWP();
  }

  // ---------------------------------------------------------------- airway, track, rect

  @Override
  public void setAirway(TrackPoint point, boolean airway)
  {
    // A null point clears the airway; otherwise its coordinate is turned into map pixels, and
    // nothing is set when the conversion returns null.
    MapDescriptor d = getOpenedMapZoom();
    if (d == null || mMap == null)
      return;
    if (point == null)
    {
      mMap.setAirway(0, 0, false);
      // the distance to the old destination goes from the info pane too
      mGui.setInfoPaneText(null, 1);
      return;
    }
    int[] p = d.toXyPoint(new Coordinate(point.getLatitude(), point.getLongitude(), 0f));
    if (p != null)
      mMap.setAirway(p[0], p[1], airway);
  }

  @Override
  public void setAirway(int x, int y, boolean always)
  {
    if (mMap != null)
      mMap.setAirway(x, y, always);
  }

  @Override
  public void setAirway(int x, int y, boolean always, boolean arrow)
  {
    if (mMap != null)
      mMap.setAirway(x, y, always, arrow);
  }

  @Override
  public int getCurrentTrackPointIdx()
  {
    // Index of the last point; -1 without a track and also for an empty one.
    return mTrack != null ? mTrack.getTrackPoints().size() - 1 : -1;
  }

  @Override
  public Track getTrack()
  {
    return mTrack;
  }

  @Override
  public void setTrack(Track track)
  {
    mTrack = track;
    // The track only gets a descriptor while a map is open; open and reopen hand it the new one
    // later.
    if (track != null && getOpenedMapZoom() != null)
      track.setMapDescriptor(getOpenedMapZoom());
    repaint();
  }

  @Override
  public void setTrackRecording(Track track)
  {
    mRecordingTrack = track;
    repaint();
  }

  @Override
  public void setTrackEditable(boolean allowEdit)
  {
    // Editing and the reticle exclude each other: enabling editing switches the reticle off.
    mTrackEditable = allowEdit;
    if (mTrack != null)
      mTrack.mEditable = allowEdit;
    if (allowEdit && mReticleEnabled)
      enableReticle(false);
  }

  @Override
  public boolean isTrackEditable()
  {
    return mTrackEditable;
  }

  @Override
  public void setTrackEditListener(ITrackEditListener listener, Track track)
  {
    // A listener turns editing on and null turns it off; the track is set first so its mEditable
    // flag follows.
    mTrackEditListener = listener;
    setTrack(track);
    setTrackEditable(listener != null);
  }

  @Override
  public ITrackEditListener getTrackEditListener()
  {
    return mTrackEditListener;
  }

  @Override
  public void onEditTrackChanged(TrackPoint editPoint, boolean arrowKeyActive)
  {
    repaint();
  }

  @Override
  public ITrackDrawingSettingsHost getTrackDrawingSettingsHost()
  {
    return null;
  }

  /** Deletes the opened atlas's tiles of the area shown now (the rectangle is the screen). */
  @Override
  public void enableRectDelete(boolean onOff)
  {
    preloadShownArea(false);
  }

  /** Downloads the opened atlas's tiles of the area shown now (the rectangle is the screen). */
  @Override
  public void enableRectDownload(boolean onOff)
  {
    preloadShownArea(true);
  }

  private void preloadShownArea(boolean load)
  {
    // Only an atlas can load or delete tiles; a single map or a closed layer gets the
    // not-available notice.
    MapDescriptorBase map = getOpenedMap();
    Coordinate[] rect = getRectLocation();
    if (map instanceof MapAtlas && rect != null)
      new TileMapPreloader(rect, (MapAtlas) map, load).show();
    else
      AlertBox.showInfo(StringTable.mInformation, StringTable.mFunctionNotAvailableForMap);
  }

  /** The top-left and bottom-right corners of the area shown. */
  @Override
  public Coordinate[] getRectLocation()
  {
    if (getOpenedMapZoom() == null)
      return null;
    // Corners are the anchor pixel shifted up by the top offset and that point plus the layer
    // size; e.g. anchor 500,300, offset 20, a 240x320 layer give pixels 500,280 and 740,600.
    int ax = mMap.getXAnchor(), ay = mMap.getYAnchor() - mOffsetTop;
    return new Coordinate[] { getOpenedMapZoom().toCoordinate(ax, ay),
        getOpenedMapZoom().toCoordinate(ax + getWidth(), ay + getHeight()) };
  }

  @Override
  public boolean hasRect()
  {
    return getOpenedMapZoom() != null;
  }

  @Override
  public boolean isMinimizeable()
  {
    return false;
  }

  /** The POI and overlay operations of the Display tab. */
  @Override
  public IMapLayerOptions getOptions()
  {
    // The 2D layer offers no operations; reset returns to the map's base scale.
    if (mOptions == null)
    {
      mOptions = new IMapLayerOptions()
      {
        public IAppCommand[] getOperations()
        {
          return new IAppCommand[0];
        }

        public boolean canSwitchCategories()
        {
          return true;
        }

        public void resetOperations()
        {
          setScale(getScaleBase());
        }
      };
    }
    return mOptions;
  }

  // ---------------------------------------------------------------- host

  @Override
  public void setProgressTicker(String caption)
  {
    mGui.setInfoPaneText(caption, 1);
  }

  @Override
  public void repaintMap()
  {
    repaint();
  }

  @Override
  public void repaintApp()
  {
    repaint();
  }

  // ---------------------------------------------------------------- input and drawing

  /** Every press comes here first; one the GUI layer takes (its buttons) never reaches pointerPressed, nor is its gesture the map's. */
  @Override
  public void pointerPressedGuiLayer(int x, int y)
  {
    mGuiPressed = true;
  }

  @Override
  public boolean pointerPressed(int x, int y)
  {
    // Each press resets the gesture; a press reaching here belongs to the map, so mGuiPressed is
    // cleared.
    mGuiPressed = false;
    mPressX = x;
    mPressY = y;
    mDragged = false;
    if (mMap == null)
      return false;
    // POIs are hit-tested on the untransformed map point, while the map itself gets the raw screen
    // point.
    int[] p = drawnAt(x, y);
    if (mPoiDisplay.pointerPressed(p[0], p[1]))
      return true;
    return mMap.pointerPressed(x, y);
  }

  @Override
  public boolean pointerDragged(int x, int y)
  {
    if (mMap == null || mGuiPressed)
      return false;
    // A move becomes a drag only past 16 px of summed x and y distance, e.g. 10 right and 7 down;
    // the first drag switches the reticle off so GPS following stops while panning.
    if (!mDragged && Math.abs(x - mPressX) + Math.abs(y - mPressY) > 16)
    {
      mDragged = true;
      if (mReticleEnabled)
        enableReticle(false);
    }
    return mMap.pointerDragged(x, y);
  }

  @Override
  public boolean pointerReleased(int x, int y)
  {
    if (mMap == null || mGuiPressed)
      return false;
    // A tap goes to the POIs, then adds a track point while editing, then to the reticle; the
    // map's own release runs only after a drag.
    if (!mDragged)
    {
      int[] p = drawnAt(x, y);
      if (mPoiDisplay.pointerReleased(p[0], p[1]))
        return true;
      if (mTrackEditable && mTrackEditListener != null && mTrack != null)
      {
        // The tap point is appended at the end of the track and reported with its index; the tap
        // is consumed even when no coordinate results.
        Coordinate c = getOpenedMapZoom().toCoordinate(mMap.getXAnchor() + p[0], mMap.getYAnchor() + p[1] - mOffsetTop);
        if (c != null)
        {
          TrackPoint tp = new TrackPoint();
          tp.setLatitude(c.getLatitude());
          tp.setLongitude(c.getLongitude());
          mTrack.getTrackPoints().addElement(tp);
          mTrackEditListener.onPointAdded(tp, mTrack.getTrackPoints().size() - 1);
          repaint();
        }
        return true;
      }
      return mReticle.pointerReleased(x, y);
    }
    // After a pan the info pane and POIs follow the new centre.
    boolean ret = mMap.pointerReleased(x, y);
    mGui.setInfoPaneLocation(getLocation());
    refreshPois(true);
    return ret;
  }

  /** The point of the unturned, unscaled map that onPaint draws under screen point x,y. */
  private int[] drawnAt(int x, int y)
  {
    // Undoes onPaint's transform: the offset from the layer centre is rotated back and divided by
    // the scale; e.g. no turn, scale 2, a 240x320 layer: screen 170,160 maps to 120+50/2 =
    // 145,160.
    int rotation = Compass.getOrientationDegrees();
    float scale = getScale();
    if (!isDrawnTransformed(rotation))
      return new int[] { x, y };
    double a = Math.toRadians(rotation), cx = getWidth() / 2.0, cy = getHeight() / 2.0, dx = x - cx, dy = y - cy;
    return new int[] { (int) Math.round(cx + (dx * Math.cos(a) + dy * Math.sin(a)) / scale),
        (int) Math.round(cy + (dy * Math.cos(a) - dx * Math.sin(a)) / scale) };
  }

  /** onPaint turns and scales the map it draws (the tiled maps only). */
  private boolean isDrawnTransformed(int rotation)
  {
    // At scale 1 with no turn nothing is transformed, so screen and map points agree.
    return mMap.mMuliQuatTiled && (rotation != 0 || getScale() > 1);
  }

  @Override
  public boolean keyPressed(int keyCode)
  {
    if (mMap == null)
      return false;
    // Only the four direction game actions pan; other keys are not consumed. Panning switches the
    // reticle off, and POIs refresh only when the map reports movement.
    int key = getGameAction(keyCode);
    int k = key == Canvas.UP ? Canvas.UP : key == Canvas.LEFT ? Canvas.LEFT : key == Canvas.RIGHT ? Canvas.RIGHT : key == Canvas.DOWN ? Canvas.DOWN : 0;
    if (k == 0)
      return false;
    if (mReticleEnabled)
      enableReticle(false);
    boolean moved = mMap.keyAction(k, keyCode) > 0;
    if (moved)
      refreshPois(true);
    return moved;
  }

  @Override
  public boolean keyRepeated(int keyCode)
  {
    // Marks the key as held so its release requests a rotation, then pans like a press.
    mKeyHeld = true;
    return keyPressed(keyCode);
  }

  /** Only a key held (repeated) turns the map; a short press only pans. */
  @Override
  public boolean keyReleased(int keyCode)
  {
    if (mMap != null && mKeyHeld)
      mMap.requestRotation();
    mKeyHeld = false;
    return false;
  }

  public void setOffset(int offset)
  {
    mOffsetTop = offset;
  }

  @Override
  public void initSize()
  {
    // The map is only resized for a real width; the reticle always gets the size.
    if (mMap != null && getWidth() > 0)
      mMap.initSize(getWidth(), getHeight());
    mReticle.initSize(getWidth(), getHeight());
  }

  @Override
  public void onPaint(Graphics g)
  {
    try
    {
      // Without an open map only a light grey fill is drawn.
      if (mMap == null || mDescBase == null)
      {
        g.setColor(0xFFDDDDDD);
        g.fillRect(0, 0, getWidth(), getHeight());
        return;
      }
      // MapBase draws these tiles unturned and unscaled on this Graphics: they are turned by the map's
      // orientation and scaled about the centre here, with the tracks and pois over them, and the compass
      // button shows the turn
      int rotation = Compass.getOrientationDegrees();
      // The compass button gets the opposite turn, e.g. orientation 90 shows 270, while 0 stays 0
      // through the modulo.
      mGui.setRotation((360 - rotation) % 360);
      boolean transform = isDrawnTransformed(rotation);
      if (transform)
      {
        // Map, tracks and POIs share the transform; the state is restored before the reticle,
        // which is therefore drawn upright and unscaled.
        g.saveState();
        g.setRotationCentered(rotation);
        g.setScaleCentered(getScale());
      }
      mMap.draw(g);
      drawTrack(g, mTrack, MapSymbols.TRACK_COLOR_REFERENCE[0]);
      drawTrack(g, mRecordingTrack, MapSymbols.TRACE_COLOR_REFERENCE[0]);
      mPoiDisplay.draw(g);
      if (transform)
        g.restoreState();
      if (mReticleEnabled)
        mReticle.draw(g);
    }
    catch (Exception ex)
    {
      // A paint failure is logged without UI and ends this frame's drawing.
      Log.logErrorNoUi(StringTable.mError_0061, ex);
    }
  }

  /**
   * Points become map pixels minus the map anchor; a point that cannot be converted goes to 0,0.
   * An empty track draws nothing, one point a dot, more a path at half the track pen width.
   */
  private void drawTrack(Graphics g, Track track, int color)
  {
    MapDescriptor d = getOpenedMapZoom();
    if (track == null || d == null)
      return;
    VectorNS<TrackPoint> points = track.getTrackPoints();
    int n = points.size();
    if (n == 0)
      return;
    int[] xy = new int[n * 2];
    int ax = mMap.getXAnchor(), ay = mMap.getYAnchor();
    for (int i = 0; i < n; i++)
    {
      TrackPoint tp = points.elementAt(i);
      int[] p = d.toXyPoint(new Coordinate(tp.getLatitude(), tp.getLongitude(), 0f));
      xy[i * 2] = p != null ? p[0] - ax : 0;
      xy[i * 2 + 1] = p != null ? p[1] - ay : 0;
    }
    if (n == 1)
      MapSymbols.drawBlueDot(g, xy[0], xy[1]);
    else
      MapSymbols.drawPath(g, xy, n, color, MapSymbols.TRACK_PEN_SIZE / 2);
  }

  @Override
  public String toString()
  {
    return "Map2D";
  }

  /**
   * Subclass hooks: refreshApp backs refreshMaps, and refreshPois runs with network allowed after
   * moves and without it after opening.
   */
  public abstract void refreshApp();

  public abstract boolean isDetailScale();

  public abstract void refreshPois(boolean allowNet);

  public abstract boolean isCrossNeeded();
}
