package shared.onyx.location;

/** A position fix with its quality. Unknown values are -1. */
public interface ILocation {
	/** Location method of a network (cell/WLAN) fix, which has no GPS altitude. */
	int LOCATION_METHOD_NETWORK = 131072;

	Coordinate getLocation();

	boolean hasLocation();

	boolean isComplete();

	LocationDescription getDescription();

	/** Horizontal precision in m. */
	float getPrecision();

	float getPrecisionVertical();

	/** Degrees. */
	float getCourse();

	/** m/s. */
	float getSpeed();

	int getSatelliteCount();

	/** 0 none, 1 poor, 2 good, ... */
	int getQualityLevel();

	long getTimeStamp();

	/** How the fix was found (JSR-179 method bits); 0 = unknown. */
	default int getLocationMethod() {
		return 0;
	}

	/** Altitude from the barometer in m, null without one. */
	default Integer getBaroAltitude() {
		return null;
	}
}
