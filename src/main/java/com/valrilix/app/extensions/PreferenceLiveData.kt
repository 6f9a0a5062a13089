package com.valrilix.app.extensions

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.valrilix.app.utils.SingleUseValue

/**
 * Extend this class and override [readValue] to provide an implementation that reads keys
 * from a given [SharedPreferences] file. This exposes the preference value as a
 * LiveData instance. While the live data is active it keeps a shared preference listener
 * registered and updates the value when the observed key changes.
 *
 * @param prefs The preferences file to read the preference from (such as the default prefs).
 * @param key The preference key to listen for changes on.
 * @param default A default value to use when the preference doesn't exist.
 */
abstract class PreferenceLiveData<T>(
    val prefs: SharedPreferences,
    private val key: String,
    private val default: T
) :
    LiveData<SingleUseValue<T>>() {

    /**
     * Read the value from the preference file. If the preference does not exist, return
     * the value of [default].
     *
     * @param key The key being observed for changes in the shared prefs.
     * @param default The default value, if the preference does not exist.
     *
     * @return The value of the preference, or the default value if it does not exist.
     */
    abstract fun readValue(key: String, default: T): SingleUseValue<T>

    /**
     * Shared preference change listener that refreshes the value when the key this
     * live data cares about changes.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key == this.key) {
            // Replaces the whole SingleUseValue, so observers get a fresh unconsumed value for
            // every change of this key.
            value = readValue(key, default)
        }
    }

    /**
     * Reads the current value of the preference, then registers the shared
     * preferences listener.
     */
    protected override fun onActive() {
        super.onActive()
        // Re-read on every activation because changes made while inactive were not observed.
        value = readValue(key, default)
        // SharedPreferences keeps listeners only weakly, so the listener is held in a field to
        // stay reachable while registered.
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Unregisters the shared preferences listener. Until the live data becomes
     * active again its value is not updated.
     */
    protected override fun onInactive() {
        // Unregistered first so no change callback fires once the LiveData has no active
        // observers.
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }
}
