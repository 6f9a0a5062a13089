package com.valrilix.app.model;

import com.valrilix.app.configBasedEOI.configSlotModel.PropertyTypeList;
import com.valrilix.app.xid_revamp.model.RawModel.XidAnalyticsModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The copy of a project kept on the device (recently viewed, contacted): what the activity log
 * and the contact flow show and send again without the network. Stored as Gson JSON.
 */
public class ProjectModelOffline implements Serializable, ProModel {

    public String projId;
    public String projName;
    public String projRescom;
    public ArrayList<ProjectPlans> projPlan;
    public String projLC;
    public String projlocation;
    public String projCity;
    public String projCityId;
    public String projBuildername;
    public String projAdvertiser;
    public String projPosdate;
    public String projImage;
    public String priceDisp;
    public String priceSqft;
    public String NPCount;
    public String resaleCount;
    public String isBspShow;
    public String possessionType;
    public String propTypeStr;
    public String bhkInt;
    public String projectSummary;
    public String timestamp;
    public String localityId;
    public String localityName;
    public String cityLabel;
    public String buildingId;
    public String cityNameForCampaignTracking;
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
        if (project == null) {
            return;
        }
        projId = project.getProjId();
        projName = project.getProjName();
        projRescom = project.getProjRescom();
        projPlan = project.getProjPlan();
        projLC = project.getProjLC();
        projlocation = project.getProjlocation();
        projCity = project.getProjCity();
        projCityId = project.getProjCityId();
        projBuildername = project.getProjBuildername();
        projAdvertiser = project.getProjAdvertiser();
        projPosdate = project.getProjPosdate();
        projImage = project.getProjImage();
        priceDisp = project.getPriceDisp();
        priceSqft = project.getPriceSqft();
        NPCount = project.getNPCount();
        resaleCount = project.getResaleCount();
        isBspShow = project.getIsBspShow();
        possessionType = project.getPossessionType();
        propTypeStr = project.getPropTypeStr();
        projectSummary = project.getProjectSummary();
        timestamp = project.getTimestamp();
        localityId = project.getLocalityId();
        buildingId = project.getBuildingId();
        cityNameForCampaignTracking = project.getCityNameForCampaignTracking();
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    /** The project id (as {@link #getProjId()}). */
    public String getProjectid() {
        return projId;
    }

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    /** The project name (as {@link #getProjName()}). */
    public String getProjectname() {
        return projName;
    }

    public String getProjRescom() {
        return projRescom;
    }

    public void setProjRescom(String projRescom) {
        this.projRescom = projRescom;
    }

    public void setProjPlan(ArrayList<ProjectPlans> projPlan) {
        this.projPlan = projPlan;
    }

    public String getProjLC() {
        return projLC;
    }

    public void setProjLC(String projLC) {
        this.projLC = projLC;
    }

    public void setProjlocation(String projlocation) {
        this.projlocation = projlocation;
    }

    public void setProjCity(String projCity) {
        this.projCity = projCity;
    }

    public void setProjCityId(String projCityId) {
        this.projCityId = projCityId;
    }

    public void setProjBuildername(String projBuildername) {
        this.projBuildername = projBuildername;
    }

    public void setProjAdvertiser(String projAdvertiser) {
        this.projAdvertiser = projAdvertiser;
    }

    public void setProjPosdate(String projPosdate) {
        this.projPosdate = projPosdate;
    }

    public String getProjImage() {
        return projImage;
    }

    public void setProjImage(String projImage) {
        this.projImage = projImage;
    }

    public String getPriceDisp() {
        return priceDisp;
    }

    public void setPriceDisp(String priceDisp) {
        this.priceDisp = priceDisp;
    }

    public void setPriceSqft(String priceSqft) {
        this.priceSqft = priceSqft;
    }

    public void setNPCount(String NPCount) {
        this.NPCount = NPCount;
    }

    public void setResaleCount(String resaleCount) {
        this.resaleCount = resaleCount;
    }

    public void setIsBspShow(String isBspShow) {
        this.isBspShow = isBspShow;
    }

    public void setPossessionType(String possessionType) {
        this.possessionType = possessionType;
    }

    public void setPropTypeStr(String propTypeStr) {
        this.propTypeStr = propTypeStr;
    }

    public void setBhkInt(String bhkInt) {
        this.bhkInt = bhkInt;
    }

    public void setProjectSummary(String projectSummary) {
        this.projectSummary = projectSummary;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setLocalityId(String localityId) {
        this.localityId = localityId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getCityNameForCampaignTracking() {
        return cityNameForCampaignTracking;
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
}
