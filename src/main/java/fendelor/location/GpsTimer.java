package fendelor.location;

/**
 * A timer counted in location updates: LocationProvider calls checkTimer on each update and the
 * timer fires after the given number of updates since start(). It keeps firing every that many
 * updates until stop().
 */
public abstract class GpsTimer
{
	private int mTicks;
	private int mCount;
	private boolean mRunning;

	public GpsTimer(int ticks)
	{
		mTicks = ticks;
	}

	/** Starts, or restarts, the count. */
	public synchronized void start()
	{
		mCount = 0;
		mRunning = true;
	}

	public synchronized void stop()
	{
		mRunning = false;
	}

	public boolean isRunning()
	{
		return mRunning;
	}

	public void checkTimer()
	{
		boolean fire;
		synchronized (this)
		{
			fire = mRunning && ++mCount >= mTicks;
			if (fire)
				mCount = 0;
		}
		if (fire)
			timerFired();
	}

	public abstract void timerFired();

	public String toString()
	{
		return "GpsTimer " + mCount + "/" + mTicks + (mRunning ? " running" : "");
	}
}
