/*
 * Gson fills eleven list fields and one string from the keys named in the annotations, on top of
 * whatever ApiBaseResponse carries. Every getter hands back its field as stored, with no default,
 * so a cluster the answer leaves out reads as null and a caller must check before looping over it.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the refine cluster API for the current search: the values each refine filter offers
 * (localities, societies, builders, possession times, property types, amenities, furnishings,
 * PG sharing / services / capacity, RERA statuses) and whether a brokerage filter applies
 * ("Y"/"N").
 */
public class RefineClusterModel extends ApiBaseResponse {

    /**
     * Field names carry an m prefix that the JSON keys lack; the SerializedName annotation is what
     * ties them, so renaming a field keeps parsing intact but changing the annotation text breaks
     * it.
     */
    @SerializedName("localityCluster")
    private ArrayList<LocalitiesModel> mLocalityCluster;

    @SerializedName("buildingCluster")
    private ArrayList<SocietyModel> mBuildingCluster;

    @SerializedName("builderCluster")
    private ArrayList<BuilderModel> mBuilderCluster;

    @SerializedName("possessionCluster")
    private ArrayList<PosDateModel> mPossessionCluster;

    @SerializedName("propertyTypeCluster")
    private ArrayList<PropertyTypeModel> mPropertyTypeCluster;

    /**
     * From here down, all six clusters parse into KeyValueModel, so code that reads one of them
     * can read the others the same way.
     */
    @SerializedName("amenities")
    private ArrayList<KeyValueModel> amenities;

    @SerializedName("furnishingAttributesCluster")
    private ArrayList<KeyValueModel> furnishingAttributesCluster;

    @SerializedName("sharingCluster")
    private ArrayList<KeyValueModel> sharingCluster;

    @SerializedName("pgServices")
    private ArrayList<KeyValueModel> pgServices;

    @SerializedName("totalCapacity")
    private ArrayList<KeyValueModel> totalCapacity;

    @SerializedName("reraStatusCluster")
    private ArrayList<KeyValueModel> reraStatusCluster;

    /**
     * This is a single string, not a list; when absent it is null, which matches neither "Y" nor
     * "N", so comparing from the literal side, as "Y".equals(...), avoids a null dereference.
     */
    @SerializedName("brokerageCluster")
    private String brokerageCluster;

    /**
     * Returns the list itself, not a copy, so removing or changing entries through it changes this
     * model for every other holder.
     */
    public ArrayList<LocalitiesModel> getmLocalityCluster() {
        return mLocalityCluster;
    }

    public ArrayList<SocietyModel> getmBuildingCluster() {
        return mBuildingCluster;
    }

    public ArrayList<BuilderModel> getmBuilderCluster() {
        return mBuilderCluster;
    }

    public ArrayList<PosDateModel> getmPossessionCluster() {
        return mPossessionCluster;
    }

    public ArrayList<PropertyTypeModel> getmPropertyTypeCluster() {
        return mPropertyTypeCluster;
    }

    public ArrayList<KeyValueModel> getAmenities() {
        return amenities;
    }

    public ArrayList<KeyValueModel> getFurnishingAttributesCluster() {
        return furnishingAttributesCluster;
    }

    public ArrayList<KeyValueModel> getSharingCluster() {
        return sharingCluster;
    }

    public ArrayList<KeyValueModel> getPgServices() {
        return pgServices;
    }

    public ArrayList<KeyValueModel> getTotalCapacity() {
        return totalCapacity;
    }

    public ArrayList<KeyValueModel> getReraStatusCluster() {
        return reraStatusCluster;
    }

    public String getBrokerageCluster() {
        return brokerageCluster;
    }
}
