/*
 * Holds the full detail record of one property listing as Gson builds it from a JSON object, with
 * each field bound to its JSON key by @SerializedName and read back through plain getters. Nearly
 * every value, including prices, areas, coordinates, counts and yes/no flags, is kept as a String,
 * so callers parse and check it themselves. Lists and four nested types (parking, images,
 * furnishing, amenities) carry the structured parts. A key absent from the JSON leaves its field
 * null, and the getters return that null unchanged. Setters exist for only part of the fields and
 * assign without checks, so building or editing a model in code needs no call order. The class and
 * its nested types implement Serializable so a whole record can pass through Java object
 * serialization.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Most fields are package-private, so same-package code can read or write them directly and bypass
 * the accessors. The block from localityName to hideAddress is private and reachable only through
 * its getters and setters. Gson matches keys by exact, case-sensitive spelling, so the mix of
 * upper snake case, capitalised underscore names, camel case and lower case keys below must be
 * kept as written. Any new field type must itself be Serializable, or writing a record with Java
 * serialization fails with NotSerializableException.
 */
public class ListingDetailsModel implements Serializable {

    /**
     * Gson's String reading also accepts a JSON number or boolean for a String field and stores
     * its text, so a boolean true here becomes "true" and a number becomes its digits. This holds
     * for every String field in the class, so comparisons are done on strings.
     */
    @SerializedName("VERIFIED")
    String verified;

    /**
     * Filled from the LISTING_TYPE key even though the field is named listingId. getListingId and
     * setListingId read and write this value, and toString prints it under the label listingId.
     */
    @SerializedName("LISTING_TYPE")
    String listingId;

    /**
     * Each element is one object of the IMAGES_DATA array. The list is null when the key is absent
     * and empty when the JSON array is empty, so callers must handle both cases.
     */
    @SerializedName("IMAGES_DATA")
    ArrayList<FetchedImages> fetchedImages;

    @SerializedName("CITY")
    String city;

    /**
     * LOCALITY and LOCALITY_NAME are read into two separate fields. No code in this class chooses
     * between them or fills one from the other.
     */
    @SerializedName("LOCALITY")
    String locality;

    /**
     * Read from the BUILDING_ID key. Its companion societyName comes from BUILDING_NAME, and the
     * two are set independently.
     */
    @SerializedName("BUILDING_ID")
    String societyID;

    @SerializedName("ADDRESS")
    String address;

    /**
     * Latitude and longitude stay as text. Double.parseDouble on a null value throws
     * NullPointerException, and on a blank or non-numeric value it throws NumberFormatException,
     * so callers need to guard before turning these into a position.
     */
    @SerializedName("LATITUDE")
    String latitude;

    @SerializedName("LONGITUDE")
    String longitude;

    /**
     * propertyFloor and totalFloors are independent strings. Nothing here checks that the floor is
     * within the total, for example floor "12" with total "10" is stored as given.
     */
    @SerializedName("PROPERTY_FLOOR")
    String propertyFloor;

    @SerializedName("TOTAL_FLOORS")
    String totalFloors;

    @SerializedName("TRANSACT_TYPE")
    String transactType;

    @SerializedName("OWNERSHIP_TYPE")
    String ownershipType;

    @SerializedName("POSSESSION")
    String possession;

    /**
     * This key is camel case, unlike the upper-case keys around it. Since Gson matches spelling
     * exactly, a JSON key MONTHOFPOSSESSION would leave this field null.
     */
    @SerializedName("monthOfPossession")
    String monthOfPossession;

    @SerializedName("PROPERTY_AGE")
    String propertyAge;

    @SerializedName("PROPERTY_TYPE")
    String propertyType;

    @SerializedName("MODE")
    String mode;

    /**
     * askingPrice and askingPriceDisplay come from two separate keys. Neither is derived from the
     * other here, so setAskingPrice leaves askingPriceDisplay at its old value.
     */
    @SerializedName("ASKING_PRICE")
    String askingPrice;

    @SerializedName("ASKING_PRICE_DISPLAY")
    String askingPriceDisplay;

    /**
     * Each of these unit strings sits apart from its amount field below, for example
     * builtupAreaUnit from builtupArea. A setter that changes an amount does not change the
     * matching unit.
     */
    @SerializedName("BUILTUP_AREA_UNIT")
    String builtupAreaUnit;

    @SerializedName("CARPET_AREA_UNIT")
    String carpetAreaUnit;

    @SerializedName("PLOT_AREA_UNIT")
    String plotAreaUnit;

    @SerializedName("WIDTH_FACING_ROAD_UNIT")
    String widthFacingRoadUnit;

    @SerializedName("PLOT_AREA")
    String plotArea;

    @SerializedName("CARPET_AREA")
    String carpetArea;

    @SerializedName("BUILTUP_AREA")
    String builtupArea;

    @SerializedName("PROPERTY_DESCRIPTION")
    String propertyDescription;


    /**
     * A nested object filled from RESERVED_PARKING. It is null when the key is missing, and
     * toString then prints reservedParking='null'.
     */
    @SerializedName("RESERVED_PARKING")
    ReservedParking reservedParking;

    @SerializedName("CORNER_PROPERTY")
    String cornerProperty;

    @SerializedName("DEPOSIT")
    String deposit;

    @SerializedName("BROKERAGE_AMOUNT")
    String brokerageAmount;

    @SerializedName("BROKERAGE_TYPE")
    String brokerageType;

    @SerializedName("WIDTH_FACING_ROAD")
    String widthFacingRoad;

    @SerializedName("MAINTENANCE_CHARGES")
    String maintenanceCharges;

    @SerializedName("MAINTENANCE_CHARGES_CRITERIA")
    String maintenanceChargesCriteria;

