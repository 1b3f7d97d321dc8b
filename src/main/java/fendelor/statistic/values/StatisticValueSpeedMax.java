/*
 * Keeps the highest speed seen while recording, taken from the StatisticValueSpeed entry through
 * the provider on each update. mMaxSpeed holds the running maximum as a float. mUpdateValueInt
 * holds the same maximum multiplied by SCALE and truncated. reset clears the maximum so that the
 * next valid sample starts a new one.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.util.Log;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticProvider;
import fendelor.statistic.StatisticProvider;

public class StatisticValueSpeedMax extends AStatisticValue {

	public static final int SCALE = 10;
	
	public static int KEY = UNDEFINED;
	private static String NAME = StringTable.mValueMaxSpeed_Name;
	private static String DESCRIPTION = StringTable.mValueMaxSpeed_Desc;
	
	private int mKeySpeed = UNDEFINED;
	
	private IStatisticProvider mStatisticProvider = null;
	
	private float mMaxSpeed = UNDEFINED_FLOAT;
	
	private float mCurrentSpeed = UNDEFINED_FLOAT;
	
	public StatisticValueSpeedMax(int _key) {
		super(_key, NAME, DESCRIPTION, SCALE, "statistic_speed_max.svg", StatisticProvider.CategoryRecordingTrack);
		KEY = _key;
		mStatisticProvider = StatisticProvider.getInstance();
		mKeySpeed = StatisticValueSpeed.KEY;
		if ( KEY < mKeySpeed )
		{
			Log.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
		}
	}
	
	public void update(ILocation _location, int state) {
		// Samples are skipped while the speed value is not valid, but valueChanged still fires on
		// every call.
		if ( mStatisticProvider.getStatistcValue(mKeySpeed).isValid() )
		{
			mCurrentSpeed = mStatisticProvider.getStatistcValue(mKeySpeed).getFloatValue();
			
			// The UNDEFINED_FLOAT test makes the first valid sample the maximum; an equal speed
			// also rewrites it.
			if ( mMaxSpeed <= mCurrentSpeed || mMaxSpeed == UNDEFINED_FLOAT )
			{
				mMaxSpeed = mCurrentSpeed;
				// Truncates after scaling, e.g. 12.37 becomes 123, which is shown as 12.3.
				mUpdateValueInt = (int)(mMaxSpeed * SCALE);
			}
		}
		valueChanged();
	}
	
	@Override
	public void reset() {
		super.reset();
		// Clearing the maximum lets the first valid sample after a reset win the comparison above.
		mMaxSpeed = UNDEFINED_FLOAT;
		mCurrentSpeed = UNDEFINED_FLOAT;
	}
	
	@Override
	public int getInitDefaultPriority() {
	    return 15;
    }
}
