/*
 * A history entry for a tour directory. Replaying it opens the directory's tour.trk track under
 * the tour's display name.
 */
package fendelor.history;

import shared.onyx.track.Track;

import fendelor.apps.common.Application;
import fendelor.apps.common.OpenTrackReason;
import fendelor.track.tour.TrackItem;

public class TourEntry implements IHistoryEntry {
	private String mTourFileName;

	public TourEntry(String tourFileName) {
		mTourFileName = tourFileName;
	}

	public TrackItem getTrackItem() {
		return new TrackItem(mTourFileName);
	}

	public String getName() {
		// Creates a new TrackItem from the stored path on each call to get the name.
		return getTrackItem().mName;
	}
	public void replay() throws Exception {
		// The path is cut just after ".pk", e.g. "tours/alps.pk/day1" gives tourdir
		// "tours/alps.pk", which provides the display name; the track file is still read from the
		// full path plus "/tour.trk".
		int pos = mTourFileName.indexOf(".pk");
		String tourdir = mTourFileName.substring(0, pos+3);

		TrackItem trkItem = new TrackItem(tourdir, "");
		String trkName = mTourFileName + "/tour.trk";
		Track t = new Track(false, trkName, true);
		t.setPrintName(trkItem.mName);
		Application.getInstance().getTrack().openTrackWithOptionalMapSelectionApp(t, true, OpenTrackReason.ByUserDirectly);
	}

	public String serializeToString() {
		StringBuffer buf = new StringBuffer();

		// type
		buf.append(HistoryManager.TOKEN_TOUR).append(";");
		buf.append(mTourFileName);
		return buf.toString();
	}

	public boolean equals(Object o) {
		return (o instanceof TourEntry ? mTourFileName.equals(((TourEntry) o).mTourFileName) : false);
	}

	public int hashCode() {
		return mTourFileName.hashCode();
	}
}
