/*
 * Holds the server's answer to a property search as a data object: each field is mapped from the
 * JSON key in its @SerializedName, and the class mostly hands them back, with a few derived
 * checks. The page's listings, the promoted VSP listings and the SAB listings are three separate
 * lists, each with its own meta info; isVSPPresent and isSABSimilarPresent turn a null-or-empty
 * list into one flag. Facet values become filter form options through
 * Facet.convertToGroupFilterModel. Several widget blocks stay as raw Gson trees, and a few setters
 * let callers replace the heading, info sheet, rental experts and SEO tags after parsing.
 */
package com.valrilix.app.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valrilix.app.fillterform.models.GroupFilterUiValue;
import com.valrilix.app.pd_revamp.model.ChatBot;
import com.valrilix.app.rei.localityzone.models.uimodels.BossBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The server's answer to a property search: the listings of the page, the promoted (VSP) and
 * "similar" (SAB) listings, the params the search ran with, the total, the facet counts of each
 * filter, and the widgets and flags the results page shows around them.
 */
public class PropertiesSearchResultModel extends ApiBaseResponse {

    @SerializedName("properties")
    private ArrayList<PropertiesModel> searchResultProperties;

    @SerializedName("vsp")
    private ArrayList<PropertiesModel> searchResultVSP;

    /** Similar ("SAB") listings. */
    @SerializedName("sabRecomTuples")
    public ArrayList<PropertiesModel> SABRecomTuples;

    /**
     * Public like the SAB list and constants, so callers read these three fields directly; none of
     * them has a getter.
     */
    @SerializedName("sabRecomMetaInfo")
    public RecomMetaInfo SabRecomMetaInfo;

    /**
     * Left as a raw JsonObject, so none of its keys is checked or typed at parse time.
     */
    @SerializedName("sabConstants")
    public JsonObject SABConstants;

    /**
     * Nothing ties this to the VSP list: it may be set while the list is empty, so check
     * isVSPPresent before showing the block.
     */
    @SerializedName("vspMetaInfo")
    private RecomMetaInfo vspMetaInfo;

    @SerializedName("searchParams")
    private SearchParamsModel searchResultParams;

    /**
     * A string, and ifDYMRequired does not read it; that method takes the total as an int argument
     * instead.
     */
    @SerializedName("count")
    private String searchResultTotalCount;

    @SerializedName("searchKey")
    private String searchResultKey;

    /** "Did you mean" places for a search without results. */
    @SerializedName("dym")
    private ArrayList<Suggestions> searchResultDYM;

    @SerializedName("metaInfo")
    private MetaInfo metaInfo;

    @SerializedName("metaTagInfo")
    private MetaTagInfo metaTagInfo;

    /** Counts of each filter's values, by filter key. */
    @SerializedName("facets")
    private HashMap<String, ArrayList<Facet>> facets;

    @SerializedName("srpFlags")
    private SRPFlags srpFlags;

    @SerializedName("tagTypes")
    private HashMap<String, TagDetails> tagTypes;

    @SerializedName("vtBookedProperties")
    private ArrayList<String> vtBookedProperties;

    @SerializedName("ysf_string")
    private String ysf_string;

    @SerializedName("reiDetails")
    private ReiDetails reiDetails;

    @SerializedName("rnrDetails")
    private RnRDetails rnRDetails;

    /**
     * A raw JsonElement, so it may hold an object, an array, a primitive or JsonNull, and readers
     * must check which before use.
     */
    @SerializedName("exploreCity")
    private JsonElement exploreCity;

    @SerializedName("heading")
    private String heading;

    @SerializedName("infoSheetDetails")
    private InfoSheetDetails infoSheetDetails;

    /**
     * Each expert stays a raw JsonObject; only the list is typed, and setRentalExperts can replace
     * it wholesale.
     */
    @SerializedName("rentalExperts")
    private ArrayList<JsonObject> rentalExperts;

    @SerializedName("creExperts")
    private JsonArray creExperts;

    @SerializedName("articles")
    private JsonObject articles;

    @SerializedName("chatBot")
    private ChatBot chatBot;

    @SerializedName("bossSrpBannerDetails")
    private BossBanner bossSrpBannerDetails;

    @SerializedName("cityName")
    private String cityName;

    @SerializedName("projectDetails")
    private ArrayList<ProjectModel> projectDetails;

