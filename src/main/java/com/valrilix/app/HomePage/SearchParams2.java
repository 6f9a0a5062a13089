/*
 * Collects search filters as strings under the Gson keys used for the request. They cover property
 * kind, budget, area, floor, bedroom and bathroom ranges, furnishing, tenant and sharing
 * preferences, localities and buildings, posting recency, and client, city and module details.
 * Fields are private and set through plain setters with no checks. There are no getters, so Gson's
 * field-based serialization is what writes the values out.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;

public class SearchParams2 {

    /**
     * Serialized under class, since class is a Java keyword.
     */
    @SerializedName("class")
    private String classType;

    @SerializedName("property_type")
    private String propertyType;

    @SerializedName("res_com")
    private String resCom;

    @SerializedName("bedroom_num")
    private String bedroomNum;

    /**
     * Budget bounds are plain strings; nothing here compares min with max or checks that they are
     * numeric.
     */
    @SerializedName("budget_min")
    private String budgetMin;

    @SerializedName("budget_max")
    private String budgetMax;

    @SerializedName("sub_availability")
    private String subAvailability;

    /**
     * Gson writes this as one string value, not as a JSON array.
     */
    @SerializedName("locality_array")
    private String localityArray;

    @SerializedName("building_id")
    private String buildingId;

    @SerializedName("postedSince")
    private String postedSince;

    @SerializedName("amenities")
    private String amenities;

    @SerializedName("bathroom")
    private String bathroom;

    @SerializedName("pref")
    private String pref;

    /**
     * Sent under the capitalized key Mode, the same key BaseSearchRequest uses.
     */
    @SerializedName("Mode")
    private String mode;

    @SerializedName("availability")
    private String availability;

    @SerializedName("transact_type")
    private String transactType;

    /**
     * Area and floor bounds follow the budget pattern: separate string fields under _min and _max
     * keys.
     */
    @SerializedName("area_min")
    private String areaMin;
    @SerializedName("area_max")
    private String areaMax;

    @SerializedName("furnish")
    private String furnish;

    /**
     * A string flag, not a boolean, so its exact text is sent as given.
     */
    @SerializedName("verified")
    private String verified;

    @SerializedName("floor_min")
    private String floorMin;

    @SerializedName("floor_max")
    private String floorMax;

    @SerializedName("tenant_pref")
    private String tenantPref;

    @SerializedName("sharing")
    private String sharing;

    @SerializedName("clientId")
    private String clientId;

    @SerializedName("city")
    private String city;

    @SerializedName("rera")
    private String rera;

    @SerializedName("refineSearch")
    private String refineSearch;

    /**
     * Not filled by any constructor, unlike the module name in BaseSearchRequest, so it stays null
     * until setModuleName runs.
     */
    @SerializedName("moduleName")
    private String moduleName;

    @SerializedName("searchTime")
    private String searchTime;

    /**
     * Has no default here, unlike the json default in BaseSearchRequest, and Gson skips null
     * fields by default, so an unset rtype is left out of the output.
     */
    @SerializedName("rtype")
    private String rtype;

    /**
     * Each setter stores its argument as is, null and empty strings included, and later calls
     * overwrite earlier ones.
     */
    public void setSubAvailability(String subAvailability) {
        this.subAvailability = subAvailability;
    }

    public void setTenantPref(String tenantPref) {
        this.tenantPref = tenantPref;
    }

    public void setTransactType(String transactType) {
        this.transactType = transactType;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setAmenities(String amenities) {
        this.amenities = amenities;
    }

    public void setAreaMax(String areaMax) {
        this.areaMax = areaMax;
    }

    public void setAreaMin(String areaMin) {
        this.areaMin = areaMin;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setBathroom(String bathroom) {
        this.bathroom = bathroom;
    }

    public void setBedroomNum(String bedroomNum) {
        this.bedroomNum = bedroomNum;
    }

    public void setBudgetMax(String budgetMax) {
        this.budgetMax = budgetMax;
    }

    public void setBudgetMin(String budgetMin) {
        this.budgetMin = budgetMin;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setFloorMax(String floorMax) {
        this.floorMax = floorMax;
    }

    public void setFloorMin(String floorMin) {
        this.floorMin = floorMin;
    }

    public void setFurnish(String furnish) {
        this.furnish = furnish;
    }

    public void setLocalityArray(String localityArray) {
        this.localityArray = localityArray;
    }

    public void setPref(String pref) {
        this.pref = pref;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPostedSince(String postedSince) {
        this.postedSince = postedSince;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public void setRera(String rera) {
        this.rera = rera;
    }

    public void setResCom(String resCom) {
        this.resCom = resCom;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public void setSharing(String sharing) {
        this.sharing = sharing;
    }
}
