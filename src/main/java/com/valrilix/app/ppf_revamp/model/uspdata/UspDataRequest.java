/*
 * Holds the filter values for one request as plain strings, which Gson turns into a JSON body
 * whose keys come from each @SerializedName annotation rather than from the Java field names.
 * Callers create an instance, fill it through the setters in any order and pass it on. The getters
 * only read the fields back, and no method checks, trims or converts a value. Under Gson's default
 * settings, fields left null are omitted from the JSON. The fields given a starting value here are
 * sent unless a caller sets them to null. Gson also writes any fields declared in ApiBaseRequest,
 * since it includes superclass fields.
 */
package com.valrilix.app.ppf_revamp.model.uspdata;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseRequest;

@Keep
@StabilityInferred(parameters = 0)
public final class UspDataRequest extends ApiBaseRequest{
    /**
     * Gson skips static fields by default, so this value never appears in the request body.
     */
    public static final int $stable = 8;

    /**
     * Every value is a String, including ids and counts such as cityId, limit and age. Callers
     * must format numbers themselves, and the server receives them as quoted text.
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
     * Four numbered slots, each sent under its own key; nothing here links them or requires them
     * to be filled in order.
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
     * Starts as "N", so this key is present in every request even when the caller never sets it;
     * the other fields below that start as "N" behave the same way.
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
     * From here down every field has a starting value, so a fresh instance already carries these
     * keys, and leaving one out of the body takes an explicit set to null.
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
     * Starts as the text "0" rather than "N", unlike the neighbouring flags, so callers comparing
     * or resetting it must use "0".
     */
    @SerializedName("locatedInside")
    private String locatedInside = "0";
    @SerializedName("commercialFurnishing")
    private String commercialFurnishing = "N";
    /**
     * An empty string is not null, so with Gson's defaults these three keys are sent with empty
     * values instead of being dropped.
     */
    @SerializedName("preLeaseRentalIncome")
    private String preLeaseRentalIncome = "";
    @SerializedName("preLeaseRoi")
    private String preLeaseRoi = "";
    @SerializedName("hidePreLeaseRoi")
    private String hidePreLeaseRoi = "";

    /**
     * Each getter returns the stored reference as is. A field that was never set returns null, or
     * its starting value for the fields initialised above.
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

    /**
     * A fresh instance returns "N" here because of the field's initial value, not because a caller
     * chose it.
     */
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

