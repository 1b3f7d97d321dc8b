/*
 * Turns the current speed statistic into a pace, meaning the seconds needed per distance unit,
 * stored times 1000 and shown as minutes and seconds. The constructor looks up StatisticValueSpeed
 * through the StatisticProvider, and update repeats the lookup while it is missing. update then
 * inverts the speed, smooths the result and calls valueChanged.
 */
package fendelor.statistic.values;

import shared.onyx.filter.WeightedAverageFilter;
import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.util.Log;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

public class StatisticValuePace extends AStatisticValue {

	public final static int SCALE = 100;

	public static int KEY = UNDEFINED;

	private static String NAME = StringTable.mValueCurPace_Name;

	private static String DESCRIPTION = StringTable.mValueCurPace_Desc;

	private AStatisticValue mSpeedValue = null;
	
	private float mCurrentGain = UNDEFINED_FLOAT;
	
	private WeightedAverageFilter mFilterTime = null;

	public StatisticValuePace(int _key) {
		super(_key, NAME, DESCRIPTION, SCALE,  "statistic_speed.svg", StatisticProvider.CategoryUnused);
		KEY = _key;

		// Debug-Assert: prüft, ob der aktuelle Wert hoeher ist als der Abhaengige
		if (KEY < StatisticValueSpeed.KEY) {
			Log.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
		} else {
			
			// This is reached only when this key is not below the speed key; otherwise mSpeedValue
			// stays null until update finds it.
			mSpeedValue = StatisticProvider.getInstance().getStatistcValue(StatisticValueSpeed.KEY);
			
		}

		mFilterTime = new WeightedAverageFilter(3);

	}
	@Override
	public String getFromatedValue(){
		// 300000 / 1000 = 300 seconds is shown as 5:00, and 65 seconds as 1:05; zero or less shows
		// the placeholder.
		int val = mUpdateValueInt / (SCALE*10);
		String s = "";
		if ( val > 0 ){
			int seconds = val % 60;
			String min = String.valueOf( val / 60 );
			String sec = String.valueOf( seconds );
			if ( seconds < 10 ){
				sec = "0" + sec;
			}
			s = min + ":" + sec;
		} else {
			s = "   --:--   ";
		}
		return s;
	}

	@Override
	public void update(ILocation _location, int state) {

		if (mSpeedValue == null) {
			mSpeedValue = StatisticProvider.getInstance().getStatistcValue(StatisticValueSpeed.KEY);
			if ( mSpeedValue == null ){
				return;
			}
		}

		if (mSpeedValue.isValid()  && mSpeedValue.getFloatValue() > 0) {
			// A speed of 12 gives 3600 / 12 = 300 seconds; an invalid speed leaves mCurrentGain at
			// its previous value, which is initially UNDEFINED_FLOAT.
			mCurrentGain = (1.0f / mSpeedValue.getFloatValue()) * 3600.0f;
		} else if (mSpeedValue.isValid()  && mSpeedValue.getFloatValue() == 0) {
			mCurrentGain = 0;
		}

		int value = (int) (mCurrentGain * SCALE * 10);
		// The pace is scaled by 1000 before filtering, so the int filter keeps three decimals of
		// seconds.
		mUpdateValueInt = mFilterTime.filterValue(value, 1);

		valueChanged();
	}
	
}
