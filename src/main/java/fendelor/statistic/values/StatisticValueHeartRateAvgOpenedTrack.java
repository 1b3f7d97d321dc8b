/*
 * Shows the average heart rate over the points of the opened track. Points with a heart rate of 0
 * or less are left out. The scan runs while the value is UNDEFINED, and valueChanged fires on
 * every call.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;

import fendelor.apps.common.Application;
import fendelor.statistic.StatisticProvider;

/**
 *
 * Average Heart Rate of Recorded Tracks
 */
public class StatisticValueHeartRateAvgOpenedTrack extends StatisticValueHeartRateBase
{

    // Identifikation der Klasse
    public static int KEY = UNDEFINED;

    private long mSum;
    private long mCount;

    /**
     * Konstruktor
     */
    public StatisticValueHeartRateAvgOpenedTrack(int _key)
    {
        super(
            _key,
            StringTable.mValueAvgHeartRate_Name,
            StringTable.mValueAvgHeartRate_Desc,
            "statistic_heartrate_avg.svg",
            StatisticProvider.CategoryOpenedTrack);
        KEY = _key;
        mSum = 0;
        mCount = 0;
    }

    /**
     * Überschreibt update.
     */
    @Override
    public void update(final ILocation _location, int state)
    {
        if (mUpdateValueInt == UNDEFINED)
        {
            // Track
            Track t = Application.getInstance().getTrack().getOpenedTrackApp();

            if (t != null)
            {
                // The sums restart for each scan, so an earlier scan of another track does not
                // leak in.
                mSum = 0;
                mCount = 0;
                for (TrackPoint tp : t.getTrackPoints())
                {
                    if (tp.getHeartRate() > 0)
                    {
                        mSum += tp.getHeartRate();
                        mCount++;
                    }
                }
                // If no point has a positive rate, the value stays UNDEFINED and the next update
                // scans the track again.
                if (mCount > 0)
                {
                    // Integer division truncates, e.g. 130, 140 and 151 sum to 421, and 421 / 3 =
                    // 140.
                    mUpdateValueInt = (int) (mSum / mCount);
                }
            }
        }
        valueChanged();
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 15;
    }
}
