package shared.onyx.track;

import shared.onyx.mapobject.GeoPoint;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.importer.OsmCategories;

/**
 * A waypoint of a track shown as POI. It is changed or deleted through its track; it is
 * read-only unless the track is edited or recorded.
 */
public class TrackPoi extends Poi
{
	private Track mTrack;
	private TrackPoint mWayPoint;

	public TrackPoi(Track track, TrackPoint wayPoint)
	{
		super(wayPoint.getMetaInfoText(), waypointCategory(), new GeoPoint(wayPoint));
		mTrack = track;
		mWayPoint = wayPoint;
		setReadOnly(!(track.mEditable || track.isRecordingTrack()));
	}

	static int waypointCategory()
	{
		return OsmCategories.getInstance().GENERAL_WAYPOINT.getCategory();
	}

	public Track getTrack()
	{
		return mTrack;
	}

	public TrackPoint getWayPoint()
	{
		return mWayPoint;
	}

	/** Removes the waypoint from its track and writes the track file. */
	public void delete() throws Exception
	{
		mTrack.removeWayPoint(mWayPoint);
	}
}
