/*
 * Looks up named locations from a place name or from a coordinate.
 */
package shared.onyx.services;

import shared.onyx.location.Coordinate;

public interface IGeocodingService {
	INamedLocation[] searchByName(String name) throws Exception;

	INamedLocation[] searchByLocation(Coordinate location) throws Exception;
}
