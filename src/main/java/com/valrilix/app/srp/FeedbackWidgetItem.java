/*
 * Data holder for the feedback widget list entry: its call-to-action text, whether to show the
 * widget, and the search parameters it carries.
 */
package com.valrilix.app.srp;

public class FeedbackWidgetItem extends ListItem {
    private String ctaText;
    /**
     * This is a boxed Boolean, so it can be null. Unboxing it in a boolean condition would throw a
     * NullPointerException.
     */
    private Boolean shouldShowFeedback;
    private String srpParams;

    public String getCtaText() {
        return ctaText;
    }

    public Boolean getShouldShowFeedback() {
        return shouldShowFeedback;
    }

    public String getSrpParams() {
        return srpParams;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setShouldShowFeedback(Boolean shouldShowFeedback) {
        this.shouldShowFeedback = shouldShowFeedback;
    }

    public void setSrpParams(String srpParams) {
        this.srpParams = srpParams;
    }

    @Override
    public ListItemType getItemType() {
        return ListItemType.FEEDBACK_WIDGET;
    }
}
