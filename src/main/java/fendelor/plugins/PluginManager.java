/*
 * Starts the application's plugins at launch and can reset part of that state afterwards. init
 * stores the application in a static field and creates one PluginInitializer subclass per plugin.
 * Each initializer's constructor decides at once whether to call its plugin's init, based on a
 * user setting for deactivatable plugins and on a license for bound ones. Two plugins are created
 * only if their bit is set in the application's plugin mask. A failure during start-up is logged
 * and the plugin's setting is switched off.
 */
package fendelor.plugins;

import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;

import fendelor.apps.common.Application;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.PhoneInfo;
import fendelor.license.ContentIdAndStatus;
import fendelor.license.ILicenseManager;
import fendelor.license.LicenseManager;
import fendelor.plugins.FileSyncFtp.FileSyncFtp;
import fendelor.plugins.HeartRate.HeartRate;
import fendelor.plugins.History.History;
import fendelor.plugins.KeyAssign.KeyAssign;
import fendelor.plugins.Overlay.Overlay;
import fendelor.plugins.StartNavigation.StartNavigation;
import fendelor.plugins.TrackSearch.TrackSearch;
import fendelor.plugins.Waypoints.Waypoints;
import fendelor.util.PropertyManagerMe;

/**
 * Initialisiert und verwaltet die Plugins 
 */
public class PluginManager 
{
	/**
	 * Shared by every initializer override, which reads it instead of a captured parameter.
	 */
	static IApplication mApp = null;

	/**
	 * Undoes five of the plugins and clears the stored application; the FileSync, Overlay and
	 * StartNavigation plugins are not touched here.
	 */
	public static void initStatic() 
	{
		KeyAssign.uninit(mApp);
		TrackSearch.uninit(mApp);
		Waypoints.uninit(mApp);
		History.uninit(mApp);
		HeartRate.uninit(mApp);
		mApp = null;
	}
	
	/**
	 * Optionale Bausteine nachladen
	 */
	public static final int PLUGIN_KEYS = 0x01;
	/**
	 * Bit flags combined into the mask returned by getPluginSupport; for example, a mask of 0x14
	 * sets both the track search (0x04) and waypoints (0x10) bits.
	 */
	public static final int PLUGIN_LIFETRACKING = 0x02;
	public static final int PLUGIN_TRACKSEARCH = 0x04;
	public static final int PLUGIN_TRACKSTATISTIC = 0x08;
	public static final int PLUGIN_WAYPOINTS = 0x10;
	public static final int PLUGIN_FILESYNC = 0x20;		

	/**
	 * Initialisiert alle Plugins.
	 */
	public static void init(final IApplication app) 
	{
		// Must be set before any initializer is created, because their constructors call init,
		// which reads mApp.
		mApp = app;
		// Of the flags, only the track search and waypoints bits are tested below.
		int plugins = app.getPluginSupport();

		// Key-Assign
		new PluginInitializer(KeyAssign.getPluginName(), true, false) {

			@Override
			public void init() throws Exception 
			{
				KeyAssign.init(mApp);
			}			
		};
	
		// Track-Search
		if ((plugins & PluginManager.PLUGIN_TRACKSEARCH) != 0) {
			// As with each plugin here, creating the object is enough: its constructor runs init.
			new PluginInitializer(TrackSearch.getPluginName(), Application.isTouchSrceen(), false) {
				
				@Override
				public void init() throws Exception {
					TrackSearch.init(mApp);
				}
			};
		}

		// WayPoints
		if ((plugins & PluginManager.PLUGIN_WAYPOINTS) != 0) {
			new PluginInitializer(Waypoints.getPluginName(), true, false) {
			
				@Override
				public void init() throws Exception 
				{
					Waypoints.init(mApp);
				}
			};
		}

		// FileSync
		new PluginInitializer(FileSyncFtp.getPluginName(), PhoneInfo.isVendor(PhoneInfo.VENDOR_IPHONE), false) {
		
			@Override
			public void init() throws Exception {
				FileSyncFtp.init(mApp);
			}
		};

		// History
		new PluginInitializer(History.getPluginName(), true, false) {		
			@Override
			public void init() throws Exception {
				History.init(mApp);
			}
		};
		
		// HeartRate
		new PluginInitializer(HeartRate.getPluginName(), true, false) {
			@Override
			public void init() throws Exception {
				HeartRate.init(mApp);
			}
		};

		// Overlay
		new PluginInitializer(Overlay.getPluginName(), true, false, ILicenseManager.PluginOverlay) {		
			// This initializer and the StartNavigation one are bound to the overlay license, so
			// they start only when LicenseManager reports that license.
			@Override
			public void init() throws Exception {
				Overlay.init(mApp);
			}
		};
		
		// Start Navigation
		new PluginInitializer(StartNavigation.getPluginName(), PhoneInfo.isVendor(9), false, ILicenseManager.PluginOverlay) {		
			@Override
			public void init() throws Exception {
				StartNavigation.init(mApp);
			}
		};
	
	}
	
