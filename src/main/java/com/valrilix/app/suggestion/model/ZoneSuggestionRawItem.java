package com.valrilix.app.suggestion.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@StabilityInferred(parameters = 0)
public final class ZoneSuggestionRawItem {
    public static final int $stable = 8;

    /**
     * Gson fills this from "affordableLocalities", or from "tags" when the JSON uses that key
     * instead.
     */
    @SerializedName(alternate = {"tags"}, value = "affordableLocalities")
    private final String affordableLocalities;
    private final String appreciation;
    private final String depreciation;
    private final String id;
    private final String imageUrl;
    private final String label;
    private final String localities;
    private final Map<String, String> localityPageCriteria;
    private final String pricePerSqFt;
    private final String projects;
    /**
     * Boxed Float, so it is null when the rating is absent.
     */
    private final Float rating;
    private final Map<String, String> srpCriteria;

    public ZoneSuggestionRawItem(String id, String label, String imageUrl, String localities, String projects, String affordableLocalities, Map<String, String> localityPageCriteria, Map<String, String> srpCriteria, Float f, String pricePerSqFt, String depreciation, String appreciation) {
        this.id = id;
        this.label = label;
        this.imageUrl = imageUrl;
        this.localities = localities;
        this.projects = projects;
        this.affordableLocalities = affordableLocalities;
        this.localityPageCriteria = localityPageCriteria;
        this.srpCriteria = srpCriteria;
        this.rating = f;
        this.pricePerSqFt = pricePerSqFt;
        this.depreciation = depreciation;
        this.appreciation = appreciation;
    }

    public final String getAffordableLocalities() {
        return this.affordableLocalities;
    }

    public final String getAppreciation() {
        return this.appreciation;
    }

    public final String getDepreciation() {
        return this.depreciation;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getLocalities() {
        return this.localities;
    }

    /**
     * Depreciation wins over appreciation, and an empty string counts as absent. For example,
     * depreciation "" with appreciation "5%" gives "5%"; if both are empty or null, the result is
     * null.
     */
    public final String getLocalityGrowth() {
        String str3 = this.depreciation;
        if (str3 != null && str3.length() != 0) {
            return this.depreciation;
        }
        String str4 = this.appreciation;
        if (str4 != null && str4.length() != 0) {
            return this.appreciation;
        }
        return null;
    }

    public final Map<String, String> getLocalityPageCriteria() {
        return this.localityPageCriteria;
    }

    public final String getPricePerSqFt() {
        return this.pricePerSqFt;
    }

    public final String getProjects() {
        return this.projects;
    }

    public final Float getRating() {
        return this.rating;
    }

    public final Map<String, String> getSrpCriteria() {
        return this.srpCriteria;
    }

    /**
     * Priority order: when both localities and projects are non-empty, the result is "localities •
     * projects". Otherwise it is localities, then projects, then pricePerSqFt, else null. For
     * example, "A, B" with "12 projects" gives "A, B • 12 projects"; null localities with "12
     * projects" gives "12 projects".
     */
    public final String getSubtitle() {
        boolean isLocalitiesEmpty;
        String str2 = this.localities;
        if (str2 != null && str2.length() != 0) {
            isLocalitiesEmpty = false;
        } else {
            isLocalitiesEmpty = true;
        }
        if (!isLocalitiesEmpty) {
            String str3 = this.projects;
            if (str3 != null && str3.length() != 0) {
                return this.localities + " • " + this.projects;
            }
        }
        String str4 = this.localities;
        if (str4 == null || str4.length() == 0) {
            String str5 = this.projects;
            if (str5 == null || str5.length() == 0) {
                String str6 = this.pricePerSqFt;
                if (str6 == null || str6.length() == 0) {
                    return null;
                }
                return this.pricePerSqFt;
            }
            return this.projects;
        }
        return this.localities;
    }

    /**
     * True only for a non-empty depreciation, the same test getLocalityGrowth uses when it prefers
     * that value.
     */
    public final boolean isDepreciated() {
        boolean isEmpty;
        String str2 = this.depreciation;
        if (str2 != null && str2.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        return !isEmpty;
    }
}
