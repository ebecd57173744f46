/*
 * Wraps the platform LocationManager in one process-wide instance. start() picks a single
 * provider, reports that provider's last known fix at once, and then forwards the platform
 * callbacks to a GPSLocationListener. start_TimerTask() posts message 0 to a caller-supplied
 * Handler from a Timer thread, so setHandler must come first. stop() removes both the location
 * registration and the timer. Because start() calls stop() first, calling start() after
 * start_TimerTask() also cancels the timer, so the timer has to be started after start().
 */
package com.evravex.pay.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Location updates from android.location. After start_TimerTask() the handler gets an empty
 * message at once and then every minute, for the caller to geocode the latest fix.
 */
public class GPSLocationManager {
    private static GPSLocationManager instance;
    private final Context context;
    private final LocationManager locationManager;
    private Handler handler;
    private LocationListener locationListener;
    private Timer timer;

    private GPSLocationManager(Context context) {
        // Keeps the application context, so the long-lived singleton never holds on to the
        // Activity that first asked for it.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The first caller's context creates the instance; the context passed on any later call is
     * ignored.
     */
    public static synchronized GPSLocationManager getInstances(Context context) {
        if (instance == null) {
            instance = new GPSLocationManager(context);
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts updates from GPS when gpsFirst and GPS is on, otherwise from the network provider.
     * Without the location permission nothing starts.
     */
    public void start(final GPSLocationListener listener, boolean gpsFirst) {
        // Drops any earlier registration and timer, so at most one listener is registered at a
        // time.
        stop();
        // Only fine location is checked; when it is missing the method returns with nothing
        // registered and the listener never hears anything.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Example: gpsFirst true but GPS switched off selects the network provider; gpsFirst false
        // always selects the network provider.
        String provider = gpsFirst && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // A device without the chosen provider gets no updates and no callback.
        if (locationManager.getProvider(provider) == null) {
            return;
        }
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.UpdateLocation(location);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.UpdateStatus(p, status, extras);
            }

            @Override
            public void onProviderEnabled(String p) {
                listener.UpdateGPSProviderStatus(1);
            }

            @Override
            public void onProviderDisabled(String p) {
                listener.UpdateGPSProviderStatus(0);
            }
        };
        // The platform may return null here when no fix is cached, and that null goes to the
        // listener as is.
        listener.UpdateLocation(locationManager.getLastKnownLocation(provider));
        // Updates come no more often than every 2000 ms and only after a move of at least 1 metre.
        locationManager.requestLocationUpdates(provider, 2000, 1, locationListener);
    }

    public void start_TimerTask() {
        // A running timer makes this a no-op, and so does a missing handler; the handler must be
        // set first.
        if (timer != null || handler == null) {
            return;
        }
        timer = new Timer();
        // The first message is sent without delay, and then one every 60000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; the Handler delivers the message on its
                // own looper.
                handler.sendEmptyMessage(0);
            }
        }, 0, 60000);
    }

    public void stop() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
