package shared.onyx.util;

/** Receives the compass direction in degrees. */
public interface SensorEventListenerEx {
	void onSensorChangedEx(float compassDirection);
}
