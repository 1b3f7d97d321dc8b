package javax.microedition.location;

import android.os.Bundle;

import onyx.platform.Platform;

import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.LocationDescription;
import shared.onyx.track.IGpsInformation;

/** A fix of the platform's location service in the app's terms. Unknown values are -1. */
public class Location implements IGpsInformation
{
	public static final int MTE_SATELLITE = 1;

	private final android.location.Location mLoc;
	private final boolean mValid;
	private final String mExtraInfo;
	private Integer mBaroAltitude;
	private int mLocationMethod = MTE_SATELLITE;
	/** the fix's point, made once, so that the app's altitude adjustments stay with the fix */
	private Coordinate mCoordinate;
	/** what the app tells of the fix (e.g. the barometer's calibration), shown in the position info */
	private final LocationDescription mDescription = new LocationDescription(null);

	public Location(android.location.Location loc, boolean valid)
	{
		this(loc, valid, null);
	}

	/** @param extraInfo e.g. the NMEA sentence the fix came from, or null */
	public Location(android.location.Location loc, boolean valid, String extraInfo)
	{
		mLoc = loc;
		mValid = valid && loc != null;
		mExtraInfo = extraInfo;
	}

	public boolean isValid()
	{
		return mValid;
	}

	public long getTime()
	{
		return mLoc != null ? mLoc.getTime() : 0;
	}

	public long getTimeStamp()
	{
		return getTime();
	}

	public String getExtraInfo()
	{
		return mExtraInfo;
	}

	public void setBaroAltitude(int altitude)
	{
		mBaroAltitude = Integer.valueOf(altitude);
	}

	public Integer getBaroAltitude()
	{
		return mBaroAltitude;
	}

	public void setLocationMethod(int method)
	{
		mLocationMethod = method;
	}

	public int getLocationMethod()
	{
		return mLocationMethod;
	}

	public Coordinate getLocation()
	{
		if (mCoordinate == null && mLoc != null)
			mCoordinate = new Coordinate(mLoc.getLatitude(), mLoc.getLongitude(), mLoc.hasAltitude() ? (float) mLoc.getAltitude() : 0f);
		return mCoordinate;
	}

	public boolean hasLocation()
	{
		return mValid;
	}

	public boolean isComplete()
	{
		return mValid && mLoc.hasAltitude();
	}

	public LocationDescription getDescription()
	{
		return mDescription;
	}

	public float getPrecision()
	{
		return mLoc != null && mLoc.hasAccuracy() ? mLoc.getAccuracy() : -1;
	}

	public float getPrecisionVertical()
	{
		return mLoc != null && mLoc.hasVerticalAccuracy() ? mLoc.getVerticalAccuracyMeters() : -1;
	}

	public float getCourse()
	{
		return mLoc != null && mLoc.hasBearing() ? mLoc.getBearing() : -1;
	}

	public float getSpeed()
	{
		return mLoc != null && mLoc.hasSpeed() ? mLoc.getSpeed() : -1;
	}

	public int getSatelliteCount()
	{
		Bundle extras = mLoc != null ? mLoc.getExtras() : null;
		return extras != null ? extras.getInt("satellites", -1) : -1;
	}

	/** 0 no fix, else 1 to 4 by the precision thresholds of Platform (4 up to 50 m, 3 up to 150, 2 up to 300); unknown or worse is 1. */
	public int getQualityLevel()
	{
		if (!mValid)
			return 0;
		float p = getPrecision();
		return p < 0 || p > Platform.GPS_ACCURACY_THRESHOLD_QUALITY_LEVEL_2 ? 1 : p > Platform.GPS_ACCURACY_THRESHOLD_QUALITY_LEVEL_3 ? 2
				: p > Platform.GPS_ACCURACY_THRESHOLD_QUALITY_LEVEL_4 ? 3 : 4;
	}

	public int getQuality()
	{
		return mValid ? (mLocationMethod == ILocation.LOCATION_METHOD_NETWORK ? 2 : 1) : 0;
	}

	public boolean isNewGpRmc()
	{
		return true;
	}

	public boolean isNewGpGga()
	{
		return true;
	}

	public IGpsInformation cloneGpsInformation()
	{
		Location l = new Location(mLoc == null ? null : new android.location.Location(mLoc), mValid, mExtraInfo);
		l.mBaroAltitude = mBaroAltitude;
		l.mLocationMethod = mLocationMethod;
		if (mCoordinate != null)
			l.getLocation().setAltitude(mCoordinate.getAltitude());
		return l;
	}
}
