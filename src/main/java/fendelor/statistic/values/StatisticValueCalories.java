/*
 * Shows the calories burned on the track currently being recorded. Each update passes one stored
 * point of the recording track to the shared calorie calculator in StatisticGeneralSettings, and
 * each point is passed only once. It then converts the calculator's running total with
 * calcCalorieOutput and clamps negative results to 0. While no track is recording, nothing is
 * computed and valueChanged does not fire.
 */
package fendelor.statistic.values;

import shared.onyx.location.ILocation;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;

import fendelor.apps.common.ITrackManagement;
import fendelor.statistic.StatisticProvider;
import fendelor.statistic.gui.StatisticGeneralSettings;

/**
 * Calories of the recording track
 *
 */
public class StatisticValueCalories extends AStatisticValueCaloriesBase
{
    // Identifikation der Klasse
    public static int KEY = UNDEFINED;

    /**
     * Holds the last point handed to the calculator, so the same point is not counted twice across
     * update calls.
     */
    private TrackPoint lastPoint;

    /**
     * Konstruktor
     */
    public StatisticValueCalories(int _key)
    {
        super(
            _key,
            StatisticProvider.CategoryRecordingTrack);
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
        Track track = it.getRecordingTrackApp();

        if (track != null)
        {
            //Update Kalorie-Calculator alle Messpunkte
            if (track.getTrackPointCount() > 1)
            {
                // This takes the second-to-last point, e.g. index 3 when the track holds 5 points,
                // so a track with a single point feeds nothing.
                TrackPoint aktTrackPoint = track.getTrackPoint(track.getTrackPointCount() - 2);

                // This is a reference comparison, so the calculator only advances when a different
                // point object sits at that index.
                if (lastPoint != aktTrackPoint)
                {
                    s.getCalorieCalculator().updateCalories(aktTrackPoint.getTimeStamp(), aktTrackPoint);
                    lastPoint = aktTrackPoint;
                }
            }

            //Anzeigen
            int tempy = calcCalorieOutput(s.getCalorieCalculator().getCurrentCalories(), s);
            // A negative output is shown as 0.
            if (tempy < 0)
            {
                mUpdateValueInt = 0;
            }
            else
            {
                mUpdateValueInt = tempy;
            }

            // Fires on every call while a recording track exists, even when no new point was fed.
            valueChanged();
        }
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 14;
    }
}
