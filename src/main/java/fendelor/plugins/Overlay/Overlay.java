/*
 * Lets the user pick which overlay files from the overlays directory are opened on the map, and
 * registers an app command that shows or hides raster overlays. The menu item opens a form with
 * one checkbox per known overlay file, checked when that file is already open. The Sync command
 * runs a file-sync dialog and refills the form if local files changed. Any other command returns
 * to the previous screen and, when the selection differs from the open files or a sync changed
 * them, reopens the overlays in a background task. mForceReopenOverlayFiles and
 * mPreviousDisplayable carry state from showOverlaysDialog to the form's listener.
 */
package fendelor.plugins.Overlay;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ListLegacy;

import shared.onyx.io.FileList;
import shared.onyx.lang.StringTable;
import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.microedition.lcdui.CheckBoxItem;
import shared.onyx.util.AppCommand;
import shared.onyx.util.AppCommandVisibility;
import shared.onyx.util.Executor;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IAppCommand;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;
import shared.onyx.util.TriStateBoolean;
import shared.onyx.util.UITask;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.apps.common.IApplication;
import fendelor.gui.GuiMaster;
import fendelor.map.TiledMapPostprocessorManager;
import fendelor.map.overlay.importexport.OverlayReaderFactory;
import fendelor.plugins.FileSync.FileSyncDialog;

public class Overlay
{
    private static IApplication mApp;
    private static Overlay mInst;
    /**
     * This single static command is added to every overlay form, and the listener tells it apart
     * by identity.
     */
    public static Command CmdSynchronizeOverlays = new Command("Sync", Command.OK, 2);
    private ListLegacy mDeviceChoiceList;
    private VectorNS mDeviceChoiceVector;
    /**
     * Reset to false each time the dialog opens and set to true after a sync that changed local
     * files, so the overlays are reopened even when the checked names match the open ones.
     */
    private boolean mForceReopenOverlayFiles;
    /**
     * Holds the screen that was current before the form, so that leaving the form can restore it.
     */
    private Displayable mPreviousDisplayable;

    public static String getPluginName()
    {
	return "Overlay";
    }
	
    public static void init(final IApplication app) throws Exception
    {
	mApp = app;
	mInst = new Overlay();
	mApp.getMenuManager().getTrackMenu().addItem
	  (new MenuItemDef(HelpInfo.HelpTrack_Overlays, new IMenuCallback()
	    {
		public void onMenuItemSelected(Object context)
		{
		  mInst.showOverlaysDialog();
		}
	    }));
            // Registered with bottom-right visibility. Its state and actions all go through the
            // raster-overlay flag of TiledMapPostprocessorManager.
            mApp.getAppCommandManager().registerAppCommand(new AppCommand(HelpInfo.HelpDefault_ToggleRasterOverlays, AppCommandVisibility.BottomRight)
            {
                @Override
                public Object execute(IAppCommand cmd) throws Exception
                {
                    // Flips the raster-overlay flag and redraws the map so the change shows at
                    // once.
                    TiledMapPostprocessorManager.getInstance().setRasterOverlaysVisible(!TiledMapPostprocessorManager.getInstance().areRasterOverlaysVisible());
                    Application.getInstance().getMap().refreshApp();
                    return null;
                }

                @Override
                public void setVisibility(AppCommandVisibility visibility)
                {
                    super.setVisibility(visibility);
                    // Hiding the command turns raster overlays back on, so they are never left
                    // hidden with no visible control to show them again.
                    if (visibility == AppCommandVisibility.Hidden)
                    {
                        TiledMapPostprocessorManager.getInstance().setRasterOverlaysVisible(true);
                        Application.getInstance().getMap().refreshApp();
                    }
                }

                @Override
                public TriStateBoolean isSelected()
                {
                    // The command is shown as selected exactly when raster overlays are currently
                    // visible.
                    return TriStateBoolean.fromBool(TiledMapPostprocessorManager.getInstance().areRasterOverlaysVisible());
                }
            });
    }
	
    public static void uninit(IApplication app)
    {
	mApp = null;
	mInst = null;
    }
	
    private void fillOverlayFilesToForm(FormLegacy form)
   {
      try
      {
        // The form is cleared first because this also runs after a sync; without it the checkboxes
        // would be added twice.
        form.deleteAll();
        final String overlayDir = mApp.getDirectory("overlays");
        // Only files in the overlays directory are listed.
        final FileList fileList = new FileList(FileList.FILES, new String[]{overlayDir});
        final int limit = fileList.getFileCount();
        for (int i=0;i<limit;i++)
        {
            final FileList.FileListEntry curFile = fileList.getFile(i);
            // Deleted entries and files that OverlayReaderFactory does not recognise get no
            // checkbox. Each checkbox keeps its FileListEntry so the file name can be read back
            // later.
            if (!curFile.isDeletedFile())
            {
                final String fileName = curFile.getFileName();
                if (OverlayReaderFactory.isKnownOverlayFile(fileName))
                {
                    form.append(new CheckBoxItem(fileName, curFile));
                }
            }
        }
        // Checks the boxes whose file names are currently open. After a refill, these replace any
        // check changes the user had not yet applied.
        applySelectedOverlays(form, TiledMapPostprocessorManager.getInstance().getOpenedOverlayFiles());
      }
      catch (Exception ex)
      {
          // On failure the error is logged without UI, and the form keeps whatever checkboxes were
          // added before the error.
          Log.logErrorNoUi("#fillOverlayFilesToForm", ex);
      }
    }

