package shared.onyx.mapobject.clustering;

import java.util.Collection;

import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.Poi;

/**
 * Distance search among pois in degrees (the unit of the cluster distances).
 */
public class PoiGrid {

	/**
	 * Distance in degrees; longitude differences are taken as they are, like the cluster cells.
	 */
	public static double distanceDegrees(Poi a, Poi b) {
		Coordinate ca = a.getPosition().getCoordinate(), cb = b.getPosition().getCoordinate();
		double dLat = ca.getLatitude() - cb.getLatitude();
		double dLon = ca.getLongitude() - cb.getLongitude();
		return Math.sqrt(dLat * dLat + dLon * dLon);
	}

	/**
	 * The poi of the list nearest to poi, of poi's category and not farther than maxDistance
	 * degrees, null if none (a cluster takes its category from its first child, so it holds one
	 * category only). With excludeSameUuid, pois with poi's id (poi itself) are skipped.
	 */
	public static Poi getNearestPoi(Poi poi, Collection<Poi> pois, double maxDistance, boolean excludeSameUuid) {
		Poi nearest = null;
		double best = maxDistance;
		for (Poi cur : pois) {
			if (cur.getPosition() == null || cur.getCategory() != poi.getCategory() || (excludeSameUuid && cur.getUuid().equals(poi.getUuid())))
				continue;
			double d = distanceDegrees(poi, cur);
			if (d <= best) {
				best = d;
				nearest = cur;
			}
		}
		return nearest;
	}
}
