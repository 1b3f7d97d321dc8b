package fendelor.statistic.helper;

import shared.onyx.util.Log;

import fendelor.statistic.IStatisticListener;
import fendelor.statistic.IStatisticProvider;
import fendelor.statistic.StatisticProvider;
import fendelor.statistic.values.StatisticValueSpeed;

/**
 * Class to determine the current movement type by the speed information.
 */
public class MovementType implements IStatisticListener, IMovementType
{
   /**
    * movement types
    */
   public final static int WALKING       = 1;
   /**
    * movement types
    */
   public final static int BIKING        = 2;
   /**
    * movement types
    */
   public final static int DRIVING       = 3;
   /**
    * movement types
    */
   public final static int ERROR         = 4;
   
   /**
    * threshold for walking
    */
   public final static float THRESHOLD_WALKING = 15; 
   /**
    * threshold for biking
    */
   public final static float THRESHOLD_BIKING = 30; 
   /**
    * threshold for driving
    */
   public final static float THRESHOLD_DRIVING = 130; 
   
   //mean speed values of a specified time frame
   private final static int WINDOWSIZE_MOVEMENT  = 30;
   
   /**
    * mUpdate first holds the raw speed, then the window mean.
    */
   private float mUpdate = 0;
   private int mMovementType = -1;
   private IStatisticProvider mStatisticProvider = null;
   private RingBuffer mWindowMovement =  null;
   private StatisticValueSpeed mStatisticSpeed = null;
   
   /**
    * Constructor.
    */
   public MovementType()
   {           
      // The provider is a shared singleton, and this instance registers itself with it for every
      // speed change. The listener is added before the window and the speed value are assigned.
      mStatisticProvider = StatisticProvider.getInstance();
      mStatisticProvider.addListener(this);
      
      //mean measurement with x values
      mWindowMovement = new RingBuffer(WINDOWSIZE_MOVEMENT);
      
      //starts with walking
      mMovementType = WALKING;
      
      //get instance of speed statistic value
      mStatisticSpeed = (StatisticValueSpeed)mStatisticProvider.getStatistcValue(StatisticValueSpeed.KEY);
      
      // A missing speed value is only logged. Construction still completes, with mStatisticSpeed
      // left null.
      if(mStatisticSpeed == null)
      {
         Log.println("ERROR: " + getClass().getName() + ", no StatisticValueSpeed available!");
      }
   }
   
   /**
    * @see IStatisticListener
    * @param _reason
    */
   public void notifyStatisticValueChange(int _reason)
   {
      //get current speed from speed statistic value
      mUpdate = mStatisticSpeed.getFloatValue();
   
      //only save speed values > 0.. speed values = 0 will not change movement type
      if (mUpdate > 0)
      {
         // Zero speeds are not inserted. While standing still, the mean keeps reflecting the last
         // moving samples, so the movement type does not fall back to walking.
         mWindowMovement.insertElement(mUpdate);
      }
      
      //get mean speed value of specified time frame
      mUpdate = mWindowMovement.calcMean();
            
      // The mean is checked against upper bounds in order. For example, 12 gives WALKING, 20 gives
      // BIKING, and 45 or 200 gives DRIVING. THRESHOLD_DRIVING and ERROR are never assigned here.
      if (mUpdate < THRESHOLD_WALKING)
      {
         //walking
         mMovementType = WALKING;
      }
      else if (mUpdate < THRESHOLD_BIKING)
      {
         //biking  
         mMovementType = BIKING;
      }
      else
      {
         //driving
         mMovementType = DRIVING;
      }                  
   }
   
   /**
    * return the mean movement type of specified time frame
    * 1 = walking
    * 2 = biking
    * 3 = driving
    * @return int
    */
   public int getMovementType()
   {
      // Returns WALKING until the first notification, because the constructor sets it.
      return mMovementType;
   }
}
