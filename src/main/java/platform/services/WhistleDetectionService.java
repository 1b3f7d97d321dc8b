/*
 * Ties an on/off "whistle" setting to a background loop that wakes the app when a whistle is
 * heard. The constructor registers the property and loads its stored value into a static flag
 * through propertyChanged. It also registers a command that flips the property, or clears it when
 * the command is hidden. start launches a thread that feeds audio chunks from the listener to a
 * WhistleDetector until a whistle is found or stop clears the volatile recording flag. start does
 * not read the enabled flag, so callers check isEnabled themselves.
 */
package platform.services;

import onyx.util.LibMain;

import shared.onyx.lang.StringTable;
import shared.onyx.services.IAudioListenerService;
import shared.onyx.services.IWhistleDetectionService;
import shared.onyx.util.AppCommand;
import shared.onyx.util.AppCommandVisibility;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IAppCommand;
import shared.onyx.util.IPropertyListener;
import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.TriStateBoolean;

import fendelor.apps.common.Application;
import fendelor.apps.common.IApplication;
import fendelor.gui.AlertBox;

public class WhistleDetectionService implements IWhistleDetectionService, IPropertyListener 
{
	public boolean isEnabled()
	{
		return WHISTLE_DETECTION_ENABLED;
	}
	
    /**
     * Static, so every instance shares it. Only propertyChanged writes it; isEnabled and the
     * command's isSelected read it.
     */
    private static boolean WHISTLE_DETECTION_ENABLED = false;

    /**
     * Volatile so the recording thread sees the false that stop writes from another thread.
     */
    private static volatile boolean mIsRecording;

    private WhistleDetector mWhistleDetector;

    private String propertyName = "whistle";

    public WhistleDetectionService() throws Exception
    {
        mIsRecording = false;

        mWhistleDetector = new WhistleDetector();

        // Stores "false" as the default and passes this service as the property listener.
        LibMain.getContext().getPropertyManager().setPropertyTypeInfo(propertyName, "false",
                        new PropertyTypeInfo(256,
                                PropertyTypeInfo.TYPE_BOOL, 162,
                                StringTable.mPropWhistle,
                                StringTable.mPropWhistleInfo, null, this));
        // Calls propertyChanged directly so the flag matches the stored value at once; if that
        // value is true, the info alert shows during construction.
        propertyChanged(propertyName);

        AppCommand cmd = new AppCommand(HelpInfo.HelpDefault_Whistle, AppCommandVisibility.BottomRight)
        {
            public Object execute(IAppCommand cmd) throws Exception
            {
            	// Toggles by reading the stored boolean and writing its negation as a string. The
            	// static flag only follows when propertyChanged runs for this name.
            	LibMain.getContext().getPropertyManager().setProperty(propertyName,
						String.valueOf(!LibMain.getContext().getPropertyManager().getPropertyBool(propertyName)));
                return null;
            }

            public void setVisibility(AppCommandVisibility visibility)
            {
                super.setVisibility(visibility);
                // Hiding the command also turns detection off. setVisibility cannot throw, so a
                // failure here is only logged.
                if (visibility == AppCommandVisibility.Hidden)
                {
                    try
                    {
                    	LibMain.getContext().getPropertyManager().setProperty(propertyName, String.valueOf(false));
                    }
                    catch (Exception e)
                    {
                        Log.logErrorNoUi("disable whistle command failed!", e);
                    }
                }
            }

            public TriStateBoolean isSelected()
            {
                TriStateBoolean tsb;
                try
                {
                    tsb = TriStateBoolean.fromBool(WHISTLE_DETECTION_ENABLED);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    tsb = TriStateBoolean.fromBool(false);
                }
                return tsb;
            }

        };

        // A failed registration is only printed; the service still works without the command.
        try
        {
            IApplication instance = Application.getInstance();
            instance.getAppCommandManager().registerAppCommand(cmd);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void start(final IAudioListenerService listener)
    {
        // While a recording thread is running, further start calls do nothing.
        if (!mIsRecording)
        {
            mIsRecording = true;

            Thread recordingThread = new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
						// Sets the detector to the listener's channels, bit depth and sample rate
						// before any audio is checked. If either object is null, the loop below
						// never runs.
						if(mWhistleDetector != null && listener != null)
						{
							mWhistleDetector.init(listener.getChannels(), listener.getBitsPerSample(), listener.getSampleRate());
						}
                        while (mIsRecording && mWhistleDetector != null && listener != null)
                        {
                            listener.start();
                            // Waits 10 ms between starting the listener and reading its received
                            // bytes.
                            try { Thread.sleep(10); }catch(Exception ex){ex.printStackTrace();}
                            byte[] audioData = listener.getAudioReceivedBytes();
                            if (mWhistleDetector.containsWhistle(audioData))
                            {
                                listener.stop();
                                Application.getInstance().reactivateAppIfNotLeftWithHomeButton();
                                // Leaving through break keeps mIsRecording true, so stop must be
                                // called before start can launch a new thread.
                                break;
                            }
                        }
                        listener.stop();
                    }
                    catch (Exception e)
                    {
                        Log.logErrorNoUi("#recordingThread", e);
                    }
                }
            });
            recordingThread.start();
        }
    }

    public void stop()
    {
        // Only clears the flag. The thread sees it at its next loop check, after any chunk it is
        // already handling.
        mIsRecording = false;
    }
    public void propertyChanged(String name) throws Exception
    {
        if(name.equals(propertyName))
        {
        	WHISTLE_DETECTION_ENABLED = LibMain.getContext().getPropertyManager().getPropertyBool(name);
            if(WHISTLE_DETECTION_ENABLED)
            {
                // The notice appears only when detection turns on; turning it off shows nothing.
                AlertBox.showInfo2(null, StringTable.mWhistleDetectionOn);
            }
        }
    }

}
