package com.valrilix.app.eventbus;

/**
 * Posted when the user has sent feedback on a listing (for example reported it), so screens that
 * show the listing refresh their reported tags.
 */
public class FeedbackSubmitEvent extends BaseEvent {

    public FeedbackSubmitEvent() {
        super("FeedbackSubmitEvent");
    }
}