	/**
	 * Initialisiert die Plugins.
	 */
	public static class PluginInitializer implements IPluginInitializer
	{
		private String mName;
		/**
		 * True only for a deactivatable plugin whose setting is not "true".
		 */
		private boolean mDeactivated;
		/**
		 * Set once init has returned without throwing; it stays false after a failure.
		 */
		private boolean mInitialized;

		@Override
		public String getName() {
			return mName;
		}
        
		public PluginInitializer(String name, boolean enabled, boolean deactivatable)
		{
			this(name, enabled, deactivatable, null);
		}

		/**
		 * enabled only serves as the default value of the "ext."-prefixed setting, which is
		 * registered and read only when deactivatable is true; otherwise the plugin is never
		 * deactivated. The constructor calls init, so a subclass's init runs before that
		 * subclass's own fields are set, and the overrides here use only static state.
		 */
		public PluginInitializer(String name, boolean enabled, boolean deactivatable, ContentIdAndStatus boundToLiceseForContent)
		{
			String plugin_name = "ext." + name;
			try {
				mName = name;
				
				// Durch Benutzer deaktivieren
				
				String prop_value = "";
				if (deactivatable) {					
					
					PropertyManagerMe.getInstance().setPropertyTypeInfo(plugin_name, enabled ? "true" : "false",	                            
			                new PropertyTypeInfo(128, 2, 10, plugin_name, "Plugin ein- ausschalten"));
					
					prop_value = PropertyManagerMe.getInstance().getProperty(plugin_name);
				}
				mDeactivated = deactivatable && !prop_value.equals("true");	
				
				// Initialisierung nur bei vorhandener Lizenz möglich					
				boolean licenseAvailable = true;				

				if (boundToLiceseForContent != null) {
					// Registers before the license check, so the license side holds this
					// initializer even when it is not started now.
					boundToLiceseForContent.addPluginInitilizer(this);
					licenseAvailable = LicenseManager.me().hasLicenseForContent(boundToLiceseForContent);
				}
				
				// For example, a deactivatable plugin whose setting is "false" skips init, while a
				// plugin that is not deactivatable and has its license calls it.
				if (licenseAvailable && !mDeactivated) {					
					this.init();
					mInitialized = true;
				}		

			} catch (Exception ex) {
				// Konnte nicht registriert werden, also im Log schreiben
				Log.logError("Fehler beim Initialisieren des Plugins \"" + name + "\"\nPlugin wurde deaktiviert!", ex);
				try {
					// Writes "false" to the same setting a deactivatable plugin reads when it is
					// next built; any error while writing is ignored.
					PropertyManagerMe.getInstance().setProperty(plugin_name, "false");	
				} catch (Exception ex2) {
				}				
			} 
		}
		
		/**
		 * Starts a plugin later that was not started in its constructor. Init runs only while the
		 * plugin is neither deactivated nor already initialized; otherwise the call is just
		 * logged.
		 */
		@Override
		public void requestInitPlugin() 
		{
			try 
			{		
				if (mDeactivated)
					Log.logErrorNoUi("#Plugin " + mName + ": requestInitPlugin() - deactivated.");
				else if (mInitialized)
					Log.logErrorNoUi("#Plugin " + mName + ": requestInitPlugin() - already initialized.");
				else {
					this.init();
					mInitialized = true;
				}
			} catch (Exception ex) {
				Log.logErrorNoUi("#Plugin " + mName + ": requestInitPlugin()", ex);
			}
		}

		/**
		 * Wird beim Initialisieren des Plugins aufgerufen
		 */
		public void init() throws Exception {}
	}
}
