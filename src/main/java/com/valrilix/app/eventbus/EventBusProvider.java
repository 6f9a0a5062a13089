package com.valrilix.app.eventbus;

/**
 * Gives the app's event bus (the same bus as EventBus), for screens that register their
 * @Subscribe handlers themselves.
 */
public final class EventBusProvider {

    private EventBusProvider() {
    }

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return EventBus.getInstance();
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return EventBus.getInstance();
    }

    public static org.greenrobot.eventbus.EventBus instance() {
        return EventBus.getInstance();
    }
}
