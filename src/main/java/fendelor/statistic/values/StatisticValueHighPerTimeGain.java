/*
 * Shows the rate of climb of the recording track, in altitude units per hour. It divides the
 * gained altitude, offset included, by the track duration in hours. It only computes once the gain
 * is positive and more than 10 minutes have passed; otherwise the previous value stays.
 * valueChanged fires on every call.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;

import fendelor.apps.common.Application;
import fendelor.apps.common.ITrackManagement;
import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

/***
 * Aufstieg aktueller Track
 *
 */
public class StatisticValueHighPerTimeGain extends AStatisticValue
{
    public static int KEY = UNDEFINED;
    private static String NAME = StringTable.mValueHighPerTimeGain_Name;
    private static String DESCRIPTION = StringTable.mValueHighPerTimeGain_Desc;

    /**
     * Konstruktor
     */
    public StatisticValueHighPerTimeGain(int _key)
    {
        super(
            _key,
            NAME,
            DESCRIPTION,
            "statistic_hoehe_gain.svg",
            StatisticProvider.CategoryRecordingTrack);
        KEY = _key;
    }

    @Override
    public void update(final ILocation _location, int state)
    {
        StatisticProvider.getInstance();
        ITrackManagement it = Application.getInstance().getTrack();
        Track t = it.getRecordingTrackApp();

        if (t != null)
        {
            // The gain is taken from the statistic including its offset.
            float altitude = t.mTrackStatistic.getGainAltitudeWithOffset();
            long time = t.mTrackStatistic.getTrackDurationSeconds();

            // The limit is strict, so at exactly 600 seconds nothing is computed yet.
            if (altitude > 0.0f && time > 10 * 60)
            {
                double highPerHour = altitude/(time/3600.0);
                // For example, 450 gained over 5400 s is 450 / 1.5 = 300; the cast drops any
                // fraction.
                mUpdateValueInt = (int) highPerHour;
            }
        }
        // Fires even when no track is recording, so the last rate stays on display.
        valueChanged();
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 13;
    }
}
