/*
 * Shows the elapsed duration of the track being recorded, in milliseconds, copied from its
 * statistics on every update. mTimeDifference feeds the formatted text and the float value, and
 * mUpdateValueInt carries the same count as an int. Formatting turns it into [h:]mm:ss. reset
 * zeroes both, which returns the display to its placeholder.
 */
package fendelor.statistic.values;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.Track;

import fendelor.apps.common.Application;
import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;

public class StatisticValueTime extends AStatisticValue {
	
	/**
	 * Millisecond lengths used to split the duration for display.
	 */
	protected final static int HOUR = 1000 * 60 * 60;
	protected final static int MINUTE = 1000 * 60;
	protected final static int SECOND = 1000;
	
	private final static long THRESHOLD_BREAK = 1000 * 60 * 5; 		// 5 minutes
	
	public static int KEY = UNDEFINED;
	
	private static String NAME = StringTable.mValueTime_Name;
	private static String DESCRIPTION = StringTable.mValueTime_Desc;
	
	private boolean mPause;
	
	private long mTimeStart = UNDEFINED_LONG;
	
	private long mTimeNew = 0;
	
	private long mTimeDifference = 0;
	private long mTimeBreak = 0;
	
	private long mTimeBreakBuffer = UNDEFINED_LONG;
	
	private long mTimeBreakDelta = UNDEFINED_LONG;
	
	private int mThreshold_Standstill = UNDEFINED;
	
	private int mDeltaDistance = UNDEFINED;
	
	private AStatisticValue mDistanceValue = null;
	
	public StatisticValueTime(int _key) {
		super(_key, NAME, DESCRIPTION, "statistic_hourglass.svg", StatisticProvider.CategoryRecordingTrack);	
		KEY = _key;
		mThreshold_Standstill = 10;
	}
	
	public synchronized void update(ILocation _location, int state) 
	{		
		StatisticProvider.getInstance();
		// Null when nothing is recording; then the stored duration and the change signal are both
		// left untouched.
		Track track = Application.getInstance().getTrack().getRecordingTrackApp();
		
		if ( track != null )
		{
			// Track duration is in seconds; multiplying by 1000L keeps the product in long
			// arithmetic.
			mTimeDifference = track.mTrackStatistic.getTrackDurationSeconds()*1000L;
			// The int copy holds at most Integer.MAX_VALUE milliseconds, about 24.8 days.
			mUpdateValueInt = (int)mTimeDifference;
			valueChanged();
		}
	}

	@Override
	public String getFromatedValue() 
	{
		String s = "";
				
		// Zero stands for "no duration yet", so a zero-length recording also shows the
		// placeholder.
		if ( mTimeDifference == 0 )
		{
			s = "   --:--   ";
		}
		else
		{			
			if ( mTimeDifference < 0 )
			{
				reset();
			}
			
			// Example: 3,723,000 ms gives 62 minutes and 1 hour, which leaves 2 minutes and 3
			// seconds, giving "1:02:03". Below one hour the hour part is omitted, so 65,000 ms
			// gives "01:05".
			long minutes = (mTimeDifference/MINUTE);
			long hours = minutes / 60;
			
			String str_hours = "";
			if ( hours > 0 )
			{
				str_hours = String.valueOf(hours) + ":";
				minutes = minutes - (hours*60);
			}
			
			String str_sec = "";
			long seconds = (mTimeDifference/SECOND)%60;

			str_sec = String.valueOf(seconds);
			
			if ( seconds < 10 )
				str_sec = "0" + str_sec;
		
			String min = String.valueOf(minutes);
			s = str_hours + (minutes < 10 ? "0" + min : min) + ":" + str_sec;
		}
		return s;
	}
	
	public long getTimePeriod()
	{
		return mTimeDifference;
	}
	
	public long getBreak()
	{
		return mTimeBreak;
	}
	
	@Override
	public int getIntValue() {
		return mUpdateValueInt;
	}
	
	@Override
	public float getFloatValue() {
		// Returns milliseconds, not a scaled value.
		return mTimeDifference;
	}
	
	@Override
	public synchronized void reset() {
		// Zeroing mTimeDifference makes getFromatedValue show the placeholder again.
		mTimeStart = UNDEFINED_LONG;
		mTimeDifference = 0;
		mUpdateValueInt = 0;
		mTimeBreak = 0;
		mTimeBreakBuffer = UNDEFINED_LONG;
		mTimeNew = 0;
	}
	
	@Override
	public int getInitDefaultPriority() {
	    return 25;
    }
}
