package com.valrilix.app.model;

import java.io.Serializable;

/**
 * The "xid" block of a listing in the search results: the project deal the listing belongs to.
 * Carried along with the listing; the card shows the project's rating.
 */
public class TopDealLabelSrpModel implements Serializable {
    private String projectRating;

    public String getProjectRating() {
        return projectRating;
    }

    public void setProjectRating(String projectRating) {
        this.projectRating = projectRating;
    }
}
