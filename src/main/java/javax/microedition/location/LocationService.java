/*
 * An Android Service that owns the system LocationManager and exposes it through static methods
 * acting on the last created instance. These methods do nothing, or return defaults, until onStart
 * has set isStarted. Registrations and removals are posted with Display.This.callSerially, so they
 * take effect after the call returns, while queries run on the caller's thread. Starting puts the
 * service in the foreground with an ongoing notification, and onDestroy leaves the foreground and
 * clears isStarted. Callers start the service and then use waitStarted before registering.
 */
package javax.microedition.location;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import onyx.onyxandroid.R;
import onyx.util.LibMain;

public class LocationService extends Service
{
    private LocationManager mLocManager;
    private final IBinder mBinder = new LocalBinder();

    /**
     * Set in onCreate and read by every static method; it stays set after the service is
     * destroyed, so those methods also test isStarted.
     */
    private static LocationService This;
    private NotificationManager mNM;
    private static boolean isStarted;
    private static final String CHANNEL_ID = "location_service";

    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    public void onCreate()
    {
        super.onCreate();
        if (mLocManager == null)
            mLocManager = (LocationManager)  getSystemService(Context.LOCATION_SERVICE);
        This = this;
        // Get a reference to the NotificationManager system service.
        mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }

    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        // The notification is shown before isStarted is set, so the service is in the foreground
        // before any registration can pass the isStarted checks.
        This.showNotification();
        isStarted = true;

    }

    public void onDestroy() {

        if (mLocManager != null) {
            stopForeground(true);
            isStarted = false;

        }
    }

    /**
     * startService runs later on the UI thread, so the service is usually not started yet when
     * this returns; waitStarted covers that gap.
     */
    public static void start(final Intent intent) {

        Display.This.callSerially(new Runnable() {
            public void run() {
                MIDlet.getContext().startService(intent);
            }
        });
    }

    public static void stop(final Intent intent) {

        Display.This.callSerially(new Runnable() {
            public void run() {
                if (MIDlet.getContext() != null && intent != null)
                    MIDlet.getContext().stopService(intent);
            }
        });
    }

    /**
     * Polls every 100 ms up to 50 times, about 5 s, and returns whether the service started. On
     * the thread Display reports as its UI thread it does not sleep and returns the current flag
     * at once.
     */
    public static boolean waitStarted()
    {
        try{
            if(!isStarted && !Display.This.isUIThread()){
                for (int i=0;i<50 && !isStarted;i++){
                    Thread.currentThread().sleep(100);
                }
            }
        }catch (Exception ex){
        }
        return isStarted;
    }

    public static boolean isProviderEnabled(String provider)
    {
        // Reports false for every provider until the service has started.
        return (This != null && isStarted) ? This.mLocManager.isProviderEnabled(provider) : false;
    }

    public static void removeUpdates(final android.location.LocationListener listener)
    {
        if (This != null  && isStarted && listener != null)
        {
            Display.This.callSerially(new Runnable() {
                public void run() {
                    This.mLocManager.removeUpdates(listener);
                }
            });
        }
    }

    public static void removeGpsStatusListener(final GpsStatus.Listener listener)
    {
        if (This != null && isStarted)
        {

            Display.This.callSerially(new Runnable() {
                public void run() {
                    if (listener != null)
                        try { This.mLocManager.removeGpsStatusListener(listener); } catch (UnsupportedOperationException e) { } // GnssStatus only (target 31+)
                }
            });
        }
    }

    public static void requestLocationUpdates(final String provider, final long minTime, final float minDistance, final android.location.LocationListener listener)
    {
        if (This != null && isStarted)
        {
            Display.This.callSerially(new Runnable() {
                public void run() {
                    if (listener != null)
                        This.mLocManager.requestLocationUpdates(provider, minTime, minDistance, listener);
                }
            });
        }
    }

    public static boolean addGpsStatusListener(final GpsStatus.Listener listener) {

        if (This != null  && isStarted) {
            Display.This.callSerially(new Runnable() {
                public void run() {
                    if (listener != null)
                        try { This.mLocManager.addGpsStatusListener(listener); } catch (UnsupportedOperationException e) { } // GnssStatus only (target 31+)
                }
            });
        }
        // Returns true in every case, even when the service has not started and nothing is
        // registered.
        return true;
    }

    public static GpsStatus getGpsStatus(GpsStatus status)
    {
        // Returns the given status unchanged when the service has not started or the call is
        // unsupported.
        try { return (This != null  && isStarted) ? This.mLocManager.getGpsStatus(status) : status; } catch (UnsupportedOperationException e) { return status; } // GnssStatus only (target 31+)
    }

    public static android.location.Location getLastKnownLocation(String provider)
    {
        return (This != null  && isStarted) ? This.mLocManager.getLastKnownLocation(provider) : null;
    }

    public class LocalBinder extends Binder
    {
        LocationService getService()
        {
            return LocationService.this;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            CharSequence text = getText(R.string.local_service_started);
            // Tapping the notification opens the application's MIDlet activity; FLAG_IMMUTABLE
            // makes the pending intent unchangeable by its receiver.
            Class<?> clazz = LibMain.getContext().getMidlet().getClass();

            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, clazz), PendingIntent.FLAG_IMMUTABLE);

            Notification.Builder builder = new Notification.Builder(LibMain.getContext().getMidlet());
            builder.setAutoCancel(false);
            builder.setTicker(text);
            builder.setContentTitle(getText(R.string.service_name));
            builder.setContentText(text);
            builder.setSmallIcon(R.drawable.logo);
            builder.setContentIntent(contentIntent);
            builder.setOngoing(true);
            // From Android 8 a notification without a channel is refused, and so is the foreground start with it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                mNM.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getText(R.string.service_name), NotificationManager.IMPORTANCE_LOW));
                builder.setChannelId(CHANNEL_ID);
            }

            Notification notification = builder.build();

            // The same id is used for the foreground start and for notify, so both refer to one
            // notification. Below Jelly Bean the service never enters the foreground.
            startForeground(R.string.local_service_started, notification);
            mNM.notify(R.string.local_service_started, notification);

        }
    }
}
