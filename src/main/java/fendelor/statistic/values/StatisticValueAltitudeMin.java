/*
 * Tracks the lowest valid, non-negative altitude seen while recording, taking each reading from
 * the current altitude statistic on every update. The shown value is 0 until a first valid reading
 * is accepted, and valueChanged() runs on every update whether or not the minimum changed.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.util.Log;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticProvider;
import fendelor.statistic.StatisticProvider;

/**
 * This class represents the minimum occurred altitude.
 */
public class StatisticValueAltitudeMin extends AStatisticValue
{
   /**
    * identifier of this statistic value class 
    */
   public static int KEY = UNDEFINED;
   
   private static String NAME = StringTable.mValueMinAltitude_Name;
   private static String DESCRIPTION = StringTable.mValueMinAltitude_Desc;
   
   private IStatisticProvider mStatisticProvider = null;
   private int mKeyAltitude = UNDEFINED;
   
   private int mMinAltitude = UNDEFINED;
   private int mCurrentAltitude = UNDEFINED;
   
   /**
    * Constructor of StatisticValueAltitudeMin
    * @param _key identifier of this creator
    */
   public StatisticValueAltitudeMin(int _key)
   {
      super(_key, NAME, DESCRIPTION, "statistic_hoehe_min.svg", StatisticProvider.CategoryRecordingTrack);
      KEY = _key;
      mKeyAltitude = StatisticValueAltitude.KEY;
      
      mStatisticProvider = StatisticProvider.getInstance();
      
      // Logs an error when this key is below the altitude key, which the message treats as a wrong
      // position in the vector, because this value depends on the altitude value's result.
      if(KEY < mKeyAltitude)
         Log.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
   }

   /**
    * @see AStatisticValue
    */
   public void update(ILocation _location, int state)
   {
      // The reading is taken only after the validity check, so fixes rejected by the altitude
      // filter never reach the minimum.
      if(mStatisticProvider.getStatistcValue(mKeyAltitude).isValid())
      {
         mCurrentAltitude = mStatisticProvider.getStatistcValue(mKeyAltitude).getIntValue();
         
         // Equal readings also overwrite the minimum. For example, with a minimum of 300, a
         // reading of 280 gives 280, a reading of 310 keeps 300, and a reading of -5 is skipped.
         if(((mMinAltitude >= mCurrentAltitude) || (mMinAltitude == UNDEFINED)) && (mCurrentAltitude >= 0))
            mMinAltitude = mCurrentAltitude;
      }
      
      if(mMinAltitude != UNDEFINED)
         mUpdateValueInt = mMinAltitude;
      else
        mUpdateValueInt = 0;
      
      valueChanged();
   }
   
   /**
    * Forgetting the minimum makes the next valid reading the new minimum.
    */
   public void reset(){
      super.reset();
      mCurrentAltitude = UNDEFINED;
      mMinAltitude = UNDEFINED;
   }
   
   /**
    * @return the default priority for this statistic value
    */
   public int getInitDefaultPriority(){
      return 18;
   }
}
