/*
 * Holds the enquiry data for a project and turns it into the parameter map used to add an EOI.
 * getAddEoiParams fills screen, source, project and owner keys, then adv_id, mail data and extra
 * parameters, and last calls addEOIParams and addAdvertiserParam, so the keys those two write
 * replace any same-named extra parameter. Every key name switches between two naming schemes on
 * isCurrentV2(). Advertiser data comes from config-slot advertisers first, then the selected
 * advertisers; the advertiser query string instead falls back from the selection to the full
 * advertiser list and then to configIdProfileId.
 */
package com.valrilix.app.model;

import android.content.Context;

import com.valrilix.app.configBasedEOI.configSlotModel.AdvertiserSlot;
import com.valrilix.app.configBasedEOI.configSlotModel.PropertyTypeList;
import com.valrilix.app.topdeals.models.ClientDetail;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Project flavour of EOIData: isProject() always returns true and getListingID() returns the
 * project ID.
 */
public class EOINPData extends EOIData {
    /**
     * Full advertiser list, usually set through setNPEoiData; addAdvertiserParam falls back to it
     * when no advertiser is selected.
     */
    private ArrayList<EOIAdvertiserInfo> advertiserArr;
    private List<ClientDetail> clientDetails;
    /**
     * Used as the advertiser query string only when no advertiser is selected and advertiserArr is
     * null.
     */
    private String configIdProfileId;
    private PropertyTypeList configSlotData;
    private boolean dealEoi = false;
    private String dealId;
    private HashMap<String, String> extraParams;
    private boolean fromConfigSlot = false;
    private String mBrochureURL;
    private String mHeaderContent;
    private String projectID;
    private String projectName;
    /**
     * addSelectedAdvertiser keeps this list free of equal duplicates, but the list setter stores
     * whatever list it is given.
     */
    private ArrayList<EOIAdvertiserInfo> selectedAdvertiser;
    /**
     * When non-empty, takes priority over selectedAdvertiser for the owner profile id and adv_id
     * in getAddEoiParams.
     */
    private ArrayList<AdvertiserSlot> selectedConfigSlotAdvertisers;

    public EOINPData(int eoiType, String screenName, String vamSource, String resCom, ProjectModelOffline projectModelOffline) {
        super(eoiType, screenName, vamSource, resCom, projectModelOffline);
    }

    /**
     * Joins the chosen advertisers' query strings with "|" and stores the result under the
     * version-specific key; for query strings "a", null, "b" the first sets "a", the null is
     * skipped and the third gives "a|b".
     */
    private void addAdvertiserParam(HashMap<String, String> hashMap) {
        ArrayList<EOIAdvertiserInfo> advertisers = this.selectedAdvertiser;
        String queryString = "";
        // An empty selection counts as none, so the full advertiser list is used instead.
        if (advertisers == null || advertisers.size() <= 0) {
            advertisers = this.advertiserArr;
        }
        if (advertisers == null) {
            String profileId = this.configIdProfileId;
            if (profileId != null) {
                queryString = profileId;
            }
        } else {
            for (int i = 0; i < advertisers.size(); i++) {
                if (AppUtils.isEmpty(queryString)) {
                    queryString = advertisers.get(i).getQueryString();
                } else if (advertisers.get(i).getQueryString() != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(queryString);
                    sb.append("|");
                    sb.append(advertisers.get(i).getQueryString());
                    queryString = sb.toString();
                }
            }
        }
        hashMap.put(isCurrentV2() ? "confIdProfileIdMap" : "attached_np_profile_to_xid", queryString);
    }

    /**
     * Maps mEOITYpe to a response type: 1 and 14 give CALL, 4 gives QUERY under v2 or
     * DOWNLOAD_BROCHURE otherwise, 3, 9, 13, 15, 16 and 19 give QUERY, and 18 gives WEBINAR; types
     * 1, 14 and 4 also copy the stored check_duplicate preference into the map.
     */
    private void addEOIParams(Context context, HashMap<String, String> hashMap) {
        String responseTypeKey = isCurrentV2() ? "responseType" : "SOURCE_L1";
        String eoiOnKey = isCurrentV2() ? "eoiOn" : "SOURCE_L2";
        String eoiOnValue = isCurrentV2() ? "PROJECT" : "PROJECTS";
        String duplicateKey = isCurrentV2() ? "checkDuplicate" : "check_duplicate";
        String responseType = null;
        if (1 == this.mEOITYpe || 14 == this.mEOITYpe) {
            hashMap.put(duplicateKey, AppUtils.getPreference(context, "check_duplicate", null));
            responseType = "CALL";
        }
        if (4 == this.mEOITYpe) {
            hashMap.put(duplicateKey, AppUtils.getPreference(context, "check_duplicate", null));
            responseType = isCurrentV2() ? "QUERY" : "DOWNLOAD_BROCHURE";
        }
        if (3 == this.mEOITYpe || 9 == this.mEOITYpe || 13 == this.mEOITYpe || 15 == this.mEOITYpe || 16 == this.mEOITYpe || 19 == this.mEOITYpe) {
            responseType = "QUERY";
        }
        // No branch above sets a value for type 18, so it is handled here; a type matched by none
        // of the cases is stored with a null value.
        hashMap.put(responseTypeKey, 18 == this.mEOITYpe ? "WEBINAR" : responseType);
        hashMap.put(eoiOnKey, eoiOnValue);
    }

