/*
 * Keeps one shared pool of statistic values and drives their updates from GPS fixes, opened-track
 * coordinates and a one-second timer. The singleton builds every value with its pool position as
 * its key, registers a movement-type listener and initialises the opened-track values. Between
 * start and stop or pause, a location listener forwards each fix into update(ILocation), while a
 * timer task refreshes the time value and notifies listeners once per second. Updates and resets
 * raise a flag that hasNewValue reports once and then clears, and callers read values filtered by
 * category or enabled state.
 */
package fendelor.statistic;

import java.util.Timer;
import java.util.TimerTask;

import shared.onyx.collection.IEntryFilter;
import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.ILocationListener;
import shared.onyx.location.ILocationProvider;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.ITrackManagement;
import fendelor.location.LocationProvider;
import fendelor.statistic.gui.StatisticGeneralSettings;
import fendelor.statistic.helper.IMovementType;
import fendelor.statistic.helper.MovementType;
import fendelor.statistic.values.StatisticValueAltitude;
import fendelor.statistic.values.StatisticValueAltitudeGain;
import fendelor.statistic.values.StatisticValueAltitudeGainOpenedTrack;
import fendelor.statistic.values.StatisticValueAltitudeLoss;
import fendelor.statistic.values.StatisticValueAltitudeLossOpenedTrack;
import fendelor.statistic.values.StatisticValueAltitudeMax;
import fendelor.statistic.values.StatisticValueAltitudeMaxOpenedTrack;
import fendelor.statistic.values.StatisticValueAltitudeMin;
import fendelor.statistic.values.StatisticValueAltitudeMinOpenedTrack;
import fendelor.statistic.values.StatisticValueCalories;
import fendelor.statistic.values.StatisticValueCaloriesOpenedTrack;
import fendelor.statistic.values.StatisticValueCompassAngle;
import fendelor.statistic.values.StatisticValueDistanceStartOpenedTrack;
import fendelor.statistic.values.StatisticValueDistanceTargetOpenedTrack;
import fendelor.statistic.values.StatisticValueDistanceTotal;
import fendelor.statistic.values.StatisticValueDistanceTotalOpenedTrack;
import fendelor.statistic.values.StatisticValueHeartRate;
import fendelor.statistic.values.StatisticValueHeartRateAvg;
import fendelor.statistic.values.StatisticValueHeartRateAvgOpenedTrack;
import fendelor.statistic.values.StatisticValueHeartRateMax;
import fendelor.statistic.values.StatisticValueHeartRateMaxOpenedTrack;
import fendelor.statistic.values.StatisticValueHighPerTimeGain;
import fendelor.statistic.values.StatisticValueHighPerTimeGainOpenedTrack;
import fendelor.statistic.values.StatisticValueHighPerTimeLoss;
import fendelor.statistic.values.StatisticValueHighPerTimeLossOpenedTrack;
import fendelor.statistic.values.StatisticValuePace;
import fendelor.statistic.values.StatisticValuePaceAverage;
import fendelor.statistic.values.StatisticValuePaceAverageOpenedTrack;
import fendelor.statistic.values.StatisticValuePaceMax;
import fendelor.statistic.values.StatisticValuePaceMaxOpenedTrack;
import fendelor.statistic.values.StatisticValueSpeed;
import fendelor.statistic.values.StatisticValueSpeedAverage;
import fendelor.statistic.values.StatisticValueSpeedAverageOpenedTrack;
import fendelor.statistic.values.StatisticValueSpeedMax;
import fendelor.statistic.values.StatisticValueSpeedMaxOpenedTrack;
import fendelor.statistic.values.StatisticValueTime;
import fendelor.statistic.values.StatisticValueTimeOpenedTrack;

/**
 * Control the kontext for Statisitck, like update routines and pause, resume 
 * check whether new statistik value available. 
 */
