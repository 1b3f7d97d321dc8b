/*
 * Shows the vector renderer's view as this canvas layer's native view and maps the layer contract
 * onto one view controller, which holds position, zoom and rotation. getNativeLayer builds the
 * view lazily. open binds a descriptor, centres the controller and shows the layer, and isOpen
 * needs both the enabled view and that descriptor. GPS updates, pointer input and state hand-over
 * all move the same controller. Track, rectangle and scale members return fixed values or show a
 * not-available notice.
 */
package fendelor.map;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import org.oscim.map.ViewController;

import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.ILocationProvider;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.util.AppCommand;
import shared.onyx.util.AppCommandVisibility;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IAppCommand;

import fendelor.apps.common.SetLocationReason;
import fendelor.gui.AlertBox;
import fendelor.gui.CanvasLayer;
import fendelor.location.IMinimalMapProjection;
import fendelor.track.ITrackDrawingSettingsHost;

import shared.onyx.lang.StringTable;

/**
 * The vector map layer: a MapViewVTM (the vector renderer's view) shown as the native view of this
 * layer. Position and zoom live in the renderer's view controller; this layer projects with
 * Web-Mercator pixels of the current zoom, follows the GPS while the reticle is on and offers the
 * render themes as operations.
 */
public abstract class MapLayerVTM extends CanvasLayer implements IMapLayer, IMinimalMapProjection
{
  /**
   * Theme names in the same order as the help entries built in getOptions; index 0 is also what
   * resetOperations restores, so both lists must keep the same length and order.
   */
  private static final String[] THEMES = { "default", "hiking", "street", "osmarender" };

  protected final GuiLayer mGui;
  protected MapViewVTM mView;
  /**
   * The one holder of position, zoom and rotation for projection, getLocation and state hand-over;
   * it exists before the view is built.
   */
  private final ViewController mViewport = new ViewController();
  private MapDescriptorBase mDescBase;
  private Track mTrack;
  private boolean mReticle;
  /**
   * Set by setUpdateAutoPos; like the reticle, it makes valid GPS fixes recentre the map.
   */
  private boolean mAutoPos;
  /**
   * Result of the last locationUpdated call; false until one arrives.
   */
  private boolean mValid;
  private IMapLayerOptions mOptions;

  public MapLayerVTM(GuiLayer gui)
  {
    mGui = gui;
  }

  /** Closes the opened track of the application (set by the factory). */
  public abstract void closeTrack();

  /**
   * Builds the view on the first call only and returns the same instance afterwards; open and the
   * theme commands call it so mView is set there. After finalizes, the next call builds a new
   * view.
   */
  public Object getNativeLayer()
  {
    if (mView == null)
      mView = new MapViewVTM(MIDlet.getContext(), mViewport);
    return mView;
  }

  // ------------------------------------------------------------ projection (Web-Mercator pixels)

