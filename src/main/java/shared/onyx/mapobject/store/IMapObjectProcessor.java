package shared.onyx.mapobject.store;

import shared.onyx.mapobject.MapObject;

/**
 * Changes a map object on its way through a bulk operation (e.g. a scheme update).
 */
public interface IMapObjectProcessor {
	MapObject processMapObject(MapObject mapObject);
}
