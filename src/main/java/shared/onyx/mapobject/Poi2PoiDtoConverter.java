/*
 * Builds a read-only Poi or PoiCluster from a server PoiDto, choosing the class by the DTO's type
 * number.
 */
package shared.onyx.mapobject;

import java.util.HashSet;
import java.util.UUID;

import shared.onyx.web.dto.PoiDto;

/**
 * Turns server pois into read-only map objects.
 */
public class Poi2PoiDtoConverter {

	public static Poi convert(PoiDto dto) {
		UUID id;
		try {
			id = dto.getId() != null ? UUID.fromString(dto.getId()) : UUID.randomUUID();
		} catch (IllegalArgumentException e) {
			// An id that is not UUID text still maps to a stable name-based UUID made from its
			// bytes.
			id = UUID.nameUUIDFromBytes(dto.getId().getBytes());
		}
		GeoPoint pos = new GeoPoint(dto.getLatitude(), dto.getLongitue(), dto.getAltitude());
		Poi poi;
		// The cluster type gets an empty child id set; any other type becomes a plain server poi.
		if (dto.getType() == MapObject.MetaType.POICLUSTER.value)
			poi = new PoiCluster(id, null, null, MapObject.MetaType.POICLUSTER, dto.getCategory(), dto.getName(), dto.getProperties(), dto.getChildCount(),
					new HashSet<UUID>(), pos);
		else
			poi = new Poi(id, null, null, MapObject.MetaType.POI, dto.getCategory(), dto.getName(), dto.getProperties(), pos, MapObject.DataSource.SERVER,
					dto.getId());
		poi.setReadOnly(true);
		return poi;
	}
}
