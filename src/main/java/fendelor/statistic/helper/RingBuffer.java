package fendelor.statistic.helper;

/**
 * The last n values, for a moving mean.
 */
public class RingBuffer
{
	private final float[] mValues;
	private int mNext;
	private int mCount;

	public RingBuffer(int capacity)
	{
		mValues = new float[capacity];
	}

	/** Adds a value; when full, the oldest is dropped. */
	public void insertElement(float value)
	{
		mValues[mNext] = value;
		mNext = (mNext + 1) % mValues.length;
		if (mCount < mValues.length)
			mCount++;
	}

	/** @return the mean of the held values, 0 when empty */
	public float calcMean()
	{
		if (mCount == 0)
			return 0;
		float sum = 0;
		for (int i = 0; i < mCount; i++)
			sum += mValues[i];
		return sum / mCount;
	}

	public int calcMeanInt()
	{
		return Math.round(calcMean());
	}

	public void deleteElements()
	{
		mCount = 0;
		mNext = 0;
	}
}
