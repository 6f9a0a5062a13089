package com.valrilix.app.ppf_revamp.model.uspdata;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseRequest;

/**
 * Request body whose fields are sent as JSON under the keys named in each SerializedName, so
 * renaming a Java field is safe but changing an annotation value changes the wire format.
 */
@Keep
@StabilityInferred(parameters = 0)
public final class UspDataRequest extends ApiBaseRequest{
    /**
     * Stability marker read by the Compose runtime; the class is mutable through its setters, so
     * it is not treated as stable.
     */
    public static final int $stable = 8;

    /**
     * Fields without an initializer start as null; whether Gson omits them from the body depends
     * on how the serializer is configured.
     */
    @SerializedName("additionalRooms")
    private String additionalRooms;
    @SerializedName("age")
    private String age;
    @SerializedName("amenities")
    private String amenities;
    @SerializedName("attachedBathroom")
    private String attachedBathroom;
    @SerializedName("cityId")
    private String cityId;
    @SerializedName("facing")
    private String facing;
    @SerializedName("features")
    private String features;
    @SerializedName("flooring")
    private String flooring;
    @SerializedName("foodService")
    private String foodService;
    @SerializedName("furnish")
    private String furnish;
    @SerializedName("furnishAc")
    private String furnishAc;
    @SerializedName("housekeepingService")
    private String housekeepingService;
    @SerializedName("laundryService")
    private String laundryService;
    /**
     * Held as text like every other field, so a numeric limit must be converted to a String before
     * it is set.
     */
    @SerializedName("limit")
    private String limit;
    @SerializedName("locationAdvantageAirport")
    private String locationAdvantageAirport;
    @SerializedName("locationAdvantageHospital")
    private String locationAdvantageHospital;
    @SerializedName("locationAdvantageMall")
    private String locationAdvantageMall;
    @SerializedName("locationAdvantageMarket")
    private String locationAdvantageMarket;
    @SerializedName("locationAdvantageMetro")
    private String locationAdvantageMetro;
    /**
     * The four numbered "other" slots are separate keys, so a fifth value has nowhere to go
     * without a new field.
     */
    @SerializedName("locationAdvantageOther1")
    private String locationAdvantageOther1;
    @SerializedName("locationAdvantageOther2")
    private String locationAdvantageOther2;
    @SerializedName("locationAdvantageOther3")
    private String locationAdvantageOther3;
    @SerializedName("locationAdvantageOther4")
    private String locationAdvantageOther4;
    @SerializedName("locationAdvantageRailway")
    private String locationAdvantageRailway;
    @SerializedName("locationAdvantageSchool")
    private String locationAdvantageSchool;
    @SerializedName("modularKitchen")
    private String modularKitchen;
    @SerializedName("overlooking")
    private String overlooking;
    @SerializedName("parking")
    private String parking;
    /**
     * Yes/no flags default to "N" so they go out as an explicit "N" even when the caller never
     * sets them.
     */
    @SerializedName("petFriendly")
    private String petFriendly = "N";
    @SerializedName("powerBackup")
    private String powerBackup;
    @SerializedName("preference")
    private String preference;
    @SerializedName("resCom")
    private String resCom;
    @SerializedName("type")
    private String type;
    @SerializedName("waterSource")
    private String waterSource;
    @SerializedName("wheelchairFriendly")
    private String wheelchairFriendly = "N";

    /**
     * The flags from here down all carry defaults, so a freshly built request already states "N"
     * for each of them.
     */
    @SerializedName("cornerProperty")
    private String cornerProperty = "N";
    @SerializedName("gatedSociety")
    private String gatedSociety = "N";
    @SerializedName("groundFloor")
    private String groundFloor = "N";
    @SerializedName("topFloor")
    private String topFloor = "N";
    @SerializedName("airConditioned")
    private String airConditioned = "N";
    /**
     * Defaults to "0" rather than "N", so this field is not a yes/no flag like its neighbours.
     */
    @SerializedName("locatedInside")
    private String locatedInside = "0";
    @SerializedName("commercialFurnishing")
    private String commercialFurnishing = "N";
    /**
     * The pre-lease fields default to the empty string instead of null, so they are always present
     * in the body unless a caller sets them to null.
     */
    @SerializedName("preLeaseRentalIncome")
    private String preLeaseRentalIncome = "";
    @SerializedName("preLeaseRoi")
    private String preLeaseRoi = "";
    @SerializedName("hidePreLeaseRoi")
    private String hidePreLeaseRoi = "";

