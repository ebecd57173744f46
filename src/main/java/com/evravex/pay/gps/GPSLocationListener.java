package com.evravex.pay.gps;

import android.location.Location;
import android.os.Bundle;

/**
 * Callbacks of GPSLocationManager.
 */
public interface GPSLocationListener {
    /**
     * May receive null, because start() first passes the last known fix, which can be absent.
     */
    void UpdateLocation(Location location);

    void UpdateStatus(String provider, int status, Bundle extras);

    /**
     * 1 when the provider was switched on, 0 when off.
     */
    void UpdateGPSProviderStatus(int gpsStatus);
}
