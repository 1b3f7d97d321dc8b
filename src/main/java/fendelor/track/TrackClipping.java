package fendelor.track;

import shared.onyx.location.Coordinate;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.util.VectorNS;

/**
 * Keeps the waypoints of a track that lie in a box (e.g. the shown map part), remembering the box
 * so an unchanged request is answered from the last result.
 */
public class TrackClipping
{
	private Track mTrack;
	private int mCount = -1;
	private double mN, mW, mS, mE;
	private final VectorNS<TrackPoint> mResult = new VectorNS<TrackPoint>();

	/** @return the waypoints of track inside the box given by its north-west and south-east corners */
	public VectorNS<TrackPoint> clipWayPoints(Track track, Coordinate topLeft, Coordinate bottomRight)
	{
		double n = topLeft.getLatitude(), w = topLeft.getLongitude();
		double s = bottomRight.getLatitude(), e = bottomRight.getLongitude();
		if (track != mTrack || track.getWayPointCount() != mCount || n != mN || w != mW || s != mS || e != mE)
		{
			mTrack = track;
			mCount = track.getWayPointCount();
			mN = n;
			mW = w;
			mS = s;
			mE = e;
			mResult.removeAllElements();
			for (TrackPoint tp : track.getWayPoints())
			{
				if (tp.getLatitude() <= n && tp.getLatitude() >= s && tp.getLongitude() >= w && tp.getLongitude() <= e)
					mResult.add(tp);
			}
		}
		return mResult;
	}
}
