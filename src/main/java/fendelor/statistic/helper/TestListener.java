package fendelor.statistic.helper;

import shared.onyx.util.VectorNS;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticListener;
import fendelor.statistic.StatisticProvider;

/**
 * Listener- Testklasse für Statistic Values mit dem zugehörigen Listener-Interface. 
 *
 */
public class TestListener implements IStatisticListener
{
   /**
    * Konstruktor für den Listener. Der Listener registriert sich hier beim StatisticProvider
    *
    */
   public TestListener()
   {
      // Each new instance adds one more listener to the singleton provider.
      StatisticProvider.getInstance().addListener(this);
   }
   
   /**
    * Prüft nur die Einträge der Liste anwählbarer Statistic Values auf null.
    *
    * @param _reason
    */
   public void notifyStatisticValueChange(int _reason)
   {
      //In dieser Liste liegen ab Index null alle Anwählbaren Statistic Values
      VectorNS<AStatisticValue> test = StatisticProvider.getInstance().getStatistcValues(StatisticProvider.ALL);
      // getStatistcValues(1) may return null. The loop only visits the entries and takes no action
      // on them.
      if(test != null)
         for(int i = 0; i < test.size(); i++)
         {
            if(test.elementAt(i) != null)
            {
            }
         }
   }
}