    /**
     * Each setter stores its argument unchanged. An empty string is sent as an empty value, and
     * null removes the key from the body under Gson's default settings.
     */
    public final void setAdditionalRooms(String additionalRooms) {
        this.additionalRooms = additionalRooms;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public final void setAirConditioned(String airConditioned) {
        this.airConditioned = airConditioned;
    }

    public final void setAmenities(String amenities) {
        this.amenities = amenities;
    }

    public final void setAttachedBathroom(String attachedBathroom) {
        this.attachedBathroom = attachedBathroom;
    }

    public final void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public final void setCommercialFurnishing(String commercialFurnishing) {
        this.commercialFurnishing = commercialFurnishing;
    }

    public final void setCornerProperty(String cornerProperty) {
        this.cornerProperty = cornerProperty;
    }

    public final void setFacing(String facing) {
        this.facing = facing;
    }

    public final void setFeatures(String features) {
        this.features = features;
    }

    public final void setFlooring(String flooring) {
        this.flooring = flooring;
    }

    public final void setFoodService(String foodService) {
        this.foodService = foodService;
    }

    public final void setFurnish(String furnish) {
        this.furnish = furnish;
    }

    public final void setFurnishAc(String furnishAc) {
        this.furnishAc = furnishAc;
    }

    public final void setGatedSociety(String gatedSociety) {
        this.gatedSociety = gatedSociety;
    }

    public final void setGroundFloor(String groundFloor) {
        this.groundFloor = groundFloor;
    }

    public final void setHidePreLeaseRoi(String hidePreLeaseRoi) {
        this.hidePreLeaseRoi = hidePreLeaseRoi;
    }

    public final void setHousekeepingService(String housekeepingService) {
        this.housekeepingService = housekeepingService;
    }

    public final void setLaundryService(String laundryService) {
        this.laundryService = laundryService;
    }

    /**
     * The limit is taken as text, and no range or numeric format is enforced before it is sent.
     */
    public final void setLimit(String limit) {
        this.limit = limit;
    }

    /**
     * Overwrites the "0" default. Passing null drops the key from the body rather than restoring
     * "0", so a reset must pass "0" again.
     */
    public final void setLocatedInside(String locatedInside) {
        this.locatedInside = locatedInside;
    }

    public final void setLocationAdvantageAirport(String locationAdvantageAirport) {
        this.locationAdvantageAirport = locationAdvantageAirport;
    }

    public final void setLocationAdvantageHospital(String locationAdvantageHospital) {
        this.locationAdvantageHospital = locationAdvantageHospital;
    }

    public final void setLocationAdvantageMall(String locationAdvantageMall) {
        this.locationAdvantageMall = locationAdvantageMall;
    }

    public final void setLocationAdvantageMarket(String locationAdvantageMarket) {
        this.locationAdvantageMarket = locationAdvantageMarket;
    }

    public final void setLocationAdvantageMetro(String locationAdvantageMetro) {
        this.locationAdvantageMetro = locationAdvantageMetro;
    }

    public final void setLocationAdvantageOther1(String locationAdvantageOther1) {
        this.locationAdvantageOther1 = locationAdvantageOther1;
    }

    public final void setLocationAdvantageOther2(String locationAdvantageOther2) {
        this.locationAdvantageOther2 = locationAdvantageOther2;
    }

    public final void setLocationAdvantageOther3(String locationAdvantageOther3) {
        this.locationAdvantageOther3 = locationAdvantageOther3;
    }

    public final void setLocationAdvantageOther4(String locationAdvantageOther4) {
        this.locationAdvantageOther4 = locationAdvantageOther4;
    }

    public final void setLocationAdvantageRailway(String locationAdvantageRailway) {
        this.locationAdvantageRailway = locationAdvantageRailway;
    }

    public final void setLocationAdvantageSchool(String locationAdvantageSchool) {
        this.locationAdvantageSchool = locationAdvantageSchool;
    }

    public final void setModularKitchen(String modularKitchen) {
        this.modularKitchen = modularKitchen;
    }

    public final void setOverlooking(String overlooking) {
        this.overlooking = overlooking;
    }

    public final void setParking(String parking) {
        this.parking = parking;
    }

    /**
     * Replacing the "N" default with null removes the key entirely, which differs from sending
     * "N".
     */
    public final void setPetFriendly(String petFriendly) {
        this.petFriendly = petFriendly;
    }

    public final void setPowerBackup(String powerBackup) {
        this.powerBackup = powerBackup;
    }

    /**
     * Any value replaces the empty-string default. null drops the key, while "" keeps it with an
     * empty value, so the two give different JSON.
     */
    public final void setPreLeaseRentalIncome(String preLeaseRentalIncome) {
        this.preLeaseRentalIncome = preLeaseRentalIncome;
    }

    public final void setPreLeaseRoi(String preLeaseRoi) {
        this.preLeaseRoi = preLeaseRoi;
    }

    public final void setPreference(String preference) {
        this.preference = preference;
    }

    public final void setResCom(String resCom) {
        this.resCom = resCom;
    }

    public final void setTopFloor(String topFloor) {
        this.topFloor = topFloor;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setWaterSource(String waterSource) {
        this.waterSource = waterSource;
    }

    /**
     * Like the other flag setters, this accepts any string, not only the "N" form of its default,
     * and sends it exactly as given.
     */
    public final void setWheelchairFriendly(String wheelchairFriendly) {
        this.wheelchairFriendly = wheelchairFriendly;
    }
}
