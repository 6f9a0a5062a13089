package com.valrilix.app.model;

/**
 * Answer of the profiling service: the user's campaign profile. It is cached as JSON and read back
 * with this same class.
 */
public class OmniProfileDataModel extends ApiBaseResponse {

    private CampaignDataModel campaignDataModel;

    public CampaignDataModel getCampaignDataModel() {
        return campaignDataModel;
    }
}
