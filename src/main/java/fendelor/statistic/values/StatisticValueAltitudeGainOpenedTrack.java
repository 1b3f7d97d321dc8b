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
 * this class represents the altitude gain statistic value of an open/selected track
 *
 */
public class StatisticValueAltitudeGainOpenedTrack extends AStatisticValue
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
    * Constructor of StatisticValueAltitudeGainOpenedTrack
    * @param _key identifier of this creator
    */
   public StatisticValueAltitudeGainOpenedTrack(int _key)
   {
      super(_key, NAME, DESCRIPTION, "statistic_hoehe_gain.svg", StatisticProvider.CategoryOpenedTrack);
      KEY = _key;
      
      /**
       * Assert that the ordering of the StatisticValue is correct. The StatisticValue needs the altitude StatisticValue
       * and that value must have a smaller KEY
       */
      if(KEY < StatisticValueAltitude.KEY)
      {
         // The key-order requirement is the same as for the other altitude-dependent values. A
         // violation is only logged.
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
      StatisticProvider.getInstance();
      ITrackManagement it = Application.getInstance().getTrack();
      
      // The opened track's gain is loaded only while mUpdateValueInt holds -3000000. Afterwards it
      // stays fixed.
      if(mUpdateValueInt == UNDEFINED)
      {
         Track t = it.getOpenedTrackApp();
         if(t != null)
         {
            mUpdateValueInt = (int)t.mTrackStatistic.mAltitudeGain;
            // The return skips valueChanged on the call that loads the value. Later calls fire it.
            return;
         }
      }
      valueChanged();
   }
   
   public void reset()
   {
      super.reset();
      mAltitudeGain = 0;
   }
   
   
   /**
    * @see AStatisticValue
    */
   public int getInitDefaultPriority()
   {
      return 23;
   }
}
