package com.valrilix.app.model.wearable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of search, shortlist or alert results sent from the phone to the watch.
 */
public class WearableSearchResultsResponse implements Serializable {

    public ArrayList<PropertySearchResultWearable> properties;
    public int searchCount;
    public String searchId;
    public String mSearchResultEncryptedInput;
}
