/*
 * Shares one rotation-vector subscription among any number of listeners. It subscribes when the
 * first listener arrives and unsubscribes when the last one leaves. Each event is turned into an
 * azimuth of 0..360 degrees and passed to every listener registered at that moment.
 */
package onyx.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import shared.onyx.util.SensorEventListenerEx;

/** The compass direction (degrees from north, 0..360) from the rotation vector sensor, to listeners. */
public class SensorManagerEx implements SensorEventListener
{
	private final SensorManager mSensorManager;
	private final Vector<SensorEventListenerEx> mListeners = new Vector<SensorEventListenerEx>();

	private SensorManagerEx(SensorManager sm)
	{
		mSensorManager = sm;
	}

	/** null when there is no sensor service. */
	public static SensorManagerEx create()
	{
		SensorManager sm = MIDlet.getContext() == null ? null : (SensorManager) MIDlet.getContext().getSystemService(Context.SENSOR_SERVICE);
		return sm == null ? null : new SensorManagerEx(sm);
	}

	public void registerListener(SensorEventListenerEx l)
	{
		if (mListeners.isEmpty())
		{
			// On a device without a rotation vector sensor, listeners are still kept but never get
			// an event.
			Sensor s = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
			if (s != null)
				mSensorManager.registerListener(this, s, SensorManager.SENSOR_DELAY_UI);
		}
		if (!mListeners.contains(l))
			mListeners.addElement(l);
	}

	public void unregisterListener(SensorEventListenerEx l)
	{
		mListeners.removeElement(l);
		if (mListeners.isEmpty())
			mSensorManager.unregisterListener(this);
	}

	public void onSensorChanged(SensorEvent e)
	{
		float[] r = new float[9], o = new float[3];
		SensorManager.getRotationMatrixFromVector(r, e.values);
		float deg = (float) Math.toDegrees(SensorManager.getOrientation(r, o)[0]);
		// Negative azimuths are moved into 0..360; for example, -90 becomes 270, which is west.
		if (deg < 0)
			deg += 360;
		// Iterating over a copy lets a listener unregister inside its callback without disturbing
		// the loop.
		for (SensorEventListenerEx l : new Vector<SensorEventListenerEx>(mListeners))
			l.onSensorChangedEx(deg);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
