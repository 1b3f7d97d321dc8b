package shared.onyx.mapobject.store;

import java.util.HashSet;
import java.util.UUID;

import shared.onyx.mapobject.MapObject;

/**
 * A store of map objects. Partially read objects complete themselves through it.
 */
public interface IMapObjectStore {
	MapObject getMapObject(UUID uuid);

	void loadCompletely(MapObject mapObject);

	HashSet<UUID> getDirectChildIds(UUID uuid);

	IMapObjectReader getMapObjectReader();

	IMapObjectWriter getMapObjectWriter();
}
