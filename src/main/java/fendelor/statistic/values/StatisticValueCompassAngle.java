/*
 * Shows the current compass heading. update reads Compass.getDirectCourse, stores it in tenths of
 * a degree (SCALE) and signals valueChanged on every call. getFromatedValue divides it back to
 * whole degrees and appends a degree sign. The constructor logs an error if this value's key is
 * below StatisticValuePace.KEY.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.util.Log;

import fendelor.location.Compass;
import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

/**
 * Aktuelle Richtung
 */
public class StatisticValueCompassAngle extends AStatisticValue
{
    // skaliert in 1/10 Grad
    public static final int SCALE = 10;

    // Identifikation der Klasse
    public static int KEY = UNDEFINED;

    private static String NAME = StringTable.mValueCompAngle_Name;
    private static String DESCRIPTION = StringTable.mValueCompAngle_Desc;

    /**
     * Konstruktor
     */
    public StatisticValueCompassAngle(int _key)
    {
        super(
            _key,
            NAME,
            DESCRIPTION,
            SCALE,
            "statistic_speed.svg",
            StatisticProvider.CategoryRecordingTrack);
        KEY = _key;

        // Prüfen ob die StatisticValue eine Abhängigkeit besitzt die nicht in
        // der Statisticlist vor dieser Statistic liegt
        if (KEY < StatisticValuePace.KEY)
        {
            Log.logError("EEROR: StatisticValue has a dependence "
                + "to another value but has a false position in the vector! : " + NAME);
        }
    }

    @Override
    public String getFromatedValue()
    {
        // Integer division truncates, e.g. a stored 2705 gives 270; a stored -10 gives -1 and
        // leads to the placeholder.
        int val = (mUpdateValueInt / SCALE);

        String s;

        // Any negative quotient is shown as the dashed placeholder instead of an angle.
        if (val > -1)
        {
            // A single subtraction maps 360..719 into 0..359, e.g. 365 becomes 5.
            if (val >= 360)
                val = val - 360;

            s = String.valueOf(val) + "\u00b0";
        }
        else
            s = "   --:--   ";

        return s;
    }

    /**
     * Überschreibt update.
     */
    @Override
    public void update(final ILocation _location, int state)
    {
        int orientation = Compass.getDirectCourse();

        // A course of 90 is stored as 900.
        int value = orientation * SCALE;

        mUpdateValueInt = value;
        valueChanged();
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 20;
    }

}
