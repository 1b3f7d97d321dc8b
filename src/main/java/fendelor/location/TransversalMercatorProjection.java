package fendelor.location;

/**
 * UTM and UTMREF (MGRS) text forms of a WGS84 coordinate.
 */
public class TransversalMercatorProjection
{
	private static final String COL_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final String ROW_LETTERS = "ABCDEFGHJKLMNPQRSTUV";

	/**
	 * @return {easting, northing, zone}
	 */
	public static double[] ll2utm(double lat, double lon)
	{
		UTMPoint p = UTMUtils.LLtoUTM(0, lat, lon);
		return new double[] { p.easting, p.northing, p.zone_number };
	}

	/**
	 * Zone and band, easting, northing, e.g. {"32T", "E 685231", "N 5262432"}.
	 */
	public static String[] ll2utmStringSegments(double lat, double lon)
	{
		UTMPoint p = UTMUtils.LLtoUTM(0, lat, lon);
		return new String[] { "" + p.zone_number + p.zone_letter, "E " + (long) p.easting, "N " + (long) p.northing };
	}

	public static String ll2utmString(double lat, double lon, char separator)
	{
		return join(ll2utmStringSegments(lat, lon), separator);
	}

	/**
	 * Grid zone, 100 km square, 5-digit easting and northing, e.g. {"32T", "PT", "85231 62432"}.
	 */
	public static String[] ll2utmrefStringSegments(double lat, double lon)
	{
		UTMPoint p = UTMUtils.LLtoUTM(0, lat, lon);
		int e100k = (int) (p.easting / 100000);
		int n100k = (int) (p.northing / 100000);
		// column letters repeat every 3 zones, row letters every 2 million metres with an offset for even zones
		int set = (p.zone_number - 1) % 3;
		char col = COL_LETTERS.charAt((set * 8 + e100k - 1) % 24);
		int rowOffset = (p.zone_number % 2 == 0) ? 5 : 0;
		char row = ROW_LETTERS.charAt((n100k + rowOffset) % 20);
		return new String[] { "" + p.zone_number + p.zone_letter, "" + col + row,
				pad5((long) p.easting % 100000) + " " + pad5((long) p.northing % 100000) };
	}

	/**
	 * @param withZone false leaves out the grid zone designator
	 */
	public static String ll2utmrefString(double lat, double lon, boolean withZone, char separator)
	{
		String[] s = ll2utmrefStringSegments(lat, lon);
		return withZone ? join(s, separator) : s[1] + separator + s[2];
	}

	private static String pad5(long v)
	{
		String s = "0000" + v;
		return s.substring(s.length() - 5);
	}

	static String join(String[] parts, char separator)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < parts.length; i++)
		{
			if (i > 0)
				sb.append(separator);
			sb.append(parts[i]);
		}
		return sb.toString();
	}
}
