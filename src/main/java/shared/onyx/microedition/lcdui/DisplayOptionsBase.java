/*
 * Platform hook that requests a screen orientation and reports whether the display follows the
 * sensor or is in portrait.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

/** Screen orientation options: 0 portrait, 1 landscape, 2 sensor. */
public abstract class DisplayOptionsBase
{
	public abstract void setRequestedOrientationMode(MIDlet midlet, int orientationMode);
	public abstract boolean isDisplayInSensorMode(MIDlet midlet);
	public abstract boolean isDisplayInPortrait();
}
