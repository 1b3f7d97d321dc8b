/*
 * Wraps a Coordinate as a map object's position; the three-number constructor builds that
 * coordinate itself.
 */
package shared.onyx.mapobject;

import shared.onyx.location.Coordinate;

/**
 * Position of a map object.
 */
public class GeoPoint {
	private Coordinate mCoordinate;

	public GeoPoint(Coordinate coordinate) {
		mCoordinate = coordinate;
	}

	public GeoPoint(double latitude, double longitude, float altitude) {
		this(new Coordinate(latitude, longitude, altitude));
	}

	public Coordinate getCoordinate() {
		return mCoordinate;
	}

	@Override
	public String toString() {
		// Prints only latitude and longitude, or a dash when there is no coordinate.
		return mCoordinate == null ? "-" : mCoordinate.getLatitude() + "," + mCoordinate.getLongitude();
	}
}
