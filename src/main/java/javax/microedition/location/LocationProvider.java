/*
 * Adapts a MIDP-style location API to Android. It keeps one LocationListener, starts
 * LocationService and, on the LOCATION_PROVIDER executor, registers GPS updates plus network
 * updates when the criteria allow cost. GPS status events and orientation, pressure and
 * acceleration sensor readings are turned into listener state and locationUpdated calls.
 * setLocationListener must install a listener before the sensor enable methods are used, because
 * they dereference mListener. getLastKnownLocation and getLastKnownNetLocation share mLastLocation
 * and keep whichever fix is newer.
 */
package javax.microedition.location;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import onyx.util.LibMain;

import shared.onyx.io.BufferedReader2;
import shared.onyx.io.FileIo;
import shared.onyx.location.CompassUtil;
import shared.onyx.location.Coordinate;
import shared.onyx.microedition.location.ILocationProviderEx;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.Log;

public class LocationProvider implements SensorEventListener, ILocationProviderEx, GpsStatus.Listener
{
    public static final int AVAILABLE = 1;
    public static final int OUT_OF_SERVICE = 3;
    public static final int TEMPORARILY_UNAVAILABLE = 2;
    LocationListener mListener;
    /** Counts the non-null setLocationListener calls; a queued removal acts only if none came since. */
    volatile int mListenerGen;

    String mName;
    Intent mLocManagerService;
    long mDelay;
    SensorManager mSensorManager;
    boolean mHasPressure;
    boolean mHasAccelerometer;
    boolean mForceStatus;
    int mSatellites;
    GpsStatus mGpsStatus;
    int mLastAzimuth;
    Integer mBaroAltitude;
    int mCount;
    Orientation mOrientation;
    android.location.Location mLastLocation;
    LocationManager mLocManager;
    volatile boolean mStop;
    Thread mSimulatorThread;
    float mLastSpeed;
    boolean mHasNetworkProvider;
    public static final int NET_AVAILABLE = 4;
    Criteria mCriteria;
    /**
     * Static, so the accelerometer state below is shared by every provider instance and read
     * elsewhere through mMove.
     */
    public static double mAccel = 0;// apparent acceleration observed by the device
    public static double mAccelCurrent = SensorManager.GRAVITY_EARTH;//current acceleration including gravity
    public static double mAccelLast = SensorManager.GRAVITY_EARTH;// last acceleration including gravity
    public static int mAccelCC=0;
    public static boolean mMove;
    /**
     * Start of the current 1.5 s evaluation window; starting at 0 means the first reading closes a
     * window at once.
     */
    private long iAccelTimestamp;
    private int iAccelReadings;
    private int iAccelSignificantReadings;
    public static boolean mLocalDistanceCalculationEnforced;
    /**
     * Asks LocationService first, which answers false until the service has started, then falls
     * back to the system LocationManager so the check also works before the service runs.
     */
    public boolean isGpsEnabledSystem()
    {
        boolean e=LocationService.isProviderEnabled(mName);
        if(!e){
            LocationManager m = (LocationManager)  MIDlet.getContext().getSystemService(Context.LOCATION_SERVICE);
            if(m!=null){
                e=m.isProviderEnabled(mName);
            }
        }
        return e;
    }

    public boolean isGpsAllowedForApp() {
        return true;
    }

    public boolean isGpsAllowedInBackground() {
        return true;
    }

