package com.valrilix.app.preferences;

import com.android.volley.VolleyError;

/**
 * Told the outcome of loading or saving the user's preference profile.
 */
public interface PreferenceListener {

    /** The profile as the server now holds it; may be null. */
    void onPreferencesLoaded(PreferenceProfile profile);

    void onError(VolleyError error);
}
