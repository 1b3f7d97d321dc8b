/*
 * Publishes the recording track's average speed, read from its track statistics, as an int that
 * SCALE 10 turns into one decimal for display. update copies the value into mUpdateValueInt when a
 * recording track exists and always calls valueChanged. While the value equals UNDEFINED, the
 * display shows a placeholder and the numeric getters return 0.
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

public class StatisticValueSpeedAverage extends AStatisticValue {

	private final static int WINDOWSIZE = 5 * 60 * 60;

	private final static int SCALE = 10;

	// Anzeigename & Beschreibung
	public static int KEY = UNDEFINED;
	private static String NAME = StringTable.mValueAvgSpeed_Name;
	private static String DESCRIPTION = StringTable.mValueAvgSpeed_Desc;

	private int mKeySpeed = UNDEFINED;
	
	private IStatisticProvider mStatisticProvider = null;

	public StatisticValueSpeedAverage(int _key) {
		super(_key, NAME, DESCRIPTION, SCALE, "statistic_speed_avg.svg", StatisticProvider.CategoryRecordingTrack);
		KEY = _key;
		mStatisticProvider = StatisticProvider.getInstance();
		mKeySpeed = StatisticValueSpeed.KEY;
		// This only logs when this statistic was registered before StatisticValueSpeed;
		// construction continues.
		if ( KEY < mKeySpeed) {
			Log.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
		}
	}

	@Override
	public int getInitDefaultPriority() {
		return 16;
	}
	
	@Override
	public void update(ILocation _location, int state) {
		StatisticProvider.getInstance();
		// Referenz zum TrackManagement
		ITrackManagement it = Application.getInstance().getTrack();
		Track t = it.getRecordingTrackApp();
		if (t != null){
			// The float from getTrackSpeed(false) is truncated by the cast; without a recording
			// track the old value stays.
			mUpdateValueInt = (int) t.mTrackStatistic.getTrackSpeed(false);
		}
		valueChanged();
	}
	@Override  
	public String getFromatedValue(){
		String ret;
		if (mUpdateValueInt == UNDEFINED){
			ret = "   --:--   ";
		} else if (mUpdateValueInt > 0){
			// A stored 123 is shown as 12.3; zero or negative values show 0.0.
			ret = String.valueOf(mUpdateValueInt / (float) SCALE); 
		} else {
			ret = "0.0";
		}
		return ret;
	}
	@Override
	public int getIntValue() {
		return mUpdateValueInt == UNDEFINED ? 0 : super.getIntValue();
	}
	@Override
	public float getFloatValue(){
		return mUpdateValueInt != UNDEFINED ?  super.getFloatValue() : 0;
	}
	@Override
	public void reset() {
		super.reset();
	}

}
