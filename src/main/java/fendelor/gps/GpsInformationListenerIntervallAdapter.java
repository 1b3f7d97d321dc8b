package fendelor.gps;

import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.ILocationListener;
import shared.onyx.location.ILocationProvider;
import shared.onyx.track.IGpsInformation;

import fendelor.location.LocationProvider;

/**
 * Adapter for the GPS Update Interval calculation
 *
 */
public class GpsInformationListenerIntervallAdapter implements ILocationListener {

  /**
   * The minimum time interval in ms between two distance calculations.
   */
	private static final int MIN_TIME_INTERVAL_FOR_DISTANCE_CALCULATION = 1000;
  /**
	 * The listener to enforce with updates
	 */
	ILocationListener mListener;
	/**
	 * The time intervall in ms between the last and the next update
	 */
	long mTimeUpdateIntervall;
	/**
	 * The distance intervall in m between the last and the next update
	 */
	long mDistanceUpdateIntervall;
	/**
	 * The time of the last update
	 */
	long mLastUpdateTime;
	/**
	 * Minimum Quality to allow Location Updates in Meters (low number is better) 
	 * 1000 turns off the filter.
	 */
	float mMinQuality   = 1000;
	/**
	 * Maximum Quality to allow Location Updates in Meters, 1000 turns off the filter.
	 */
	float mMaxQuality   = 1000;
	/**
	 * The time of the last distance check in ms. By calculating
   * the distance to the last update, too much traffic on the movement listener thread can be avoided.
	 */
	long mLastDistanceCheckTime;
	/**
	 * Last GPS position for distance calculation
	 */
	Coordinate mLastPosition;
	/**
	 * Has the device satellites for GPS locaton
	 */
	boolean mHasSatellites;
	/**
	 * public boolean for testing if you got a location message
	 */
	public boolean mHasInformation;

	/**
   * Creates a new GpsInformationListenerIntervallAdapter
   *
   * @param listener location listener to adapt
   * @param time_update_invervall_ms time update interval in milliseconds
   * @param distance_update_intervall_m distance update distance in meters
   * @param min_quality minimum quality to allow Location Updates in Meters (low number is better), 1000 turns off the filter
   * @param max_quality maximum quality to allow Location Updates in Meters, 1000 turns off the filter
   */
	public GpsInformationListenerIntervallAdapter(ILocationListener listener,
												  int time_update_invervall_ms,
												  int distance_update_intervall_m,
												  float min_quality,
												  float max_quality) {
		this.mListener = listener;
		this.mTimeUpdateIntervall = time_update_invervall_ms;
		this.mDistanceUpdateIntervall = distance_update_intervall_m;
		this.mLastUpdateTime = 0;
		this.mMinQuality = min_quality;
		this.mMaxQuality = max_quality;
		// provider type 1: GPS
		this.mHasSatellites = (LocationProvider.getType() == 1);
	}

	/**
   * Creates a new GpsInformationListenerIntervallAdapter
   *
   * @param listener location listener to adapt
   * @param time_update_invervall_ms time update interval in milliseconds
   * @param distance_update_intervall_m distance update distance in meters
   */
	public GpsInformationListenerIntervallAdapter(ILocationListener listener,
												  int time_update_invervall_ms,
												  int distance_update_intervall_m) {
		// A value of 1000 for both bounds turns off both quality filters.
		this(listener,time_update_invervall_ms,distance_update_intervall_m,1000,1000);
	}

	public GpsInformationListenerIntervallAdapter(ILocationListener listener,
												  int time_update_invervall_ms) {
		this(listener,time_update_invervall_ms,0);
	}

	public int getPriority() {
		return 2;
	}
	
	public void locationUpdated(ILocationProvider provider,
								ILocation gps_information) {
		// If no provider is specified, we ignore the Update
		if (provider == null || gps_information == null)
			return;
		// Cleared first, so it is true only when the update passed the precision and satellite
		// checks.
		this.mHasInformation = false;
		
		// First check the precision quality, this quality could be dynamically changes
		// due the number of available satellites. If no precision is available -1 returned.
		float p = gps_information.getPrecision();
		
		// A precision of -1 (unknown) bypasses the filter, and a bound of exactly 1000 disables
		// that side. Example with min 5 and max 50: p=3 and p=60 are dropped, p=20 passes.
		if ( p != -1 && ( (mMinQuality != 1000 && p < mMinQuality) || (mMaxQuality != 1000 && p > mMaxQuality) ) )
			return;

		// Check the available Satellites for gps information
		if (gps_information instanceof IGpsInformation) {
			// Below 3 satellites an update is dropped only once a 3+ satellite fix has been seen,
			// or the provider was type 1 at construction. This class never resets the flag.
			if (((IGpsInformation)gps_information).getSatelliteCount() < 3) {
				// Has the device alread connection, then block this returning
				if (this.mHasSatellites) return;
			}else
				this.mHasSatellites = true;
		}
		
		// Set flag
		this.mHasInformation = true;
		
		// Test if the Event should be passed to the Listener
		boolean correctTime = false;
		boolean correctDistance = false;
		long stamp_ms = System.currentTimeMillis();
		if (mTimeUpdateIntervall > 0 && stamp_ms - mLastUpdateTime >= mTimeUpdateIntervall)
			correctTime = true;
		
		if (correctTime == false &&
			mDistanceUpdateIntervall > 0) {
			// First Check if always a Update should be done
			if (mLastPosition == null) {
				// The first position after construction is always forwarded.
				correctDistance = true;
			}
			else {
				// Check if we have enough time elapsed for calling in an update.
				// Calculate for sure the distance only every 1 sec, that will avoid
				// to force the move listener thread too much.
				long dTimeDiff = stamp_ms - mLastDistanceCheckTime;
				// The distance is computed at most once per >1000 ms since the last check. Updates
				// in between are not forwarded whatever their distance. The check time starts at
				// 0, so the first check always runs.
				if (correctTime == false &&
					dTimeDiff > MIN_TIME_INTERVAL_FOR_DISTANCE_CALCULATION) {
					mLastDistanceCheckTime = stamp_ms;
					// Measured against the last forwarded position, not the last checked one.
					// Example with a 50 m interval: moving 30 m and then 30 m more in a straight
					// line gives 60 > 50 and forwards. The int cast truncates, so 50.9 m counts as
					// 50 and does not pass.
					int distance = (int) Math.abs(gps_information.getLocation().distance(mLastPosition));
					if (distance > mDistanceUpdateIntervall) {
						correctDistance = true;
					}
				}
			}
		}

		// Either the time or the distance criterion triggers an update.
		if (correctTime || correctDistance) {
			this.mLastUpdateTime = stamp_ms;
			// The baseline only moves when an update is forwarded.
			this.mLastPosition = gps_information.getLocation();
			mListener.locationUpdated(provider,gps_information);
		}
	}

}
