/*
 * Turns each location fix into the current altitude as an int, clamping negative altitudes to 0.
 * Ordinary fixes pass through an altitude filter and track the change since the last accepted fix,
 * while direct-set fixes are shown unfiltered. The min, max and gain statistics read this value's
 * int value and validity, so the filter decision made here also decides what they accept.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticFilter;
import fendelor.statistic.StatisticProvider;
import fendelor.statistic.filter.StatisticFilterAltitude;

/**
 * Statistic Value class, this class handles the current altitude value calculation
 */
public class StatisticValueAltitude extends AStatisticValue
{
   /**
    * identifier of this statistic value class 
    */
   public static int KEY = UNDEFINED;
   
   private static String NAME = StringTable.mValueCurAltitude_Name;
   private static String DESCRIPTION = StringTable.mValueCurAltitude_Desc;
   private IStatisticFilter mAltitudeFilter = null;
   
   /**
    * Altitude of the latest fix, the last accepted altitude, and the difference between the two.
    * The old altitude and the delta stay UNDEFINED until the filter has accepted a fix.
    */
   private int mNewAltitude = UNDEFINED;
   private int mOldAltitude = UNDEFINED;
   private int mDeltaAltitude = UNDEFINED;
   /**
    * Construcor of StatisticValueAlitutde
    * @param _key identifier of this statistic value instance
    */
   public StatisticValueAltitude(int _key)
   {
      super(_key, NAME, DESCRIPTION, "statistic_hoehe.svg", StatisticProvider.CategoryRecordingTrack);
      KEY = _key;
      mAltitudeFilter = new StatisticFilterAltitude();
   }
   
   /**
    * @see AStatisticValue
    */
   public void update(ILocation _location, int state)
   {
      if(_location != null)
         update(_location.getLocation(), state);
   }
   
   public void update(Coordinate _location, int state)
   {
      mNewAltitude = (int)_location.getAltitude();
      
      // Direct-set input skips the filter and leaves the old altitude, the delta and the validity
      // flag as they were, so it neither starts nor breaks the delta chain.
      if(DIRECT_SET == state)
      {
         //Location switched off: the altitude is taken unfiltered
         if(mNewAltitude < 0)
            mNewAltitude = 0;
         mUpdateValueInt = mNewAltitude;
      }
      else
      {
         
         if(mNewAltitude < 0)
            mNewAltitude = 0;
      
         // A filtered fix marks the value invalid and clears the delta. It keeps the shown value,
         // and the new altitude falls back to the last accepted one.
         if(mAltitudeFilter.checkLocation(_location))
         {
            //Location was filtered
            mIsValid = false;
            mNewAltitude = mOldAltitude;
            mDeltaAltitude = UNDEFINED;
         }else
         {
   
            // Validity is only set once an earlier accepted fix exists. For example, an old
            // altitude of 100 and a new one of 112 give a delta of 12.
            if(mOldAltitude != UNDEFINED)
            {
               mDeltaAltitude = mNewAltitude-mOldAltitude;
      
               mIsValid = true;
            }
            
            mOldAltitude = mNewAltitude;      
      
            if(mNewAltitude != UNDEFINED)
               mUpdateValueInt = mNewAltitude;
            else
               mUpdateValueInt = 0;
         }
      }
      // Reached on every path, including filtered fixes.
      valueChanged();
   }
   
   /**
    * 
    * @return the altitude difference to the previous valid altitude
    */
   public int getDeltaAltitude()
   {
      return mDeltaAltitude;
   }
   
   public int getInitDefaultPriority()
   {
      return 19;
   }
}