    /**
     * The three flags are primitives, so each reads false when the server omits its key.
     */
    @SerializedName("showBrokerageOption")
    private boolean showBrokerageOption;

    @SerializedName("showGroupBy")
    private boolean showGroupBy;

    @SerializedName("showTopDealerNudge")
    private boolean showTopDealerNudge;

    public ArrayList<PropertiesModel> getSearchResultProperties() {
        return searchResultProperties;
    }

    public ArrayList<PropertiesModel> getSearchResultVSP() {
        return searchResultVSP;
    }

    /**
     * False for a missing list and for an empty one alike, so callers need no separate null check;
     * the next method applies the same rule to the SAB list.
     */
    public boolean isVSPPresent() {
        return searchResultVSP != null && !searchResultVSP.isEmpty();
    }

    public boolean isSABSimilarPresent() {
        return SABRecomTuples != null && !SABRecomTuples.isEmpty();
    }

    public RecomMetaInfo getVspMetaInfo() {
        return vspMetaInfo;
    }

    public SearchParamsModel getSearchResultParams() {
        return searchResultParams;
    }

    public String getSearchResultTotalCount() {
        return searchResultTotalCount;
    }

    public String getSearchResultKey() {
        return searchResultKey;
    }

    public ArrayList<Suggestions> getSearchResultDYM() {
        return searchResultDYM;
    }

