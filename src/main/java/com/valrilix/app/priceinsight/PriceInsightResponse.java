package com.valrilix.app.priceinsight;

import com.valrilix.app.model.ApiBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The price insights of a society: its configurations grouped by BHK key, each with its price
 * details.
 */
public class PriceInsightResponse extends ApiBaseResponse {

    private HashMap<String, ArrayList<PriceConfiguration>> priceInsights;

    public HashMap<String, ArrayList<PriceConfiguration>> getPriceInsights() {
        return priceInsights;
    }

    /** A configuration of the answer. */
    public static class PriceConfiguration extends com.valrilix.app.priceinsight.model.PriceConfiguration {
    }

    /**
     * Prices of one configuration: resale and new-booking ranges, per-unit ranges, the texts of
     * the detail view and how many advertisers the figures come from.
     */
    public static class PriceDetail implements Serializable {
        private String priceRangeResale;
        private String priceRangeNewBooking;
        private String unitPriceRange;
        private String nbUnitPriceRange;
        private String viewLabel;
        private String viewTitle;
        private String stringUniqueAdvertisers;
        private String uniqueAdvertisersConsidered;
        private String searchClickUrl;

        public String getPriceRangeResale() {
            return priceRangeResale;
        }

        public String getPriceRangeNewBooking() {
            return priceRangeNewBooking;
        }

        public String getUnitPriceRange() {
            return unitPriceRange;
        }

        public String getNbUnitPriceRange() {
            return nbUnitPriceRange;
        }

        public String getViewLabel() {
            return viewLabel;
        }

        public String getViewTitle() {
            return viewTitle;
        }

        public String getStringUniqueAdvertisers() {
            return stringUniqueAdvertisers;
        }

        public String getUniqueAdvertisersConsidered() {
            return uniqueAdvertisersConsidered;
        }

        /** The search query that lists this configuration's properties. */
        public String getSearchClickUrl() {
            return searchClickUrl;
        }
    }
}