    private void showOverlaysDialog()
    {
        try
        {
            // Reset for each new dialog, so a sync from an earlier dialog does not force a reopen.
            mForceReopenOverlayFiles = false;
            final FormLegacy form = new FormLegacy(StringTable.mOverlayPlugin_Title);
            fillOverlayFilesToForm(form);

            form.addCommand(GuiMaster.BACK_CMD);
            form.addCommand(CmdSynchronizeOverlays);
            form.setCommandListener(new CommandListener()
                                {
                                  public void commandAction( Command cmd, Displayable d )
                                  { 
                                      // Only Sync stays on the form. Every other command, Back
                                      // included, is handled as leaving it.
                                      if ( cmd == CmdSynchronizeOverlays )
                                      {
                                          final FileSyncDialog dlg = new FileSyncDialog(FileSyncDialog.SYNC_OVERLAYS)
                                          {
                                              // When the sync dialog closes with local changes,
                                              // the form is rebuilt from the directory and the
                                              // overlays are marked for reopening.
                                              protected void onHide(boolean localfileModifications)
                                              {
                                                  if (localfileModifications)
                                                  {
                                                      fillOverlayFilesToForm(form);
                                                      mForceReopenOverlayFiles = true;
                                                  }
                                              }
                                          };
                                          dlg.showDisplayable();
                                      }
                                      else
                                      {
                                          // The previous screen comes back first. The checked
                                          // names are then compared with the open ones. For
                                          // example, with "a" open, "a" checked and no sync,
                                          // nothing is reopened.
                                          GuiMaster.getDefaultDisplay().setCurrent(mPreviousDisplayable);
                                          final String[] selectedOverlayFiles = getSelectedOverlays(form);
                                          final String[] openedOverlayFiles = TiledMapPostprocessorManager.getInstance().getOpenedOverlayFiles();
                                          if (mForceReopenOverlayFiles
                                              || !StringHelper.equals(selectedOverlayFiles, openedOverlayFiles))
                                          {
                                              {
                                              // The progress ticker starts before the task is
                                              // queued, and the task's show() stops it.
                                              GuiMaster.startProgressAnimationTicker(true, StringTable.mOverlayPlugin_UpdateOverlays);
                                              Executor.exec(new UITask()
                                              {
                                                  public void init() throws Exception
                                                  {
                                                      // The overlays are opened and the map refreshed
                                                      // inside the task, then the task waits until about
                                                      // one second has passed. For example, if the work
                                                      // takes 300 ms it sleeps 700 ms, and if it takes
                                                      // 1200 ms it does not sleep.
                                                      final long start = System.currentTimeMillis();
                                                      TiledMapPostprocessorManager.getInstance().openOverlayFiles(selectedOverlayFiles);
                                                      Application.getInstance().getMap().refreshApp();
                                                      final long dur = System.currentTimeMillis() - start;
                                                      final long remaining = 1000 - dur;
                                                      Log.println("Dur: " + dur);
                                                      if (remaining > 0)
                                                      {
                                                          Thread.sleep(remaining);
                                                      }
                                                  }

                                                  public void show()
                                                  {
                                                      GuiMaster.startProgressAnimationTicker(false, null);
                                                  }
                                              });
                                              }
                                          }
                                      }
                                      }
                                });

            // Captured before the form becomes current, so it records the screen the form
            // replaces. The listener reads it only when a command arrives.
            mPreviousDisplayable = GuiMaster.getDefaultDisplay().getCurrent();
            GuiMaster.getDefaultDisplay().setCurrent(form);
        }
        catch (Exception ex)
        {
            Log.logError("#Overlay.onMenuItemSelected() failed!", ex);
        }
    }

    /**
     * Collects the file names of the checked boxes in form order, giving an empty array when none
     * are checked.
     */
    private static String[] getSelectedOverlays(FormLegacy form)
    {
        final VectorNS<String> selectedOverlayFiles = new VectorNS<String>();

        final int limit = form.size();
        for (int i=0;i<limit;i++)
        {
            final Item item = form.get(i);
            if (item instanceof CheckBoxItem)
            {
                final CheckBoxItem checkBoxItem = (CheckBoxItem)item;
                if (checkBoxItem.isSelected())
                {
                    final String fileName = ((FileList.FileListEntry)checkBoxItem.mTag).getFileName();
                    selectedOverlayFiles.addElement(fileName);
                }
            }
        }
        return selectedOverlayFiles.toArray(new String[selectedOverlayFiles.size()]);
    }

    /**
     * A null list leaves every checkbox unchanged. Otherwise each box is checked only if its file
     * name is in the list: with "a" open and boxes "a" and "b", "a" ends up checked and "b"
     * unchecked.
     */
    private static void applySelectedOverlays(FormLegacy form, String[] selectedOverlays)
    {
        if (selectedOverlays != null)
        {
            final Hashtable<String, Boolean> fileHash = new Hashtable<String, Boolean>();
            for (String p : selectedOverlays)
            {
                fileHash.put(p, new Boolean(true));
            }
            
            final int limit = form.size();
            for (int i=0;i<limit;i++)
            {
                final Item item = form.get(i);
                if (item instanceof CheckBoxItem)
                {
                    final CheckBoxItem checkBoxItem = (CheckBoxItem)item;
                    final String fileName = ((FileList.FileListEntry)checkBoxItem.mTag).getFileName();
                    final Boolean val = fileHash.get(fileName);
                    checkBoxItem.setSelectedIndex((val != null && val.booleanValue()));
                }
            }
        }
    }

    public String toString()
    {
	return getPluginName();
    }
}
