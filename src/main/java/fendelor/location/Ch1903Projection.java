package fendelor.location;

/**
 * Swiss grid CH1903 (LV03) from WGS84 with the approximate formulas of the Swiss federal survey
 * (about 1 m accuracy).
 */
public class Ch1903Projection
{
	/**
	 * @return {y (east), x (north)} in metres, e.g. Bern about {600000, 200000}
	 */
	public static double[] ll2ch1903(double lat, double lon)
	{
		// auxiliary values: differences to Bern in 10000"
		double phi = (lat * 3600 - 169028.66) / 10000;
		double lambda = (lon * 3600 - 26782.5) / 10000;

		double y = 600072.37 + 211455.93 * lambda - 10938.51 * lambda * phi - 0.36 * lambda * phi * phi
				- 44.54 * lambda * lambda * lambda;
		double x = 200147.07 + 308807.95 * phi + 3745.25 * lambda * lambda + 76.63 * phi * phi
				- 194.56 * lambda * lambda * phi + 119.79 * phi * phi * phi;
		return new double[] { y, x };
	}

	public static String[] ll2ch1903StringSegments(double lat, double lon)
	{
		double[] yx = ll2ch1903(lat, lon);
		return new String[] { "Y " + (long) yx[0], "X " + (long) yx[1] };
	}

	public static String ll2ch1903String(double lat, double lon, char separator)
	{
		return TransversalMercatorProjection.join(ll2ch1903StringSegments(lat, lon), separator);
	}
}
