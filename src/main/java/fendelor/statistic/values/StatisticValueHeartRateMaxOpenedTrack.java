/*
 * Shows the highest heart rate among the points of the opened track. The scan runs while the value
 * is UNDEFINED, and valueChanged fires on every call.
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
 * Maximum Heart Rate of Recorded Tracks
 */
public class StatisticValueHeartRateMaxOpenedTrack extends StatisticValueHeartRateBase
{
    // Identifikation der Klasse
    public static int KEY = UNDEFINED;

    private int mMaxHeartRate;

    /**
     * Konstruktor
     */
    public StatisticValueHeartRateMaxOpenedTrack(int _key)
    {
        super(
            _key,
            StringTable.mValueMaxHeartRate_Name,
            StringTable.mValueMaxHeartRate_Desc,
            "statistic_heartrate_max.svg",
            StatisticProvider.CategoryOpenedTrack);
        KEY = _key;
        mMaxHeartRate = 0;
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
                // Starting at 0 means negative rates never win and an empty track yields 0.
                mMaxHeartRate = 0;
                for (TrackPoint tp : t.getTrackPoints())
                {
                    mMaxHeartRate = Math.max(tp.getHeartRate(), mMaxHeartRate);
                }
                // Once a track is opened a value is always stored, even 0, so the scan happens
                // only once.
                mUpdateValueInt = mMaxHeartRate;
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
