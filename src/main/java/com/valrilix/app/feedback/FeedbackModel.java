/*
 * Model contract for posting one feedback record; FeedbackPresenter calls saveFeedback with the
 * submit flag, the listing fields and a comma-separated reason id string.
 */
package com.valrilix.app.feedback;

import com.valrilix.app.mvp.model.BaseModel2;

public interface FeedbackModel extends BaseModel2 {

    void saveFeedback(boolean submit,
                      String propId,
                      String profId,
                      String profClass,
                      String page,
                      String listing,
                      String reasonId,
                      String details);

}
