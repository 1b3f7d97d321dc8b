/*
 * Keeps one process-wide location source in the static This: getInstance builds a concrete
 * provider for the requested type and registers its settings with PropertyManagerMe, passing each
 * stored value back through propertyChanged. Subclasses report fixes and state changes through
 * notifyLocationListeners. It first plays signal sounds on state transitions and runs the
 * scheduled GpsTimers, then calls each listener from a snapshot of the priority-ordered list.
 * start and stop wrap startImpl and stopImpl, forcing getState to a fixed value while listeners
 * are told. The altitude settings choose the smoothing filter and whether adjustAltitude takes
 * heights from the fix, from barometric calibration or from the elevation model.
 */
package fendelor.location;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import onyx.platform.Platform;

import shared.onyx.elevation.Elevations;
import shared.onyx.elevation.IElevationModel;
import shared.onyx.filter.WeightedAverageFilter;
import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.ILocationListener;
import shared.onyx.location.ILocationProvider;
import shared.onyx.util.IPropertyListener;
import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.PropertyValidatorChoice;

import fendelor.apps.common.Application;
import fendelor.apps.common.IProvider;
import fendelor.apps.common.PhoneInfo;
import fendelor.gps.GpsReceiver;
import fendelor.gui.AlertBox;
import fendelor.map.MapComponentAdapter;
import fendelor.sound.SoundManager;
import fendelor.util.ApemapAnalytics;
import fendelor.util.DirectoryManager;
import fendelor.util.PropertyManagerMe;

public abstract class LocationProvider implements ILocationProvider, IPropertyListener, IProvider {

    /**
     * Property keys registered with PropertyManagerMe; propertyChanged dispatches on these exact
     * strings.
     */
    final static String PROPERTY_AGPS_ALLOWED = "agps";
    final static String PROPERTY_ALT_FILTER = "alt_filter";
    final static String PROPERTY_ALT_VALUES = "alt_values";
    final static String PROPERTY_COORDINATE_FORMAT = "coordinate format";
    final static String PROPERTY_GPS_ALT_ADJ = "alt_adjustment";
    final static String PROPERTY_GPS_SOURCE = "gps source";
    final static String PROPERTY_LOCAL_DIST = "local_dist";
    final static String PROPERTY_USE_ORIENATION = "use orientation";

    /**
     * Provider type codes accepted by getInstance(int) and kept in the static type field.
     */
    public static final int UNKNOWN = 0;
    public static final int BLUETOOTH = 1;
    public static final int JSR179 = 2;
    public static final int SIMULATOR = 3;
    public static final int HGE = 4;

    /**
     * Stored indexes of the altitude-source choice; on phones without pressure support the choice
     * list is shorter, so index ALT_BAR is remapped in propertyChanged.
     */
    public static final int ALT_GPS = 0;
    public static final int ALT_BAR = 1;
    public static final int ALT_MOD = 2;

    /**
     * Altitude filter choices; propertyChanged maps them to no filter or to a
     * WeightedAverageFilter of size 10, 30 or 100.
     */
    public static final int ALT_FILER_NO = 0;
    public static final int ALT_FILER_LIGHT = 1;
    public static final int ALT_FILER_STRONG = 2;
    public static final int ALT_FILER_VERY_STRONG = 3;

    /**
     * Built once in init and used only when the altitude source is ALT_BAR.
     */
    private static BaroCalibrator baroCalibrator;
    /**
     * Static, so the last reported state survives replacement of This and a new provider does not
     * replay a signal sound for an unchanged state.
     */
    private static long mLastState;
    /**
     * Set once settings are registered; init does nothing while it is true, and initStatic clears
     * it.
     */
    protected static boolean mPropertiesInitialized;
    private static long mTime;
    public static int type = UNKNOWN;

    /**
     * Offset added to each filtered altitude; propertyChanged only accepts values strictly between
     * -100 and 100.
     */
    protected static int altAdjustment = 0;

