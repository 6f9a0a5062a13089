/*
 * The screen drives it through the ActivityLifecycleHandler calls: start or startDetection begins
 * a lookup, and stop, stopDetection, stopLocationUpdates, onLocationResolved and onLocationFetched
 * all end it the same way. Two flags hold the state: running says a lookup is wanted, and
 * listening says the listener is registered with the LocationManager. onPause and onStop drop the
 * registration but keep running, so onResume can register again, while stop clears both. When
 * start opens the settings screen, running stays true, which lets onActivityResult take the lookup
 * up again.
 */
package com.valrilix.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.valrilix.app.interfaces.ActivityLifecycleHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the device's location for a screen: the last known fix at once when there is one, then
 * updates from the enabled providers until stopped. With location turned off it opens the
 * location settings; when the user comes back without turning it on, the receiver is told that
 * the location will be chosen by hand (LOCATION_TYPE_MANUAL). Updates pause with the screen.
 */
public class LocationTracker implements ActivityLifecycleHandler {

    /** Told each location found, or that the user will pick the location by hand. */
    public interface LocationReceiver {
        void onLocationUpdated(Location location);

        void onLocationTypeChosen(String locationType);
    }

    /**
     * Passed to onLocationTypeChosen when no location can be had: no LocationManager, no location
     * permission, or location still off after the settings screen.
     */
    public static final String LOCATION_TYPE_MANUAL = "MANUAL";
    /**
     * Request code with which start opens the location settings screen.
     */
    private static final int REQUEST_LOCATION_SETTINGS = 4107;
    /**
     * Minimum interval and distance given to requestLocationUpdates: at most one update every 5000
     * ms, and only after the device has moved 10 m.
     */
    private static final long MIN_TIME_MS = 5000L;
    private static final float MIN_DISTANCE_M = 10f;

    private final Activity activity;
    private final LocationReceiver receiver;
    private final LocationManager locationManager;
    /**
     * True from start until a stop call or a fallback to manual; it gates delivery of updates and
     * re-registering in onResume.
     */
    private boolean running;
    /**
     * True while the listener is registered with at least one provider, so unlisten and onResume
     * neither remove nor add it twice.
     */
    private boolean listening;

    /**
     * Runs on the main looper, which listen passes in; an update arriving after stop is dropped by
     * the running check.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (running && receiver != null) {
                receiver.onLocationUpdated(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationTracker(Activity activity, LocationReceiver receiver) {
        this.activity = activity;
        this.receiver = receiver;
        // A null activity leaves no manager, so start reports manual at once and onResume never
        // listens.
        this.locationManager = activity == null ? null
                : (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void start() {
        // Set first so that, after the last-known fix is delivered, start can tell whether the
        // receiver stopped the lookup.
        running = true;
        if (locationManager == null || !hasPermission()) {
            // Neither fine nor coarse permission, or no manager: the user picks by hand and
            // nothing is registered.
            receiver.onLocationTypeChosen(LOCATION_TYPE_MANUAL);
            running = false;
            return;
        }
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            // Location is off on both providers; running stays true so onActivityResult can
            // restart or fall back to manual on return.
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS);
            return;
        }
        // The newest of the providers' last fixes is sent at once, e.g. a network fix with time
        // 5000 beats a GPS fix with time 1000.
        Location last = lastKnownLocation(providers);
        if (last != null) {
            receiver.onLocationUpdated(last);
        }
        // The receiver may call a stop method from onLocationUpdated; running is then false and no
        // updates are requested.
        if (running) {
            listen(providers);
        }
    }

    @Override
    public void startDetection() {
        start();
    }

    @Override
    public void stop() {
        running = false;
        unlisten();
    }

    @Override
    public void stopDetection() {
        stop();
    }

    @Override
    public void stopLocationUpdates() {
        stop();
    }

    @Override
    public void onLocationResolved() {
        stop();
    }

    @Override
    public void onLocationFetched() {
        stop();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // Providers are read again, so one switched on or off while paused is taken into account.
        if (running && !listening && locationManager != null && hasPermission()) {
            listen(enabledProviders());
        }
    }

    @Override
    public void onPause() {
        // Updates stop while the screen is paused, but running is kept so onResume brings them
        // back.
        unlisten();
    }

    @Override
    public void onStop() {
        unlisten();
    }

    /** Back from the location settings: go on if location is now on, else the user picks by hand. */
    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // Nothing to do when no lookup is waiting, e.g. after a stop call.
        if (!running) {
            return;
        }
        if (locationManager != null && hasPermission() && !enabledProviders().isEmpty()) {
            // start runs from the top: it delivers the last fix and registers for updates.
            start();
        } else {
            running = false;
            receiver.onLocationTypeChosen(LOCATION_TYPE_MANUAL);
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private List<String> enabledProviders() {
        List<String> providers = new ArrayList<>();
        // Only GPS and network are checked; an empty result means this tracker treats location as
        // off.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    providers.add(provider);
                }
            } catch (IllegalArgumentException ignored) {
                // Provider not on this device.
            }
        }
        return providers;
    }

    @SuppressWarnings("MissingPermission")
    private Location lastKnownLocation(List<String> providers) {
        Location best = null;
        for (String provider : providers) {
            // A permission withdrawn after hasPermission throws here; that provider is skipped
            // rather than failing the lookup.
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException ignored) {
                // Permission withdrawn meanwhile.
            }
        }
        return best;
    }

    @SuppressWarnings("MissingPermission")
    private void listen(List<String> providers) {
        for (String provider : providers) {
            try {
                // Each provider is registered separately with the same listener; one failing does
                // not stop the others, and listening turns true if any succeeds.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper());
                listening = true;
            } catch (SecurityException | IllegalArgumentException ignored) {
                // Permission withdrawn or provider gone meanwhile.
            }
        }
    }

    private void unlisten() {
        // removeUpdates takes the listener off every provider at once; listening is cleared
        // anyway, so onPause followed by onStop is harmless.
        if (listening && locationManager != null) {
            locationManager.removeUpdates(listener);
        }
        listening = false;
    }
}
