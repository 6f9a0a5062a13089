/*
 * Holds one search suggestion, filled by Gson from autosuggest JSON or built by the app through
 * its constructors. getSuggestionType sorts a suggestion into a kind: first by a "Landmark" type,
 * then by whichever of the project, locality and city ids is set, using hasId to decide what
 * counts as set. isActualSuggestion and getSuggestionId build on that same order. equals and
 * hashCode use the same five fields, so suggestions work as set and map keys. The Parcelable
 * methods write and read the fields in one fixed order, and the two sides must stay in step.
 */
package com.valrilix.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * One search suggestion (from autosuggest, recent searches or made by the app): a city, a
 * locality, a project (society) or a landmark, with the ids that identify it.
 */
public class Suggestions implements Serializable, Parcelable {

    /** A suggestion of a locality. */
    public static final int TYPE_LOCALITY = 1;
    /** A suggestion of a project (society). */
    public static final int TYPE_PROJECT = 2;
    /** A suggestion of a whole city. */
    public static final int TYPE_CITY = 3;
    /** A landmark searched around. */
    public static final int TYPE_LANDMARK = 4;

    @SerializedName("name")
    private String name;

    @SerializedName("city")
    private String city;

    @SerializedName("locality")
    private String locality;

    @SerializedName("project")
    private String project;

    /**
     * The JSON key is "type"; getSuggestionType compares it with "Landmark" ignoring case.
     */
    @SerializedName("type")
    private String eType;

    @SerializedName("count")
    private String count;

    @SerializedName("city_label")
    private String cityLabel;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("landmark_lat")
    private String landmarkLat;

    @SerializedName("landmark_long")
    private String landmarkLong;

    /**
     * Both flags are Boolean wrappers, so they stay null when the key is absent and callers must
     * check for null before unboxing.
     */
    @SerializedName("not_in_db")
    private Boolean isSuggestionNotInDb;

    @SerializedName("from_recent_address")
    private Boolean isFromRecentAddress;

    /** Id of the brand (co-working operator) the suggestion stands for. */
    private String brandId;

    /** Whether the suggestion is ticked in the filter form. */
    private boolean isSelected;

    public Suggestions() {
    }

    /**
     * App-made suggestions leave eType null, so their kind follows from the ids alone and they are
     * never landmarks.
     */
    public Suggestions(String name, String city, String locality, String project, boolean isFromRecentAddress) {
        this.name = name;
        this.city = city;
        this.locality = locality;
        this.project = project;
        this.isFromRecentAddress = isFromRecentAddress;
    }

    public Suggestions(String name, String city, String locality, String project, String brandId,
                       boolean isFromRecentAddress) {
        this(name, city, locality, project, isFromRecentAddress);
        this.brandId = brandId;
    }

    /**
     * The kind of a suggestion: {@link #TYPE_LANDMARK}, {@link #TYPE_PROJECT},
     * {@link #TYPE_LOCALITY} or {@link #TYPE_CITY}, by the most precise id it carries; 0 when it
     * carries none.
     */
    public static int getSuggestionType(Suggestions suggestion) {
        // A null suggestion counts as no kind (0), the same as one that carries no id.
        if (suggestion == null) {
            return 0;
        }
        // The landmark check comes before the id checks, so with eType "landmark" and project "12"
        // the result is still TYPE_LANDMARK.
        if ("Landmark".equalsIgnoreCase(suggestion.eType)) {
            return TYPE_LANDMARK;
        }
        // The most precise id wins: with project "0", locality "55" and city "1", hasId rejects
        // "0" and the result is TYPE_LOCALITY.
        if (hasId(suggestion.project)) {
            return TYPE_PROJECT;
        }
        if (hasId(suggestion.locality)) {
            return TYPE_LOCALITY;
        }
        if (hasId(suggestion.city)) {
            return TYPE_CITY;
        }
        return 0;
    }

    private static boolean hasId(String id) {
        // Null and "" fail through TextUtils.isEmpty, and "0" and "-1" also count as no id.
        return !TextUtils.isEmpty(id) && !"0".equals(id) && !"-1".equals(id);
    }

    /** Set by the list that shows the suggestion; until then it follows from the ids. */
    private transient Boolean actualSuggestion;

