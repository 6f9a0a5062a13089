/*
 * Sends a clickstream SECTION_OUT event when a page pauses, carrying the span for which it was
 * shown. handleEvent is the only entry point. ON_RESUME stores the current time in a static field.
 * A later ON_PAUSE builds a FINAL-stage action and an event info from that stored start and the
 * current end time, then hands both to CsTrackingUtils. Call order matters, because the start time
 * is whatever the last ON_RESUME of any page wrote.
 */
package com.valrilix.app.factory.mangers;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.CsEventInfo;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.factory.trackingConstants.TrackingEvent;
import com.valrilix.app.model.PageIdentifierModel;

@StabilityInferred(parameters = 0)
public final class PageTracker {

    /**
     * Shared by all pages; it is 0 until the first ON_RESUME, and each resume overwrites it.
     */
    private static long resumeTimeMillis;

    public static final PageTracker INSTANCE = new PageTracker();

    public static final int STABILITY_FLAGS;

    static {
        STABILITY_FLAGS = 8;
    }

    private final void trackPageExit(PageIdentifierModel pageIdentifierModel)
    {
        CsAction csAction;
        // The section is added only when the page model has one; otherwise the action carries just
        // the page and the stage.
        if(pageIdentifierModel.getSectionName() != null) {
            csAction = (new com.valrilix.app.clickstream.model.CsAction.ActionBuilder(pageIdentifierModel.getPageName(), "SECTION_OUT")).withSection(pageIdentifierModel.getSectionName()).withStage("FINAL").build();
        } else {
            csAction = (new com.valrilix.app.clickstream.model.CsAction.ActionBuilder(pageIdentifierModel.getPageName(), "SECTION_OUT")).withStage("FINAL").build();
        }

        // Both times are sent as decimal strings of epoch milliseconds; for example, resuming at
        // 1000 and pausing at 4000 sends start "1000" and end "4000".
        CsEventInfo eventInfo = new CsEventInfo.CsEventInfoBuilder(pageIdentifierModel.getId()).withStartTime(String.valueOf(resumeTimeMillis)).withEndTime(String.valueOf(System.currentTimeMillis())).build();
        CsTrackingUtils.sendEvent(new TrackingModel2(csAction, eventInfo), pageIdentifierModel.getPageName());
    }


    public final void handleEvent(  TrackingEvent event, PageIdentifierModel pageIdentifierModel)
    {
        switch (event) {
            case ON_RESUME:
                resumeTimeMillis = System.currentTimeMillis();
                break;
            case ON_PAUSE:
                // A pause with no page model sends nothing and leaves the stored resume time as it
                // is.
                if(pageIdentifierModel != null) {
                    trackPageExit(pageIdentifierModel);
                }
                break;
        }
    }

    private PageTracker() {
    }
}
