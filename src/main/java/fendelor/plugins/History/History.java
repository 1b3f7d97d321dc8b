/*
 * Adds a "History" entry to the application's search menu; each time it is selected, a new
 * HistoryList is built and shown animated on top of the current screen. init stores the
 * application and creates the plugin instance in static fields, and uninit sets both back to null.
 */
package fendelor.plugins.History;

import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.MyHashtable;

import fendelor.apps.common.Application;
import fendelor.apps.common.IApplication;

public class History
{
    private MyHashtable mKeyCmdAssignments = new MyHashtable();
    private static History mInst;
    private static IApplication mApp;

    public static String getPluginName()
    {
	return "History";
    }
	
    /**
     * Has to run before the search-menu entry exists. It stores the application first, then adds a
     * menu item whose callback does no work until the user selects it.
     */
    public static void init(IApplication app) throws Exception
    {
	mApp = app;
	mInst = new History();
        mApp.getMenuManager().getSearchMenu().addItem(new MenuItemDef(HelpInfo.HelpSearch_History,
                new IMenuCallback(){
                    public void onMenuItemSelected(Object context)
                    {
		        // A new list is built on every selection, so its rows come from the history
		        // entries as they are at that moment.
		        HistoryList history_list = new HistoryList();
                        Application.getInstance().getGui().showTopAnimated(history_list);
                    }

                }));
    }
	
    public static void uninit(IApplication app)
    {
	mApp = null;
	mInst = null;
    }
	
    public History()
    {
    }
	
    public String toString()
    {
	return getPluginName();
    }
}
