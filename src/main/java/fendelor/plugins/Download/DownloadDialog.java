/*
 * Popup form that lists the items a provider offers for download, shows each item's size, and
 * downloads the ticked ones. Showing the form fetches the item list through an Executor task and
 * appends one row per item. mItems, mChoices and the form's rows stay in the same order, so one
 * index addresses all three. Already downloaded items appear ticked but disabled, next to a delete
 * button that removes the local file and reloads the list. The download command starts one
 * progress screen and one task per chosen item. A shared counter shows the finished notice once
 * all of them have succeeded and the last one was not cancelled.
 */
package fendelor.plugins.Download;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Ticker;

import shared.onyx.io.AdditionalProgressData;
import shared.onyx.io.ProgressListener;
import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.GrouperItem;
import shared.onyx.microedition.lcdui.HorizontalGrouper;
import shared.onyx.microedition.lcdui.SimpleButtonWithYesNoCheck;
import shared.onyx.microedition.lcdui.VisualisationMode;
import shared.onyx.microedition.lcdui.showparams.ShowDisplayableParameter;
import shared.onyx.util.Executor;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;
import shared.onyx.util.UITask;

import fendelor.apps.common.Application;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.poi.PoiProvider;

public class DownloadDialog extends Form implements CommandListener
{
    /**
     * Background colour of each delete button.
     */
    private static final int ColorAppleRed = 0xFFFF0800;

	private static final Command CommandDownload = new Command(StringTable.mMapDownl, Command.SCREEN, 2);

	/**
	 * Filled by the loading task; element i matches row i of the form and element i of mChoices.
	 */
	private IDownloadableItem[] mItems;
	/** the check box of each item (a downloaded item's is wrapped with its delete button) */
	private final Vector<ChoiceGroup> mChoices = new Vector<ChoiceGroup>();
	private IDownloadableItemProvider mProvider;
	
	public DownloadDialog(IDownloadableItemProvider provider)
    {
        super(provider.getName(), VisualisationMode.DisplayAsPopup);
        setTicker(null);
        
        mProvider = provider;

        addCommand(CommandDownload);
        addCommand(GuiMaster.BACK_CMD);
        setCommandListener(this);
    }
	

    @Override
    public void showDisplayable(ShowDisplayableParameter params)
    {
    	super.showDisplayable(params);
        
    	// The list is rebuilt every time the dialog is shown, so the rows reflect the current
    	// files, for example after a delete.
    	loadItems();
    }
    

	private void loadItems()
	{
		setTicker(new Ticker(StringTable.mMapDownl + "..."));
		
    	// The rows and mChoices are cleared together so their indices restart at zero and stay
    	// aligned with the new mItems.
    	deleteAll();
    	mChoices.removeAllElements();
        
        Executor.exec(new UITask() {

        	public void init() throws Exception
        	{
        		// The provider may return null when its index can't be fetched; show handles that
        		// case.
        		mItems = mProvider.getDownloadableItems();
        	}
        	
        	public void show()
        	{
        		setTicker(null);

                if (mItems == null) {
                	// Nothing is appended, so the dialog stays empty; mErr is the task's error
                	// field.
                	Log.logError("Error no getDownloadableItems found!", mErr);        				
                } else {
                	
                    for (int i=0; i < mItems.length; i++) {
                    	append(createItem(mItems[i]));
                    }
                }
        	}
        });

	}
	

    /**
     * Uses decimal units (1000, not 1024) and keeps two decimals by truncating through the int
     * cast. For example, 1,234,567 bytes is over 1,000,000, so 1234567 / 1000000.0 * 100 =
     * 123.4567, which is cast to 123 and gives "1.23MB". A size of exactly 1,000,000 falls to the
     * KB branch as "1000.0KB".
     */
    private String getFileSizeHumanReadable(long fileSize)
    {
    	String s;
        
        if (fileSize > 1000000000) {
            double size = (int)(fileSize / 1000000000.0 * 100) / 100.0;
        	s =  String.valueOf(size) + "GB"; 	
        } else if (fileSize > 1000000) {
            double size = (int)(fileSize / 1000000.0 * 100) / 100.0;
        	s =  String.valueOf(size) + "MB"; 	
        } else {
            double size = (int)(fileSize / 1000.0 * 100) / 100.0;
        	s =  String.valueOf(size) + "KB"; 	        	
        }

        return s;
    }


    /**
     * True only for a box that is both ticked and enabled; rows of downloaded items are ticked but
     * disabled, so they never count.
     */
    private boolean isChosen(int i)
    {
    	ChoiceGroup group = mChoices.elementAt(i);
    	return group.isSelected(0) && group.isEnabled();
    }

