/*
 * Records a sound file from a form that holds a file-name field, a progress gauge, an elapsed-time
 * text and one start/stop button. mRecordStartTime also serves as the state: 0 means idle, so a
 * press starts recording, and any other value means recording, so a press stops it. While
 * recording, a timer posts a UI update every 100 ms through GuiMaster.callSerially, and that
 * update stops the recording itself after 30 seconds. Stopping passes the file path to the
 * subclass's onFileRecorded; Back stops any recording before returning to the previous screen.
 */
package fendelor.sound;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import platform.services.ServiceManager;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.SimpleButton;
import shared.onyx.services.ISoundPlayer;
import shared.onyx.services.ISoundService;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

import fendelor.apps.common.Application;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;

public abstract class SoundRecordView extends FormLegacy implements CommandListener {

  /** Max. recording duration in ms */
  private static final int MaxRecordDuration = 30000;
  
  private static final Command CmdSelect = new Command(StringTable.mSelect, Command.HELP, 1);

  
  private Timer mTimer;
  private Displayable mPreviousDisplayable; 
  private TextField mSoundFile;
  private ISoundPlayer mRecorder;  
  private long mRecordStartTime;
  private StringItem mDurationInfo;
  private Gauge mDurationProgress;
  private SimpleButton mButtonStartStop;
  /**
   * Full path of the file being recorded, kept so stopRecord can report it after the recorder is
   * released.
   */
  private String mRecorderFile;
  private TimerTask mTimerTask;
  
  
  public SoundRecordView(Displayable previousDisplayable, String defaultFileName) {
    super(StringTable.mSoundsRecord);

    mPreviousDisplayable = previousDisplayable;
    addCommand(GuiMaster.BACK_CMD); 
    setCommandListener(this);

    // Up to 100 characters; the service's recording extension is added when recording starts.
    mSoundFile = new TextField(StringTable.mFileName, defaultFileName, 100, TextField.ANY);
    append(mSoundFile);

    mDurationInfo = new StringItem(null, StringTable.mSoundsRecordingTimeMax);
    append(mDurationInfo);

    // A non-interactive gauge from 0 to 100 that shows how much of the maximum duration has been
    // used, in percent.
    mDurationProgress = new Gauge(null, false, 100, 0);
    append(mDurationProgress);
    
    mButtonStartStop = new SimpleButton(StringTable.SoundRecordStart) {
      protected void onClick() {
        startStopButtonPressed();
      }
    };
    append(mButtonStartStop);    
  }

  
  private void startStopButtonPressed() {
    try {
    
      // Zero means no recording is running.
      if (mRecordStartTime == 0) {
        startRecord();
      }
      else {
        stopRecord();
      }

    }
    catch (Exception e) {
      Log.logError(StringTable.mSoundsRecord, e);
    }    
  }

  
  private void startRecord() throws Exception {
    ISoundService service = ServiceManager.me().getSoundService();
    if (service != null) {
       Application app = Application.getInstance();
       String dir = app.getDirectory("sounds");
       // The typed name plus "." and the service's default extension, inside the application's
       // "sounds" directory.
       mRecorderFile = StringHelper.combinePath(dir,
                         mSoundFile.getString()+"."+service.getDefaultRecordingFileExtension());
       mRecorder = service.createRecorderForFile(mRecorderFile);
       // With no recorder, only an info box is shown and the view stays idle.
       if (mRecorder == null) {
    	 AlertBox.showInfo2(StringTable.mInformation, StringTable.mSoundsNoRecordingSupp);
       }
       else {
         // start record
    	 try {
    	   // If play fails, the recorder is released and cleared before the exception is rethrown,
    	   // so the view stays idle and startStopButtonPressed logs the error.
    	   mRecorder.play();
    	 }
    	 catch (Exception e) {
    	   mRecorder.dispose();
    	   mRecorder = null;
    	   throw e;
    	 }
         // Set only after play succeeded, so the view counts as recording only while a recorder is
         // running.
         mRecordStartTime = System.currentTimeMillis();
         
         // A leftover timer is reused; stopRecord cancels and clears it, so after a stop the next
         // recording gets a new one.
         if (mTimer == null) {
           mTimer = new Timer();
         }
         mTimer.schedule(mTimerTask = new TimerTask() {   			  

	     	               public void run() {
	     		             // Update the display with the new values (that have to be inserted via callSerial)
	     	                 GuiMaster.callSerially(new Runnable() {
                               public void run() {
	     	            	     // Updates queued before a stop can still run after it; this check
	     	            	     // makes them do nothing.
	     	            	     if (mRecordStartTime > 0) {
	     	            	       final long duration = System.currentTimeMillis() - mRecordStartTime;
	     	                       // For example, 7,500 ms gives 100 * 7500 / 30000 = 25 percent.
	     	                       final int progress = (int)(100 * duration / MaxRecordDuration);
	     	                       mDurationProgress.setValue(progress);
	     	                       mDurationInfo.setText(StringTable.mSoundsRecordingTimeMax+", "+StringTable.mSoundsRecordUntilNow+" "+(duration/1000)+"s");
	     	            		   
	     	                       // if duration exceeded
	     	                       if (duration >= MaxRecordDuration) {
	     	                         try {
	     	                           stopRecord();
	     	                         }
	     	                         catch (Exception e) {
	     	                           Log.logErrorNoUi("SoundRecordView - Stop max.Time "+e);
	     	                         }
	     	                       }
	     	                     }
	     	            	   }
	     	                 });
	     	               }
	     	             },
	     	             100, // delay
	     	             100 // period
         );

         mButtonStartStop.setButtonText(StringTable.SoundRecordStop);
       }    
   	}
  }
  
  
  private void stopRecord() throws Exception {
    if (mRecorder != null) {
       mRecorder.stop();
       mRecorder.dispose();
       mRecorder = null;
       
       // Called only when a recorder existed, after it was stopped and released.
       onFileRecorded(mRecorderFile);
    }

  	// The timer cleanup runs even when no recorder exists, so a call while idle only resets the
  	// button and the state.
  	if (mTimerTask != null) {
  	  mTimerTask.cancel();
  	}
  	mTimerTask = null;
  	if (mTimer != null) {
  	  mTimer.cancel();
  	  mTimer = null;
  	}

  	mButtonStartStop.setButtonText(StringTable.SoundRecordStart);
    // Reset last, returning the view to idle.
    mRecordStartTime = 0;
  }
  
  
  /**
   * Receives the full path built in startRecord.
   */
  protected abstract void onFileRecorded(String fileName);
  
  
  public void commandAction(Command c, Displayable disp) {
    if (c == GuiMaster.BACK_CMD) {    
      try {
        // If stopping throws, the error is logged and the previous screen is not shown.
        stopRecord();
        GuiMaster.getDefaultDisplay().setCurrent(mPreviousDisplayable);
      }
      catch (Exception e) {
        Log.logErrorNoUi("SoundRecordView - Back "+e);
      }
    }
  }
}
