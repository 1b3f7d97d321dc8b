/*
 * Holds one process-wide GuiMaster in the static field This, which owns the display wrapper, the
 * backlight and the LayerCanvas; static helpers forward to them. Call setDefaultDisplay (directly
 * or through getDefaultDisplay) before init, because init reads mBackLight. init registers the
 * display-light, font, track and 3D settings with PropertyManagerMe and creates the canvas. As the
 * display-light listener, propertyChanged maps the stored value to backlight off, level 50 or
 * level 100. UI work goes through callSerially, which drops the call while no display is set.
 * initStatic disposes the canvas and clears This, so getInstance builds a fresh instance next
 * time.
 */
package fendelor.gui;

import java.util.TimerTask;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import onyx.gui.GraphicsEx;
import onyx.platform.Platform;

import platform.services.ServiceManager;

import shared.onyx.gui.ICanvasLayer;
import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.IWidget;
import shared.onyx.services.ISoundService;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.IPropertyListener;
import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.PropertyValidatorChoice;
import shared.onyx.util.PropertyValidatorInteger;

import fendelor.apps.common.Application;
import fendelor.apps.common.PhoneInfo;
import fendelor.location.Compass;
import fendelor.map.MapComponentAdapter;
import fendelor.util.BackLight;
import fendelor.util.PropertyManagerMe;

public class GuiMaster  implements IPropertyListener{


  public static final int DEFAULT_COLOR           =  0xC0E0E0E0;
  public static final int ERROR_INFO_TEXT_COLOR          = 0xFFFF8000;

  /**
   * A single shared BACK command, labelled from StringTable.mBack with priority 1; it is not
   * final, so it can be reassigned.
   */
  public static Command BACK_CMD = new Command(StringTable.mBack, Command.BACK, 1);

