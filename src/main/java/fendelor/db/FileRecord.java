package fendelor.db;

import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.Poi;

/**
 * One hit of a place search.
 */
public interface FileRecord {
	/** the name shown */
	String getKey();

	Coordinate getCoordinate();

	int getCategory();

	/** the icon (svg/png file name) */
	String getImageName();

	/** the POI behind the hit, or null */
	Poi getPoi();
}
