/*
 * Gson-mapped data for one zone suggestion, with read-only fields plus values derived for display.
 * getSubtitle picks text from localities, projects and price per square foot. getLocalityGrowth
 * and isDepreciated both give a non-empty depreciation precedence over appreciation, and both
 * treat an empty string the same as null.
 */
package com.valrilix.app.suggestion.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@StabilityInferred(parameters = 0)
public final class ZoneSuggestionRawItem {
    public static final int $stable = 8;

    /**
     * Gson fills this from the affordableLocalities key or, as an alternate, the tags key, so
     * payloads using either name end up here.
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
     * Boxed, so it may be null where the other numeric-looking fields are strings.
     */
    private final Float rating;
    private final Map<String, String> srpCriteria;

    public ZoneSuggestionRawItem(String id, String label, String imageUrl, String localities, String projects, String affordableLocalities, Map<String, String> localityPageCriteria, Map<String, String> srpCriteria, Float rating, String pricePerSqFt, String depreciation, String appreciation) {
        this.id = id;
        this.label = label;
        this.imageUrl = imageUrl;
        this.localities = localities;
        this.projects = projects;
        this.affordableLocalities = affordableLocalities;
        this.localityPageCriteria = localityPageCriteria;
        this.srpCriteria = srpCriteria;
        this.rating = rating;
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
     * Returns depreciation if non-empty, else a non-empty appreciation, else null; e.g.
     * depreciation "" and appreciation "4%" gives "4%".
     */
    public final String getLocalityGrowth() {
        if (this.depreciation != null && this.depreciation.length() != 0) {
            return this.depreciation;
        }
        if (this.appreciation != null && this.appreciation.length() != 0) {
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
     * Both localities and projects non-empty gives "localities • projects"; otherwise the first
     * non-empty of localities, projects and pricePerSqFt, or null. E.g. "A, B" with "12" gives "A,
     * B • 12", while empty localities with projects "12" gives "12".
     */
    public final String getSubtitle() {
        boolean isLocalitiesEmpty;
        if (this.localities != null && this.localities.length() != 0) {
            isLocalitiesEmpty = false;
        } else {
            isLocalitiesEmpty = true;
        }
        if (!isLocalitiesEmpty) {
            if (this.projects != null && this.projects.length() != 0) {
                return this.localities + " • " + this.projects;
            }
        }
        // Reached only when at least one of localities and projects is empty, so from here at most
        // one field is returned.
        if (this.localities == null || this.localities.length() == 0) {
            if (this.projects == null || this.projects.length() == 0) {
                if (this.pricePerSqFt == null || this.pricePerSqFt.length() == 0) {
                    return null;
                }
                return this.pricePerSqFt;
            }
            return this.projects;
        }
        return this.localities;
    }

    /**
     * True exactly when depreciation is non-null and non-empty, which is also when
     * getLocalityGrowth returns depreciation, so callers can tell which of the two values they
     * got.
     */
    public final boolean isDepreciated() {
        boolean isEmpty;
        if (this.depreciation != null && this.depreciation.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        return !isEmpty;
    }
}
