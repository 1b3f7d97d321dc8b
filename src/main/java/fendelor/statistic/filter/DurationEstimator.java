package fendelor.statistic.filter;

/**
 * Estimates the time left to a target from how fast the remaining distance shrinks: a straight
 * line fitted through the (time, distance) samples of the last WINDOW_MS.
 */
public class DurationEstimator
{
	static final long WINDOW_MS = 60000;
	static final int MAX_SAMPLES = 64;
	/** slower approach than this (m/s) gives no estimate */
	static final double MIN_SPEED = 0.2;
	private final long[] mTime = new long[MAX_SAMPLES];
	private final double[] mDist = new double[MAX_SAMPLES];
	private int mCount;
	private double mEstimate = -1;

	/**
	 * @param distanceM remaining distance in m
	 * @param timeMs time of the value, 0 = now
	 */
	public void updateValue(double distanceM, long timeMs)
	{
		long t = timeMs > 0 ? timeMs : System.currentTimeMillis();
		int drop = 0;
		while (drop < mCount && (t - mTime[drop] > WINDOW_MS || mCount - drop >= MAX_SAMPLES))
			drop++;
		if (drop > 0)
		{
			System.arraycopy(mTime, drop, mTime, 0, mCount - drop);
			System.arraycopy(mDist, drop, mDist, 0, mCount - drop);
			mCount -= drop;
		}
		mTime[mCount] = t;
		mDist[mCount] = distanceM;
		mCount++;
		mEstimate = -1;
		if (mCount < 2)
			return;
		double mt = 0, md = 0;
		for (int i = 0; i < mCount; i++)
		{
			mt += (mTime[i] - mTime[0]) / 1000.0;
			md += mDist[i];
		}
		mt /= mCount;
		md /= mCount;
		double sxy = 0, sxx = 0;
		for (int i = 0; i < mCount; i++)
		{
			double x = (mTime[i] - mTime[0]) / 1000.0 - mt;
			sxy += x * (mDist[i] - md);
			sxx += x * x;
		}
		if (sxx > 0)
		{
			double speed = -sxy / sxx;
			if (speed >= MIN_SPEED)
				mEstimate = distanceM / speed;
		}
	}

	/** @return the seconds left, 0 or less = no estimate */
	public double getEstimatedDurationSeconds()
	{
		return mEstimate;
	}

	public void reset()
	{
		mCount = 0;
		mEstimate = -1;
	}
}