    /**
     * Read from the ASSIGNED_TO key. Nothing in this class ties the value to an entry of the
     * subusers list.
     */
    @SerializedName("ASSIGNED_TO")
    String currentSubuser;

    /**
     * Elements are built by Gson from the SUBUSER_LIST array. The getter returns this same list
     * object.
     */
    @SerializedName("SUBUSER_LIST")
    ArrayList<SubusersModel> subusers;

    @SerializedName("BEDROOM_NUM")
    String bedrooms;

    @SerializedName("BATHROOM_NUM")
    String bathrooms;

    @SerializedName("FURNISHING")
    String furnishing;

    @SerializedName("IS_FSL")
    String isFsl;

    /**
     * The three amenity fields share one nested type, each read from its own key. Each therefore
     * carries its own selected and all lists.
     */
    @SerializedName("AMENITIES_PROPERTY")
    AmenitiesFetched propertyAmenities;

    @SerializedName("AMENITIES_SOCIETY")
    AmenitiesFetched societyAmenities;

    @SerializedName("AMENITIES_ADDITIONAL")
    AmenitiesFetched otherAmenities;

    @SerializedName("EXPECTED_RENTAL_INCOME")
    String expectedRentalIncome;

    @SerializedName("NUMBER_OF_BALCONIES")
    String numberOfBalconies;

    @SerializedName("ADDITIONAL_ROOMS")
    String additionalRooms;

    @SerializedName("PROPERTY_WITHIN_GATED_COMMUNITY")
    String withinGatedCommunity;

    @SerializedName("TYPE_OF_FLOORING")
    String typeOfFlooring;

    @SerializedName("FACING_DIRECTION")
    String facingDirection;

    @SerializedName("ANNUAL_DUES")
    String annualDues;

    @SerializedName("BOOKING_AMOUNT")
    String bookingAmount;

    @SerializedName("QUALITY_SCORE")
    String qualityScore;

    /**
     * FURNISHING_ATTRIBUTES and Common_Furnishing_Attributes are both read into
     * FurnishingAttributes. The OTHER_FURNISHINGS value further down is a plain String, not this
     * type.
     */
    @SerializedName("FURNISHING_ATTRIBUTES")
    FurnishingAttributes furnishAttributes;

    @SerializedName("Common_Furnishing_Attributes")
    FurnishingAttributes commonAreaFurnishingAttributes;

    @SerializedName("IS_PRICE_ALL_INCLUSIVE")
    String isPriceAllInclusive;

    @SerializedName("IS_PRICE_NEGOTIABLE")
    String isPriceNegotiable;

    /**
     * This run of house-rule keys uses capitalised words joined by underscores. A JSON key spelled
     * with a different case leaves its field null.
     */
    @SerializedName("Parties_Allowed")
    String partiesAllowed;

    @SerializedName("Last_Entry_Time")
    String lastEntryTime;

    /**
     * Read from the Notice_Duration key. The field and its getter use the name noticeMonth.
     */
    @SerializedName("Notice_Duration")
    String noticeMonth;

    @SerializedName("Smoking_Allowed")
    String smokingAllowed;

    @SerializedName("Drinking_Allowed")
    String drinkingAllowed;

    @SerializedName("Pet_Allowed")
    String petsAllowed;

    @SerializedName("Visitor_Allowed")
    String visitorsAllowed;

    @SerializedName("Other_Rule")
    String otherRule;

    @SerializedName("Food_Availability")
    String foodAvailability;

    @SerializedName("Food_Type")
    String foodType;

    @SerializedName("Food_Weekday_Availability")
    String weekdayAvailability;

    @SerializedName("Food_Weekend_Availability")
    String weekendAvailability;

    /**
     * Each meal charge is its own string, and no total is computed here. Adding them needs parsing
     * first; for example "500" and "700" concatenate to "500700" rather than summing to 1200.
     */
    @SerializedName("Breakfast_Charge")
    String breakfastCharge;

    @SerializedName("Food_Month_Charge")
    String foodMonthCharge;

    @SerializedName("Lunch_Charge")
    String lunchCharge;

    @SerializedName("Dinner_Charge")
    String dinnerCharge;

    @SerializedName("Housekeeping_Availability")
    String housekeepingAvailability;

    @SerializedName("Housekeeping_Charge")
    String housekeepCharge;

    @SerializedName("POWER_BACKUP")
    String powerBackup;

    @SerializedName("Electricity_Availability")
    String electricityAvailability;

    @SerializedName("Electricity_Charge")
    String electricityCharge;

    @SerializedName("WATER_SOURCE")
    String waterSource;

    @SerializedName("Water_Availability")
    String waterAvailability;

    @SerializedName("Water_Charge")
    String waterCharge;

    @SerializedName("Sharing_Count")
    String sharingCount;

    @SerializedName("Wifi_Availability")
    String wifiAvailability;

    @SerializedName("DTH_Availability")
    String dthAvailability;

    @SerializedName("Wifi_Charge")
    String wifiCharge;

    /**
     * The field name begins with capitals, and its getter follows it as getDTHCharge. No setter
     * exists for it in this class.
     */
    @SerializedName("DTH_Charge")
    String DTHCharge;

    @SerializedName("Laundry_Availability")
    String laundryAvailability;

    @SerializedName("Laundry_Charge")
    String laundryCharge;

    /**
     * Read from the Electricity_Water_Charges key into a field named electricityWaterExcluded. The
     * getter keeps the field's name, not the key's.
     */
    @SerializedName("Electricity_Water_Charges")
    String electricityWaterExcluded;

    @SerializedName("Minimum_Contract_Duration")
    String minContractDuration;

    @SerializedName("Early_Leaving_Charges")
    String earlyLeavingCharges;

    @SerializedName("Early_Leaving_Charges_Type")
    String earlyLeavingType;

    @SerializedName("Tax_Govt_Charges")
    String taxGovtCharges;

