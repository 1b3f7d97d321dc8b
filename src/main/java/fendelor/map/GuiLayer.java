/*
 * Draws and drives the map screen's GUI layer on top of the map: the info pane, menu button, lock
 * and compass buttons, scale overlay, hot menu bar, main menu and a set of extra components.
 * Pointer and key events are dispatched through these parts in a fixed priority order, and most
 * handlers dereference mMap, so setMap has to run before user input or location updates arrive.
 * Location updates, HTTP loading progress and application track events feed the info pane, the
 * statistics and the elevation widgets. Switching between 2D, 3D and vector views picks a map
 * descriptor and asks the Application to open it. Only one overlay (mCurrentOverlayDisplayable) is
 * shown at a time, and it is always changed on the UI thread.
 */
package fendelor.map;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Ticker;

import onyx.gui.GraphicsEx;
import onyx.platform.Platform;

import platform.gui.ElevationModel;
import platform.gui.TrackRecording;

import shared.onyx.elevation.Elevations;
import shared.onyx.elevation.IElevationModel;
import shared.onyx.io.AdditionalProgressData;
import shared.onyx.io.HttpConnectionEx;
import shared.onyx.io.ProgressListener;
import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.ILocationListener;
import shared.onyx.location.ILocationProvider;
import shared.onyx.location.LocationDescription;
import shared.onyx.mainmenu.IMainMenu;
import shared.onyx.mainmenu.IMainMenuOwnerdraw;
import shared.onyx.mainmenu.MainMenuCrossPlatform;
import shared.onyx.mainmenu.MainMenuInitData;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.gui.PoiCategoriesView;
import shared.onyx.microedition.lcdui.IOverlayDisplayable;
import shared.onyx.microedition.lcdui.IWidgetSystemTouchListener;
import shared.onyx.track.Track;
import shared.onyx.util.AnimationParameters;
import shared.onyx.util.AppCommand;
import shared.onyx.util.AppCommandVisibility;
import shared.onyx.util.ContentId;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IAction1;
import shared.onyx.util.IAppCommand;
import shared.onyx.util.IAppCommandManager;
import shared.onyx.util.IPropertyListener;
import shared.onyx.util.IVectorNsRead;
import shared.onyx.util.Log;
import shared.onyx.util.MathUtil;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.UITask;
import shared.onyx.util.VectorNS;
import shared.onyx.util.notification.IChangedListener;
import shared.onyx.util.notification.INotificationManager;
import shared.onyx.util.notification.MultiListener;

import fendelor.apps.common.AppCommandExecutionList;
import fendelor.apps.common.Application;
import fendelor.apps.common.ApplicationEvent;
import fendelor.apps.common.ApplicationState;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.IApplicationCallback;
import fendelor.apps.common.IGui;
import fendelor.apps.common.IMenuManager;
import fendelor.apps.common.PermissionState;
import fendelor.apps.common.PhoneInfo;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.gui.AlertBox;
import fendelor.gui.Animation;
import fendelor.gui.CanvasLayer;
import fendelor.gui.GuiMaster;
import fendelor.gui.IMenuBarItem;
import fendelor.gui.MenuBar;
import fendelor.gui.MenuBarButtonBase;
import fendelor.gui.MenuBarPushButton;
import fendelor.gui.MultiComponent;
import fendelor.gui.PoiInfoView;
import fendelor.gui.Viewable;
import fendelor.license.LicenseManager;
import fendelor.location.Compass;
import fendelor.location.CoordinateUtil;
import fendelor.location.GpsTimer;
import fendelor.location.IMinimalMapProjection;
import fendelor.location.LocationProvider;
import fendelor.mainmenu.ApemapMainMenu;
import fendelor.mainmenu.MenuBarItem;
import fendelor.nms.NmsSendDialog;
import fendelor.poi.PoiProvider;
import fendelor.statistic.StatisticProvider;
import fendelor.statistic.gui.StatisticTable;
import fendelor.statistic.gui.StatisticTableOpenedTrack;
import fendelor.statistic.gui.StatisticTableRecordingTrack;
import fendelor.util.ApemapAnalytics;
import fendelor.util.BuildInfo;
import fendelor.util.PropertyManagerMe;
import fendelor.util.ThreadLight;

/**
 * GuiLayer kapselt den Kartendarstellungs-Layer innerhalb der verschiedenen
 * Canvas-Klassen von ApeMap.
 */
