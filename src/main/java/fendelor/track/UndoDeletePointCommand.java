/*
 * Undo action for a deleted point: execute puts the point back at its recorded index, or appends
 * it to the end when the index is negative.
 */
package fendelor.track;

import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;

import fendelor.util.ICommand;

class UndoDeletePointCommand implements ICommand {
	private Track mTargetTrack;
	private TrackPoint mPointToAdd;
	private int mPointIndex;
	
	public UndoDeletePointCommand(Track targetTrack, TrackPoint removedPoint, int idx) {
		mTargetTrack = targetTrack;
		mPointToAdd = removedPoint;
		mPointIndex = idx;
	}

	public void execute() {
		if (mPointIndex < 0) {
			mTargetTrack.addTrackPointNativ(mPointToAdd);
		}
		else {
			mTargetTrack.insertTrackPointNativ(mPointToAdd, mPointIndex);
		}
	}
}
