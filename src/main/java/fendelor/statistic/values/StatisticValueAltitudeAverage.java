package fendelor.statistic.values;

import shared.onyx.location.ILocation;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticProvider;
import fendelor.statistic.StatisticProvider;
import fendelor.statistic.helper.RingBuffer;

/**
 * this class shows the current average altitude value, the value is updated by a sliding window sample
 *
 */
public class StatisticValueAltitudeAverage extends AStatisticValue
{
   //specifies the size of the sliding window for the calculation of the mean value
   private final static int WINDOWSIZE = 18000;
   /**
    * identifier of this statistic value class
    */
   public static int KEY = UNDEFINED;
   
   private static String NAME = "test";
   private static String DESCRIPTION = "test";
   
   private RingBuffer mWindow =  null;
   private IStatisticProvider mStatisticProvider = null;
   private int mKeyAltitude = UNDEFINED;
   
   
   /**
    * Constructor of StatisticValueAltitudeAverage
    * @param _key identifier of this class
    */
   public StatisticValueAltitudeAverage(int _key)
   {
      super(_key, NAME, DESCRIPTION, "hot_menu.svg", StatisticProvider.CategoryUnused);
      KEY = _key;
      
      // The window holds up to 18000 samples, one per update while the altitude is valid.
      mWindow = new RingBuffer(WINDOWSIZE);
      // The altitude KEY is copied at construction, so StatisticValueAltitude must be constructed
      // first. Otherwise -3000000 is captured.
      mKeyAltitude = StatisticValueAltitude.KEY;
      
      mStatisticProvider = StatisticProvider.getInstance();
   }
   
   /**
    * @see AStatisticValue
    */
   public void update(ILocation _location, int state)
   {      
      //check the altitude statistic value
      if(mStatisticProvider.getStatistcValue(mKeyAltitude).isValid())
      {
         //add current altitude value to mean-value calculation
         synchronized(mWindow)
         {
            // Only valid altitudes are averaged. The lock matches the one in the getters, which
            // read the same window.
            mWindow.insertElement(mStatisticProvider.getStatistcValue(mKeyAltitude).getIntValue());
         }
      }
   }
   
  /**
   * @see AStatisticValue
   */
   public String getFromatedValue()
   {
      synchronized(mWindow)
      {
         // The float mean is converted with String.valueOf, without rounding.
         return String.valueOf(mWindow.calcMean());
      }
   }
   
   public int getIntValue()
   {
      synchronized(mWindow)
      {
         return mWindow.calcMeanInt();
      }
   }
   
   public float getFloatValue()
   {
      synchronized(mWindow)
      {
         return mWindow.calcMean();
      }
   }
   
   /**
    * reset the WINDOW
    */
   public void reset()
   {
      // Empties the window, so later means include only samples inserted afterwards.
      synchronized(mWindow)
      {
         mWindow.deleteElements();
      }
   }
}