    /**
     * Accessors are final plain get/set pairs with no validation; any string, including null, is
     * stored as given.
     */
    public final String getAdditionalRooms() {
        return this.additionalRooms;
    }

    public final String getAge() {
        return this.age;
    }

    public final String getAirConditioned() {
        return this.airConditioned;
    }

    public final String getAmenities() {
        return this.amenities;
    }

    public final String getAttachedBathroom() {
        return this.attachedBathroom;
    }

    public final String getCityId() {
        return this.cityId;
    }

    public final String getCommercialFurnishing() {
        return this.commercialFurnishing;
    }

    public final String getCornerProperty() {
        return this.cornerProperty;
    }

    public final String getFacing() {
        return this.facing;
    }

    public final String getFeatures() {
        return this.features;
    }

    public final String getFlooring() {
        return this.flooring;
    }

    public final String getFoodService() {
        return this.foodService;
    }

    public final String getFurnish() {
        return this.furnish;
    }

    public final String getFurnishAc() {
        return this.furnishAc;
    }

    public final String getGatedSociety() {
        return this.gatedSociety;
    }

    public final String getGroundFloor() {
        return this.groundFloor;
    }

    public final String getHidePreLeaseRoi() {
        return this.hidePreLeaseRoi;
    }

    public final String getHousekeepingService() {
        return this.housekeepingService;
    }

    public final String getLaundryService() {
        return this.laundryService;
    }

    public final String getLimit() {
        return this.limit;
    }

    public final String getLocatedInside() {
        return this.locatedInside;
    }

    public final String getLocationAdvantageAirport() {
        return this.locationAdvantageAirport;
    }

    public final String getLocationAdvantageHospital() {
        return this.locationAdvantageHospital;
    }

    public final String getLocationAdvantageMall() {
        return this.locationAdvantageMall;
    }

    public final String getLocationAdvantageMarket() {
        return this.locationAdvantageMarket;
    }

    public final String getLocationAdvantageMetro() {
        return this.locationAdvantageMetro;
    }

    public final String getLocationAdvantageOther1() {
        return this.locationAdvantageOther1;
    }

    public final String getLocationAdvantageOther2() {
        return this.locationAdvantageOther2;
    }

    public final String getLocationAdvantageOther3() {
        return this.locationAdvantageOther3;
    }

    public final String getLocationAdvantageOther4() {
        return this.locationAdvantageOther4;
    }

    public final String getLocationAdvantageRailway() {
        return this.locationAdvantageRailway;
    }

    public final String getLocationAdvantageSchool() {
        return this.locationAdvantageSchool;
    }

    public final String getModularKitchen() {
        return this.modularKitchen;
    }

    public final String getOverlooking() {
        return this.overlooking;
    }

    public final String getParking() {
        return this.parking;
    }

    public final String getPetFriendly() {
        return this.petFriendly;
    }

    public final String getPowerBackup() {
        return this.powerBackup;
    }

    public final String getPreLeaseRentalIncome() {
        return this.preLeaseRentalIncome;
    }

    public final String getPreLeaseRoi() {
        return this.preLeaseRoi;
    }

    public final String getPreference() {
        return this.preference;
    }

    public final String getResCom() {
        return this.resCom;
    }

    public final String getTopFloor() {
        return this.topFloor;
    }

    public final String getType() {
        return this.type;
    }

    public final String getWaterSource() {
        return this.waterSource;
    }

    public final String getWheelchairFriendly() {
        return this.wheelchairFriendly;
    }

