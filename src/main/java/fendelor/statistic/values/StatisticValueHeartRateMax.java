package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.TrackPoint;

import fendelor.statistic.StatisticProvider;

/**
 * Maximum Heart Rate
 *
 */
public class StatisticValueHeartRateMax extends StatisticValueHeartRateBase
{
    // Identifikation der Klasse
    public static int KEY = UNDEFINED;

    private TrackPoint lastPoint;

    private int mCurrentHeartRate;
    private int mMaxHeartRate;

    private int mKeyHeartRate;

    /**
     * Konstruktor
     */
    public StatisticValueHeartRateMax(int _key)
    {
        super(
            _key,
            StringTable.mValueMaxHeartRate_Name,
            StringTable.mValueMaxHeartRate_Desc,
            "statistic_heartrate_max.svg",
            StatisticProvider.CategoryRecordingTrack);
        KEY = _key;

        mKeyHeartRate = StatisticValueHeartRate.KEY;
    }

    /**
     * Überschreibt update.
     */
    @Override
    public void update(final ILocation _location, int state)
    {
        mCurrentHeartRate = getCurrentHeartRate();
        // A negative reading (-1, no rate) never replaces the maximum. An equal reading is
        // accepted.
        if ((mMaxHeartRate <= mCurrentHeartRate || mMaxHeartRate == UNDEFINED) && mCurrentHeartRate>=0)
        {
            mMaxHeartRate = mCurrentHeartRate;
        }

        // Java initializes mMaxHeartRate to 0, so 0 is shown until a positive reading arrives.
        // After that, the highest reading since construction or the last reset is shown.
        if (mMaxHeartRate != UNDEFINED)
        {
            mUpdateValueInt = mMaxHeartRate;
        }
        else
        {
            mUpdateValueInt = 0;
        }
        valueChanged();
    }

    @Override
    public void reset()
    {
        super.reset();
        mMaxHeartRate = 0;
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 15;
    }
}
