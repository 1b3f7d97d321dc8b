/*
 * Converts WGS84 latitude/longitude to UTM easting, northing, zone and band with the series
 * formulas of the transverse Mercator projection, and converts back. LLtoUTM(int, ...) picks the
 * zone, including the Norway and Svalbard exceptions, and then calls the zone-fixed LLtoUTM, which
 * uses meridianArc and getLetter. UTMtoLL inverts the series for a given zone and hemisphere.
 * Southern points carry a false northing of 10,000,000 m in both directions.
 */
package fendelor.location;

import shared.onyx.location.Coordinate;

/**
 * Conversion between latitude/longitude (WGS84) and UTM.
 */
public class UTMUtils
{
	/** WGS84: semi-major axis and squared eccentricity. */
	static final double A = 6378137.0;
	static final double ECC_SQ = 0.00669438;
	static final double K0 = 0.9996;

	/**
	 * @param ellipsoid 0 = WGS84 (the only one supported)
	 */
	public static UTMPoint LLtoUTM(int ellipsoid, double lat, double lon)
	{
		// Zones are 6 degrees wide from 180W; for example lon 9.5 gives (189.5 / 6) = 31, plus 1 =
		// zone 32.
		int zone = (int) ((lon + 180) / 6) + 1;
		// lon 180 would give zone 61, so it is folded into zone 60.
		if (lon >= 180)
			zone = 60;
		// Norway and Svalbard exceptions
		if (lat >= 56.0 && lat < 64.0 && lon >= 3.0 && lon < 12.0)
			zone = 32;
		// In the 72N to 84N band, zones 32, 34 and 36 are not used, and their longitudes go to the
		// odd neighbours listed below.
		if (lat >= 72.0 && lat < 84.0)
		{
			if (lon >= 0.0 && lon < 9.0)
				zone = 31;
			else if (lon >= 9.0 && lon < 21.0)
				zone = 33;
			else if (lon >= 21.0 && lon < 33.0)
				zone = 35;
			else if (lon >= 33.0 && lon < 42.0)
				zone = 37;
		}
		return LLtoUTM(lat, lon, zone);
	}

	/**
	 * Projects into the given zone (also outside of it, as reference sections need).
	 */
	public static UTMPoint LLtoUTM(double lat, double lon, int zone)
	{
		// Central meridian of the zone; for zone 32 this is 31 * 6 - 180 + 3 = 9 degrees.
		double lonOrigin = (zone - 1) * 6 - 180 + 3;
		double latRad = Math.toRadians(lat);
		double lonRad = Math.toRadians(lon);
		double lonOriginRad = Math.toRadians(lonOrigin);
		double eccPrimeSq = ECC_SQ / (1 - ECC_SQ);

		double sin = Math.sin(latRad);
		double cos = Math.cos(latRad);
		double tan = Math.tan(latRad);
		double n = A / Math.sqrt(1 - ECC_SQ * sin * sin);
		double t = tan * tan;
		double c = eccPrimeSq * cos * cos;
		// a is the longitude offset from the central meridian scaled by cos(lat); the series below
		// are powers of it.
		double a = cos * (lonRad - lonOriginRad);
		double m = meridianArc(latRad);

		// The false easting of 500,000 m keeps eastings positive west of the central meridian.
		double easting = K0 * n * (a + (1 - t + c) * a * a * a / 6
				+ (5 - 18 * t + t * t + 72 * c - 58 * eccPrimeSq) * a * a * a * a * a / 120) + 500000.0;
		double northing = K0 * (m + n * tan * (a * a / 2 + (5 - t + 9 * c + 4 * c * c) * a * a * a * a / 24
				+ (61 - 58 * t + t * t + 600 * c - 330 * eccPrimeSq) * a * a * a * a * a * a / 720));
		// Southern latitudes get a 10,000,000 m false northing so that northings stay positive.
		if (lat < 0)
			northing += 10000000.0;
		return new UTMPoint(northing, easting, zone, getLetter(lat));
	}

