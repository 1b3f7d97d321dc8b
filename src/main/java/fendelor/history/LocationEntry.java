/*
 * A history entry for a named coordinate. Replaying it moves the map there and moves the entry to
 * the front of the history.
 */
package fendelor.history;

import shared.onyx.location.Coordinate;

import fendelor.apps.common.Application;
import fendelor.apps.common.SetLocationReason;
import fendelor.location.CoordinateUtil;

public class LocationEntry implements IHistoryEntry {
	protected String mName;
	protected Coordinate mCoordinate;

	public LocationEntry(String name, Coordinate coordinate) {
		mName = name;
		mCoordinate = coordinate;
	}

	public void replay() throws Exception {
		Application.getInstance().getMap().setLocationWithReason(SetLocationReason.GotoWaypoint, mCoordinate);
		// Adding it again removes the equal entry and puts this one first, then saves the history.
		HistoryManager.mInstance.add(this);
	}

	public String getName() {
		return mName;
	}
	public Coordinate getLocation() {
		return mCoordinate;
	}

	/**
	 * Writes the token, the coordinate in DD format and the name, each field separated by ';'.
	 */
	public String serializeToString() {
		StringBuffer buf = new StringBuffer();

		// type
		buf.append(HistoryManager.TOKEN_LOCATION).append(";");
		buf.append(CoordinateUtil.toString(Coordinate.DD, mCoordinate)).append(";");
		buf.append(mName);	// must be last element as may contain ';'
		return buf.toString();
	}

	/**
	 * Requires the same name and exactly the same latitude and longitude; hashCode uses only the
	 * name, so equal entries always hash alike.
	 */
	public boolean equals(Object o) {
		boolean retVal = false;
		if (o instanceof LocationEntry) {
			LocationEntry entry = (LocationEntry) o;
			if (mName.equals(entry.mName) && mCoordinate.getLatitude() == entry.getLocation().getLatitude() && mCoordinate.getLongitude() == entry.getLocation().getLongitude()) {
				retVal = true;
			}
		}
		return retVal;

	}

	public int hashCode() {
		return mName.hashCode();
	}
}