    /**
     * Creates the list on first use and appends only when no equal advertiser is already present.
     */
    public void addSelectedAdvertiser(EOIAdvertiserInfo advertiserInfo) {
        if (this.selectedAdvertiser == null) {
            this.selectedAdvertiser = new ArrayList<>();
        }
        if (!this.selectedAdvertiser.contains(advertiserInfo)) {
            this.selectedAdvertiser.add(advertiserInfo);
        }
    }

    /**
     * Removes the first equal element and does nothing when no selection list exists yet.
     */
    public void deleteSelectedAdvertiser(EOIAdvertiserInfo advertiserInfo) {
        ArrayList<EOIAdvertiserInfo> advertisers = this.selectedAdvertiser;
        if (advertisers != null) {
            advertisers.remove(advertiserInfo);
        }
    }

    public String getActionID() {
        ArrayList<EOIAdvertiserInfo> advertisers = this.selectedAdvertiser;
        String actionId = "";
        if (advertisers == null || advertisers.size() <= 0) {
            return this.projectID;
        }
        for (int i = 0; i < this.selectedAdvertiser.size(); i++) {
            if (AppUtils.isEmpty(actionId)) {
                actionId = this.selectedAdvertiser.get(i).getProfileId();
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(actionId);
                sb.append(",");
                sb.append(this.selectedAdvertiser.get(i).getProfileId());
                actionId = sb.toString();
            }
        }
        return this.projectID;
    }

