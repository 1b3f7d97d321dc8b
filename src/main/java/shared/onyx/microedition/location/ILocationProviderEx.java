package shared.onyx.microedition.location;

/** What the platform's position provider offers beyond JSR-179: system state and sensors. */
public interface ILocationProviderEx
{
	boolean isGpsEnabledSystem();

	boolean isGpsAllowedForApp();

	boolean isGpsAllowedInBackground();

	boolean hasGpsError();

	int getState();

	void reset();

	boolean enableMagnetic(boolean en);

	boolean hasPressure();

	boolean enablePressure(boolean en);

	boolean enableAccelerometer(boolean en);
}