  /**
   *  Font for small menu items
   */
  public static final Font FONT_SMALL           = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  /**
   *  Font for small menu items - in bold style
   */
  public static final Font FONT_SMALL_BOLD      = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
  /**
   *  Font for small menu items - in underlined style
   */
  public static final Font FONT_SMALL_UNDERLINED      = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
  /**
   *  Font for medium menu items
   */
  public static final Font FONT_MEDIUM          = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
  /**
   *  Font for medium menu items - in bold style
   */
  public static final Font FONT_MEDIUM_BOLD     = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  /**
   *  Font for medium menu items - in underlined style
   */
  public static final Font FONT_MEDIUM_UNDERLINED      = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
  /**
   *  Font for large menu items
   */
  public static final Font FONT_LARGE          = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
  /**
   *  Font for large menu items - in bold style
   */
  public static final Font FONT_LARGE_BOLD     = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
  /**
   *  Font for large menu items - in underlined style
   */
  public static final Font FONT_LARGE_UNDERLINED      = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_LARGE);

  /**
   *  Fonts for the current menu item - bold unless disabled by property
   */
  public static Font FONT_ITEM_SMALL_BOLD;
  /**
   * Like FONT_ITEM_SMALL_BOLD, these stay null until init fills them from getFontBold, so reading
   * them before init yields null.
   */
  public static Font FONT_ITEM_MEDIUM_BOLD ;
  public static Font FONT_ITEM_LARGE_BOLD;

  /**
   * Track pen size
   */
  public static int TRACK_PEN_SIZE = 3;

  /**
   * Property name for pre-path visibility property
   */
  public static final String PROPERTY_TRACK_PRE_PATH = "trk.prepath";

  /**
   * Property name for navigation arrow visibility property
   */
  public static final String PROPERTY_TRACK_NAVIGATION = "trk.navigation";

  /**
   * Properties name for toggling perspective view
   */
  public static final String PROPERTY_PERSPECTIVE_VIEW = "perspective";

  /**
   * Despite its name, this key holds the backlight setting. It is a boolean on devices without
   * brightness control and a choice index otherwise; propertyChanged reads both forms.
   */
  public static final String PROPERTY_DISPLAY_DURATION = "display light";

  public static final String PROPERTY_MIN_ITEM_HEIGHT = "min item height";

  /**
   * Keys for the 3D settings. init registers each with its default; PROPERTY_3D_NOTSUPPORTED is
   * registered only on Android.
   */
  public static final String PROPERTY_3D_USECACHE = "prop_3d_usecache";  
  public static final String PROPERTY_3D_HEIGHTFACTOR = "prop_3d_heightfactor";
  public static final String PROPERTY_3D_SHADOW_DIST = "prop_3d_shadow_dist";
  public static final String PROPERTY_3D_FPS_NORMAL = "prop_3d_fps_normal";
  public static final String PROPERTY_3D_FPS_NAVIGATION = "prop_3d_fps_navigation";
  public static final String PROPERTY_3D_NOTSUPPORTED = "prop_3d_notsupported";
  public static final String PROPERTY_3D_ZOOM = "prop_3d_zoom";

  /**
   * Null until setDefaultDisplay runs. getDefaultDisplay fills it lazily when the application is a
   * MIDlet, and the callSerially helpers test it for null before use.
   */
  public DisplayWrapper mDefaultDisplay ;

    /**
     * Defines the Maps Track Color
     */
    public static int[] TRACK_COLOR_REFERENCE = {0xA0F020F0};
    /**
     * One-element arrays, so any holder of the array reference sees a later change to element 0.
     */
    public static int[] TRACE_COLOR_REFERENCE = {0xA0F020F0};

    /**
     * primary color used in the menu
     */
    public static  int MENU_COLOR           = 0x053868;

    /**
     * secondary color, brighter than MENU_COLOR, used in the menu
     */
    public static  int MENU_COLOR_BRIGHT    = 0x0686C2;

    /**
     * Passed to GraphicsEx.initPerspective as the offset, alongside the screen width and height.
     */
    public static int mTopOffset = 0;

    /**
     * Created eagerly when the class loads, set to null by initStatic and recreated by
     * getInstance. light, noLight and startProgressAnimation use it without a null check.
     */
    public static GuiMaster This = new GuiMaster();

    /**
     * Assigned in setDefaultDisplay. It stays null on a fresh instance if BackLight.getInstance
     * throws, yet init, propertyChanged, light and noLight dereference it.
     */
    public BackLight mBackLight;

    /**
     * Null until init creates it; repaint, initStatic and the size getters test it before use.
     */
    public LayerCanvas mLayerCanvas = null;

    /**
     * True as soon as any one holds: a scale component is active, the compass orientation is
     * non-zero, or perspective view is on.
     */
    public static boolean hasTransformedView(){
        return MapComponentAdapter.hasScaleComponent() || Compass.getOrientation() != 0 || PERSPECTIVE_VIEW;
    }
    /**
     * Returns the plain font only when the current-item-bold property reads explicitly false. If
     * reading it throws, the exception is swallowed and the bold font is used.
     */
    private static Font getFontBold(int size){
        try{
            PropertyManagerMe mgr = PropertyManagerMe.getInstance();
            if (mgr.getPropertyBool(PROPERTY_CUR_ITEM_BOLD) == false)
                return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
        }catch (Exception ex){
            
        }
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, size);
    }
    /**
     * Requires mBackLight to be set, since its getLevel result of -1 chooses the boolean form of
     * the display-light property over the numeric form.
     */
    public void init() throws Exception {
        PERSPECTIVE_VIEW = false;
        
        // Screen brightness
        if (mBackLight.getLevel() == -1){
            // Device does not support brightness, so let's use the "ON"/off approach
            PropertyTypeInfo prop_type_display_duration = new PropertyTypeInfo(
                 320,
                 PropertyTypeInfo.TYPE_BOOL,
                 2,
                 StringTable.mPropDisplayLight,
                 StringTable.mPropDisplayLightInfo,
                 PropertyTypeInfo.NoValidator, this);
            // Without brightness support, the setting is a boolean whose default comes from the
            // phone profile.
            PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_DISPLAY_DURATION,
                    PhoneInfo.getPhone().PropertyDisplayDurationDefault,
                    prop_type_display_duration);    
        }else{
            // device supports brightness settings, so we will let the user choose a level
            PropertyTypeInfo prop_type_display_duration = new PropertyTypeInfo(
                 320,
                 PropertyTypeInfo.TYPE_NUMBER,
                 2,
                 StringTable.mPropDisplayLight,
                 StringTable.mPropDisplayLightInfo,
                 new PropertyValidatorChoice(StringTable.mPropDisplayLightLevels), 
                 this);
            // With brightness support, the setting is a choice number defaulting to "0", which
            // propertyChanged treats as light off.
            PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_DISPLAY_DURATION,
                    "0",
                    prop_type_display_duration);            
        }
        // Applies the stored or default value at once, so the backlight matches the setting at
        // start.
        propertyChanged(PROPERTY_DISPLAY_DURATION);
        
        // Registered with default "true" before the three getFontBold calls, so those lookups find
        // the property.
        PropertyManagerMe.getInstance().setPropertyTypeInfo(
            PROPERTY_CUR_ITEM_BOLD,
            "true",
            new PropertyTypeInfo(
                256,
                PropertyTypeInfo.TYPE_BOOL,
                170,
                StringTable.mPropCurItemBold,
                StringTable.mPropCurItemBoldInfo));
        FONT_ITEM_SMALL_BOLD = getFontBold(Font.SIZE_SMALL);
        FONT_ITEM_MEDIUM_BOLD = getFontBold(Font.SIZE_MEDIUM);
        FONT_ITEM_LARGE_BOLD = getFontBold(Font.SIZE_LARGE);

        // "Pre-path" Property
        PropertyManagerMe.getInstance().setPropertyTypeInfo(
            PROPERTY_TRACK_PRE_PATH,
            "true",
            new PropertyTypeInfo(
                2,
                PropertyTypeInfo.TYPE_BOOL,
                2,
                StringTable.mPropTrackPrePath,
                StringTable.mPropTrackPrePathInfo,
                null,
                PropertyManagerMe.RESTART_REQUIRED));
        
        // "Navigation" Property
        PropertyManagerMe.getInstance().setPropertyTypeInfo(
            PROPERTY_TRACK_NAVIGATION,
            "0",
            new PropertyTypeInfo(
                2,
                PropertyTypeInfo.TYPE_NUMBER,
                2,
                StringTable.mPropTrackNavigationArrow,
                StringTable.mPropTrackNavigationArrowInfo,
                new PropertyValidatorChoice(StringTable.mPropTrackNavigation), 
                PropertyManagerMe.RESTART_REQUIRED));
        
        // The canvas is created here, partway through init. TOUCH_SUPPORT, the size getters and
        // initPerspective depend on this step.
        mLayerCanvas = new LayerCanvas();
        TOUCH_SUPPORT = mLayerCanvas.hasPointerEvents();
        
        // 3D properties
        PropertyManagerMe.getInstance().setPropertyTypeInfo(
            PROPERTY_3D_USECACHE,
            "true",
            new PropertyTypeInfo(
                8256,
                PropertyTypeInfo.TYPE_BOOL,
                2,
                StringTable.mPropCache,
                StringTable.mPropCacheDetail,
                null,
                null));
        // Height factor defaults to 100, and the validator bounds it to 50..200.
        PropertyManagerMe.getInstance().setPropertyTypeInfo(
            PROPERTY_3D_HEIGHTFACTOR,
            "100",
            new PropertyTypeInfo(
                8256,
                PropertyTypeInfo.TYPE_NUMBER,
                2,
                StringTable.mPropHeightFactor,
                StringTable.mPropHeightFactorDetails,
                new PropertyValidatorInteger(50, 200),
                null));
        PropertyManagerMe.getInstance().setPropertyTypeInfo(
            PROPERTY_3D_SHADOW_DIST,
            "true",
            new PropertyTypeInfo(
                8256,
                PropertyTypeInfo.TYPE_BOOL,
                2,
                StringTable.mPropShadowDist,
                StringTable.mPropShadowDistDetails,
                null,
                PropertyManagerMe.RESTART_REQUIRED));
        // Normal frame rate defaults to 20 within 5..30; the navigation rate below defaults to 10
        // within 2..20.
        PropertyManagerMe.getInstance().setPropertyTypeInfo(
                PROPERTY_3D_FPS_NORMAL,
                "20",
                new PropertyTypeInfo(
                    8256,
                    PropertyTypeInfo.TYPE_NUMBER,
                    2,
                    StringTable.mPropFPS3dNormal,
                    StringTable.mPropFPS3dDetails,
                    new PropertyValidatorInteger(5, 30),
                    null));
        PropertyManagerMe.getInstance().setPropertyTypeInfo(
                PROPERTY_3D_FPS_NAVIGATION,
                "10",
                new PropertyTypeInfo(
                    8256,
                    PropertyTypeInfo.TYPE_NUMBER,
                    2,
                    StringTable.mPropFPS3dNavigation,
                    StringTable.mPropFPS3dDetails,
                    new PropertyValidatorInteger(2, 20),
                    null));
        // On Android a switch is offered to turn 3D off
        if (Platform.Instance.isAndroid()) {
            // This switch defaults to "false" and exists only on Android.
            PropertyManagerMe.getInstance().setPropertyTypeInfo(
                PROPERTY_3D_NOTSUPPORTED,
                "false", 
                new PropertyTypeInfo(
                    8256,
                    PropertyTypeInfo.TYPE_BOOL,
                    2,
                    StringTable.mProp3DBeta,
                    StringTable.mProp3DBetaDetails,
                    null,
                    null));
        }
    }


  /**
   * Does nothing when there is no instance or init has not yet created the canvas.
   */
  public static void repaint() {
      if (This != null && This.mLayerCanvas != null) {
          This.mLayerCanvas.repaint();
      }
  }

  /**
   * After this, getInstance returns a new GuiMaster whose display, backlight and canvas are all
   * null until set up again.
   */
  public static void initStatic() {
      if  (This != null && This.mLayerCanvas != null) // the GuiMaster has not been created do nothing
        This.mLayerCanvas.finalizes();
      This = null;// prepare for next time or reentry
  }

    /**
     * Lazily recreates the instance after initStatic has cleared it.
     */
    public static GuiMaster getInstance() {
        if(This == null)
            This = new GuiMaster();
        return This;
    }

    /**
     * Silently drops the runnable when there is no instance, display wrapper or underlying
     * Display.
     */
    public static void callSerially(Runnable call) {
      if  (This != null && This.mDefaultDisplay != null && This.mDefaultDisplay.mDisplay != null )
            This.mDefaultDisplay.mDisplay.callSerially(call);
    }

    /**
     * Checks for a display when called; the delayed path checks again through callSerially when it
     * fires.
     */
    public static void callSeriallyDelayed(final Runnable call, int delay_ms) {
      if  (This != null && This.mDefaultDisplay != null && This.mDefaultDisplay.mDisplay != null )
          This.callSeriallyDelayedMember(call,delay_ms);
    }

    /**
     * A delay of 0 or less queues the call on the display at once. Otherwise the TimerTask serves
     * only as a Runnable: Executor runs it after delay_ms, and it then calls callSerially. For
     * example, 0 queues now, while 250 waits on the executor and then queues.
     */
    private void callSeriallyDelayedMember(final Runnable call, int delay_ms) {
        if (delay_ms <= 0) {
            mDefaultDisplay.mDisplay.callSerially(call);
        }
        else {
            Runnable  timerTask = new TimerTask() {
                   public void run() {
                       callSerially(call);
                   }
             };
             Executor.exec(timerTask, ExecutorId.Default, delay_ms);
        }
      }
    /**
     * queues the call on the executor and runs it serially on the display after the delay
     */
    public static void callSeriallyEnforceQueuing(final Runnable call, int delay) {
        // Always goes through the Executor, even for a delay of 0, and does not check for a
        // display when queuing; the check happens inside callSerially when the task runs.
        Executor.exec(new Runnable() {public void run() {callSerially(call);}},
                      ExecutorId.Default,
                      delay
                      );
    }

    /**
     * getInstance guarantees This is non-null for the lines below. A second call replaces the
     * wrapper and fetches the backlight again. ALPHA_SUPPORT is set unconditionally, and
     * DIALOG_ICONS is only ever switched on here.
     */
    public static void setDefaultDisplay(Display display){
        getInstance().mDefaultDisplay = new DisplayWrapper(display);
        // get the BackLight class from the default display
        try{
            This.mBackLight = BackLight.getInstance(This.mDefaultDisplay.getDisplay());
        }catch (Exception ex){

            // The failure is logged without UI; mBackLight keeps its previous value, which is null
            // on a new instance.
            Log.logErrorNoUi(" BackLight:" ,ex);
        }

        ALPHA_SUPPORT = true;

        if (PhoneInfo.getPhone().IsFlagSet(PhoneInfo.FLAG_DIALOG_ICONS))
        {
            DIALOG_ICONS = true;
        }

    }

    /**
     * Returns null if no display was set and the application is not a MIDlet.
     */
    public static DisplayWrapper getDefaultDisplay() {
        GuiMaster m = getInstance();

        // set the default display lazily from the MIDlet
        if (m.mDefaultDisplay == null &&
            Application.getInstance() instanceof MIDlet)
        {
            GuiMaster.setDefaultDisplay(Display.getDisplay((MIDlet)Application.getInstance()));
        }

        return m.mDefaultDisplay;
    }

    // One and the only place putting the (LayerCanvas) Layer-Master to the Screen
    public static void setLayerCanvasDisplay()
    {
        // Passes a null canvas to setCurrent if init has not run yet.
        getDefaultDisplay().setCurrent(getInstance().mLayerCanvas);
    }
    
    public static Displayable getLayerCanvasDisplay()
    {
        return getInstance().mLayerCanvas;
    }

    public void enableBackLight(){
        This.mBackLight.light();
    }

    /**
     * Re-applies the stored display-light setting, logging rather than rethrowing any failure.
     */
    public void backLightDefault(){
      try{
        propertyChanged(PROPERTY_DISPLAY_DURATION);
      }catch(Exception e){
          Log.logErrorNoUi("backLightDefault() " + e);
      }
    }

    /**
     * Ignores all other property names. The value maps as follows: "false" or "0" turns the light
     * off; "1" sets level 50 and lights; any other value, such as "true" or "2", sets level 100
     * and lights.
     */
    public void propertyChanged(String name) throws Exception {
        if (name.equals(PROPERTY_DISPLAY_DURATION)){
            String val = PropertyManagerMe.getInstance().getProperty(name);
            if ("false".equals(val) || "0".equals(val)){
                This.mBackLight.noLight();
            }else{
                if ("1".equals(val)){
                    This.mBackLight.setLevel(50);
                }else{
                    This.mBackLight.setLevel(100);
                }
                This.mBackLight.light();
            }
        }
    }
    /**
     * Stays false until init asks the new canvas whether it has pointer events.
     */
    public static boolean TOUCH_SUPPORT = false;
    public static boolean ALPHA_SUPPORT = false;

    /**
     * Set by setDefaultDisplay when the phone profile has FLAG_DIALOG_ICONS.
     */
    public static boolean DIALOG_ICONS = false;
    
    /**
     * Read by getFontBold; when the value is false, the current-item fonts are plain instead of
     * bold.
     */
    private static final String PROPERTY_CUR_ITEM_BOLD = "men.cur.item.bold";   // If TRUE - currently selected Item will be displayed in BOLD mode all the time

    public static int mDisplaySize;

    /**
     * Reset to false by init; it is one of the conditions checked by hasTransformedView.
     */
    public static boolean PERSPECTIVE_VIEW = false;

    /**
     * Requires the canvas from init, whose screen size and mTopOffset set up the perspective in
     * GraphicsEx.
     */
    public void initPerspective() {
        GraphicsEx.initPerspective(mLayerCanvas.getScreenWidth(), mLayerCanvas.getScreenHeight(), mTopOffset);
    }

    // time stamp of the last click, used to detect a double click
    private static long mLastUpdateTime = 0;

    /**
     * Every call records its timestamp, and the result is true when less than 500 ms have passed
     * since the previous call. For example, calls at 1000 and 1300 ms give 300, so true; a third
     * call at 2000 gives 700, so false. The first call compares against 0, so it is false.
     */
    public static boolean isDoubleClick() {
        long stamp_ms = System.currentTimeMillis();
        long duration_ms = stamp_ms - mLastUpdateTime;
        mLastUpdateTime = stamp_ms;
        return (duration_ms < 500);
    }


    /**
     * Returns the larger screen side, or 0 without a canvas; a 240x320 screen gives 320.
     */
    public final int getMaxSize() {
       return (This.mLayerCanvas != null) ? (This.mLayerCanvas.mScreenHeight > This.mLayerCanvas.mScreenWidth ? This.mLayerCanvas.mScreenHeight : This.mLayerCanvas.mScreenWidth ) : 0;
    }

    public final int getHeight() {
        return (This.mLayerCanvas != null) ? (This.mLayerCanvas.mScreenHeight) : 0; 
    }

    public final int getWidth() {
       return (This.mLayerCanvas != null) ? (This.mLayerCanvas.mScreenWidth) : 0;
    }

    /**
     * Returns null when there is no instance or no backlight.
     */
    public static String getId() {
        return (This != null && This.mBackLight != null) ? This.mBackLight.getId() : null;
    }

    public static void light() {
        This.mBackLight.light();
    }

    public static void noLight() {
        This.mBackLight.noLight();
    }


    /**
     * Non-null exactly while this class has a progress ticker on the canvas, so start and stop
     * requests do not stack.
     */
    private static Ticker mProgressTicker = null;

    public static boolean isProgressAnimationCanceled() {
        return ProgressDlg.getInstance().isCanceled();
    }

    /**
     * Runs on the display thread through callSerially, so it is dropped when no display is set.
     * Starting while a ticker exists keeps the old text, and stopping with none shown does
     * nothing.
     */
    public static void startProgressAnimationTicker(final boolean start,  final String text) {
        if (This != null) {
            callSerially(new Runnable() {
                public void run() {
                    if (This != null && This.mLayerCanvas != null) {
                        if (start == true && mProgressTicker == null) {
                            mProgressTicker = new Ticker(text);
                            This.mLayerCanvas.setTicker(mProgressTicker);
                        }

                        if (start == false && mProgressTicker != null) {
                            This.mLayerCanvas.setTicker(null);
                            mProgressTicker = null;
                        }
                    }
                }
            });
        }
    }


    /**
     * Acts only when the canvas has a top layer. On start, it makes the canvas current before
     * showing the dialog with the loading text. This must be non-null.
     */
    public static void startProgressAnimation(boolean start) {
        ICanvasLayer topLayer = (This.mLayerCanvas != null) ? This.mLayerCanvas.getTopLayer() : null;

        if (topLayer != null) {
            if (start) {
                This.mDefaultDisplay.setCurrent(This.mLayerCanvas);
                ProgressDlg.getInstance().show(StringTable.mLoading);
            }
            else {
                ProgressDlg.getInstance().hide();
            }
        }
    }

    public static void setProgressDlgText(String text) {
        ProgressDlg.getInstance().setText(text);
    }

    public static void setProgressDlgPercent(int percent) {
        ProgressDlg.getInstance().setProgress(percent);
    }


    static int mAnimRefCount = 0;

    public static void soundInfo() {
        soundInfo(AlertType.INFO, true);
    }

    /**
     * Prefers the sound service. Without it, the alert sound plays on the raw Display and the
     * vibration lasts 1000 ms, which needs a default display to be set.
     */
    public static void soundInfo(AlertType tp, boolean vibrate) {
        ISoundService soundService = ServiceManager.me().getSoundService();
        if( soundService != null) {
            soundService.playSound(tp);

            if (vibrate) {
                soundService.playVibration();
            }
        } else {
            tp.playSound(This.mDefaultDisplay.mDisplay);

            if (vibrate) {
                getInstance().mDefaultDisplay.mDisplay.vibrate(1000);
            }
        }
    }

    /**
     * Returns true after showing the displayable's widget. Otherwise it makes the displayable
     * current, which also happens for null, and returns false.
     */
    public static boolean requestShowAsWidget(Displayable displayable){
        IWidget widget;
        if(displayable != null && (widget = displayable.getWidget()) != null) {
            widget.showWidget();
            return true;
        }
        GuiMaster.getDefaultDisplay().setCurrent(displayable);
        return false;
    }
    /**
     * Only hides an existing widget; otherwise it does nothing and returns false.
     */
    public static boolean requestHideWidget(Displayable displayable){
        IWidget widget;
        if(displayable != null && (widget = displayable.getWidget()) != null) {
            widget.hideWidget();
            return true;
        }
        return false;
    }
}
