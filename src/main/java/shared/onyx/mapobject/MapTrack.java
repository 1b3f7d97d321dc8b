package shared.onyx.mapobject;

import java.util.UUID;

/**
 * A path object of the map object store (table tPathIndex); it holds no data of its own yet.
 */
public class MapTrack extends MapObject {
	public MapTrack() {
		super(UUID.randomUUID(), MetaType.TRACK);
	}
}
