/*
 * Undo action for a deleted route: execute copies the route's points back into the target track
 * through addRouteToTrack, using the append and waypoint flags stored at construction.
 */
package fendelor.track;

import shared.onyx.track.Track;

import fendelor.util.ICommand;

class UndoDeleteRouteCommand implements ICommand {
	private Track mTargetTrack;
	private Track mRouteToAdd;
	private boolean mAppendAtTheEnd;
	private boolean mAddWaypoints;
	
	public UndoDeleteRouteCommand(Track targetTrack, Track deletedRoute, boolean appendAtTheEnd, boolean addWaypoints) {
		mTargetTrack = targetTrack;
		mRouteToAdd = deletedRoute;
		mAppendAtTheEnd = appendAtTheEnd;
		mAddWaypoints = addWaypoints;
	}
	
	public void execute() {
		TrackPointWithRoute.addRouteToTrack(mTargetTrack, mRouteToAdd, mAppendAtTheEnd, mAddWaypoints);
	}
}
