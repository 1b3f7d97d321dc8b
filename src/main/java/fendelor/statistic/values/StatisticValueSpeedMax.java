package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.util.Log;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticProvider;
import fendelor.statistic.StatisticProvider;

/**
 * Running maximum of the live speed value, kept until reset.
 */
public class StatisticValueSpeedMax extends AStatisticValue {

	public static final int SCALE = 10;
	
	public static int KEY = -3000000;
	private static String NAME = StringTable.mValueMaxSpeed_Name;
	private static String DESCRIPTION = StringTable.mValueMaxSpeed_Desc;
	
	private int mKeySpeed = -3000000;
	
	private IStatisticProvider mStatisticProvider = null;
	
	private float mMaxSpeed = -3000000;
	
	private float mCurrentSpeed = -3000000;
	
	public StatisticValueSpeedMax(int _key) {
		super(_key, NAME, DESCRIPTION, SCALE, "statistic_speed_max.svg", 3);
		KEY = _key;
		mStatisticProvider = StatisticProvider.getInstance();
		mKeySpeed = StatisticValueSpeed.KEY;
		// This value reads the speed value's key, so a key below it is logged as an error.
		if ( KEY < mKeySpeed )
		{
			Log.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
		}
	}
	
	public void update(ILocation _location, int state) {
		// Only valid speed samples count, but valueChanged fires on every update.
		if ( mStatisticProvider.getStatistcValue(mKeySpeed).isValid() )
		{
			mCurrentSpeed = mStatisticProvider.getStatistcValue(mKeySpeed).getFloatValue();
			
			// The marker check makes the first valid sample the maximum whatever its value.
			if ( mMaxSpeed <= mCurrentSpeed || mMaxSpeed == -3000000 )
			{
				mMaxSpeed = mCurrentSpeed;
				// Stored times SCALE and truncated, e.g. 12.34 becomes 123.
				mUpdateValueInt = (int)(mMaxSpeed * SCALE);
			}
		}
		valueChanged();
	}
	
	@Override
	public void reset() {
		super.reset();
		// Back to "no sample", so the next valid speed starts a new maximum.
		mMaxSpeed = -3000000;
		mCurrentSpeed = -3000000;
	}
	
	@Override
	public int getInitDefaultPriority() {
	    return 15;
    }
}
