package fendelor.statistic.filter;

import shared.onyx.location.Coordinate;

import fendelor.statistic.IStatisticFilter;

/**
 * Tells standstill: true once a value stayed below the threshold the given number of times in a
 * row (speeds in km/h, or distances in m).
 */
public class StatisticFilterStandstill implements IStatisticFilter
{
	private final float mThreshold;
	private final int mCount;
	private int mBelow;

	public StatisticFilterStandstill(float threshold, int count)
	{
		mThreshold = threshold;
		mCount = count;
	}

	public boolean checkIntValue(int value)
	{
		return checkFloatValue(value);
	}

	public boolean checkFloatValue(float value)
	{
		if (Math.abs(value) < mThreshold)
			mBelow++;
		else
			mBelow = 0;
		return mBelow >= mCount;
	}

	/** A coordinate alone carries no speed: never standstill. */
	public boolean checkLocation(Coordinate coord)
	{
		return false;
	}
}
