/*
 * Request body describing a property: its type, prices and charges, areas with their units, rooms,
 * location ids, floor and furnishing details, each serialized under the JSON key in its
 * annotation. Three fields start with values, so they are sent even when nothing sets them. Every
 * other field starts null, and Gson with default settings leaves null fields out of the output.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseRequest;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class PropertyRequest extends ApiBaseRequest {

    /**
     * Sent as the number 1 unless changed.
     */
    @SerializedName("propType")
    private Integer propType = 1;

    /**
     * Goes out as "FIXED_AMOUNT" together with brokerageNegotiable false below, even when the
     * caller never touches either field.
     */
    @SerializedName("brokerageType")
    private String brokerageType = "FIXED_AMOUNT";

    @SerializedName("brokerageNegotiable")
    private Boolean brokerageNegotiable = false;

    @SerializedName("facing")
    private String facing;

    @SerializedName("waterSource")
    private List<String> waterSource;

    @SerializedName("cornerProperty")
    private Boolean cornerProperty;

    @SerializedName("withinGatedCommunity")
    private Boolean withinGatedCommunity;

    @SerializedName("overlooking")
    private List<String> overlooking;

    /**
     * Areas are Double, so a value of 1200 is written by Gson as 1200.0.
     */
    @SerializedName("superBuiltUpArea")
    private Double superBuiltUpArea;


    /**
     * Unlike builtUpAreaUnit and carpetAreaUnit, which are strings, this unit is an Integer and
     * goes out as a JSON number.
     */
    @SerializedName("superBuiltUpAreaUnit")
    private Integer superBuiltUpAreaUnit;

    @SerializedName("builtUpArea")
    private Double builtUpArea;

    @SerializedName("builtUpAreaUnit")
    private String builtUpAreaUnit;

    @SerializedName("carpetArea")
    private Double carpetArea;

    @SerializedName("carpetAreaUnit")
    private String carpetAreaUnit;

    @SerializedName("widthOfFacingRoad")
    private String widthOfFacingRoad;

    @SerializedName("widthOfFacingRoadUnit")
    private String widthOfFacingRoadUnit;

    /**
     * Held as text while membershipCharge is a Double, so one value is quoted in the JSON and the
     * other is not.
     */
    @SerializedName("maintenanceCharge")
    private String maintenanceCharge;

    @SerializedName("maintenanceChargeCriteria")
    private Integer maintenanceChargeCriteria;


    @SerializedName("membershipCharge")
    private Double membershipCharge;

    @SerializedName("deposit")
    private String deposit;

    @SerializedName("depositType")
    private String depositType;

    @SerializedName("price")
    private String price;

    /**
     * A whole-number Long while price is a String, so the two values are serialized as different
     * JSON types.
     */
    @SerializedName("pricePerUnitArea")
    private Long pricePerUnitArea;

    @SerializedName("priceNegotiable")
    private Boolean priceNegotiable;

    @SerializedName("priceInclusive")
    private Boolean priceInclusive;

    @SerializedName("bookingAmount")
    private String bookingAmount;

    @SerializedName("annualDues")
    private String annualDues;

    @SerializedName("brokerage")
    private String brokerage;

    @SerializedName("propName")
    private String propName;

    @SerializedName("rentalIncome")
    private String rentalIncome;

    @SerializedName("preference")
    private String preference;

    @SerializedName("userType")
    private String userType;

    @SerializedName("ownership")
    private String ownership;

    @SerializedName("transactType")
    private String transactType;

    /**
     * Room counts are strings, so "2" is sent quoted rather than as the number 2.
     */
    @SerializedName("bedroom")
    private String bedroom;

    @SerializedName("additionalRooms")
    private String additionalRooms;

    @SerializedName("bathroom")
    private String bathroom;

    @SerializedName("balcony")
    private String balcony;

    @SerializedName("availabilityDate")
    private String availabilityDate;

    @SerializedName("availability")
    private String availability;

    @SerializedName("rentalAttributes")
    private String rentalAttributes;

    @SerializedName("age")
    private String age;

    @SerializedName("reservedParking")
    private String reservedParking;

    @SerializedName("buildingName")
    private String buildingName;

    @SerializedName("buildingId")
    private String buildingId;

    @SerializedName("localityId")
    private String localityId;

    @SerializedName("localityName")
    private String localityName;

    @SerializedName("cityId")
    private String cityId;

    @SerializedName("floorNum")
    private String floorNum;

    @SerializedName("totalFloor")
    private String totalFloor;

    @SerializedName("flooring")
    private String flooring;

    @SerializedName("furnish")
    private String furnish;

    @SerializedName("furnishingAttributes")
    private String furnishingAttributes;

    @SerializedName("powerBackup")
    private String powerBackup;

}
