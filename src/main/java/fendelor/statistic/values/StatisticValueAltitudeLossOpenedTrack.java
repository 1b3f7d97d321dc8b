package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;
import shared.onyx.util.Log;

import fendelor.apps.common.Application;
import fendelor.apps.common.ITrackManagement;
import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

/**
 * this class represents the altitude loss statistic value of an open/selected track
 *
 */
public class StatisticValueAltitudeLossOpenedTrack extends AStatisticValue
{
   /**
    * identifier of this statistic value class 
    */
   public static int KEY = UNDEFINED;
   
   private static String NAME = StringTable.mValueLosAltitude_Name;
   private static String DESCRIPTION = StringTable.mValueLosAltitude_Desc;
   
   private AStatisticValue mAltitudeValue = null;   
   private int mAltitudeLoss = 0;
   
   /**
    * Constructor of StatisticValueAltitudeLossOpenedTrack
    * @param _key identifier of this creator
    */
   public StatisticValueAltitudeLossOpenedTrack(int _key)
   {
      super(_key, NAME, DESCRIPTION, "statistic_hoehe_loss.svg", StatisticProvider.CategoryOpenedTrack);
      KEY = _key;
      
      /**
       * Assert that the ordering of the StatisticValue is correct. The StatisticValue needs the altitude StatisticValue
       * and that value must have a smaller KEY
       */
      if(KEY < StatisticValueAltitude.KEY)
      {
         // A wrong key order is only logged. update does not use mAltitudeValue.
         Log.logErrorNoUi("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
      }else
      {
         mAltitudeValue = (StatisticProvider.getInstance()).getStatistcValue(StatisticValueAltitude.KEY);
      }      
   }
   
   /**
    * @see AStatisticValue
    */
   public void update(ILocation _location, int state)
   {
      ITrackManagement it = Application.getInstance().getTrack();
      
      // The opened track's loss is read once, while mUpdateValueInt still holds -3000000.
      if(mUpdateValueInt == UNDEFINED)
      {
         Track t = it.getOpenedTrackApp();
         if(t != null)
         {
            mUpdateValueInt = (int)t.mTrackStatistic.mAltitudeLoss;
            // Returning here skips valueChanged for the loading call. Without an opened track, the
            // read is retried on the next update.
            return;
         }
      }
      valueChanged();
   }
   
   public void reset()
   {
      super.reset();
      mAltitudeLoss = 0;
   }
   
   
   /**
    * @see AStatisticValue
    */
   public int getInitDefaultPriority()
   {
      return 22;
   }
}
