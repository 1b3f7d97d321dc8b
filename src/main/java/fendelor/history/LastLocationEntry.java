/*
 * A history entry for the last known location that serializes under its own token, so loading
 * recreates this type. It matches any LocationEntry by name alone, ignoring coordinates.
 */
package fendelor.history;

import shared.onyx.location.Coordinate;

import fendelor.location.CoordinateUtil;

public class LastLocationEntry extends LocationEntry {
	public LastLocationEntry(String name, Coordinate coordinate) {
		super(name, coordinate);
	}

	@Override
	public String serializeToString() {
		StringBuffer buf = new StringBuffer();

		// type
		buf.append(HistoryManager.TOKEN_LASTLOCATION).append(";");
		buf.append(CoordinateUtil.toString(Coordinate.DD, mCoordinate)).append(";");
		buf.append(mName);	// must be last element as may contain ';'
		return buf.toString();
	}

	/**
	 * Only names are compared, which fits hashCode, since that also uses only the name.
	 */
	@Override
	public boolean equals(Object o) {
		boolean retVal = false;
		if (o instanceof LocationEntry) {
			LocationEntry entry = (LocationEntry) o;
			if (mName.equals(entry.mName)) {
				retVal = true;
			}
		}
		return retVal;

	}

	@Override
	public int hashCode() {
		return mName != null  ? mName.hashCode() : 1;
	}
}
