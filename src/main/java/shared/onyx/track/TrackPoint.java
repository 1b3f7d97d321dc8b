package shared.onyx.track;

import shared.onyx.location.Coordinate;

/**
 * A point of a track or a waypoint. mTimeStamp is kept in seconds (TrackStatistic adds its
 * differences as seconds); getTimeStamp() gives milliseconds.
 */
public class TrackPoint extends Coordinate
{
	/** seconds since 1970, 0 = no time */
	public long mTimeStamp;
	/** metres along the track up to this point */
	public int mTrackAltLength;
	/** beats per minute, 0 = none */
	public int mHeartRate;
	/** name or text of a waypoint, null for plain track points */
	public String mMetaInfo;
	/** true for the first point of every segment after the first one */
	public boolean mNewSegment;

	public TrackPoint()
	{
		super(true);
	}

	/**
	 * Copies the position of c; a TrackPoint also gives its time, length, heart rate and segment
	 * flag (not its text). A non-null metaInfo or heartRate is taken instead.
	 */
	public TrackPoint(Coordinate c, String metaInfo, Integer heartRate)
	{
		super(c.getLatitude(), c.getLongitude(), c.getAltitude());
		if (c instanceof TrackPoint)
		{
			TrackPoint tp = (TrackPoint)c;
			mTimeStamp = tp.mTimeStamp;
			mTrackAltLength = tp.mTrackAltLength;
			mHeartRate = tp.mHeartRate;
			mNewSegment = tp.mNewSegment;
		}
		if (metaInfo != null)
			mMetaInfo = metaInfo;
		if (heartRate != null)
			mHeartRate = heartRate.intValue();
	}

	/** @return the time in ms */
	public long getTimeStamp()
	{
		return mTimeStamp * 1000;
	}

	public int getHeartRate()
	{
		return mHeartRate;
	}

	/** @return the waypoint text, never null */
	public String getMetaInfoText()
	{
		return mMetaInfo != null ? mMetaInfo : "";
	}

	public boolean isNewSegmentSeparator()
	{
		return mNewSegment;
	}
}
