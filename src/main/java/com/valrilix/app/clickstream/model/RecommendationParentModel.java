/*
 * Groups the item lists of one recommendation event (original, recommended, selected and a generic
 * entity list, all of RecomTupleModel) with page, entity type, recommendation type, res_com,
 * preference and a result count. The constructor fixes recommendation type, res_com and
 * preference; setters fill the lists and paging afterwards, and setRecomProperties also derives
 * pageResultCount. Gson writes it under the snake_case keys, and the Parcelable form keeps null
 * lists and integers distinct from empty ones by a presence byte before each.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * CsRecommendationParentModel clickstream tracking model
 */
public class RecommendationParentModel implements Parcelable {
    @SerializedName("orig_entity")
    private List<RecomTupleModel> originalProperties;

    @SerializedName("recom_entity")
    private List<RecomTupleModel> recomProperties;

    @SerializedName("selected_entity")
    private List<RecomTupleModel> selectedProperties;

    /**
     * Boxed, so an unset page stays null rather than 0, and the parcel code writes a presence flag
     * for it.
     */
    @SerializedName("page")
    private Integer page;

    @SerializedName("entity_type")
    private String entityType;

    @SerializedName("recom_type")
    private String recomType;

    @SerializedName("res_com")
    private String resCom;

    @SerializedName("preference")
    private String preference;

    /**
     * Null until setRecomProperties or setPageResultCount runs.
     */
    @SerializedName("page_result_count")
    private Integer pageResultCount;

    @SerializedName("entity")
    private List<RecomTupleModel> entity;

    public RecommendationParentModel(String recomType, String resCom, String preference) {
        this.recomType = recomType;
        this.resCom = resCom;
        this.preference = preference;
    }

    /**
     * Stores the list itself, not a copy, and derives pageResultCount from it: a list of three
     * tuples gives 3, while null or an empty list gives 0 through AppUtils2.isNullOrEmpty, so
     * size() is never reached with null. A later setPageResultCount overrides this value.
     */
    public void setRecomProperties(List<RecomTupleModel> recomProperties) {
        this.recomProperties = recomProperties;
        this.pageResultCount = AppUtils2.isNullOrEmpty(recomProperties) ? 0 : recomProperties.size();
    }

    /**
     * Each nullable list or Integer is preceded by a byte, 0 for null and 1 for present, and the
     * value follows only when present. The Parcel constructor reads the same sequence
     * (originalProperties, entity, recomProperties, selectedProperties, page, four strings,
     * pageResultCount), so any reordering here must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.originalProperties == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.originalProperties);
        }
        if (this.entity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.entity);
        }
        if (this.recomProperties == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.recomProperties);
        }
        if (this.selectedProperties == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.selectedProperties);
        }
        if (this.page == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.page);
        }
        dest.writeString(this.entityType);
        dest.writeString(this.recomType);
        dest.writeString(this.resCom);
        dest.writeString(this.preference);
        if (this.pageResultCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.pageResultCount);
        }
    }

    protected RecommendationParentModel(Parcel in) {
        // A flag of 1 means a list follows; a fresh ArrayList is filled using RecomTupleModel's
        // class loader so the tuple CREATOR can be found. Any other flag leaves the field null,
        // keeping null distinct from an empty list after the round trip.
        if (in.readByte() == 1) {
            this.originalProperties = new ArrayList<>();
            in.readList(this.originalProperties, RecomTupleModel.class.getClassLoader());
        } else {
            this.originalProperties = null;
        }

        if (in.readByte() == 1) {
            this.entity = new ArrayList<>();
            in.readList(this.entity, RecomTupleModel.class.getClassLoader());
        } else {
            this.entity = null;
        }

        if (in.readByte() == 1) {
            this.recomProperties = new ArrayList<>();
            in.readList(this.recomProperties, RecomTupleModel.class.getClassLoader());
        } else {
            this.recomProperties = null;
        }

        if (in.readByte() == 1) {
            this.selectedProperties = new ArrayList<>();
            in.readList(this.selectedProperties, RecomTupleModel.class.getClassLoader());
        } else {
            this.selectedProperties = null;
        }

        // Same flag scheme for the boxed integer: 0 restores null, anything else reads the int
        // that follows.
        this.page = in.readByte() == 0 ? null : in.readInt();

        this.entityType = in.readString();
        this.recomType = in.readString();
        this.resCom = in.readString();
        this.preference = in.readString();
        this.pageResultCount = in.readByte() == 0 ? null : in.readInt();
    }

    public static final Creator<RecommendationParentModel> CREATOR = new Creator<RecommendationParentModel>() {
        @Override
        public RecommendationParentModel createFromParcel(Parcel in) {
            return new RecommendationParentModel(in);
        }

        @Override
        public RecommendationParentModel[] newArray(int size) {
            return new RecommendationParentModel[size];
        }
    };

    /**
     * Returns the stored list itself, so changes made by the caller show up in later
     * serialization.
     */
    public List<RecomTupleModel> getEntity() {
        return entity;
    }

    public List<RecomTupleModel> getRecomProperties() {
        return recomProperties;
    }

    public String getRecomType() {
        return recomType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setEntity(List<RecomTupleModel> entity) {
        this.entity = entity;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setOriginalProperties(List<RecomTupleModel> originalProperties) {
        this.originalProperties = originalProperties;
    }

    /**
     * Takes a primitive, so page cannot be reset to null through this setter.
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Accepts null and replaces any count derived by setRecomProperties.
     */
    public void setPageResultCount(Integer pageResultCount) {
        this.pageResultCount = pageResultCount;
    }

    public void setSelectedProperties(List<RecomTupleModel> selectedProperties) {
        this.selectedProperties = selectedProperties;
    }

    @Override
    public String toString() {
        return "CsRecommendationParentModel{" +
                "originalProperties=" + originalProperties +
                ", recomProperties=" + recomProperties +
                ", selectedProperties=" + selectedProperties +
                ", page='" + page + '\'' +
                ", entityType='" + entityType + '\'' +
                ", recomType='" + recomType + '\'' +
                ", resCom='" + resCom + '\'' +
                ", preference='" + preference + '\'' +
                ", entity='" + entity + '\'' +
                '}';
    }
}