public abstract class GuiLayer
  extends CanvasLayer
  implements ProgressListener, ILocationListener, IApplicationCallback, IGui, IPropertyListener
{

  public static final String APE_MAP_STR = "ape@map 2.6.0";

  /**
   * Pseudo key value rather than a real key code: a KeyTask started with it toggles the GPS
   * connection when its timer fires.
   */
  protected static final int GPS_ON_OFF = 1000;

  protected static final int HOT_POS = 7;

  /**
   * Id of the statistics hot-menu item; the same value is also passed as the flag argument to
   * mPos, where it marks the position button as active.
   */
  protected static final int HOT_STAT = 2;

  /**
   * Property key for automatic position updates; initProperties registers it with default "false",
   * and propertyChanged forwards it to the map.
   */
  private static final String PROPERTY_GPS_AUTOPOS_MODE = "auto position mode";

  public static String LOAD_MAP_STR = StringTable.mMapCanvas_Loading;

  public static String DIS_CONN_STR = StringTable.mMapCanvas_Disconnected;

  public static String CONN_STR = StringTable.mMapCanvas_Connected;

  /**
   * Shown once loading reports 100% or more, so a finished load reads 99% until the delayed
   * clearing thread in onStatusChanged removes the text.
   */
  public final static String STR_99 = " (99%)";

  /**
   * Alias of this used from anonymous inner classes; the constructor assigns it again after the
   * first components exist.
   */
  protected GuiLayer This = this;

  public InfoPane mInfoPane;

  protected MenuButton mMenuButton;

  /**
   * Receives every coordinate passed to setInfoPaneLocation, before any other handling there.
   */
  private MultiListener<Coordinate> mLocationChangeNotifications = new MultiListener<Coordinate>();

  /**
   * At most one blocking window is kept; displayMapBlockedWindow removes the old one before it
   * adds another.
   */
  private MapBlockedWindow mMapBlockedWindow;

  /**
   * Descriptor applied by the last effective setMap call; together with mMap it decides whether a
   * later setMap call has to do anything.
   */
  private MapDescriptorBase mMapDescriptor;

  private long mTime = 0L;


  /**
   * Subclasses deliver the dialog through the callback, possibly later; showLayerSwitchDialog
   * builds its tabs only inside that callback.
   */
  public abstract void getMapManagementDialogAsync(IAction1<MapManagementDialog> listener);

  public LockButton getLockButton()
  {
    return mLockScreenButton;
  }

  public INotificationManager<Coordinate> getLocationChangeNotifications()
  {
    return mLocationChangeNotifications;
  }

  public IAppCommandManager getAppCommandManager()
  {
    return mDynamicHotButtons;
  }

  /**
   * The old window is always removed and the field cleared, so a permanent grant just clears the
   * block. A new window is created and counted in analytics only when permission is not granted or
   * is only temporary, in which case the remaining demo duration is passed on.
   */
  @Override
  public void displayMapBlockedWindow(ContentId[] contentIds, String reason, PermissionState permission)
  {
    if(mMapBlockedWindow != null)
      mComponents.removeComponent(mMapBlockedWindow);
    mMapBlockedWindow = null;

    if(!permission.getGranted() || permission.isTemporary())
    {
      mMapBlockedWindow = new MapBlockedWindow(LicenseManager.me(), contentIds, reason, permission.getDemoRemainingDuration());
      mComponents.addComponent(mMapBlockedWindow);
      ApemapAnalytics.values().mLicenseViewCount++;
    }

    repaint();
  }

  /**
   * Posts to the UI thread, so it can be called from any thread; the real work is in
   * showTopAnimatedDirect.
   */
  @Override
  public void showTopAnimated(final IOverlayDisplayable displayable)
  {
    GuiMaster.callSerially(new Runnable()
    {
      @Override
      public void run()
      {
        showTopAnimatedDirect(displayable);
      }
    });

  }

  /**
   * Must run on the UI thread. The installed touch listener hides overlays on any press and
   * reports the touch as consumed only if an overlay was showing at that moment.
   */
  private void showTopAnimatedDirect(final IOverlayDisplayable displayable)
  {
    GuiMaster.getDefaultDisplay().getDisplay().setWidgetSystemTouchListener(new IWidgetSystemTouchListener()
    {
      @Override
      public boolean onPointerPressed(int x, int y)
      {
        boolean hadOverlay = mCurrentOverlayDisplayable != null;
        hideLists();
        return hadOverlay;
      }
    });

    // The previous overlay is closed first, so only one displayable is referenced and animated at
    // a time.
    hideListsDirect();
    mCurrentOverlayDisplayable = displayable;
    // The overlay slides in below the info pane, or below the hot menu when that is enabled, with
    // a 5 px gap; for example a hot menu 40 px high gives an offset of 45.
    int topOffset = mInfoPane.getHeight() + 5;
    if(mHotMenu.isEnabled())
    {
      topOffset = mHotMenu.getHeight() + 5;
    }
    displayable.showTopAnimated(GuiMaster.getInstance().mLayerCanvas, topOffset, new AnimationParameters(AnimationParameters.AnimationType.ShiftFromTop));
  }

  /**
   * A null list is ignored. The posted task hides the current overlay and then calls
   * showTopAnimated, which posts once more before the view appears.
   */
  @Override
  public void showPoiInfo(final IVectorNsRead<Poi> nearPois, final boolean asWidget)
  {
    if(nearPois != null)
  {
    GuiMaster.callSerially(new Runnable()
    {
      @Override
      public void run()
      {
        hideListsDirect();
        PoiInfoView infoView = new PoiInfoView(nearPois, asWidget);
        showTopAnimated(infoView);
      }
    });

  }
  }

  /**
   * True while an overlay is referenced; hideListsDirect clears the reference as soon as it starts
   * the hide animation.
   */
  private boolean hasList()
  {
    return mCurrentOverlayDisplayable != null;
  }

  /**
   * Asynchronous variant of hideListsDirect that is safe from any thread; the overlay is gone only
   * after the UI queue runs the task.
   */
  public void hideLists()
  {
    GuiMaster.callSerially(new Runnable()
    {
      @Override
      public void run()
      {
        hideListsDirect();
      }
    });
  }

  private void hideListsDirect()
  {
    if(mCurrentOverlayDisplayable != null)
    {
      mCurrentOverlayDisplayable.hideAnimated();
      mCurrentOverlayDisplayable = null;
    }
  }

  /**
   * Timer task that schedules itself on mKeyTimer when it is constructed, so creating one starts
   * it. A period of 0 makes it one-shot, otherwise it repeats. Only GPS_ON_OFF has an effect in
   * run.
   */
  private class KeyTask
  extends TimerTask
  {
    int mKey;

    int mCounter;

    /**
     * mKeyTimer must already exist; startKeyTask creates it before constructing a task.
     */
    public KeyTask(final int _key, final int _delay, final int _period)
    {
      mKey = _key;
      if(_period == 0)
        mKeyTimer.schedule(this, _delay);
      else
        mKeyTimer.schedule(this, _delay, _period);
    }

    @Override
    public void run()
    {
      // The task cancels itself and clears mKeyTask before toggling, so even a repeating task
      // toggles GPS once.
      if(mKey == GPS_ON_OFF)
      {
        cancel();
        mKeyTask = null;
        IApplication app = Application.getInstance();
        if(app != null)
        {
          // Closes an open GPS connection or opens a closed one, then reports the new state using
          // choice entry 1 after closing and entry 0 after opening.
          if(app.hasGPS())
          {
            app.closeGPS();
            AlertBox.showInfo2(StringTable.mGpsConnection, StringTable.mBooleanChoices[1]);
          }
          else
          {
            app.openGPS();
            AlertBox.showInfo2(StringTable.mGpsConnection, StringTable.mBooleanChoices[0]);
          }
        }
      }
    }
  }

  protected Timer mKeyTimer;

  protected KeyTask mKeyTask;

  protected IMapLayer mMap;

  /**
   * Static, so the last state is shared by all instances; it is compared by reference only.
   */
  private static PermissionState mMapBlockedWindowState;

  private static Object mMapBlockedWindowsStateCaller;

  /**
   * Returns true and stores the pair whenever the caller or the state object differs from the
   * stored one. A second call with the same caller and the same state instance returns false, and
   * an equal but distinct state object counts as a change.
   */
  public static boolean updateMapBlockedWindowState(Object caller, PermissionState state)
  {
    boolean changed;
    if(mMapBlockedWindowsStateCaller != caller || mMapBlockedWindowState != state)
    {
      mMapBlockedWindowState = state;
      mMapBlockedWindowsStateCaller = caller;
      changed = true;
    }
    else
    {
      changed = false;
    }

    return changed;
  }

  protected void startKeyTask(int key, int delay)
  {
    startKeyTask(key, delay, 0);
  }

  /**
   * Any pending task is cancelled first, so at most one key task is scheduled; the timer is
   * created lazily and reused afterwards.
   */
  protected void startKeyTask(int key, int delay, int period)
  {
    stopKeyTask();
    if(mKeyTimer == null)
      mKeyTimer = new Timer();
    mKeyTask = new KeyTask(key, delay, period);
  }

  /**
   * Returns whether a task was pending, which lets callers tell whether their key release
   * interrupted a delayed action.
   */
  protected boolean stopKeyTask()
  {
    boolean running = mKeyTask != null;
    if(running)
      mKeyTask.cancel();
    mKeyTask = null;
    return running;
  }

  /**
   * The layer claims a point only over the main menu or the hot menu; the hot menu override also
   * counts its activation button.
   */
  @Override
  public boolean contains(int x, int y)
  {
    return mMenu.contains(x, y) || mHotMenu.contains(x, y);
  }

  /**
   * Set when a press makes a menu visible; the next pointerReleased is swallowed and resets it, so
   * the release of that press does not select a menu item.
   */
  protected boolean mIngnorReleased;

  /**
   * Time of the last single tap on the info pane; a second tap within 1500 ms enables the reticle
   * instead of showing position info.
   */
  private long mGPS_ON_OFF_Time;

  protected ScaleOverlay mScaleOverlay;

  /**
   * Also serves as the app command manager returned by getAppCommandManager.
   */
  private DynamicHotButtons mDynamicHotButtons;

  /**
   * Static items shared by all instances; their flags carry the state of the position button
   * between menu rebuilds.
   */
  public static MenuBarItem mHotStat = new MenuBarItem(HOT_STAT, "statsettings.svg", "STATISTIK", 16, true);

  public static MenuBarItem mPos = new MenuBarItem(HOT_POS, "pos.svg", "POS", 16, false);

  boolean isDynamicHotButton = false;
  /**
   * Toggle button: if the current overlay is an AppCommandExecutionList it hides it, otherwise it
   * shows a list built from the options of mMap, which must be set.
   */
  MenuBarPushButton mBtnShowMapOptions = new MenuBarPushButton(3, "sensor.svg", "sensor.svg", true, null, isDynamicHotButton)
  {
    @Override
    public boolean onItemClicked()
    {
      if(mCurrentOverlayDisplayable != null && mCurrentOverlayDisplayable instanceof AppCommandExecutionList)
      {
        hideLists();
      }
      else
      {
        AppCommandExecutionList executionList = new AppCommandExecutionList(StringTable.mAppCommandExecutionListTitle, null, mMap.getOptions());
        showTopAnimated(executionList);
      }
      return true;
    }
  };

  private MenuBarButtonBase mBtnSearch;

  //mapLayerSwitchtypes
  private AppCommand[] mMapLayerSwitchCommands;

  /**
   * Created on the first showLayerSwitchDialog call and then reused, with only its state
   * refreshed.
   */
  private LayerSwitchTabs mLayerSwitchTabs;

  /**
   * Holds the undo button, the dynamic hot buttons and the map-blocked window; when the main menu
   * is closed, pointer presses reach it before the other controls.
   */
  private MultiComponent mComponents = new MultiComponent();

  /**
   * Static, so every new GuiLayer replaces the button that getLockButton returns.
   */
  protected static LockButton mLockScreenButton;

  protected CompassButton mCompassButton;

  protected MenuBar mHotMenu;

  protected IMainMenu mMenu;

  private ApemapMainMenu mApemapMainMenu;

  protected boolean mNmsSupport;

  /**
   * A positive size from MapComponentAdapter overrides the canvas size; for example a canvas
   * height of 320 with mHeight 480 gives a menu height of 480. mMap is still null throughout
   * construction.
   */
  public GuiLayer()
  throws Exception
  {
    int h = getHeight();
    int w = getWidth();
    if(MapComponentAdapter.mHeight > 0)
      h = MapComponentAdapter.mHeight;
    if(MapComponentAdapter.mWidth > 0)
      w = MapComponentAdapter.mWidth;

    // create components
    mInfoPane = new InfoPane(This);
    mMenuButton = new MenuButton(This);
    // The lock button is drawn above the map, so a repaint request redraws both the map and this
    // layer.
    mLockScreenButton = new LockButton(This)
    {
      @Override
      public void requestRepaint()
      {
        mMap.repaint();
        This.repaint();
      }
    };
    mScaleOverlay = new ScaleOverlay(this);

    // conditional init
    try
    {
      // Support is on only if the property is exactly "true"; a read failure is logged and leaves
      // it off.
      mNmsSupport = "true".equals(PropertyManagerMe.getInstance().getProperty("use NMS"));
    }
    catch(Exception e)
    {
      Log.logError(StringTable.mError_0047, new String[] { "use NMS" }, e);
    }

    // unconditional init, with or without NMS support
    This = this;

    mDynamicHotButtons = new DynamicHotButtons(mComponents);

    mCompassButton = new CompassButton();

    // undo of the track the map edits
    mComponents.addComponent(new UndoButton(this));

    // Search button in the hot menu; a click opens the location search dialog.
    mBtnSearch = new MenuBarPushButton(0, "search_a.svg", null, false, null, false)
    {
      @Override
      public boolean onItemClicked()
      {
        Application.getInstance().showLocationSearchDialog();
        return true;
    }
    };
    // The switch commands are hidden; each canExecute refuses when no map is set or when the map
    // already has the target type.
    AppCommand CmdSwitchTo2D = new AppCommand(HelpInfo.HelpMapOperations_SwitchTo2d, AppCommandVisibility.Hidden)
    {
      @Override
      public Object execute(IAppCommand cmd)
      throws Exception
      {
        showMapView2D();
        return null;
      }
      @Override
      public boolean canExecute()
      {
        return mMap != null && mMap.getMapType() != IMapLayer.EMapType.MAP_TYPE_2D;
      }
    };
    AppCommand CmdSwitchTo3D = new AppCommand(HelpInfo.HelpMapOperations_SwitchTo3d, AppCommandVisibility.Hidden)
    {
      @Override
      public Object execute(IAppCommand cmd)
      throws Exception
      {
        showMapView3D();
        return null;
      }
      @Override
      public boolean canExecute()
      {
        return mMap != null
            && mMap.getMapType() != IMapLayer.EMapType.MAP_TYPE_3D;
      }
    };
    AppCommand CmdSwitchToVtm = new AppCommand(HelpInfo.HelpMapOperations_SwitchToVtm, AppCommandVisibility.Hidden)
    {
      @Override
      public Object execute(IAppCommand cmd)
      throws Exception
      {
        showMapViewVtm();
        return null;
      }
      @Override
      public boolean canExecute()
      {
        return mMap != null
            && mMap.getMapType() != IMapLayer.EMapType.MAP_TYPE_VECTOR;
      }
    };
    if(Platform.Instance.isAndroid())
    {
      mMapLayerSwitchCommands = new AppCommand[] { CmdSwitchTo2D, CmdSwitchTo3D, CmdSwitchToVtm };
    }
    else
    {
      mMapLayerSwitchCommands = new AppCommand[] { CmdSwitchTo2D, CmdSwitchTo3D };
    }

    // Order in the bar: search, statistics, position.
    IMenuBarItem hotMenuItems[] = new IMenuBarItem[] {
      mBtnSearch,
      mHotStat,
      mPos
    };
    mPos.setEnabled(true);
    mHotMenu = new MenuBar(hotMenuItems, MenuBar.TopAligned)
    {
      @Override
      public boolean pointerPressed(int x, int y)
      {
        boolean p = super.pointerPressed(x, y);
        if(p)
        {
          if(getCurItem() == mPos) {}
        }
        return p;
      }

      @Override
      public boolean contains(int x, int y)
      {
        // Also reports true over the activation button, so presses reach the bar while it is
        // collapsed.
        return containsHotMenuActivationButton(x, y) ? true : super.contains(x, y);
      }


      @Override
      public void setEnabled(boolean en)
      {
        super.setEnabled(en);
      }

      // Statistics clears its own flag. Position runs a state machine on mPos: the HOT_STAT flag
      // ("en") marks the button as active and bit 64 is a second flag; the result decides whether
      // the reticle ends up on or off.
      @Override
      public int onMenuItemSelected(IMenuBarItem menuItem)
      {
        if(menuItem instanceof MenuBarItem)
        {
          MenuBarItem item = (MenuBarItem)menuItem;

          switch(item.getId())
          {
            case HOT_STAT:
            {
              mHotStat.clearFlag(HOT_STAT);
              break;
            }
            case HOT_POS:
            {
              boolean en = mPos.getFlag(HOT_STAT);
              mPos.getFlag(64);
              boolean hasGps = Application.getInstance().hasGPS();
              boolean hasGpsPos = Application.getInstance().hasGPSPos();
              // With a map open the branches are tried in order, and the comment below forbids
              // changing that order. For example, GPS open with a fix, reticle on and the button
              // active falls into the third branch: the compass switches to geomagnetic and the
              // reticle stays on.
              if(!mMap.isClosed())
              {
                if(mMap.hasValidLocation() && !mMap.isReticleEnabled() && !en)
                {
                  // found possition (either gps or switched from track move)
                  // no reticle -> show gps/system pos
                  // NOTE: please dont change the order above the first else
                  // if. This will screw up things.
                  mPos.setFlag(HOT_STAT);
                  mPos.clearFlag(64);
                  Compass.setGeomagnetic(false);
                  en = true;
                }
                else if(!hasGps && !en)
                {
                  // no gps, no reticle -> turn gps on
                  mPos.setFlag(HOT_STAT);
                  mPos.clearFlag(64);
                  Application.getInstance().openGPS();
                  Compass.setGeomagnetic(false);
                }
                else if(en && mMap.isReticleEnabled() && hasGpsPos)
                {
                  // gps, reticle, flag -> switch to geomagnetic
                  mPos.clearFlag(HOT_STAT);
                  mPos.setFlag(64);
                  Compass.setGeomagnetic(true);
                  en = true;
                }
                else if(hasGps)
                {
                  // gps, foundGeoMagnetic, indicates that icon is geomagnetic
                  mPos.clearFlag(HOT_STAT);
                  mPos.clearFlag(64);
                  if(mInfoPane.isRecordingEnabled())
                  {
                    // do nothing
                  }
                  else if(hasGpsPos)
                  {
                    Application.getInstance().closeGPSDelayed();
                  }
                  else
                  {
                    Application.getInstance().closeGPS();
                  }
                  Compass.setGeomagnetic(false);
                  en = false;
                }
                else
                {
                  // reticle
                  if(mMap.isReticleEnabled())
                    en = false;
                }

                // change as late as possible^^
                if(en)
                  enableReticle(true);
                else
                  enableReticle(false);
              }
              else
              {
                // on map closed: the tap turns the button, and with it GPS, on or off
                en = !en;
                if(en)
                  mPos.setFlag(HOT_STAT);
                else
                  mPos.clearFlag(HOT_STAT);
                Compass.setGeomagnetic(false);
                Compass.setOrientationMode(0);
                if(!hasGps && en)
                {
                  Application.getInstance().openGPS();
                }
                else if(hasGps && !en)
                {
                  Application.getInstance().closeGPS();
                }
              }
              break;
            }
          }
        }
        // Returns 0 for every item.
        return 0;
      }
    };
    // Opening the menu calls onBeforeShow on the wrapper; the null check is needed because
    // mApemapMainMenu is assigned only after this object has been built.
    mMenu = new MainMenuCrossPlatform(new MainMenuInitData(w, h, this)){
      public void setAnimation(Animation animation)
      {
        This.setAnimation(animation);
      }
      @Override
      public void setEnabled(boolean enabled)
      {
        super.setEnabled(enabled);
        if(enabled && mApemapMainMenu != null)
        {
          mApemapMainMenu.onBeforeShow();
        }
      }
    };
    // Wraps mMenu and is also returned as the menu manager.
    mApemapMainMenu = new ApemapMainMenu(mMenu);

    // Must follow the creation of mApemapMainMenu, which initNMSMenu dereferences.
    initNMSMenu();

    // notifications
    Application.addApplicationListener(This);
    mTrackRecording = new TrackRecording();

    initProperties();
    initLayerSwitch();
  }

  /**
   * Registers the boolean property with this object as its listener and then applies the current
   * value. During construction mMap is null, so the apply step does nothing; initMenu2D and
   * initMenuVTM apply it again once a map is set.
   */
  private void initProperties()
  throws Exception
  {
    PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_GPS_AUTOPOS_MODE, "false",
        new PropertyTypeInfo(
            16,
            PropertyTypeInfo.TYPE_BOOL,
            2,
            StringTable.mPropGpsAutoPosition,
            StringTable.mPropGpsAutoPositionInfo,
            PropertyTypeInfo.NoValidator,
            this));
    propertyChanged(PROPERTY_GPS_AUTOPOS_MODE);
  }


  /**
   * Registers a command shown at the bottom left that opens the layer switch dialog.
   */
  private void initLayerSwitch()
  throws Exception
  {
    AppCommand cmd = new AppCommand(HelpInfo.HelpDefault_LayerSwitch, AppCommandVisibility.BottomLeft)
    {
      @Override
      public Object execute(IAppCommand cmd)
      throws Exception
      {
        showLayerSwitchDialog();
        return null;
      }
    };
    getAppCommandManager().registerAppCommand(cmd);
  }

  /**
   * After each executed command the list refreshes its state, so the switch commands' enabled
   * states follow the new map type.
   */
  private AppCommandExecutionList createAppCommandExecutionList(final IMapLayerOptions mapOptions)
  {
    return new AppCommandExecutionList(StringTable.mAppCommandExecutionListTitle, mMapLayerSwitchCommands, mapOptions)
    {
      @Override
      protected void onCommandExecuted(IAppCommand cmd)
      {
        refreshState(mMapLayerSwitchCommands, mMap.getOptions());
      }
    };
  }

  /**
   * Category and visibility changes are written to PoiProvider first, and the map then reloads its
   * POIs so they appear immediately.
   */
  private PoiCategoriesView createPoiCategoriesForm(VectorNS<Integer> enabledCategories, boolean poisEnabled)
  {
    final PoiCategoriesView ret = new PoiCategoriesView(enabledCategories, poisEnabled)
    {
      @Override
      protected void onSelectedPoiCategoriesChanged(VectorNS<Integer> newCategories)
      {
        PoiProvider.getInstance().setCategories(newCategories);
        mMap.refreshPois(true);
      }
      @Override
      protected void onPoisVisibilityChanged(boolean poisVisible)
      {
        PoiProvider.getInstance().setPoisEnabled(poisVisible);
        mMap.refreshPois(true);
      }
    };
    ret.setHintText(BuildInfo.getVersionsInfo());
    return ret;
  }

  /**
   * On first use a loading ticker is shown while the subclass supplies the map management dialog;
   * the tabs are then built and cached. Later calls only refresh the cached tabs with the current
   * map options and POI settings before showing them.
   */
  @Override
  public void showLayerSwitchDialog()
  {
    if(mLayerSwitchTabs != null)
    {
      mLayerSwitchTabs.refreshState(mMapLayerSwitchCommands, mMap.getOptions(), PoiProvider.getInstance().getCategories(), PoiProvider.getInstance().getPoisEnabled());
      showTopAnimated(mLayerSwitchTabs);
    }
    else
    {
      GuiMaster.getInstance().mLayerCanvas.setTicker(new Ticker(StringTable.mLoading));
      getMapManagementDialogAsync(new IAction1<MapManagementDialog>()
      {
        @Override
        public void apply(MapManagementDialog mapDlg)
        {
          GuiMaster.getInstance().mLayerCanvas.setTicker(null);
          IMapLayerOptions mapLayerOptions = mMap.getOptions();
          final AppCommandExecutionList executionList = createAppCommandExecutionList(mapLayerOptions);
          // After a map is opened from the dialog, both the command list and the tabs are
          // refreshed against the new map's options.
          mapDlg.setPostMapOpenHandler(new IAction1<MapDescriptorBase>()
          {
            @Override
            public void apply(MapDescriptorBase descriptor)
            {
              if(mMap != null)
              {
                executionList.refreshState(mMapLayerSwitchCommands, mMap.getOptions());
                mLayerSwitchTabs.refreshState(mMapLayerSwitchCommands, mMap.getOptions(), PoiProvider.getInstance().getCategories(), PoiProvider.getInstance()
                    .getPoisEnabled());
              }
            }
          });
          mapDlg.setHintText(BuildInfo.getVersionsInfo());
          executionList.setHintText(BuildInfo.getVersionsInfo());
          mLayerSwitchTabs = new LayerSwitchTabs(mapDlg,
              createPoiCategoriesForm(PoiProvider.getInstance().getCategories(), PoiProvider.getInstance().getPoisEnabled()), executionList);
          showTopAnimated(mLayerSwitchTabs);
        }
      }
          );
    }
  }

  /**
   * Reacts only to the auto-position key and only when a map is set; any other name is ignored.
   */
  @Override
  public void propertyChanged(String name)
  throws Exception
  {
    if(name.equals(PROPERTY_GPS_AUTOPOS_MODE) && mMap != null)
    {
      boolean update = PropertyManagerMe.getInstance().getPropertyBool(PROPERTY_GPS_AUTOPOS_MODE);
      mMap.setUpdateAutoPos(update);
    }
  }

  private TrackRecording mTrackRecording;

  /**
   * Forwards to the recording widget; nothing happens when it is not set.
   */
  public void notifyCurrentRecordingTrackChanged(Track track)
  {
    if(mTrackRecording != null)
    {
      mTrackRecording.notifyCurrentRecordingTrackChangedExternally(track);
    }
  }

  /**
   * true detaches the HTTP progress listener and false attaches this layer, so onStatusChanged
   * receives loading progress.
   */
  @Override
  public void disableHttpStandardProgresssListener(boolean enabled)
  {
    HttpConnectionEx.getInstance().setProgressListener(enabled ? null : GuiLayer.this);
  }

  public void enableReticle(boolean enable)
  {
    mMap.enableReticle(enable);
  }

  /**
   * Mirrors the reticle state into mPos. With the reticle on, the active flag is set unless bit 64
   * is set; with it off, both flags are cleared. The auto-position property is re-applied now that
   * mMap exists, and any failure there is ignored.
   */
  private void initMenu2D()
  {
    mHotStat.setEnabled(false);
    mPos.setEnabled(true);
    mHotMenu.initSize();

    if(mMap.isReticleEnabled())
    {
      if(!mPos.getFlag(64))
        mPos.setFlag(HOT_STAT);
    }
    else
    {
      mPos.clearFlag(HOT_STAT);
      mPos.clearFlag(64);
    }

    try
    {
      propertyChanged(PROPERTY_GPS_AUTOPOS_MODE);
    }
    catch(Exception ex)
    {}
  }


  /**
   * The vector view removes the info pane buttons and hides the satellite display before
   * re-applying the auto-position property.
   */
  private void initMenuVTM()
  {
    mHotStat.setEnabled(false);
    mPos.setEnabled(true);
    mHotMenu.initSize();
    mInfoPane.removeAllButtons();
    mInfoPane.setSatelliteEnabled(false);

    try
    {
      propertyChanged(PROPERTY_GPS_AUTOPOS_MODE);
    }
    catch(Exception ex)
    {}
  }

  /**
   * Unlike the 2D and vector variants this does not re-apply the auto-position property; it
   * refreshes the scale overlay with scale 0, and failures are only logged.
   */
  private void initMenu3D()
  {
    mHotStat.setEnabled(false);
    mPos.setEnabled(true);
    mHotMenu.initSize();
    mInfoPane.removeAllButtons();
    mInfoPane.setSatelliteEnabled(false);
    try
    {
      mScaleOverlay.requestUpdateScaleOverlay(getMinimalMapDescriptor(mMap, mMap.getOpenedMap()), 0, mMap.getLocation());
    }
    catch(Exception e)
    {
      Log.logErrorNoUi("setScale", e);
    }
  }

  /**
   * nicht jede 3D Enginge kann mit allen Geräten. Hier wird festgelegt, was
   * geht oder nicht.
   */
  private static boolean is3dPossibleForCurrentDevice()
  {
    try
    {
      boolean supported = true;
      if(!Platform.Instance.isIphone())
      {
        boolean no3D = !PhoneInfo.getPhone().PropertyCanUse3D;

        boolean small_display = (GuiMaster.This.getHeight() < 270) || (GuiMaster.This.getWidth() < 270);
        boolean small_sdk = Integer.parseInt(Application.getInstance().getMidletProperty("SdkVersion")) <= 7;

        boolean noSupport = no3D || small_display || small_sdk;

        if(PropertyManagerMe.getInstance().getPropertyBool("prop_3d_notsupported"))
        {
          Log.logErrorNoUi("User has enabled 3D beta!");
        }
        else
        {
          if(noSupport)
          {
            supported = false;
          }
        }
      }
    return supported;
    }
    catch(Exception e)
    {
      // On any exception the error is logged and false is returned.
      while(true)
      {
        Log.logErrorNoUi("#is3dPossibleForCurrentDevice", e);
      try
      {
        return false;
      }
      catch(Exception ex)
      {
        e = ex;
      }
    }
  }
  }

  /**
   * A vector request always resolves by nickname. Other types use the last map opened with that
   * type; 2D and 3D fall back to OpenStreetMap when there is none, and any type switches to it
   * when a required location lies outside the map. Any exception, including a failed cast to
   * MapAtlas, yields null.
   */
  private MapAtlas getMapDescriptorForMapType(IMapLayer.EMapType mapLayerType, Coordinate requiredLocation)
  {
    MapAtlas ret;

    try
    {
      if(mapLayerType == IMapLayer.EMapType.MAP_TYPE_VECTOR)
      {
        //Vektorkarte
      ret = (MapAtlas)MapAtlas.getMapByNickName("Vektorkarte World");
      }
    else
    {
      MapDescriptorBase map = null;
      ApplicationState.MapState mapState = Application.getInstance().getApplicationState().getLastOpenedMapByType(mapLayerType);
        if(mapState != null)
      {
          map = MapAtlas.getMapById(mapState.mMapId);
      }

        if(map == null && (mapLayerType == IMapLayer.EMapType.MAP_TYPE_2D || mapLayerType == IMapLayer.EMapType.MAP_TYPE_3D))
        {
          map = MapAtlas.getMapByNickName("OpenStreetMap");
      }

        // substitute by the Open Streetmap if the required location is not covered
      if(map != null && requiredLocation != null && !map.containsLocation(requiredLocation))
      {
        map = MapAtlas.getMapByNickName("OpenStreetMap");
      }
      ret = (MapAtlas)map;
    }
    }
    catch(Exception ex)
    {
      Log.logErrorNoUi("#getMapDescriptorForMapType", ex);
      ret = null;
    }

    return ret;
  }

  /**
   * If the device check fails, no map is opened: the perspective flag is set, perspective is
   * initialised, and true is returned. Otherwise a request for the current type returns true
   * without action. A different type opens only if the map allows 3D, is the vector type, or has a
   * name starting with "Reit-"; otherwise a warning is shown and false is returned.
   */
  public boolean open3D(final IMapLayer.EMapType maptype)
  {
    boolean opened = true;
    if(!is3dPossibleForCurrentDevice())
    {
      GuiMaster.PERSPECTIVE_VIEW = true;
      GuiMaster.getInstance().initPerspective();
      mMap.repaint();
    }
    else
    {
      GuiMaster.PERSPECTIVE_VIEW = false;

      if(maptype != mMap.getMapType())
      {
        MapAtlas curMap = getMapDescriptorForMapType(maptype, null);
        opened = false;
        if(curMap != null)
        {
          if(curMap.is3dAllowed() || maptype == IMapLayer.EMapType.MAP_TYPE_VECTOR || curMap.getName().startsWith("Reit-"))
          {
            opened = Application.getInstance().openMap(curMap, mMap.getMapLayerState(), maptype);
          }
          else
          {
            AlertBox.showInfo2(StringTable.mChoiceMapOpen, StringTable.mWarn3DMapNotAvailable);
          }
        }
        else
        {
          AlertBox.showInfo2(StringTable.mChoiceMapOpen, StringTable.mChoiceMapOpenDetails);
        }
      }
    }
    return opened;
  }

  /**
   * With a map open, this opens the 2D map covering the current position; if none is found or an
   * exception occurs, it closes the map instead. With the map closed it only clears the
   * perspective flag. It returns true in every case.
   */
  @Override
  public boolean open2D()
  {
    if(!mMap.isClosed())
    {
      try
      {
        mMap.getOptions().resetOperations();
      Coordinate current_pos = mMap.getLocation();
        MapAtlas curMap = getMapDescriptorForMapType(IMapLayer.EMapType.MAP_TYPE_2D, current_pos);
        if(curMap != null)
        {
          Application.getInstance().openMap(curMap, mMap.getMapLayerState(), IMapLayer.EMapType.MAP_TYPE_2D);
          return true;
      }
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
    }
      Application.getInstance().closeMap();
    }
    else
    {
      GuiMaster.PERSPECTIVE_VIEW = false;
      mMap.repaint();
    }
    return true;
  }


  @Override
  public void setInfoPaneText(String txt, int slotNr)

  {
    mInfoPane.setText(txt, slotNr);
  }
  @Override
  public void setInfoPaneText(String txt, int slotNr, boolean single)
  {
    mInfoPane.setText(txt, slotNr, single);
  }

  @Override
  public String[] getInfoPaneText(int slotNr)

  {
    return mInfoPane.getText(slotNr);
  }

  /**
   * Listeners and the elevation model always receive the point. Only when the info pane shows
   * position info is the altitude loaded on the altitude executor; it is written into the caller's
   * coordinate object and then fed to the statistics, and the repaint happens only in this case.
   */
  @Override
  public void setInfoPaneLocation(final Coordinate point)


  {
    mLocationChangeNotifications.notifyAllListeners(point);

    if(mElevationModel != null)
    mElevationModel.setPos(point);
    if(mInfoPane.hasPosInfo())
    {
      mInfoPane.setLocation(point);

      Executor.exec(new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            IElevationModel elev = Elevations.getDefaultModel();
            point.setAltitude(elev.getElevation(point, false));
            StatisticProvider.getInstance().update(point);
          }
          catch(Exception ex)
          {
            ex.printStackTrace();
          }
        }
      }, ExecutorId.ALTITUDE_LOADER_ID);

      repaint();
    }
  }

  /**
   * Registers for location updates every time the layer is shown. The auto-hide timer is created
   * once: when it fires it closes an open main menu and stops; pointer and key presses restart it.
   * The recording widget is added on each show.
   */
  @Override
  public void showDisplayable()
  {
    super.showDisplayable();
    if(LocationProvider.This != null)
    {
      LocationProvider.This.addLocationListener(This);
    }
    if(mAutoHideMenuTimer == null && mMenu != null)
    {
      mAutoHideMenuTimer = new GpsTimer(16)
      {
        @Override
        public void timerFired()
        {
          if(mMenu.isEnabled())
          {
            mMenu.setEnabled(false);
            repaint();
          }
          stop();
        }

        @Override
        public String toString()
        {
          return "autoHide - " + super.toString();
        }
      };


      if(LocationProvider.This != null)
        LocationProvider.This.addGpsTimer(mAutoHideMenuTimer);


    }

    if(mTrackRecording != null)
    mTrackRecording.addWidget();
  }

  @Override
  public void setSatelliteEnabled(boolean en)
  {
    mInfoPane.setSatelliteEnabled(en);
  }

  @Override
  public boolean isSatelliteEnabled()
  {
    return mInfoPane.isSatelliteEnabled();
  }

  protected void initHotMenu()
  {
  }

  /**
   * Open overlays are hidden because the layout changes; after resizing, the main menu is closed
   * and the hot menu is enabled.
   */
  @Override
  public void initSize()
  {
    int w = getWidth();
    int h = getHeight();

    hideLists();

    mMenuButton.initSize(w, h);
    mCompassButton.initSize(w, h);

    mLockScreenButton.initSize(w, h);

    mInfoPane.initSize(w, h);
    mScaleOverlay.initSize(w, h);
    mMenu.initSize(w, h);
    mMenu.setEnabled(false);
    mHotMenu.initSize(w, h);
    mHotMenu.setEnabled(true);
    mComponents.initSize(w, h);
  }

  /**
   * Same value that setMap passes to the map as its offset, so map content starts below the hot
   * menu.
   */
  @Override
  public int getOffset()
  {
    return mHotMenu.getHeight();
  }

  // notifications
  @Override
  public void onApplicationEvent(ApplicationEvent reason, Object context)
  {
    if(reason == IApplicationCallback.EVENT_TRACK_OPENED)
    {
      if(context instanceof Track)
      {
        final Track track = (Track)context;
        if(!track.isSinglePoint() && track.hasAltRange())
        {
          StatisticProvider.getInstance().initTrack();
          GuiMaster.callSerially(new Runnable()
          {
            @Override
            public void run()
            {
              mElevationModel = new ElevationModel(track);
              if(mStatisticTableOpenedTrack == null)
                mStatisticTableOpenedTrack = new StatisticTableOpenedTrack(StatisticProvider.getInstance());
              mStatisticTableOpenedTrack.addAsCurrentWidget();
              mElevationModel.addWidget();
            }
          });
        }
      }
    }
    else if(reason == IApplicationCallback.EVENT_TRACK_CLOSED)
    {
      StatisticProvider.getInstance().initTrack();
      GuiMaster.callSerially(new Runnable()
      {
        @Override
        public void run()
        {
          if(mElevationModel != null)
          mElevationModel.hideWidget();
          if(mStatisticTableOpenedTrack != null)
            mStatisticTableOpenedTrack.hideWidget();
        }
      });
    }
    else if(reason == IApplicationCallback.EVENT_TRACK_START)
    {
      StatisticProvider.getInstance().start(context);
      mInfoPane.setRecordingEnabled(true);

      GuiMaster.callSerially(new Runnable()
      {
        @Override
        public void run()
        {
          if(mStatisticTableRecordingTrack == null)
            mStatisticTableRecordingTrack = new StatisticTableRecordingTrack(StatisticProvider.getInstance());
          mStatisticTableRecordingTrack.addWidget();
          showTrackRecordingWidget();
        }
      });
    }
    else if(reason == IApplicationCallback.EVENT_TRACK_STOP)
    {
      StatisticProvider.getInstance().stop(context);
      mInfoPane.setRecordingEnabled(false);
      GuiMaster.callSerially(new Runnable()
      {
        @Override
        public void run()
        {
          if(mStatisticTableRecordingTrack != null)
            mStatisticTableRecordingTrack.hideWidget();
        }
      });
    }
    repaint();
  }
  StatisticTable mStatisticTableOpenedTrack;
  StatisticTable mStatisticTableRecordingTrack;
  private boolean mShowInfo;
  private boolean mCleanInfo;
  private Thread mInfoDelay;
  protected NmsSendDialog mNmsDialog;
  ElevationModel mElevationModel;
  private Coordinate mCurrentGpsLocation;
  private int mRotation;
  private IOverlayDisplayable mCurrentOverlayDisplayable;

  /**
   * Refused with a message on 3D maps; otherwise a new track is drawn when none is open, else the
   * open track is edited.
   */
  @Override
  public void requestEditOrDrawTrack()
  {
    if(Application.getInstance().getMap().getOpenedMap().is3dMap())
    {
      AlertBox.showInfoExit(StringTable.mInformation, StringTable.mFunctionNotAvailableForMap);
    }
    else
    {
      if(Application.getInstance().getTrack().getOpenedTrackApp() == null)
        Application.getInstance().getTrack().drawTrackGuiApp();
      else
        Application.getInstance().getTrack().editTrackApp();
    }
  }

  @Override
  public void showTrackRecordingWidget()
  {
    mTrackRecording.showWidget();
  }

  /**
   * Returns true if an overlay or the main menu was closed, so the caller can treat the action as
   * consumed.
   */
  @Override
  public boolean disableMenu()
  {
    boolean ret = false;
    if(hasList())
    {
      hideLists();
      ret = true;
    }
    if(mMenu.isEnabled())
    {
      mMenu.setEnabled(false);
      repaint();
      ret = true;
    }
    return ret;
  }

  /**
   * true turns the recording indicator off; false opens the internal GPS first and turns it on.
   * Both paths refresh the track menu's check marks.
   */
  public void updateStartStopTrackButton(boolean record)
  {
    if(record)
      mInfoPane.setRecordingEnabled(false);
    else{
      NavBrowser.ThisNavBr.openInternGPS();
      mInfoPane.setRecordingEnabled(true);
    }
    Application.getInstance().getMenuManager().getTrackMenu().updateHiddenChecks();
  }

  private GpsTimer mAutoHideMenuTimer;

  /**
   * Only while a map is open. Values from 1 to 99 show progress in slot 1 and set mShowInfo. 0 and
   * values of 100 or more request clearing; at 100 or more the 99% text is shown first. At most
   * one delay thread runs.
   */
  @Override
  public void onStatusChanged(int percent, AdditionalProgressData data)
  {
    if(mMap != null && mMap.isOpen())
    {
      if(percent < 100 && percent != 0)
      {
        // show progress
        mShowInfo = true;
        mInfoPane.setText(StringTable.mLoadMapPart+"("+percent+"%)", 1);

      }
      else
      {
        mCleanInfo = true;
        mShowInfo = false;
        if(percent >= 100)
          mInfoPane.setText(StringTable.mLoadMapPart+STR_99, 1);
        if(mInfoDelay == null)
        {
          // clears the loading text once no further progress arrived for a while
          mInfoDelay = new Thread()
          {
            @Override
            public void run()
            {
              // Each report that requests clearing sets mCleanInfo again and extends the wait by a
              // 1500 ms sleep. For example, reports at 0 ms and 1000 ms keep the thread until 3000
              // ms. The text is cleared only if no progress arrived in between.
              for(;mCleanInfo==true;)
              {
                mCleanInfo = false;
                try
                {
                  Thread.sleep(1500);
                }
                catch(Exception e){}
              }
              if(!mShowInfo)
                mInfoPane.setText(null, 1);
              mInfoDelay = null;
            }
          };
          mInfoDelay.start();
        }
      }
    }
  }

  public String getName()
  {
    return null;
  }

  public String getInfo()
  {
    return null;
  }

  public int getId()
  {
    return 0;
  }

  /**
   * The NMS menu entries are added only when the property enabled NMS support.
   */
  public void initNMSMenu()
  {
    if(mNmsSupport)
    {
      mApemapMainMenu.initNmsMenu();
    }
  }

  /**
   * When the dialog hides itself, the display returns to this layer.
   */
  protected void showNms(final Coordinate c)
  {
    NmsSendDialog d = NmsSendDialog.create(new Viewable()
    {
      @Override
      public void hide()
      {
        GuiMaster.getDefaultDisplay().setCurrent(This);
      }
    }, c);
      d.showDisplayable();
}

  public IMainMenuOwnerdraw getMainMenu()
  {
    return mMenu;
  }

  public void repaintApp()
  {
    repaint();
  }

  /**
   * The progress state is reset first. Work is skipped when both the layer and the descriptor are
   * unchanged, unless intern is set. mMap is replaced even when the descriptor is null, but the
   * rest of the setup and mMapDescriptor need a descriptor. Non-internal calls also choose the
   * HTTP progress listener by atlas type bits 4 and 0x10 and rebuild the menu state for the map
   * type.
   */
  @Override
  public void setMap(IMapLayer map, boolean intern)
  throws Exception
  {
    MapDescriptorBase m = map.getOpenedMap();

    /* setting the HTTP overlay */
    onStatusChanged(0, null);
    if(mMap != map || mMapDescriptor != m || intern)
    {
      mMap = map; // map is now already open with its descriptor etc.
      mMap.setOffset(mHotMenu.getHeight());
      if(m != null)
      {
        MapAtlas atlas = null;
        mScaleOverlay.requestUpdateScaleOverlay(getMinimalMapDescriptor(map, m), getScale(), mMap.getLocation());

        if(m instanceof MapAtlas)
          atlas = (MapAtlas)m;
        if(atlas != null && !intern)
        {
          // maps loaded via HTTP report their loading progress
          if( (atlas.mType & 4) != 0 ||
              (atlas.mType & 0x10) != 0)
          {
            HttpConnectionEx.getInstance().setProgressListener(GuiLayer.this);
          }
          else
          {
            // The HTTP connection singleton is touched only if it already exists, so a local map
            // does not create it.
            if(HttpConnectionEx.mInstance != null)
              HttpConnectionEx.getInstance().setProgressListener(null);
          }
        }
        if(!intern)
        {

          IMapLayer.EMapType mapType = map.getMapType();
          if(mapType == IMapLayer.EMapType.MAP_TYPE_3D)
          {
            // create 3D menu
            initMenu3D();
          }
          else if(mapType == IMapLayer.EMapType.MAP_TYPE_VECTOR)
          {
            initMenuVTM();
          }
          else
          {
            // create 2D menu
            initMenu2D();
          }
      }
        mMapDescriptor = m;
        repaint();
      }
    }
  }

  public Coordinate getGpsLocation()
  {
    return mCurrentGpsLocation;
  }

  /**
   * A null provider is ignored. States 1 and 4 keep the location; when the reticle is enabled they
   * also feed the statistics and the elevation model. Every other state clears
   * mCurrentGpsLocation.
   */
  @Override
  public void locationUpdated(ILocationProvider provider, ILocation gps_information)
  {
    if(provider != null)
    {
      int providerState = provider.getState();

      // do internal update, returns true, if repaint is needed
      boolean repaintRequired = mInfoPane.stateUpdated(provider, providerState, gps_information);

      // if the state requires location info, set the app's location
      switch(providerState)
      {
        case 1:
        case 4:
        {
          if(gps_information != null)
          mCurrentGpsLocation = gps_information.getLocation();
          if(mMap.isReticleEnabled())
          {
            StatisticProvider.getInstance().updateInitValues(gps_information);
            if(mElevationModel != null)
              mElevationModel.setPos(mCurrentGpsLocation);
          }
          // While the layer is hidden the location is stored but the map is not updated and no
          // repaint happens.
          if(!isShown())
          {
            return;
          }
          break;
        }
        default :
        {
          mCurrentGpsLocation = null;
          break;
        }
      }

      // propagate to map
      mMap.locationUpdated(provider, gps_information);
      if(repaintRequired)
        repaint();
    }
  }

  @Override
  public int getPriority()
  {
    return 0;
  }

  /**
   * Checks only that a layer is set, not that its map is open.
   */
  public boolean hasOpenMap()
  {
    return mMap != null;
  }

  @Override
  public String toString()
  {
    return "GuiLayer " + mMap;
  }

  public void openZoom(int idx)
  {
    mMap.openZoom(idx);
  }

  public void zoomOut()
  throws Exception
  {
    mMap.zoomOut();
  }

  public void zoomIn()
  throws Exception
  {
    mMap.zoomIn();
  }

  @Override
  public void setMenuZoomIdx(int idx)
  {
  }

  /**
   * Widget buttons are hidden only while the main menu is open and asks for navigation items to be
   * hidden.
   */
  public void updateWidgetButtonVisibility()
  {
    GuiMaster.getDefaultDisplay().showWidgetButtons(!mMenu.isEnabled() || !mMenu.shouldHideNavItems());
  }

  /**
   * All handling requires the auto-hide timer and a map; without them the press returns false. The
   * overlay state is read before hideLists, so dismissing an overlay while an editable track is
   * open still counts as consumed.
   */
  @Override
  public boolean pointerPressed(int x, int y)
  {
    boolean hasEvent = false;
    Track currentlyOpenedTrack = Application.getInstance().getTrack().getOpenedTrackApp();
    boolean hasOverlayMenu = hasList() && currentlyOpenedTrack != null && currentlyOpenedTrack.mEditable;
    hideLists();

    if(mAutoHideMenuTimer != null && mMap != null)
    {
      mAutoHideMenuTimer.start();
      mMap.pointerPressedGuiLayer(x, y);

    // The lock toggle does not end dispatch; the same press also goes on to the checks below.
    if(
        mLockScreenButton.isEnabled() &&
        mLockScreenButton.contains(x, y)
    )
    {
      GraphicsEx.click();
      mLockScreenButton.changeLock();
    }

      if(mCompassButton.contains(x, y))
      {
        GraphicsEx.click();
        mMap.setNorth();
        hasEvent = true;
      }
      else
      {
        // With the menu closed, targets are tried in order: components, menu button, hot menu,
        // info pane, scale overlay. A press that none of them handles closes menus and overlays
        // below.
        if(!mMenu.isEnabled())
        {
          if(mComponents.pointerPressed(x, y))
          {
            hasEvent = true;
          }
          else if(mMenuButton.contains(x, y))
          {
            GraphicsEx.click();
            mHotMenu.setEnabled(true);
            mMenu.setEnabled(true);
            mIngnorReleased = true; // avoid crush since menu is now visible
            hasEvent = true;
          }
          else if(mHotMenu.contains(x, y))
          {
            if(!mHotMenu.isEnabled())
            {
              GraphicsEx.click();
              mHotMenu.setEnabled(true);
              mIngnorReleased = true; // avoid crush since menu is now visible
            }
            else
              mHotMenu.pointerPressed(x, y);
            hasEvent = true;
          }
          else if(mInfoPane.contains(x, y))
          {
            long time = System.currentTimeMillis();
            // Double tap: taps at 10000 ms and 11200 ms are 1200 ms apart, under 1500, so the
            // reticle is enabled. The stored time is reset to 0, so a third tap starts a new pair.
            if(time - mGPS_ON_OFF_Time < 1500)
            {
              enableReticle(true);
              mGPS_ON_OFF_Time = 0;
            }
            else
            {
              GraphicsEx.click();
              mGPS_ON_OFF_Time = time;

              String sat = null;
              Coordinate coor = null;
              ILocation l = mInfoPane.getSatelliteLocation();
              if(l != null)
              {
                // The satellite count is preferred; precision in metres is shown only when the
                // count is negative and the precision is not.
                if(l.getSatelliteCount() >= 0)
                  sat = "\n" + StringTable.mSatellites +" "+ l.getSatelliteCount();
                else if(l.getPrecision() >= 0)
                  sat = "\n" + StringTable.mPraezision + " " + l.getPrecision() + " m";
              }
              // The provider's location is shown while the reticle is enabled or no map is set;
              // otherwise the map location is shown with an elevation looked up on the altitude
              // executor.
              if(l != null && (mMap == null || mMap.isReticleEnabled()))
              {
                coor = l.getLocation();
                if(coor != null)
                {
                  LocationDescription desc = l.getDescription();
                  String descString = "";
                  if(desc != null)
                    descString = desc.getDescriptionString();

                  AlertBox.showInfo2(StringTable.mPositionInfos, CoordinateUtil.toTab(coor) + (sat == null ? "" : sat) + descString);
                }
              }
              if(mMap != null && coor == null)
              {
                final Coordinate c = mMap.getLocation();
                final String s1 = sat == null ? "" : sat;
                if(c != null)
                {
                  Executor.exec(new UITask()
                  {
                    int a = 0;
                    @Override
                    public void init()
                    throws Exception
                    {
                      // Runs off the UI thread; a non-positive elevation leaves the coordinate's
                      // altitude untouched.
                      a = Elevations.getDefaultModel().getElevation(c);
                      if(a > 0)
                        c.setAltitude(a);
                    }

                    @Override
                    public void show()
                    {
                      AlertBox.showInfo2(StringTable.mPositionInfos, CoordinateUtil.toTab(c) + s1);
                      if(mErr == null && a == 0)
                      {
                        Executor.exec(new Runnable()
                        {
                          @Override
                          public void run()
                          {
                            try
                            {
                              int elevation = Elevations.getDefaultModel().getElevation(c);
                              a = elevation;
                            }
                            catch(Exception ex)
                            {
                              ex.printStackTrace();
                            }
                          }
                        }, ExecutorId.ALTITUDE_LOADER_ID);
                      }
                      if(mErr != null)
                        Log.logErrorNoUi(StringTable.mError_0177, mErr);
                    }
                  }, ExecutorId.ALTITUDE_LOADER_ID);
                }
              }
            }
            hasEvent = true;
          }
          else
          {
            int zoom;
            // A nonzero result from the scale overlay selects zooming: negative zooms out and
            // positive zooms in, on a separate thread because the zoom methods may throw.
            if((zoom = mScaleOverlay.contains(x, y)) != 0)
            {
              if(mMap != null && mMap.isOpen())
              {
                GraphicsEx.click();
                new ThreadLight(StringTable.mKeyAssign_KeyAssign)
                {
                  @Override
                  public void runProtected()
                  throws Exception
                  {
                    if(zoom < 0)
                      zoomOut();
                    else
                      zoomIn();
                  }
                }.start();
                hasEvent = true;
              }
            }
            else if(mHotMenu.isEnabled())
            {
              hasEvent = false;
            }
          }
        }
        else
        { // mMenu is enabled
          // With the menu open every press is consumed; a press on the expanded hot menu selects
          // there and closes the main menu.
          if(mHotMenu.contains(x, y))
          {
            GraphicsEx.click();
            if(mHotMenu.isEnabled())
            {
              mHotMenu.pointerPressed(x, y);
              mMenu.setEnabled(false);
            }
            else
            {
              mHotMenu.setEnabled(true);
              mIngnorReleased = true; // avoid crush since menu is now visible
            }
          }
          else if(mMenu.pointerPressed(x, y))
          {

          }
          hasEvent = true;
        }

        // A press nothing handled closes the main menu and overlays and clears any text in info
        // slot 1.
        if(!hasEvent)
        {
          mMenu.setEnabled(false);
          hideLists();
          if(mInfoPane.hasText(1))
          {
            mInfoPane.setText(null, 1);
          }
        }

        updateWidgetButtonVisibility();
        repaint();
        hasEvent = hasEvent || hasOverlayMenu;
      }
    }

    return hasEvent;
  }

  /**
   * One release after a menu-opening press is swallowed and the flag reset. Otherwise components,
   * then the hot menu, then the main menu, checked against the last press position, get the
   * release in that order.
   */
  @Override
  public boolean pointerReleased(int x, int y)
  {
    boolean ret = false;
    // Once a map is set, the info pane is refreshed from the map position first.
    if(mMap != null)
      mInfoPane.setLocation(mMap.getLocation());
    if(!mIngnorReleased)
    {
      if(mHotMenu.isEnabled())
      {
        if(mHotMenu.pointerReleased(x, y))
        {
          // oops! just back click or select something?
          mHotMenu.setEnabled(true);
        }
      }
      if(mComponents.pointerReleased(x, y))
      {
        ret = true;
      }
      else if(mHotMenu.pointerReleased(x, y))
      {
        ret = true;
      }
      else
      {
        ret = mMenu.pointerReleasedChecked(x, y, mCanvas.mLastPointerPressedLocationX,
                                          mCanvas.mLastPointerPressedLocationY);
      }
      updateWidgetButtonVisibility();
      repaint();
    }
    else
      mIngnorReleased = false;
    return ret;
  }

  @Override
  public boolean pointerDragged(int x, int y)
  {
    boolean result = false;
    // check that we have a certain drag distance, otherwise this is rater a
    // little mouse wabble
    boolean minDis = 2500 < MathUtil.calcDis(
        mCanvas.mLastPointerPressedLocationX,
        mCanvas.mLastPointerPressedLocationY,
        x, y
    );


    // Returns true only when the hot menu is enabled and contains the point, and the move is
    // either below the drag threshold or handled by the main menu.
    if(!minDis || mMenu.pointerDragged(x, y))
    {
    if(mHotMenu.isEnabled())
    {
      if(mHotMenu.contains(x,y))
      result = true;
    }
    }
    return result;
  }

  @Override
  public void paint(Graphics g)
  {
    onPaint(g);
  }

  /**
   * Drawn back to front, so the lock button is topmost and the main menu covers the bars beneath
   * it. Any Throwable is logged so a failing part does not abort the paint call.
   */
  @Override
  public void onPaint(Graphics g)
  {
    try
    {
      mComponents.draw(g);

      boolean menu_enabled = mMenu.isEnabled();

      if(mMap != null && mMap.getOpenedMapZoom() != null &&
         (!menu_enabled || !mMenu.shouldHideNavItems()))
      {
        mScaleOverlay.draw(g);
      }

      mCompassButton.draw(g);

      // hidden only if the correct layer
      if(mMap != null && mMap.isCrossNeeded())
      {
        MapSymbols.drawCross(g, getWidth() / 2, getHeight() / 2, 0, 1);
      }

      /* menu button */
      if(!menu_enabled || !mMenu.shouldHideNavItems())
      {
        mMenuButton.draw(g);
      }

      // info pane
      mInfoPane.draw(g);

      // menu bar
      mHotMenu.draw(g);

      if(menu_enabled)
      {
        mMenu.draw(g);
      }

      if(mLockScreenButton.isEnabled())
      {
        mLockScreenButton.draw(g);
      }
   }
   catch(Throwable e)
    {
      e.printStackTrace();
      Log.logErrorNoUi(StringTable.mError_0061, e);
    }
  }

  /**
   * An open menu takes every key and closes when keyAction returns an id of 0 or more. FIRE opens
   * the menu on Android, otherwise toggles the location text in slot 1. Key codes -6 and -7 open
   * the menu. Unhandled keys clear slot 1.
   */
  @Override
  public boolean keyPressed(int keyCode)
  {
      mAutoHideMenuTimer.start();

    boolean ret = false;
    int key = getGameAction(keyCode);
    if(mMenu.isEnabled())
    {
      int id = mMenu.keyAction(key, keyCode);
      if(id >= 0)
        mMenu.setEnabled(false);
      ret = true;
      mInfoPane.setText(null, 1);
    }
    else if(key == Canvas.FIRE)
    {
      if(mMap != null && !mMap.showWP() && !mMap.isTrackEditable())
      {
        if(PhoneInfo.isVendor(PhoneInfo.VENDOR_ANDROID))
          mMenu.setEnabled(true);
        else if(mInfoPane.hasText(1))
          mInfoPane.setText(null, 1);
        else if(mMap.getLocation() != null)
          mInfoPane.setText(mMap.getLocation().toStringWithAlt(), 1);
        mTime = 0;
        ret = true;
      }
    }
    else if(keyCode == -6 || keyCode == -7)
    {
      mMenu.setEnabled(true);
      mInfoPane.setText(null, 1);
      ret = true;
    }
    updateWidgetButtonVisibility();
    if(!ret)
      mInfoPane.setText(null, 1);
    else
    {
      repaint();
    }
    return ret;
  }

  @Override
  public boolean keyRepeated(int keyCode)
  {
    return (mMenu.isEnabled());
  }

  @Override
  public boolean keyReleased(int keyCode)
  {
    if(mMap != null)
    mInfoPane.setLocation(mMap.getLocation());

    return (mMenu.isEnabled());
  }

  /**
   * Returns 1 when no map is set.
   */
  public int getScale()
  {
    return mMap != null ? mMap.getScale() : 1;
  }

  /**
   * Needs mMap; a failure while updating the overlay is logged and the layer is repainted anyway.
   */
  @Override
  public void setScale(float scale)
  {
    try
    {
      mScaleOverlay.requestUpdateScaleOverlay(getMinimalMapDescriptor(mMap, mMap.getOpenedMap()), scale, mMap.getLocation());
    }
    catch(Exception e)
    {
      Log.logErrorNoUi("setScale", e);
    }
    repaint();
  }

  /**
   * The compass is rotated opposite to the map: a rotation of 90 gives an angle of 270. Repaints
   * only when the value changes.
   */
  @Override
  public void setRotation(int rot)
  {
    if(mRotation != rot)
    {
      mRotation = rot;
      mCompassButton.setAngle(360 - mRotation);
    repaint();
    }
  }

  /**
   * Uses the layer as the projection when it implements one, otherwise the map descriptor.
   */
  private static IMinimalMapProjection getMinimalMapDescriptor(IMapLayer mapLayer, MapDescriptorBase mapDescriptor)
  {
    return mapLayer instanceof IMinimalMapProjection ? (IMinimalMapProjection)mapLayer : mapDescriptor;
  }

  /**
   * Cancels the key timer together with any scheduled task.
   */
  public void finalizes()
  {
    if(mKeyTimer != null)
    {
      mKeyTimer.cancel();
      mKeyTask = null;
    }
  }

  public static void initStatic()
  {
  }

  /**
   * Fixed z position of this layer among the canvas layers.
   */
  @Override
  public int getLayerZPosition()
  {
    return 2;
  }

  /**
   * Switches the widget buttons out of 3D mode before opening the 2D map; returns false without a
   * map.
   */
  private boolean showMapView2D()
  {
    boolean shown = false;
    if(mMap != null)
    {
      GuiMaster.getDefaultDisplay().getDisplay().showWidgetButtons3DModus(false);
      shown = open2D();
    }
    return shown;
  }

  /**
   * Puts the widget buttons into 3D mode first; the result is that of open3D, or false without a
   * map.
   */
  private boolean showMapView3D()
  {
    boolean open3D;
    if(mMap != null)
    {
      GuiMaster.getDefaultDisplay().getDisplay().showWidgetButtons3DModus(true);
      open3D = open3D(IMapLayer.EMapType.MAP_TYPE_3D);
    }
    else
    {
      open3D = false;
    }
    return open3D;
  }

  /**
   * The vector view leaves the widget buttons out of 3D mode and is opened through open3D with the
   * vector type.
   */
  private boolean showMapViewVtm()
  {
    boolean shown = false;
    if(mMap != null)
    {
      GuiMaster.getDefaultDisplay().getDisplay().showWidgetButtons3DModus(false);
      shown = open3D(IMapLayer.EMapType.MAP_TYPE_VECTOR);
    }
    return shown;
  }

  @Override
  public void setInfoPaneHeightListener(String context, IChangedListener<Integer> listener)
  {
    mInfoPane.setInfoPaneHeightListener(context, listener);
  }

  public IMenuManager getMenuManager()
  {
    return mApemapMainMenu;
  }
}