    /**
     * The single active provider, replaced whenever getInstance is asked for a different type.
     */
    public static LocationProvider This = null;

    /**
     * Stops the active provider, drops its listeners and clears the flag so the next getInstance()
     * reruns init.
     */
    public static void initStatic() {
        mPropertiesInitialized = false;
        if (This != null) {
            This.stop();
            if (This.mListeners != null) This.mListeners.removeAllElements();
            This = null;
        }
    }

    /**
     * init runs only on first use; on success it sets type to JSR179, so this usually builds or
     * returns the internal provider.
     */
    public static LocationProvider getInstance() throws Exception {
        init();
        return getInstance(type);
    }

    /**
     * Asking for a new type stops the old provider and hands its listeners to the new one; an
     * unknown type leaves This null and returns null. Setting mPropertiesInitialized here means a
     * later init() is skipped.
     */
    public static LocationProvider getInstance(int providerType) throws Exception {
        Vector listeners = null;
        if (This != null && type != providerType) {
            This.stop();
            listeners = This.mListeners;
            This = null;
        }
        if (This == null) {
            type = providerType;
            mPropertiesInitialized = true;
            switch (type) {
                case BLUETOOTH:
                    This = new GpsReceiver();
                    type = BLUETOOTH;
                    break;

                case JSR179:
                    // Loaded by name so the class is resolved only when this type is chosen;
                    // Class.forName throws if it cannot be found.
                    Class c = Class.forName("fendelor.location.LocationProviderInternal");
                    This = (LocationProvider) c.newInstance();
                    type = JSR179;
                    break;

                case SIMULATOR:
                    // The simulator replays a file from the app directory, falling back from
                    // gps.trk to gps.txt when the first is missing.
                    String source_file = Application.getInstance().getDirectory("app") +"/gps.trk";
                    if (!DirectoryManager.doesFileExist(source_file)) source_file = Application.getInstance().getDirectory("app") +"/gps.txt";
                    This = new GpsReceiver(source_file, false);
                    type = SIMULATOR;
                    break;

                case HGE:
                    // No type reassignment is needed here because type was already set to
                    // providerType above.
                    This = new GpsReceiver("comm:AT5;baudrate=9600", true);
                    break;
            }
            if (This != null) {
                // Old listeners are carried over only if the new provider registered none of its
                // own while being built.
                if (listeners != null && This.mListeners.size() == 0) This.mListeners = listeners;
                // Each setting is registered with a default and then fed through propertyChanged,
                // so the provider applies the stored value at once instead of waiting for a user
                // change.
                PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_GPS_ALT_ADJ, "" + PhoneInfo.getPhone().getDefaultGpsHeightCorrection(), new PropertyTypeInfo(72, PropertyTypeInfo.TYPE_NUMBER, 2, StringTable.mPropAltAdjustment, StringTable.mPropAltAdjustmentInfo, null, This));
                This.propertyChanged(PROPERTY_GPS_ALT_ADJ);

                PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_AGPS_ALLOWED, "true", new PropertyTypeInfo(8, PropertyTypeInfo.TYPE_BOOL, 162, StringTable.mPropAGpsAllowed, StringTable.mPropAGpsAllowedInfo));
                PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_USE_ORIENATION, "true", new PropertyTypeInfo(8, PropertyTypeInfo.TYPE_BOOL, 2, StringTable.mPropUseCompass, StringTable.mPropUseCompassInfo));
                PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_COORDINATE_FORMAT, "0", new PropertyTypeInfo(8, PropertyTypeInfo.TYPE_STRING, 2, StringTable.mPropCoordinateFormat, StringTable.mPropCoordinateFormatInfo, new PropertyValidatorChoice(Coordinate.COORDINATE_FORMATS), This));
                This.propertyChanged(PROPERTY_COORDINATE_FORMAT);
                // The label list depends on pressure support, so the same stored index can mean
                // different sources; propertyChanged compensates.
                String[] ss = PhoneInfo.getPhone().PropertyCanUsePressure ? new String[] { "GPS", "Luftdruck", "H\u00f6henmodell"} : new String[] { "GPS", "H\u00f6henmodell"};
                PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_ALT_VALUES, "" + ALT_GPS, new PropertyTypeInfo(8, PropertyTypeInfo.TYPE_NUMBER, 2, StringTable.mPropAltitudeSource, StringTable.mPropAltitudeSourceInfo, new PropertyValidatorChoice(ss), This));
                This.propertyChanged(PROPERTY_ALT_VALUES);
                PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_ALT_FILTER, "" + ALT_FILER_LIGHT, new PropertyTypeInfo(8, PropertyTypeInfo.TYPE_NUMBER, 2, StringTable.mPropAltitudeFilter, StringTable.mPropAltitudeFilterInfo, new PropertyValidatorChoice(new String[] {StringTable.mPropAltFilterNo, StringTable.mPropAltFilterEasy, StringTable.mPropAltFilterStrong, StringTable.mPropAltFilterVeryStrong}), This));
                This.propertyChanged(PROPERTY_ALT_FILTER);
                PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_LOCAL_DIST, "false", new PropertyTypeInfo(8, PropertyTypeInfo.TYPE_BOOL, 162, StringTable.mPropLocalDist, StringTable.mPropLocalDistInfo));
                This.propertyChanged(PROPERTY_LOCAL_DIST);
            }
        }
        return This;
    }

    public static int getType() {
        return type;
    }

    /**
     * Toggles the map colour flag at most once per 500 ms, and only after the map was shown;
     * clearing mIsShown makes the next toggle wait for another draw. With mTime at 1000, a call at
     * 1300 is ignored and one at 1600 toggles.
     */
    public static void colorSwitch() {
        long t = System.currentTimeMillis();
        if (t - mTime > 500 && MapComponentAdapter.mIsShown) {
            MapComponentAdapter.mColorSwitch = !MapComponentAdapter.mColorSwitch;
            MapComponentAdapter.mIsShown = false;
            mTime = t;
        }
    }

    protected int mAltValues;
    /**
     * Ordered from highest to lowest priority and guarded by synchronizing on the vector itself.
     */
    protected Vector mListeners = new Vector();
    private WeightedAverageFilter mWeightedAverageFilter;

    /**
     * -1 means no override; start and stop set it only for the length of one notification.
     */
    private int mOverrideState = -1;
    protected boolean mPause;
    private boolean mStarted;
    /**
     * Checked once on every notification, in insertion order.
     */
    private Vector mScheduledTimers = new Vector();

    /**
     * Duplicates are ignored. A new listener goes before the first entry whose priority is lower
     * or equal: adding priority 3 to [5, 3] gives [5, new 3, old 3].
     */
    public void addLocationListener(ILocationListener listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                // sort for priority
                int i;
                for (i = 0; i < mListeners.size(); i++) {
                    ILocationListener l = (ILocationListener) mListeners.elementAt(i);
                    if (l != null && l.getPriority() <= listener.getPriority()) break;
                }
                mListeners.insertElementAt(listener, i);
            }
        }
    }

    public void removeLocationListener(ILocationListener listener) {
        synchronized (mListeners) {
            mListeners.removeElement(listener);
        }
    }

    public boolean containsLocationListener(ILocationListener listener) {
        synchronized (mListeners) {
            return mListeners.contains(listener);
        }
    }

    /**
     * Adding a timer that is already scheduled has no effect.
     */
    public void addGpsTimer(GpsTimer timer) {
        synchronized (mScheduledTimers) {
            if (!mScheduledTimers.contains(timer)) mScheduledTimers.addElement(timer);
        }
    }

    public void removeGpsTimer(GpsTimer timer) {
        synchronized (mScheduledTimers) {
            mScheduledTimers.removeElement(timer);
        }
    }

    public abstract ILocation getLastKnownLocation() throws Exception;

    /**
     * Replaces the fix altitude with the model elevation when the fix has none (zero or below) or
     * the model's height difference is under 40. Returns false when there is no model or
     * coordinate, or when the lookup throws.
     */
    private boolean takeAltitudeFromHeightModel(ILocation loc) {
        IElevationModel map = Elevations.getDefaultModel();
        Coordinate c = loc.getLocation();
        if (map != null && c != null) {
            try {
                int alt_and_diff[] = map.getElevationAndHeightDiff(c);
                int alt = alt_and_diff[0];
                int diff = alt_and_diff[1];
                if (c.getAltitude() <= 0 || diff < 40) {
                    c.setAltitude(alt);
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Weight is 100 divided by vertical precision in integer arithmetic: precision 20 gives 5,
     * precision 150 gives 0, and zero or negative precision gives 1. Negative results are clamped
     * to 0 before the offset is added, so altitude -3 with offset 5 ends as 5.
     */
    private void filterAltitude(ILocation loc, float offset) {
        if (loc != null && loc.hasLocation()) {
            Coordinate c = loc.getLocation();
            int altitude = (int) c.getAltitude();
            int altitudeWeight = (int) loc.getPrecisionVertical();
            if (altitudeWeight > 0) altitudeWeight = 100 / altitudeWeight;
            else altitudeWeight = 1;
            if (mWeightedAverageFilter != null) altitude = mWeightedAverageFilter.filterValue(altitude, altitudeWeight);
            if (altitude < 0) altitude = 0;
            c.setAltitude(altitude + offset);
        }
    }

    /**
     * Filtering and the offset are applied first; the model or barometer step then overrides the
     * altitude when that source is selected.
     */
    protected void adjustAltitude(ILocation loc) {
        filterAltitude(loc, altAdjustment);
        if (mAltValues == LocationProvider.ALT_MOD) {
            if (takeAltitudeFromHeightModel(loc));
        }
        else if (mAltValues == LocationProvider.ALT_BAR) {
            baroCalibrator.adjustAltitude(loc);
        }
    } 

    /**
     * Pushes the last known location to all listeners; any exception is printed and swallowed.
     */
    public static void fireLocation() {
        if (This != null) {
            try {
                This.notifyLocationListeners(This.getLastKnownLocation());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * State 4 is ignored entirely and not recorded. A change into state 1 plays the available
     * sound, a change from 1 to 2 or 3 plays the lost sound, and any state other than 1 clears
     * Compass.mHasSpeed.
     */
    private void signal() {
        int state = getState();
        if (state != 4) {
            if (state != 1) {
                Compass.mHasSpeed = 0;
            }

            if (mLastState != state) {
                if (state == 1) {
                    SoundManager.me.GpsSignalAvailable.play();
                } else if (mLastState == 1 && (state == 2 || state == 3)) {
                    SoundManager.me.GpsSignalLost.play();
                }
            }
            mLastState = state;
        }
    }

    /**
     * Iterates without taking the timers lock.
     */
    private void processGpsTimers() {
        for (int i = 0; i < mScheduledTimers.size(); i++) {
            GpsTimer curTimer = (GpsTimer) mScheduledTimers.elementAt(i);
            curTimer.checkTimer();
        }
    }

    public abstract void reset();

    public void ShowLocationProviderStatusAltertsChecked() {

    }

    /**
     * Works only while started. stopImpl runs first, then listeners receive a provider-only
     * notification with the state forced to 7; the finally block restores the override even if
     * notification throws.
     */
    public void stop() {
        if (mStarted) {
            mStarted = false;
            stopImpl();
            try {
                mOverrideState = 7;
                notifyLocationListeners(this);
            } finally {
                mOverrideState = -1;
            }
        }
    }

    /**
     * Listeners are told the given state before startImpl runs. mStarted and the analytics counter
     * change only after startImpl returns, so a failing start leaves the provider stopped and a
     * later call tries again.
     */
    public void start(int interval, int notificationState) throws Exception {
        if (!mStarted) {
            try {
                mOverrideState = notificationState;
                notifyLocationListeners(this);
            } finally {
                mOverrideState = -1;
            }
            startImpl(interval);
            mStarted = true;
            ApemapAnalytics.values().mConnectGPSCount++;
        }
    }

    /** True between start and stop. */
    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Starts with notification state 5.
     */
    public void start(int interval) throws Exception {
        start(interval, 5);
    }

    protected abstract void startImpl(int interval) throws Exception;
    protected abstract void stopImpl();

    /**
     * An active override from start or stop takes precedence over the subclass state.
     */
    public int getState() {
        return (mOverrideState != -1) ? mOverrideState : getStateImpl();
    }
    protected abstract int getStateImpl();

    protected void notifyLocationListeners(ILocation l) {
        notifyLocationListeners(this, l);
    }

    /**
     * Passes a null location, used for pure state notifications.
     */
    protected void notifyLocationListeners(LocationProvider p) {
        notifyLocationListeners(p, null);
    }

    /**
     * Listeners are called on a copy of the list, so they can add or remove listeners during the
     * callback without disturbing this pass. An exception from one listener is logged and the
     * remaining listeners are still called.
     */
    private void notifyLocationListeners(LocationProvider p, ILocation l) {
        signal();
        processGpsTimers();

        ILocationListener listener = null;
        Object[] snapshot;
        synchronized (mListeners) {
            snapshot = new Object[mListeners.size()];
            mListeners.copyInto(snapshot);
        }
        for (int i = 0; i < snapshot.length; i++) {
            try {
                listener =  (ILocationListener) snapshot[i];
                if (listener != null) {
                    listener.locationUpdated(p, l);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.logErrorNoUi("Notify LocationListener failed! " + listener, e);
            }
        }
    }

    /**
     * Synchronized so settings changes do not interleave. An adjustment of 150 is ignored and the
     * previous altAdjustment stays.
     */
    public synchronized void propertyChanged(String name) throws Exception {
        if (name.equals(PROPERTY_GPS_ALT_ADJ)) {
            int value = PropertyManagerMe.getInstance().getPropertyInt(PROPERTY_GPS_ALT_ADJ);
            if (value < 100 && value > -100) altAdjustment = value;
        } else if (name.equals(PROPERTY_COORDINATE_FORMAT)) {
            String val = PropertyManagerMe.getInstance().getProperty(PROPERTY_COORDINATE_FORMAT);
            // the properties dialog keeps the index of the choice
            Coordinate.STD_COORDINATE_FORMAT = Coordinate.str2format(val.matches("\\d+") ? Coordinate.COORDINATE_FORMATS[Integer.parseInt(val)] : val);
        } else if (name.equals(PROPERTY_ALT_VALUES)) 
        {
            // A value outside 0 to 2 is stored but leaves pressure handling unchanged.
            mAltValues = PropertyManagerMe.getInstance().getPropertyInt(PROPERTY_ALT_VALUES);
            switch (mAltValues) {
                case ALT_GPS:
                    enablePressure(false);
                    break;

                case ALT_BAR:
                    // Phones that cannot use pressure offer {GPS, height model}, so index 1
                    // is the height model there.
                    if (!PhoneInfo.getPhone().PropertyCanUsePressure) {
                        enablePressure(false);
                        mAltValues = ALT_MOD;
                        break;
                    }
                    enablePressure(true);
                    break;

                case ALT_MOD:
                    enablePressure(false);
                    break;
            }
        } 
        else if (name.equals(PROPERTY_ALT_FILTER)) {
            // Each change builds a fresh filter, discarding earlier samples; an unknown mode keeps
            // the current filter.
            int altFilterMode = PropertyManagerMe.getInstance().getPropertyInt(PROPERTY_ALT_FILTER);
            switch (altFilterMode) {
                case ALT_FILER_NO:
                    mWeightedAverageFilter = null;
                    break;

                case ALT_FILER_LIGHT:
                    mWeightedAverageFilter = new WeightedAverageFilter(10);
                    break;

                case ALT_FILER_STRONG:
                    mWeightedAverageFilter = new WeightedAverageFilter(30);
                    break;

                case ALT_FILER_VERY_STRONG:
                    mWeightedAverageFilter = new WeightedAverageFilter(100);
                    break;
            }
        } else if (name.equals(PROPERTY_LOCAL_DIST)) {
            boolean localEnforced = PropertyManagerMe.getInstance().getPropertyBool(PROPERTY_LOCAL_DIST);
            // Copies the choice into a static flag of the platform location provider class.
            javax.microedition.location.LocationProvider.mLocalDistanceCalculationEnforced = localEnforced;
        }
    }

    public boolean hasOrientation() {
        return false;
    }

    public boolean hasPressure() {
        return false;
    }

    public boolean isActive() {
        return false;
    }

    public boolean enableMagnetic(boolean e) {
        return false;
    }

    public boolean enablePressure(boolean e) {
        return false;
    }

    /**
     * State 7 is the value stop reports to listeners.
     */
    public static boolean isStoppedState(int state) {
        return state == 3 || state == 7;
    }

    public void pause(boolean p) {
        mPause = p;
    }

    public String getSearchGpsString() {
        return StringTable.mInfoNoSat;
    }

    /**
     * On failure the flag stays false and type stays UNKNOWN, so the next getInstance() tries
     * again. The choice labels depend on whether a vendor IMEI system property is present.
     */
    private static void init() {
        if (!mPropertiesInitialized) {
            type = UNKNOWN;
            try {
                PropertyValidatorChoice choice = new PropertyValidatorChoice(System.getProperty("com.sonyericsson.imei") == null ? StringTable.mPropGpsSourceValues : StringTable.mPropGpsSourceValues2);
                // Any non-zero source selection is reset to 0; on Android the user is first
                // offered a yes/no prompt.
                IPropertyListener bluetoothChanged = new IPropertyListener() {
                    public void propertyChanged(String name) throws Exception {
                        int currentValue = PropertyManagerMe.getInstance().getPropertyInt(name);
                        if (currentValue != 0) {
                            if (Platform.Instance.isAndroid()) {
                                AlertBox.showYesNo(StringTable.mQuestion, StringTable.mPropertyBluetoothGps, new CommandListener() {
                                    public void commandAction(Command c, Displayable d) {
                                        if (c == AlertBox.YES) {
                                            AlertBox.showIntent("market://details?id=de.mobilej.btgps");
                                        }
                                    }
                                });
                            }
                            // The reset happens regardless of the prompt answer, because the
                            // prompt only registers a callback and does not block.
                            PropertyManagerMe.getInstance().setProperty(name, "0");
                        }
                    }
                };
                PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_GPS_SOURCE, "0", new PropertyTypeInfo(72, PropertyTypeInfo.TYPE_NUMBER, PhoneInfo.getPhone().PropertyHideFlag_GpsSource | 2, StringTable.mPropGpsSource, StringTable.mPropGpsSourceInfo, choice, bluetoothChanged));
                
                int value = PropertyManagerMe.getInstance().getPropertyInt(PROPERTY_GPS_SOURCE);
                // A stored non-zero source is also forced back to 0, so the result always becomes
                // JSR179.
                if (value != 0) PropertyManagerMe.getInstance().setProperty(PROPERTY_GPS_SOURCE, "0");
                type = JSR179;

                mPropertiesInitialized = true;
                baroCalibrator = new BaroCalibrator(Elevations.getDefaultModel(), PropertyManagerMe.getInstance());
            } catch (Exception e) {
                Log.logErrorNoUi("LocationProvider init", e);
            }
        }
    }

    public String toString() {
        return "LocationProvider";
    }

    /**
     * Any object whose toString equals "LocationProvider" compares equal; the constant hashCode
     * stays consistent with that.
     */
    public boolean equals(Object obj) {
        return obj != null ? toString().equals(obj.toString()) : false;
    }

    public int hashCode() {
        return 1;
    }

}
