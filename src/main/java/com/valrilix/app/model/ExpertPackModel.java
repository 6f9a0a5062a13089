/*
 * A plain mutable bean that Gson maps to and from JSON under keys equal to the field names, so
 * renaming a Java field leaves the wire key unchanged, while editing a @SerializedName value
 * changes it. Nothing is checked or defaulted: every field starts null and each getter returns
 * whatever was last set or parsed.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * What the expert pack (seller plan) screens are opened with: where from (referrer and section),
 * which flow, the property's res/com, preference, locality and society, the plan code and the
 * page to show.
 */
public class ExpertPackModel {

    /**
     * Every field here, the ids included, is a String, so no numeric parsing or range check
     * happens in this class.
     */
    @SerializedName("referrer")
    private String referrer;

    @SerializedName("referrerSection")
    private String referrerSection;

    @SerializedName("flow")
    private String flow;

    @SerializedName("resCom")
    private String resCom;

    @SerializedName("preference")
    private String preference;

    @SerializedName("localityId")
    private String localityId;

    @SerializedName("planCode")
    private String planCode;

    @SerializedName("societyId")
    private String societyId;

    /**
     * Holds a link as plain text with no format check; like the other fields it stays null unless
     * set or present in the JSON.
     */
    @SerializedName("webUrl")
    private String webUrl;

    public String getReferrer() {
        return referrer;
    }

    /**
     * Each setter accepts null and overwrites without checks, so a later call fully replaces an
     * earlier value.
     */
    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getReferrerSection() {
        return referrerSection;
    }

    public void setReferrerSection(String referrerSection) {
        this.referrerSection = referrerSection;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getResCom() {
        return resCom;
    }

    public void setResCom(String resCom) {
        this.resCom = resCom;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public String getLocalityId() {
        return localityId;
    }

    public void setLocalityId(String localityId) {
        this.localityId = localityId;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getSocietyId() {
        return societyId;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
