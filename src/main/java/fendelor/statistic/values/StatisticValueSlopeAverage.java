/*
 * Registers a statistic in the unused category whose getFromatedValue returns null and whose
 * numeric getters always return 0. Its update does nothing.
 */
package fendelor.statistic.values;

import shared.onyx.location.ILocation;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

public class StatisticValueSlopeAverage extends AStatisticValue{

	public static int KEY = UNDEFINED;


	// Anzeigename & Beschreibung
	private static String NAME = "Absolute Slope";

	private static String DESCRIPTION = "The absolute slope value shows the current slope in degree";


	public StatisticValueSlopeAverage(int _key) {
		super(_key, NAME, DESCRIPTION, StatisticProvider.CategoryUnused);
	}
	@Override
	public String getFromatedValue() {
		// Callers get null here, not a placeholder string.
		return null;
	}

	@Override
	public int getIntValue() {
		return 0;
	}
	@Override
	public float getFloatValue() {
		return 0;
	}
	@Override
	public void update(ILocation _location, int state) {
	
	}

}
