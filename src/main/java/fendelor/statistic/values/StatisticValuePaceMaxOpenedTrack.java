/*
 * Opened-track counterpart of the maximum pace. It reads StatisticValueSpeedMaxOpenedTrack,
 * divides 3600 by that speed to get seconds, and stores them times 1000. update retries the fetch
 * of the speed statistic while it is null and returns without valueChanged if it stays missing.
 * getFromatedValue splits the stored seconds into minutes and zero-padded seconds.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.util.Log;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

public class StatisticValuePaceMaxOpenedTrack extends AStatisticValue {

	public final static int SCALE = 100;

	public static int KEY = UNDEFINED;

	private static String NAME = StringTable.mValueMaxPace_Name;

	private static String DESCRIPTION = StringTable.mValueMaxPace_Desc;
	
	
	private float mNewValue = UNDEFINED_FLOAT;

	private float mOldValue = UNDEFINED_FLOAT;

	private AStatisticValue mPaceValue = null;

	private float mCurrentGain = UNDEFINED_FLOAT;

	public StatisticValuePaceMaxOpenedTrack(int _key) {
		super(_key, NAME, DESCRIPTION, SCALE, "statistic_speed_max.svg", StatisticProvider.CategoryUnused);
		KEY = _key;

		// Debug-Assert: prüft, ob der aktuelle Wert hoeher ist als der
		// Abhaengige
		if (KEY < StatisticValuePace.KEY) {
			Log.logErrorNoUi("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
		}

		// Reads the opened track's maximum speed.
		mPaceValue = StatisticProvider.getInstance().getStatistcValue(StatisticValueSpeedMaxOpenedTrack.KEY);
	}
	@Override
	public void update(ILocation _location, int state) {

		// This retries the lookup on each call until the provider returns the speed statistic.
		if ( mPaceValue == null ){
			mPaceValue = StatisticProvider.getInstance().getStatistcValue(StatisticValueSpeedMaxOpenedTrack.KEY);
			if ( mPaceValue == null ){
				Log.logErrorNoUi("ERROR: " + this.getClass().getName() + ", no StatisticValuePace instance!");
				return;
			}
		}

		// 3600sec/h 
		if (mPaceValue.isValid() && mPaceValue.getFloatValue() > 0) {
			// in sec
			mCurrentGain = (3600.0f/ mPaceValue.getFloatValue());
			// For example, 3600 / 12 = 300, stored as 300000 (SCALE 100 times 10).
			mUpdateValueInt = (int) (mCurrentGain * SCALE * 10);
		} else {
			// An invalid, zero or negative max speed stores 0, so the display shows the
			// placeholder.
			mUpdateValueInt = 0;
		}

		valueChanged();
	}
	
	@Override
	public String getFromatedValue(){
		// 480000 / 1000 = 480 seconds gives 8:00, and 67 seconds gives 1:07 with the padded zero.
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

}
