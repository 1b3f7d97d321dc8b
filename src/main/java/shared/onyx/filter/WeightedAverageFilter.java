package shared.onyx.filter;

/**
 * Weighted mean of the last n values: filterValue(v, w) adds v with weight w and returns
 * sum(v*w) / sum(w) over the window (rounded). A weight below 1 counts as 1.
 */
public class WeightedAverageFilter {
	private final int[] mValues;
	private final int[] mWeights;
	private int mCount;
	private int mPos;

	public WeightedAverageFilter(int size) {
		mValues = new int[Math.max(1, size)];
		mWeights = new int[mValues.length];
	}

	public int filterValue(int value, int weight) {
		mValues[mPos] = value;
		mWeights[mPos] = Math.max(1, weight);
		mPos = (mPos + 1) % mValues.length;
		if (mCount < mValues.length)
			mCount++;
		long sum = 0, wsum = 0;
		for (int i = 0; i < mCount; i++) {
			sum += (long) mValues[i] * mWeights[i];
			wsum += mWeights[i];
		}
		return (int) Math.round((double) sum / wsum);
	}
}
