package fendelor.location;

import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;

import shared.onyx.location.ILocation;

/**
 * The device's own position source (type JSR179): wraps the platform's
 * javax.microedition.location.LocationProvider and passes its fixes, with the app's altitude
 * adjustment, to the app's location listeners. Loaded by name from LocationProvider.getInstance.
 */
public class LocationProviderInternal extends LocationProvider
{
	private final javax.microedition.location.LocationProvider mProvider;
	private ILocation mLastLocation;
	private boolean mActive;

	private final LocationListener mListener = new LocationListener()
	{
		public void locationUpdated(javax.microedition.location.LocationProvider provider, Location location)
		{
			if (mPause)
				return;
			if (location != null)
			{
				Compass.evalCompass(location);
				adjustAltitude(location);
				mLastLocation = location;
				notifyLocationListeners(location);
			}
			else if (provider == null)
			{
				// heading only: listeners redraw with the last fix
				if (mLastLocation != null && getStateImpl() == javax.microedition.location.LocationProvider.AVAILABLE)
					notifyLocationListeners(mLastLocation);
			}
			else
			{
				mLastLocation = null;
				notifyLocationListeners(LocationProviderInternal.this);
			}
		}
	};

	public LocationProviderInternal() throws Exception
	{
		mProvider = javax.microedition.location.LocationProvider.getInstance(new Criteria());
	}

	/** The platform's last fix; a fix read again is not adjusted again. */
	public ILocation getLastKnownLocation() throws Exception
	{
		Location loc = mProvider.getLastKnownLocation();
		if (loc == null)
			return mLastLocation;
		if (mLastLocation == null || loc.getTimeStamp() != mLastLocation.getTimeStamp())
		{
			adjustAltitude(loc);
			mLastLocation = loc;
		}
		return mLastLocation;
	}

	public void reset()
	{
		mProvider.reset();
	}

	/** interval: the minimum time between fixes in units of 500 ms. */
	protected void startImpl(int interval) throws Exception
	{
		mProvider.setLocationListener(mListener, interval, -1, -1);
		mActive = true;
		// each stop releases the barometer, and a choice made before the listener was set could not register it
		if (mAltValues == ALT_BAR)
			enablePressure(true);
	}

	protected void stopImpl()
	{
		mActive = false;
		mProvider.setLocationListener(null, -1, -1, -1);
		mLastLocation = null;
	}

	protected int getStateImpl()
	{
		return mActive ? mProvider.getState() : javax.microedition.location.LocationProvider.OUT_OF_SERVICE;
	}

	public boolean isActive()
	{
		return mActive;
	}

	public boolean hasOrientation()
	{
		return true;
	}

	public boolean hasPressure()
	{
		return mProvider.hasPressure();
	}

	public boolean enableMagnetic(boolean e)
	{
		return mProvider.enableMagnetic(e);
	}

	public boolean enablePressure(boolean e)
	{
		return mProvider.enablePressure(e);
	}

	public boolean isGpsEnabledSystem()
	{
		return mProvider.isGpsEnabledSystem();
	}
}
