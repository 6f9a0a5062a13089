/*
 * Snapshots a Marketing object. Sixteen fields are read once in the constructor and stay fixed.
 * Seven browsing fields (preference, transact type, class, property type, bedrooms, minimum and
 * maximum price) start from the server's values and are replaced through their setters. eventName
 * is not read from Marketing and stays null until setEventName is called. Every getter returns its
 * field as stored, so callers see the value the last setter left.
 */
package com.valrilix.app.xid_revamp.model.UiModel;

import com.valrilix.app.xid_revamp.model.RawModel.Marketing;

import java.io.Serializable;

/**
 * The project page's marketing data, copied from the server's {@link Marketing} so that the page's analytics can
 * change its preference, transact type, class, property type, bedrooms and price range as the user browses.
 */
public class XidMarketingModel implements Serializable {
    /**
     * Fixed at construction, since none of these sixteen fields has a setter.
     */
    private final String availability;
    private final String budgetMin;
    private final String budgetMax;
    private final String builderName;
    private final String businessSegment;
    private final String cityId;
    private final String currency;
    private final String locality;
    private final String page;
    private final String photo;
    private final String isRNXID;
    private final String projId;
    private final String projName;
    private final String cityName;
    private final String localityName;
    private final String resCom;
    /**
     * These start as the server's values and change only through the setters below.
     */
    private String preference;
    private String transactType;
    private String classs;
    private String propertyType;
    private String bedrooms;
    private String minPrice;
    private String maxPrice;
    private String eventName;

    /**
     * Reads each getter once, so later changes to the Marketing object do not reach this model; a
     * null marketing throws NullPointerException on the first read.
     */
    public XidMarketingModel(Marketing marketing) {
        availability = marketing.getAvailability();
        budgetMin = marketing.getBudgetMin();
        budgetMax = marketing.getBudgetMax();
        builderName = marketing.getBuilderName();
        businessSegment = marketing.getBusinessSegment();
        cityId = marketing.getCityId();
        currency = marketing.getCurrency();
        locality = marketing.getLocality();
        page = marketing.getPage();
        photo = marketing.getPhoto();
        isRNXID = marketing.isRNXID();
        projId = marketing.getProjId();
        projName = marketing.getProjName();
        cityName = marketing.getCityName();
        localityName = marketing.getLocalityName();
        resCom = marketing.getResCom();
        preference = marketing.getPreference();
        transactType = marketing.getTransactType();
        classs = marketing.getClasss();
        propertyType = marketing.getPropertyType();
        bedrooms = marketing.getBedrooms();
        minPrice = marketing.getMinPrice();
        maxPrice = marketing.getMaxPrice();
    }

    /**
     * Getters return fields directly, and none of them computes or defaults a value.
     */
    public String getAvailability() { return availability; }

    public String getBudgetMin() { return budgetMin; }

    public String getBudgetMax() { return budgetMax; }

    public String getBuilderName() { return builderName; }

    public String getBusinessSegment() { return businessSegment; }

    public String getCityId() { return cityId; }

    public String getCityName() { return cityName; }

    public String getCurrency() { return currency; }

    public String getLocality() { return locality; }

    public String getLocalityName() { return localityName; }

    public String getPage() { return page; }

    public String getPhoto() { return photo; }

    public String getProjId() { return projId; }

    public String getProjName() { return projName; }

    public String getResCom() { return resCom; }

    /**
     * Returns the server's preference until setPreference replaces it.
     */
    public String getPreference() { return preference; }

    public String getTransactType() { return transactType; }

    public String getClasss() { return classs; }

    public String getPropertyType() { return propertyType; }

    public String getBedrooms() { return bedrooms; }

    public String getMinPrice() { return minPrice; }

    public String getMaxPrice() { return maxPrice; }

    /** The server's isRNXID flag, kept as the string it came in. */
    public String isRNXID() { return isRNXID; }

    /**
     * Setters store the value as given, null included, and nothing parses or checks it.
     */
    public void setPreference(String preference) { this.preference = preference; }

    public void setTransactType(String transactType) { this.transactType = transactType; }

    public void setClasss(String classs) { this.classs = classs; }

    public void setPropertyType(String propertyType) { this.propertyType = propertyType; }

    public void setBedrooms(String bedrooms) { this.bedrooms = bedrooms; }

    /**
     * Prices stay strings, and this class neither parses nor orders them.
     */
    public void setMinPrice(String minPrice) { this.minPrice = minPrice; }

    public void setMaxPrice(String maxPrice) { this.maxPrice = maxPrice; }

    /** The marketing event the model is sent with (page view, configuration change ...). */
    public String getEventName() { return eventName; }

    /**
     * This setter is the only way eventName gets a value, because the constructor leaves it null.
     */
    public void setEventName(String eventName) { this.eventName = eventName; }

    /**
     * Prints only the identity and browsing fields, leaving out availability, budgets, builder,
     * segment, city id, currency, locality, page, photo, isRNXID and eventName. classs appears
     * under the label class, and unset fields print as null; for example, a model without a
     * preference gives preference=null.
     */
    @Override
    public String toString() {
        return "XidMarketingModel(projId=" + projId + ", projName=" + projName + ", cityName=" + cityName
                + ", localityName=" + localityName + ", resCom=" + resCom + ", preference=" + preference
                + ", transactType=" + transactType + ", class=" + classs + ", propertyType=" + propertyType
                + ", bedrooms=" + bedrooms + ", minPrice=" + minPrice + ", maxPrice=" + maxPrice + ")";
    }
}
