package com.valrilix.app.eventbus;

/**
 * Base of the app's bus events. The tag names the event for receivers that handle several kinds
 * through one type; it may be null, and then receivers tell events apart by their class.
 */
public class BaseEvent {
    private final String tag;
    private boolean consumed;

    public BaseEvent() {
        this(null);
    }

    public BaseEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    /** Delivers this event to the subscribers registered on the app's bus. */
    public void post() {
        EventBus.getInstance().post(this);
    }
}
