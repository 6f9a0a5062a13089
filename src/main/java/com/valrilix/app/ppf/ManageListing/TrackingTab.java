package com.valrilix.app.ppf.ManageListing;

import java.util.Map;

/**
 * The state of a verified listing being edited, as its presenter reads and changes it: the
 * listing's details and prices, the price and description entered, and the save.
 */
public interface TrackingTab {

    void setPostParams(Map<String, String> postParams);

    /** The listing's details by post param key, e.g. "Res_Com" and "Property_Number". */
    Map<String, String> getPropertyDetails();

    String getDisplayPrice();

    boolean getPriceVisibility();

    void setPriceEnabled(boolean enabled);

    void setMultiProperty(boolean multiProperty);

    /** Must run before the totals and unit values are read. */
    void loadPricingDetails();

    double getBasePrice();

    double getTotalPrice();

    double getUnitPrice();

    String getPriceUnit();

    String getAreaUnit();

    double getListingCount();

    void resetPriceFields();

    String getPrimaryPrice();

    String getSecondaryPrice();

    String getTertiaryPrice();

    String getPrimaryType();

    String getSecondaryType();

    String getTertiaryType();

    void setParsedPrice(long price);

    String getRawPriceText();

    boolean isPriceRequired();

    boolean isFixedPrice();

    String getListingType();

    String getPropertyCategory();

    void setPrice(String price);

    void setPriceValue(double price);

    void setDescription(String description);

    void saveListingChanges();
}
