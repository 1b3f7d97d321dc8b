/*
 * Screen that shows a download's progress as text plus a gauge from 0 to 100 and lets the user
 * cancel it. Updates may come from the downloading code, so they are queued through
 * GuiMaster.callSerially before they touch the items. Cancel stops the item's download, records
 * the interruption for the caller to check, and returns to the screen that was current when this
 * one was built.
 */
package fendelor.plugins.Download;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

import shared.onyx.io.AdditionalProgressData;
import shared.onyx.lang.StringTable;

import fendelor.gui.GuiMaster;

public class DownloadProgress extends FormLegacy implements CommandListener
{
    private static final Command CMD_CANCEL  = new Command(StringTable.mCancel, Command.CANCEL, 2);

    private Displayable mPrevious;   
    private Gauge mProgress;
    private StringItem mProgressText;

    private IDownloadableItem mCurrentItem;
    
    private boolean mIsInterrupted = false;
    
    
	public DownloadProgress(String name, IDownloadableItem item)
    {
        super(name);
        
        // Cancel goes back to the screen shown before the progress.
        mPrevious = GuiMaster.getDefaultDisplay().getCurrent();
        mCurrentItem = item;
        
        mProgressText = new StringItem(null, "");
        append(mProgressText);
        
        // The range 0 to 100 matches the whole percent passed to setProgress.
        mProgress = new Gauge(null, false, 100, 0);
        append(mProgress);

        addCommand(CMD_CANCEL);
        setCommandListener(this);        
    }
	

	public void setProgress(final int percent, final AdditionalProgressData additionalProgress)
	{
		GuiMaster.callSerially(new Runnable() {
			public void run()
			{
				// Without extra data only the gauge moves; the text keeps its last value.
				if (additionalProgress != null) {
					mProgressText.setText(additionalProgress.getProgressFormated() + " " + additionalProgress.getDownloadSpeedFormated());
				}				
				mProgress.setValue(percent);
			}
		});
	}
	

	public boolean isInterrupted()
	{
		return mIsInterrupted;
	}
	
 
    public void commandAction(Command c, Displayable d)
    {
    	try {
	        if (c == CMD_CANCEL) {
	        	if (mCurrentItem != null) {
	        		mCurrentItem.stopDownload();
	        		// Set only when there is an item, so isInterrupted stays false for a progress
	        		// screen without one.
	        		mIsInterrupted = true;
	        	}

                setTicker(null);
	            GuiMaster.getDefaultDisplay().setCurrent(mPrevious);
	        }
    	} catch (Exception ex) {}
    }

}
