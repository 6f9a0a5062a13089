package com.valrilix.app.ppf.ManageListing;

/**
 * The screen that edits a verified listing, as its presenter drives it: the price fields for a
 * single or a multi-property listing, the description, and their errors.
 */
public interface SimpleFieldUiModel {

    void setupViews();

    void setPriceText(String price);

    void setPriceFieldEnabled(boolean enabled);

    void setUnitPriceText(String unitPrice);

    /** Multi-property pricing: the counts, their formatted amounts, and the price and area units. */
    void showPriceDetails(String totalCount, String unitCount, String totalAmount, String unitAmount,
                          String priceUnit, String areaUnit);

    /** type 1 is a single property, 2 several. */
    void showListingCount(int type, double listingCount);

    void showMultiPropertyNote();

    /** Single-property pricing: each price with its type, and the formatted raw price. */
    void showPriceFields(String primaryPrice, String primaryType, String secondaryPrice, String secondaryType,
                         String tertiaryPrice, String tertiaryType, String formattedPrice);

    double getPriceValue();

    String getDescription();

    void showError(String message);

    void showPriceError(String message);

    void showDescriptionError();

    void finish();
}
