/*
 * Computes the opened track's average pace from its average speed statistic, stores it times 100
 * and formats it as minutes and seconds. The constructor fetches the speed statistic, and update
 * retries the fetch while it is null. If the statistic is still missing, update logs and returns
 * without calling valueChanged. As in the recording-track variant, getIntValue and getFloatValue
 * always return 0, and reset does nothing.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.util.Log;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

public class StatisticValuePaceAverageOpenedTrack extends AStatisticValue {

	public final static int SCALE = 100;
	private final static int WINDOWSIZE = 5 * 60 * 60;
	public static int KEY = UNDEFINED;

	private static String NAME = StringTable.mValueAvgPace_Name;
	private static String DESCRIPTION = StringTable.mValueAvgPace_Desc;

	private AStatisticValue mPaceValue = null;

	private float mCurrentGain = UNDEFINED_FLOAT;

	public StatisticValuePaceAverageOpenedTrack(int _key) {
		super(_key, NAME, DESCRIPTION, "statistic_speed_avg.svg", StatisticProvider.CategoryUnused);
		KEY = _key;
		// The ordering check only logs; construction continues either way.
		if ( KEY < StatisticValuePaceAverage.KEY) 
			Log.logErrorNoUi("ERROR: " + this.getClass().getName() + ", current Key is smaller than StatisticValuePace! " + KEY);

		// Reads the opened track's speed average.
		mPaceValue = StatisticProvider.getInstance().getStatistcValue(StatisticValueSpeedAverageOpenedTrack.KEY);
	}

	@Override
	public void update(ILocation _location, int state) {

		// nullcheck 
		if ( mPaceValue == null ){
			mPaceValue = StatisticProvider.getInstance().getStatistcValue(StatisticValueSpeedAverageOpenedTrack.KEY);
			if ( mPaceValue == null ){
				Log.logErrorNoUi("ERROR: " + this.getClass().getName() + ", no StatisticValuePace instance!");	
				return;
			}
		}

		if (mPaceValue.isValid() && mPaceValue.getFloatValue() > 0) {
			// A speed of 10 gives 36000 / 10 = 3600, which is stored as 360000 and shown as 360
			// seconds, that is 6:00.
			mCurrentGain = (36000.0f/ mPaceValue.getFloatValue());
			mUpdateValueInt = (int) (mCurrentGain * SCALE);
		} else {
			// An invalid or non-positive speed stores 0, which getFromatedValue shows as the
			// placeholder.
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
	
	@Override
	public void reset() {
	}

}
