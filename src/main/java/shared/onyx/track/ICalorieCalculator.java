package shared.onyx.track;

/**
 * Sums the energy used along a track, point by point.
 */
public interface ICalorieCalculator
{
	/**
	 * Adds the way from the previous point to tp.
	 * @param timeStampMs time of tp in ms
	 */
	void updateCalories(long timeStampMs, TrackPoint tp);

	/** @return the calories summed so far, in kcal */
	int getCurrentCalories();
}
