package com.valrilix.app.srp;

import java.io.Serializable;

/**
 * Where a list of listings is shown, for the clicks tracked on it: the page, its section and the
 * referrer.
 */
public final class CampaignTrackingInfo implements Serializable {
    private final String pageName;
    private final String sectionName;
    private final String referrer;

    public CampaignTrackingInfo(String pageName, String sectionName, String referrer) {
        this.pageName = pageName;
        this.sectionName = sectionName;
        this.referrer = referrer;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getReferrer() {
        return referrer;
    }
}
