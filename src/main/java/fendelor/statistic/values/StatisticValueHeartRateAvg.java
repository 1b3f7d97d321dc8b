/*
 * Keeps a running average of heart-rate readings, taking one sample per update call. The average
 * is therefore weighted by the number of calls, not by time. reset clears the sum and the count.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;

import fendelor.statistic.StatisticProvider;

/**
 * Average Heart Rate
 *
 */
public class StatisticValueHeartRateAvg extends StatisticValueHeartRateBase
{
    // Identifikation der Klasse
    public static int KEY = UNDEFINED;

    private int mKeyHeartRate;
    private long mSum;
    private long mCount;

    /**
     * Konstruktor
     */
    public StatisticValueHeartRateAvg(int _key)
    {
        super(
            _key,
            StringTable.mValueAvgHeartRate_Name,
            StringTable.mValueAvgHeartRate_Desc,
            "statistic_heartrate_avg.svg",
            StatisticProvider.CategoryRecordingTrack);
        KEY = _key;

        mKeyHeartRate = StatisticValueHeartRate.KEY;
        mSum = 0;
        mCount = 0;
    }

    /**
     * Überschreibt update.
     */
    @Override
    public void update(final ILocation _location, int state)
    {
        int value = getCurrentHeartRate();
        // Readings of 0 or -1 are skipped, so they neither lower the mean nor signal a change.
        if (value > 0)
        {
            mSum += value;
            mCount++;
            if (mCount>0) {
                // Integer division truncates, e.g. 141 and 142 sum to 283, and 283 / 2 = 141.
                mUpdateValueInt = (int) (mSum / mCount);
            }
            valueChanged();
        }
    }
    @Override
    public void reset()
    {
        super.reset();
        // The sum and count must be cleared along with the superclass state, or the old readings
        // would keep weighing on the next average.
        mSum = 0;
        mCount = 0;
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 15;
    }
}
