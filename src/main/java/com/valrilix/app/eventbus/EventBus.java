package com.valrilix.app.eventbus;

/**
 * The app's event bus: one process-wide greenrobot bus, whose subscribers mark their handlers
 * with org.greenrobot.eventbus.Subscribe. Screens register in more than one lifecycle step (the
 * splash in onCreate and onStart), so registering a subscriber that is already registered does
 * nothing.
 */
public class EventBus {

    private static final org.greenrobot.eventbus.EventBus BUS = new org.greenrobot.eventbus.EventBus() {
        @Override
        public void register(Object subscriber) {
            synchronized (this) {
                if (isRegistered(subscriber)) return;
                super.register(subscriber);
            }
        }
    };

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return BUS;
    }

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return BUS;
    }

    public static org.greenrobot.eventbus.EventBus instance() {
        return BUS;
    }
}
