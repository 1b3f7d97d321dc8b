package shared.onyx.mapobject.store;

import java.util.UUID;

import shared.onyx.location.BoundingBox;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.MapObject;
import shared.onyx.util.VectorNS;

public interface IMapObjectReader {
	MapObject getMapObject(UUID uuid);

	/**
	 * Objects visible on the level (-1: the level that suits the box) in the box, of the
	 * categories (null: all).
	 */
	VectorNS<MapObject> getMapObjects(int clusterLevel, BoundingBox boundingBox, VectorNS<Integer> categories);

	/**
	 * Objects whose name matches the words of the pattern, best first; limit 0 = no limit.
	 */
	VectorNS<MapObject> getMapObjects(String searchPattern, Coordinate searchCenter, int limit);
}
