package com.valrilix.app.model.wearable;

import java.io.Serializable;
import java.util.List;

/** The recent searches the phone sends to the watch. */
public class RecentSearchesResponse implements Serializable {

    public List<RecentSearchWearable> recentSearches;
}
