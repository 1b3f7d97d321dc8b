package javax.microedition.location;

/** Requirements a LocationProvider is chosen by (JSR-179). */
public class Criteria
{
	public static final int NO_REQUIREMENT = 0;

	private boolean mCostAllowed = true;
	private int mHorizontalAccuracy = NO_REQUIREMENT;

	/** Network (cell/WLAN) positions may be used while true. */
	public boolean isAllowedToCost()
	{
		return mCostAllowed;
	}

	public void setCostAllowed(boolean costAllowed)
	{
		mCostAllowed = costAllowed;
	}

	public int getHorizontalAccuracy()
	{
		return mHorizontalAccuracy;
	}

	public void setHorizontalAccuracy(int accuracy)
	{
		mHorizontalAccuracy = accuracy;
	}
}
