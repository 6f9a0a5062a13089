package com.valrilix.app.model.wearable;

import java.io.Serializable;

/**
 * A property or project search result as the watch screens show it: price, name, location,
 * configuration, area, who posted it, picture, id and res/com, and whether it is a property
 * (true) or a project (false). Serializable because the result pages get it in their arguments.
 */
public class PropertySearchResultWearable implements Serializable {

    public String propertyPriceRange;
    public String propertyName;
    public String propertyLocation;
    public String propertyBhk;
    public String propertyArea;
    public String propertySource;
    public String propertyImagePath;
    public String propertyID;
    public String rescom;
    public boolean isProperty;
    /** A placeholder page (the pager's "no results" card) rather than a result. */
    public boolean isEmpty;
}
