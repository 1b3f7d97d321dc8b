package javax.microedition.location;

/** The device's heading from the orientation sensor; one instance shared by all providers. */
public class Orientation
{
	/** Set by the app when the compass is wanted; the provider registers the sensor only then. */
	public static boolean mNeedMagnetic = true;
	/** True while the orientation sensor is registered. */
	public static boolean mIsMagnetic;

	private static Orientation mOrientation = new Orientation();

	/** Degrees from north, 0..359. */
	public float mAzimuth;
	public float mPitch;
	public float mRoll;

	public static Orientation getOrientation()
	{
		return mOrientation;
	}

	public float getCompassAzimuth()
	{
		return mAzimuth;
	}

	public boolean isOrientationMagnetic()
	{
		return mIsMagnetic;
	}
}
