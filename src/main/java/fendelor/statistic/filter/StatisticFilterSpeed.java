package fendelor.statistic.filter;

import shared.onyx.location.Coordinate;

import fendelor.statistic.IStatisticFilter;

/**
 * Rejects speeds no traveller reaches (GPS jumps): below 0 or above MAX_SPEED km/h.
 */
public class StatisticFilterSpeed implements IStatisticFilter
{
	static final float MAX_SPEED = 400;

	public boolean checkIntValue(int value)
	{
		return checkFloatValue(value);
	}

	public boolean checkFloatValue(float kmh)
	{
		return kmh < 0 || kmh > MAX_SPEED || Float.isNaN(kmh);
	}

	public boolean checkLocation(Coordinate coord)
	{
		return coord == null || !coord.isValid();
	}
}
