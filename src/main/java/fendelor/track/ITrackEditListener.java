package fendelor.track;

import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;

/**
 * The editor of a drawn or edited track: the map reports the user's changes here, each can be
 * undone.
 */
public interface ITrackEditListener
{
	/** The user set a point: tp was put into the track's points at idx. */
	void onPointAdded(TrackPoint tp, int idx);

	/** The user removed tp, which was at idx of the track's points. */
	void onPointDeleted(TrackPoint tp, int idx);

	/** A route was computed to the new point; it is added to the track as a whole. */
	void onRouteAdded(Track route, boolean appendAtEnd);

	/** Undoes the last change; false if there is none. */
	boolean undo();

	boolean canUndo();

	/** Editing ends; save: keep the track (write it), else drop the changes. */
	void onEditFinished(boolean save);
}
