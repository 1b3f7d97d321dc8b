package platform.services;

/** Tells a buffer louder than the recent ones (3 times their mean peak, at least mMinLevel). */
public class SoundLevelDetector
{
	private static final int HISTORY = 10;
	private int mMinLevel = 2000;
	private final int[] mPeaks = new int[HISTORY];
	private int mCount;
	private int mMaxIdx;

	public boolean detectSoundAboveLevel(short[] audio)
	{
		int max = 0;
		mMaxIdx = 0;
		for (int i = 0; i < audio.length; i++)
		{
			int v = Math.abs(audio[i]);
			if (v > max)
			{
				max = v;
				mMaxIdx = i;
			}
		}
		long sum = 0;
		int n = Math.min(mCount, HISTORY);
		for (int i = 0; i < n; i++)
			sum += mPeaks[i];
		mPeaks[mCount++ % HISTORY] = max;
		return max >= mMinLevel && (n == 0 || max > 3 * sum / n);
	}

	/** Index of the loudest sample of the last buffer. */
	public int getMaxIdx()
	{
		return mMaxIdx;
	}
}
