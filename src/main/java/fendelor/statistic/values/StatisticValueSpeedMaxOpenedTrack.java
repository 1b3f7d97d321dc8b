/*
 * Shows the maximum speed of the track opened in the app, read once from that track's statistics
 * with getTrackSpeed(true). It is kept in mUpdateValueInt, so later updates leave it unchanged
 * until reset. It shares SCALE and the display name with the recording-track maximum. Its category
 * marks it as belonging to the opened track.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;
import shared.onyx.util.Log;

import fendelor.apps.common.Application;
import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticProvider;
import fendelor.statistic.StatisticProvider;

public class StatisticValueSpeedMaxOpenedTrack extends AStatisticValue {

	public static final int SCALE = 10;
	
	public static int KEY = UNDEFINED;
	private static String NAME = StringTable.mValueMaxSpeed_Name;
	private static String DESCRIPTION = StringTable.mValueMaxSpeed_Desc;
	
	private int mKeySpeed = UNDEFINED;
	
	private IStatisticProvider mStatisticProvider = null;
	
	private float mMaxSpeed = UNDEFINED_FLOAT;
	
	private float mCurrentSpeed = UNDEFINED_FLOAT;
	
	public StatisticValueSpeedMaxOpenedTrack(int _key) {
		super(_key, NAME, DESCRIPTION, SCALE, "statistic_speed_max.svg", StatisticProvider.CategoryOpenedTrack);
		KEY = _key;
		mStatisticProvider = StatisticProvider.getInstance();
		mKeySpeed = StatisticValueSpeed.KEY;
		if ( KEY < mKeySpeed )
		{
			Log.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
		}
	}
	
	public void update(ILocation _location, int state) {
		StatisticProvider.getInstance();
		
		// Loading happens only while mUpdateValueInt is undefined, so a value read once stays
		// fixed.
		if ( mUpdateValueInt == UNDEFINED )
		{
			// A null track means nothing is opened; the value stays undefined and a change is
			// signalled.
			Track track = Application.getInstance().getTrack().getOpenedTrackApp();
			if ( track != null )
			{
				// The cast drops any fraction, and valueChanged is not called on this loading
				// call.
				mUpdateValueInt = (int)track.mTrackStatistic.getTrackSpeed(true);
			}
			else
			{
				valueChanged();
			}
		}
		else
		{
			valueChanged();
		}
	}
	
	@Override
	public void reset() {
		// The two float fields are cleared here together with the state the superclass holds.
		super.reset();
		mMaxSpeed = UNDEFINED_FLOAT;
		mCurrentSpeed = UNDEFINED_FLOAT;
	}
	
	@Override
	public int getInitDefaultPriority() {
		return 16;
	}
}
