package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A listing as the similar-listings answers describe it: id, verified flag (1 when verified),
 * photo, locality, price range, society, bedrooms, seller class and company, and property type.
 */
public class PropertyDetail implements Serializable {

    @SerializedName("propId")
    private String propId;
    @SerializedName("verified")
    private Integer verified;
    @SerializedName("photoUrl")
    private String photoUrl;
    @SerializedName("localityName")
    private String localityName;
    @SerializedName("priceRange")
    private PriceRange priceRange;
    @SerializedName("societyName")
    private String societyName;
    @SerializedName("bedroomNum")
    private String bedroomNum;
    @SerializedName("sellerClass")
    private String sellerClass;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("propertyType")
    private String resolvedPropertyType;

    public String getPropId() {
        return propId;
    }

    /** 1 when the listing is verified; 0 when it is not or the flag is absent. */
    public Integer getVerified() {
        return verified == null ? 0 : verified;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLocalityName() {
        return localityName;
    }

    public PriceRange getPriceRange() {
        return priceRange;
    }

    public String getSocietyName() {
        return societyName;
    }

    public String getBedroomNum() {
        return bedroomNum;
    }

    public String getSellerClass() {
        return sellerClass;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getResolvedPropertyType() {
        return resolvedPropertyType;
    }
}
