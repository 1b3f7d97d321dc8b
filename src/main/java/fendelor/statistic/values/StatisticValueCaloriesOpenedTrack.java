/*
 * Shows the calories of the opened track, computed once over the whole track by its track
 * statistic. The calculation uses a fresh calculator built from the settings' calorie
 * configuration, and the result is clamped to 0 before it is stored. After that, update does
 * nothing as long as the value is held.
 */
package fendelor.statistic.values;

import shared.onyx.location.ILocation;
import shared.onyx.track.Track;

import fendelor.apps.common.ITrackManagement;
import fendelor.statistic.StatisticProvider;
import fendelor.statistic.calories.CalorieCalculatorFactory;
import fendelor.statistic.gui.StatisticGeneralSettings;

public class StatisticValueCaloriesOpenedTrack extends AStatisticValueCaloriesBase
{
    // Identifikation der Klasse
    public static int KEY = UNDEFINED;

    /**
     * Konstruktor
     */
    public StatisticValueCaloriesOpenedTrack(int _key)
    {
        super(
            _key,
            StatisticProvider.CategoryOpenedTrack);
        KEY = _key;
    }

    /**
     * Überschreibt update.
     */
    @Override
    public void update(final ILocation _location, int state)
    {

        StatisticGeneralSettings s = StatisticGeneralSettings.getInstance();
        ITrackManagement it = fendelor.apps.common.Application.getInstance().getTrack();

        // Once a value is stored, later calls neither recompute nor signal valueChanged.
        if (mUpdateValueInt == UNDEFINED)
        {
            // Track
            Track track = it.getOpenedTrackApp();

            // With no opened track the value stays UNDEFINED, so the next update call tries again.
            if (track != null)
            {
                // A calculator of its own: the shared one of StatisticGeneralSettings sums the
                // recording track (StatisticValueCalories) and must keep its state.
                int tempv = calcCalorieOutput(track.mTrackStatistic
                    .getTrackCalories(CalorieCalculatorFactory.makeCaloryCalculator(s.mCalorieCalculatorConfig)), s);
                // A negative output is shown as 0.
                if (tempv < 0)
                {
                    mUpdateValueInt = 0;
                }
                else
                {
                    mUpdateValueInt = tempv;
                }
                valueChanged();
            }
        }
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 15;
    }
}