    /**
     * Read from the Price_Per_Unit_Area_Text key. It is stored apart from rentPerUnitArea, and
     * neither is derived from the other.
     */
    @SerializedName("Price_Per_Unit_Area_Text")
    String pricePerUnitArea;

    @SerializedName("Rent_Agreement_Duration")
    String rentAgreement;

    /**
     * Read from MASK_CONTACT. Both getMaskContact and getNumberMasking return this one field, so
     * setNumberMasking changes what both return.
     */
    @SerializedName("MASK_CONTACT")
    String numberMasking;

    /**
     * The fields from here through hideAddress are private. Other classes can reach them only
     * through their getters and setters.
     */
    @SerializedName("LOCALITY_NAME")
    private String localityName;

    @SerializedName("Wheelchair_Friendly")
    private String wheelchairFriendly;

    @SerializedName("Pet_Friendly")
    private String petFriendly;

    @SerializedName("Brokerage_Negotiable_Checked")
    private String brokerageNegotiable;

    @SerializedName("Charge_Brokerage")
    private String chargeBrokerage;

    @SerializedName("Rera_Applicable")
    private String reraApplicable;

    /**
     * Bound to the lower-case key landmark, while the field is named closestLandmark.
     */
    @SerializedName("landmark")
    private String closestLandmark;

    /**
     * Stored as a plain string flag. getAddress returns address unchanged whatever this holds, so
     * any hiding has to be done by the caller.
     */
    @SerializedName("hideAddress")
    private String hideAddress;


    /*Commercial Fields*/
    @SerializedName("min_area")
    String minArea;

    /**
     * minArea and maxArea are separate strings with no check that the minimum is at or below the
     * maximum.
     */
    @SerializedName("max_area")
    String maxArea;

    @SerializedName("rent_per_unit_area")
    String rentPerUnitArea;

    @SerializedName("Com_Area_Type")
    String comAreaType;

    @SerializedName("Com_Area_Unit")
    String comAreaUnit;

    /**
     * The keys occ_r and legal_doc_r each give a list of strings that is null if the key is
     * absent. The getters return these list objects themselves.
     */
    @SerializedName("occ_r")
    ArrayList<String> rentOccupation;

    @SerializedName("legal_doc_r")
    ArrayList<String> rentLegalDoc;

    /**
     * Unlike the three AmenitiesFetched fields, this is a flat string list, with no split into
     * selected and all.
     */
    @SerializedName("AMENITIES_COMMERCIAL")
    ArrayList<String> commercialSelectedAmenities;


    /*Pg Fields*/
    @SerializedName("count_prop")
    String numProperties;

    @SerializedName("officeSpaceType")
    String officeSpaceType;

    /**
     * pgOccupation and pgSubOccupation are filled independently. Nothing here keeps the two lists
     * aligned by position or length.
     */
    @SerializedName("occ_p")
    ArrayList<String> pgOccupation;

    @SerializedName("sub_occ_p")
    ArrayList<String> pgSubOccupation;

    @SerializedName("uspDetails")
    ArrayList<String> uspDetails;

    /**
     * Beds, rooms and capacity are separate strings with no derived count. They need parsing
     * before any arithmetic.
     */
    @SerializedName("Beds_Num")
    String pgBedAvailable;

    @SerializedName("Available_Rooms")
    String pgRoomAvailable;

    @SerializedName("Capacity")
    String pgCapacity;

    /**
     * Read from the flrPlnChangedMsg key. It is separate from floorPlanId, and neither is set from
     * the other.
     */
    @SerializedName("flrPlnChangedMsg")
    String floorPlanChangedMessage;

    @SerializedName("Floor_Plan_Id")
    String floorPlanId;

    /**
     * Read from BUILDING_NAME and paired with societyID from BUILDING_ID.
     */
    @SerializedName("BUILDING_NAME")
    String societyName;

    /**
     * Read from the RES_COM key and stored as given.
     */
    @SerializedName("RES_COM")
    String resCom;

    public String getAdditionalRooms() {
        return additionalRooms;
    }

    public String getAddress() {
        return address;
    }

    public String getAnnualDues() {
        return annualDues;
    }

    public String getAskingPrice() {
        return askingPrice;
    }

    public String getAskingPriceDisplay() {
        return askingPriceDisplay;
    }

    /**
     * The field is declared near the end of the class. Java allows a method to use a field
     * declared later, so this compiles as is.
     */
    public String getAvailableFromDate() {
        return availableFromDate;
    }

    /**
     * balconyAttached and bathroomAttached have getters but no setters in this class. They change
     * only through deserialization or direct same-package field access.
     */
    public String getBalconyAttached() {
        return balconyAttached;
    }

    public String getBathroomAttached() {
        return bathroomAttached;
    }

