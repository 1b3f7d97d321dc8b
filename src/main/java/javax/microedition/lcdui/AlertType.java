/*
 * Gives each alert kind an android ToneGenerator tone and plays it for 200 ms through the shared
 * generator held in MIDlet.mTone.
 */
package javax.microedition.lcdui;

import android.media.ToneGenerator;

import javax.microedition.midlet.MIDlet;

public class AlertType
{
	public static final AlertType INFO = new AlertType(ToneGenerator.TONE_PROP_BEEP);
	public static final AlertType WARNING = new AlertType(ToneGenerator.TONE_PROP_NACK);
	/**
	 * ERROR uses the same tone as WARNING, so the two sound alike.
	 */
	public static final AlertType ERROR = new AlertType(ToneGenerator.TONE_PROP_NACK);
	public static final AlertType ALARM = new AlertType(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD);
	public static final AlertType CONFIRMATION = new AlertType(ToneGenerator.TONE_PROP_ACK);

	private final int mTone;

	protected AlertType(int tone) { mTone = tone; }

	/** Plays the type's tone through MIDlet.mTone; false when there is no tone generator. */
	public boolean playSound(Display display)
	{
		ToneGenerator t = MIDlet.mTone;
		// The display argument is not used; the result is also false when startTone cannot start
		// the tone.
		return t != null && t.startTone(mTone, 200);
	}
}
