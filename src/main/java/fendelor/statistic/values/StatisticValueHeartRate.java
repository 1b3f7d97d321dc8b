/*
 * Shows the latest reading from the active heart-rate service through the base class. When no
 * reading is available, the previous value stays and no valueChanged fires.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.TrackPoint;

import fendelor.statistic.StatisticProvider;

/**
 * Current Heart Rate
 *
 */
public class StatisticValueHeartRate extends StatisticValueHeartRateBase
{
    // Identifikation der Klasse
    public static int KEY = UNDEFINED;

    private TrackPoint lastPoint;

    /**
     * Konstruktor
     */
    public StatisticValueHeartRate(int _key)
    {
        super(
            _key,
            StringTable.mValueCurHeartRate_Name,
            StringTable.mValueCurHeartRate_Desc,
            "statistic_heartrate.svg",
            StatisticProvider.CategoryRecordingTrack);
        KEY = _key;
    }

    /**
     * Überschreibt update.
     */
    @Override
    public void update(final ILocation _location, int state)
    {

        // The base returns -1 when no service is active or the reading is negative.
        int currentHeartRate = getCurrentHeartRate();

        // A reading of 0 is accepted here, unlike in the average value.
        if (currentHeartRate>=0)
        {
            mUpdateValueInt = currentHeartRate;
            valueChanged();
        }
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 15;
    }
}
