/*
 * Undo action for an added point: execute removes the point recorded at construction from the
 * target track's point list.
 */
package fendelor.track;

import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;

import fendelor.util.ICommand;

class UndoAddPointCommand implements ICommand {
	private Track mTargetTrack;
	private TrackPoint mPointToRemove;
	
	public UndoAddPointCommand(Track targetTrack, TrackPoint addedTp) {
		mTargetTrack = targetTrack;
		mPointToRemove = addedTp;
	}

	public void execute() {
		mTargetTrack.mTrackData.mPoints.removeElement(mPointToRemove);		
	}	
}
