/*
 * Decides which POI navigation command to show as the user moves. onPoisChanged caches the latest
 * POI list, and each valid position from locationUpdated runs the selection against it. The
 * nearest command reporting itself close wins. If none is close, the currently shown command stays
 * only while it is approaching. If the choice matches the shown pane, only its distance is
 * refreshed. Otherwise the old pane is hidden, and for a new choice a sound plays and a new pane
 * is shown. All UI work is posted through GuiMaster.callSerially, while
 * mCurrentlyDisplayedInfoPane is updated at once on the calling thread.
 */
package fendelor.nav.gui;

import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.ILocationListener;
import shared.onyx.location.ILocationProvider;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCollection;
import shared.onyx.nav.INavCommand;
import shared.onyx.nav.NavProximityInfo;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.gui.GuiMaster;
import fendelor.poi.IPoiProviderListener;

public class NavCommandInfoPaneDisplayer implements IPoiProviderListener, ILocationListener {
	
	private NavCommandInfoPane mCurrentlyDisplayedInfoPane;	
	
	private VectorNS<Poi> mLastPois;

	@Override
	public void onPoisChanged(PoiCollection pois) {
		mLastPois = pois.getPois();
	}


	@Override
	public void locationUpdated(ILocationProvider provider, ILocation location) {
		// Until onPoisChanged has run, mLastPois is null and the check below does nothing.
		if (location != null) {
			Coordinate pos = location.getLocation();
			if (pos.isValid()) {
				checkAndDisplayNavPois(pos, mLastPois);
			}
		}
	}

	@Override
	public int getPriority() {
		return 5;
	}
	
	private void checkAndDisplayNavPois(Coordinate currentPos, VectorNS<Poi> pois) {
		if (pois != null) {
			try {
				INavCommand alreadyDisplayedCommand = null;
				if (mCurrentlyDisplayedInfoPane != null) {
					alreadyDisplayedCommand = mCurrentlyDisplayedInfoPane.getNavCommand();
				}
				double minDistance = Double.MAX_VALUE;
				double currentCommandDistance = 0;
				INavCommand navCommandToShow = null;
				boolean canKeepCurrentCommand = false;
				
				for (Poi curPoi : pois) {
					final INavCommand navCmd = curPoi.getNavCommand(); 
					if (navCmd != null) {
						final NavProximityInfo proximityInfo = navCmd.getProximity(currentPos); 
						
						// The comparison is strict, so on equal distances the earlier POI in the
						// list wins. The continue skips the keep check for the winner.
						if (proximityInfo != null && proximityInfo.isClose() && proximityInfo.getDistance() < minDistance) {
							minDistance = proximityInfo.getDistance();
							navCommandToShow = navCmd;
							continue;
						}
	
						// The displayed command, when it is no longer close, may stay only while
						// it is approaching. Its distance is displayed if no close command wins.
						if (proximityInfo != null && navCmd.equals(alreadyDisplayedCommand)) {
							canKeepCurrentCommand = proximityInfo.isApproaching();
							currentCommandDistance = proximityInfo.getDistance();
						}
					}
				}
	
				// For example, the shown command is no longer close at 80 m, no other command is
				// close, and it is approaching. It then stays and shows 80 m. If it is moving
				// away, its pane is hidden.
				if (navCommandToShow == null && canKeepCurrentCommand) {
					navCommandToShow = alreadyDisplayedCommand;
					minDistance = currentCommandDistance;
				}

				final double distance = minDistance;
	
				if (mCurrentlyDisplayedInfoPane != null) {
					// This copy lets the posted Runnable hide this exact pane, even though the
					// field is cleared before the Runnable runs.
					final NavCommandInfoPane infoPane = mCurrentlyDisplayedInfoPane;
					
					if (navCommandToShow != null && navCommandToShow.equals(mCurrentlyDisplayedInfoPane.getNavCommand())) {
						// new command is the same as old one, so just update the distance
						GuiMaster.callSerially(new Runnable() {
							public void run() {
								infoPane.updateDistance(distance);
							}
						});
						return;
					}
					
					GuiMaster.callSerially(new Runnable() {
						public void run() {
							infoPane.hide();
						}
					});
					
					mCurrentlyDisplayedInfoPane = null;			
				}
	
				if (navCommandToShow != null) {
					// The sound plays only when a pane is newly created, never on distance-only
					// updates.
					if (navCommandToShow.getNavCommandType().getSound() != null) {
						navCommandToShow.getNavCommandType().getSound().play();			
					}
					
					mCurrentlyDisplayedInfoPane = new NavCommandInfoPane(navCommandToShow);
					
					final NavCommandInfoPane infoPane = mCurrentlyDisplayedInfoPane;
					
					GuiMaster.callSerially(new Runnable() {
						public void run() {
							Application.getInstance().reactivateAppIfNotLeftWithHomeButton();
							infoPane.show();
							// Reads the field when the Runnable runs, so it may already refer to a
							// newer pane, or be null.
							if (mCurrentlyDisplayedInfoPane != null) {
								mCurrentlyDisplayedInfoPane.updateDistance(distance);						
							}
						}
					});
				}
			} catch (Exception e) {
				// The error is logged without UI, and the next location update tries again.
				Log.logErrorNoUi("checkNavPois " + e.getMessage(), e);
			}
		}
	}

}
