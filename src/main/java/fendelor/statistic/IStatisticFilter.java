package fendelor.statistic;

import shared.onyx.location.Coordinate;

/** Schnittstelle für den Filter der StatistikValues
 * 
 *
 */
public interface IStatisticFilter
{
	/**
	 * One check per kind of value: int, float and coordinate.
	 */
	public boolean checkIntValue(int i_val);
	public boolean checkFloatValue(float f_val);
	public boolean checkLocation(Coordinate coord);
}