    /**
     * Builds a fresh map on each call; screen name and encrypted input are added only when
     * non-empty, while source, project ID and res/com are always put, even if null.
     */
    @Override
    public HashMap<String, String> getAddEoiParams(Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (!AppUtils.isEmpty(getScreenName())) {
            hashMap.put("s_name", getScreenName());
        }
        if (!AppUtils.isEmpty(getEncryptedInput())) {
            hashMap.put("encrypted_input", getEncryptedInput());
        }
        hashMap.put(isCurrentV2() ? "trackSource" : "vamSource", getVamSource());
        if (!AppUtils.isEmpty(this.projectID)) {
            // Keeps only digits and dots, so "PR-123.4a" becomes "123.4"; the field itself is
            // rewritten, so getProjectID() and getListingID() return the stripped value
            // afterwards.
            this.projectID = this.projectID.replaceAll("[^\\d.]", "");
        }
        hashMap.put(isCurrentV2() ? "productId" : "xid_id", this.projectID);
        hashMap.put(isCurrentV2() ? "xidResCom" : "xid_res_com", getResCom());
        String profileIdKey = "profileId";
        String advertiserIds = "";
        // Config-slot advertisers win; the selected advertisers are consulted only when this list
        // is empty.
        if (!AppUtils.isEmptyList(this.selectedConfigSlotAdvertisers)) {
            // Only the first slot's profile id becomes the owner profile id.
            if (!AppUtils.isEmpty(this.selectedConfigSlotAdvertisers.get(0).getProfileId())) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(this.selectedConfigSlotAdvertisers.get(0).getProfileId());
                String profileId = sb.toString();
                hashMap.put(!isCurrentV2() ? "owner_profile_id" : profileIdKey, profileId);
            }
            // Joins each slot's selected config ids with "|", skipping null slots and empty ids;
            // ids "11", empty, "12" give "11|12".
            for (int i = 0; i < this.selectedConfigSlotAdvertisers.size(); i++) {
                AdvertiserSlot advertiser = this.selectedConfigSlotAdvertisers.get(i);
                if (advertiser != null && !AppUtils.isEmpty(advertiser.getSelectedConfigIds())) {
                    if (AppUtils.isEmpty(advertiserIds)) {
                        advertiserIds = advertiser.getSelectedConfigIds();
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(advertiserIds);
                        sb.append("|");
                        sb.append(advertiser.getSelectedConfigIds());
                        advertiserIds = sb.toString();
                    }
                }
            }
        } else if (!AppUtils.isEmptyList(this.selectedAdvertiser)) {
            if (!AppUtils.isEmpty(this.selectedAdvertiser.get(0).getProfileId())) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(this.selectedAdvertiser.get(0).getProfileId());
                String profileId = sb.toString();
                hashMap.put(!isCurrentV2() ? "owner_profile_id" : profileIdKey, profileId);
            }
            for (int i = 0; i < this.selectedAdvertiser.size(); i++) {
                EOIAdvertiserInfo advertiserInfo = this.selectedAdvertiser.get(i);
                if (advertiserInfo != null && !AppUtils.isEmpty(advertiserInfo.getOpenConfigID())) {
                    if (AppUtils.isEmpty(advertiserIds)) {
                        advertiserIds = advertiserInfo.getOpenConfigID();
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(advertiserIds);
                        sb.append("|");
                        sb.append(advertiserInfo.getOpenConfigID());
                        advertiserIds = sb.toString();
                    }
                }
            }
        }
        // adv_id is left out entirely when no id was collected.
        if (!AppUtils.isEmpty(advertiserIds)) {
            hashMap.put("adv_id", advertiserIds);
        }
        // Only type 4 sends the header content, as mailData.
        if (getEOITYpe() == 4) {
            hashMap.put("mailData", getmHeaderContent());
        }
        HashMap<String, String> extraParams = getExtraParams();
        if (extraParams != null && extraParams.size() > 0) {
            hashMap.putAll(extraParams);
        }
        // Runs after the extra parameters are merged, so the keys written by these two calls
        // replace same-named extras.
        addEOIParams(context, hashMap);
        addAdvertiserParam(hashMap);
        return hashMap;
    }

    public ArrayList<EOIAdvertiserInfo> getAdvertiserArr() {
        return this.advertiserArr;
    }

    public List<ClientDetail> getClientDetails() {
        return this.clientDetails;
    }

    public String getConfigIdProfileId() {
        return this.configIdProfileId;
    }

    public PropertyTypeList getConfigSlotData() {
        return this.configSlotData;
    }

    public String getDealId() {
        return this.dealId;
    }

    public HashMap<String, String> getExtraParams() {
        return this.extraParams;
    }

    @Override
    public String getListingID() {
        return this.projectID;
    }

    public String getProjectID() {
        return this.projectID;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public ArrayList<EOIAdvertiserInfo> getSelectedAdvertiser() {
        return this.selectedAdvertiser;
    }

    public ArrayList<AdvertiserSlot> getSelectedConfigSlotAdvertisers() {
        return this.selectedConfigSlotAdvertisers;
    }

    public String getmBrochureURL() {
        return this.mBrochureURL;
    }

    public String getmHeaderContent() {
        return this.mHeaderContent;
    }

    public boolean isDealEoi() {
        return this.dealEoi;
    }

    public boolean isFromConfigSlot() {
        return this.fromConfigSlot;
    }

    @Override
    public boolean isProject() {
        return true;
    }

    public void setAdvertiserArr(ArrayList<EOIAdvertiserInfo> advertiserArr) {
        this.advertiserArr = advertiserArr;
    }

    public void setClientDetails(List<ClientDetail> clientDetails) {
        this.clientDetails = clientDetails;
    }

    public void setConfigIdProfileId(String configIdProfileId) {
        this.configIdProfileId = configIdProfileId;
    }

    public void setConfigSlotData(PropertyTypeList configSlotData) {
        this.configSlotData = configSlotData;
    }

    public void setDealEoi(boolean dealEoi) {
        this.dealEoi = dealEoi;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setFromConfigSlot(boolean fromConfigSlot) {
        this.fromConfigSlot = fromConfigSlot;
    }

    /**
     * Sets project ID, name, advertiser list and header content together; the selection lists are
     * left as they were.
     */
    public void setNPEoiData(String projectID, String projectName, ArrayList<EOIAdvertiserInfo> advertiserArr, String mHeaderContent) {
        this.projectID = projectID;
        this.projectName = projectName;
        this.advertiserArr = advertiserArr;
        this.mHeaderContent = mHeaderContent;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Replaces the whole selection with this one advertiser, clearing and reusing the existing
     * list when there is one.
     */
    public void setSelectedAdvertiser(EOIAdvertiserInfo advertiserInfo) {
        if (this.selectedAdvertiser == null) {
            this.selectedAdvertiser = new ArrayList<>();
        } else {
            this.selectedAdvertiser.clear();
        }
        this.selectedAdvertiser.add(advertiserInfo);
    }

    public void setSelectedConfigSlotAdvertisers(ArrayList<AdvertiserSlot> selectedConfigSlotAdvertisers) {
        this.selectedConfigSlotAdvertisers = selectedConfigSlotAdvertisers;
    }

    public void setmBrochureURL(String mBrochureURL) {
        this.mBrochureURL = mBrochureURL;
    }

    /**
     * Stores the caller's list object itself, so later add, delete and single-advertiser set calls
     * change that same list.
     */
    public void setSelectedAdvertiser(ArrayList<EOIAdvertiserInfo> selectedAdvertiser) {
        this.selectedAdvertiser = selectedAdvertiser;
    }
}
