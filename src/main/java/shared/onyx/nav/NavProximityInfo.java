package shared.onyx.nav;

/**
 * Result of one approach check: within reach (close enough to announce), distance in metres,
 * approach speed in m/s and whether the position is approaching.
 */
public class NavProximityInfo {
	private final boolean mIsClose;
	private final double mDistance;
	private final double mSpeed;
	private final boolean mIsApproaching;

	public NavProximityInfo(boolean isWithinReach, double distance, double speed, boolean isApproaching) {
		mIsClose = isWithinReach;
		mDistance = distance;
		mSpeed = speed;
		mIsApproaching = isApproaching;
	}

	public boolean isClose() {
		return mIsClose;
	}

	public double getDistance() {
		return mDistance;
	}

	public double getSpeed() {
		return mSpeed;
	}

	public boolean isApproaching() {
		return mIsApproaching;
	}
}
