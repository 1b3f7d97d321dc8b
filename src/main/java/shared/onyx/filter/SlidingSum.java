package shared.onyx.filter;

/** Sums of the last n values of each of several channels. */
public class SlidingSum {
	private final long[][] mValues;
	private final long[] mSums;
	private int mPos;

	public SlidingSum(int length, int channels) {
		mValues = new long[channels][Math.max(1, length)];
		mSums = new long[channels];
	}

	/** Adds one value per channel (in channel order); the oldest ones drop out. */
	public void add(long... values) {
		int len = mValues[0].length;
		for (int c = 0; c < mSums.length && c < values.length; c++) {
			mSums[c] += values[c] - mValues[c][mPos];
			mValues[c][mPos] = values[c];
		}
		mPos = (mPos + 1) % len;
	}

	public long getSum(int channel) {
		return mSums[channel];
	}
}
