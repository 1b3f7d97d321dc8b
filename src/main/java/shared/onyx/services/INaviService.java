package shared.onyx.services;

import shared.onyx.location.Coordinate;

/** Hands a route from start to end to a navigation app. */
public interface INaviService {
	void startNavigation(Coordinate start, Coordinate end) throws Exception;
}
