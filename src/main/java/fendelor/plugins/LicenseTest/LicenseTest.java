/*
 * Adds a track-menu item labelled "LicenseTest". When selected, it prints that label and asks
 * LicenseManager to run its content-license UI for the tour-service content id. init stores the
 * application, creates the instance and registers it as an application listener, but the event
 * handler is empty. Equality and hashing compare only the plugin name.
 */
package fendelor.plugins.LicenseTest;

import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

import fendelor.apps.common.Application;
import fendelor.apps.common.ApplicationEvent;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.IApplicationCallback;
import fendelor.license.ILicenseManager;
import fendelor.license.LicenseManager;

public class LicenseTest
    implements IApplicationCallback
{
    private static LicenseTest mInst;
    static IApplication mApp;
    private static final String mLicenseTest = "LicenseTest";

    public static String getPluginName()
    {
	return mLicenseTest;
    }

    public static void init(IApplication app) throws Exception 
    { 
	mApp = app;
	mInst = new LicenseTest();
	mApp.getMenuManager().getTrackMenu().addItem
	    (new MenuItemDef(mLicenseTest, null, new IMenuCallback()
		{
		    public void onMenuItemSelected(Object context)
		    {
			// Any exception that escapes the callback is logged without UI, so selecting the item
			// never throws back into the menu.
			try
			{
			    System.out.println( mLicenseTest );

			    mInst.DialogTest();
			}
			catch ( Exception ex )
			{ 
			    Log.logErrorNoUi( "LicenseTest.onMenuItemSelected", ex );
			}
		    }
		}));
	// The listener is added after mInst is assigned, so the object registered is the same instance
	// the menu callback uses.
	Application.addApplicationListener(mInst);
    }
    public static void uninit(IApplication app) { mApp = null; mInst=null; }

    private LicenseTest() throws Exception
    {
    }

    private static String getPluginDir() throws Exception
    {
	// Returns the application's "app" directory with a trailing slash added if it is missing.
	return StringHelper.ensureSlashAtTheEnd(mApp.getDirectory("app"));
    }

    public void onApplicationEvent(ApplicationEvent reason, Object context)
    {
    }

    private void DialogTest()
    {
        try
        {
            // Failures are printed and also passed to Log.logError, where the menu callback uses
            // logErrorNoUi instead.
            LicenseManager.me().requestLicenseForContentUi(ILicenseManager.ContentIdTourenService);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            Log.logError("DialogTest failed!", ex);
        }

    }


    public String toString() { return getPluginName(); }
    /**
     * Any object whose toString is "LicenseTest" compares equal, and hashCode hashes that same
     * text.
     */
    public boolean equals( Object obj ) { return obj != null ? ( toString().equals( obj.toString() ) ) : false; }
    public int hashCode() { return toString().hashCode(); }
}
