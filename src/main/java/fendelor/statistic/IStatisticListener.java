package fendelor.statistic;

/**
 * Told when statistic values change.
 */
public interface IStatisticListener
{
	/**
	 * @param reason 0 = a value changed (or the timer ticked), 1 = the track was (re)initialised
	 */
	void notifyStatisticValueChange(int reason);
}
