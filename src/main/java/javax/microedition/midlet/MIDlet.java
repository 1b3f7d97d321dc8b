/*
 * Adapts the Android activity lifecycle to the MIDlet model: onCreate sets up shared static state
 * and calls createApp, onStart builds the platform services, and onResume calls startApp. onPause
 * calls pauseApp, onStop closes and drops the services, and onDestroy on the live instance tears
 * down through destroy_2. The running instance is published in the static mContext, which static
 * helpers cast back to MIDlet or Activity, so they need a live instance. It also tracks screen
 * size and rotation, forwards view intents through IntentUtil to fileReceivedApp, and answers
 * property queries in getAppProperty.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ContextMenuListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.DisplayLayout;
import javax.microedition.lcdui.Displayable;
import javax.microedition.location.LocationService;
import javax.microedition.rms.AndroidRecordStoreManager;

import onyx.license.paymentapp.AppPayment;
import onyx.microedition.lcdui.ScreenReceiver;
import onyx.util.LibMain;

import shared.onyx.services.INmsRootAware;
import shared.onyx.util.ICloseable;
import shared.onyx.util.Log;

public abstract class MIDlet extends Activity
{    
    /**
     * The current instance; set in onCreate, cleared in destroy_2, and compared against this to
     * tell an older instance from the live one.
     */
    public static Context 				mContext;
    /**
     * Dialog built once by onCreateDialog and closed in destroy_2.
     */
    public static Displayable 			mDialog;
    public static ToneGenerator 		mTone;
    public static AudioManager 			mAudio;
    public static AndroidRecordStoreManager 		mRms;
    /**
     * Status bar height in pixels, left unchanged if the system dimension is not found.
     */
    public static int 					mHeadHeigth;
    /**
     * Filled through addPlatformService while onStart runs createPlatformServices; onStop closes
     * and clears it, so services are rebuilt on each start.
     */
    private static List<ICloseable>mServices = new ArrayList<ICloseable>();
    /**
     * Density used by dpToPx; stays 1 until onCreate reads the real value.
     */
    private static float 	mPixelDensity = 1;   
    private NotificationManager mNotificationManager;
    private BroadcastReceiver 	mReceiver;
	private static int 			mSdkLevel;
	/**
	 * Set by onUserLeaveHint and reset in onResume.
	 */
	private static boolean 		mUserLeaveWithHomeButton;
	public static boolean 		mLandscapeDefaultOrientation;
	public static int		 	mConfigOrientation;
    
    /**
     * Rotation in degrees, the Surface rotation constant times 90, refreshed in onCreate and
     * onConfigurationChanged.
     */
    private static int 			mDisplayRotationValue;
	/**
	 * Width and height in the unrotated orientation; onCreate swaps the raw display values when
	 * the screen is rotated.
	 */
	private static int			mScreenWidth;
	private static int			mScreenHeight;
	private static IActivityResultReceived mActivityResultListener;

    public static void setActivityResultListner(IActivityResultReceived activityResultListener)
	{
		mActivityResultListener = activityResultListener;
	}
    
    public static Context getContext()
    {
    	return mContext;
    }
        
    public static int getScreenWidth()
    {
    	return mScreenWidth;
    }
    
    public static int getScreenHeight()
    {
    	return mScreenHeight;
    }
           
    /**
     * Gives the width for the current rotation: when rotated, the stored unrotated height is the
     * current width.
     */
    public static int getScreenWidthRotationAware()
    {
    	if(isScreenRotated()==true)
    		return mScreenHeight;
    	
    	return mScreenWidth;
    }
    
    public static int getScreenHeightRotationAware()
    {
    	if(isScreenRotated()==true)
    		return mScreenWidth;    	
    	
    	return mScreenHeight;
    }
    
    /**
     * Any nonzero rotation counts as rotated, so 90, 180 and 270 all swap width and height;
     * mContext must hold a live MIDlet.
     */
    private static boolean isScreenRotated()
    {
    	MIDlet This = ((MIDlet) MIDlet.mContext);
    	int value = This.getRotation();
    	
    	if(value==0)
    		return false;
    	
    	return true;
    }
        
    @Override
    public void onBackPressed()
    {    	
    	// Back only reopens widgets, when menus are enabled and some are visible; super is never
    	// called, so Back does not finish the activity.
    	if ( !LibMain.getContext().disableMenu() && Display.This != null && Display.This.hasVisibleWidgets() )
    	{
    		Display.This.showWidgets(0);
    	}
    }
    @Override
    public void onUserLeaveHint()
    {
    	mUserLeaveWithHomeButton = true;
    }
    public static boolean hasUserLeaveWithHomeButton()
    {
    	return mUserLeaveWithHomeButton;
    }
    public static int dpToPx(int dp)
    {
    	// Truncates toward zero: 10 dp at density 1.5 gives 15, and 3 dp at 1.5 gives 4.
    	return (int)(dp*mPixelDensity);
    }
    public static float dpToPx(float dp)
    {
    	return dp*mPixelDensity;
    }
    protected abstract void startApp();
    protected abstract void destroyApp(boolean stateDontCare);
    protected abstract void pauseApp();
    protected abstract void createApp();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);   
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        AppPayment.init(this);
        
        // A second instance created while an earlier one is still running stops the earlier app
        // and finishes both activities. It returns before any shared state is touched.
        if(mContext != null && mContext != this)
        {
        	Activity caller = ((Activity) mContext);
        	
        	if(caller.isFinishing()==false)
        	{
        		((MIDlet)caller).destroyApp(true);
        		caller.finish();
        		finish();
        		return;
        	}
        }

        if(this.getDeviceDefaultOrientation()==Configuration.ORIENTATION_LANDSCAPE)        	
        {
        	mLandscapeDefaultOrientation = true;
        }
        
        int value = this.getRotation();
        mDisplayRotationValue = value*90;
        
        mContext = this;
        mPixelDensity = mContext.getResources().getDisplayMetrics().density;
        // mContext must already point at this instance, because isScreenRotated reads the rotation
        // through it.
        if(isScreenRotated())
        {
	        mScreenHeight = getWindowManager().getDefaultDisplay().getWidth(); 
	        mScreenWidth = getWindowManager().getDefaultDisplay().getHeight(); 
        }
        else
        {
	        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth(); 
	        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight(); 
        }
        mRms = new AndroidRecordStoreManager(this);
        mAudio = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

        try
        {
        	// Volume 60 on the system stream; if the generator cannot be created, mTone stays
        	// unset and the failure is ignored.
        	mTone = new ToneGenerator(AudioManager.STREAM_SYSTEM,60);
        }
        catch (Exception e)
        {
        }        
        System.gc();
        
    	// getIdentifier returns 0 when the resource is missing, which the check below skips.
    	int resource = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
    	if (resource > 0) {
    		mHeadHeigth = this.getResources().getDimensionPixelSize(resource);
    	}
    	
        // Parsed from the SDK string; getRotation and scanFile compare against it.
        mSdkLevel = Integer.parseInt(Build.VERSION.SDK);
        // createApp runs once the shared state above is set, but before the screen receiver is
        // registered and the launch intent is handled.
        createApp();

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON); 
        filter.addAction(Intent.ACTION_SCREEN_OFF); 
        // ScreenReceiver gets the window and is told about screen on and off; it is unregistered
        // when the activity is destroyed.
        mReceiver = new ScreenReceiver(getWindow()); 
        registerReceiver(mReceiver, filter); 

        if(getIntent() != null)
        {
        	// A null result, from a non-view intent or a failed import, is still passed to
        	// fileReceivedApp.
        	String fileName = IntentUtil.convertIntentToFile(getIntent());
        	fileReceivedApp(fileName);
        }
        
    }
    
    /**
     * Passes the value to every service that implements INmsRootAware, while getNmsRoot reads from
     * the first such service only and returns null if there is none.
     */
    public void setNmsRoot(String v)
    {
    	for(ICloseable curService: mServices)
    	{
    		if(curService instanceof INmsRootAware)
    		{
    			((INmsRootAware)curService).setNmsRoot(v);
    		}
    	}
    }
    
    public String getNmsRoot()
    {
    	for(ICloseable curService: mServices)
    	{
    		if(curService instanceof INmsRootAware)
    		{    			
    			return ((INmsRootAware)curService).getNmsRoot();
    		}
    	}
    	return null;
    }

    public static void scanFile(String path)
    {
    	try
    	{
    		// Media scanning is requested only from Gingerbread on; earlier levels do nothing, and
    		// any exception is printed rather than thrown.
    		if(mSdkLevel>=Build.VERSION_CODES.GINGERBREAD)
    		{
    			MediaScannerConnection.scanFile(mContext, new String[]{ path }, null, null);
    		}
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    }    
           
    @Override
	protected void onNewIntent(Intent intent)
    {
      	if(intent != null)
      	{
      		// setIntent makes the new intent what getIntent returns afterwards; it then goes
      		// through the same path as in onCreate.
      		setIntent(intent);
      		String fileName = IntentUtil.convertIntentToFile(getIntent());
      		fileReceivedApp(fileName);      		
      	}
    }
    
    /**
     * Returns a Surface rotation constant from 0 to 3. Above Eclair MR1 the display's getRotation
     * is used, otherwise getOrientation.
     */
    public int	getRotation()
    {
    	if(mSdkLevel > Build.VERSION_CODES.ECLAIR_MR1)
    	{
    		return Display.getDisplay(this).mDisplay.getRotation();
    	}
    	else
    	{
    		return Display.getDisplay(this).mDisplay.getOrientation();
    	}
    }
        
    public int getDeviceDefaultOrientation()
    {
    	Configuration config = getResources().getConfiguration();
    	int rotation = getRotation();

    	// The natural orientation is landscape when the configuration reports landscape at 0 or
    	// 180 degrees, or portrait at 90 or 270. For example, portrait at ROTATION_90 yields
    	// landscape.
    	if( ((rotation == Surface.ROTATION_0
    	|| rotation == Surface.ROTATION_180) &&
    	config.orientation == Configuration.ORIENTATION_LANDSCAPE)
    	|| ((rotation == Surface.ROTATION_90
    	|| rotation == Surface.ROTATION_270) &&
    	config.orientation == Configuration.ORIENTATION_PORTRAIT)){
    		return Configuration.ORIENTATION_LANDSCAPE;
    	}
    	else {
    		return Configuration.ORIENTATION_PORTRAIT;
    	}   
    }
    
	public static void click()
	{
		if(mAudio!=null)
		{
			mAudio.playSoundEffect(AudioManager.FX_KEY_CLICK);
		}    				
	}
	
	protected void createPlatformServices(Object context) throws Exception
	{
	}
	
	protected void addPlatformService(ICloseable service)
	{
		mServices.add(service);
	}
	
	public static <T> T getPlatformServiceOfType(Class<T> type)
	{
		for(ICloseable curService: mServices)
		{
			if(type.isAssignableFrom(curService.getClass()))
			{
				// Returns the first service, in insertion order, whose class is the given type or
				// a subtype, or null; the unchecked cast rests on that test.
				return (T)curService;
			}
		}
		return null;
	}
       
    @Override
    protected void onStart() 
    {
        super.onStart(); 
        
        if (Display.This != null )
        {
            // Clears the hide-dialogs flag that destroy_2 sets.
            Display.This.mHideDialogs = false;	        	
        }
        
        try
        {
	    	// Services are rebuilt on every start because onStop closes and drops them; a failure
	    	// is logged and the activity keeps running.
	    	createPlatformServices(mContext);
        }
        catch(Exception ex)
        {
        	Log.logErrorNoUi("Creating platform services failed",ex);
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        mUserLeaveWithHomeButton = false;    
        startApp();       
    }

    public void showMem(String comment)
    {
        // Native heap figures are divided as doubles, so fractions of a megabyte survive.
        Double value = new Double(Debug.getNativeHeapAllocatedSize()) / new Double((1024*1024));
        Double total = new Double(Debug.getNativeHeapSize()) / (1024*1024);
        Double free = new Double(Debug.getNativeHeapFreeSize()) / (1024*1024);

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        Log.println(comment);
        Log.println("debug.heap native: allocated "+df.format(value)+"MB of "+df.format(total)+"MB ("+df.format(free)+"MB free)");        
        // The Java heap figures use integer division first, so they are whole megabytes printed
        // with .00.
        Double already = new Double((Runtime.getRuntime().totalMemory()/(1024*1024))); 
        Double canNot = new Double((Runtime.getRuntime().maxMemory()/(1024*1024)));    
        Double enough = new Double((Runtime.getRuntime().freeMemory()/(1024*1024))); 
        Log.println("debug.memory: allocated: "+df.format(already)+"MB of "+df.format(canNot)+"MB ("+df.format(enough)+"MB free)");
    }  

    @Override
    protected void onPause()
    {
    	super.onPause();
        if ( Display.This != null )
        {
        	// keepBackground(true) is set on the display before pauseApp runs, and onDestroy sets
        	// it back to false.
        	Display.This.keepBackground(true);
        }
    	pauseApp();
    }
      
    @Override
    protected void onStop()
    {
    	super.onStop();
    	for(ICloseable curService: mServices)
    	{
    		try
    		{
    			// A failing close is logged and the loop goes on, so every service gets its close
    			// call before the list is cleared.
    			curService.close();
    		}
    		catch(Exception e)
    		{
    			Log.logErrorNoUi("Closing service failed " + curService, e);
    		}
    	}
    	mServices.clear();	        	
    }
    
    @Override
    protected void onDestroy()
    {        
    	super.onDestroy();        
        // An older instance destroyed after a newer one has started releases only its own parts.
        if(mContext != this)
        {
        	if( mReceiver != null )
        		unregisterReceiver(mReceiver);
        	AppPayment.uninit(this);
        	return;
        }
        // Only the live instance reaches here to stop location updates, release payment and clear
        // shared state.
        if(Display.This != null)
        {
        	Display.This.wake(false);
        	Display.This.keepBackground(false);            
        }
    	LocationService.stop(new Intent(getContext(), LocationService.class));
    	AppPayment.uninit(this);

        destroy_2();
        System.gc();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	if(mActivityResultListener!=null)
    	{
    		// Only request codes 1 and 3 reach the listener, each on its own method; every result,
    		// whatever the code, also goes to AppPayment.
    		if (requestCode==1)
    			mActivityResultListener.onActivityResult(requestCode, resultCode, data);
    		if (requestCode==3)
    		    mActivityResultListener.onActivityResultSelectImage(requestCode, resultCode, data);
    		    
    	}    	
    	AppPayment.onActivityResult(requestCode, resultCode, data);
    	
    }
    
    /**
     * Closes the dialog, lets the app clean up through destroyApp only while a display exists, and
     * disables Bluetooth. It then nulls the shared statics, so helpers reading mContext see no
     * instance.
     */
    private void destroy_2()
    {
    	if( mDialog != null )
        {
        	mDialog.close();
        	mDialog = null;
        }

        if( Display.This != null )
        {
	        Display.This.mHideDialogs = true;
	        destroyApp(false);
	        Display.This.flashBacklight(0);
        }

        if( hasBluetooth() && LocalDevice.This != null )
	    {
	        LocalDevice.This.disable();
	        LocalDevice.This = null;
	    }
	    
	    if( mReceiver != null ) 
	    {
	        unregisterReceiver(mReceiver);
	    }
	    
	    Display.This = null;
        mContext = null;
        mRms = null;
        mDialog = null;
        mAudio = null;
        mTone = null;
    }
        
    @Override
    protected Dialog onCreateDialog(int id)
    {
    	// The alert is built once with a 1500 ms timeout and reused; it is returned directly if it
    	// is a Dialog, otherwise through its view.
    	if( mDialog == null )
    	{
	    	Alert alert = new Alert("ape@map","Version "+LibMain.getContext().getBuildVersion(),null, AlertType.CONFIRMATION);
	    	alert.setTimeout(1500);
	    	mDialog = alert;
    	}
    	return mDialog instanceof Dialog ? (Dialog)mDialog : (Dialog)mDialog.getView();
    }
    
    protected void fileReceivedApp(String fileName){}

    public final void notifyDestroyed() 
    {
    	finish();
    }
    
    public final void notifyPaused() 
    {
    }
    
    public static boolean hasNet()
    {
    	MIDlet This = ((MIDlet) MIDlet.mContext);        	
    	// False when no instance is live, or when getAppProperty finds no connected mobile or
    	// Wi-Fi network.
    	return (This != null && This.getAppProperty("Net") != null);
    }
    
    public final String getAppProperty(String key) 
    {
    	String value = null;
        // Keys are matched ignoring case; unknown keys, and checks that do not pass, return null.
        if( key.equalsIgnoreCase("MinItemHeight") )
        {
        	// Maps the display size class to a height string: 1 and 2 give 48, 3 gives 74, 4 gives
        	// 110, 5 gives 160, 6 gives 200, and any other value gives 48.
        	switch(Display.This.mDisplaySize)
        	{
	        	case 1:
	        	case 2:
	        		value = "48";
	        		break;
	        	case 3:
	        		value = "74";
	        		break;
	        	case 4:
	        		value = "110";
	        		break;
	        	case 5:
	        		value = "160";
	        		break;
	        	case 6:
	        		value = "200";
	        		break;        		    	        	
	        	default:
	        		value = "48";        		    		        		        		
	        		break;
        	}
        }
        else if( key.equalsIgnoreCase("DeviceID") )
        {
        	TelephonyManager mgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    		value = mgr.getDeviceId();
        }
        else if( key.equalsIgnoreCase("Bluetooth") && hasBluetooth() )
        {
        	// A LocalDevice is created only when none exists yet; an empty string, not null,
        	// reports Bluetooth as present.
        	if(LocalDevice.This == null)
        	{
        		new LocalDevice();
        	}
        	value = "";
        }        
        else if( key.equalsIgnoreCase("Net") )
        {
        	ConnectivityManager mg = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        	// Mobile is checked before Wi-Fi, so with both connected the answer is Mobile; with
        	// neither, the value stays null.
        	if( ConnectivityManager.isNetworkTypeValid(ConnectivityManager.TYPE_MOBILE))
        	{
        		NetworkInfo ni = mg.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);        		
        		if(ni != null && ni.isAvailable() && ni.isConnected())
        		{
        			return "Mobile";
        		}  
        	}
        	if( ConnectivityManager.isNetworkTypeValid(ConnectivityManager.TYPE_WIFI) )
        	{
        		NetworkInfo ni = mg.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        		if(ni != null && ni.isAvailable() && ni.isConnected())
        		{
        			return "Wifi";
        		}
        	}
        }
        else if( key.equalsIgnoreCase("SdkVersion") )
        {
        	value = Build.VERSION.SDK;
        }
        else if( key.equalsIgnoreCase("Model") )
        {
        	value = Build.MODEL;  
        }
        else if( key.equalsIgnoreCase("Platform")  )
        {
        	value = "SDK_"+Build.VERSION.SDK+","+Build.MANUFACTURER+","+Build.MODEL+","+Build.CPU_ABI;
        }
        else if( key.equalsIgnoreCase("SMS-Port") && Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR_MR1)
        {
        	if(!SMS_Check.check())
        	{
        		value = "-1";
        	}
        }
  
         
        return value;
     
    }

    public final void resumeRequest()
    {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
    	if(v instanceof ContextMenuListener)
    	{
    		((ContextMenuListener)v).onCreateContextMenu(menu, v, menuInfo);
    	}
    }  
    
    @Override
    public boolean 	onContextItemSelected(MenuItem item)
    {
    	return true;
    }
    
    @Override
    public boolean 	onMenuItemSelected(int featureId, MenuItem item)
    {
    	return true;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {    	
        super.onConfigurationChanged(newConfig);
        
        // Undefined orientations are ignored. The rotation value is refreshed whenever a display
        // exists, but the layout is resized only when the orientation actually changes.
        if(newConfig.orientation == Configuration.ORIENTATION_UNDEFINED)
        	return;
        
        if(Display.This != null)
        {
	        int value = this.getRotation();
	        mDisplayRotationValue = value*90;
        	
        	if(mConfigOrientation!=newConfig.orientation)
	        {
	        	mConfigOrientation = newConfig.orientation;
		        if(Display.This.mCV instanceof DisplayLayout)
		        {
		        	DisplayLayout layout = (DisplayLayout) Display.This.mCV;
		        	layout.initSize();
		        }
	        }
        }
    }
    
    public static int getDisplayRotationValue()
    {
    	int rotation = mDisplayRotationValue;
    	
    	// shift by 90 degrees on devices with a landscape default orientation
    	if(mLandscapeDefaultOrientation)
    	{
    		// For example, rotation 270 on a landscape-default device gives 270 + 90 = 360, and
    		// 360 % 360 = 0.
    		rotation = rotation + 90;
    	}
    	
    	return rotation % 360 ;
    }    
	
	public static void hideKeyboard(View view)
	{
		InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		if(inputManager!=null)
		{
			// Without a view, the focused view of the current activity is used; if nothing has
			// focus, nothing happens.
			if(view==null)
			{
				Activity activity = (Activity) mContext;
		    	view = activity.getCurrentFocus();
			}
				 
	    	if(view!=null)
	    	{
				inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    	}
		}		
	}
	
	private static boolean isImageUrl(String image_url)
	{		
		// Only lowercase .jpg and .png endings count, so photo.JPG takes the generic view path.
		if( image_url.endsWith(".jpg") || image_url.endsWith(".png"))
	          return true;
		return false;
	}

	public final boolean 	platformRequest(String url)
	{   
		if(isImageUrl(url))
		{
		    Intent intent = new Intent();
		    intent.setAction(android.content.Intent.ACTION_VIEW);
		    intent.setDataAndType(Uri.parse(url), "image/*");
		    startActivity(intent);
		}
		else
		{
			String url_google_mobile = url;

			if( url.equals("market"))
				url_google_mobile = "market://details?id=fendelor.apps.navBrowser";

			Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url_google_mobile));
			startActivity(browser);
		}
		return false;
	}
	public final boolean platformRequestGeo(String URL)
	{   
		Intent browser = new  Intent(Intent.ACTION_VIEW,Uri.parse(URL));
		// The intent is pinned to a fixed component by class name, so startActivity throws
		// ActivityNotFoundException if that component is not installed.
		browser.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
	    startActivity(browser);
		return false;
	}

    public final int checkPermission(String perm)
    {
    	// Always returns -1, whatever the permission.
    	return -1;
    }
    
	@Override
    protected void finalize() throws Throwable 
	{
		super.finalize();    	
    }
	
	/**
	 * Probes for the Android Bluetooth adapter class by name; any Throwable while loading it means
	 * no Bluetooth.
	 */
	public static final boolean hasBluetooth()
	{
		try
		{
	    	Class.forName("android.bluetooth.BluetoothAdapter");
	    	return true;
		}
		catch(Throwable ex)
		{
			// other platforms may not have this class
	    	return false;
		}
	}
	
	static class SMS_Check
	{						
		public static boolean check() 
		{	
			// Without a context, the check reports telephony as present.
			if(mContext != null)
			{
				return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
			}
			return true;
		}
	}    
    
}
