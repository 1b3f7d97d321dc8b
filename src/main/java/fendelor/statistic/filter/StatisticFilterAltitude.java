package fendelor.statistic.filter;

import shared.onyx.location.Coordinate;

import fendelor.statistic.IStatisticFilter;

/**
 * Rejects altitude outliers: a fix whose altitude lies more than MAX_JUMP metres from the last
 * accepted one. After MAX_REJECTS rejects in a row the new level is taken as real.
 */
public class StatisticFilterAltitude implements IStatisticFilter
{
	static final int MAX_JUMP = 50;
	static final int MAX_REJECTS = 3;
	private boolean mHasLast;
	private float mLast;
	private int mRejects;

	public boolean checkIntValue(int alt)
	{
		return checkFloatValue(alt);
	}

	public boolean checkFloatValue(float alt)
	{
		if (mHasLast && Math.abs(alt - mLast) > MAX_JUMP && mRejects < MAX_REJECTS)
		{
			mRejects++;
			return true;
		}
		mHasLast = true;
		mLast = alt;
		mRejects = 0;
		return false;
	}

	/** @return true if the coordinate's altitude is rejected; a missing altitude is rejected */
	public boolean checkLocation(Coordinate coord)
	{
		if (coord == null || coord.getAltitude() == Coordinate.NOT_SET_F)
			return true;
		return checkFloatValue(coord.getAltitude());
	}
}
