/*
 * Adds a property-menu item that opens an AppCommandView listing every command returned by the
 * application's command manager. init stores the application, builds the single plugin instance
 * (its constructor calls load) and registers the menu item, whose callback uses that stored
 * instance. Equality and hashing depend only on the plugin name.
 */
package fendelor.plugins.KeyAssign;

import shared.onyx.lang.StringTable;
import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

import fendelor.apps.common.AppCommandView;
import fendelor.apps.common.IApplication;

public class KeyAssign 
{
    private static KeyAssign mInst;
    private static IApplication mApp;

    public static String getPluginName()
    {
	return "AppCommands";
    }
	
    public static void init(IApplication app) throws Exception
    {
	mApp = app;
	mInst = new KeyAssign();
	mApp.getMenuManager().getPropertyMenu().addItem(new MenuItemDef(StringTable.mAppCmdsTitle, null,
            new IMenuCallback() {
		public void onMenuItemSelected(Object context)
		{
		    // The callback reads mInst when the item is selected, not when it is registered.
		    mInst.showAppCommandView();
		}
            }));
    }
	
    public static void uninit(IApplication app)
    {
	mApp = null;
	mInst = null;
    }
	
    private KeyAssign() throws Exception
    {
	load();
    }
	
    private static String getPluginDir() throws Exception
    {
	// The plugin directory is the application's "app" directory with a trailing slash added if
	// missing, then the plugin name. For example, "/x" gives "/x/AppCommands".
	return StringHelper.ensureSlashAtTheEnd
	  (mApp.getDirectory("app")) 
	  + KeyAssign.getPluginName();
    }
    
    private void save()
    {
    }
	
    private void load() throws Exception
    {
    }
    
    private void showAppCommandView()
    {
        try
        {
            AppCommandView acv = new AppCommandView(mApp.getAppCommandManager().getAllAppCommands(), false);
            acv.showDisplayable();
        }
        catch(Exception ex)
        {
            // If building or showing the view fails, the error is logged without any UI and
            // printed, and nothing is displayed.
            Log.logErrorNoUi("", ex);
            ex.printStackTrace();
        }
    }
    
    public String toString()
    {
	return getPluginName();
    }
    
    /**
     * Two objects are equal when their toString texts match, so any object whose toString is
     * "AppCommands" compares equal. hashCode hashes the same text, which keeps it consistent with
     * equals.
     */
    public boolean equals( Object obj )
    {
	return obj != null 
	    ? ( toString().equals( obj.toString() ) )
	    : false;
    }
    
    public int hashCode()
    {
	return toString().hashCode();
    }
}