    public boolean hasGpsError() {
        return false;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    /**
     * Maps GPS engine events onto the listener's state: started means temporarily unavailable,
     * stopped means out of service, first fix means available with the last known fix. Events
     * arriving while no listener is set are ignored.
     */
    public void onGpsStatusChanged(int event)
    {
        if (mListener != null)
        {
            switch (event)
            {

                case GpsStatus.GPS_EVENT_STARTED:
                    mListener.mState = TEMPORARILY_UNAVAILABLE;
                    mListener.locationUpdated(this, null);
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    mListener.mState = OUT_OF_SERVICE;
                    mListener.locationUpdated(this, null);
                    break;
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    mListener.mState = AVAILABLE;
                    mListener.locationUpdated(this, getLastKnownLocation());
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    // Only every third satellite-status event is processed, although mCount grows
                    // on each; with mCount at 0, 3 and 6 the body runs and at 1, 2, 4 and 5 it
                    // does not.
                    if ((mCount % 3) == 0)
                    {
                        // When mForceStatus is set, satellites used in the fix are counted.
                        // Otherwise, while no satellites are counted, the last network fix is
                        // pushed to the listener.
                        if (mForceStatus)
                        {
                            mGpsStatus = LocationService.getGpsStatus(mGpsStatus);
                            if (mGpsStatus != null)
                            {
                                int n = 0;
                                for (Iterator it = mGpsStatus.getSatellites().iterator(); it.hasNext();)
                                {
                                    GpsSatellite st = ((GpsSatellite) it.next());
                                    if (st.usedInFix())
                                        n++;
                                }

                                mSatellites = n;
                                // A positive count only raises the state to AVAILABLE; a count of
                                // zero leaves the state as it was.
                                if (mSatellites > 0)
                                    mListener.mState = AVAILABLE;
                            }
                        } else
                        if (mSatellites <= 0)
                        {
                            Location loc = getLastKnownNetLocation();
                            if (loc != null)
                                mListener.locationUpdated(this, loc);
                        }
                    }
                    mCount++;
                    break;
            }
        }
    }

    public void onSensorChanged(SensorEvent event)
    {
        if (event.values != null)
            switch (event.sensor.getType())
            {
                case Sensor.TYPE_ACCELEROMETER:
                        onAccelerometerSensorChanged(event);
                    break;
                case Sensor.TYPE_ORIENTATION:
                    // The display rotation value is added to the sensor azimuth and the sum
                    // wrapped to 0..359, so 350 plus 90 gives 80.
                    int azimuth = ((int)event.values[0] + MIDlet.getDisplayRotationValue()) % 360;
                    // Orientation is stored only when CompassUtil.minAngle reports a nonzero
                    // difference from the stored azimuth, which avoids listener calls for
                    // unchanged headings.
                    if (mListener != null && CompassUtil.minAngle((int)mOrientation.mAzimuth, azimuth) > 0)
                    {
                        mOrientation.mAzimuth = azimuth;
                        mOrientation.mPitch = event.values[1];
                        mOrientation.mRoll = event.values[2];
                        // A compass-only refresh, a call with null arguments, is sent only when
                        // there is no usable moving fix: state not AVAILABLE, no fix yet, or speed
                        // below 1 m/s, the unit of android.location.Location speed.
                        if (mListener.mState != AVAILABLE || mLastLocation == null || mLastLocation.getSpeed() < 1.0f)
                            mListener.locationUpdated(null, null);
                    }
                    mLastAzimuth = azimuth;

                    break;
                case Sensor.TYPE_PRESSURE:
                    // Converts pressure in hPa to altitude against the standard atmosphere; the
                    // value is null while pressure is not enabled, so getLastKnownLocation
                    // attaches no barometric altitude.
                    mBaroAltitude = (mHasPressure) ? (int)SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, event.values[0]) : null;
                    break;
                case Sensor.TYPE_LINEAR_ACCELERATION:
                    onAccelerometerSensorChanged(event);
                    break;
            }
    }

    /**
     * Decides whether the device is moving. Each reading's vector magnitude is compared with 1.1,
     * and once 1.5 s have passed since the last evaluation, mMove becomes true if more than 40% of
     * that window's readings exceeded it. For example, 30 readings with 13 significant gives 0.433
     * and counts as moving, while 12 gives exactly 0.4 and does not. The counters then restart and
     * the application is notified.
     */
    public void onAccelerometerSensorChanged(SensorEvent event)
    {
        iAccelReadings++;
        double x = event.values[0];
        double y = event.values[1];
        double z = event.values[2];
        mAccel = Math.abs(Math.sqrt((x*x + y*y + z*z)));

        if (mAccel > 1.1)
        {
            iAccelSignificantReadings++;

        }
        // evaluate the share of significant readings every 1.5 seconds
        if ((System.currentTimeMillis() - iAccelTimestamp) >= 1500)
        {

            // iAccelReadings is incremented before this division, so it is at least 1 and the
            // division never divides by zero.
            if ((1.0*iAccelSignificantReadings / iAccelReadings ) > 0.4)
            {
                mMove=true;
            }
            else
            {
                mMove=false;
            }
            iAccelTimestamp = System.currentTimeMillis();
            iAccelReadings=0;
            iAccelSignificantReadings=0;
            LibMain.getContext().onAccelerometerSensorChanged();
        }
    }

