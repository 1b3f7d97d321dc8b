package shared.onyx.mapobject.store;

import java.util.Collections;
import java.util.Comparator;

import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.MapObject;
import shared.onyx.mapobject.Poi;
import shared.onyx.util.VectorNS;

/**
 * Orders search hits: names equal to the search term first, then names starting with it, then
 * the rest; within each group the nearest to the centre first (without centre: by name).
 */
public class PoiSorter {

	public VectorNS<MapObject> sort(VectorNS<MapObject> mapObjects, final Coordinate center, String searchTerm) {
		final String term = searchTerm == null ? "" : searchTerm.trim().toLowerCase();
		VectorNS<MapObject> ret = new VectorNS<MapObject>();
		ret.addAll(mapObjects);
		Collections.sort(ret, new Comparator<MapObject>() {
			@Override
			public int compare(MapObject a, MapObject b) {
				int r = rank(a) - rank(b);
				if (r == 0 && center != null)
					r = Double.compare(distance(a), distance(b));
				if (r == 0)
					r = a.getResolvedName().compareToIgnoreCase(b.getResolvedName());
				return r;
			}

			private int rank(MapObject o) {
				String name = o.getResolvedName().toLowerCase();
				return name.equals(term) ? 0 : name.startsWith(term) ? 1 : 2;
			}

			private double distance(MapObject o) {
				return o instanceof Poi && ((Poi) o).getPosition() != null ? center.distance(((Poi) o).getPosition().getCoordinate()) : Double.MAX_VALUE;
			}
		});
		return ret;
	}
}
