package com.valrilix.app.activity;

/**
 * The base of the older search screens: the app's base activity, with the flavours that tell how
 * a search results page was reached and what was applied to it.
 */
public abstract class BaseActivity extends com.valrilix.app.mvp.base.BaseActivity {

    public enum SrpFlavour {
        ACTIVITY_LOG_FLAVOUR,
        DEEPLINKING_FLAVOUR,
        ENDLESS_SCROLL_FLAVOUR,
        FROM_NOTIFICATION_ACTIVITY,
        FROM_PROP_REC_NOTIFICATION,
        FROM_RECOM_NOTIFICATION,
        HIDE_SEEN_FLAVOUR,
        HOME_PAGE_FLAVOUR,
        HP_NEARBY_FLAVOUR,
        LANDMARK_FLAVOUR,
        NEGATION_FLAVOUR,
        NEW_HP_FLAVOUR,
        NP_XID_FLAVOUR,
        ONBOARDING_FLAVOUR,
        PREFERENCES_FLAVOUR,
        QUICK_FILTER_FLAVOUR,
        REFINE_FLAVOUR,
        SEARCH_FORM_FLAVOUR,
        SORT_FLAVOUR;

        /*
         * What a flavour adds to the search URL (e.g. "&sortby=price_a") and to its tracking, and
         * the params a search form or onboarding handed over. The constants are shared, so a value
         * set on one holds wherever that flavour is used.
         */
        private String additionalURL;
        private String trackingURL;
        private String searchParamsFromSearchForm;
        private String searchParamsFromOnBoarding;
        private String searchType;

        public String getAdditionalURL() {
            return additionalURL;
        }

        public void setAdditionalURL(String additionalURL) {
            this.additionalURL = additionalURL;
        }

        public String getTrackingURL() {
            return trackingURL;
        }

        public void setTrackingURL(String trackingURL) {
            this.trackingURL = trackingURL;
        }

        public String getSearchParamsFromSearchForm() {
            return searchParamsFromSearchForm;
        }

        public void setSearchParamsFromSearchForm(String searchParamsFromSearchForm) {
            this.searchParamsFromSearchForm = searchParamsFromSearchForm;
        }

        public String getSearchParamsFromOnBoarding() {
            return searchParamsFromOnBoarding;
        }

        public void setSearchParamsFromOnBoarding(String searchParamsFromOnBoarding) {
            this.searchParamsFromOnBoarding = searchParamsFromOnBoarding;
        }

        /** The search form's type ("BUY", "RENT" ...), also the key its last params are kept under. */
        public String getSearchType() {
            return searchType;
        }

        public void setSearchType(String searchType) {
            this.searchType = searchType;
        }

        /** Reads a stored comma-separated list of flavour names; unknown names are skipped. */
        public static java.util.List<SrpFlavour> convertToFlavourList(String flavourListString) {
            java.util.List<SrpFlavour> flavours = new java.util.ArrayList<>();
            if (flavourListString == null) {
                return flavours;
            }
            for (String name : flavourListString.split(",")) {
                String trimmed = name.trim();
                for (SrpFlavour flavour : values()) {
                    if (flavour.name().equals(trimmed)) {
                        if (!flavours.contains(flavour)) {
                            flavours.add(flavour);
                        }
                        break;
                    }
                }
            }
            return flavours;
        }
    }

    /** The flavours applied to the current search; flavourList names the same list. */
    protected java.util.ArrayList<SrpFlavour> flavours = new java.util.ArrayList<>();
    protected java.util.ArrayList<SrpFlavour> flavourList = flavours;

    protected void addFlavour(SrpFlavour flavour) {
        if (flavour != null && !flavours.contains(flavour)) {
            flavours.add(flavour);
        }
    }

    protected void removeFlavour(SrpFlavour flavour) {
        flavours.remove(flavour);
    }

    /** The URL parts that the applied flavours add to a search: each one's extra and tracking URL. */
    protected String getSearchUrlParams() {
        StringBuilder builder = new StringBuilder();
        for (SrpFlavour flavour : flavours) {
            if (flavour.getAdditionalURL() != null) {
                builder.append(flavour.getAdditionalURL());
            }
            if (flavour.getTrackingURL() != null) {
                builder.append(flavour.getTrackingURL());
            }
        }
        return builder.toString();
    }
}