    /**
     * Builds a new provider on each call; nothing is cached or shared between calls.
     */
    public static LocationProvider getInstance(Criteria criteria)
        throws LocationException
    {
        return new LocationProvider(criteria);
    }

    public int getState()
    {
        // Reports OUT_OF_SERVICE whenever no listener is installed.
        return mListener != null ? mListener.mState : OUT_OF_SERVICE;
    }

    /**
     * Replays GPS points on a separate thread instead of using the GPS, at one point every 500 ms.
     * Points come from a file read relative to the application directory, or else one fixed point
     * is repeated 10000 times. A removal only sets mStop, which the thread checks after each
     * delivered point.
     */
    private void setLocationListenerSimulator(final String test_file, boolean remove, final int sim_hold_steps)
    {
        final Vector v=new Vector();
        final GPSPoint gp = new GPSPoint();
        try{
            if(remove){
                if(mSimulatorThread!=null){ mStop=true;}
            }else {
                if(test_file!=null){
                    FileIo fio = new FileIo(LibMain.getContext().getApplicationDir() + test_file) {
                        protected void process(InputStream istream, OutputStream ostream, Object context)
                                throws Exception {
                            BufferedReader2 reader = new BufferedReader2(istream);
                            for (; ; ) {
                                String line = reader.readLine();
                                if (line == null)
                                    break;
                                line = line.trim();

                                // Each trimmed line of the file becomes one GPSPoint, in file
                                // order.
                                GPSPoint p = new GPSPoint(line);
                                v.add(p);
                            }
                        }
                    };
                    fio.process();
                }else {
                    gp.mCoord = new Coordinate(47.69, 13.1, 400);
                    gp.mSatellites = 5;
                    gp.mCourse = 0;
                    gp.mSpeed = 0;
                    gp.mAccuracy = 1;
                }
                    mSimulatorThread = new Thread() {
                        public void run()
                        {
                            android.location.Location loc;
                            int hold_mode=0; // 0=go, 1=hold
                            android.location.Location loc_last= new android.location.Location("GPS");
                            int size=10000;
                            if(test_file!=null){
                                size=v.size();
                            }
                            for(int i=0;i<size;i++){
                                GPSPoint p;
                                if(test_file!=null){
                                    p=(GPSPoint)v.get(i);
                                }else {
                                    p=gp;
                                }

                                loc = new android.location.Location("GPS");
                                loc.setAccuracy(p.mAccuracy);
                                loc.setAltitude(p.mCoord.getAltitude());
                                loc.setBearing(p.mCourse);
                                loc.setLatitude(p.mCoord.getLatitude());
                                loc.setLongitude(p.mCoord.getLongitude());
                                loc.setSpeed(p.mSpeed);
                                loc.setTime(System.currentTimeMillis());


                                // With sim_hold_steps of 5, hold_mode flips at i = 0, 5, 10 and so
                                // on. Points 0 to 4 repeat point 0 with zero speed, points 5 to 9
                                // move normally, and points 10 to 14 hold at point 10.
                                if(sim_hold_steps>0){
                                    if( (i % sim_hold_steps)==0){
                                        hold_mode=(hold_mode+1)%2;
                                        loc_last=loc;
                                    }
                                    if(hold_mode==1){
                                        // hold old position
                                        loc=loc_last;
                                        loc.setTime(System.currentTimeMillis());
                                        loc.setSpeed(0.0f);
                                    }
                                }


                                // The listener is marked available before every simulated point,
                                // matching a real fix.
                                mListener.mState = AVAILABLE;
                                try{
                                    this.sleep(500);
                                    mListener.locationUpdated(mListener.mLp, new Location(loc, true, null));
                                }catch (Exception ex){
                                }
                                if(mStop){break;}
                            }
                        }
                    };
                    mSimulatorThread.start();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        Log.println("START LOCATION SIMULATOR");
    }


    /**
     * Runs on the LOCATION_PROVIDER executor, so it is ordered with reset(). The add task reads
     * mListener when it runs; removal acts on the listener set when it was queued.
     */
    private void setLocationListenerInternal(final LocationProvider This, final boolean remove, final LocationListener queued, final int gen)
    {
            Executor.exec(new Runnable() {

                public void run() {
                    if (remove) {
                        // A listener set again after this removal was queued owns the service and
                        // the sensors now; its add task re-registers, so this removal is void.
                        if (queued == null || gen != mListenerGen)
                            return;
                        if (mLocManagerService != null) {
                            LocationService.removeUpdates(queued);
                            LocationService.removeUpdates(queued.mNetworkListener);
                            LocationService.removeGpsStatusListener(This);
                            LocationService.stop(mLocManagerService);

                        }
                        // The sensors are released before mListener is cleared, because the
                        // enable methods dereference mListener.
                        enableMagnetic(false);
                        enablePressure(false);
                        enableAccelerometer(false);
                        mListener = null;
                    } else if (mListener != null && mLocManagerService != null) {
                        LocationService.start(mLocManagerService);
                        if (LocationService.waitStarted()) {
                            LocationService.removeUpdates(mListener);

                            LocationService.removeUpdates(mListener.mNetworkListener);
                            LocationService.requestLocationUpdates(mName, mDelay, 0.0f, mListener);

                            // Network updates go to the listener's separate network listener and
                            // only when cost is allowed and the provider is enabled;
                            // mHasNetworkProvider then lets getLastKnownLocation fall back to
                            // network fixes.
                            if (mCriteria.isAllowedToCost() && LocationService.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                LocationService.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, mDelay, 0.0f, mListener.mNetworkListener);
                                mHasNetworkProvider = true;
                            }
                            LocationService.addGpsStatusListener(This);
                        }
                    }
                }
            }, ExecutorId.LOCATION_PROVIDER);
    }



    public void setLocationListener(LocationListener locationlistener, int interval, int timeout, int maxAge)
    {
        // The previous listener is captured before it is replaced, because a removal must
        // unregister the listener that was active when it was queued.
        final LocationListener queued = mListener;
        // Passing null while no listener is set queues a task that does nothing, since neither
        // branch applies.
        final boolean remove = locationlistener == null && queued != null;
        if (locationlistener != null) {
            // Voids any removal still queued, also when the same listener is set again.
            mListenerGen++;
            mListener = locationlistener;
            mListener.mLp = this;
        }
        // The interval is scaled by 500 to get milliseconds, so 2 gives 1000 ms; this also applies
        // when null is passed.
        mDelay = interval * 500;

        setLocationListenerInternal(this, remove, queued, mListenerGen);
    }

    /**
     * Re-registers GPS updates for the current listener, now with a 2 m minimum distance, and adds
     * the status listener again; network registration is left untouched. Nothing is queued while
     * the simulator thread exists.
     */
    public void reset()
    {
        if(mSimulatorThread==null){
            final LocationProvider provider = this;
            Executor.exec(new Runnable() {
                public void run()
                {
                    if (mLocManagerService != null)
                    {
                        LocationService.removeUpdates(mListener);
                        LocationService.requestLocationUpdates(mName, mDelay, 2.0f, mListener);
                        LocationService.addGpsStatusListener(provider);
                    }
                }
            }, ExecutorId.LOCATION_PROVIDER);
        }
    }

    /**
     * Registers this provider, through mListener.mLp, for orientation events at normal rate, but
     * only when Orientation needs magnetic data; if it is already registered it returns true at
     * once. The result is kept in the static Orientation.mIsMagnetic. Any exception, including one
     * from a missing listener, is caught and the current flag is returned. Disabling clears the
     * flag even when nothing was unregistered.
     */
    public boolean enableMagnetic(boolean en)
    {
        try {
            if (en)
            {
                if (Orientation.mNeedMagnetic)
                {
                    if (Orientation.mIsMagnetic && mSensorManager != null) {
                        return true;
                    } else {
                        if (mSensorManager == null)
                            mSensorManager = (SensorManager)MIDlet.getContext().getSystemService(Context.SENSOR_SERVICE);
                        if (mSensorManager != null)
                        {
                            if (mListener.mLp != null)
                                Orientation.mIsMagnetic = mSensorManager.registerListener(mListener.mLp, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
                        }
                    }
                }

            } else {
                if (mSensorManager != null && mListener.mLp != null)
                    mSensorManager.unregisterListener(mListener.mLp, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
                Orientation.mIsMagnetic = false;
            }
        } catch (Exception ex) {
        }

        return Orientation.mIsMagnetic;
    }

    public boolean hasPressure()
    {
        return mHasPressure;
    }

    /**
     * mHasPressure is cleared first, so a disable, a failed registration or an exception all leave
     * it false. Disabling also drops mBaroAltitude so stale barometric altitude is no longer
     * attached to fixes.
     */
    public boolean enablePressure(boolean en)
    {
        try {
            mHasPressure = false;
            if (en) {

                if (mSensorManager == null)
                    mSensorManager = (SensorManager)MIDlet.getContext().getSystemService(Context.SENSOR_SERVICE);
                if (mSensorManager != null)
                {
                    if (mListener.mLp != null)
                        mHasPressure = mSensorManager.registerListener(mListener.mLp, mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_NORMAL);
                }
            } else {
                if (mSensorManager != null && mListener.mLp != null)
                    mSensorManager.unregisterListener(mListener.mLp, mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE));
                mBaroAltitude = null;
            }
        } catch (Exception ex) {
        }
        return mHasPressure;
    }

    /**
     * Registers for linear acceleration at game rate; readings go to onAccelerometerSensorChanged.
     * Disabling unregisters but leaves mMove at its last value.
     */
    public boolean enableAccelerometer(boolean en)
    {
        try {
            mHasAccelerometer = false;
            if (en) {

                if (mSensorManager == null)
                    mSensorManager = (SensorManager)MIDlet.getContext().getSystemService(Context.SENSOR_SERVICE);
                if (mSensorManager != null)
                {
                    if (mListener.mLp != null)
                        mHasAccelerometer = mSensorManager.registerListener(mListener.mLp, mSensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_GAME);
                }
            } else {
                if (mSensorManager != null && mListener.mLp != null)
                    mSensorManager.unregisterListener(mListener.mLp, mSensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION));
            }
        } catch (Exception ex) {
        }

        return mHasAccelerometer;
    }

    public LocationProvider(Criteria criteria)
    {
        // Until setLocationListener sets it, mDelay is 500 ms; a null criteria is replaced by a
        // default Criteria, and the GPS provider is used.
        mDelay = 500L;
        if (mLocManagerService == null)
            mLocManagerService = new Intent(MIDlet.getContext(), LocationService.class);
        mCriteria = criteria != null ? criteria : new Criteria();

        if (mName == null)
            mName = LocationManager.GPS_PROVIDER;
        mOrientation = Orientation.getOrientation();
    }

    /**
     * Reads the GPS last-known fix and keeps the newer of it and mLastLocation, which the network
     * path also updates, so a newer network fix can be returned here. The fix counts as valid only
     * while the state is AVAILABLE, and an invalid one is replaced by the network fix when network
     * updates were registered. Without any GPS fix the result is null, and there is no network
     * fallback.
     */
    public Location getLastKnownLocation()
    {
        Location loc = null;
        android.location.Location location = LocationService.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (location != null)
        {
            if (mLastLocation == null || location.getTime() > mLastLocation.getTime())
                mLastLocation = location;
            loc = new Location(mLastLocation, getState() == AVAILABLE);

            if (mBaroAltitude != null)
                loc.setBaroAltitude(mBaroAltitude.intValue());

            if (!loc.isValid() && mHasNetworkProvider)
                loc = getLastKnownNetLocation();
            // discard fixes older than 20 seconds
            if (loc != null && 20000L < (System.currentTimeMillis() - loc.getTime()))
                loc = null;
        }

        return loc;
    }

    /**
     * Returns null unless cost is allowed, the network provider is enabled and it has a fix. The
     * result is always flagged valid and marked as a network fix, and it carries barometric
     * altitude when pressure is enabled.
     */
    public Location getLastKnownNetLocation()
    {
        Location loc = null;
        if (mCriteria.isAllowedToCost() && LocationService.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            android.location.Location location = LocationService.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (location != null) {
                if (mLastLocation == null || location.getTime() > mLastLocation.getTime())
                    mLastLocation = location;
                loc = new Location(mLastLocation, true);

                if (mBaroAltitude != null)
                    loc.setBaroAltitude(mBaroAltitude.intValue());

                // network-based location method
                loc.setLocationMethod(shared.onyx.location.ILocation.LOCATION_METHOD_NETWORK);
            }
        }

        return loc;
    }
}
