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
 * this class represents the altitude gain statistic value
 *
 */
public class StatisticValueAltitudeGain extends AStatisticValue
{
   /**
    * identifier of this statistic value class 
    */
   public static int KEY = UNDEFINED;
   private static String NAME = StringTable.mValueGaiAltitude_Name;
   private static String DESCRIPTION = StringTable.mValueGaiAltitude_Desc;
   
   private AStatisticValue mAltitudeValue = null;
   
   private int mAltitudeGain = 0;
   
   /**
    * Constructor of StatisticValueAltitudeGain
    * @param _key identifier of this creator
    */
   public StatisticValueAltitudeGain(int _key)
   {
      super(_key, NAME, DESCRIPTION, "statistic_hoehe_gain.svg", StatisticProvider.CategoryRecordingTrack);
      // KEY is static and holds the key passed to the last constructor.
      KEY = _key;
      
      /**
       * Assert that the ordering of the StatisticValue is correct. The StatisticValue needs the altitude StatisticValue
       * and that value must have a smaller KEY
       */
      if(KEY < StatisticValueAltitude.KEY)
      {
         // The altitude value must be constructed first, which gives it the smaller KEY. A wrong
         // order is only logged, and the lookup is left to update.
         Log.logErrorNoUi("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
      }else
      {
         // This lookup can still yield null. update retries it.
         mAltitudeValue = (StatisticProvider.getInstance()).getStatistcValue(StatisticValueAltitude.KEY);
      }
      
   }
   
   /**
    * @see AStatisticValue
    */
   public void update(ILocation _location, int state)
   {
      ITrackManagement it = Application.getInstance().getTrack();
      
      {
         // The lookup is retried on each update. If it is still missing, update returns without
         // calling valueChanged.
         if(mAltitudeValue == null)
         {
            mAltitudeValue = (StatisticProvider.getInstance()).getStatistcValue(StatisticValueAltitude.KEY);
            
            if(mAltitudeValue == null)
            {
               Log.logErrorNoUi("ERROR: " + getClass().getName() + ", no instance of StatisticValueAltitude!");
               return;
            }
         }
         
         // The gain changes only while the altitude is valid. Otherwise the previous value is
         // kept, but valueChanged still fires.
         if(mAltitudeValue.isValid())
         {
            Track t = it.getRecordingTrackApp();
            if(t != null)
            {
               // Without a recording track, mAltitudeGain keeps its last value.
               mAltitudeGain = (int)t.mTrackStatistic.getGainAltitudeWithOffset();
            }
            
            // The marker is shown as 0.
            if(mAltitudeGain != UNDEFINED)
               mUpdateValueInt = mAltitudeGain;
            else
               mUpdateValueInt = 0;
         }
         valueChanged();
      }
   }
   
   public void reset()
   {
      super.reset();
      // The gain restarts at 0, not at the marker.
      mAltitudeGain = 0;
   }
   
   
   /**
    * @return the default priority  for this statistic value
    */
   public int getInitDefaultPriority()
   {
      return 23;
   }
}
