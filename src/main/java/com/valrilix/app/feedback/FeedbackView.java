/*
 * Callbacks FeedbackPresenter makes after saving feedback: one each for submit and close, taking
 * the page, plus showThankYou for the EOI flow with its listing fields.
 */
package com.valrilix.app.feedback;

import com.valrilix.app.mvp.view.BaseView;

public interface FeedbackView extends BaseView {

    void onFeedbackSubmitted(String page);
    void onFeedbackClosed(String page);
    void showThankYou(String name,
                      String profClass,
                      String page,
                      String propId,
                      String reasonId,
                      String profid);
}
