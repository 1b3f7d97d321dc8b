package shared.onyx.services;

import shared.onyx.location.Coordinate;

/** A place found by a geocoding service. */
public interface INamedLocation {
	String getName();

	Coordinate getLocation();

	String getCategory();

	String getDescription();

	String getInfoUrl();
}
