package com.valrilix.app.eventbus;

/**
 * The app's event bus: the one process-wide greenrobot bus, whose subscribers mark their handlers
 * with org.greenrobot.eventbus.Subscribe.
 */
public class EventBus {

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static org.greenrobot.eventbus.EventBus instance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
