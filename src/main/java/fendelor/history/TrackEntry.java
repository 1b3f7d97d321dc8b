/*
 * A history entry for a track file. Replaying it opens the track if the file still exists. Two
 * entries are equal when their names match after any "#..." suffix is replaced by the file
 * extension.
 */
package fendelor.history;

import shared.onyx.io.FileIo;
import shared.onyx.lang.StringTable;
import shared.onyx.track.Track;

import fendelor.apps.common.Application;
import fendelor.apps.common.OpenTrackReason;
import fendelor.gui.AlertBox;

public class TrackEntry implements IHistoryEntry {
	private String mTrackFileName;

	public TrackEntry(String trackFileName) {
		mTrackFileName = trackFileName;
	}

	@Override
	public String getName() {
		// Returns only the file part of the path, or null when no path is stored.
		return mTrackFileName!=null?FileIo.getFileFromPath(mTrackFileName):null;
	}

	@Override
	public void replay() throws Exception {
		// A missing file produces an information alert and no track, and the method returns
		// normally.
		if(!FileIo.exists(mTrackFileName)){
			AlertBox.showInfo2(StringTable.mInformation, StringTable.mFileDoesNotExist);
			return;
		}
		Track track = new Track(mTrackFileName);
		if (track != null) {
			Application.getInstance().getTrack().openTrackWithOptionalMapSelectionApp(track, false, OpenTrackReason.ByUserDirectly);
		} 
	}

	public String getTrackFileName() {
		return mTrackFileName;
	}

	@Override
	public String serializeToString() {
		StringBuffer buf = new StringBuffer();

		// type
		buf.append(HistoryManager.TOKEN_TRACK).append(";");
		buf.append(mTrackFileName);
		return buf.toString();
	}

	@Override
	public boolean equals(Object o) {
		boolean equal = false;
		if (o instanceof TrackEntry) {
			String o1 = ((TrackEntry) o).mTrackFileName;
			String o2 = mTrackFileName;
			// Entries with a null name are never equal, not even to each other.
			if(o1!=null&&o2!=null){
				equal= normalizedTrackFilename(o2).equals(normalizedTrackFilename(o1));
			}
		}
		return equal;
	}

	public int hashCode() {
		return mTrackFileName.hashCode();
	}

	/**
	 * Cuts at the first '#' and appends what FileIo.getExt returns for the whole name. A '#' at
	 * index 0, or no '#', leaves the name unchanged.
	 */
	private static String normalizedTrackFilename(String trackFileName) {
		// track cache file names could contain #segmentIdx at the end: trim these
		String nFileName = trackFileName;
		int i3 = nFileName.indexOf('#');
		if (i3 > 0) {
			String trackExtension = FileIo.getExt(nFileName);
			nFileName = nFileName.substring(0, i3) + trackExtension;
		}
		return nFileName;
	}
}
