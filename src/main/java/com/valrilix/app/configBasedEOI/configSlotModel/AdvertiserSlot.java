/*
 * Gson-mapped advertiser slot with company, price and area texts and several identifiers, plus
 * selectedConfigIds, which code sets after parsing. The getters for company name, config id, price
 * texts and profile id pass their field through BaseModel's checkNullAndReturnEmptyString, while
 * getProfileType and getSelectedConfigIds return their fields directly. AdvertiserAdapter reads
 * company name, price text and per-area price from it.
 */
package com.valrilix.app.configBasedEOI.configSlotModel;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class AdvertiserSlot extends BaseModel implements Serializable {

    @SerializedName("logoUrl")
    private String logoUrl;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("areaText")
    private String areaText;
    @SerializedName("priceText")
    private String priceText;
    @SerializedName("pricePerUnitArea")
    private String pricePerUnitArea;
    @SerializedName("pricePerSqft")
    private String pricePerSqft;
    /**
     * The JSON key is matched literally as "reraRegisterd", which differs from the field name;
     * changing the string changes which key is read.
     */
    @SerializedName("reraRegisterd")
    private String reraRegistered;
    @SerializedName("authorisedByBuilder")
    private String authorisedByBuilder;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("assignedTo")
    private String assignedTo;
    @SerializedName("configId")
    private String configId;
    @SerializedName("offer")
    private String offer;
    @SerializedName("saleableArea")
    private String saleableArea;
    /**
     * Has no SerializedName, so default Gson matches it by its field name, "selectedConfigIds".
     */
    private String selectedConfigIds;
    @SerializedName("slotOptions")
    private List<Object> slotOptions = null;
    @SerializedName("profileType")
    private String profileType;

    public String getCompanyName() {
        return checkNullAndReturnEmptyString(companyName);
    }

    public String getConfigId() {
        return checkNullAndReturnEmptyString(configId);
    }

    public String getPricePerUnitArea() {
        return checkNullAndReturnEmptyString(pricePerUnitArea);
    }

    public String getPriceText() {
        return checkNullAndReturnEmptyString(priceText);
    }

    public String getProfileId() {
        return checkNullAndReturnEmptyString(profileId);
    }

    public String getProfileType() {
        return profileType;
    }

    public String getSelectedConfigIds() {
        return selectedConfigIds;
    }

    public void setSelectedConfigIds(String selectedConfigIDs) {
        selectedConfigIds = selectedConfigIDs;
    }

    /**
     * The printed labels differ from the field names (advertiserName, unitPriceText, confId).
     * pricePerSqft, slotOptions, profileType and selectedConfigIds are not printed.
     */
    @Override
    public String toString() {
        return "ConfigSlot{" +
                "logoUrl='" + logoUrl + '\'' +
                ", advertiserName='" + companyName + '\'' +
                ", areaText='" + areaText + '\'' +
                ", priceText='" + priceText + '\'' +
                ", unitPriceText='" + pricePerUnitArea + '\'' +
                ", isRERARegistered='" + reraRegistered + '\'' +
                ", isRERAAuthorized='" + authorisedByBuilder + '\'' +
                ", phaseId=" + '\'' +
                ", saleableArea='" + saleableArea + '\'' +
                ", profileId='" + profileId + '\'' +
                ", assignedTo='" + assignedTo + '\'' +
                ", confId='" + configId + '\'' +
                ", offer='" + offer + '\'' +
                '}';
    }
}
