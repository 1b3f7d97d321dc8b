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
 * this class represents the altitude loss statistic value
 *
 */
public class StatisticValueAltitudeLoss extends AStatisticValue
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
    * Constructor of StatisticValueAltitudeLoss
    * @param _key identifier of this creator
    */
   public StatisticValueAltitudeLoss(int _key)
   {
      super(_key, NAME, DESCRIPTION,"statistic_hoehe_loss.svg",  StatisticProvider.CategoryRecordingTrack);
      KEY = _key;
      
      /**
       * Assert that the ordering of the StatisticValue is correct. The StatisticValue needs the altitude StatisticValue
       * and that value must have a smaller KEY
       */
      if(KEY < StatisticValueAltitude.KEY)
      {
         // The altitude value must have the smaller KEY. Otherwise only a log entry is written,
         // and mAltitudeValue stays null.
         Log.logErrorNoUi("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
      }else
      {
         mAltitudeValue = (StatisticProvider.getInstance()).getStatistcValue(StatisticValueAltitude.KEY);
      }
      
   }
   

   public void update(ILocation _location, int state)
   {
      ITrackManagement it = Application.getInstance().getTrack();
      
      // Requires mAltitudeValue to have been found by the constructor. There is no retry here.
      if(mAltitudeValue.isValid())
      {
         Track t = it.getRecordingTrackApp();
         // When nothing is recording, the loss of the spur track is shown instead.
         if(t == null)
         {
            t = it.getSpurTrackApp();
         }
         if(t != null)
         {
            // With neither track present, mAltitudeLoss keeps its last value.
            mAltitudeLoss = (int)t.mTrackStatistic.getLossAltitudeWithOffset();
         }
         
         // The marker is shown as 0.
         if(mAltitudeLoss != UNDEFINED)
            mUpdateValueInt = mAltitudeLoss;
         else
            mUpdateValueInt = 0;
      }
      valueChanged();
   }
   
   public void reset()
   {
      super.reset();
      // The loss restarts at 0, not at the marker.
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
