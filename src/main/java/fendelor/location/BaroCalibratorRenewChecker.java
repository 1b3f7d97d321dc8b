package fendelor.location;

/**
 * Decides when a valid barometer offset should be calibrated again: at most every
 * minTimeNextCheckMs it collects numberOfPoints fixes of the required GPS quality and asks for a
 * renewal when the mean squared difference between the GPS height (corrected by the stored GPS
 * difference) and the corrected barometer height exceeds maxSquaredAltDiff.
 */
public class BaroCalibratorRenewChecker
{
	private int mNumberOfPoints;
	private long mMinTimeNextCheckMs;
	private int mMaxSquaredAltDiff;
	private int mRequiredGpsQuality;

	private long mLastCheckTime;
	private int mCount;
	private long mSquaredDiffSum;

	public BaroCalibratorRenewChecker(int numberOfPoints, long minTimeNextCheckMs, int maxSquaredAltDiff, int requiredGpsQuality)
	{
		mNumberOfPoints = numberOfPoints;
		mMinTimeNextCheckMs = minTimeNextCheckMs;
		mMaxSquaredAltDiff = maxSquaredAltDiff;
		mRequiredGpsQuality = requiredGpsQuality;
		mLastCheckTime = System.currentTimeMillis();
	}

	/**
	 * @return true when the offset should be renewed
	 */
	public boolean check(int gpsAltitude, int correctedBaroAltitude, int gpsQuality, BaroCalibratorOffsetObject offset)
	{
		if (System.currentTimeMillis() - mLastCheckTime < mMinTimeNextCheckMs || gpsQuality < mRequiredGpsQuality)
			return false;
		long diff = gpsAltitude + offset.getGpsDiff() - correctedBaroAltitude;
		mSquaredDiffSum += diff * diff;
		if (++mCount < mNumberOfPoints)
			return false;
		boolean renew = mSquaredDiffSum / mCount > mMaxSquaredAltDiff;
		mCount = 0;
		mSquaredDiffSum = 0;
		mLastCheckTime = System.currentTimeMillis();
		return renew;
	}
}
