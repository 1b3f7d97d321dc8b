/*
 * Maps the app's numeric orientation modes onto Android activity orientation constants. It also
 * reports whether the MIDlet requested sensor rotation and whether the configuration value held by
 * MIDlet is portrait, through a shared static Instance.
 */
package onyx.microedition.lcdui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import javax.microedition.midlet.MIDlet;

import shared.onyx.microedition.lcdui.DisplayOptionsBase;

public class DisplayOptions extends DisplayOptionsBase
{
	public static DisplayOptions Instance = new DisplayOptions();
	
	@Override
	public void setRequestedOrientationMode(MIDlet midlet, int orientationMode)
	{			
		midlet.getRequestedOrientation();
		
		// Only 0, 1 and 2 change the request; any other value leaves the current requested
		// orientation untouched.
		switch (orientationMode)
		{
			case 0: // portrait
				midlet.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 1: // landscape
				midlet.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 2: // sensor
				midlet.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
		}
	}
	
	public boolean isDisplayInSensorMode(MIDlet midlet)
	{
		return midlet.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR;
	}
	
	public boolean isDisplayInPortrait()
	{		
		// Reads the static MIDlet.mConfigOrientation value, not the requested orientation, so it
		// can differ from what setRequestedOrientationMode just asked for.
		return javax.microedition.midlet.MIDlet.mConfigOrientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