public class StatisticProvider
    implements IStatisticProvider, IStatisticManager
{
 
  /**
   * The single live instance. It is assigned inside the constructor, and initStatic clears it so
   * that the next getInstance builds a fresh pool.
   */
  private static StatisticProvider mMe = null;     
  /**
   * ALL and ENABLED are filter criteria, not categories. Their values 1 and 2 differ from the
   * category constants 3 to 6, so getStatistcValues and reset can tell them apart.
   */
  public static final int ALL = 1;
  public static final int ENABLED = 2;            
  public static final int CategoryLife = 5;
  public static final int CategoryUnused = 6;
  public static final int CategoryRecordingTrack = 3;
  public static final int CategoryOpenedTrack = 4;
  private static final int STATISTICVALUES = 33;
  
  private int mTrackHash;  
  private VectorNS mListenerPool = null;
  private VectorNS<AStatisticValue> mStatisticValuePool = null;  
  private String []mStatisticValuesName = null;  
  /**
   * Sized to the pool but never filled here, so every entry starts false.
   * getStatisticValuesEnabled hands out this same array, so writes by callers land here.
   */
  private boolean []mStaticValuesEnabled = null;  
  private boolean mHasNewValue = false;    
  private StatisticValueTime mStatisticValueTime; 
  private TimerTask mTask;  
  private Timer mTimer;  
  /**
   * Set to 0 by start and to SUSPEND_AFTER_RESET by reset.
   */
  private int mSuspendCounter;
  private static final int SUSPEND_UPDATE = 4;
  private static final int SUSPEND_AFTER_RESET = 2;   
  private boolean mStarted;   
  /**
   * The object that last called start. A different non-null owner makes start reset every value,
   * and only the same owner clears it in stop.
   */
  private Object mCurrentOwner;      
  private ITrackManagement mCurrentTrack;   
  private IMovementType mMovementType  = null;        
  private IApplication mMainApplication;
  private int mEnabledCounter;
    
  public static void initStatic()
  {     
    // stop(null) cancels the timer and removes the GPS listener before the instance is dropped, so
    // the old pool gets no more updates.
    if (null != mMe)
    {
      mMe.stop(null);
      mMe = null;
    }
  }  
    
  private StatisticProvider()
  {
    // Each value receives the current pool size as its key before it is added, so its key equals
    // its index: Time is 0, Altitude 1, Calories 2, and so on. Lookups such as
    // getStatistcValue(StatisticValueSpeed.KEY) rely on this order, so inserting or moving an
    // entry shifts every later key.
    mStatisticValuePool = new VectorNS(STATISTICVALUES);    
    mListenerPool = new VectorNS(10);
    mMe = this;    
    mGPSListener = new GPSListener();
    
    // The time value is kept in its own field because the timer task and pause update it directly.
    mStatisticValueTime = new StatisticValueTime(mStatisticValuePool.size());
    mStatisticValuePool.addElement(mStatisticValueTime);       
    mStatisticValuePool.addElement(new StatisticValueAltitude(mStatisticValuePool.size()));  
    mStatisticValuePool.addElement(new StatisticValueCalories(mStatisticValuePool.size()));  
    mStatisticValuePool.addElement(new StatisticValueCaloriesOpenedTrack(mStatisticValuePool.size()));      
    mStatisticValuePool.addElement(new StatisticValueTimeOpenedTrack(mStatisticValuePool.size()));         
    mStatisticValuePool.addElement(new StatisticValueAltitudeMax(mStatisticValuePool.size()));  
    mStatisticValuePool.addElement(new StatisticValueAltitudeMaxOpenedTrack(mStatisticValuePool.size()));  
    mStatisticValuePool.addElement(new StatisticValueAltitudeMin(mStatisticValuePool.size()));         
    mStatisticValuePool.addElement(new StatisticValueAltitudeMinOpenedTrack(mStatisticValuePool.size()));      
    mStatisticValuePool.addElement(new StatisticValueAltitudeGain(mStatisticValuePool.size()));    
    mStatisticValuePool.addElement(new StatisticValueAltitudeGainOpenedTrack(mStatisticValuePool.size()));   
    mStatisticValuePool.addElement(new StatisticValueAltitudeLoss(mStatisticValuePool.size()));  
    mStatisticValuePool.addElement(new StatisticValueAltitudeLossOpenedTrack(mStatisticValuePool.size()));      
    mStatisticValuePool.addElement(new StatisticValueHighPerTimeGain(mStatisticValuePool.size()));  
    mStatisticValuePool.addElement(new StatisticValueHighPerTimeGainOpenedTrack(mStatisticValuePool.size()));   
    mStatisticValuePool.addElement(new StatisticValueHighPerTimeLoss(mStatisticValuePool.size()));        
    mStatisticValuePool.addElement(new StatisticValueHighPerTimeLossOpenedTrack(mStatisticValuePool.size()));
    mStatisticValuePool.addElement(new StatisticValueDistanceTargetOpenedTrack(mStatisticValuePool.size()));
    mStatisticValuePool.addElement(new StatisticValueDistanceStartOpenedTrack(mStatisticValuePool.size()));
    mStatisticValuePool.addElement(new StatisticValueDistanceTotal(mStatisticValuePool.size()));
    mStatisticValuePool.addElement(new StatisticValueDistanceTotalOpenedTrack(mStatisticValuePool.size()));
    mStatisticValuePool.addElement(new StatisticValueSpeed(mStatisticValuePool.size()));
    mStatisticValuePool.addElement(new StatisticValueSpeedAverage(mStatisticValuePool.size()));
    mStatisticValuePool.addElement(new StatisticValueSpeedAverageOpenedTrack(mStatisticValuePool.size()));
    mStatisticValuePool.addElement(new StatisticValueSpeedMax(mStatisticValuePool.size()));            
    mStatisticValuePool.addElement(new StatisticValueSpeedMaxOpenedTrack(mStatisticValuePool.size()));        
    mStatisticValuePool.addElement(new StatisticValuePace(mStatisticValuePool.size()));
    mStatisticValuePool.addElement(new StatisticValuePaceMaxOpenedTrack(mStatisticValuePool.size()));
    mStatisticValuePool.addElement(new StatisticValuePaceMax(mStatisticValuePool.size()));            
    mStatisticValuePool.addElement(new StatisticValuePaceAverage(mStatisticValuePool.size()));      
    mStatisticValuePool.addElement(new StatisticValuePaceAverageOpenedTrack(mStatisticValuePool.size()));      
    mStatisticValuePool.addElement(new StatisticValueCompassAngle(mStatisticValuePool.size()));         
    mStatisticValuePool.addElement(new StatisticValueHeartRate(mStatisticValuePool.size()));        
    mStatisticValuePool.addElement(new StatisticValueHeartRateMax(mStatisticValuePool.size()));   
    mStatisticValuePool.addElement(new StatisticValueHeartRateAvg(mStatisticValuePool.size()));   
    mStatisticValuePool.addElement(new StatisticValueHeartRateMaxOpenedTrack(mStatisticValuePool.size()));   
    mStatisticValuePool.addElement(new StatisticValueHeartRateAvgOpenedTrack(mStatisticValuePool.size()));   
                    
        
    mEnabledCounter = mStatisticValuePool.size();
    mStaticValuesEnabled = new boolean[mStatisticValuePool.size()];      
    mMovementType  = new MovementType();     
    // Registered before initTrack runs, so the movement type already receives the reason-1
    // notification sent at the end of construction.
    addListener((IStatisticListener)mMovementType);    
    // Settings and opened-track values are set up here, after the pool is complete, because
    // initTrack resets and initialises pool entries.
    StatisticGeneralSettings.getInstance().initProperties();                    
    initTrack();     
  }
  

  public AStatisticValue getStatistcValue(int _key)
  {
    // Returns null for a negative key or one past the end, which is why callers such as
    // updateInitValues check the result.
    return _key < mStatisticValuePool.size() && _key >= 0 ? mStatisticValuePool
        .elementAt(_key) : null;
  }
  
  /**
   * With ALL, the pool itself is returned. With ENABLED, a filtered copy of the enabled values is
   * returned. With any other number, the value is treated as a category: criterion 4 returns only
   * enabled values whose category is CategoryOpenedTrack. An empty pool gives null.
   */
  public VectorNS<AStatisticValue> getStatistcValues(final int _criterion)
  {
    if (mStatisticValuePool.isEmpty())
    {
      return null;
    }            
    
    return _criterion == ALL ? mStatisticValuePool : _criterion == ENABLED ? mStatisticValuePool.where(new IEntryFilter<AStatisticValue>()
    {

      public boolean shouldTakeEntry(AStatisticValue filter)
      {
        return filter.isEnabled();
      }
    }) : mStatisticValuePool.where(new IEntryFilter<AStatisticValue>()
    {

      public boolean shouldTakeEntry(AStatisticValue value)
      {
        return value.isEnabled() && value.getItemCategory() == _criterion ? true : false;
      }
    });
  }
  
  /**
   * The names come back in pool order for the same subset that getStatistcValues selects for the
   * criterion.
   */
  public String[] getStatistiValuesName(int _criterion)
  {
    String []ret = null;
    VectorNS<AStatisticValue> values = getStatistcValues(_criterion);
  
    ret = new String[values.size()];
    for (int i = 0; i < values.size(); i++)
    {
      ret[i] = values.elementAt(i).getName();
    }
    return ret;    
  }
  
  public boolean[] getStatisticValuesEnabled()
  {
    return mStaticValuesEnabled;    
  }
 

  /**
   * The lazy creation is guarded both by the synchronized method and by the inner block, so only
   * one constructor call can run.
   */
  public static synchronized IStatisticProvider getInstance()
  {
    if (null == mMe)
    {
      synchronized (StatisticProvider.class)
      {
        if (null == mMe)
        {
          mMe = new StatisticProvider();
        }
      }
    }
    return mMe;
  }

  /**
   * mSuspendCounter is zeroed first, and a reset triggered by a new owner then raises it to
   * SUSPEND_AFTER_RESET. A null owner keeps all current values.
   */
  public void start(Object owner)
  {
    mSuspendCounter = 0;
    try 
    {
      if (null != owner && mCurrentOwner != owner)
      {
        reset(ALL);
      }
      mStarted = true;
      LocationProvider.getInstance().addLocationListener(mGPSListener);
    }
    catch (Exception ex)
    {
      // A failure while resetting or registering the listener is only printed. The owner, timer
      // and task below are still set up.
      ex.printStackTrace();
    }
    mCurrentOwner = owner;
    // A cancelled java.util.Timer cannot schedule again, so stop drops it and a new one is created
    // here. After pause the old timer is still live and is reused.
    if (null == mTimer)
    {
      mTimer = new Timer();
    }
    // The task is only created when none exists, so repeated start calls do not schedule a second
    // one-second tick.
    if (null == mTask)
    {
      mTask = new TimerTask()
      {
        // This runs on the timer thread every 1000 ms, starting at once. It advances the time
        // value and sends listeners reason 0.
        public void run()
        {
          mStatisticValueTime.update((ILocation)null, AStatisticValue.AVAILABLE);
          notifyAllStatisticListener(0);
        }
      };
      mTimer.schedule(mTask, 0, 1000);
    }
  }
  
  
  /**
   * Stop always marks the provider as not started, whatever the owner. The owner is only forgotten
   * when the caller is the current owner.
   */
  public void stop(Object owner)
  {     
    pauseInternal();
    if (null != mTimer)
    {
      mTimer.cancel();
    }    
    mTimer = null;
    if (null != owner && owner == mCurrentOwner)
    {
      mCurrentOwner = null;       
    }
    mStarted = false; 
  }
  
  /**
   * This cancels and drops the tick task, then detaches the GPS listener through the static This
   * field, so nothing is called when no location provider exists. It is shared by pause and stop.
   */
  private void pauseInternal()
  {
    try
    {
      if (null != mTask)
      {
        mTask.cancel();
        mTask = null;
      }
      if (null != LocationProvider.This)
      {        
        LocationProvider.This.removeLocationListener(mGPSListener);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  
  /**
   * Unlike stop, this keeps the timer and mStarted, so isStarted stays true. The time value is
   * switched to PAUSE so that it stops advancing.
   */
  public void pause()
  {        
    pauseInternal();    
    mStatisticValueTime.update((ILocation)null, AStatisticValue.PAUSE);    
  }
  
  public void addListener(IStatisticListener _listener)
  {
    // Duplicates are ignored, so each listener is notified at most once per event.
    if (false == mListenerPool.contains(_listener)) 
    {
      mListenerPool.addElement(_listener);
    }
  }

  public void removeListener(IStatisticListener _listener)
  {
    mListenerPool.removeElement(_listener);    
  }

  /**
   * Only fixes with a quality level above 1 and a non-zero altitude reach the recording-track
   * values. A fix of quality 1, or one at altitude 0, is skipped. The new-value flag is still
   * raised in every case, including a null location.
   */
  public void update(ILocation _location)
  {        
    if (null != _location && _location.getQualityLevel() > 1 && _location.getLocation().getAltitude() != 0)
    { 
      for (int i = 0; i < mStatisticValuePool.size(); i++)
      {
        AStatisticValue v = mStatisticValuePool.elementAt(i);      
        if (v.mCategory == CategoryRecordingTrack)
        {               
           v.update(_location, AStatisticValue.AVAILABLE);
        }      
      } 
    }
    mHasNewValue = true;    
  }
  
  /**
   * Opened-track values take the coordinate directly through DIRECT_SET, with no quality filter.
   * Other categories are left untouched.
   */
  public void update(Coordinate _location)
  {           
    for (int i = 0; i < mStatisticValuePool.size(); i++)
    {
      AStatisticValue v = mStatisticValuePool.elementAt(i);      
      if (v.mCategory == CategoryOpenedTrack)
      {         
          v.update(_location, AStatisticValue.DIRECT_SET);
      }      
    } 
    mHasNewValue = true;    
  }

  /**
   * This seeds the current speed and altitude from one location without touching totals. The
   * distances to start and target are only set while an opened track exists.
   */
  public void updateInitValues(ILocation _location)
  {      
    AStatisticValue speed = getStatistcValue(StatisticValueSpeed.KEY);
    
    if (null != speed)
    {
      speed.update(_location, AStatisticValue.DIRECT_SET);
    }
    AStatisticValue alt = getStatistcValue(StatisticValueAltitude.KEY);
    if (null != alt)
    {
      alt.update(_location, AStatisticValue.DIRECT_SET);
    }
    
    if (null != Application.getInstance().getTrack().getOpenedTrackApp())
    {      
      AStatisticValue target = getStatistcValue(StatisticValueDistanceTargetOpenedTrack.KEY);
      if (null != target)
      {
        target.update(_location, AStatisticValue.DIRECT_SET);
      }

      AStatisticValue start = getStatistcValue(StatisticValueDistanceStartOpenedTrack.KEY);
      if (null != start)
      {
        start.update(_location, AStatisticValue.DIRECT_SET);
      }            
    }  
  }

  private ILocationListener mGPSListener = null;

  public class GPSListener
      implements ILocationListener
  {
    public void locationUpdated(ILocationProvider provider, ILocation _location)
    {
      // The fix is routed through getInstance rather than the enclosing object, so after
      // initStatic it reaches whichever instance is current.
      IStatisticManager manager = (IStatisticManager)StatisticProvider.getInstance();
      manager.update(_location);
    }

    public int getPriority()
    {
      return 0;
    }
  }

  /**
   * Each opened-track value is told INIT with no location. This is called after those values are
   * reset.
   */
  private void initTrackValues()
  {
    for (int i = 0; i < mStatisticValuePool.size(); i++)
    {
      AStatisticValue v = mStatisticValuePool.elementAt(i);
      if (v.mCategory == CategoryOpenedTrack)
      {
        v.update((ILocation)null, AStatisticValue.INIT);        
      }            
    }
  }
    
  public void setTrack(ITrackManagement _track)
  {
    mCurrentTrack = _track;
  }
 
  /**
   * This is lazy: the first call caches the application's track, and that reference is kept until
   * setTrack replaces it.
   */
  public ITrackManagement getTrack()
  {
    if (null == mCurrentTrack)
    {
      if (null == mMainApplication)
      {
        mMainApplication = Application.getInstance();
      }
      mCurrentTrack = mMainApplication.getTrack();
    }
    return mCurrentTrack;
  }         
  
  public int getNumberOfValue()
  {
    return mStatisticValuePool.size();    
  }
  
  public IMovementType getMovementTypeInstance()
  {
    return mMovementType;
  }  
  
  /**
   * The values whose category matches are reset, or every value when ALL is passed. The flag is
   * raised so that readers refresh the display.
   */
  public void reset(int category)
  {
    for (int i = 0; i < mStatisticValuePool.size(); i++)
    {
      AStatisticValue cur = mStatisticValuePool.elementAt(i);
      if (cur.getItemCategory() == category || category == ALL)
      {
        cur.reset();
      }
    }
    mHasNewValue = true; 
    mSuspendCounter = SUSPEND_AFTER_RESET;    
  } 
  
  /**
   * It is skipped when no application exists yet. The order is reset, then INIT, then listener
   * notification with reason 1, so listeners see the fresh opened-track values.
   */
  public void initTrack()
  {     
    if (null == Application.getInstance())
    {
      return;
    }      
    Application.getInstance().getTrack().getOpenedTrackApp();
    reset(CategoryOpenedTrack);
    initTrackValues();
    notifyAllStatisticListener(1);
  }

    
  /**
   * Reading clears the flag, so a second call returns false until the next update or reset raises
   * it again.
   */
  public boolean hasNewValue()
  {
    boolean result = false;
    if (true == mHasNewValue)
    {
      mHasNewValue = false;
      result = true;
    }
    return result;
  } 
  
  public boolean isStarted()
  {
    return mStarted;
  } 
  
  /**
   * The reason is passed through unchanged: 0 comes from the timer tick and 1 from initTrack. For
   * the tick, listeners run on the timer thread.
   */
  private void notifyAllStatisticListener(int reason)
  {
    for (int i = 0; i < mListenerPool.size(); i++)
    {
      ((IStatisticListener)mListenerPool.elementAt(i)).notifyStatisticValueChange(reason);
    }
  }
}
