package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;
import shared.onyx.util.Log;

import fendelor.apps.common.ITrackManagement;
import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticFilter;
import fendelor.statistic.StatisticProvider;

/**
 * Startpunkt
 *
 */
public class StatisticValueDistanceStartOpenedTrack extends AStatisticValue
{
    // skaliert in m
    public static final int SCALE = 1 * 1000;

    // Erkennung von Stillstand
    protected final static int THRESHOLD_STILLSTAND = 10;

    // Identifikation der Klasse
    public static int KEY = UNDEFINED;

    private static String NAME = StringTable.mValueDistance_Name;
    private static String DESCRIPTION = StringTable.mValueDistance_Desc;

    private Coordinate mOldLocation = null;
    private Coordinate mNewLocation = null;

    private int mDeltaDistance = UNDEFINED;

    private Track mCurrentTrack = null;

    private IStatisticFilter mFilterDistance = null;
    private IStatisticFilter mFilterStandstill = null;

    /**
     * Konstruktor
     */
    public StatisticValueDistanceStartOpenedTrack(int _key)
    {
        super(
            _key,
            NAME,
            DESCRIPTION,
            SCALE,
            "statistic_distance_start.svg",
            StatisticProvider.CategoryOpenedTrack);
        KEY = _key;

        // Prüfen ob die StatisticValue eine Abhängigkeit besitzt die nicht in
        // der Statisticlist vor dieser Statistic liegt
        if (KEY < StatisticValueAltitude.KEY)
        {
            Log.logErrorNoUi("EEROR: StatisticValue has a dependence "
                + "to another value but has a false position in the vector! : " + NAME);
        }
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
        if (_location != null)
            update(_location.getLocation(), state);
    }

    /**
     * This shows the distance from the start of the opened track. Without one, it falls back to
     * the recording track, then the spur track, then a sum of single steps.
     */
    @Override
    public void update(Coordinate _location, int state)
    {
        mNewLocation = _location;

        // Wenn es noch keinen Wert gibt wird dieser Wert als
        // Start gespeichert
        if (mOldLocation == null)
        {
            // The first fix only sets the reference point. The value becomes 0, and nothing is
            // announced yet.
            mOldLocation = mNewLocation;
            mUpdateValueInt = 0;
        }
        else
        {
            // The cast drops the fractional part of the step.
            mDeltaDistance = (int) mOldLocation.distance(mNewLocation);

            // Bei einem Sprung nach vorne wird nicht gefiltert
            if (DIRECT_SET != state)
            {
                // At standstill the reference point is kept, so the next step is measured from the
                // same old location. The value is still marked valid.
                if (mFilterStandstill != null && mFilterStandstill.checkIntValue(mDeltaDistance))
                {
                    mIsValid = true;
                    return;
                }
                if (mFilterDistance != null && mFilterDistance.checkIntValue(mDeltaDistance))
                {
                    // Änderung ist minimum, also keinen Wert setzen
                    mDeltaDistance = UNDEFINED;
                    mIsValid = false;
                    return;
                }
            }

            ITrackManagement it = fendelor.apps.common.Application.getInstance().getTrack();
            mCurrentTrack = it.getOpenedTrackApp();

            if (mCurrentTrack != null)
            {
                // jetzt wird nicht mehr aufsumiert, wir wissen ja wie lang
                // der Track ist:
                int tracklength = mCurrentTrack.mTrackStatistic.getTrackLength(_location);
                // While mUpdateValueInt still holds -3000000 there is no base value yet, so 0 is
                // shown instead of the length.
                if (mUpdateValueInt != UNDEFINED)
                {
                    mUpdateValueInt = tracklength;
                }
                else
                {
                    mUpdateValueInt = 0;
                }
            }
            else
            {
                // Und wenn wir mal keinen Track an Hacken haben?
                Track t =
                    it.getRecordingTrackApp();
                if (t == null)
                {
                    // The recording track takes precedence, and the spur track is used only when
                    // no recording track exists.
                    t = it.getSpurTrackApp();
                }
                // Besser als immer 0
                // (nicht ganz korrekt, wenn der offsetTrack einige Löcher hat hinter dem Punkt)
                if (t != null)
                    mUpdateValueInt = (int) t.mTrackStatistic.getLengthWithOffset();
                else
                {
                    // uff, woher sollen wir noch den Track nehmen?
                    // Dann zaehlen wir halt Entfernungen
                    if (mUpdateValueInt != UNDEFINED)
                    {
                        // As a last resort, straight-line steps are summed, so steps of 120 and 80
                        // give 200.
                        mUpdateValueInt += mDeltaDistance;
                    }
                    else
                    {
                        mUpdateValueInt = 0;
                    }
                }
            }

            // Aktualisieren
            mOldLocation = mNewLocation;
            // The reference point only moves after an accepted step. A filtered step returns
            // earlier and keeps the old point.
            mIsValid = true;
            valueChanged();
        }
    }


    /**
     * Zuletzt berechnete Teilstrecke
     */
    public int getDeltaDistance()
    {
        // This holds -3000000 after a step was rejected as too small, and it is never reset
        // between steps otherwise.
        return mDeltaDistance;
    }

    /**
     * Reset
     */
    @Override
    public void reset()
    {
        super.reset();
        // With the old location cleared, the next update is treated as a first fix again and sets
        // the value to 0.
        mOldLocation = null;
        mNewLocation = null;
    }

    @Override
    public int getInitDefaultPriority()
    {
        return 21;
    }

}
