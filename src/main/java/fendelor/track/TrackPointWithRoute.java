/*
 * Tags copied track points with their source route so that a route added to a track can later be
 * taken out as a unit. addRouteToTrack wraps each route point and stores it in the target.
 * deleteRouteFromTrack finds these copies by route identity.
 */
package fendelor.track;

import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.util.VectorNS;

public class TrackPointWithRoute extends TrackPoint {
	public Track mRoute;

	public TrackPointWithRoute(Track track, TrackPoint tp) {
		super(tp, null, null);
		mMetaInfo = tp.mMetaInfo;
		mRoute = track;
	}
	
	public static void addRouteToTrack(Track targetTrack, Track routeTrack, boolean appendAtEnd, boolean addWaypoints) {
		int limit = routeTrack.getTrackPointCount();
		long dummyTimeStamp;
		if (targetTrack.getTrackPointCount() > 0) {
			// The copies take the timestamp of the target's last point when appending, its first
			// point when prepending, or the current time in seconds when the target is empty.
			dummyTimeStamp = targetTrack.getTrackPoint(appendAtEnd ? targetTrack.getTrackPointCount() - 1 : 0).mTimeStamp;
		}
		else {
			dummyTimeStamp = System.currentTimeMillis() / 1000;
		}
		
		for (int i = 0; i < limit; i++) {
			TrackPointWithRoute tp = new TrackPointWithRoute(routeTrack, routeTrack.getTrackPoint(i));
			tp.mTimeStamp = dummyTimeStamp;
			
			// Inserting at i keeps the route's own order ahead of the existing points.
			if (appendAtEnd) targetTrack.addTrackPointNativ(tp);
			else targetTrack.insertTrackPointNativ(tp, i);
		}
		
		// Waypoints are always appended, whatever appendAtEnd says.
		if (addWaypoints) {
			int wayPoints = routeTrack.getWayPointCount();
			for (int i = 0; i < wayPoints; i++) {
				TrackPointWithRoute tp = new TrackPointWithRoute(routeTrack, routeTrack.getWayPoint(i));
				targetTrack.mTrackData.mWaypoints.add(tp);
			}
		}		
	}
	
	/**
	 * Scans from the end and removes only the last contiguous run whose mRoute is route, returning
	 * its length. For [A, R, R, B, R], only index 4 goes, because B ends the run.
	 */
	private static int removeAllRoutePoints(VectorNS<TrackPoint> points, Track route) {
		int limit = points.size();
		if (limit == 0) return 0;
		
		int rangeStart = 0, rangeEnd = -1;
		for (int i = limit - 1; i >= 0; i--) {
			Object obj = points.elementAt(i);
			if (obj instanceof TrackPointWithRoute && ((TrackPointWithRoute)obj).mRoute == route) {
				if (rangeEnd < 0) rangeEnd = i;
			}
			else {
				if (rangeEnd >= 0) {
					rangeStart = i + 1;
					break;
				}
			}
		}
		
		if (rangeEnd >= 0) {
			points.removeElementRangeAt(rangeStart, rangeEnd - rangeStart + 1);
			return rangeEnd - rangeStart + 1;
		}
		return 0;
	}
	
	public static int deleteRouteFromTrack(Track targetTrack, Track route) {
		// An empty point list returns 0 without scanning the waypoints.
		if (targetTrack.mTrackData.mPoints.size() == 0) return 0;
		int ret = removeAllRoutePoints(targetTrack.mTrackData.mPoints, route);
		return ret + removeAllRoutePoints(targetTrack.mTrackData.mWaypoints, route);
	}
	
	@Override
	public int hashCode() {
		return 0;
	}
}
