/*
 * Gson-mapped payload describing one project and its advertising company, where each field's JSON
 * key comes from its SerializedName. Numeric values use boxed types, so keys absent from the JSON
 * leave them null rather than zero. Only some fields have getters; the rest are filled during
 * parsing but not read through this class.
 */
package com.valrilix.app.tcpnotification;

import com.google.gson.annotations.SerializedName;

public class TcpCardData {
    @SerializedName("projectId")
    private Integer projectId;

    @SerializedName("cityId")
    private Integer cityId;

    @SerializedName("propertyType")
    private Integer propertyType;

    @SerializedName("bedrooms")
    private Integer bedrooms;

    @SerializedName("resCom")
    private String resCom;

    @SerializedName("projectName")
    private String projectName;

    @SerializedName("localityId")
    private String localityId;

    @SerializedName("bedroomString")
    private String bedroomString;

    /**
     * This JSON key starts with a capital P, and advID and dlrlogoText below also differ in case
     * from their field names; Gson skips keys it cannot match, so a renamed key just leaves the
     * field null.
     */
    @SerializedName("PropTypeString")
    private String propTypeString;

    @SerializedName("confId")
    private Integer confId;

    /**
     * Kept as Double so a missing price stays null.
     */
    @SerializedName("minPrice")
    private Double minPrice;

    // Company Information
    @SerializedName("advID")
    private Integer advId;

    @SerializedName("companyName")
    private String companyName;

    @SerializedName("logoUrl")
    private String logoUrl;

    @SerializedName("defaultLogoUrl")
    private String defaultLogoUrl;

    @SerializedName("dlrlogoText")
    private String dlrLogoText;

    @SerializedName("logoBgColor")
    private String logoBgColor;

    @SerializedName("userPrefRC")
    private String userPrefRC;

    @SerializedName("trackVal")
    private String trackVal;

    @SerializedName("heading")
    private String heading;

    @SerializedName("subHeading")
    private String subHeading;

    @SerializedName("projCountText")
    private String projCountText;

    @SerializedName("projCountNameText")
    private String projCountNameText;

    @SerializedName("projectCount")
    private Integer projectCount;

    @SerializedName("viewAllLink")
    private String viewAllLink;

    // Getters
    public Integer getProjectId() {
        return projectId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public Integer getPropertyType() {
        return propertyType;
    }

    public String getResCom() {
        return resCom;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getLocalityId() {
        return localityId;
    }

    public Integer getConfId() {
        return confId;
    }

    public Integer getAdvId() {
        return advId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getHeading() {
        return heading;
    }
}
