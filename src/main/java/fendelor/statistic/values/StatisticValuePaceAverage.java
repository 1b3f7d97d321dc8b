/*
 * Derives an average pace from the recording track's average speed statistic and formats it as
 * minutes and seconds. The speed statistic is looked up once in the constructor. update divides
 * 36000 by its float value and calls valueChanged. The pace reaches callers only through
 * getFromatedValue, because getIntValue and getFloatValue always return 0.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.util.Log;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

public class StatisticValuePaceAverage extends AStatisticValue {

	public final static int SCALE = 100;

	private final static int WINDOWSIZE = 5 * 60 * 60;

	public static int KEY = UNDEFINED;

	private static String NAME = StringTable.mValueAvgPace_Name;

	private static String DESCRIPTION = StringTable.mValueAvgPace_Desc;

	private AStatisticValue mPaceValue = null;

	private float mCurrentGain = UNDEFINED_FLOAT;

	public StatisticValuePaceAverage(int _key) {
		super(_key, NAME, DESCRIPTION, "statistic_speed_avg.svg", StatisticProvider.CategoryRecordingTrack);
		KEY = _key;

		if ( KEY < StatisticValueSpeedAverage.KEY) {
			Log.logErrorNoUi("ERROR: " + this.getClass().getName() + ", current Key is smaller than StatisticValuePace! " + KEY);
		}
		mPaceValue = StatisticProvider.getInstance().getStatistcValue(StatisticValueSpeedAverage.KEY);
	}

	@Override
	public void update(ILocation _location, int state) {

		if (mPaceValue.isValid() && mPaceValue.getFloatValue() > 0) {
			// An average speed of 12 gives 36000 / 12 = 3000, which is stored as 300000 and
			// formatted as 5:00; an invalid or non-positive speed stores 0, shown as the
			// placeholder.
			mCurrentGain = (36000.0f/ mPaceValue.getFloatValue());
			mUpdateValueInt = (int) (mCurrentGain * SCALE);
		} else {
			mUpdateValueInt = 0;
		}
			valueChanged();
	}
	@Override
	public String getFromatedValue(){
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
	public int getIntValue() {
		return 0;
	}

	@Override
	public float getFloatValue(){
		return 0;
	}
	
	/**
	 * This override has an empty body, so the base reset is not run and the stored pace stays.
	 */
	@Override
	public void reset() {
	}

}
