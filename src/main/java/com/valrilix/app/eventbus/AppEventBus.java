package com.valrilix.app.eventbus;

/**
 * The app's event bus, the same one as EventBus: events posted here reach every subscriber
 * registered on either.
 */
public final class AppEventBus {

    private AppEventBus() {
    }

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return EventBus.getInstance();
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return EventBus.getInstance();
    }
}
