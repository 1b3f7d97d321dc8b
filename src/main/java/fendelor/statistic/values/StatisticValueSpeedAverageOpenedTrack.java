/*
 * Shows the average speed of the track currently opened in the app. The value is read once from
 * that track's statistics on the first update that finds an opened track, and it is then held. It
 * is stored as an integer and divided by SCALE for display. Until it is loaded, the text getter
 * shows a placeholder and the numeric getters return 0.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;
import shared.onyx.util.Log;

import fendelor.apps.common.Application;
import fendelor.apps.common.ITrackManagement;
import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticProvider;
import fendelor.statistic.StatisticProvider;

public class StatisticValueSpeedAverageOpenedTrack extends AStatisticValue {

	/**
	 * Displayed value is the stored integer divided by this, so a stored 123 shows as "12.3".
	 */
	private final static int SCALE = 10;
	private final static int WINDOWSIZE = 300 * 60;
	
	public static int KEY = UNDEFINED;
	private static String NAME = StringTable.mValueAvgSpeed_Name;
	private static String DESCRIPTION = StringTable.mValueAvgSpeed_Desc;
	
	private int mKeySpeed = UNDEFINED;
	
	private IStatisticProvider mStatisticProvider = null;

	public StatisticValueSpeedAverageOpenedTrack(int _key) {
		super(_key, NAME, DESCRIPTION, SCALE, "statistic_speed_avg.svg", StatisticProvider.CategoryOpenedTrack);
		KEY = _key;
		mStatisticProvider = StatisticProvider.getInstance();
		mKeySpeed = StatisticValueSpeed.KEY;
		// The key of the speed value is read here, so StatisticValueSpeed must be constructed
		// first for its key to be set; an error is logged when this value's key sorts before it.
		if ( KEY < mKeySpeed )
		{
			Log.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
		}
	}

	public void update(ILocation _location, int state) {
		ITrackManagement trackManagement = Application.getInstance().getTrack();
		
		// Once mUpdateValueInt holds a value it is not read from the track again; later calls only
		// signal valueChanged.
		if ( mUpdateValueInt == UNDEFINED )
		{
			Track track = trackManagement.getOpenedTrackApp();
			if ( track != null )
			{
				// The cast drops any fraction; valueChanged is not called on the update that loads
				// the value, only on the next one.
				mUpdateValueInt = (int) track.mTrackStatistic.getTrackSpeed(false);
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
	public String getFromatedValue() {
		String ret = "";
		// Undefined gives the placeholder; a positive value is scaled, e.g. 57 gives "5.7"; zero
		// or a negative value gives "0.0".
		if ( mUpdateValueInt == UNDEFINED )
		{
			ret = "   --:--   ";
		}
		else if ( mUpdateValueInt > 0 )
		{
			ret = String.valueOf((float)mUpdateValueInt/(float)SCALE);
		}
		else
		{
			ret = "0.0";
		}
		
		return ret;
	}
	
	@Override
	public int getIntValue() {
		// Hides the undefined marker from callers by reporting 0 instead.
		return (mUpdateValueInt == UNDEFINED) ? 0 : super.getIntValue();
	}
	
	@Override
	public float getFloatValue() {
		return (mUpdateValueInt == UNDEFINED) ? 0 : super.getFloatValue();
	}
	
	@Override
	public void reset() {
		super.reset();
	}
	
	@Override
	public int getInitDefaultPriority() {
	    return 17;
    }
}