    /** Whether this is a real place (it carries an id), not a heading or a free text query. */
    public boolean isActualSuggestion() {
        // A value set through setIsActualSuggestion takes priority. Otherwise the answer is any
        // nonzero kind. The field is transient and is not written to the parcel, so after
        // serialization or parceling the answer falls back to the ids.
        return actualSuggestion != null ? actualSuggestion : getSuggestionType(this) != 0;
    }

    public void setIsActualSuggestion(boolean actualSuggestion) {
        this.actualSuggestion = actualSuggestion;
    }

    /** The id the suggestion is known by: the project's, else the locality's, else the city's. */
    public String getSuggestionId() {
        // This follows the same project, locality, city order as getSuggestionType but ignores the
        // landmark type. The city is returned unchecked, so project "-1", locality "" and city "7"
        // give "7", and an empty suggestion gives its raw city value, possibly null.
        if (hasId(project)) {
            return project;
        }
        if (hasId(locality)) {
            return locality;
        }
        return city;
    }

    /** The name as shown, with the markup autosuggest puts in it applied. */
    public CharSequence getStyledSuggestion() {
        // A null name yields "" rather than being passed to Html.fromHtml.
        if (name == null) {
            return "";
        }
        return Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getEType() {
        return eType;
    }

    public void setEType(String eType) {
        this.eType = eType;
    }

    public String getCount() {
        return count;
    }

    public String getCityLabel() {
        return cityLabel;
    }

    public void setCityLabel(String cityLabel) {
        this.cityLabel = cityLabel;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLandmarkLat() {
        return landmarkLat;
    }

    public void setLandmarkLat(String landmarkLat) {
        this.landmarkLat = landmarkLat;
    }

    public String getLandmarkLong() {
        return landmarkLong;
    }

    public void setLandmarkLong(String landmarkLong) {
        this.landmarkLong = landmarkLong;
    }

    public Boolean getIsSuggestionNotInDb() {
        return isSuggestionNotInDb;
    }

    public void setIsSuggestionNotInDb(Boolean isSuggestionNotInDb) {
        this.isSuggestionNotInDb = isSuggestionNotInDb;
    }

    public Boolean getIsFromRecentAddress() {
        return isFromRecentAddress;
    }

    public void setIsFromRecentAddress(Boolean isFromRecentAddress) {
        this.isFromRecentAddress = isFromRecentAddress;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Suggestions)) {
            return false;
        }
        Suggestions that = (Suggestions) o;
        // Count, coordinates, labels, the flags, brandId and selection are ignored, so two
        // suggestions that differ only in isSelected are equal; hashCode hashes the same five
        // fields to stay consistent.
        return Objects.equals(name, that.name) && Objects.equals(city, that.city)
                && Objects.equals(locality, that.locality) && Objects.equals(project, that.project)
                && Objects.equals(eType, that.eType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, city, locality, project, eType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in Suggestions(Parcel); a field added on one side
        // needs the same position on the other, or every later field is read wrongly.
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(locality);
        dest.writeString(project);
        dest.writeString(eType);
        dest.writeString(count);
        dest.writeString(cityLabel);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(landmarkLat);
        dest.writeString(landmarkLong);
        // writeValue keeps a null Boolean as null, which writeByte could not.
        dest.writeValue(isSuggestionNotInDb);
        dest.writeValue(isFromRecentAddress);
        dest.writeString(brandId);
        // The primitive flag travels as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    protected Suggestions(Parcel in) {
        name = in.readString();
        city = in.readString();
        locality = in.readString();
        project = in.readString();
        eType = in.readString();
        count = in.readString();
        cityLabel = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        landmarkLat = in.readString();
        landmarkLong = in.readString();
        // readValue needs a class loader and returns Object, so the result is cast back to
        // Boolean; null comes back as null.
        isSuggestionNotInDb = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isFromRecentAddress = (Boolean) in.readValue(Boolean.class.getClassLoader());
        brandId = in.readString();
        isSelected = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild suggestions from a parcel; newArray
     * serves typed arrays of them.
     */
    public static final Creator<Suggestions> CREATOR = new Creator<Suggestions>() {
        @Override
        public Suggestions createFromParcel(Parcel in) {
            return new Suggestions(in);
        }

        @Override
        public Suggestions[] newArray(int size) {
            return new Suggestions[size];
        }
    };
}
