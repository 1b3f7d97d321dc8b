/*
 * Shows the total length of the track opened in the app. Each update reads the length fresh from
 * the track's statistic. Without an opened track the value is marked invalid and set to UNDEFINED.
 * valueChanged fires on every call, in both cases.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

/***
 * Oeffnung eines bereits gemachten Tracks
 *
 */
public class StatisticValueDistanceTotalOpenedTrack extends AStatisticValue
{
    public static final int SCALE = 1 * 1000;

    public static int KEY = UNDEFINED;
    private static String NAME = StringTable.mValueTargetTotal_Name;
    private static String DESCRIPTION = StringTable.mValueTargetTotal_Desc;

    /**
     * Konstruktor
     */
    public StatisticValueDistanceTotalOpenedTrack(int _key)
    {
        super(
            _key,
            NAME,
            DESCRIPTION,
            SCALE,
            "statistic_distance.svg",
            StatisticProvider.CategoryOpenedTrack);
        KEY = _key;
    }

    @Override
    public void update(final ILocation _location, final int state)
    {
        // This is a local variable despite its m prefix, so no track is kept between calls.
        Track mCurrentTrack =
            fendelor.apps.common.Application.getInstance().getTrack().getOpenedTrackApp();
        if (mCurrentTrack == null)
        {
            mIsValid = false;
            mUpdateValueInt = UNDEFINED;
        }
        else
        {
            mIsValid = true;
            // The cast truncates any fractional part of the length.
            mUpdateValueInt = (int) mCurrentTrack.mTrackStatistic.getTrackLength();
        }
        // Fires in both branches, so observers also learn when the track is closed.
        valueChanged();
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 24;
    }

}