    public String getBathrooms() {
        return bathrooms;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public String getBookingAmount() {
        return bookingAmount;
    }

    public String getBreakfastCharge() {
        return breakfastCharge;
    }

    public String getBrokerageAmount() {
        return brokerageAmount;
    }

    public String getBrokerageNegotiable() {
        return brokerageNegotiable;
    }

    public String getBrokerageType() {
        return brokerageType;
    }

    public String getBuiltupArea() {
        return builtupArea;
    }

    public String getBuiltupAreaUnit() {
        return builtupAreaUnit;
    }

    public String getCarpetArea() {
        return carpetArea;
    }

    public String getCarpetAreaUnit() {
        return carpetAreaUnit;
    }

    public String getChargeBrokerage() {
        return chargeBrokerage;
    }

    public String getCity() {
        return city;
    }

    public String getClosestLandmark() {
        return closestLandmark;
    }

    public String getComAreaType() {
        return comAreaType;
    }

    public String getComAreaUnit() {
        return comAreaUnit;
    }

    /**
     * Returns the held list itself, not a copy. A caller that adds or removes items changes this
     * model, so it should copy first if the model must stay unchanged.
     */
    public ArrayList<String> getCommercialSelectedAmenities() {
        return commercialSelectedAmenities;
    }

    /**
     * Returns the object read from Common_Furnishing_Attributes. It is distinct from
     * getFurnishAttributes, which reads FURNISHING_ATTRIBUTES.
     */
    public FurnishingAttributes getCommonAreaFurnishingAttributes() {
        return commonAreaFurnishingAttributes;

    }

    public String getCornerProperty() {
        return cornerProperty;
    }

    /**
     * Returns the value read from the ASSIGNED_TO key.
     */
    public String getCurrentSubuser() {
        return currentSubuser;
    }

    public String getDTHCharge() {
        return DTHCharge;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDinnerCharge() {
        return dinnerCharge;
    }

    public String getDrinkingAllowed() {
        return drinkingAllowed;
    }

    public String getDthAvailability() {
        return dthAvailability;
    }

    public String getEarlyLeavingCharges() {
        return earlyLeavingCharges;
    }

    public String getEarlyLeavingType() {
        return earlyLeavingType;
    }

    public String getElectricityAvailability() {
        return electricityAvailability;
    }

    public String getElectricityCharge() {
        return electricityCharge;
    }

    /**
     * Returns the value of the Electricity_Water_Charges key.
     */
    public String getElectricityWaterExcluded() {
        return electricityWaterExcluded;
    }

    public String getExpectedRentalIncome() {
        return expectedRentalIncome;
    }

    public String getFacingDirection() {
        return facingDirection;
    }

    /**
     * Returns the live image list in JSON array order. No sorting by the order field happens here.
     */
    public ArrayList<FetchedImages> getFetchedImages() {
        return fetchedImages;
    }

    public String getFloorPlanChangedMessage() {
        return floorPlanChangedMessage;
    }

    public String getFloorPlanId() {
        return floorPlanId;
    }

    public String getFoodAvailability() {
        return foodAvailability;
    }

    public String getFoodMonthCharge() {
        return foodMonthCharge;
    }

    public String getFoodType() {
        return foodType;
    }

    /**
     * Returns null when FURNISHING_ATTRIBUTES is absent. FurnishingAttributes has no toString
     * override, so printing it shows only its class name and hash.
     */
    public FurnishingAttributes getFurnishAttributes() {
        return furnishAttributes;
    }

    public String getFurnishing() {
        return furnishing;
    }

    public String getHideAddress() {
        return hideAddress;
    }

    /**
     * Reads hideSociety, which is filled from the Hide_Building key declared at the end of the
     * class. getSocietyName returns the name whatever this flag holds.
     */
    public String getHideSociety() {
        return hideSociety;
    }

    public String getHousekeepCharge() {
        return housekeepCharge;
    }

    public String getHousekeepingAvailability() {
        return housekeepingAvailability;
    }

    public String getIsBoundaryWallMade() {
        return isBoundaryWallMade;
    }

    public String getIsFsl() {
        return isFsl;
    }

    public String getIsPriceAllInclusive() {
        return isPriceAllInclusive;
    }

    public String getIsPriceNegotiable() {
        return isPriceNegotiable;
    }

    public String getLastEntryTime() {
        return lastEntryTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLaundryAvailability() {
        return laundryAvailability;
    }

    public String getLaundryCharge() {
        return laundryCharge;
    }

    /**
     * Returns the value read from the LISTING_TYPE key.
     */
    public String getListingId() {
        return listingId;
    }

    public String getLocality() {
        return locality;
    }

    /**
     * Returns LOCALITY_NAME, while getLocality returns the separate LOCALITY value.
     */
    public String getLocalityName() {
        return localityName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLunchCharge() {
        return lunchCharge;
    }

    public String getMaintenanceCharges() {
        return maintenanceCharges;
    }

    public String getMaintenanceChargesCriteria() {
        return maintenanceChargesCriteria;
    }

    /**
     * Returns the same field as getNumberMasking.
     */
    public String getMaskContact() {
        return numberMasking;
    }

    public String getMaxArea() {
        return maxArea;
    }

    public String getMinArea() {
        return minArea;
    }

    public String getMinContractDuration() {
        return minContractDuration;
    }

    public String getMode() {
        return mode;
    }

    public String getMonthOfPossession() {
        return monthOfPossession;
    }

    /**
     * Returns the Notice_Duration value.
     */
    public String getNoticeMonth() {
        return noticeMonth;
    }

    public String getNumProperties() {
        return numProperties;
    }

    /**
     * Returns the same field as getMaskContact.
     */
    public String getNumberMasking() {
        return numberMasking;
    }

    public String getNumberOfBalconies() {
        return numberOfBalconies;
    }

    public String getOfficeSpaceType() {
        return officeSpaceType;
    }

    public AmenitiesFetched getOtherAmenities() {
        return otherAmenities;
    }

    /**
     * Returns the OTHER_FURNISHINGS value as a single String. It is not a FurnishingAttributes
     * object.
     */
    public String getOtherFurnishingAttributes() {
        return otherFurnishingAttributes;
    }

    public String getOtherRule() {
        return otherRule;
    }

    public String getOverlooking() {
        return overlooking;
    }

    public String getOwnershipType() {
        return ownershipType;
    }

    public String getPartiesAllowed() {
        return partiesAllowed;
    }

    public String getPetFriendly() {
        return petFriendly;
    }

    public String getPetsAllowed() {
        return petsAllowed;
    }

    public String getPgBedAvailable() {
        return pgBedAvailable;
    }

    public String getPgCapacity() {
        return pgCapacity;
    }

    /**
     * Returns the occ_p list object itself, so changes made through it show up in this model.
     */
    public ArrayList<String> getPgOccupation() {
        return pgOccupation;
    }

    public String getPgRoomAvailable() {
        return pgRoomAvailable;
    }

    public ArrayList<String> getPgSubOccupation() {
        return pgSubOccupation;
    }

    public String getPlotArea() {
        return plotArea;
    }

    public String getPlotAreaUnit() {
        return plotAreaUnit;
    }

    public String getPossession() {
        return possession;
    }

    public String getPowerBackup() {
        return powerBackup;
    }

    public String getPricePerUnitArea() {
        return pricePerUnitArea;
    }

    public String getPropertyAge() {
        return propertyAge;
    }

    public AmenitiesFetched getPropertyAmenities() {
        return propertyAmenities;
    }

    public String getPropertyDescription() {
        return propertyDescription;
    }

    public String getPropertyFloor() {
        return propertyFloor;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getQualityScore() {
        return qualityScore;
    }

    public String getRentAgreement() {
        return rentAgreement;
    }

    public ArrayList<String> getRentLegalDoc() {
        return rentLegalDoc;
    }

    public ArrayList<String> getRentOccupation() {
        return rentOccupation;
    }

    public String getRentPerUnitArea() {
        return rentPerUnitArea;
    }

    public String getReraApplicable() {
        return reraApplicable;
    }

    public String getResCom() {
        return resCom;
    }

    public ReservedParking getReservedParking() {
        return reservedParking;
    }

    public String getSharingCount() {
        return sharingCount;
    }

    public String getSmokingAllowed() {
        return smokingAllowed;
    }

    public AmenitiesFetched getSocietyAmenities() {
        return societyAmenities;
    }

    /**
     * Returns the value read from BUILDING_ID.
     */
    public String getSocietyID() {
        return societyID;
    }

    public String getSocietyName() {
        return societyName;
    }

    public ArrayList<SubusersModel> getSubusers() {
        return subusers;
    }

    /**
     * Reads a field declared after toString. That field is not part of the toString output.
     */
    public String getSuperBuiltUpArea() {
        return superBuiltUpArea;
    }

    public String getSuperBuiltupAreaUnit() {
        return superBuiltupAreaUnit;
    }

    public String getTaxGovtCharges() {
        return taxGovtCharges;
    }

    public String getTotalFloors() {
        return totalFloors;
    }

    public String getTransactType() {
        return transactType;
    }

    public String getTypeOfFlooring() {
        return typeOfFlooring;
    }

    public ArrayList<String> getUspDetails() {
        return uspDetails;
    }

    public String getVerified() {
        return verified;
    }

    public String getVisitorsAllowed() {
        return visitorsAllowed;
    }

    public String getWaterAvailability() {
        return waterAvailability;
    }

    public String getWaterCharge() {
        return waterCharge;
    }

    public String getWaterSource() {
        return waterSource;
    }

    public String getWeekdayAvailability() {
        return weekdayAvailability;
    }

    public String getWeekendAvailability() {
        return weekendAvailability;
    }

    public String getWheelchairFriendly() {
        return wheelchairFriendly;
    }

    public String getWidthFacingRoad() {
        return widthFacingRoad;
    }

    public String getWidthFacingRoadUnit() {
        return widthFacingRoadUnit;
    }

    public String getWifiAvailability() {
        return wifiAvailability;
    }

    public String getWifiCharge() {
        return wifiCharge;
    }

    public String getWithinGatedCommunity() {
        return withinGatedCommunity;
    }

    /**
     * Like each setter here, it assigns the argument directly with no null or format check.
     * Passing null clears the field.
     */
    public void setAdditionalRooms(String additionalRooms) {
        this.additionalRooms = additionalRooms;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAnnualDues(String annualDues) {
        this.annualDues = annualDues;
    }

    public void setAskingPrice(String askingPrice) {
        this.askingPrice = askingPrice;
    }

    public void setAskingPriceDisplay(String askingPriceDisplay) {
        this.askingPriceDisplay = askingPriceDisplay;
    }

    public void setBathrooms(String bathrooms) {
        this.bathrooms = bathrooms;
    }

    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public void setBookingAmount(String bookingAmount) {
        this.bookingAmount = bookingAmount;
    }

    public void setBrokerageAmount(String brokerageAmount) {
        this.brokerageAmount = brokerageAmount;
    }

    public void setBrokerageNegotiable(String brokerageNegotiable) {
        this.brokerageNegotiable = brokerageNegotiable;
    }

    public void setBrokerageType(String brokerageType) {
        this.brokerageType = brokerageType;
    }

    public void setBuiltupArea(String builtupArea) {
        this.builtupArea = builtupArea;
    }

    public void setBuiltupAreaUnit(String builtupAreaUnit) {
        this.builtupAreaUnit = builtupAreaUnit;
    }

    public void setCarpetArea(String carpetArea) {
        this.carpetArea = carpetArea;
    }

    public void setCarpetAreaUnit(String carpetAreaUnit) {
        this.carpetAreaUnit = carpetAreaUnit;
    }

    public void setChargeBrokerage(String chargeBrokerage) {
        this.chargeBrokerage = chargeBrokerage;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClosestLandmark(String closestLandmark) {
        this.closestLandmark = closestLandmark;
    }

    public void setComAreaType(String comAreaType) {
        this.comAreaType = comAreaType;
    }

    public void setComAreaUnit(String comAreaUnit) {
        this.comAreaUnit = comAreaUnit;
    }

    public void setCommercialSelectedAmenities(ArrayList<String> commercialSelectedAmenities) {
        this.commercialSelectedAmenities = commercialSelectedAmenities;
    }

    public void setCornerProperty(String cornerProperty) {
        this.cornerProperty = cornerProperty;
    }

    public void setCurrentSubuser(String currentSubuser) {
        this.currentSubuser = currentSubuser;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setExpectedRentalIncome(String expectedRentalIncome) {
        this.expectedRentalIncome = expectedRentalIncome;
    }

    public void setFacingDirection(String facingDirection) {
        this.facingDirection = facingDirection;
    }

    /**
     * Stores the given list reference without copying. Later changes to that list by the caller
     * also show up through getFetchedImages.
     */
    public void setFetchedImages(ArrayList<FetchedImages> fetchedImages) {
        this.fetchedImages = fetchedImages;
    }

    public void setFurnishing(String furnishing) {
        this.furnishing = furnishing;
    }

    public void setHideAddress(String hideAddress) {
        this.hideAddress = hideAddress;
    }

    /**
     * Writes a field declared after toString. Declaration order has no effect on this assignment.
     */
    public void setIsBoundaryWallMade(String isBoundaryWallMade) {
        this.isBoundaryWallMade = isBoundaryWallMade;
    }

    public void setIsFsl(String isFsl) {
        this.isFsl = isFsl;
    }

    public void setIsPriceAllInclusive(String isPriceAllInclusive) {
        this.isPriceAllInclusive = isPriceAllInclusive;
    }

    public void setIsPriceNegotiable(String isPriceNegotiable) {
        this.isPriceNegotiable = isPriceNegotiable;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Writes the field bound to LISTING_TYPE. If the model is later written out with Gson, the
     * value appears under that key.
     */
    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaintenanceCharges(String maintenanceCharges) {
        this.maintenanceCharges = maintenanceCharges;
    }

    public void setMaintenanceChargesCriteria(String maintenanceChargesCriteria) {
        this.maintenanceChargesCriteria = maintenanceChargesCriteria;
    }

    /**
     * setMaxArea and setMinArea change one bound each. Nothing checks the pair against each other.
     */
    public void setMaxArea(String maxArea) {
        this.maxArea = maxArea;
    }

    public void setMinArea(String minArea) {
        this.minArea = minArea;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMonthOfPossession(String monthOfPossession) {
        this.monthOfPossession = monthOfPossession;
    }

    public void setNumProperties(String numProperties) {
        this.numProperties = numProperties;
    }

    /**
     * Changes the value returned by both getNumberMasking and getMaskContact.
     */
    public void setNumberMasking(String numberMasking) {
        this.numberMasking = numberMasking;
    }

    public void setNumberOfBalconies(String numberOfBalconies) {
        this.numberOfBalconies = numberOfBalconies;
    }

    public void setOtherAmenities(AmenitiesFetched otherAmenities) {
        this.otherAmenities = otherAmenities;
    }

    public void setOwnershipType(String ownershipType) {
        this.ownershipType = ownershipType;
    }

    public void setPetFriendly(String petFriendly) {
        this.petFriendly = petFriendly;
    }

    public void setPgOccupation(ArrayList<String> pgOccupation) {
        this.pgOccupation = pgOccupation;
    }

    public void setPgSubOccupation(ArrayList<String> pgSubOccupation) {
        this.pgSubOccupation = pgSubOccupation;
    }

    public void setPlotArea(String plotArea) {
        this.plotArea = plotArea;
    }

    public void setPlotAreaUnit(String plotAreaUnit) {
        this.plotAreaUnit = plotAreaUnit;
    }

    public void setPossession(String possession) {
        this.possession = possession;
    }

    public void setPricePerUnitArea(String pricePerUnitArea) {
        this.pricePerUnitArea = pricePerUnitArea;
    }

    public void setPropertyAge(String propertyAge) {
        this.propertyAge = propertyAge;
    }

    public void setPropertyAmenities(AmenitiesFetched propertyAmenities) {
        this.propertyAmenities = propertyAmenities;
    }

    public void setPropertyDescription(String propertyDescription) {
        this.propertyDescription = propertyDescription;
    }

    public void setPropertyFloor(String propertyFloor) {
        this.propertyFloor = propertyFloor;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public void setQualityScore(String qualityScore) {
        this.qualityScore = qualityScore;
    }

    public void setRentLegalDoc(ArrayList<String> rentLegalDoc) {
        this.rentLegalDoc = rentLegalDoc;
    }

    public void setRentOccupation(ArrayList<String> rentOccupation) {
        this.rentOccupation = rentOccupation;
    }

    public void setRentPerUnitArea(String rentPerUnitArea) {
        this.rentPerUnitArea = rentPerUnitArea;
    }

    public void setResCom(String resCom) {
        this.resCom = resCom;
    }

    public void setReservedParking(ReservedParking reservedParking) {
        this.reservedParking = reservedParking;
    }

    public void setSocietyAmenities(AmenitiesFetched societyAmenities) {
        this.societyAmenities = societyAmenities;
    }

    public void setSocietyID(String societyID) {
        this.societyID = societyID;
    }

    public void setSocietyName(String societyName) {
        this.societyName = societyName;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setSubusers(ArrayList<SubusersModel> subusers) {
        this.subusers = subusers;
    }

    public void setSuperBuiltUpArea(String superBuiltUpArea) {
        this.superBuiltUpArea = superBuiltUpArea;
    }

    public void setSuperBuiltupAreaUnit(String superBuiltupAreaUnit) {
        this.superBuiltupAreaUnit = superBuiltupAreaUnit;
    }

    public void setTotalFloors(String totalFloors) {
        this.totalFloors = totalFloors;
    }

    public void setTransactType(String transactType) {
        this.transactType = transactType;
    }

    public void setTypeOfFlooring(String typeOfFlooring) {
        this.typeOfFlooring = typeOfFlooring;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setWheelchairFriendly(String wheelchairFriendly) {
        this.wheelchairFriendly = wheelchairFriendly;
    }

    public void setWidthFacingRoad(String widthFacingRoad) {
        this.widthFacingRoad = widthFacingRoad;
    }

    public void setWidthFacingRoadUnit(String widthFacingRoadUnit) {
        this.widthFacingRoadUnit = widthFacingRoadUnit;
    }

    public void setWithinGatedCommunity(String withinGatedCommunity) {
        this.withinGatedCommunity = withinGatedCommunity;
    }

    /**
     * Prints only the fields from verified through qualityScore. Fields declared after
     * qualityScore, including all rule, food, commercial and PG fields, do not appear.
     */
    @Override
    public String toString() {
        // String concatenation prints null as the text null. For example, with verified "1" and
        // listingId unset, the output starts ListingDetailsModel{verified='1', listingId='null'.
        // Lists print through ArrayList.toString, which calls each element's own toString.
        return "ListingDetailsModel{" +
                "verified='" + verified + '\'' +
                ", listingId='" + listingId + '\'' +
                ", fetchedImages=" + fetchedImages +
                ", city='" + city + '\'' +
                ", locality='" + locality + '\'' +
                ", societyID='" + societyID + '\'' +
                ", address='" + address + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", propertyFloor='" + propertyFloor + '\'' +
                ", totalFloors='" + totalFloors + '\'' +
                ", transactType='" + transactType + '\'' +
                ", ownershipType='" + ownershipType + '\'' +
                ", possession='" + possession + '\'' +
                ", monthOfPossession='" + monthOfPossession + '\'' +
                ", propertyAge='" + propertyAge + '\'' +
                ", propertyType='" + propertyType + '\'' +
                ", mode='" + mode + '\'' +
                ", askingPrice='" + askingPrice + '\'' +
                ", askingPriceDisplay='" + askingPriceDisplay + '\'' +
                ", builtupAreaUnit='" + builtupAreaUnit + '\'' +
                ", carpetAreaUnit='" + carpetAreaUnit + '\'' +
                ", plotAreaUnit='" + plotAreaUnit + '\'' +
                ", plotArea='" + plotArea + '\'' +
                ", carpetArea='" + carpetArea + '\'' +
                ", builtupArea='" + builtupArea + '\'' +
                ", propertyDescription='" + propertyDescription + '\'' +
                ", reservedParking='" + reservedParking + '\'' +
                ", cornerProperty='" + cornerProperty + '\'' +
                ", deposit='" + deposit + '\'' +
                ", brokerageAmount='" + brokerageAmount + '\'' +
                ", brokerageType='" + brokerageType + '\'' +
                ", widthFacingRoad='" + widthFacingRoad + '\'' +
                ", widthFacingRoadUnit='" + widthFacingRoadUnit + '\'' +
                ", maintenanceCharges='" + maintenanceCharges + '\'' +
                ", maintenanceChargesCriteria='" + maintenanceChargesCriteria + '\'' +
                ", currentSubuser='" + currentSubuser + '\'' +
                ", subusers=" + subusers +
                ", bedrooms='" + bedrooms + '\'' +
                ", bathrooms='" + bathrooms + '\'' +
                ", furnishing='" + furnishing + '\'' +
                ", isFsl='" + isFsl + '\'' +
                ", propertyAmenities=" + propertyAmenities +
                ", societyAmenities=" + societyAmenities +
                ", otherAmenities=" + otherAmenities +
                ", expectedRentalIncome='" + expectedRentalIncome + '\'' +
                ", numberOfBalconies='" + numberOfBalconies + '\'' +
                ", additionalRooms='" + additionalRooms + '\'' +
                ", withinGatedCommunity='" + withinGatedCommunity + '\'' +
                ", typeOfFlooring='" + typeOfFlooring + '\'' +
                ", facingDirection='" + facingDirection + '\'' +
                ", annualDues='" + annualDues + '\'' +
                ", bookingAmount='" + bookingAmount + '\'' +
                ", qualityScore='" + qualityScore + '\'' +
                '}';
    }

    /**
     * These fields follow the methods but bind to their keys the same way as the fields above.
     * Gson maps by the annotation, not by position.
     */
    @SerializedName("IS_BOUNDARY_WALL_MADE")
    String isBoundaryWallMade;

    /**
     * OTHER_FURNISHINGS is kept as one String, apart from the structured FurnishingAttributes
     * fields.
     */
    @SerializedName("OTHER_FURNISHINGS")
    String otherFurnishingAttributes;

    /**
     * Read from the OVERLOOKING key. It has a getter but no setter in this class.
     */
    @SerializedName("OVERLOOKING")
    String overlooking;

    /**
     * superBuiltUpArea and superBuiltupAreaUnit are separate strings, as with the other area and
     * unit pairs.
     */
    @SerializedName("SUPERBUILTUP_AREA")
    String superBuiltUpArea;

    @SerializedName("SUPERBUILTUP_AREA_UNIT")
    String superBuiltupAreaUnit;

    @SerializedName("Balcony_Attached")
    String balconyAttached;

    @SerializedName("Bathroom_Attached")
    String bathroomAttached;

    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in
     * model.new ReservedParking(). Its three strings come from the JSON keys C, O and N, and it
     * offers getters only.
     */
    public class ReservedParking implements Serializable {
        @SerializedName("C")
        String coveredParking;

        @SerializedName("O")
        String openParking;

        /**
         * Each of the three is read independently. Nothing here makes them mutually exclusive or
         * requires any of them to be present.
         */
        @SerializedName("N")
        String parkingNone;

        public String getCoveredParking() {
            return coveredParking;
        }

        public String getOpenParking() {
            return openParking;
        }

        public String getParkingNone() {
            return parkingNone;
        }

        /**
         * Wraps each value in single quotes and prints a missing one as 'null'.
         */
        @Override
        public String toString() {
            return "ReservedParking{" +
                    "coveredParking='" + coveredParking + '\'' +
                    ", openParking='" + openParking + '\'' +
                    ", parkingNone='" + parkingNone + '\'' +
                    '}';
        }
    }

    /**
     * One element of the IMAGES_DATA array, holding three image strings under the keys big, medium
     * and small, plus title, ordering and id values. It is non-static, so code-built instances
     * need an enclosing model.
     */
    public class FetchedImages implements Serializable {
        @SerializedName("title")
        String title;
        @SerializedName("big")
        String bigImage;
        @SerializedName("small")
        String smallImage;
        @SerializedName("medium")
        String mediumImage;
        /**
         * Kept as a string, so sorting images by it must parse it first. Compared as text, "10"
         * sorts before "9", while parsed as integers 9 comes before 10.
         */
        @SerializedName("order")
        String order;
        @SerializedName("pid")
        String pid;
        @SerializedName("id")
        String id;
        /**
         * type and isCover have getters but no setters in this class.
         */
        @SerializedName("type")
        String type;

        @SerializedName("cover")
        String isCover;

        public String getBigImage() {
            return bigImage;
        }

        public String getId() {
            return id;
        }

        public String getIsCover() {
            return isCover;
        }

        public String getMediumImage() {
            return mediumImage;
        }

        public String getOrder() {
            return order;
        }

        public String getPid() {
            return pid;
        }

        public String getSmallImage() {
            return smallImage;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        /**
         * These setters replace one image string at a time. The other sizes keep their old values.
         */
        public void setBigImage(String bigImage) {
            this.bigImage = bigImage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMediumImage(String mediumImage) {
            this.mediumImage = mediumImage;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setSmallImage(String smallImage) {
            this.smallImage = smallImage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Prints title, the three image strings, order and pid. It leaves out id, type and
         * isCover.
         */
        @Override
        public String toString() {
            return "FetchedImages{" +
                    "title='" + title + '\'' +
                    ", bigImage='" + bigImage + '\'' +
                    ", smallImage='" + smallImage + '\'' +
                    ", mediumImage='" + mediumImage + '\'' +
                    ", order='" + order + '\'' +
                    ", pid='" + pid + '\'' +
                    '}';
        }
    }

    /**
     * One String per furnishing item, each bound to a short JSON key. The class has getters only
     * and no toString override, so printing an instance shows the default Object text.
     */
    public class FurnishingAttributes implements Serializable {
        @SerializedName("Ac")
        String airConditioner;

        @SerializedName("Bed")
        String bed;

        @SerializedName("Chmny")
        String chimney;

        @SerializedName("Curt")
        String curtains;

        @SerializedName("Dinngtbl")
        String diningTable;

        @SerializedName("Exhstfn")
        String exhaustFan;

        @SerializedName("Fan")
        String fan;

        @SerializedName("Gey")
        String geyser;

        @SerializedName("Light")
        String light;

        @SerializedName("Mcrwv")
        String microwave;

        @SerializedName("Kit")
        String modularKitchen;

        @SerializedName("Ref")
        String refrigerator;

        @SerializedName("Sofa")
        String sofa;

        @SerializedName("Stv")
        String stove;

        @SerializedName("StudyTable")
        String studyTable;

        @SerializedName("Tv")
        String tv;

        /**
         * The JSON key fixes the binding, so the field name can differ from the key. Callers use
         * the getter spelled getWachingMachine.
         */
        @SerializedName("Washmchn")
        String wachingMachine;

        @SerializedName("Ward")
        String wardrobe;

        @SerializedName("Wtrpurfr")
        String waterPurifier;

        /**
         * Each getter returns null when its key is absent from the furnishing object.
         */
        public String getAirConditioner() {
            return airConditioner;
        }

        public String getBed() {
            return bed;
        }

        public String getChimney() {
            return chimney;
        }

        public String getCurtains() {
            return curtains;
        }

        public String getDiningTable() {
            return diningTable;
        }

        public String getExhaustFan() {
            return exhaustFan;
        }

        public String getFan() {
            return fan;
        }

        public String getGeyser() {
            return geyser;
        }

        public String getLight() {
            return light;
        }

        public String getMicrowave() {
            return microwave;
        }

        public String getModularKitchen() {
            return modularKitchen;
        }

        public String getRefrigerator() {
            return refrigerator;
        }

        public String getSofa() {
            return sofa;
        }

        public String getStove() {
            return stove;
        }

        public String getStudyTable() {
            return studyTable;
        }

        public String getTv() {
            return tv;
        }

        public String getWachingMachine() {
            return wachingMachine;
        }

        public String getWardrobe() {
            return wardrobe;
        }

        public String getWaterPurifier() {
            return waterPurifier;
        }
    }

    /**
     * Holds two string lists: selectedAmenities from the selectedConfigId key and allAmenities
     * from the key all. Nothing here checks that the selected entries appear in the all list.
     */
    public class AmenitiesFetched implements Serializable {
        @SerializedName("selectedConfigId")
        ArrayList<String> selectedAmenities;

        @SerializedName("all")
        ArrayList<String> allAmenities;

        /**
         * Both getters return the held lists themselves, so edits through them change this object.
         */
        public ArrayList<String> getAllAmenities() {
            return allAmenities;
        }

        public ArrayList<String> getSelectedAmenities() {
            return selectedAmenities;
        }

        /**
         * Quotes each list's own text. For example, a selected list holding a and b prints as
         * selectedAmenities='[a, b]', and an unset list prints as 'null'.
         */
        @Override
        public String toString() {
            return "Amenities{" +
                    "selectedAmenities='" + selectedAmenities + '\'' +
                    ", allAmenities='" + allAmenities + '\'' +
                    '}';
        }
    }

    /**
     * Read from AVAILABILITY_DATE and stored as text. No date parsing happens in this class.
     */
    @SerializedName("AVAILABILITY_DATE")
    String availableFromDate;

    /**
     * Read from the Hide_Building key. It is stored only, with no effect on societyName or
     * societyID.
     */
    @SerializedName("Hide_Building")
    String hideSociety;
}
