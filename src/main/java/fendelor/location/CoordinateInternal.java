package fendelor.location;

import android.location.Location;

import shared.onyx.location.Coordinate;

/**
 * Holder of a Coordinate's values, loaded by name from Coordinate(boolean). Distances and
 * azimuths are on the WGS84 ellipsoid (android.location.Location).
 */
public class CoordinateInternal extends Coordinate {
	public CoordinateInternal() {
		super();
		This = this;
	}

	public double getLatitude() { return mLatitude; }
	public double getLongitude() { return mLongitude; }
	public float getAltitude() { return mAltitude; }
	public void setLatitude(double latitude) { mLatitude = latitude; }
	public void setLongitude(double longitude) { mLongitude = longitude; }
	public void setAltitude(float altitude) { mAltitude = altitude; }

	private float[] distanceAndBearing(Coordinate to) {
		float[] r = new float[2];
		Location.distanceBetween(getLatitude(), getLongitude(), to.getLatitude(), to.getLongitude(), r);
		return r;
	}

	/** Distance in m along the ellipsoid (altitudes not counted). */
	public double distance(Coordinate to) {
		return distanceAndBearing(to)[0];
	}

	/** Initial direction to to in degrees, 0 = north, clockwise, 0..360. */
	public float azimuthTo(Coordinate to) {
		float a = distanceAndBearing(to)[1];
		return a < 0 ? a + 360 : a;
	}
}
