package shared.onyx.util;

/** Receives accelerometer readings (see onyx.util.AccelerometerManager). */
public interface AccelerometerListener {
	void onAccelerationChanged(float x, float y, float z, float azimuth);

	void onShake(float force);
}
