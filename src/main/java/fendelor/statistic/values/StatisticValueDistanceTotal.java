/*
 * Shows the total length of the track currently being recorded. Each update reads it anew from the
 * track statistic and keeps no running sum. Without a recording track the value is marked invalid
 * and set to UNDEFINED. valueChanged fires on every call in both cases.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

/***
 * Gesamtdistanz-Vordergrund
 *
 */
public class StatisticValueDistanceTotal extends AStatisticValue
{
    /**
     * This scale is passed to the superclass, as in the other distance values.
     */
    public static final int SCALE = 1 * 1000;
    public static int KEY = UNDEFINED;
    private static String NAME = StringTable.mValueTargetTotal_Name;
    private static String DESCRIPTION = StringTable.mValueTargetTotal_Desc;

    /**
     * Konstruktor
     */
    public StatisticValueDistanceTotal(int _key)
    {
        super(
            _key,
            NAME,
            DESCRIPTION,
            SCALE,
            "statistic_distance.svg",
            StatisticProvider.CategoryRecordingTrack);
        KEY = _key;
    }

    // der Track muss immer der aktuelle (recording) sein
    @Override
    public void update(final ILocation _location, final int state)
    {
        // The track is fetched on each call, so switching or stopping the recording is picked up
        // at the next update.
        Track currentTrack =
            fendelor.apps.common.Application.getInstance().getTrack().getRecordingTrackApp();
        if (currentTrack == null)
        {
            mIsValid = false;
            mUpdateValueInt = UNDEFINED;
        }
        else
        {
            mIsValid = true;
            // The cast truncates any fractional part of the length.
            mUpdateValueInt = (int) currentTrack.mTrackStatistic.getTrackLength();
        }
        // Fires in both branches, so observers also learn when the value becomes invalid.
        valueChanged();
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 24;
    }

}
