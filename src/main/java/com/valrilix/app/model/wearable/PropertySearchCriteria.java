package com.valrilix.app.model.wearable;

import java.io.Serializable;

/**
 * A property search asked for from the watch: what the search form collected (category, mode,
 * type, keyword, budget, area, bedrooms, property type, PG), or a ready search url from a saved
 * search, plus the paging and search ids the results page keeps. Serializable because it travels
 * between watch and phone as bytes.
 */
public class PropertySearchCriteria implements Serializable {

    public String resCom;
    public String mode;
    public int type;
    public String keyword;
    public String budgetMin;
    public String budgetMax;
    public String areaMin;
    public String areaMax;
    public String bedroomNumber;
    public String propertyType;
    public boolean pg;
    public String preparedUrl;
    public int pageNumber = 1;
    public String sid;
    public String searchId;
}
