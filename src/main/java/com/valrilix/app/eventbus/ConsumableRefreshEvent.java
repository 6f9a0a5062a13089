package com.valrilix.app.eventbus;

/**
 * A sticky "refresh the data" event that the first screen to handle it marks as consumed, so the
 * refresh happens once even though several screens receive it.
 */
public class ConsumableRefreshEvent extends BaseEvent {

    private boolean consumed;

    public ConsumableRefreshEvent() {
        super("ConsumableRefreshEvent");
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    /** Posts the event and keeps it for subscribers that register later. */
    public void postSticky() {
        EventBus.getInstance().postSticky(this);
    }

    /** Stops keeping the event for later subscribers. */
    public void removeSticky() {
        EventBus.getInstance().removeStickyEvent(this);
    }
}
