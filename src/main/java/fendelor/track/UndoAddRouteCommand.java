/*
 * Undo action for an added route: execute removes the last run of points and waypoints copied from
 * that route out of the target track.
 */
package fendelor.track;

import shared.onyx.track.Track;

import fendelor.util.ICommand;

class UndoAddRouteCommand implements ICommand {
	private Track mTargetTrack;
	private Track mPointsToRemove;
	
	public UndoAddRouteCommand(Track targetTrack, Track pointsToRemove) {
		mTargetTrack = targetTrack;
		mPointsToRemove = pointsToRemove;
	}
	
	public void execute() {
		TrackPointWithRoute.deleteRouteFromTrack(mTargetTrack, mPointsToRemove);
	}

}
