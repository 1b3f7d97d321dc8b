/*
 * Shows the lowest altitude of the track opened in the app, taken from that track's min-altitude
 * point. The value is read once and then held for as long as mUpdateValueInt is not UNDEFINED. The
 * constructor compares this value's key with the key of StatisticValueAltitude and logs an error
 * if its own key is smaller, because keys give the position in the statistic list.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;
import shared.onyx.util.Log;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticProvider;
import fendelor.statistic.StatisticProvider;

public class StatisticValueAltitudeMinOpenedTrack extends AStatisticValue
{
    // Identifikation der Klasse
    public static int KEY = UNDEFINED;

    private static String NAME = StringTable.mValueMinAltitude_Name;
    private static String DESCRIPTION = StringTable.mValueMinAltitude_Desc;

    private IStatisticProvider mStatisticProvider = null;
    private int mKeyAltitude = UNDEFINED;

    public StatisticValueAltitudeMinOpenedTrack(int _key)
    {
        super(_key,
            NAME,
            DESCRIPTION,
            "statistic_hoehe_min.svg",
            StatisticProvider.CategoryOpenedTrack);
        // KEY is static, so every construction overwrites it for all instances, and the order
        // check below uses this shared value.
        KEY = _key;

        // StatisticValueAltitude.KEY is read at construction time, so it holds whatever that
        // static field contains at that moment.
        mKeyAltitude = StatisticValueAltitude.KEY;

        mStatisticProvider = StatisticProvider.getInstance();

        // Prüfen ob die StatisticValue eine Abhängigkeit besitzt die nicht in
        // der Statisticlist vor dieser Statistic liegt
        if (KEY < mKeyAltitude)
        {
            Log.logError("EEROR: StatisticValue has a dependence "
                + "to another value but has a false position in the vector! : " + NAME);
        }
    }

    /**
     * Update des Sensors
     */
    @Override
    public void update(final ILocation _location, int state)
    {
        // The track is only queried while no value is held; afterwards each call just signals
        // valueChanged with the stored minimum.
        if (mUpdateValueInt == UNDEFINED)
        {
            // Track
            Track t =
                fendelor.apps.common.Application.getInstance().getTrack().getOpenedTrackApp();

            // The track is null when none is opened, and the min point may also be null; in both
            // cases the value stays unchanged and valueChanged still fires.
            if (t != null && t.mMinAltTrackPoint != null)
            {
                // The cast truncates toward zero, e.g. 412.8 becomes 412 and -3.7 becomes -3.
                mUpdateValueInt = (int) t.mMinAltTrackPoint.getAltitude();
                // The call that stores the minimum returns without valueChanged, so observers
                // first see it on the next update call.
                return;
            }
        }
        valueChanged();
    }

    /**
     * Reset
     */
    @Override
    public void reset()
    {
        super.reset();
    }

    /**
     *
     * Returns the initial priority
     *
     * @return initial priority
     */
    @Override
    public int getInitDefaultPriority()
    {
        // Priority 19 is the starting rank for this value.
        return 19;
    }

}
