/*
 * Parses one simulator line into a point. Missing optional fields default to altitude 0, speed 0,
 * course 0, accuracy 1 and 5 satellites.
 */
package javax.microedition.location;

import shared.onyx.location.Coordinate;

/**
 * One point of the location simulator. Text form: "lat,lon[,alt[,speed m/s[,course[,accuracy[,satellites]]]]]"
 * (separated by ',', ';' or blanks).
 */
public class GPSPoint
{
	public Coordinate mCoord;
	public int mSatellites;
	public float mCourse;
	public float mSpeed;
	public float mAccuracy;

	public GPSPoint()
	{
	}

	public GPSPoint(String line)
	{
		// Trimming first stops leading blanks from giving an empty first field. For example,
		// "47.1; 11.2 500" splits into three values, with altitude 500.
		String[] v = line.trim().split("[,;\\s]+");
		float alt = v.length > 2 ? Float.parseFloat(v[2]) : 0;
		mCoord = new Coordinate(Double.parseDouble(v[0]), Double.parseDouble(v[1]), alt);
		mSpeed = v.length > 3 ? Float.parseFloat(v[3]) : 0;
		mCourse = v.length > 4 ? Float.parseFloat(v[4]) : 0;
		mAccuracy = v.length > 5 ? Float.parseFloat(v[5]) : 1;
		mSatellites = v.length > 6 ? Integer.parseInt(v[6]) : 5;
	}
}
