/*
 * Sends one preference as a GET request and passes the server's reply to a listener.
 * submitPreferences appends the preference's query to the update-profile URL and queues an
 * ApiJsonRequest with this object as its response listener. The reply therefore arrives in
 * onResponse or onErrorResponse, and each forwards it to the listener. No per-request state is
 * kept, so one instance can submit several times.
 */
package com.valrilix.app.preferences;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.utils.AnalyticsTracker;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;

/**
 * Sends one user preference (search requirement) to the user's profile on the server and tells
 * the listener the profile the server now holds. The source screen and the action (for example
 * "ONBOARDING" / "ADD") are tracked once the save succeeds.
 */
public class PreferenceSubmitter implements ResponseListener<PreferenceResponse> {

    /**
     * May be null, in which case both callbacks skip it.
     */
    private final PreferenceListener listener;
    private final String srpPosition;
    private final String trackParam;

    public PreferenceSubmitter(PreferenceListener listener, String srpPosition, String trackParam) {
        this.listener = listener;
        this.srpPosition = srpPosition;
        this.trackParam = trackParam;
    }

    public void submitPreferences(UserPreferenceModel preference) {
        String url = ApiUrls.getUpdateAppProfileUrl(ValriLix.getClientId());
        if (preference != null) {
            // A null preference sends the bare update-profile URL.
            url += preference.createGetMethodServerRequest();
        }
        ApiJsonRequest<PreferenceResponse> request = new ApiJsonRequest<>(ValriLix.getInstance(), url,
                new HashMap<String, String>(), this, PreferenceResponse.class);
        RequestQueueHelper.addToQueue(request);
    }

    @Override
    public void onResponse(VolleyRequest<PreferenceResponse> request, PreferenceResponse response) {
        PreferenceProfile profile = null;
        // Only the first result is used. Null, missing or empty results still count as success and
        // give the listener a null profile.
        if (response != null && response.getResults() != null && !response.getResults().isEmpty()) {
            profile = response.getResults().get(0);
        }
        // Tracking needs both values and runs on every successful reply before the listener, even
        // when the profile is null.
        if (srpPosition != null && trackParam != null) {
            AnalyticsTracker.trackEvent(srpPosition, trackParam);
        }
        if (listener != null) {
            listener.onPreferencesLoaded(profile);
        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<PreferenceResponse> request, VolleyError error) {
        // Errors are passed on untracked.
        if (listener != null) {
            listener.onError(error);
        }
    }
}
