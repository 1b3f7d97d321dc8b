/*
 * Saves or deletes map objects in a store; both calls can throw.
 */
package shared.onyx.mapobject.store;

import shared.onyx.mapobject.MapObject;
import shared.onyx.mapobject.Poi;

public interface IMapObjectWriter {
	void saveOrUpdateMapObject(Poi mapObject) throws Exception;

	void deleteMapObject(MapObject mapObject) throws Exception;
}
