/*
 * Lets React Native code send a tracking event through the app's tracking manager.
 * sendCampaignTracking turns the named managers into a TrackingConfig and puts it, with the event
 * name, into one map. It then merges any extra params over them, drops entries whose value is null
 * and hands the result to trackEvent.
 */
package com.valrilix.app.reactnative.modules;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.factory.mangers.AnalyticsProvider;
import com.valrilix.app.factory.mangers.TrackingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

@StabilityInferred(parameters = 0)
public final class AnalyticsModule extends ReactContextBaseJavaModule {
    public static final int $stable = 0;

    public AnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AnalyticsModule";
    }

    @ReactMethod
    public final void sendCampaignTracking(ReadableMap params) {
        // A null map or a null managers array ends the call without tracking anything.
        if (params == null) {
            return;
        }

        ReadableArray managersArray = params.getArray("managers");
        if (managersArray != null) {
            ArrayList<Object> managerNames = managersArray.toArrayList();
            if (managerNames != null) {
                List<AnalyticsProvider> managers = new ArrayList(CollectionsKt.collectionSizeOrDefault(managerNames, 10));

                for (Object managerName : managerNames) {
                    // Each entry is converted by its string form, so names must be exactly what
                    // AnalyticsProvider.valueOf accepts.
                    managers.add(AnalyticsProvider.valueOf(managerName.toString()));
                }

                TrackingConfig trackingConfig = new TrackingConfig(managers, null, null);

                Map paramMap = MapsKt.mutableMapOf(TuplesKt.to("tracking_manager", trackingConfig), TuplesKt.to("EVENT_NAME", params.getString("eventName")));

                if (params.hasKey("params")) {
                    ReadableMap readableMap = params.getMap("params");
                    if (readableMap != null) {
                        HashMap<String, Object> extraParams = readableMap.toHashMap();
                        if (extraParams != null) {
                            // putAll runs after the two fixed entries, so a params key named
                            // EVENT_NAME or tracking_manager replaces them. For example, params
                            // {EVENT_NAME: "x"} sends "x" as the event name.
                            paramMap.putAll(extraParams);
                        }
                    }
                }

                // Insertion order is kept here, as it is in the map from mutableMapOf.
                Map eventParams = new LinkedHashMap();

                // Only entries with a value are sent on.
                for (Map.Entry entry : (Set<Map.Entry>) paramMap.entrySet()) {
                    if (entry.getValue() != null) {
                        eventParams.put(entry.getKey(), entry.getValue());
                    }
                }

                // The filtered map is passed on as a read-only copy.
                ValriLix.getDataFactory().getTrackingManager().trackEvent(MapsKt.toMap(eventParams));
            }
        }
    }
}
