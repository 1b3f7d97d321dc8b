/*
 * Computes a trigger distance as the larger of a fixed distance in meters and the distance covered
 * in a fixed number of seconds at the current speed.
 */
package shared.onyx.nav.impl;

public class AlgorithmicDistance
{
	private int meters;
	private int seconds;

	private static final int MinSpeedMetersPerSeconds = 1;
	private static final int MaxSpeedMetersPerSeconds = 30;

	public AlgorithmicDistance(int distanceMeters, int distanceSeconds)
	{
		meters = distanceMeters;
		seconds = distanceSeconds;
	}

	/**
	 * Speed counts only when strictly between 1 and 30 m/s; with 100 m and 10 s, 15 m/s gives
	 * max(100, 150) = 150, while 40 m/s gives 100.
	 */
	public int getDistanceInMeters(double velocityMetersPerSeconds)
	{
		int distanceFromDuration = 0;
		if ((MinSpeedMetersPerSeconds < velocityMetersPerSeconds) && (velocityMetersPerSeconds < MaxSpeedMetersPerSeconds))
		{
			distanceFromDuration = (int) (seconds * velocityMetersPerSeconds);
		}
		return Math.max(meters, distanceFromDuration);
	}
}