    public final void setAdditionalRooms(String str) {
        this.additionalRooms = str;
    }

    public final void setAge(String str) {
        this.age = str;
    }

    public final void setAirConditioned(String str) {
        this.airConditioned = str;
    }

    public final void setAmenities(String str) {
        this.amenities = str;
    }

    public final void setAttachedBathroom(String str) {
        this.attachedBathroom = str;
    }

    public final void setCityId(String str) {
        this.cityId = str;
    }

    public final void setCommercialFurnishing(String str) {
        this.commercialFurnishing = str;
    }

    public final void setCornerProperty(String str) {
        this.cornerProperty = str;
    }

    public final void setFacing(String str) {
        this.facing = str;
    }

    public final void setFeatures(String str) {
        this.features = str;
    }

    public final void setFlooring(String str) {
        this.flooring = str;
    }

    public final void setFoodService(String str) {
        this.foodService = str;
    }

    public final void setFurnish(String str) {
        this.furnish = str;
    }

    public final void setFurnishAc(String str) {
        this.furnishAc = str;
    }

    public final void setGatedSociety(String str) {
        this.gatedSociety = str;
    }

    public final void setGroundFloor(String str) {
        this.groundFloor = str;
    }

    public final void setHidePreLeaseRoi(String str) {
        this.hidePreLeaseRoi = str;
    }

    public final void setHousekeepingService(String str) {
        this.housekeepingService = str;
    }

    public final void setLaundryService(String str) {
        this.laundryService = str;
    }

    public final void setLimit(String str) {
        this.limit = str;
    }

    public final void setLocatedInside(String str) {
        this.locatedInside = str;
    }

    public final void setLocationAdvantageAirport(String str) {
        this.locationAdvantageAirport = str;
    }

    public final void setLocationAdvantageHospital(String str) {
        this.locationAdvantageHospital = str;
    }

    public final void setLocationAdvantageMall(String str) {
        this.locationAdvantageMall = str;
    }

    public final void setLocationAdvantageMarket(String str) {
        this.locationAdvantageMarket = str;
    }

    public final void setLocationAdvantageMetro(String str) {
        this.locationAdvantageMetro = str;
    }

    public final void setLocationAdvantageOther1(String str) {
        this.locationAdvantageOther1 = str;
    }

    public final void setLocationAdvantageOther2(String str) {
        this.locationAdvantageOther2 = str;
    }

    public final void setLocationAdvantageOther3(String str) {
        this.locationAdvantageOther3 = str;
    }

    public final void setLocationAdvantageOther4(String str) {
        this.locationAdvantageOther4 = str;
    }

    public final void setLocationAdvantageRailway(String str) {
        this.locationAdvantageRailway = str;
    }

    public final void setLocationAdvantageSchool(String str) {
        this.locationAdvantageSchool = str;
    }

    public final void setModularKitchen(String str) {
        this.modularKitchen = str;
    }

    public final void setOverlooking(String str) {
        this.overlooking = str;
    }

    public final void setParking(String str) {
        this.parking = str;
    }

    /**
     * Passing null clears the "N" default, so the field then carries null instead of "N".
     */
    public final void setPetFriendly(String str) {
        this.petFriendly = str;
    }

    public final void setPowerBackup(String str) {
        this.powerBackup = str;
    }

    public final void setPreLeaseRentalIncome(String str) {
        this.preLeaseRentalIncome = str;
    }

    public final void setPreLeaseRoi(String str) {
        this.preLeaseRoi = str;
    }

    public final void setPreference(String str) {
        this.preference = str;
    }

    public final void setResCom(String str) {
        this.resCom = str;
    }

    public final void setTopFloor(String str) {
        this.topFloor = str;
    }

    public final void setType(String str) {
        this.type = str;
    }

    public final void setWaterSource(String str) {
        this.waterSource = str;
    }

    public final void setWheelchairFriendly(String str) {
        this.wheelchairFriendly = str;
    }
}
