/*
 * Uses one shared sensor callback for the accelerometer and, if the device has one, the
 * magnetometer, with all state kept in static fields. Magnetic readings are only stored. Each
 * accelerometer reading is combined with the stored magnetic one into a compass azimuth, passed to
 * the current listener, tested for a shake and then reported to LibMain's context. startListening
 * replaces any earlier listener; stopListening drops it and forgets the magnetic reading.
 */
package onyx.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import javax.microedition.midlet.MIDlet;

import shared.onyx.util.AccelerometerListener;

/**
 * Hands accelerometer readings (with the compass azimuth) to one listener, and reports a shake
 * when the force exceeds the threshold. Each reading also goes to the app's
 * ILibInitContext.onAccelerometerSensorChanged.
 */
public class AccelerometerManager
{
	/** Acceleration (m/s^2) above gravity that counts as a shake. */
	private static final float SHAKE_THRESHOLD = 15f;
	/**
	 * Shortest gap in milliseconds between two reported shakes, so one jolt spread over several
	 * readings is reported once.
	 */
	private static final long SHAKE_INTERVAL_MS = 200;

	private static AccelerometerListener mListener;
	private static SensorManager mSensorManager;
	private static long mLastShake;
	private static final float[] mGravity = new float[3];
	private static final float[] mGeomagnetic = new float[3];
	private static boolean mHasMagnetic;

	private static final SensorEventListener mSensorListener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent e)
		{
			if (e.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
			{
				// A magnetic reading only updates the stored field vector; nothing is reported for
				// it.
				System.arraycopy(e.values, 0, mGeomagnetic, 0, 3);
				mHasMagnetic = true;
				return;
			}
			float x = e.values[0], y = e.values[1], z = e.values[2];
			System.arraycopy(e.values, 0, mGravity, 0, 3);
			float azimuth = 0;
			float[] r = new float[9], o = new float[3];
			// getOrientation gives radians from -pi to pi, which become -180..180 degrees. The
			// azimuth stays 0 until a magnetic reading has arrived, or when getRotationMatrix
			// fails.
			if (mHasMagnetic && SensorManager.getRotationMatrix(r, null, mGravity, mGeomagnetic))
				azimuth = (float) Math.toDegrees(SensorManager.getOrientation(r, o)[0]);
			// The listener is read once into a local so a stopListening in between cannot null it
			// mid-callback. With no listener, LibMain's context is not told of the reading either.
			AccelerometerListener l = mListener;
			if (l == null)
				return;
			l.onAccelerationChanged(x, y, z, azimuth);
			// This is the magnitude minus standard gravity. For example, a reading of (0, 0, 30)
			// gives 30 - 9.81 = 20.19, above 15, so it counts as a shake if the last one was over
			// 200 ms ago.
			float force = (float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
			long now = System.currentTimeMillis();
			if (force > SHAKE_THRESHOLD && now - mLastShake > SHAKE_INTERVAL_MS)
			{
				mLastShake = now;
				l.onShake(force);
			}
			if (LibMain.getContext() != null)
				LibMain.getContext().onAccelerometerSensorChanged();
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	};

	private static SensorManager sensors()
	{
		if (mSensorManager == null && MIDlet.getContext() != null)
			mSensorManager = (SensorManager) MIDlet.getContext().getSystemService(Context.SENSOR_SERVICE);
		return mSensorManager;
	}

	public static boolean isSupported()
	{
		SensorManager s = sensors();
		return s != null && s.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	public static void startListening(AccelerometerListener listener)
	{
		SensorManager s = sensors();
		if (s == null)
			return;
		// Unregistering first keeps the shared callback from being registered twice and drops the
		// previous listener.
		stopListening();
		mListener = listener;
		s.registerListener(mSensorListener, s.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		Sensor m = s.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		if (m != null)
			s.registerListener(mSensorListener, m, SensorManager.SENSOR_DELAY_GAME);
	}

	public static void stopListening()
	{
		mListener = null;
		// A new session waits for a fresh magnetic reading before it reports a non-zero azimuth.
		mHasMagnetic = false;
		if (mSensorManager != null)
			mSensorManager.unregisterListener(mSensorListener);
	}

	/** The screen rotation in quarter turns (0..3). */
	public static int getRotation()
	{
		Context c = MIDlet.getContext();
		return c == null ? 0 : ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}
}
