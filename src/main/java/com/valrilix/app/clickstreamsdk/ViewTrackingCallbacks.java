package com.valrilix.app.clickstreamsdk;

import com.valrilix.app.clickstreamsdk.helper.EventType;

import java.util.Map;

/**
 * A tracked custom view that keeps its own tracking handler: its tracking settings, and the
 * moments of its tracking life (attached, resumed, paused, detached, in or out of view).
 */
public interface ViewTrackingCallbacks {
    boolean isTrackingEnabled();

    void setIdentifier(PageSection identifier);

    void setIdentifierWithoutObserver(PageSection identifier);

    PageSection getIdentifier();

    void setEventType(EventType eventType);

    EventType getEventType();

    void setTopMost(boolean topMost);

    void setCustomData(Map<String, Object> customData);

    Map<String, Object> getCustomData();

    void onTrackingAttached();

    void onTrackingResumed();

    void onTrackingPaused();

    void onTrackingDetached();

    void onActivityDestroy();

    void onInViewChanged(boolean isInView);

    TrackableView getCustomViewEventHandler();
}
