package com.valrilix.app.model;

import com.valrilix.app.configBasedEOI.configSlotModel.PropertyTypeList;
import com.valrilix.app.xid_revamp.model.RawModel.XidAnalyticsModel;

import java.util.ArrayList;

/**
 * The copy of a project kept on the device (recently viewed, contacted): what the activity log
 * and the contact flow show and send again without the network. Stored as Gson JSON. It is a
 * {@link ProjectModel} with the project detail's extras (advertisers, header, RERA status, the
 * enquiry slots and budget), so it goes wherever a project model goes.
 */
public class ProjectModelOffline extends ProjectModel {

    public String bhkInt;
    public String localityName;
    public String headerContent;
    public ReraDetails reraStatus;
    public ArrayList<AdvertisersModel> advertisers;
    public PropertyTypeList configBasedEOIData;
    public AddEOIResponseModel.AdvertiserDetails advertiserDetails;
    public XidAnalyticsModel xidAnalyticsModel;
    /** The project's price range in words, as the enquiry form shows it. */
    public String minBudget;
    public String maxBudget;

    public ProjectModelOffline() {
    }

    /** The offline copy of a project from the search results. */
    public ProjectModelOffline(ProjectModel project) {
        super(project == null ? new ProjectModel() : project);
        if (project == null) {
            return;
        }
        setCityNameForCampaignTracking(project.getCityNameForCampaignTracking());
    }

    public void setProjCityId(String projCityId) {
        this.projCityId = projCityId;
    }

    public void setBhkInt(String bhkInt) {
        this.bhkInt = bhkInt;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getHeaderContent() {
        return headerContent;
    }

    public void setHeaderContent(String headerContent) {
        this.headerContent = headerContent;
    }

    public void setReraStatus(ReraDetails reraStatus) {
        this.reraStatus = reraStatus;
    }

    public ArrayList<AdvertisersModel> getAdvertisers() {
        return advertisers;
    }

    public void setAdvertisers(ArrayList<AdvertisersModel> advertisers) {
        this.advertisers = advertisers;
    }

    public PropertyTypeList getConfigBasedEOIData() {
        return configBasedEOIData;
    }

    public void setConfigBasedEOIData(PropertyTypeList configBasedEOIData) {
        this.configBasedEOIData = configBasedEOIData;
    }

    public AddEOIResponseModel.AdvertiserDetails getAdvertiserDetails() {
        return advertiserDetails;
    }

    public void setAdvertiserDetails(AddEOIResponseModel.AdvertiserDetails advertiserDetails) {
        this.advertiserDetails = advertiserDetails;
    }

    public XidAnalyticsModel getXidAnalyticsModel() {
        return xidAnalyticsModel;
    }

    public void setXidAnalyticsModel(XidAnalyticsModel xidAnalyticsModel) {
        this.xidAnalyticsModel = xidAnalyticsModel;
    }
}
