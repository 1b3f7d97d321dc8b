/*
 * Table for the recording-track statistic category, reporting preferred position 1. onMenu shows a
 * TrackMenu for the track being recorded and returns true, or returns false without changing the
 * display when none is recording.
 */
package fendelor.statistic.gui;

import shared.onyx.lang.StringTable;
import shared.onyx.track.Track;

import fendelor.apps.common.Application;
import fendelor.gui.GuiMaster;
import fendelor.statistic.IStatisticProvider;
import fendelor.statistic.StatisticProvider;
import fendelor.track.TrackMenu;

public class StatisticTableRecordingTrack extends StatisticTable {

	public StatisticTableRecordingTrack(IStatisticProvider provider) {
		super(provider, StatisticProvider.CategoryRecordingTrack, StringTable.mRecordingStatistic_RecordingStatistic);
	}
	
	public int getPreferredPosition() {
		return 1;
	}
	
	public boolean onMenu() {
		Track t = Application.getInstance().getTrack().getRecordingTrackApp();
		
		boolean ret = false;
		
		if (t != null ) {
			ret = true;
			GuiMaster.getDefaultDisplay().setCurrent(
					new TrackMenu(t)
			);
		}
		
		return ret;
	}
}
