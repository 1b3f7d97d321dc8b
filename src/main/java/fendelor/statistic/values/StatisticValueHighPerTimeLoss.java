/*
 * Computes the altitude lost per hour over the track being recorded and publishes it as an integer
 * statistic. Each update call reads the recording track from the application's track management
 * and derives the rate from that track's statistics. It then calls valueChanged, even when nothing
 * was recomputed.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;

import fendelor.apps.common.Application;
import fendelor.apps.common.ITrackManagement;
import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

public class StatisticValueHighPerTimeLoss extends AStatisticValue {

	public static int KEY = UNDEFINED;

	private static String NAME = StringTable.mValueHighPerTimeLoss_Name;

	private static String DESCRIPTION = StringTable.mValueHighPerTimeLoss_Desc;

	public StatisticValueHighPerTimeLoss(int _key) {
		super(_key, NAME, DESCRIPTION,  "statistic_hoehe_loss.svg", StatisticProvider.CategoryRecordingTrack);
		KEY = _key;
	}

	@Override
	public void update(ILocation _location, int state) {

		StatisticProvider.getInstance();
		// Referenz zum TrackManagement
		ITrackManagement it = Application.getInstance().getTrack();
		Track t = it.getRecordingTrackApp();
		// Without a recording track, mUpdateValueInt keeps whatever it held before.
		if (t != null) {

			float altitude = t.mTrackStatistic.getLossAltitudeWithOffset();
			long time = t.mTrackStatistic.getTrackDurationSeconds();
			
			// 600 sekunden -> 10minuten muss die Aufzeichnungsdauer einer Strecke wenigstens haben!
			if ( altitude > 0 && time > 600 ) {
				// The rate is the loss divided by hours: 300 lost over 1800 seconds gives 300 /
				// 0.5 = 600, and the int cast below drops any fraction.
				double hoehe_per_hour = altitude / (time / 3600.0);
				
				mUpdateValueInt = (int) hoehe_per_hour;
			}
		}
		valueChanged();
	}
	
	@Override
	public int getInitDefaultPriority() {return 12;}

}
