package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of a property recommendation API (similar, collaborative, verified, owner, fresh
 * listings ...): groups of recommended properties, each with its own heading, and the search
 * they were taken from.
 */
public class PropertyRecomGroupingModel extends ApiBaseResponse {

    @SerializedName("recommendationData")
    private ArrayList<RecommendationData> recommendationData;

    @SerializedName("searchParams")
    private SearchParamsModel searchParams;

    public ArrayList<RecommendationData> getRecommendationData() {
        return recommendationData;
    }

    public SearchParamsModel getSearchParams() {
        return searchParams;
    }

    /** One group of recommended properties with its heading and tracking tag. */
    public class RecommendationData implements Serializable {

        @SerializedName("title")
        private String title;

        @SerializedName("subTitle")
        private String subTitle;

        @SerializedName("trackingTag")
        private String trackingTag;

        @SerializedName("properties")
        private ArrayList<PropertiesModel> propertiesModels;

        @SerializedName("label")
        private String label;

        @SerializedName("animationImageUrl")
        private String animationImageUrl;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTrackingTag() {
            return trackingTag;
        }

        public ArrayList<PropertiesModel> getPropertiesModels() {
            return propertiesModels;
        }

        public String getLabel() {
            return label;
        }

        /** The group's animation image, shown instead of the bundled one when present. */
        public String getAnimationImageUrl() {
            return animationImageUrl;
        }
    }
}
