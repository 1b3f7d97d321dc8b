package shared.onyx.nav;

import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.Poi;

/**
 * A turn instruction attached to a poi.
 */
public interface INavCommand {
	Poi getPoi();

	String getText();

	NavCommandType getNavCommandType();

	String getInfoImagePath();

	/**
	 * Feeds the position to the command's approach detection; null when the command does not
	 * apply at this position.
	 */
	NavProximityInfo getProximity(Coordinate pos);
}
