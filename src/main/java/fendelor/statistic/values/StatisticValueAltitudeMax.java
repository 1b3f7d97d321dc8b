/*
 * Tracks the highest altitude seen while recording. Each reading comes from the current altitude
 * statistic, not from the location passed in. Only valid, non-negative readings can raise the
 * maximum, and the shown value stays 0 until the first such reading arrives.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.util.Log;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticProvider;
import fendelor.statistic.StatisticProvider;

/**
 * This class represents the maximal occured altitude.
 */
public class StatisticValueAltitudeMax extends AStatisticValue
{
   /**
    * identifier of this statistic value class 
    */
   public static int KEY = UNDEFINED;
   
   private static String NAME = StringTable.mValueMaxAltitude_Name;
   private static String DESCRIPTION = StringTable.mValueMaxAltitude_Desc;
   
   
   private IStatisticProvider mStatisticProvider = null;
   private int mKeyAltitude = UNDEFINED;
   
   private int mMaxAltitude = UNDEFINED;
   private int mCurrentAltitude = UNDEFINED;
   
   /**
    * Constructor of StatisticValueAltitudeMax
    * @param _key identifier of this creator
    */
   public StatisticValueAltitudeMax(int _key){
      super(_key, NAME, DESCRIPTION, "statistic_hoehe_max.svg", StatisticProvider.CategoryRecordingTrack);
      KEY = _key;
      mKeyAltitude = StatisticValueAltitude.KEY;
      
      mStatisticProvider = StatisticProvider.getInstance();
      
      // Logs an error when this key is lower than the altitude key, which the message treats as a
      // wrong position in the vector, because this value reads the altitude value's result.
      if(KEY < mKeyAltitude)
         Log.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
   }
   
   
   /**
    * @see AStatisticValue
    */
   public void update(ILocation _location, int state){
      // The reading is taken before the validity check, so mCurrentAltitude also holds readings
      // from filtered fixes.
      mCurrentAltitude = mStatisticProvider.getStatistcValue(mKeyAltitude).getIntValue();
      
      // Equal readings also overwrite the maximum. For example, with a maximum of 420, a reading
      // of 435 gives 435, a reading of 410 keeps 420, and a reading of -2 is ignored.
      if(mStatisticProvider.getStatistcValue(mKeyAltitude).isValid()
            && ((mMaxAltitude <= mCurrentAltitude) || (mMaxAltitude == UNDEFINED)) && (mCurrentAltitude >= 0))
         mMaxAltitude = mCurrentAltitude;
      
      if(mMaxAltitude != UNDEFINED)
         mUpdateValueInt = mMaxAltitude;
      else
         mUpdateValueInt = 0;
      
      valueChanged();
   }
   
   
   /**
    * Clearing the maximum lets the next valid reading start a new one.
    */
   public void reset(){
      super.reset();
      mMaxAltitude = UNDEFINED;
      mCurrentAltitude = UNDEFINED;
   }
   
   /**
    * @return the default priority for this statistic value
    */
   public int getInitDefaultPriority(){
      return 17;
   }
}