	static double meridianArc(double latRad)
	{
		// Distance along the meridian from the equator to latRad, as a series in powers of the
		// eccentricity.
		double e2 = ECC_SQ, e4 = e2 * e2, e6 = e4 * e2;
		return A * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * latRad
				- (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * latRad)
				+ (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * latRad)
				- (35 * e6 / 3072) * Math.sin(6 * latRad));
	}

	/**
	 * Latitude band letter C..X (without I and O); 'Z' outside 84N..80S.
	 */
	public static char getLetter(double lat)
	{
		// Beyond 84N or 80S the result is 'Z', which UTMtoLL(int, ...) then treats as northern.
		if (lat > 84 || lat < -80)
			return 'Z';
		// Bands are 8 degrees each from 80S; the doubled X makes 80N to 84N fall on 'X' as well,
		// e.g. lat 84 gives index (164 / 8) = 20.
		String bands = "CDEFGHJKLMNPQRSTUVWXX";
		return bands.charAt((int) ((lat + 80) / 8));
	}

	public static Coordinate UTMtoLL(int ellipsoid, UTMPoint p)
	{
		// Letters from N upward are north of the equator, so bands C to M take off the false
		// northing.
		double[] ll = UTMtoLL(p.northing, p.easting, p.zone_number, p.zone_letter >= 'N');
		return new Coordinate(ll[0], ll[1], 0);
	}

	/**
	 * @return {lat, lon} in degrees
	 */
	static double[] UTMtoLL(double northing, double easting, int zone, boolean north)
	{
		double eccPrimeSq = ECC_SQ / (1 - ECC_SQ);
		// e1, mu and phi1 give the footpoint latitude, the latitude whose meridian arc equals the
		// northing without its scale factor.
		double e1 = (1 - Math.sqrt(1 - ECC_SQ)) / (1 + Math.sqrt(1 - ECC_SQ));
		double x = easting - 500000.0;
		// The southern false northing is removed before inverting.
		double y = north ? northing : northing - 10000000.0;
		double lonOrigin = (zone - 1) * 6 - 180 + 3;

		double m = y / K0;
		double mu = m / (A * (1 - ECC_SQ / 4 - 3 * ECC_SQ * ECC_SQ / 64 - 5 * ECC_SQ * ECC_SQ * ECC_SQ / 256));
		double phi1 = mu + (3 * e1 / 2 - 27 * e1 * e1 * e1 / 32) * Math.sin(2 * mu)
				+ (21 * e1 * e1 / 16 - 55 * e1 * e1 * e1 * e1 / 32) * Math.sin(4 * mu)
				+ (151 * e1 * e1 * e1 / 96) * Math.sin(6 * mu);

		double sin = Math.sin(phi1);
		double cos = Math.cos(phi1);
		double tan = Math.tan(phi1);
		double n1 = A / Math.sqrt(1 - ECC_SQ * sin * sin);
		double t1 = tan * tan;
		double c1 = eccPrimeSq * cos * cos;
		double r1 = A * (1 - ECC_SQ) / Math.pow(1 - ECC_SQ * sin * sin, 1.5);
		// d is the easting offset from the central meridian in scaled units; the latitude and
		// longitude series are powers of it.
		double d = x / (n1 * K0);

		double lat = phi1 - (n1 * tan / r1) * (d * d / 2 - (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * eccPrimeSq) * d * d * d * d / 24
				+ (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * eccPrimeSq - 3 * c1 * c1) * d * d * d * d * d * d / 720);
		double lon = (d - (1 + 2 * t1 + c1) * d * d * d / 6
				+ (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * eccPrimeSq + 24 * t1 * t1) * d * d * d * d * d / 120) / cos;
		return new double[] { Math.toDegrees(lat), lonOrigin + Math.toDegrees(lon) };
	}
}
