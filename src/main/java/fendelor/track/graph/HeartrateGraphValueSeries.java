/*
 * Plots a track's heart-rate values as a red series, with the values computed by TrackStatistic.
 */
package fendelor.track.graph;

import shared.onyx.lang.StringTable;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.track.TrackStatistic;
import shared.onyx.util.VectorNS;

public class HeartrateGraphValueSeries extends XYAxisValueSeries
{
	public HeartrateGraphValueSeries(Track track)
	{
		super(track, StringTable.mValueCurHeartRate_Name);
		mLabelingColor = 0x00ff0000;
	}

	/**
	 * Heart-rate values for the given points, as computed by TrackStatistic.
	 */
	public float[] getValues(VectorNS <TrackPoint> points)
	{
		return TrackStatistic.getTrackHeartrateValues(points);
	}
}