  public int[] toXyPoint(Coordinate c)
  {
    if (c == null)
      return null;
    // World width in pixels at the controller's zoom: 256 at zoom 0, 512 at zoom 1. Example at
    // zoom 0: longitude 0 and latitude 0 give x = 180/360*256 = 128, and with s = 0, log(1) = 0,
    // so y = 0.5*256 = 128, the centre of the world square.
    double size = 256.0 * (1 << mViewport.getZoomLevel());
    double x = (c.getLongitude() + 180) / 360 * size;
    double s = Math.sin(Math.toRadians(c.getLatitude()));
    double y = (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
    return new int[] { (int) x, (int) y };
  }

  public Coordinate toCoordinate(int x, int y)
  {
    // Inverse of toXyPoint at the same zoom: x 128 at zoom 0 gives 128/256*360-180 = 0 degrees,
    // and y 128 gives n = 0, so latitude 0. Altitude is always 0.
    double size = 256.0 * (1 << mViewport.getZoomLevel());
    double lon = x / size * 360 - 180;
    double n = Math.PI - 2 * Math.PI * y / size;
    double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
    return new Coordinate(lat, lon, 0f);
  }

  public Object getProjectionState()
  {
    // Only the zoom level is returned, the one value toXyPoint and toCoordinate depend on.
    return Integer.valueOf(mViewport.getZoomLevel());
  }

  public int getPreScale()
  {
    return 1;
  }

  // ------------------------------------------------------------ open / close

  public boolean open(MapDescriptorBase desc, MapLayerState state) throws Exception
  {
    mDescBase = desc;
    getNativeLayer();
    // The place comes from the passed state first, else from the middle pixel of the descriptor's
    // map; with neither, the controller keeps its last position. The zoom is kept either way.
    Coordinate c = state != null ? state.mMapLocation : null;
    if (c == null && desc != null && desc.getMapDescriptor() != null)
    {
      MapDescriptor d = desc.getMapDescriptor();
      c = d.toCoordinate(d.mMapWidth / 2, d.mMapHeight / 2);
    }
    if (c != null)
      mViewport.setMapPosition(c.getLatitude(), c.getLongitude(), mViewport.getZoomLevel());
    // Rotation and reticle are taken only from a passed state; without one, both stay as they
    // were.
    if (state != null)
    {
      mViewport.setRotation(state.mMapRotationDegrees);
      enableReticle(state.mReticleEnabled);
    }
    mView.setEnabled(true);
    if (!isShown())
      showDisplayable();
    return true;
  }

  public boolean isOpen()
  {
    // Needs both an enabled view and a bound descriptor; close clears one and disables the other,
    // so either alone makes the layer count as closed.
    return mView != null && mView.isEnabled() && mDescBase != null;
  }

  @Override
  public boolean isClosed()
  {
    return !isOpen();
  }

  public void close()
  {
    if (mView != null)
      mView.setEnabled(false);
    mDescBase = null;
  }

  public void close(boolean closeTrack)
  {
    if (closeTrack)
      closeTrack();
    close();
  }

  public void closeAndHide()
  {
    close();
    hideDisplayable();
  }

  public void finalizes()
  {
    // Closes first so the view is disabled before the reference is dropped.
    close();
    mView = null;
  }

  public void pause()
  {
  }

  public void resume()
  {
    repaint();
  }

  public void setDateTimeUTC(int year, int month, int day, int hour, int minute)
  {
  }

  public MapDescriptorBase[] getOpenedMaps()
  {
    // Always two entries: the descriptor's zoom map (null when there is none), then the descriptor
    // itself.
    return new MapDescriptorBase[] { getOpenedMapZoom(), mDescBase };
  }

  public MapDescriptorBase getOpenedMap()
  {
    return mDescBase;
  }

  public MapDescriptor getOpenedMapZoom()
  {
    return mDescBase != null ? mDescBase.getMapDescriptor() : null;
  }

  public MapDescriptorBase getOpenedSkinMap()
  {
    return null;
  }

  public void openZoom(int level)
  {
    // Keeps the current centre and changes only the zoom; the GUI is then given getScale, which is
    // always 1 here.
    mViewport.setMapPosition(mViewport.getLatitude(), mViewport.getLongitude(), level);
    mGui.setScale(getScale());
  }

  public EMapType getMapType()
  {
    return EMapType.MAP_TYPE_VECTOR;
  }

  public boolean isMinimizeable()
  {
    return false;
  }

  public void refreshMaps()
  {
    repaint();
  }

  public void refreshPois(boolean forced)
  {
  }

  // ------------------------------------------------------------ position and zoom

  public Coordinate getLocation()
  {
    // Null while closed, even though the controller still holds a position.
    return isOpen() ? new Coordinate(mViewport.getLatitude(), mViewport.getLongitude(), 0f) : null;
  }

  public int[] setLocation(Coordinate c)
  {
    if (c == null)
      return null;
    // Moves the controller, then updates the info pane and repaints; returns the pixel point at
    // the current zoom. A null location changes nothing and returns null.
    mViewport.setMapPosition(c.getLatitude(), c.getLongitude(), mViewport.getZoomLevel());
    mGui.setInfoPaneLocation(c);
    repaint();
    return toXyPoint(c);
  }

  public void setLocationWithReason(SetLocationReason reason, Coordinate c)
  {
    // Opening a track or going to a waypoint turns the reticle off first, so later GPS fixes don't
    // pull the map away from that place unless auto-position is set.
    if (reason == SetLocationReason.OpenTrack || reason == SetLocationReason.GotoWaypoint)
      enableReticle(false);
    setLocation(c);
  }

  public void zoomIn() throws Exception
  {
    openZoom(mViewport.getZoomLevel() + 1);
  }

  public void zoomOut() throws Exception
  {
    openZoom(mViewport.getZoomLevel() - 1);
  }

  public int getScale()
  {
    return 1;
  }

  public int getScaleBase()
  {
    return 1;
  }

  public void setScale(int i)
  {
  }

  public int getMode(int mode)
  {
    return -1;
  }

  public void setMode(int mode, int value)
  {
  }

  public void setNorth()
  {
    mViewport.setRotation(0);
    mGui.setRotation(0);
  }

  public boolean hasValidLocation()
  {
    return mValid;
  }

  public void setUpdateAutoPos(boolean autoPos)
  {
    mAutoPos = autoPos;
  }

  public int getPriority()
  {
    return 0;
  }

  public void locationUpdated(ILocationProvider provider, ILocation info)
  {
    if (provider == null)
      return;
    int state = provider.getState();
    Coordinate c = info != null ? info.getLocation() : null;
    // Only provider states 1 and 4 with a location count as valid; any other state clears mValid.
    // The map follows only while the reticle or auto-position is on.
    mValid = (state == 1 || state == 4) && c != null;
    if (mValid && (mReticle || mAutoPos))
      setLocation(c);
  }

  public MapLayerState getMapLayerState()
  {
    MapLayerState s = new MapLayerState();
    s.mMapLocation = getLocation();
    s.mReticleEnabled = mReticle;
    s.mMapRotationDegrees = mViewport.getRotation();
    // Derived: any non-zero rotation counts as rotating. The location is null when the layer is
    // closed.
    s.mMapIsRotating = s.mMapRotationDegrees != 0;
    return s;
  }

  public void applyMapLayerState(MapLayerState state)
  {
    if (state != null)
    {
      // setLocation ignores null, so a state without a place sets only rotation and reticle.
      setLocation(state.mMapLocation);
      mViewport.setRotation(state.mMapRotationDegrees);
      enableReticle(state.mReticleEnabled);
    }
  }

  public void enableReticle(boolean en)
  {
    mReticle = en;
    // Turning the reticle off also clears flags 2 and 64 of the shared position object; turning it
    // on sets no flags.
    if (!en)
    {
      GuiLayer.mPos.clearFlag(2);
      GuiLayer.mPos.clearFlag(64);
    }
  }

  public boolean isReticleEnabled()
  {
    return mReticle;
  }

  public boolean showWP()
  {
    return false;
  }

  public boolean isCrossNeeded()
  {
    return true;
  }

  // ------------------------------------------------------------ track (kept for the other views)

  public void setAirway(TrackPoint point, boolean airway)
  {
  }

  public int getCurrentTrackPointIdx()
  {
    return -1;
  }

  public int getCurrentMapIdx()
  {
    return 0;
  }

  public Track getTrack()
  {
    return mTrack;
  }

  public void setTrack(Track track)
  {
    mTrack = track;
  }

  public void setTrackEditable(boolean allowEdit)
  {
    if (allowEdit)
      AlertBox.showInfoExit(StringTable.mInformation, StringTable.mFunctionNotAvailableForMap);
  }

  public boolean isTrackEditable()
  {
    return false;
  }

  public void setTrackRecording(Track track)
  {
  }

  public void enableRectDelete(boolean onOff)
  {
    AlertBox.showInfoExit(StringTable.mInformation, StringTable.mFunctionNotAvailableForMap);
  }

  public void enableRectDownload(boolean onOff)
  {
    AlertBox.showInfoExit(StringTable.mInformation, StringTable.mFunctionNotAvailableForMap);
  }

  public Coordinate[] getRectLocation()
  {
    return null;
  }

  public boolean hasRect()
  {
    return false;
  }

  public ITrackDrawingSettingsHost getTrackDrawingSettingsHost()
  {
    return null;
  }

  /** The render themes (normal, hiking, street, OSMA). */
  public IMapLayerOptions getOptions()
  {
    if (mOptions == null)
    {
      // Help entries line up with THEMES by index, giving four commands; each pass copies its
      // theme into a final local so each command keeps its own name.
      final HelpInfo[] help = { HelpInfo.HelpVTMOperations_SwitchToNormal, HelpInfo.HelpVTMOperations_SwitchToHiking,
        HelpInfo.HelpVTMOperations_SwitchToStreet, HelpInfo.HelpVTMOperations_SwitchToOSMA };
      final IAppCommand[] ops = new IAppCommand[help.length];
      for (int i = 0; i < help.length; i++)
      {
        final String theme = THEMES[i];
        ops[i] = new AppCommand(help[i], AppCommandVisibility.Hidden)
        {
          @Override
          public Object execute(IAppCommand cmd) throws Exception
          {
            ((MapViewVTM) getNativeLayer()).map().setTheme(theme);
            repaint();
            return null;
          }
        };
      }
      // Built once and cached, so every later call returns the same commands.
      mOptions = new IMapLayerOptions()
      {
        public IAppCommand[] getOperations()
        {
          return ops;
        }

        public boolean canSwitchCategories()
        {
          return false;
        }

        public void resetOperations()
        {
          ((MapViewVTM) getNativeLayer()).map().setTheme(THEMES[0]);
        }
      };
    }
    return mOptions;
  }

  // ------------------------------------------------------------ input

  public void pointerPressedGuiLayer(int x, int y)
  {
  }

  @Override
  public boolean pointerPressed(int x, int y)
  {
    if (!isOpen())
      return false;
    mView.pointerPressed(x, y);
    return true;
  }

  @Override
  public boolean pointerDragged(int x, int y)
  {
    if (!isOpen())
      return false;
    // Dragging pans away from the GPS fix, so the reticle goes off before the view moves;
    // otherwise the next fix would pull the map back.
    if (mReticle)
      enableReticle(false);
    mView.pointerDragged(x, y);
    repaint();
    return true;
  }

  @Override
  public boolean pointerReleased(int x, int y)
  {
    if (!isOpen())
      return false;
    mView.pointerReleased(x, y);
    // After the gesture, the info pane gets the centre the view left in the controller.
    mGui.setInfoPaneLocation(getLocation());
    return true;
  }

  @Override
  public boolean pointerPressed(int x1, int y1, int x2, int y2)
  {
    // Two-finger events reach the view only while open; the return tells the caller whether the
    // layer took them.
    if (isOpen())
      mView.pointerPressed(x1, y1, x2, y2);
    return isOpen();
  }

  @Override
  public boolean pointerDragged(int x1, int y1, int x2, int y2)
  {
    if (isOpen())
      mView.pointerDragged(x1, y1, x2, y2);
    return isOpen();
  }

  @Override
  public boolean pointerReleased(int x1, int y1, int x2, int y2)
  {
    if (isOpen())
      mView.pointerReleased(x1, y1, x2, y2);
    return isOpen();
  }

  /**
   * Nothing is drawn here; the native view renders the map.
   */
  @Override
  public void paint(Graphics g)
  {
  }

  @Override
  public int getLayerZPosition()
  {
    return 0;
  }

  @Override
  public String toString()
  {
    return "MapVTM";
  }

  public void setOffset(int offset)
  {
  }
}
