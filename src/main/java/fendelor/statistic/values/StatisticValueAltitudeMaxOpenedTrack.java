/*
 * Shows the maximum altitude of the opened track, read from the track's highest-altitude track
 * point rather than from live readings. Once a value is set, later updates skip the lookup and
 * only call valueChanged().
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;
import shared.onyx.util.Log;

import fendelor.apps.common.Application;
import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticProvider;
import fendelor.statistic.StatisticProvider;

/**
 * This class represents the maximal occurred altitude within an open track.
 */
public class StatisticValueAltitudeMaxOpenedTrack extends AStatisticValue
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
    * Constructor of StatisticValueAltitudeMaxOpenedTrack
    * @param _key identifier of this creator
    */
   public StatisticValueAltitudeMaxOpenedTrack(int _key){
      super(_key, NAME, DESCRIPTION, "statistic_hoehe_max.svg", StatisticProvider.CategoryOpenedTrack);
      KEY = _key;
      mKeyAltitude = StatisticValueAltitude.KEY;
      
      mStatisticProvider = StatisticProvider.getInstance();
      
      // Uses the same key-order check as the other altitude-derived values, even though update
      // here does not read the altitude value.
      if(KEY < mKeyAltitude)
         Log.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + NAME);
   }
   
   
   /**
    * @see AStatisticValue
    */

   public void update(ILocation _location, int state){
      // The lookup runs only while the value is UNDEFINED. When the opened track and its max point
      // both exist, it stores that point's altitude truncated to an int and returns before
      // valueChanged(), so that call only happens on a later update.
      if(mUpdateValueInt == UNDEFINED)
      {
         Track t = Application.getInstance().getTrack().getOpenedTrackApp();
         if((t != null) && t.mMaxAltTrackPoint != null)
         {
            mUpdateValueInt = (int)t.mMaxAltTrackPoint.getAltitude();
            return;
         }
      }
      // Reached when a value is already set, or when no opened track or max point is available
      // yet.
      valueChanged();
   }
   
   public void reset(){
      super.reset();
      mMaxAltitude = UNDEFINED;
      mCurrentAltitude = UNDEFINED;
   }
   
   /**
    * @return the default priority for this statistic value
    */
   public int getInitDefaultPriority(){
      return 18;
   }
}
