/*
 * Table for the opened-track statistic category. onMenu shows a TrackMenu for the currently opened
 * track and returns true, or returns false without changing the display when no track is open.
 */
package fendelor.statistic.gui;

import shared.onyx.lang.StringTable;
import shared.onyx.track.Track;

import fendelor.apps.common.Application;
import fendelor.gui.GuiMaster;
import fendelor.statistic.IStatisticProvider;
import fendelor.statistic.StatisticProvider;
import fendelor.track.TrackMenu;

public class StatisticTableOpenedTrack extends StatisticTable {

	public StatisticTableOpenedTrack(IStatisticProvider provider) {
		super(provider, StatisticProvider.CategoryOpenedTrack, StringTable.mTrackStatistic_TrackStatistic);
	}

	public boolean onMenu() {
		Track t = Application.getInstance().getTrack().getOpenedTrackApp();
		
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
