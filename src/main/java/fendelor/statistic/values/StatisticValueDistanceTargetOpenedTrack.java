/*
 * Shows the distance still left to the end of the opened track. It subtracts the length covered up
 * to the current coordinate from the track's total length, both taken from the track statistic.
 * The ILocation overload unwraps the coordinate and ignores null locations. Without an opened
 * track the value is marked invalid, set to 0 and no valueChanged fires.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

/**
 * Aktuelle Zieldistanz
 *
 */
public class StatisticValueDistanceTargetOpenedTrack extends AStatisticValue
{
    // skaliert in m
    public static final int SCALE = 1 * 1000;

    // Identifikation der Klasse
    public static int KEY = UNDEFINED;

    private static String NAME = StringTable.mValueTarget_Name;
    private static String DESCRIPTION = StringTable.mValueTarget_Desc;

    private Track mCurrentTrack = null;

    /**
     * Konstruktor
     */
    public StatisticValueDistanceTargetOpenedTrack(int _key)
    {
        super(
            _key,
            NAME,
            DESCRIPTION,
            SCALE,
            "statistic_distance_end.svg",
            StatisticProvider.CategoryOpenedTrack);
        KEY = _key;
    }

    /**
     * Neue Werte für ein Update überprüfen
     *
     * @param _location
     *            Neue Position
     */
    @Override
    public void update(final ILocation _location, int state)
    {
        // A null location leaves the value untouched.
        if (_location != null)
            update(_location.getLocation(), state);
    }

    @Override
    public void update(Coordinate _location, int state)
    {
        mCurrentTrack =
            fendelor.apps.common.Application.getInstance().getTrack().getOpenedTrackApp();


        if (mCurrentTrack == null)
        {
            mIsValid = false;
            mUpdateValueInt = 0;
        }
        else
        {
            // For example, a total of 12500 and a length of 4200 up to the position give 8300
            // remaining; the total is cast to int before the subtraction.
            int tracklength =
                (int) mCurrentTrack.mTrackStatistic.getTrackLength()
                    - mCurrentTrack.mTrackStatistic.getTrackLength(_location);

            // While the value is UNDEFINED, 0 is stored instead, so the real remaining distance
            // first appears on the following call.
            if (mUpdateValueInt != UNDEFINED)
            {
                // Aktualisieren
                mUpdateValueInt = tracklength;
            }
            else
            {
                mUpdateValueInt = 0;
            }
            // The value only becomes valid, and observers are only notified, when an opened track
            // exists.
            mIsValid = true;
            valueChanged();
        }
    }

    /**
     * Reset
     */
    @Override
    public void reset()
    {
        super.reset();
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 20;
    }
}
