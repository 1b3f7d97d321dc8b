/*
 * Shows the rate of climb of the opened track, in altitude units per hour. It divides the gained
 * altitude, offset included, by the track duration in hours. It only computes once the gain is
 * positive and the duration exceeds 10 minutes. Unlike the other opened-track values here, it
 * recomputes on every update, and valueChanged fires each time.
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
 * Aufstieg geöffneter Track
 *
 */
public class StatisticValueHighPerTimeGainOpenedTrack extends AStatisticValue
{
    public static int KEY = UNDEFINED;
    private static String NAME = StringTable.mValueHighPerTimeGain_Name;
    private static String DESCRIPTION = StringTable.mValueHighPerTimeGain_Desc;

    /**
     * Konstruktor
     */
    public StatisticValueHighPerTimeGainOpenedTrack(int _key)
    {
        super(
            _key,
            NAME,
            DESCRIPTION,
            "statistic_hoehe_gain.svg",
            StatisticProvider.CategoryOpenedTrack);
        KEY = _key;
    }

    @Override
    public void update(final ILocation _location, int state)
    {
        StatisticProvider.getInstance();
        ITrackManagement it = Application.getInstance().getTrack();
        Track t = it.getOpenedTrackApp();

        if (t != null)
        {
            float altitude = t.mTrackStatistic.getGainAltitudeWithOffset();
            long time = t.mTrackStatistic.getTrackDurationSeconds();

            // The duration must be strictly over 600 seconds and the gain must be positive,
            // otherwise the previous value stays.
            if (altitude > 0.0f && time > 10 * 60)
            {
                // 10 Minuten
                double highPerHour = altitude/(time/3600.0);
                // For example, 200 gained over 2400 s is 2400 / 3600 hours, giving 300 per hour;
                // the cast drops any fraction.
                mUpdateValueInt = (int) highPerHour;
            }
        }
        // Fires even without an opened track, so the previous value stays on display.
        valueChanged();
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 14;
    }
}