    private Item createItem(final IDownloadableItem item)
    {
    	ChoiceGroup group = 
    		new ChoiceGroup("", ChoiceGroup.MULTIPLE, 
    			new String[] { item.getDescription() + " (" + getFileSizeHumanReadable(item.getFileSize()) + ")" }, null);

    	// Added before the row is appended, which keeps mChoices in form order.
    	mChoices.addElement(group);
    	Item item1 = group;   	
    	
    	if (item.isAlreadyDownloaded()) {
    		group.setSelectedIndex(0, true);
    		group.setEnabled(false);
    		
    		SimpleButtonWithYesNoCheck deleteButton = new SimpleButtonWithYesNoCheck(
    				"X", 
    				StringHelper.replaceVariables(StringTable.mDeleteFileQuestion, new String[] { item.getName() })) {

			    				@Override
			    				protected void onClickAfterConfirmed()
			    				{
			    					// Once the file is deleted, the callback rebuilds this dialog
			    					// and refreshes the application's local places.
			    					PoiProvider.getInstance().deletePoiFile(item.getLocalUrl(), new Runnable() {
			    						public void run()
			    						{
			    							loadItems();
			    							Application.getRefreshPoisLocalRunnable().run();
			    						}    							
			    					});
			    				}
			    			
    		};
    		deleteButton.setItemBackgroundColor(ColorAppleRed);

        	// The grouper replaces the plain box as the row, but mChoices still holds the box
        	// itself, so isChosen keeps working.
        	item1 = new HorizontalGrouper(new GrouperItem[] { 
        			new GrouperItem(item1, 200),
        			new GrouperItem(deleteButton, 1)
        	});

    	}
    	
        return item1;
    }


    public void commandAction(Command c, Displayable d)
    {
    	try {
	        if (c == GuiMaster.BACK_CMD) {
	        	hideDisplayable();
	        	
	        } else if (c == CommandDownload) {
	        	
				setTicker(null);
	    		int num_selected = 0;
	            // a downloaded item is ticked but disabled: it is not downloaded again
	            for (int i=0; i < this.size(); i++)
	        		num_selected += isChosen(i) ? 1 : 0;

	            // An array so the anonymous tasks can update it: element 0 counts successful
	            // downloads and element 1 holds the number chosen.
	            final int[] downloads = {0, num_selected};

	            // When nothing is chosen, the dialog simply closes.
	            if (num_selected == 0) {
		        	hideDisplayable();
	            	return;
	            }
	            
	            for (int i=0; i < this.size(); i++) {	   

	        		if ( isChosen(i) ) {

	        			// Valid because form row i was built from mItems[i].
	        			final IDownloadableItem item = mItems[i];
	        			
	        			String name = item.getName();
	    				
	        			setTicker(null);
	    				setTicker(new Ticker(StringTable.mMapDownl + ": " + name));
	    				
	    				// Each chosen item gets its own progress screen, which records whether
	    				// that download was cancelled.
	    				final DownloadProgress mDownloadProgress = new DownloadProgress(StringTable.mMapDownl + ": " + name, item);
	    				mDownloadProgress.showDisplayable(null);
	    				
	        			Executor.exec(new UITask() {
	        	    		
	        				public void init() throws Exception 
	        				{
	        					// Percent updates arrive here and are forwarded to this item's
	        					// progress screen.
	        					item.download(new ProgressListener() {
	        						
									@Override
									public void onStatusChanged(int percent, AdditionalProgressData progressData) {
										mDownloadProgress.setProgress(percent, progressData);
									}
								});
	        					// the places database downloaded is opened at once
	        					PoiProvider.getInstance().reloadAdditionalPoiStorages();
	        				}
	        	    		
	        	    		public void show() 
	        				{
		        				DownloadDialog.this.setTicker(null);
		        				mDownloadProgress.hideDisplayable();
		        				// Every finishing task closes its progress screen and the dialog,
		        				// whether or not it succeeded.
		        				DownloadDialog.this.hideDisplayable();
	        	               
		        				// A failed download is logged and not counted, so the count can't
		        				// reach the total and the finished notice does not appear.
		        				if (mErr != null) {
		        					Log.logError(StringTable.mError_0177, mErr);	    	               
		    	               	} else { 
		        					 								
		    	               		Application.getRefreshPoisLocalRunnable().run();
		    	               		downloads[0] = downloads[0] + 1;	    	           	        
			    	                // For example, with three items chosen, the notice shows when
			    	                // the third success raises the count to 3, unless that item's
			    	                // download was cancelled.
			    	                if ((downloads[0] == downloads[1]) && !mDownloadProgress.isInterrupted()) {
			    		            	AlertBox.showInfo2(StringTable.mInformation, StringTable.mMapDownlFinished);
			    	                }
		    	               	}
	        	    		}
	        			});	        				        			        			
	        		}             
	            }
	        }
    	} catch (Exception ex) {}
    }

}
