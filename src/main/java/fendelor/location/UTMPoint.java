package fendelor.location;

/**
 * A position in UTM: metres east and north inside a zone and latitude band.
 */
public class UTMPoint
{
	public double northing;
	public double easting;
	public int zone_number;
	public char zone_letter;

	public UTMPoint(double northing, double easting, int zone_number, char zone_letter)
	{
		this.northing = northing;
		this.easting = easting;
		this.zone_number = zone_number;
		this.zone_letter = zone_letter;
	}

	/**
	 * Planar distance in metres; both points are expected in the same zone.
	 */
	public double distance(UTMPoint other)
	{
		double de = other.easting - easting;
		double dn = other.northing - northing;
		return Math.sqrt(de * de + dn * dn);
	}

	public String toString()
	{
		return "" + zone_number + zone_letter + " " + (long) easting + " " + (long) northing;
	}
}
