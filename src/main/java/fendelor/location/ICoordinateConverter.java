package fendelor.location;

/**
 * Converts a coordinate of a foreign datum or grid into WGS84 (used by the overlay importers).
 */
public interface ICoordinateConverter
{
	/**
	 * @return {lon, lat} in that order
	 */
	double[] convertCoordinate(double lon, double lat);
}
