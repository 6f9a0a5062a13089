package com.valrilix.app.model.wearable;

import java.io.Serializable;

/**
 * One recent search as the watch lists it: what was searched (property type, locality or
 * society, city, price / BHK / area summary, buy or rent) and the search url and type to run it
 * again. Serializable because it travels between phone and watch as bytes.
 */
public class RecentSearchWearable implements Serializable {

    public String propertyType;
    public String localityOrSociety;
    public String cityName;
    public String priceAndBhkAndArea;
    public String listingType;
    public String searchCriteriaUrl;
    public String searchType;
}
