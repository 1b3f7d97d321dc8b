/*
 * Abstract base for the heart-rate values. It fixes their scale at 1 and supplies
 * getCurrentHeartRate, which reads the active heart-rate service. Subclasses decide in update how
 * to combine the readings.
 */
package fendelor.statistic.values;

import platform.services.ServiceManager;

import shared.onyx.lang.StringTable;
import shared.onyx.services.IHeartRateService;

import fendelor.statistic.AStatisticValue;

/**
 * Base class of heart rate values
 *
 */
public abstract class StatisticValueHeartRateBase extends AStatisticValue
{
    // Identifikation der Klasse
    public static int KEY = UNDEFINED;

    private static String NAME = StringTable.mValueCurSpeed_Name;
    private static String DESCRIPTION = StringTable.mValueCurSpeed_Desc;

    protected StatisticValueHeartRateBase(int _key,
        String name, String description, String iconName, int group)
    {
        // Scale 1 means the stored integer is the heart rate itself.
        super(_key, name, description, 1, iconName, group);
        // This static field is set by every subclass constructor, so it holds the key of the
        // heart-rate value constructed last; subclasses declare their own KEY, which hides this
        // one.
        KEY = _key;
    }

    /**
     * Liefert die aktuelle Herzfrequenz oder -1, wenn keine vorliegt.
     */
    protected int getCurrentHeartRate()
    {
        // -1 marks that there is no reading, both when no service is active and when the service
        // reports a negative value.
        int hr = -1;
        IHeartRateService hrs = ServiceManager.me().getActiveHeartRateService();
        if (hrs != null)
        {
            int currentHeartRate = hrs.getCurrentHeartRate();
            if (currentHeartRate>=0)
            {
                hr = currentHeartRate;
            }
        }
        return hr;
    }

}
