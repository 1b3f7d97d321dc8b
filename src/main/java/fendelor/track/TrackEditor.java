/*
 * Serves as the ITrackEditListener for one track. Each reported change pushes one ICommand onto
 * mUndo and then calls pointsChanged so the track rebuilds its derived data. undo pops the
 * commands in reverse order and runs them. onEditFinished ends editing, first unwinding every step
 * when the edit is not to be saved, and writes the file when saving a named track that has points.
 */
package fendelor.track;

import java.util.Stack;

import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.util.Log;

import fendelor.util.ICommand;

/**
 * Edits a drawn or opened track: every change the map reports is kept as an undo step, the
 * track's derived data are rebuilt and the file is written when editing ends.
 */
public class TrackEditor implements ITrackEditListener
{
	private final Track mTrack;
	private final Stack<ICommand> mUndo = new Stack<ICommand>();

	public TrackEditor(Track track)
	{
		mTrack = track;
	}

	public Track getTrack()
	{
		return mTrack;
	}

	public void onPointAdded(TrackPoint tp, int idx)
	{
		// Timestamps are in seconds; a point that already carries a time keeps it.
		if (tp.mTimeStamp == 0)
			tp.mTimeStamp = System.currentTimeMillis() / 1000;
		mUndo.push(new UndoAddPointCommand(mTrack, tp));
		mTrack.pointsChanged();
	}

	public void onPointDeleted(TrackPoint tp, int idx)
	{
		mUndo.push(new UndoDeletePointCommand(mTrack, tp, idx));
		mTrack.pointsChanged();
	}

	public void onRouteAdded(Track route, boolean appendAtEnd)
	{
		// Unlike single points, which the map has already placed in the track, a route is inserted
		// here, before its undo step is recorded.
		TrackPointWithRoute.addRouteToTrack(mTrack, route, appendAtEnd, true);
		mUndo.push(new UndoAddRouteCommand(mTrack, route));
		mTrack.pointsChanged();
	}

	public boolean undo()
	{
		if (mUndo.isEmpty())
			return false;
		mUndo.pop().execute();
		mTrack.pointsChanged();
		return true;
	}

	public boolean canUndo()
	{
		return !mUndo.isEmpty();
	}

	public void onEditFinished(boolean save)
	{
		// Undoes every step in reverse order, until undo reports an empty stack.
		if (!save)
			while (undo())
				;
		mUndo.clear();
		mTrack.mEditable = false;
		// Only a named track with points is written; a write error is logged, and editing has
		// already ended by then.
		if (save && mTrack.getName() != null && mTrack.getTrackPointCount() > 0)
		{
			try
			{
				mTrack.save(Track.SAVE_FULL);
			}
			catch (Exception e)
			{
				Log.logError("#TrackEditor.save", e);
			}
		}
	}
}
