/*
 * Turns Android fixes into the app's Location objects and passes them to locationUpdated along
 * with mLp. A GPS fix sets mState to AVAILABLE, and after that network fixes are dropped until
 * mState changes again. In this class only onProviderDisabled for GPS changes it, to
 * OUT_OF_SERVICE.
 */
package javax.microedition.location;

import android.location.LocationManager;
import android.os.Bundle;

/**
 * Receives the fixes of a LocationProvider (JSR-179). Registered with Android's location service
 * itself: GPS fixes arrive here, network fixes through mNetworkListener. mState holds the
 * provider's state (LocationProvider.AVAILABLE, ...).
 */
public abstract class LocationListener implements android.location.LocationListener
{
	public int mState = LocationProvider.TEMPORARILY_UNAVAILABLE;
	public LocationProvider mLp;

	/** Network fixes: passed on only while GPS has no fix. */
	public final android.location.LocationListener mNetworkListener = new android.location.LocationListener()
	{
		public void onLocationChanged(android.location.Location location)
		{
			// Network fixes are also dropped while mLp is null, whereas GPS fixes are passed on
			// even then.
			if (mState != LocationProvider.AVAILABLE && mLp != null)
			{
				mState = LocationProvider.NET_AVAILABLE;
				Location loc = new Location(location, true);
				loc.setLocationMethod(shared.onyx.location.ILocation.LOCATION_METHOD_NETWORK);
				locationUpdated(mLp, loc);
			}
		}

		public void onStatusChanged(String provider, int status, Bundle extras)
		{
		}

		public void onProviderEnabled(String provider)
		{
		}

		public void onProviderDisabled(String provider)
		{
		}
	};

	public abstract void locationUpdated(LocationProvider provider, Location location);

	public void providerStateChanged(LocationProvider provider, int newState)
	{
	}

	public void onLocationChanged(android.location.Location location)
	{
		mState = LocationProvider.AVAILABLE;
		Location loc = new Location(location, true);
		// Only GPS fixes carry the provider's barometric altitude, and only when the provider has
		// one.
		if (mLp != null && mLp.mBaroAltitude != null)
			loc.setBaroAltitude(mLp.mBaroAltitude.intValue());
		locationUpdated(mLp, loc);
	}

	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	public void onProviderEnabled(String provider)
	{
	}

	public void onProviderDisabled(String provider)
	{
		// Only the loss of the GPS provider changes the state; other providers are ignored.
		if (LocationManager.GPS_PROVIDER.equals(provider))
		{
			mState = LocationProvider.OUT_OF_SERVICE;
			providerStateChanged(mLp, mState);
			// The receiver gets a null location after the state change, so locationUpdated must
			// accept null.
			locationUpdated(mLp, null);
		}
	}
}