    /** Whether to offer the "did you mean" places: nothing found, and the server has some. */
    public boolean ifDYMRequired(int totalCount) {
        // The count comes from the caller, not from searchResultTotalCount. With totalCount 0 and
        // two DYM entries this returns true; with totalCount 5 it returns false whatever the list
        // holds, and a negative count is treated like zero.
        return totalCount <= 0 && searchResultDYM != null && !searchResultDYM.isEmpty();
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public MetaTagInfo getMetaTagInfo() {
        return metaTagInfo;
    }

    /**
     * Replaces the whole tag block; to change only the URL, use setSEO_URL on the existing
     * MetaTagInfo, which may be null.
     */
    public void setMetaTagInfo(MetaTagInfo metaTagInfo) {
        this.metaTagInfo = metaTagInfo;
    }

    public HashMap<String, ArrayList<Facet>> getFacets() {
        return facets;
    }

    public SRPFlags getSrpFlags() {
        return srpFlags;
    }

    public HashMap<String, TagDetails> getTagTypes() {
        return tagTypes;
    }

    public ArrayList<String> getVtBookedProperties() {
        return vtBookedProperties;
    }

    public String getYsf_string() {
        return ysf_string;
    }

    public ReiDetails getReiDetails() {
        return reiDetails;
    }

    public RnRDetails getRnRDetails() {
        return rnRDetails;
    }

    public JsonElement getExploreCity() {
        return exploreCity;
    }

    public String getHeading() {
        return heading;
    }

    public InfoSheetDetails getInfoSheetDetails() {
        return infoSheetDetails;
    }

    public ArrayList<JsonObject> getRentalExperts() {
        return rentalExperts;
    }

    public void setRentalExperts(ArrayList<JsonObject> rentalExperts) {
        this.rentalExperts = rentalExperts;
    }

    /**
     * These setters overwrite parsed values in place, so later readers of the same object see the
     * replacement, not the server's value.
     */
    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setInfoSheetDetails(InfoSheetDetails infoSheetDetails) {
        this.infoSheetDetails = infoSheetDetails;
    }

    public JsonArray getCreExperts() {
        return creExperts;
    }

    public JsonObject getArticles() {
        return articles;
    }

    public ChatBot getChatBot() {
        return chatBot;
    }

    public BossBanner getBossSrpBannerDetails() {
        return bossSrpBannerDetails;
    }

    public String getCityName() {
        return cityName;
    }

    public ArrayList<ProjectModel> getProjectDetails() {
        return projectDetails;
    }

    public boolean shouldShowBrokerageOption() {
        return showBrokerageOption;
    }

    public boolean shouldShowGroupBy() {
        return showGroupBy;
    }

    public boolean shouldShowTopDealerNudge() {
        return showTopDealerNudge;
    }

    /** One value of a filter with the number of results it has. */
    public static class Facet implements Serializable {

        /**
         * Ids, labels and counts are strings; count is compared as text in
         * convertToGroupFilterModel.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("label")
        private String label;

        @SerializedName("count")
        private String count;

        @SerializedName("isDisabled")
        private boolean isDisabled;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getCount() {
            return count;
        }

        public boolean isDisabled() {
            return isDisabled;
        }

        /** The value as a filter form option (disabled when it has no results); null without id or label. */
        public GroupFilterUiValue convertToGroupFilterModel() {
            // TextUtils.isEmpty rejects both null and empty ids, but the label is tested only for
            // null, so an empty label still yields an option.
            if (TextUtils.isEmpty(id) || label == null) {
                return null;
            }
            // Only the exact text "0" marks no results. For id "1", label "Flat", count "0" and
            // isDisabled false, the option is built disabled; with count null or "12" it stays
            // enabled unless isDisabled is set.
            boolean noResults = "0".equals(count);
            // A new option is built on every call, so repeated calls give separate objects rather
            // than a shared one.
            return new GroupFilterUiValue(id, label, false, null, isDisabled || noResults, null);
        }
    }

    /** Display details of a tag shown on listings. */
    public static class TagDetails implements Serializable {

        @SerializedName("label")
        private String label;

        @SerializedName("color")
        private String color;
    }

    /** Tracking info of the request. */
    public static class MetaInfo implements Serializable {

        /**
         * The request id of this search, as the server sent it; null when metaInfo or the key is
         * absent.
         */
        @SerializedName("requestId")
        private String mRequestId;

        public String getmRequestId() {
            return mRequestId;
        }
    }

    /** SEO meta tags of the results page. */
    public static class MetaTagInfo implements Serializable {

        /**
         * The only settable field of the tag block, so a caller can swap the SEO URL without
         * rebuilding MetaTagInfo.
         */
        @SerializedName("SEO_URL")
        private String SEO_URL;

        public String getSEO_URL() {
            return SEO_URL;
        }

        public void setSEO_URL(String seoUrl) {
            this.SEO_URL = seoUrl;
        }
    }

    /** How a block of recommended listings was made and headed. */
    public static class RecomMetaInfo implements Serializable {

        /**
         * Used by both the VSP and the SAB blocks, each with its own algorithm name and section
         * heading.
         */
        @SerializedName("algoName")
        private String algoName;

        @SerializedName("sectionHeading")
        private String sectionHeading;

        public String getAlgoName() {
            return algoName;
        }

        public String getSectionHeading() {
            return sectionHeading;
        }
    }

    /** The locality page the search leads to. */
    public static class ReiDetails implements Serializable {

        /**
         * Criteria as a flat string-to-string map; the same shape appears in RnRDetails, but the
         * two maps are parsed separately and need not match.
         */
        @SerializedName("localityPageCriteria")
        private HashMap<String, String> localityPageCriteria;

        public HashMap<String, String> getLocalityPageCriteria() {
            return localityPageCriteria;
        }
    }

    /** Ratings and reviews of the searched place. */
    public static class RnRDetails implements Serializable {

        /**
         * Kept as a raw JsonElement, like the review tuples below as a JsonArray, so their
         * structure is left to whoever reads them.
         */
        @SerializedName("ratingsByFeature")
        private JsonElement ratingsByFeature;

        @SerializedName("tuples")
        private JsonArray tuples;

        @SerializedName("localityPageCriteria")
        private HashMap<String, String> localityPageCriteria;

        /**
         * Where the ratings block leads, as text; nothing here checks its form.
         */
        @SerializedName("redirectionUrl")
        private String redirectionUrl;

        @SerializedName("entityType")
        private String entityType;

        @SerializedName("label")
        private String label;

        public JsonElement getRatingsByFeature() {
            return ratingsByFeature;
        }

        public JsonArray getTuples() {
            return tuples;
        }

        public HashMap<String, String> getLocalityPageCriteria() {
            return localityPageCriteria;
        }

        public String getRedirectionUrl() {
            return redirectionUrl;
        }

        public String getEntityType() {
            return entityType;
        }

        public String getLabel() {
            return label;
        }
    }

    /** Texts of the information sheet of a widget. */
    public static class InfoSheetDetails implements Serializable {

        /**
         * Both headings are plain strings and may be null when the server leaves them out.
         */
        @SerializedName("infoHeading")
        private String infoHeading;

        @SerializedName("infoSubHeading")
        private String infoSubHeading;

        public String getInfoHeading() {
            return infoHeading;
        }

        public String getInfoSubHeading() {
            return infoSubHeading;
        }
    }
}
