/*
 * Adds a search menu entry that opens a track search dialog. A mode number is passed to the
 * dialog, chosen from whether map properties are loaded and whether the network is reachable. init
 * also registers the instance as a Document callback under MENU_ID_RES, so Document can reopen the
 * last search result through onMenuItemSelected. A separate helper shows a two-option license box.
 * Depending on the option picked, it either requests a content license or restores the previous
 * screen and runs a task.
 */
package fendelor.plugins.TrackSearch;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import shared.onyx.lang.StringTable;
import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.util.Executor;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IconState;
import shared.onyx.util.StringHelper;
import shared.onyx.util.UITask;

import fendelor.apps.common.Application;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.PhoneInfo;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.doc.Document;
import fendelor.license.ILicenseManager;
import fendelor.license.LicenseManager;
import fendelor.map.MapLoader;
import fendelor.util.Icons;

public class TrackSearch implements IMenuCallback
{ 
    /**
     * Integer context registered with Document at init; onMenuItemSelected only acts on an Integer
     * holding this value.
     */
    public static final int MENU_ID_RES  = 2; 
    
    /**
     * Read once, when the class is first loaded, from the current phone info.
     */
    static int DISP_LIST_SIZE = PhoneInfo.getPhone().mMaxListSize;
    
    static final int PREV = 1;
    static final int CUR  = 2;
    static final int NEXT = 3;

    public boolean    mBusy;
    /**
     * Put on the display by onMenuItemSelected right after a dialog refills the last search
     * result.
     */
    public RichList   mResultsList;
    
    private TrackSearch()
    {
    }

    static IApplication mApp;
    static TrackSearch mThis;

    public static String getPluginName() {
        return "TrackSearch";
    }

    /**
     * mApp and mThis are set before the menu item is registered, because showTrackSearchDialog
     * does nothing while mThis is null.
     */
    public static void init(IApplication app) throws Exception
    {
        mApp = app;
        mThis = new TrackSearch();
        mApp.getMenuManager().getSearchMenu().addItem(new MenuItemDef(HelpInfo.HelpSearch_Touren, new IMenuCallback()
        {   
            @Override
            public void onMenuItemSelected(Object context)
            {
                showTrackSearchDialog();
            }
        }));
        
        Document.setCallback(mThis, new Integer(MENU_ID_RES));
    }

    /**
     * Only clears the static fields; after this, the menu entry still exists but
     * showTrackSearchDialog returns without acting.
     */
    public static void uninit(IApplication app) 
    {
        mApp = null;
        mThis = null;
    }
       
    private static String getAbsolutePathFromUrl(String url) throws Exception
    {
	    String app_folder = mApp.getDirectory("app");	
	    if(url.startsWith("http://"))
	        throw new RuntimeException("URL based: Not implemented!");
		if(url.endsWith(".pk"))
			throw new RuntimeException("PK based: Not implemented!");
		
	    return StringHelper.ensureSlashAtTheEnd(app_folder) + url;
    }    

    /**
     * Both branches make the new dialog the current displayable; it gets mode 1 when
     * Application.hasNet() is true and mode 2 otherwise.
     */
    public static void askOnOffline()
    {
        TrackSearchDialog box;

        if( Application.hasNet() )
        {
            box = new TrackSearchDialog(1);
            GuiMaster.getDefaultDisplay().setCurrent( box );
        }
        else
        {
            box = new TrackSearchDialog(2);
            GuiMaster.getDefaultDisplay().setCurrent( box );
        }
    }
    
    @Override
    public void onMenuItemSelected(Object context)
    {
        // Contexts that are not an Integer, and ids other than MENU_ID_RES, are ignored.
        if(context instanceof Integer)
        {
            int id = ((Integer)context).intValue();
            switch(id)
            {
            case MENU_ID_RES:
                if(TrackSearchDialog.hasLastSearchResult())
                {
                    // The mode-0 dialog is never shown itself; it only refills the stored result,
                    // and mResultsList is what becomes current.
                    TrackSearchDialog dlg = new TrackSearchDialog(0);
                    dlg.fillLastSearchResult();
                    GuiMaster.getDefaultDisplay().setCurrent(mResultsList);
                }
                break;
            }
        }
    }
    
    public static void showTrackSearchDialog()
    {
        if(mThis != null)
        {
            // With map properties already present, the online/offline choice is made directly.
            // Otherwise net maps are loaded first, with a mode-1 dialog handed to loadNetMaps.
            if( MapLoader.hasMapProperties() )
            {
                askOnOffline();    
            }
            else
            {
                MapLoader.loadNetMaps( new TrackSearchDialog(1) , null);
            }
        }
    }

    public static void showTourLicenseDialog(final UITask task)
    
    {
        CommandListener cl;
        cl = new CommandListener()
        {
            // Captured when the listener is created, before the choice box appears, so it holds
            // the screen that was current before this dialog.
            Displayable prev = GuiMaster.getDefaultDisplay().getCurrent();

            @Override
            public void commandAction( Command c, Displayable d )   
            {
                if( c == AlertBox.CONTINUING)
                {
                    FormLegacy f = (FormLegacy)d;
                    // Defaults to 0 and takes the selection of the last ChoiceGroup in the form;
                    // if none is found, the task branch runs.
                    int selected=0;
                    for(int i=0, size=f.size(); i<size; i++)
                    {
                        Item item = f.get(i); 
                        if(item instanceof ChoiceGroup)
                            selected = ((ChoiceGroup)item).getSelectedIndex();
                    }
                    // Index 1 is the second appended entry, the one with activation. It requests
                    // the tour service license and neither restores prev nor runs the task.
                    if(selected==1)
                    {
                        LicenseManager.me().requestLicenseForContentUi( ILicenseManager.ContentIdTourenService );
                    }
                    else
                    {
                        // The previous screen is restored before the task is handed to the
                        // Executor.
                        GuiMaster.getDefaultDisplay().setCurrent(prev);
                        Executor.exec(task);
                    }
                }
                else
                    GuiMaster.getDefaultDisplay().setCurrent(prev);
            }           
        };
        
        // In the lcdui API, choice type 1 is the exclusive kind, allowing one selected entry.
        ChoiceGroup ch = new ChoiceGroup("", 1 );
        ch.append(StringTable.mTourenServiceWOActivation, Icons.getIcon(Icons.mIconStyleSet.ListsStyle,
                IconState.Default, "reload.svg") );
        ch.append(StringTable.mTourenServiceWActivation, Icons.getIcon(Icons.mIconStyleSet.ListsStyle,
                IconState.Default, "reload.svg") );
        // Preselects the activation entry, so pressing continue without changes requests the
        // license.
        ch.setSelectedIndex(1, true);
        
        Item items[] = new Item[] { 
                new StringItem(null, StringTable.mTourenServiceActivateHint),
                ch,
                new ImageItem(StringTable.mHint + " " + StringTable.mSecLicActivation, 
                        Icons.getIcon("trust.png"), 1, null)};

        // Offers only back and continue; every command other than AlertBox.CONTINUING returns to
        // prev.
        AlertBox.showChoice(StringTable.mTourenServiceActivate, items, null, cl, 
                null, new Command[] { GuiMaster.BACK_CMD, AlertBox.CONTINUING});
    }
    
    
}
