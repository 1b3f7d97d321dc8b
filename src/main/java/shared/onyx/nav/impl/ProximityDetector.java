/*
 * Tracks successive distances to a destination and reports whether the user is steadily
 * approaching and, if so, whether they are close enough for their speed. Each update compares the
 * new distance with the last stored sample. Only changes larger than the trigger delta count,
 * moving a bounded approach counter up or down and updating the speed estimate. For a POI on a
 * track it first finds the track points next to the destination, and evaluates only while the
 * position is nearer the point before it than the one after it. State persists across calls, and a
 * change of destination coordinate resets the history.
 */
package shared.onyx.nav.impl;

import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.Poi;
import shared.onyx.nav.NavProximityInfo;
import shared.onyx.track.TrackPoi;
import shared.onyx.track.TrackPoint;
import shared.onyx.track.TrackUtil;
import shared.onyx.util.VectorNS;

public class ProximityDetector
{

	public static final int DefaultDeltaDistanceMetersForTrigger = 10;

	public static final int DefaultMinApproachingCount = 3;

	private int mDeltaDistanceMetersForTrigger;

	private int mMinApproachingCount;

	private AlgorithmicDistance mDistanceThreshold;

	private int mApproachingCount;

	/**
	 * -1 means no sample yet; real distances are never negative, so any value of 0 or more is a
	 * stored sample.
	 */
	private double mPreviousDistanceMeters = -1;

	private long mPreviousTimeStamp = -1;

	/**
	 * Meters per second from the last approaching step; it is kept unchanged when the user moves
	 * away.
	 */
	private double mApproachingSpeed;

	private Coordinate mDestCoorPrev;
	private Coordinate mDestCoorPost;
	private Poi mDestPoi;
	private Coordinate mSampleDestCoor;

	public ProximityDetector(int deltaDistanceThresholdMeters, int minApproachingCount, AlgorithmicDistance distanceThreshold)
	{
		mDeltaDistanceMetersForTrigger = deltaDistanceThresholdMeters;
		mMinApproachingCount = minApproachingCount;
		mDistanceThreshold = distanceThreshold;
	}

	public ProximityDetector(AlgorithmicDistance distanceThreshold)
	{
		this(DefaultDeltaDistanceMetersForTrigger, DefaultMinApproachingCount, distanceThreshold);
	}

	public NavProximityInfo updateAndCheckIfApproaching(long timeStamp, Coordinate currentPos, Poi destPos)
	{
		NavProximityInfo info = null;
		if (destPos instanceof TrackPoi)
		{
			TrackPoi tp = (TrackPoi) destPos;
			// Neighbours are looked up only when the destination changes. If the nearest point is
			// the first or last point, they are cleared.
			if (tp != mDestPoi)
			{
				VectorNS<TrackPoint> points = tp.getTrack().getSmartTrackPoints();
				int p = TrackUtil.getNearestPoint(tp.getPosition().getCoordinate(), points);
				mDestCoorPrev = null;
				mDestCoorPost = null;
				// Neighbours exist only for an interior nearest point; at the first or last index
				// both stay null and this method returns null for that destination.
				if (p > 0 && p < points.size()-1)
				{
					mDestCoorPrev = points.elementAt(p-1);
					mDestCoorPost = points.elementAt(p+1);
				}
				mDestPoi = tp;
			}
			if (mDestCoorPrev != null && mDestCoorPost != null)
			{
				// only while the current position is nearer to the track point before the destination than to the one after it
				double distPrev = currentPos.distance(mDestCoorPrev);
				double distPost = currentPos.distance(mDestCoorPost);
				if (distPrev < distPost)
				{
					info = updateAndCheckIfApproaching(timeStamp, currentPos, tp.getPosition().getCoordinate());
				}
			}
		}
		else
		{
			info = updateAndCheckIfApproaching(timeStamp, currentPos, destPos.getPosition().getCoordinate());
		}
		return info;
	}

	NavProximityInfo updateAndCheckIfApproaching(long timeStamp, Coordinate currentPos, Coordinate destPos)
	{
		double distance = destPos.distance(currentPos);
		boolean currentlyApproaching = true;

		// A different destination coordinate discards the stored distance, time and counter, so
		// earlier movement cannot count toward the new target.
		if (mSampleDestCoor != null && !destPos.equals(mSampleDestCoor))
		{
			mPreviousDistanceMeters = -1;
			mPreviousTimeStamp = -1;
			mApproachingCount = 0;
		}
		mSampleDestCoor = destPos;

		if (0 <= mPreviousDistanceMeters)
		{
			double distanceChange = mPreviousDistanceMeters - distance;
			double absDistanceChange = (distanceChange < 0) ? -1.0 * distanceChange : distanceChange;
			// Changes within the delta keep the old sample and timestamp, so slow movement adds up
			// until it passes the delta; e.g. 200 m then 188 m after 2000 ms is a 12 m change, the
			// counter rises, and speed becomes 1000 * 12 / 2000 = 6 m/s.
			if (absDistanceChange > mDeltaDistanceMetersForTrigger)
			{
				if (distanceChange > 0)
				{
					// The counter is capped at the minimum count, so after one qualifying retreat
					// a single approach step restores the approaching state.
					if (mApproachingCount < mMinApproachingCount)
					{
						mApproachingCount++;
					}
					mApproachingSpeed = 1000.0 * absDistanceChange / (timeStamp - mPreviousTimeStamp);
				}
				else
				{
					if (mApproachingCount > 0)
					{
						mApproachingCount--;
					}
					currentlyApproaching = false;
				}
				mPreviousDistanceMeters = distance;
				mPreviousTimeStamp = timeStamp;
			}
		}
		else
		{
			mPreviousDistanceMeters = distance;
			mPreviousTimeStamp = timeStamp;
		}

		// Requires the counter at its minimum, 3 by default, and no qualifying retreat in this
		// call.
		boolean isApproaching = (currentlyApproaching && (mApproachingCount >= mMinApproachingCount));
		boolean isWithinReach = isApproaching;

		// Without a threshold, approaching alone counts as within reach; with 100 m, 10 s at 6 m/s
		// the check distance is max(100, 60) = 100, so within reach means closer than 100 m.
		if (isApproaching && (null != mDistanceThreshold))
		{
			int checkDistance = mDistanceThreshold.getDistanceInMeters(mApproachingSpeed);
			isWithinReach = (distance < checkDistance);
		}

		return new NavProximityInfo(isWithinReach, distance, mApproachingSpeed, isApproaching);
	}

}
