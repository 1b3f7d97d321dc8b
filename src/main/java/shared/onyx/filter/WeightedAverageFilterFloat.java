package shared.onyx.filter;

/**
 * Weighted mean of the last n values, as {@link WeightedAverageFilter} for floats. Until minCount
 * values are in, a value is returned as it is.
 */
public class WeightedAverageFilterFloat {
	private final float[] mValues;
	private final float[] mWeights;
	private final int mMinCount;
	private int mCount;
	private int mPos;

	public WeightedAverageFilterFloat(int size, int minCount) {
		mValues = new float[Math.max(1, size)];
		mWeights = new float[mValues.length];
		mMinCount = minCount;
	}

	public float filterValue(float value, float weight) {
		mValues[mPos] = value;
		mWeights[mPos] = weight > 0 ? weight : 1;
		mPos = (mPos + 1) % mValues.length;
		if (mCount < mValues.length)
			mCount++;
		if (mCount < mMinCount)
			return value;
		double sum = 0, wsum = 0;
		for (int i = 0; i < mCount; i++) {
			sum += mValues[i] * mWeights[i];
			wsum += mWeights[i];
		}
		return (float) (sum / wsum);
	}
}
