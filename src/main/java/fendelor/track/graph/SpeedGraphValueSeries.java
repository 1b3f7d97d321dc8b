package fendelor.track.graph;

import shared.onyx.lang.StringTable;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.track.TrackStatistic;
import shared.onyx.util.VectorNS;

/**
 * Speed series (km/h, filtered as TrackStatistic computes it) drawn in green.
 */
public class SpeedGraphValueSeries extends XYAxisValueSeries
{
	public SpeedGraphValueSeries(Track track)
	{
		super(track, StringTable.mValueCurSpeed_Name);
		mLabelingColor = 0x0000a000;
	}

	public float[] getValues(VectorNS<TrackPoint> points)
	{
		return TrackStatistic.getTrackSpeedValues(points);
	}
}
