/*
 * Holds a property listing request as a tree of Gson-annotated objects. PPFRequest carries
 * request-level fields, and the nested Listing carries area, location, media, price, pricing,
 * specification, office, rental and pre-lease data. Callers fill that tree through many flat
 * setters that mostly copy one value into one nested field. Some setters first turn a Boolean into
 * text with toYesNo, text into an Int with toIntOrNull, or an object into an embedded JSON string.
 * getUspDataRequest reads the same tree back into a UspDataRequest, so it sees only what the
 * setters wrote before it ran. The rental and PG rental setters mutate one static attribute object
 * per kind, shared by every instance, and fillSessionDetails copies profile values from ValriLix.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.AppConstants2
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toYesNo
import com.valrilix.app.model.ApiBaseRequest
import com.valrilix.app.ppf_revamp.model.uspdata.UspDataRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import android.os.Parcel
import android.os.Parcelable


class PPFRequest : ApiBaseRequest() {
    @SerializedName("uploadImage")
    var uploadImage: String? = null

    @SerializedName("viaBlueDolphine")
    var viaBlueDolphine: Boolean? = null

    /**
     * Defaults to "Y", so the request carries this flag unless a caller overwrites it.
     */
    @SerializedName("formattedRequest")
    var formattedRequest: String? = "Y"

    @SerializedName("api")
    var api: String? = null

    /**
     * Private and written only by fillSessionDetails. Until that method runs it stays null, and
     * Gson's default settings then leave the appAuthKey key out of the JSON entirely.
     */
    @SerializedName("appAuthKey")
    private var authKey: String? = null

    @SerializedName("propadminSum")
    var propadminSum: String? = null

    @SerializedName("ownerAcquisationCrawler")
    var ownerAcquisationCrawler: String? = null



    @SerializedName("crmSum")
    var crmSum: String? = null

    /**
     * Private, with setAccessSource as its only writer in this class. It is serialized under
     * accessSource like the public fields.
     */
    @SerializedName("accessSource")
    private var accessSource: String? = null

    @SerializedName("dropoutId")
    @JvmField
    var dropoutId: Long? = null

    @SerializedName("source")
    var source: String? = null

    /**
     * Starts as a fresh Listing whose nested objects (area, location, media, price, pricing,
     * specification and the rest) are all built eagerly. The setters below can therefore write
     * through listing.location, listing.price and so on without null checks, as long as no caller
     * replaces those objects with null.
     */
    @SerializedName("listing")
    var listing: PPFRequest.Listing = Listing()

    @SerializedName("mediaUploadChannels")
    var mediaUploadChannels: List<String> = emptyList()

    @SerializedName("listingPackId")
    var listingPackId: Long? = null

    @SerializedName("creditAmount")
    var creditAmount: Double? = null

    @SerializedName("paymentMode")
    var paymentMode: String? = null

    @SerializedName("propertyTypeCredit")
    var propertyTypeCredit: Long? = null

    @SerializedName("flow")
    var flow: String? = null

    @SerializedName("sessionId")
    var sessionId: String? = null

    // Falls back to the static label table when the advantage carries no tuples
    private fun findLocationAdvantageLabel(id: String) : String?{
        // id must parse as an Int, or toInt throws NumberFormatException; every caller in this
        // class passes a fixed numeric literal. The first advantage whose id matches is used. When
        // listing.locationAdvantages has no such entry, including when it is still the empty
        // default, the result is null.
        val locAdvantage = listing.locationAdvantages.filter { it.id == id.toInt() }?.firstOrNull()
        return if(locAdvantage != null) {
            if(locAdvantage.tuples.firstOrNull() == null){
                // The static table is looked up with the id as text. For example, an advantage
                // with id 8 and an empty tuples list returns getLocationAdvantageLabels()["8"],
                // which is null when the table has no such key.
                AppConstants2.getLocationAdvantageLabels()[locAdvantage.id.toString()]
            }else {
                // Only the first tuple's uspLabel is used. For example, tuples (1, "A", "L1") then
                // (2, "B", "L2") give "L1". uspLabel is filled from either the uspLabel or the
                // label JSON key.
                locAdvantage.tuples.first().uspLabel
            }
        }else {
            null
        }
    }

    /**
     * Builds a new UspDataRequest on every call and caches nothing. It only reads the listing, so
     * it must run after the setters and reflects their latest writes. Most values pass through as
     * stored. Five nullable yes/no values fall back to "N", three fields are fixed constants, and
     * the floor flags and air conditioning are derived by comparison.
     */
    fun getUspDataRequest(): UspDataRequest {
        val request = UspDataRequest()
        request.resCom = getResCom()
        request.type = getPropertyType()
        request.preference = getPreference()
        // amenities and features both take listing.specification.features, the field that
        // setAmenities writes. The structured specification.amenities object is not read here.
        request.amenities = getAmenities()
        request.features = getAmenities()
        request.additionalRooms = getAdditionalRooms()
        request.flooring = getFlooring()
        // parking and modularKitchen are always "0", and limit below is always "50", whatever the
        // listing holds, so changing those outputs means changing these literals.
        request.parking = "0"
        request.overlooking = getOverlooking()
        request.cityId = getCityId()
        request.powerBackup = getPowerBackup()
        // When the stored value is null, pet, wheelchair, bathroom, corner and gated values fall
        // back to "N". setPetFriendly2, setBathroomAttached2, setCornerProperty and
        // setWithinGatedCommunity2 fill their sources. getWheelchairFriendly reads
        // wheelchairFriendly, which is not the wheelChairFriendly field that
        // setWheelChairFriendly2 writes.
        request.petFriendly = getPetFriendly() ?: "N"
        request.wheelchairFriendly = getWheelchairFriendly() ?: "N"
        request.facing = getFacing()
        request.attachedBathroom = getBathroomAttached() ?: "N"
        // Housekeeping, laundry and food values come from listing.pricing, not listing.price. They
        // pass through as null when their setters were never called, with no "N" fallback.
        request.housekeepingService = getHousekeepingAvailability()
        request.laundryService = getLaundryAvailability()
        request.foodService = getFoodAvailability()
        request.cornerProperty = getCornerProperty() ?: "N"
        request.gatedSociety = getGatedSociety() ?: "N"
        request.modularKitchen = "0"
        request.age = getAge()
        request.limit = "50"
        request.waterSource = getWaterSource()
        // Each location-advantage slot looks up one fixed id: school 8, market 10, metro 7,
        // hospital 9, mall 61, railway 12, airport 60, and the four other slots 62 to 65. A slot
        // whose id is absent from listing.locationAdvantages stays null.
        request.locationAdvantageSchool = findLocationAdvantageLabel("8")
        request.locationAdvantageMarket = findLocationAdvantageLabel("10")
        request.locationAdvantageMetro = findLocationAdvantageLabel("7")
        request.locationAdvantageHospital = findLocationAdvantageLabel("9")
        request.locationAdvantageMall = findLocationAdvantageLabel("61")
        request.locationAdvantageRailway = findLocationAdvantageLabel("12")
        request.locationAdvantageAirport = findLocationAdvantageLabel("60")
        request.locationAdvantageOther1 = findLocationAdvantageLabel("62")
        request.locationAdvantageOther2 = findLocationAdvantageLabel("63")
        request.locationAdvantageOther3 = findLocationAdvantageLabel("64")
        request.locationAdvantageOther4 = findLocationAdvantageLabel("65")
        // groundFloor is true only when floorNum is exactly "G". topFloor compares floorNum with
        // totalFloor as text: "5" and "5" give true, while "5" and "05" give false. Kotlin's ==
        // treats two nulls as equal, so an unset floor and an unset total also give true before
        // toYesNo.
        request.groundFloor = (getFloorNum() == "G").toYesNo()
        request.topFloor = (getFloorNum() == getTotalFloor()).toYesNo()
        request.airConditioned = getAirConditioned()
        // The location type and the pre-lease rental income and ROI fall back to empty strings
        // rather than null. These values come from listing.preLeaseDetails, not the top-level
        // preLeaseDetails of PPFRequest. hideRoi is a Boolean? handed to toYesNo as it is, null
        // included.
        request.locatedInside = listing.location.locationType ?: ""
        request.preLeaseRentalIncome = listing.preLeaseDetails.rentalIncome ?: ""
        request.preLeaseRoi = listing.preLeaseDetails.roi ?: ""
        request.hidePreLeaseRoi = listing.preLeaseDetails.hideRoi.toYesNo()
        return request
    }

    /**
     * Uses an exact string comparison with "2". A joined value such as "2,5" built by
     * addOfficeFacilities, an empty string or null all give false before toYesNo.
     */
    private fun getAirConditioned(): String {
        return (listing.officeSpecification.officeFacilities == "2").toYesNo()
    }

    fun setAccessSource(accessSource: String?) {
        this.accessSource = accessSource;
    }

    /**
     * From here on, most set…2 and plain set… methods copy one argument into one nested listing
     * field with no checks. Comments mark only the ones that convert, share a target with another
     * method or have side effects.
     */
    fun setAdditionalRooms2(value: String?) {
        listing.additionalRooms = value
    }

    /**
     * setAddress3 and setLocationAddress both write listing.location.address, so whichever runs
     * last decides the serialized address.
     */
    fun setAddress3(value: String?) {
        listing.location.address = value
    }

    fun setAge2(value: String?) {
        listing.age = value
    }

    fun setAreaUnit2(value: String?) {
        listing.area.areaUnit = value
        listing.area.superBuiltupUnitLabel
    }

    fun setAvailability2(value: String?) {
        listing.availability = value
    }

    /**
     * Converts a date from the caller's pattern into yyyy-MM-dd'T'HH:mm:ssZ. Both formatters use
     * the device's default time zone, and Z writes the numeric offset, such as +0000. A null or
     * empty value returns early and leaves availabilityDate as it was.
     */
    fun setAvailabilityDate(value: String?, dateFormat: String?) {
        if (!value.isNullOrEmpty()) {
            val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.ENGLISH)
            // parse reads from the start of the text and throws ParseException when it cannot
            // match the pattern, so bad input propagates to the caller. A null dateFormat makes
            // the SimpleDateFormat constructor throw NullPointerException, so a pattern is
            // required whenever value is non-empty.
            val date: Date? = simpleDateFormat.parse(value)
            // date is declared Date?, so listing.availabilityDate is written only inside this
            // non-null check.
            if (date != null) {
                listing.availabilityDate =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(date)
            }
        }
    }

    fun setAvailabilityMonth2(value: String?) {
        listing.availabilityMonth = value
    }

    fun setAvailableRooms2(value: String?) {
        listing.availableRooms = value
    }

    fun setAnnualDues2(value: String?) {
        listing.price.annualDues = value
    }

    fun setAutoActions2(value: List<AutoAction>?) {
        listing.autoActions = value
    }

    /**
     * Boolean flags such as balcony, bathroom, gated community, pet friendliness and corner
     * property are stored as the text toYesNo returns, not as JSON true or false. The matching
     * getters therefore hand back strings.
     */
    fun setBalconyAttached2(value: Boolean) {
        listing.specification.balconyAttached = value.toYesNo()
    }

    fun setBalconyNum2(value: String?) {
        listing.balconyNum = value
    }

    fun setBathroomAttached2(value: Boolean) {
        listing.specification.bathroomAttached = value.toYesNo()
    }

    fun setBathroomNum2(value: String?) {
        listing.bathroomNum = value
    }

    fun setBedroomNum2(value: String?) {
        listing.bedroomNum = value
    }

    fun setBedsNum2(value: String?) {
        listing.specification.bedsNum = value
    }

    fun setBoundaryWallMade2(value: String?) {
        listing.specification.isBoundaryWallMade = value
    }

    /**
     * Double.toString keeps the decimal part: 2.0 is stored as "2.0" and 1.5 as "1.5", never as
     * "2".
     */
    fun setBoostingQuantity2(value: Double) {
        listing.boostingQuantity = value.toString()
    }

    fun setBoostingQuantityType2(value: String?) {
        listing.boostingQuantityType = value
    }

    fun setBookingAmount2(value: String?) {
        listing.price.bookingAmount = value
    }

    fun setBrokerage2(value: String?) {
        listing.price.brokerage = value
    }

    /**
     * Meal, wifi, water, electricity, DTH, food, housekeeping, laundry, tax and rent-increment
     * values go into listing.pricing. Deposit, brokerage, value, maintenance, booking amount and
     * membership go into listing.price. Both are Price objects, serialized under the separate keys
     * price and pricing.
     */
    fun setBreakfastCharge(value: String?) {
        listing.pricing.breakfastCharge = value
    }

    /**
     * value is Boolean?, so a null is handed to toYesNo as is rather than skipped. The same holds
     * for setNegotiable2, setTaxGovtCharges2 and setElectricityWaterCharges2.
     */
    fun setInclusive(value: Boolean?) {
        listing.price.inclusive = value.toYesNo()
    }

    fun getAdditionalRooms(): String? {
        return listing.additionalRooms
    }

    fun getBathroomAttached(): String? {
        return listing.specification.bathroomAttached
    }

    fun getBuildingId(): String? {
        return listing.location.buildingId
    }

    fun setDropoutId(value: Long?) {
        dropoutId = value
    }

    /**
     * Writes wheelChairFriendly, which getWheelChairFriendly reads back. The wheelchairFriendly
     * field, with its own JSON key and read by getUspDataRequest, is left untouched.
     */
    fun setWheelChairFriendly2(value: Boolean) {
        listing.wheelChairFriendly = value.toYesNo()
    }

    fun setWifiCharge2(value: String?) {
        listing.pricing.wifiCharge = value
    }

    fun setWifiAvailability2(value: String?) {
        listing.pricing.wifiAvailability = value
    }

    fun setWaterCharge2(value: String? ) {
        listing.pricing.waterCharge = value
    }

    fun setWaterAvailability2(value: String?) {
        listing.pricing.waterAvailability = value
    }

    fun setWithinGatedCommunity2(value: Boolean) {
        listing.specification.withinGatedCommunity = value.toYesNo()
    }

    fun setWashroomNumber2(value: String?) {
        listing.washroomNumber = value
    }

    fun setValue2(value: String?) {
        listing.price.value = value
    }

    fun setUsps2(value: String?) {
        listing.usps = value
    }

    fun setTotalRooms2(value: String?) {
        listing.totalRooms = value
    }

    fun setTotalParkingCount2(value: String?) {
        listing.specification.totalParkingCount = value
    }

    fun setTotalFloor2(value: String?) {
        listing.totalFloor = value
    }

    /**
     * The ?. keeps null as null, and a Long of 42 becomes "42".
     */
    fun setTopDealerSubId2(value: Long?) {
        listing.topDealerSubId = value?.toString()
    }

    fun setTower2(value: String?) {
        listing.location.tower = value
    }

    fun setOtherCityLabel2(value: String?) {
        listing.location.otherCityLabel = value
    }

    fun setOtherRule2(value: String?) {
        listing.houseRules.otherRule = value
    }

    fun setOwnership2(value: String?) {
        listing.ownership = value
    }

    fun setOfficePreviouslyUsedBy2(value: String?) {
        listing.officeSpecification.officePreviouslyUsedBy = value
    }

    fun setNoticeDuration2(value: String?) {
        listing.noticeDuration = value
    }

    /**
     * toIntOrNull turns any non-integer text into null: "3" becomes 3, while "3.5", "" or "three"
     * become null. Invalid input clears the field instead of throwing. setPrivateLifts2,
     * setConstructionWallStatus2 and setServiceLifts use the same rule.
     */
    fun setNoOfStaircases2(value: String?) {
        listing.specification.noOfStaircases = value?.toIntOrNull()
    }

    fun setNoOfOpenSides2(value: Int?) {
        listing.specification.noOfOpenSides = value
    }

    fun setNegotiable2(value: Boolean?) {
        listing.price.negotiable = value.toYesNo()
    }

    fun setPartiesAllowed2(value: String?) {
        listing.houseRules.partiesAllowed = value
    }

    fun setPantryType2(value: String?) {
        listing.officeSpecification.pantryType = value
    }

    fun setPantryArea2(value: String?) {
        listing.officeSpecification.pantryArea = value
    }

    fun setPantryAreaUnit2(value: Int?) {
        listing.officeSpecification.pantryAreaUnit = value
    }

    /**
     * Stored as a plain Boolean, not through toYesNo. setHaveFireNoc and the have… setters below
     * do the same, so these flags serialize as JSON booleans.
     */
    fun setHaveDoor2(value: Boolean) {
        listing.officeSpecification.haveDoor = value
    }

    fun setProjectUnitFloorPlanId2(value: String?) {
        listing.projectUnitFloorPlanId = value
    }

    fun setPropName2(value: String?) {
        listing.propName = value
    }

    fun setPropId2(value: String?) {
        listing.propId = value
    }

    fun setPrivateWashrooms2(value: String?) {
        listing.officeSpecification.privateWashrooms = value
    }

    fun setPrivateLifts2(value: String?) {
        listing.specification.privateLifts = value?.toIntOrNull()
    }

    fun setPricingReasons2(value:List<Int>?) {
        listing.priceEstimatorAttribute.pricingReasons = value
    }

    fun setPhotos2(value: List<Listing.Media.Photo>?) {
        listing.media.photos = value
    }

    fun setPhotoToVideoStatus(value: String?) {
        listing.media.photoToVideoStatus = value
    }

    /**
     * Writes into PgRentalAttributes.default, one object shared by every PPFRequest in the
     * process, then re-serializes the whole object into listing.rental. Earlier values stay in the
     * shared object. For example, setPgRentalOccupation("a") followed by this call with "b" yields
     * JSON holding both sub_occ_p "a" and occ_p "b".
     */
    fun setPgRentalAvailableFor(value: String?) {
        Listing.PgRentalAttributes.default.availableFor = value
        // listing.rental is one string shared with the non-PG rental setters, so whichever kind of
        // setter ran last decides whether it holds occ_p or occ_r keys. Gson drops fields that are
        // still null, so a first call with "b" alone gives {"occ_p":"b"}.
        listing.rental = Gson().toJson(Listing.PgRentalAttributes.default, Listing.PgRentalAttributes::class.java)
    }

    /**
     * Follows the same shared-object path as setPgRentalAvailableFor and changes only the
     * sub_occ_p value before re-serializing all three fields.
     */
    fun setPgRentalOccupation(value: String?) {
        Listing.PgRentalAttributes.default.occupation = value
        listing.rental = Gson().toJson(Listing.PgRentalAttributes.default, Listing.PgRentalAttributes::class.java)
    }

    /**
     * Follows the same shared-object path and changes only legal_doc_p. Any availableFor or
     * occupation set earlier, even through another PPFRequest, is written again.
     */
    fun setPgRentalAgreementType(value: String?) {
        Listing.PgRentalAttributes.default.agreementType = value
        listing.rental = Gson().toJson(Listing.PgRentalAttributes.default, Listing.PgRentalAttributes::class.java)
    }

    fun setPetAllowed2(value: String?) {
        listing.houseRules.petAllowed = value
    }

    fun setPetFriendly2(value: Boolean) {
        listing.petFriendly = value.toYesNo()
    }

    /**
     * Writes listing.area.perUnitAreaType, while setPerUnitArea2 right below writes
     * listing.price.perUnitArea. The two values are kept in different nested objects.
     */
    fun setPerUnitAreaType2(value: String?) {listing.area.perUnitAreaType = value
    }

    fun setPerUnitArea2(value: String?) {
        listing.price.perUnitArea = value
    }

    /**
     * The same pattern on the shared RentalAttribute.default, producing the keys occ_r, sub_occ_r
     * and legal_doc_r. The values stay in that object across PPFRequest instances until
     * overwritten, and they replace any PG JSON held in listing.rental.
     */
    fun setRentalOccupation(value: String?) {
        Listing.RentalAttribute.default.occupation = value
        listing.rental = Gson().toJson(Listing.RentalAttribute.default, Listing.RentalAttribute::class.java)
    }

    fun setRentAgreementDuration2(value: String?) {
        listing.rentAgreementDuration = value
    }

    fun setTransactType2(value: String?) {
        listing.transactType = value
    }

    fun setTaxGovtCharges2(value: Boolean?) {
        listing.pricing.taxGovtCharges = value.toYesNo()
    }

    fun setEarlyLeavingCharges2(value: String?) {
        listing.pricing.earlyLeavingCharges = value
    }

    fun setElectricityAvailability2(value: String?) {
        listing.pricing.electricityAvailability = value
    }

    fun setElectricityCharge2(value: String?) {
        listing.pricing.electricityCharge = value
    }

    fun setElectricityWaterCharges2(value: Boolean?) {
        listing.pricing.electricityWaterCharges = value.toYesNo()
    }

    fun setEarlyLeavingChargesType2(value: String?) {
        listing.pricing.earlyLeavingChargesType = value
    }

    fun setDthCharge2(value: String?) {
        listing.pricing.dthCharge = value
    }

    fun setFurnish2(value: String?) {
        listing.specification.furnish = value
    }

    /**
     * Stores the furnishing counts as an embedded JSON string, not a nested object, using short
     * keys such as Ac, Fan and Tv. Null counts are dropped by Gson's defaults, so an attribute
     * with only fanCount "3" gives {"Fan":"3"}. setFurnishingAttributes2 writes the same field
     * with raw text, so the later call wins.
     */
    fun setFurnishAttribute(furnishAttribute: Listing.Specification.FurnishAttribute) {
        val furnishAttributeJson = Gson().toJson(furnishAttribute, Listing.Specification.FurnishAttribute::class.java)
        listing.specification.furnishingAttributes = furnishAttributeJson
    }

    fun setFurnishingAttributes2(value: String?) {
        listing.specification.furnishingAttributes = value
    }

    fun setFoodWeekendAvailability2(value: String?) {
        listing.pricing.foodWeekendAvailability = value
    }

    fun setFoodWeekdayAvailability2(value: String?) {
        listing.pricing.foodWeekdayAvailability = value
    }

    fun setFoodType2(value: String?) {
        listing.pricing.foodType = value
    }

    fun setFoodMonthCharge2(value: String?) {
        listing.pricing.foodMonthCharge = value
    }

    fun setFoodAvailability2(value: String?) {
        listing.pricing.foodAvailability = value
    }

    fun setFlooring2(value: String?) {
        listing.specification.flooring = value
    }

    fun setFlooringLabel2(value: String?) {
        listing.specification.flooringLabel = value
    }

    fun setHaveFireNoc(value: Boolean) {
        listing.specification.haveFireNOC = value
    }

    fun setHavePvtBasementParking2(value: Boolean?) {
        listing.specification.havePvtBasementParking = value
    }

    fun setHavePvtOpenParking2(value: Boolean?) {
        listing.specification.havePvtOpenParking = value
    }

    fun setHaveModernLift2(value: Boolean?) {
        listing.specification.haveModernLift = value
    }

    fun setHaveOccupancyCertificate2(value: Boolean?) {
        listing.specification.haveOccupancyCertificate = value
    }

    fun setHousekeepingCharge2(value: String?) {
        listing.pricing.housekeepingCharge = value
    }

    fun setHousekeepingAvailability2(value: String?) {
        listing.pricing.housekeepingAvailability = value
    }

    fun setDrinkingAllowed2(value: String?) {
        listing.houseRules.drinkingAllowed = value
    }

    fun setDthAvailability2(value: String?) {
        listing.pricing.dthAvailability = value
    }

    fun setConstructionWallStatus2(value: String?) {
        listing.specification.constructionWallStatus = value?.toIntOrNull()
    }

    fun setSmokingAllowed2(value: String?) {
        listing.houseRules.smokingAllowed = value
    }

    fun setSuperBuiltupUnit2(value: String?) {
        listing.area.superBuiltupUnit = value
    }

    fun setSuperBuiltup2(value: String?) {
        listing.area.superBuiltup = value
    }

    /**
     * The ?. keeps null as null, and 3 is stored as "3".
     */
    fun setSuperUnit2(value: Int?) {
        listing.area.superUnit = value?.toString()
    }

    fun setYearlyRentIncrement(value: String?) {
        listing.pricing.yearlyRentIncrement = value
    }

    fun setZoneType2(value: String?) {
        listing.location.zoneType = value
    }

    fun setZoneTypeLabel2(value: String?) {
        listing.location.zoneTypeLabel = value
    }

    /**
     * Copies session identity into the listing. profileId prefers getSuperProfileId but falls back
     * to getUserProfileIdInt when that value is null, empty or "0". postedBy always uses
     * getUserProfileIdInt, and postedAs uses getStoredClass. api and the private authKey both
     * receive getEmptyUserProfile, and authKey has no other writer, so this must run before
     * serialization.
     */
    fun fillSessionDetails() {
        var profileId = ValriLix.getSuperProfileId()
        // For example, a super profile id of "0" is treated like a missing one, so profileId ends
        // up equal to postedBy.
        if (profileId == null || profileId.isEmpty() || profileId == "0") {
            profileId = ValriLix.getUserProfileIdInt()
        }
        listing.profileId = profileId
        listing.postedBy = ValriLix.getUserProfileIdInt()
        listing.postedAs = ValriLix.getStoredClass()
        api = ValriLix.getEmptyUserProfile()
        authKey = ValriLix.getEmptyUserProfile()
    }

    /**
     * Writes into the shared RentalAttribute.default and re-serializes it into listing.rental
     * under occ_r. Any PG rental JSON stored there earlier is replaced.
     */
    fun setRentalAvailableFor(value: String?) {
        Listing.RentalAttribute.default.availableFor = value
        listing.rental = Gson().toJson(Listing.RentalAttribute.default, Listing.RentalAttribute::class.java)
    }

    /**
     * Changes only legal_doc_r on the shared object. The availableFor and occupation values
     * already held there are written out again alongside it.
     */
    fun setRentalAgreementType(value: String?) {
        Listing.RentalAttribute.default.agreementType = value
        listing.rental = Gson().toJson(Listing.RentalAttribute.default, Listing.RentalAttribute::class.java)
    }

    /**
     * Uses the same JSON-string encoding as setFurnishAttribute, but stores the result in
     * specification.commonFurnishingAttributes, so the two attribute sets are kept apart.
     */
    fun setCommonFurnishingAttribute(attribute : Listing.Specification.FurnishAttribute) {
        val attributeJson = Gson().toJson(attribute, Listing.Specification.FurnishAttribute::class.java)
        listing.specification.commonFurnishingAttributes = attributeJson
    }

    fun setMinSeat2(value: String?) {
        listing.officeSpecification.minSeat = value
    }

    /**
     * setMaxPrice3 and setMaxPrice both write priceEstimatorAttribute.maxPrice, so whichever runs
     * last decides the value.
     */
    fun setMaxPrice3(value: Long?) {
        listing.priceEstimatorAttribute.maxPrice = value
    }

    fun setLocationAddress(value: String?) {
        listing.location.address = value
    }

    /**
     * Splits on commas and trims each piece, so "1, 4 ,7" is stored as the ArrayList [1, 4, 7].
     * Every piece must be an integer: an empty string or a trailing comma leaves a blank piece,
     * and toInt then throws NumberFormatException. A null argument stores null.
     */
    fun setApprovedForIndustriesCsv(value : String?) {
        listing.setApprovedForIndustries(value?.split(",")?.map{ it.trim().toInt() }?.let{ ArrayList(it) })
    }

    /**
     * Parses the same comma-separated Int format as setApprovedForIndustriesCsv and follows the
     * same rules for null and blank pieces.
     */
    fun setApprovedByAuthoritiesCsv(value : String?) {
        listing.setApprovedByAuthorities(value?.split(",")?.map{ it.trim().toInt() }?.let{ ArrayList(it) })
    }

    /**
     * Null and "" are both stored as "N", so getPowerBackup and getUspDataRequest then see "N"
     * rather than an empty value. Any other text, even " ", is kept unchanged.
     */
    fun setPowerBackup(value: String?) {
        if(value.isNullOrEmpty()) {
            listing.specification.powerBackup = "N"
        }else {
            listing.specification.powerBackup = value
        }
    }

    /**
     * Stores {"C": type, "O": numbers} as a JSON string in specification.reservedParking. With
     * both arguments null, Gson's default null handling produces "{}".
     */
    fun setReservedParking2(typeOfParking : String?, parkingNumbers : String?) {
        val propertyJson = Gson().toJson(ReservedParking(typeOfParking, parkingNumbers), ReservedParking::class.java)
        this.listing.specification.reservedParking = propertyJson
    }

    /**
     * officeFacilities is a comma-joined string. When it is null or empty, the argument is stored
     * whole, for example "2,5", or null. Otherwise the argument is split on commas and each piece
     * the current text does not already contain is appended after a comma, so current "2,5" plus
     * "5,7" gives "2,5,7". A null argument then changes nothing.
     */
    fun addOfficeFacilities(facilityId : String?) {
        if(listing.officeSpecification.officeFacilities.isNullOrEmpty()) {
            listing.officeSpecification.officeFacilities = facilityId
        }else {
            val facilities = facilityId?.split(",")
            if(facilities != null) {
                for(facility in facilities) {
                    // The containment check runs against the text as it is rebuilt inside the
                    // loop. A piece repeated within one argument, such as "7,7", is therefore
                    // appended only once.
                    if(listing.officeSpecification.officeFacilities?.contains(facility).isNullOrFalse()) {
                        listing.officeSpecification.officeFacilities = listing.officeSpecification.officeFacilities + "," + facility
                    }
                }
            }
        }
    }

    /**
     * Removes every occurrence of the id's text from the joined string by plain replacement, not
     * by splitting on commas. A null id, or a null officeFacilities, leaves the field as it was.
     */
    fun removeOfficeFacility(id : String?) {
        if(id != null) {
            listing.officeSpecification.officeFacilities = listing.officeSpecification.officeFacilities?.replace(id, "")
            if(listing.officeSpecification.officeFacilities?.contains(",,").isTrue()) {
                listing.officeSpecification.officeFacilities?.replace(",,", "")
            }
        }
    }

    /**
     * Sets length, breadth and the combined "length,width" text together, so "20" and "30" give
     * dimensions "20,30". If either side is null or empty, all three are set to "" rather than
     * null, so a half-filled pair is never stored.
     */
    fun setAreaDimensions(length: String?, widht: String?) {
        if (length.isNullOrEmpty() || widht.isNullOrEmpty()) {
            listing.area.length = ""
            listing.area.breadth = ""
            listing.area.dimensions = ""
        } else {
            listing.area.length = length
            listing.area.breadth = widht
            listing.area.dimensions = length + "," + widht
        }
    }

    fun setVisitorAllowed2(value: String?) {
        listing.houseRules.visitorAllowed = value
    }

    /**
     * Replaces any existing list with a one-element list, so this path keeps a single property
     * video. A null argument sets the list to null rather than to an empty list.
     */
    fun setPropertyVideo(listVideos : Listing.Media.PropertyVideo?) {
        if(listVideos == null){
            listing.media.propertyVideos = null
        }else {
            listing.media.propertyVideos = listOf(listVideos)
        }
    }

    /**
     * Used only by setReservedParking2. The one-letter keys C and O carry the parking type and the
     * parking numbers in the embedded JSON.
     */
    class ReservedParking(@SerializedName("C")
                          val typeOfParking: String? = null,

                          @SerializedName("O")
                          val numberOfParkings: String? = null)

    /**
     * Stored as a Boolean?, unlike inclusive, which goes through toYesNo. The two inclusive flags
     * therefore serialize differently and sit in pricing and price respectively.
     */
    fun setInclusiveDgUpsPrice(inclusiveDgUpsPrice: Boolean?) {
        listing.pricing.inclusiveDgUpsPrice = inclusiveDgUpsPrice;
    }

    /**
     * Returns location.cityName, which setCityName writes. This is separate from location.city,
     * which getCityId reads and getUspDataRequest sends as cityId.
     */
    fun getCityName() = listing.location.cityName;

    fun setBrokerageNegotiable(brokerageNegotiable: Boolean) {
        listing.price.brokerageNegotiable = brokerageNegotiable.toYesNo()
    }

    fun setRentalContactSharing(rentalContactSharing: String?) {
        listing.rentalContactSharing = rentalContactSharing
    }

    fun setFloorNum(floorNum: String?) {
        listing.location.floorNum = floorNum
    }

    fun setBrokerageType(brokerageType: String?) {
        listing.price.brokerageType = brokerageType
    }

    fun setLastEntryTime(lastEntryTime: String?) {
        listing.houseRules.lastEntryTime = lastEntryTime
    }

    fun setPropertyType(propertyType: String?) {
        listing.propertyType = propertyType
    }

    /**
     * Amenity text goes into specification.features, not into the structured
     * specification.amenities object. getAmenities reads the same field back for
     * getUspDataRequest.
     */
    fun setAmenities(amenities: String?) {
        listing.specification.features = amenities;
    }

    fun getAmenities(): String? {
        return listing.specification.features;
    }

    fun getCityId(): String? {
        return listing.location.city;
    }

    fun setCityId(city: String?){
        listing.location.city = city;
    }

    fun getCornerProperty(): String?{
        return  listing.cornerProperty
    }

    fun getFacing(): String?{
        return listing.specification.facing;
    }

    fun setFacing(facing: String?){
        listing.specification.facing = facing;
    }

    /**
     * Reads withinGatedCommunity, which setWithinGatedCommunity2 fills with toYesNo text.
     * getUspDataRequest replaces null with "N".
     */
    fun getGatedSociety(): String? {
        return  listing.specification.withinGatedCommunity;
    }

    fun getOverlooking(): String?{
        return  listing.specification.overlooking;
    }

    /**
     * Unlike the neighbouring setters, this one takes a non-null String, so Kotlin callers cannot
     * clear overlooking through it.
     */
    fun setOverlooking(overlooking: String){
        listing.specification.overlooking = overlooking;
    }

    fun getPetFriendly(): String? {
        return listing.petFriendly;
    }

    fun getWheelchairFriendly(): String? = listing.wheelchairFriendly

    fun getPowerBackup(): String? {
        return  listing.specification.powerBackup;
    }

    fun getPreference(): String?{
        return  listing.preference
    }

    fun setPreference(preference: String?){
        listing.preference = preference;
    }

    /**
     * Reads listingCategory, which setResCom writes. getUspDataRequest sends it as resCom.
     */
    fun getResCom(): String? {
        return  listing.listingCategory;
    }

    fun setResCom(listingCategory: String?){
        listing.listingCategory = listingCategory;
    }

    fun getWaterSource(): String? {
        return listing.specification.waterSource;
    }

    fun setWaterSource(waterSource: String?) {
        listing.specification.waterSource = waterSource;
    }

    fun getFlooring() = listing.specification.flooring

    fun setBuildingId(buildingId: String?) {
        listing.location.buildingId = buildingId
    }

    fun setLatitude(latitude: String?) {
        listing.location.latitude = latitude
    }

    fun getFoodAvailability(): String? {
        return  listing.pricing.foodAvailability;
    }

    fun setBuildingName(buildingName: String?) {
        listing.location.buildingName = buildingName
    }

    fun setLaundryAvailability(laundryAvailability: String?) {
        listing.pricing.laundryAvailability = laundryAvailability;
    }

    fun setHavePublicParking(havePublicParking: Boolean?) {
        listing.specification.havePublicParking = havePublicParking
    }

    fun getFurnishingAttributes(): String? {
        return  listing.specification.furnishingAttributes;
    }

    fun setBuiltup(builtup: String?) {
        listing.area.builtup = builtup
    }

    fun setLaundryCharge(laundryCharge: String?) {
        listing.pricing.laundryCharge = laundryCharge
    }

    fun setSharedWashrooms(sharedWashrooms: String?) {
        listing.officeSpecification.sharedWashrooms = sharedWashrooms
    }

    fun getFurnish(): String? {
        return listing.specification.furnish
    }

    fun setCabins(cabins: String?) {
        listing.officeSpecification.cabins = cabins
    }

    /**
     * setAvailableSuperbuiltup and setAvailableSuperbuiltUp both write area.availableSuperbuiltup,
     * so the later call wins.
     */
    fun setAvailableSuperbuiltup(availableSuperbuiltup: String?) {
        listing.area.availableSuperbuiltup = availableSuperbuiltup
    }

    fun setQualityRating(qualityRating: String?) {
        listing.qualityRating = qualityRating
    }

    fun getHousekeepingAvailability(): String? {
        return listing.pricing.housekeepingAvailability
    }

    fun setCancelPhotoToVideo(cancelPhotoToVideo: String?) {
        listing.media.cancelPhotoToVideo = cancelPhotoToVideo
    }

    fun setHaveReception(haveReception: Boolean?) {
        listing.officeSpecification.haveReception = haveReception
    }

    fun getLaundryAvailability(): String? {
        return  listing.pricing.laundryAvailability
    }

    fun setCapacity(capacity: String?) {
        listing.capacity = capacity
    }

    fun setLocalityId(localityId: String?) {
        listing.location.localityId = localityId
    }

    fun setRentalIncome(rentalIncome: String?) {
        listing.rentalIncome = rentalIncome
    }

    fun setCarpet(carpet: String?) {
        listing.area.carpet = carpet
    }

    fun setLocalityName(localityName: String?) {
        listing.location.localityName = localityName
    }

    fun setWidthOfFacingRoad(roadWidth: String?) {
        listing.specification.widthOfFacingRoad = roadWidth
    }

    /**
     * Reads price.max, not area.max. getMin likewise reads price.min.
     */
    fun getMax(): String? {
        return listing.price.max
    }

    fun setCarpetUnit(carpetUnit: String?) {
        listing.area.carpetUnit = carpetUnit
    }

    fun setLocationType(locationType: String?) {
        listing.location.locationType = locationType
    }

    fun setWidthOfFacingRoadUnit(roadWidthUnit: String?) {
        listing.specification.widthOfFacingRoadUnit = roadWidthUnit
    }

    fun getMin(): String? {
        return listing.price.min
    }

    fun setCityName(cityName: String?) {
        listing.location.cityName = cityName
    }

    fun setLocationTypeLabel(locationTypeLabel: String?) {
        listing.location.locationTypeLabel = locationTypeLabel
    }

    fun setAvailableSuperbuiltUp(availableSuperbuiltUp: String?) {
        listing.area.availableSuperbuiltup = availableSuperbuiltUp
    }

    fun getLocalityId(): String? {
        return  listing.location.localityId
    }

    fun setMinimumContractDuration(minimumContractDuration: String?) {
        listing.minimumContractDuration = minimumContractDuration
    }

    fun setAvailableSuperBuiltAreaUnit(availableSuperBuiltAreaUnit: String?) {
        listing.area.availableSuperbuiltAreaUnit = availableSuperBuiltAreaUnit
    }

    fun setConferenceRooms(conferenceRooms: String?) {
        listing.officeSpecification.conferenceRooms = conferenceRooms
    }

    fun setLongitude(longitude: String?) {
        listing.location.longitude = longitude
    }

    fun setDeposit(deposit: String?) {
        listing.price.deposit = deposit
    }

    fun getValue(): String? {
        return listing.price.value
    }

    fun setConstructionOnProperty(constructionOnProperty: String?) {
        listing.specification.constructionOnProperty = constructionOnProperty
    }

    fun setLunchCharge(lunchCharges: String?) {
        listing.pricing.lunchCharge = lunchCharges
    }

    fun setDepositType(depositType: String?) {
        listing.price.depositType = depositType
    }

    fun getAge(): String? {
        return  listing.age
    }

    fun setCornerProperty(cornerProperty: Boolean) {
        listing.cornerProperty = cornerProperty.toYesNo()
    }

    fun setMaintenance(maintenance: String?) {
        listing.price.maintenance = maintenance
    }

    fun setServiceLifts(serviceLifts: String?) {
        listing.specification.serviceLifts = serviceLifts?.toIntOrNull()
    }

    fun getFloorNum(): String? {
        return  listing.location.floorNum
    }

    // Only reads the cover photo; the value and the argument are not used.
    fun readCoverPhoto(budgetRequest: BudgetRequest) {
        listing.media.coverPhoto
    }

    fun setMaintenanceType(maintenanceType: String?) {
        listing.price.maintenanceType = maintenanceType
    }

    fun setSharingCount(sharingCount: String?) {
        listing.sharingCount = sharingCount
    }

    fun getPropertyType(): String? {
        return  listing.propertyType
    }

    fun setRemovedVideoMediaId(removedVideoMediaId: Long) {
        listing.media.removedVideoMediaId = removedVideoMediaId
    }

    fun setMaxPrice(maxPrice: Long?) {
        listing.priceEstimatorAttribute.maxPrice = maxPrice
    }

    fun setSubLocality(subLocality: String?) {
        listing.location.subLocality = subLocality
    }

    fun getTotalFloor(): String? {
        return  listing.totalFloor
    }

    fun setDeleteYoutubeId(deleteYoutubeId: String?) {
        listing.media.deleteYoutubeId = deleteYoutubeId
    }

    fun setMaxSeat(maxSeat: String?) {
        listing.officeSpecification.maxSeat = maxSeat
    }

    /**
     * Long?.toString() has a nullable receiver, so a null id is stored as the four-letter text
     * "null" rather than as null. setTopDealerSubId2 uses ?. and keeps null instead.
     */
    fun setSubscriptionId(subscriptionId: Long?) {
        listing.subscriptionId = subscriptionId.toString()
    }

    /**
     * Reads wheelChairFriendly, the field setWheelChairFriendly2 fills. getWheelchairFriendly,
     * declared earlier, reads the differently spelled wheelchairFriendly field.
     */
    fun getWheelChairFriendly(): String? {
        return listing.wheelChairFriendly
    }

    fun setDerivedPropId(derivedPropId: String?) {
        listing.derivedPropId = derivedPropId
    }

    fun setDescription(description: String?) {
        listing.description = description
    }

    fun setMeetingRooms(meetingRooms: String?) {
        listing.officeSpecification.meetingRooms = meetingRooms
    }

    fun setDinnerCharge(dinnerCharge: String?) {
        listing.pricing.dinnerCharge = dinnerCharge
    }

    fun setMembership(membership: String?) {
        listing.price.membership = membership
    }

    fun setSuperArea(superArea: String?) {
        listing.area.superArea = superArea
    }

    @Keep
    open class Listing {
        @SerializedName("acquired")
        @JvmField
        var acquired: String? = null

        @SerializedName("activated")
        @JvmField
        var activated: String? = null

        @SerializedName("additionalRooms")
        @JvmField
        var additionalRooms: String? = null

        @SerializedName("additionalRoomsLabel")
        @JvmField
        var additionalRoomsLabel: String? = null

        @SerializedName("age")
        @JvmField
        var age: String? = null

        @SerializedName("ageLabel")
        @JvmField
        var ageLabel: String? = null

        @SerializedName("allowedNoOfFloors")
        @JvmField
        var allowedNoOfFloors: Int? = null

        /**
         * Filled from comma-separated text by setApprovedByAuthoritiesCsv, which also stores null
         * when given null.
         */
        @SerializedName("approvedByAuthorities")
        @JvmField
        var approvedByAuthorities: List<Int>? = null

        @SerializedName("approvedForIndustries")
        @JvmField
        var approvedForIndustries: List<Int>? = null

        @SerializedName("assignedTo")
        @JvmField
        var assignedTo: String? = null

        @SerializedName("autoActions")
        @JvmField
        var autoActions: List<AutoAction>? = null

        @SerializedName("availability")
        @JvmField
        var availability: String? = null

        /**
         * setAvailabilityDate writes this in the yyyy-MM-dd'T'HH:mm:ssZ form; setAvailabilityDate
         * on Listing stores whatever text it is given.
         */
        @SerializedName("availabilityDate")
        @JvmField
        var availabilityDate: String? = null

        @SerializedName("availabilityMonth")
        @JvmField
        var availabilityMonth: String? = null

        @SerializedName("availabilityText")
        @JvmField
        var availabilityText: String? = null

        @SerializedName("availableFor")
        @JvmField
        var availableFor: String? = null

        @SerializedName("availableRooms")
        @JvmField
        var availableRooms: String? = null

        @SerializedName("balconyNum")
        @JvmField
        var balconyNum: String? = null

        @SerializedName("bathroomNum")
        @JvmField
        var bathroomNum: String? = null

        // Request model with nested listing, location and media types (photos, videos and logo).
        @SerializedName("bedroomNum")
        @JvmField
        var bedroomNum: String? = null

        @SerializedName("boostingQuantity")
        @JvmField
        var boostingQuantity: String? = null

        @SerializedName("boostingQuantityType")
        @JvmField
        var boostingQuantityType: String? = null

        @SerializedName("capacity")
        @JvmField
        var capacity: String? = null

        @SerializedName("companyLeaseRequired")
        @JvmField
        var companyLeaseRequired: String? = null

        @SerializedName("companyName")
        @JvmField
        var companyName: String? = null

        @SerializedName("confId")
        @JvmField
        var confId: String? = null

        @SerializedName("cornerProperty")
        @JvmField
        var cornerProperty: String? = null

        @SerializedName("creditAllocationMode")
        @JvmField
        var creditAllocationMode: String? = null

        @SerializedName("derivedPropId")
        @JvmField
        var derivedPropId: String? = null

        @SerializedName("description")
        @JvmField
        var description: String? = null

        @SerializedName("execName")
        @JvmField
        var execName: String? = null

        @SerializedName("expiryDate")
        @JvmField
        var expiryDate: String? = null

        @SerializedName("haveLogo")
        var haveLogo: String? = null

        @SerializedName("havePhoto")
        var havePhoto: String? = null

        @SerializedName("hideAddress")
        var hideAddress: String? = null

        @SerializedName("ipadd")
        var ipadd: String? = null

        @SerializedName("isNewLaunch")
        @JvmField
        var isNewLaunch: String? = null

        @SerializedName("landmarkId")
        var landmarkId: String? = null

        @SerializedName("listingCategory")
        var listingCategory: String? = null

        @SerializedName("lockFields")
        var lockFields:
                List<String?>? = null

        @SerializedName("maskContact")
        var maskContact: String? = null

        @SerializedName("minimumContractDuration")
        var minimumContractDuration: String? = null

        @SerializedName("noticeDuration")
        var noticeDuration: String? = null

        @SerializedName("numberOfProperties")
        var numberOfProperties: String? = null

        @SerializedName("offer")
        var offer: String? = null

        @SerializedName("ownProperty")
        var ownProperty: String? = null

        @SerializedName("ownership")
        var ownership: String? = null

        @SerializedName("ownershipLabel")
        var ownershipLabel: String? = null

        @SerializedName("paid")
        var paid: String? = null

        /**
         * petFriendly holds the toYesNo text from setPetFriendly2. wheelchairFriendly, just below,
         * has no writer in this file and feeds getUspDataRequest through getWheelchairFriendly.
         */
        @SerializedName("petFriendly")
        var petFriendly: String? = null

        @SerializedName("wheelchairFriendly")
        var wheelchairFriendly: String? = null

        @SerializedName("possession")
        var possession: String? = null

        @SerializedName("postedAs")
        var postedAs: String? = null

        @SerializedName("postedAsLabel")
        var postedAsLabel: String? = null

        @SerializedName("postedBy")
        var postedBy: String? = null

        @SerializedName("preference")
        var preference: String? = null

        @SerializedName("productType")
        var productType: String? = null

        @SerializedName("profileId")
        var profileId: String? = null

        @SerializedName("projectCampaignId")
        var projectCampaignId: String? = null

        @SerializedName("projectUnitFloorPlanId")
        var projectUnitFloorPlanId: String? = null

        @SerializedName("propId")
        var propId: String? = null

        @SerializedName("propName")
        var propName: String? = null

        @SerializedName("propertySpecification")
        var propertySpecification: String? = null

        @SerializedName("propertyType")
        var propertyType: String? = null

        @SerializedName("propertyTypeLabel")
        var propertyTypeLabel: String? = null

        @SerializedName("qualityRating")
        var qualityRating: String? = null

        @SerializedName("qualityScore")
        var qualityScore: String? = null

        @SerializedName("redirectionHttpStatus")
        var redirectionHttpStatus: Int? = null

        @SerializedName("redirectionUrl")
        var redirectionUrl: String? = null

        @SerializedName("rentAgreementDuration")
        var rentAgreementDuration: String? = null

        // Serialized under the "rentalAttributes" key
        @SerializedName("rentalAttributes")
        var rental: String? = null

        @SerializedName("rentalAgreementUrl")
        var rentalAgreementUrl: String? = null

        @SerializedName("rentalContactSharing")
        var rentalContactSharing: String? = null


        @SerializedName("rentalIncome")
        @JvmField
        var rentalIncome: String? = null

        @SerializedName("rera")
        @JvmField
        var rera: Rera? = null

        @SerializedName("sampleFlatVideos")
        @JvmField
        var sampleFlatVideos: List<SampleFlatVideo>? = null

        @SerializedName("screening")
        @JvmField
        var screening: String? = null

        @SerializedName("sharingCount")
        @JvmField
        var sharingCount: String? = null

        @SerializedName("showBsp")
        @JvmField
        var showBsp: Boolean? = null

        @SerializedName("showProperty")
        @JvmField
        var showProperty: Boolean? = null

        @SerializedName("showStartingPriceOnly")
        @JvmField
        var showStartingPriceOnly: Boolean? = null

        @SerializedName("source")
        @JvmField
        var source: String? = null

        @SerializedName("spid")
        @JvmField
        var spid: String? = null

        @SerializedName("startDate")
        @JvmField
        var startDate: String? = null

        @SerializedName("subscriptionId")
        @JvmField
        var subscriptionId: String? = null

        @SerializedName("subscriptionMethod")
        @JvmField
        var subscriptionMethod: String? = null

        @SerializedName("suitableFor")
        @JvmField
        var suitableFor: String? = null

        @SerializedName("topDealerId")
        @JvmField
        var topDealerId: Int? = null

        @SerializedName("topDealerSubId")
        @JvmField
        var topDealerSubId: String? = null

        @SerializedName("totalFloor")
        @JvmField
        var totalFloor: String? = null

        @SerializedName("totalRooms")
        @JvmField
        var totalRooms: String? = null

        @SerializedName("transactType")
        @JvmField
        var transactType: String? = null

        @SerializedName("transactTypeLabel")
        @JvmField
        var transactTypeLabel: String? = null

        // The nested Listing types hold pricing, price estimation, RERA and sample
        // flat video data.
        @SerializedName("updated")
        @JvmField
        var updated: String? = null

        @SerializedName("url")
        @JvmField
        var url: String? = null

        @SerializedName("urlIdentifier")
        @JvmField
        var urlIdentifier: Int? = null

        /**
         * The Kotlin name and the JSON key differ by one letter. This text goes out under usp,
         * while a list under the key usps is read into uspsResponse.
         */
        @SerializedName("usp")
        @JvmField
        var usps: String? = null

        @SerializedName("usps")
        @JvmField
        var uspsResponse: List<PPFRequest.Listing.UspItem>? = null

        @SerializedName("washroomNumber")
        @JvmField
        var washroomNumber: String? = null

        /**
         * A second wheelchair field, under the key wheelChairFriendly. setWheelChairFriendly2 and
         * getWheelChairFriendly use this one, not wheelchairFriendly.
         */
        @SerializedName("wheelChairFriendly")
        @JvmField
        var wheelChairFriendly: String? = null

        @SerializedName("area")
        open var area: Area = Area()

        @SerializedName("contact")
        @JvmField
        var contact: PPFRequest.Listing.Contact = Contact()

        @SerializedName("fslInfo")
        var fslInfo: PPFRequest.Listing.FslInfo = FslInfo()

        @SerializedName("houseRules")
        var houseRules: HouseRules = HouseRules()

        @SerializedName("location")
        var location: Location = Location()

        @SerializedName("media")
        var media: Media = Media()

        /**
         * price and pricing are two separate Price instances under different keys. Each PPFRequest
         * setter chooses one of them, as listed at setBreakfastCharge, and the fields of the other
         * instance stay null.
         */
        @SerializedName("price")
        var price: Price = Price()

        @SerializedName("pricing")
        var pricing: Price = Price()

        @SerializedName("priceEstimatorAttribute")
        var priceEstimatorAttribute: PriceEstimatorAttribute = PriceEstimatorAttribute()

        @SerializedName("specification")
        @JvmField
        var specification: Specification = Specification()

        @SerializedName("tracking")
        @JvmField
        var tracking: Tracking = Tracking()

        @SerializedName("verified")
        @JvmField
        var verified: PPFRequest.Listing.Verified = Verified()

        @SerializedName("officeSpecification")
        var officeSpecification: OfficeSpecification = OfficeSpecification()

        /**
         * This is the pre-lease object that getUspDataRequest reads. It is separate from the
         * nullable preLeaseDetails on PPFRequest itself and from preLeasedInfo below.
         */
        @SerializedName("preLeaseDetails")
        var preLeaseDetails: PPFRequest.PreLeaseDetails = PreLeaseDetails()
        
        /**
         * Defaults to an empty string rather than null, so the tupleVariant key is present in the
         * JSON even when never set.
         */
        @SerializedName("tupleVariant")
        @JvmField
        var tupleVariant: String? = ""

        @SerializedName("topUsp")
        @JvmField
        var topUsps: List<TopUsp> = emptyList()

        /**
         * getUspDataRequest reads this through findLocationAdvantageLabel. While it stays the
         * empty default, every location-advantage slot in the USP request is null.
         */
        @SerializedName("locationAdvantages")
        var locationAdvantages: List<LocationAdvantageItem> = emptyList()

        /**
         * Declared val with an empty default, so Kotlin code cannot reassign it; getUspV2 returns
         * it.
         */
        @SerializedName("uspV2")
        @JvmField
        val uspV2: List<UspV2> = emptyList()

        @Keep
        class Contact {
            @SerializedName("time")
            var time: String? = null
        }

        class UspItem {
            @SerializedName("uspTag")
            @JvmField
            val uspTag: String? = ""

            @SerializedName("uspValue")
            @JvmField
            val uspValue: Int? = null

            @SerializedName("priority")
            private var priority: Int? = null

            fun getUspTag(): String? {
                return uspTag
            }

            fun getUspValue(): Int? {
                return uspValue
            }
        }

        @Keep
        class FslInfo {
            @SerializedName("active")
            var active: String? = null

            @SerializedName("cid")
            var cid: String? = null

            @SerializedName("id")
            var id: Int? = null

            @SerializedName("localityId")
            var localityId: Int? = null

            @SerializedName("type")
            var type: String? = null

        }

        @Keep
        class Rera {

            @SerializedName("authorizedBy")
            var authorizedBy: String? = null

            @SerializedName("reraApplicable")
            var reraApplicable: String? = null

        }

        @Keep
        class SampleFlatVideo {

            @SerializedName("youTubeId")
            var youTubeId: String? = null

        }

        @Keep
        class Verified {
            @SerializedName("status")
            var status: String? = null
        }
        /**
         * Returns the isNewLaunch text, such as whatever setNewLaunch stored, not a Boolean.
         */
        fun isNewLaunch(): String? = isNewLaunch

        fun setAcquired(acquired: String?) {
            this.acquired = acquired
        }

        fun setActivated(activated: String?) {
            this.activated = activated
        }

        fun setAdditionalRooms(additionalRooms: String?) {
            this.additionalRooms = additionalRooms
        }

        fun setAdditionalRoomsLabel(additionalRoomsLabel: String?) {
            this.additionalRoomsLabel = additionalRoomsLabel
        }

        fun setAge(age: String?) {
            this.age = age
        }

        fun setAgeLabel(ageLabel: String?) {
            this.ageLabel = ageLabel
        }

        fun setAllowedNoOfFloors(allowedNoOfFloors: Int?) {
            this.allowedNoOfFloors = allowedNoOfFloors
        }

        fun setApprovedByAuthorities(approvedByAuthorities: List<Int>?) {
            this.approvedByAuthorities = approvedByAuthorities
        }

        fun setApprovedForIndustries(approvedForIndustries: List<Int>?) {
            this.approvedForIndustries = approvedForIndustries
        }


        fun setAssignedTo(assignedTo: String?) {
            this.assignedTo = assignedTo
        }

        fun setAutoActions(autoActions: List<AutoAction>?) {
            this.autoActions = autoActions
        }

        fun setAvailability(availability: String?) {
            this.availability = availability
        }

        fun setAvailabilityDate(availabilityDate: String?) {
            this.availabilityDate = availabilityDate
        }

        fun setAvailabilityMonth(availabilityMonth: String?) {
            this.availabilityMonth = availabilityMonth
        }

        fun setAvailabilityText(availabilityText: String?) {
            this.availabilityText = availabilityText
        }

        fun setAvailableFor(availableFor: String?) {
            this.availableFor = availableFor
        }

        fun setAvailableRooms(availableRooms: String?) {
            this.availableRooms = availableRooms
        }

        fun setBalconyNum(balconyNum: String?) {
            this.balconyNum = balconyNum
        }

        fun setBathroomNum(bathroomNum: String?) {
            this.bathroomNum = bathroomNum
        }

        fun setBedroomNum(bedroomNum: String?) {
            this.bedroomNum = bedroomNum
        }

        fun setBoostingQuantity(boostingQuantity: String?) {
            this.boostingQuantity = boostingQuantity
        }

        fun setBoostingQuantityType(boostingQuantityType: String?) {
            this.boostingQuantityType = boostingQuantityType
        }

        fun setCapacity(capacity: String?) {
            this.capacity = capacity
        }

        fun setCompanyLeaseRequired(companyLeaseRequired: String?) {
            this.companyLeaseRequired = companyLeaseRequired
        }

        fun setCompanyName(companyName: String?) {
            this.companyName = companyName
        }

        fun setConfId(confId: String?) {
            this.confId = confId
        }

        fun setContact(contact: Contact) {
            this.contact = contact
        }

        fun setCornerProperty(cornerProperty: String?) {
            this.cornerProperty = cornerProperty
        }

        fun setCreditAllocationMode(creditAllocationMode: String?) {
            this.creditAllocationMode = creditAllocationMode
        }

        fun setDerivedPropId(derivedPropId: String?) {
            this.derivedPropId = derivedPropId
        }

        fun setDescription(description: String?) {
            this.description = description
        }

        fun setExecName(execName: String?) {
            this.execName = execName
        }

        fun setExpiryDate(expiryDate: String?) {
            this.expiryDate = expiryDate
        }

        fun setNewLaunch(isNewLaunch: String?) {
            this.isNewLaunch = isNewLaunch
        }

        fun setRera(rera: Rera?) {
            this.rera = rera
        }

        fun setRentalIncome(rentalIncome: String?) {
            this.rentalIncome = rentalIncome
        }

        fun setSampleFlatVideos(sampleFlatVideos: List<SampleFlatVideo>?) {
            this.sampleFlatVideos = sampleFlatVideos
        }

        fun setScreening(screening: String?) {
            this.screening = screening
        }

        fun setSharingCount(sharingCount: String?) {
            this.sharingCount = sharingCount
        }

        fun setShowBsp(showBsp: Boolean?) {
            this.showBsp = showBsp
        }

        fun setShowProperty(showProperty: Boolean?) {
            this.showProperty = showProperty
        }

        fun setShowStartingPriceOnly(showStartingPriceOnly: Boolean?) {
            this.showStartingPriceOnly = showStartingPriceOnly
        }

        fun setSource(source: String?) {
            this.source = source
        }

        /**
         * Open together with getSpecification, so a subclass can redirect both. Replacing the
         * object discards every value the flat PPFRequest setters wrote into the previous
         * specification.
         */
        open fun setSpecification(specification: Specification) {
            this.specification = specification
        }

        fun setSpid(spid: String?) {
            this.spid = spid
        }

        fun setStartDate(startDate: String?) {
            this.startDate = startDate
        }

        fun setSubscriptionId(subscriptionId: String?) {
            this.subscriptionId = subscriptionId
        }

        fun setSubscriptionMethod(subscriptionMethod: String?) {
            this.subscriptionMethod = subscriptionMethod
        }

        fun setSuitableFor(suitableFor: String?) {
            this.suitableFor = suitableFor
        }

        fun setTopDealerId(topDealerId: Int?) {
            this.topDealerId = topDealerId
        }

        fun setTopDealerSubId(topDealerSubId: String?) {
            this.topDealerSubId = topDealerSubId
        }

        fun setTopUsps(topUsps: List<TopUsp>) {
            this.topUsps = topUsps
        }

        fun setTotalFloor(totalFloor: String?) {
            this.totalFloor = totalFloor
        }

        fun setTotalRooms(totalRooms: String?) {
            this.totalRooms = totalRooms
        }

        fun setTracking(tracking: Tracking) {
            this.tracking = tracking
        }

        fun setTransactType(transactType: String?) {
            this.transactType = transactType
        }

        fun setTransactTypeLabel(transactTypeLabel: String?) {
            this.transactTypeLabel = transactTypeLabel
        }

        fun setTupleVariant(tupleVariant: String?) {
            this.tupleVariant = tupleVariant
        }

        fun setUpdated(updated: String?) {
            this.updated = updated
        }

        fun setUrl(url: String?) {
            this.url = url
        }

        fun setUrlIdentifier(urlIdentifier: Int?) {
            this.urlIdentifier = urlIdentifier
        }

        fun setUsps(usps: String?) {
            this.usps = usps
        }

        fun setUspsResponse(uspsResponse: List<UspItem>?) {
            this.uspsResponse = uspsResponse
        }

        fun setVerified(verified: Verified) {
            this.verified = verified
        }

        fun setWashroomNumber(washroomNumber: String?) {
            this.washroomNumber = washroomNumber
        }

        fun getRentalIncome(): String? = rentalIncome

        fun getRera() = rera

        fun getSampleFlatVideos() = sampleFlatVideos

        fun getScreening() = screening

        fun getSharingCount() = sharingCount

        fun getShowBsp(): Boolean? = showBsp

        fun getShowProperty(): Boolean? = showProperty

        fun getShowStartingPriceOnly() = showStartingPriceOnly

        fun getSource() = source

        open fun getSpecification() = specification

        fun getSpid() = spid

        fun getStartDate() = startDate

        fun getSubscriptionId() = subscriptionId

        fun getSubscriptionMethod() = subscriptionMethod

        fun getSuitableFor() = suitableFor

        fun getTopDealerId(): Int? = topDealerId

        fun getTopDealerSubId() = topDealerSubId

        fun getTopUsps() = topUsps

        fun getTotalFloor() = totalFloor

        fun getTotalRooms() = totalRooms

        fun getTracking() = tracking

        fun getTransactType() = transactType

        fun getTransactTypeLabel() = transactTypeLabel

        fun getTupleVariant() = tupleVariant

        fun getUpdated() = updated

        fun getUrl() = url

        fun getUrlIdentifier() = urlIdentifier

        fun getUspV2() = uspV2

        fun getUsps() = usps

        fun getUspsResponse() = uspsResponse

        fun getVerified() = verified

        fun getWashroomNumber() = washroomNumber

        fun getWheelChairFriendly() = wheelChairFriendly


        @SerializedName("vacancy")
        var vacancy: String? = null

        @SerializedName("nearbyLocations")
        var nearbyLocations: String? = null

        /**
         * Starts as the shared PgRentalAttributes.default, so every Listing points at the object
         * the PG rental setters mutate. It serializes with whatever values those setters last
         * stored, even values set through another PPFRequest.
         */
        @SerializedName("pgRentalAttributes")
        var pgRentalAttributes: PgRentalAttributes? = PgRentalAttributes.default

        /**
         * Starts as an empty mutable list rather than null, so orderList is always present in the
         * JSON.
         */
        @SerializedName("orderList")
        var orderList: List<OrderInfo> = arrayListOf()

        /**
         * Starts as an empty PreLeaseInfo, so the preLeasedInfo key is written even when nothing
         * in it is set.
         */
        @SerializedName("preLeasedInfo")
        var preLeasedInfo: PreLeaseInfo? = PreLeaseInfo()

        @SerializedName("workingDays")
        var workingDays: String? = null

        @SerializedName("workingHours")
        var workingHours: String? = null

        @SerializedName("noOfSwap")
        var noOfSwap: String? = null

        @SerializedName("floors")
        var floors: String? = null

        @SerializedName("costPerShare")
        var costPerShare: String? = null

        @SerializedName("totalShares")
        var totalShares: String? = null

        @SerializedName("sharesOnSale")
        var sharesOnSale: String? = null

        @SerializedName("shareType")
        var shareType: String? = null

        /**
         * houseRule is a separate, nullable HouseRules under its own key. The house-rule setters
         * in PPFRequest write houseRules, not this one.
         */
        @SerializedName("houseRule")
        var houseRule: HouseRules? = null

        @SerializedName("loadingUnloadingArea")
        var loadingUnloadingArea: String? = null

        @SerializedName("commercialLocation")
        var commercialLocation: String? = null

        @SerializedName("financeApproval")
        var financeApproval: String? = null

        /**
         * The JSON key is all lower case, aircraftheight, while the Kotlin name is camel case.
         */
        @SerializedName("aircraftheight")
        var aircraftHeight: String? = null

        @SerializedName("zonalEligibility")
        var zonalEligibility: String? = null

        @SerializedName("maintenanceRate")
        var maintenanceRate: String? = null

        @SerializedName("maintenanceExtraCharge")
        var maintenanceExtraCharge: String? = null

        @SerializedName("maintenanceDuration")
        var maintenanceDuration: String? = null

        @SerializedName("contiguousProperty")
        var contiguousProperty: String? = null

        @SerializedName("boundaryWalls")
        var boundaryWalls: String? = null

        @SerializedName("officepreviousUsedName")
        var officepreviousUsedName: String? = null

        @SerializedName("noOfAdultAllowed")
        var noOfAdultAllowed: String? = null

        @SerializedName("unitNo")
        var unitNo: String? = null

        /**
         * All three fields default to "" and are non-null, so every OrderInfo in orderList
         * serializes with all three keys.
         */
        @Keep
        class OrderInfo {
            @SerializedName("dataList")
            var dataList: String = ""

            @SerializedName("orderKey")
            var orderKey: String = ""

            @SerializedName("orderIfRank")
            var orderIfRank: String = ""
        }

        /**
         * Measurements are kept as text, with units in sibling fields such as areaUnit, carpetUnit
         * and superBuiltupUnit; plotAreaUnit alone is an Int.
         */
        @Keep
        class Area {
            @SerializedName("superArea")
            var superArea: String? = null

            @SerializedName("areaUnit")
            var areaUnit: String? = null

            @SerializedName("areaUnitLabel")
            var areaUnitLabel: String? = null

            @SerializedName("min")
            var min: String? = null

            @SerializedName("max")
            var max: String? = null

            @SerializedName("superUnitLabel")
            var superUnitLabel: String? = null

            @SerializedName("carpetUnitLabel")
            var carpetUnitLabel: String? = null

            @SerializedName("superSqft")
            var superSqft: String? = null

            @SerializedName("superUnit")
            var superUnit: String? = null

            @SerializedName("plotArea")
            var plotArea: String? = null

            @SerializedName("carpetUnit")
            var carpetUnit: String? = null

            @SerializedName("carpet")
            var carpet: String? = null

            @SerializedName("breadth")
            var breadth: String? = null

            @SerializedName("carpetSqft")
            var carpetSqft: String? = null

            /**
             * setAreaDimensions writes this as length and breadth joined by a comma, for example
             * "20,30", or "" when either side is missing.
             */
            @SerializedName("dimensions")
            var dimensions: String? = null

            @SerializedName("length")
            var length: String? = null

            @SerializedName("type")
            var type: String? = null

            @SerializedName("perUnitAreaType")
            var perUnitAreaType: String? = null

            @SerializedName("builtupSqft")
            var builtupSqft: String? = null

            @SerializedName("builtup")
            var builtup: String? = null

            @SerializedName("plotAreaUnit")
            var plotAreaUnit: Int? = null

            @SerializedName("superBuiltup")
            var superBuiltup: String? = null

            @SerializedName("superBuiltupUnitLabel")
            var superBuiltupUnitLabel: String? = null

            @SerializedName("superBuiltUpSqft")
            var superBuiltUpSqft: String? = null

            @SerializedName("superBuiltupUnit")
            var superBuiltupUnit: String? = null

            @SerializedName("availableSuperbuiltup")
            var availableSuperbuiltup: String? = null

            @SerializedName("availableSuperbuiltAreaUnit")
            var availableSuperbuiltAreaUnit: String? = null
        }

        /**
         * Serialized only into the listing.rental string by the rental setters. The companion
         * holds one instance that default hands out, so every caller shares and mutates the same
         * object.
         */
        @Keep
        class RentalAttribute(
            @SerializedName("occ_r")
            var availableFor: String?,
            @SerializedName("sub_occ_r")
            var occupation: String?,
            @SerializedName("legal_doc_r")
            var agreementType: String?
        ) {
            companion object {
                /**
                 * The getter returns the stored instance each time, not a fresh object. An
                 * assignment such as default.availableFor = x is therefore visible to every later
                 * reader in the process.
                 */
                val default: PPFRequest.Listing.RentalAttribute get() = rentalAttribute

                private val rentalAttribute = RentalAttribute(null, null, null)
            }
        }

        /**
         * The PG counterpart of RentalAttribute, with _p keys instead of _r. It also backs the
         * initial value of Listing.pgRentalAttributes.
         */
        @Keep
        class PgRentalAttributes(
            @SerializedName("occ_p")
            var availableFor: String?,
            @SerializedName("sub_occ_p")
            var occupation: String?,
            @SerializedName("legal_doc_p")
            var agreementType: String?
        ) {
            companion object {
                /**
                 * Like RentalAttribute.default, this always returns the single instance created
                 * below, so all listings and all PG setters share it.
                 */
                val default: PPFRequest.Listing.PgRentalAttributes
                    get() = rentalAttribute

                private val rentalAttribute = PgRentalAttributes(null, null, null)
            }
        }

        @Keep
        class OfficeSpecification {
            /**
             * Comma-joined facility ids, maintained by addOfficeFacilities and
             * removeOfficeFacility. getAirConditioned treats only the exact value "2" as
             * air-conditioned. The structured facilities list below is a separate field.
             */
            @SerializedName("officeFacilities")
            var officeFacilities: String? = null

            @SerializedName("facilities")
            var facilities: List<Facility>? = null

            @SerializedName("keySpecifications")
            var keySpecifications: List<KeySpecification>? = null

            @SerializedName("officePreviouslyUsedBy")
            var officePreviouslyUsedBy: String? = null

            @SerializedName("officePreviouslyUsedByList")
            var officePreviouslyUsedByList: List<OfficePreviouslyUsedBy>? = null

            @SerializedName("cabins")
            var cabins: String? = null

            @SerializedName("meetingRooms")
            var meetingRooms: String? = null

            @SerializedName("conferenceRooms")
            var conferenceRooms: String? = null

            @SerializedName("privateWashrooms")
            var privateWashrooms: String? = null

            @SerializedName("sharedWashrooms")
            var sharedWashrooms: String? = null

            @SerializedName("pantryType")
            var pantryType: String? = null

            @SerializedName("pantryTypeLabel")
            var pantryTypeLabel: String? = null

            /**
             * Stored as an Int, while pantryArea is text. setPantryAreaUnit2 takes an Int?
             * directly.
             */
            @SerializedName("pantryAreaUnit")
            var pantryAreaUnit: Int? = null

            @SerializedName("pantryArea")
            var pantryArea: String? = null

            @SerializedName("haveDoor")
            var haveDoor: Boolean? = null

            @SerializedName("minSeat")
            var minSeat: String? = null

            @SerializedName("maxSeat")
            var maxSeat: String? = null

            @SerializedName("haveReception")
            var haveReception: Boolean? = null

            @Keep
            class Facility {
                @SerializedName("label")
                var label: String? = null

                @SerializedName("value")
                var value: Int? = null
            }

            @Keep
            class OfficePreviouslyUsedBy {
                @SerializedName("label")
                var label: String? = null

                @SerializedName("value")
                var value: Int? = null
            }

            @Keep
            class KeySpecification {
                @SerializedName("id")
                var id: String? = null

                @SerializedName("order")
                var order: Int? = null

                @SerializedName("description")
                var description: String? = null
            }
        }

        /**
         * preLeasedToLabel and preLeasedToHidden are val with null defaults, so Kotlin code cannot
         * set them and they are only carried as read.
         */
        class PreLeaseInfo {
            @SerializedName("preLeaseCurrentRent")
            var currentRent: String? = null

            @SerializedName("preLeaseYearlyRentIncrement")
            var yearlyRentIncrement: String? = null

            @SerializedName("preLeaseTenure")
            var tenure: String? = null

            @SerializedName("preLeasedTo")
            var preLeasedTo: String? = null

            @SerializedName("preLeasedToLabel")
            val preLeasedToLabel: String? = null

            @SerializedName("preLeasedHideAnnualReturns")
            var hideAnnualReturns: Boolean? = null

            @SerializedName("preLeasedAnnualReturns")
            var annualReturns: String? = null

            @SerializedName("isPreLeased")
            var preLeased: Boolean? = null

            @SerializedName("isPreLeasedToHidden")
            val preLeasedToHidden: Boolean? = null
        }

        @Keep
        class HouseRules {
            @SerializedName("lastEntryTime") var lastEntryTime: String? = null

            @SerializedName("petAllowed") var petAllowed: String? = null

            @SerializedName("otherRule") var otherRule: String? = null

            @SerializedName("partiesAllowed") var partiesAllowed: String? = null

            @SerializedName("smokingAllowed") var smokingAllowed: String? = null

            @SerializedName("drinkingAllowed") var drinkingAllowed: String? = null

            @SerializedName("visitorAllowed") var visitorAllowed: String? = null
        }

        /**
         * Has no fields, so it serializes as an empty JSON object wherever it is used.
         */
        @StabilityInferred(parameters = 0)
        @Keep
        class Variants(){}

        @StabilityInferred(parameters = 0)
        @Keep
        class Location(){
            @SerializedName("address")
            var address: String? = null

            @SerializedName("buildingId")
            var buildingId: String? = null

            @SerializedName("buildingName")
            var buildingName: String? = null

            @SerializedName("city")
            var city: String? = null

            @SerializedName("cityName")
            var cityName: String? = null

            @SerializedName("floorNum")
            var floorNum: String? = null

            @SerializedName("latLongAccuracy")
            var latLongAccuracy: Int? = null

            @SerializedName("latitude")
            var latitude: String? = null

            @SerializedName("localityId")
            var localityId: String? = null

            @SerializedName("localityName")
            var localityName: String? = null

            @SerializedName("locationType")
            var locationType: String? = null

            @SerializedName("locationTypeLabel")
            var locationTypeLabel: String? = null

            @SerializedName("longitude")
            var longitude: String? = null

            @SerializedName("mapFeedback")
            var mapFeedback: String? = null

            @SerializedName("mapStatus")
            var mapStatus: String? = null

            @SerializedName("otherCityLabel")
            var otherCityLabel: String? = null

            @SerializedName("source")
            var source: String? = null

            @SerializedName("stateName")
            var stateName: String? = null

            @SerializedName("subLocality")
            var subLocality: String? = null

            @SerializedName("tower")
            var tower: String? = null

            @SerializedName("zoneType")
            var zoneType: String? = null

            @SerializedName("zoneTypeLabel")
            var zoneTypeLabel: String? = null

            @SerializedName("zoomLevel")
            var zoomLevel: String? = null

        }

        @StabilityInferred(parameters = 0)
        @Keep
        class Media {
            @SerializedName("cancelPhotoToVideo")
            var cancelPhotoToVideo: String? = null

            /**
             * Starts as an empty Photo rather than null, so coverPhoto is present in the JSON with
             * no inner values until replaced.
             */
            @SerializedName("coverPhoto")
            var coverPhoto: Photo? = Photo()

            @SerializedName("deleteYoutubeId")
            var deleteYoutubeId: String? = null

            @SerializedName("infinityVideoScreening")
            var infinityVideoScreening: String? = null

            @SerializedName("logo")
            var logo: Logo? = null

            @SerializedName("photoToVideoRetryCount")
            var photoToVideoRetryCount: Int? = null

            @SerializedName("photoToVideoStatus")
            var photoToVideoStatus: String? = null

            @SerializedName("photos")
            var photos: List<Photo>? = null

            @SerializedName("propertyVideos")
            var propertyVideos: List<PropertyVideo>? = null

            @SerializedName("removedVideoMediaId")
            var removedVideoMediaId: Long? = null

            @SerializedName("samplePhotos")
            var samplePhotos: List<Photo>? = null

            @SerializedName("videos")
            var videos: List<Video>? = null

            @SerializedName("virtualTour")
            var virtualTour: String? = null


            @StabilityInferred(parameters = 0)
            @Keep
            class Logo {
                @SerializedName("date")
                var date: String? = null

                @SerializedName("id")
                var id: Int? = null

                @SerializedName("logo")
                var logo: String? = null

                @SerializedName("logoTimestamp")
                var logoTimestamp: String? = null

                @SerializedName("markForDelete")
                var markForDelete: Boolean? = null

                @SerializedName("pid")
                var pid: Int? = null

                @SerializedName("propId")
                var propId: String? = null

                @SerializedName("screened")
                var screened: String? = null

                @SerializedName("variants")
                var variants: Variants? = null
                /**
                 * Empty; a Logo with non-null variants serializes them as {}.
                 */
                @StabilityInferred(parameters = 0)
                @Keep
                class Variants {
                }
            }

            @StabilityInferred(parameters = 0)
            @Keep
            class Photo {
                @SerializedName("caption")
                var caption: String? = null

                @SerializedName("category")
                var category: String? = null

                @SerializedName("coverPhoto")
                var coverPhoto: String? = null

                @SerializedName("date")
                var date: String? = null

                @SerializedName("fullphoto")
                var fullphoto: String? = null

                @SerializedName("id")
                var id: String? = null

                @SerializedName("imageLinkId")
                var imageLinkId: String? = null

                @SerializedName("markForDelete")
                var markForDelete: Boolean? = null

                @SerializedName("mediumphoto")
                var mediumphoto: String? = null

                @SerializedName("path")
                var path: String? = null

                @SerializedName("photoFrom")
                var photoFrom: String? = null

                @SerializedName("pictureTimestamp")
                var pictureTimestamp: String? = null

                @SerializedName("pid")
                var pid: String? = null

                @SerializedName("propId")
                var propId: String? = null

                @SerializedName("screened")
                var screened: String? = null

                @SerializedName("sno")
                var sno: Int? = null

                @SerializedName("thumbnail")
                var thumbnail: String? = null

                @SerializedName("type")
                var type: String? = null

                @SerializedName("variants")
                var variants: Variants? = null
                @StabilityInferred(parameters = 0)
                @Keep
                class Variants {
                    /**
                     * Both variant fields have private setters, so Kotlin code can only read them.
                     * They are filled when Gson deserializes, since Gson writes fields by
                     * reflection.
                     */
                    @SerializedName("m")
                    var medium: String? = null
                        private set

                    @SerializedName("o")
                    var oVariant: String? = null
                        private set
                }
            }

            @StabilityInferred(parameters = 0)
            @Keep
            class Video {
                @SerializedName("bedroomNum")
                var bedroomNum: Int? = null

                @SerializedName("buildingId")
                var buildingId: Int? = null

                @SerializedName("constructionStatus")
                var constructionStatus: String? = null

                @SerializedName("defaultVideo")
                var defaultVideo: Boolean? = null

                @SerializedName("localityId")
                var localityId: Int? = null

                @SerializedName("metaTags")
                var metaTags: String? = null

                @SerializedName("modifyDate")
                var modifyDate: String? = null

                @SerializedName("propId")
                var propId: String? = null

                @SerializedName("propertyType")
                var propertyType: Int? = null

                @SerializedName("sampleFlat")
                var sampleFlat: String? = null

                @SerializedName("uploadTime")
                var uploadTime: String? = null

                @SerializedName("userGenerated")
                var userGenerated: String? = null

                @SerializedName("videoId")
                var videoId: Int? = null

                @SerializedName("videoOrder")
                var videoOrder: Int? = null

                @SerializedName("videoStatus")
                var videoStatus: String? = null

                @SerializedName("videoType")
                var videoType: String? = null

                @SerializedName("videoUrl")
                var videoUrl: String? = null

                @SerializedName("youtubeId")
                var youtubeId: String? = null
            }

            @StabilityInferred(parameters = 0)
            @Keep
            class PropertyVideo {
                @SerializedName("orientation")
                var orientation: String? = null

                @SerializedName("rawVideoStatus")
                var rawVideoStatus: String? = null

                @SerializedName("uploadType")
                var uploadType: String? = null

                @SerializedName("videoMediaId")
                var videoMediaId: Long? = null

                @SerializedName("youtubeId")
                var youTubeId: String? = null

                @SerializedName("youtubeUrl")
                var youtubeUrl: String? = null

                /**
                 * Defaults to "Y", so a PropertyVideo passed to setPropertyVideo carries this
                 * unless the caller changes it.
                 */
                @SerializedName("isRecorded")
                var isRecorded: String? = "Y"
            }
        }
        /**
         * Shared by listing.price and listing.pricing. Each instance fills only the subset of
         * fields its setters touch, and the rest stay null and are left out of the JSON.
         */
        @Keep
        class Price {

            @SerializedName("bookingAmount")
            var bookingAmount: String? = null

            @SerializedName("bookingAmountLabel")
            var bookingAmountLabel: String? = null

            @SerializedName("brokerage")
            var brokerage: String? = null

            @SerializedName("brokerageLabel")
            var brokerageLabel: String? = null

            @SerializedName("brokerageType")
            var brokerageType: String? = null

            @SerializedName("value")
            var value: String? = null

            @SerializedName("priceSqft")
            var priceSqft: String? = null

            @SerializedName("perUnitArea")
            var perUnitArea: String? = null

            @SerializedName("priceRangeLabel")
            var priceRangeLabel: String? = null

            @SerializedName("perUnitAreaLabel")
            var perUnitAreaLabel: String? = null

            @SerializedName("valueLabel")
            var valueLabel: String? = null

            @SerializedName("maintenance")
            var maintenance: String? = null

            @SerializedName("maintenanceLabel")
            var maintenanceLabel: String? = null

            @SerializedName("maintenanceType")
            var maintenanceType: String? = null

            @SerializedName("max")
            var max: String? = null

            @SerializedName("min")
            var min: String? = null

            @SerializedName("deposit")
            var deposit: String? = null

            @SerializedName("depositLabel")
            var depositLabel: String? = null

            @SerializedName("depositType")
            var depositType: String? = null

            @SerializedName("yearlyRentIncrement")
            var yearlyRentIncrement: String? = null

            @SerializedName("foodType")
            var foodType: String? = null

            @SerializedName("electricityCharge")
            var electricityCharge: String? = null

            @SerializedName("electricityAvailability")
            var electricityAvailability: String? = null

            @SerializedName("electricityWaterCharges")
            var electricityWaterCharges: String? = null

            @SerializedName("maintenanceTypeLabel")
            var maintenanceTypeLabel: String? = null

            @SerializedName("hidePrice")
            var hidePrice: String? = null

            @SerializedName("annualDues")
            var annualDues: String? = null

            @SerializedName("annualDuesLabel")
            var annualDuesLabel: String? = null

            @SerializedName("pricingType")
            var pricingType: String? = null

            @SerializedName("brokerageNegotiable")
            var brokerageNegotiable: String? = null

            @SerializedName("earlyLeavingCharges")
            var earlyLeavingCharges: String? = null

            @SerializedName("earlyLeavingChargesType")
            var earlyLeavingChargesType: String? = null


            @SerializedName("inclusive")
            var inclusive: String? = null

            @SerializedName("inclusiveDgUpsPrice")
            var inclusiveDgUpsPrice: Boolean? = null

            @SerializedName("earlyLeavingChargesLabel")
            var earlyLeavingChargesLabel: String? = null

            @SerializedName("membership")
            var membership: String? = null

            @SerializedName("membershipLabel")
            var membershipLabel: String? = null

            @SerializedName("taxGovtCharges")
            var taxGovtCharges: String? = null

            @SerializedName("negotiable")
            var negotiable: String? = null

            @SerializedName("displayType")
            var displayType: String? = null

            @SerializedName("dthAvailability")
            var dthAvailability: String? = null

            @SerializedName("dthCharge")
            var dthCharge: String? = null

            @SerializedName("foodAvailability")
            var foodAvailability: String? = null

            @SerializedName("foodWeekdayAvailability")
            var foodWeekdayAvailability: String? = null

            @SerializedName("foodWeekendAvailability")
            var foodWeekendAvailability: String? = null

            @SerializedName("foodMonthCharge")
            var foodMonthCharge: String? = null

            @SerializedName("housekeepingAvailability")
            var housekeepingAvailability: String? = null

            @SerializedName("housekeepingCharge")
            var housekeepingCharge: String? = null

            @SerializedName("waterAvailability")
            var waterAvailability: String? = null

            @SerializedName("waterCharge")
            var waterCharge: String? = null

            @SerializedName("laundryAvailability")
            var laundryAvailability: String? = null

            @SerializedName("laundryCharge")
            var laundryCharge: String? = null

            @SerializedName("wifiAvailability")
            var wifiAvailability: String? = null

            /**
             * The Kotlin name is singular, but the JSON key is wifiCharges; setWifiCharge2 writes
             * it.
             */
            @SerializedName("wifiCharges")
            var wifiCharge: String? = null

            @SerializedName("breakfastCharge")
            var breakfastCharge: String? = null

            @SerializedName("lunchCharge")
            var lunchCharge: String? = null

            @SerializedName("dinnerCharge")
            var dinnerCharge: String? = null

        }

        /**
         * minPrice and maxPrice are Long, which setMaxPrice and setMaxPrice3 accept directly. The
         * other price fields are Int.
         */
        @Keep
        class PriceEstimatorAttribute {
            @SerializedName("minPrice")
            var minPrice: Long? = null

            @SerializedName("maxPrice")
            var maxPrice: Long? = null

            @SerializedName("price")
            var price: Int? = null

            @SerializedName("created")
            var created: Int? = null

            @SerializedName("updated")
            var updated: Int? = null

            @SerializedName("id")
            var id: String? = null

            @SerializedName("propId")
            var propId: String? = null

            /**
             * setPricingReasons2 stores the given list as is, and null is allowed.
             */
            @SerializedName("pricingReasons")
            var pricingReasons: List<Int>? = null

            @SerializedName("originalMinPrice")
            var originalMinPrice: Int? = null

            @SerializedName("originalMaxPrice")
            var originalMaxPrice: Int? = null

            @SerializedName("originalPrice")
            var originalPrice: Int? = null

            @SerializedName("suggestedMinPrice")
            var suggestedMinPrice: Int? = null

            @SerializedName("suggestedMaxPrice")
            var suggestedMaxPrice: Int? = null

            @SerializedName("suggestedPrice")
            var suggestedPrice: Int? = null

            @SerializedName("reasonDescription")
            var reasonDescription: String? = null

            @SerializedName("suggesterType")
            var suggesterType: String? = null

            @SerializedName("priceValidationErrors")
            var priceValidationErrors: List<PriceValidationError>? = null

            @Keep
            class PriceValidationError {

                @SerializedName("validationError")
                var validationError: String? = null

                @SerializedName("price")
                var price: Int? = null

            }

        }


        @SerializedName("adResponseTiming")
        var adResponseTiming: String? = null

        @SerializedName("askingPrice")
        var askingPrice: String? = null

        /**
         * Fields initialised with 0, false, "" or 1 are non-null and so always serialized.
         * Nullable neighbours left at null are dropped under Gson's default settings.
         */
        @SerializedName("constructionStatus")
        var constructionStatus = 0

        @SerializedName("flatNumber")
        var flatNumber: String? = null

        @SerializedName("furnishingStatus")
        var furnishingStatus = 0

        @SerializedName("googleLatitude")
        var googleLatitude: String? = null

        @SerializedName("googleLongitude")
        var googleLongitude: String? = null

        @SerializedName("htmlDescription")
        var htmlDescription: String? = null

        @SerializedName("landMarks")
        var landMarks: String? = null

        @SerializedName("listingDescription")
        var listingDescription: String? = null

        @SerializedName("listingId")
        var listingId = 0

        @SerializedName("listingTitle")
        var listingTitle: String? = null

        @SerializedName("locality")
        var locality: String? = null

        @SerializedName("localityLabel")
        var localityLabel: String? = null

        @SerializedName("mainFloor")
        var mainFloor: String? = null

        @SerializedName("offering")
        var offering = 0

        @SerializedName("offeringPrice")
        var offeringPrice: String? = null

        /**
         * Defaults to a single space, not an empty string, and is sent as such unless overwritten.
         */
        @SerializedName("position")
        var position = " "

        @SerializedName("postalCode")
        var postalCode: String? = null

        @SerializedName("projectStatus")
        var projectStatus: String? = null

        @SerializedName("projectStatusLabel")
        var projectStatusLabel: String? = null

        @SerializedName("propertyId")
        var propertyId: String? = null

        @SerializedName("propertySize")
        var propertySize: String? = null

        @SerializedName("propertyTitle")
        var propertyTitle: String? = null

        @SerializedName("pscUser")
        var pscUser = false

        @SerializedName("registerParkingCount")
        var registerParkingCount: String? = null

        @SerializedName("registerSocietyCode")
        var registerSocietyCode: String? = null

        @SerializedName("registerSocietyId")
        var registerSocietyId: String? = null

        @SerializedName("registerTowerCode")
        var registerTowerCode: String? = null

        @SerializedName("registerTowerId")
        var registerTowerId: String? = null

        @SerializedName("registerFacing")
        var registerFacing: String? = null

        @SerializedName("registerCornerPlot")
        var registerCornerPlot: String? = null

        @SerializedName("registerTransactionType")
        var registerTransactionType: String? = null

        @SerializedName("remarks")
        var remarks: String? = null

        @SerializedName("salerName")
        var salerName: String? = null

        @SerializedName("salerTitle")
        var salerTitle: String? = null

        @SerializedName("sellerEmail")
        var sellerEmail: String? = null

        @SerializedName("sellerFlatUnit")
        var sellerFlatUnit: String? = null

        @SerializedName("sellerLandLine")
        var sellerLandLine: String? = null

        @SerializedName("sellerMobile")
        var sellerMobile: String? = null

        @SerializedName("sellerMobileCountry")
        var sellerMobileCountry: String? = null

        @SerializedName("sellerMobileCountryId")
        var sellerMobileCountryId: String? = null

        @SerializedName("sellerPostal")
        var sellerPostal: String? = null

        @SerializedName("setFacing")
        var setFacing: String? = null

        @SerializedName("sharedByChannelPartner")
        var sharedByChannelPartner = false

        /**
         * The JSON key carries a trailing underscore, subLocality_. This field is separate from
         * location.subLocality, which setSubLocality writes.
         */
        @SerializedName("subLocality_")
        var subLocality: String? = null

        @SerializedName("subLocalityLabel")
        var subLocalityLabel: String? = null

        @SerializedName("towerName")
        var towerName: String? = null

        @SerializedName("userId")
        var userId: String? = null

        @SerializedName("userType")
        var userType = 0

        @SerializedName("wantToSellDate")
        var wantToSellDate: String? = null

        @SerializedName("wantToTransactDate")
        var wantToTransactDate: String? = null

        @SerializedName("nearByPlace")
        var nearByPlaceDetails: List<NearByPlaceDetail>? = null

        /**
         * These listing-level road fields are separate from specification.widthOfFacingRoad and
         * widthOfFacingRoadUnit, which setWidthOfFacingRoad and setWidthOfFacingRoadUnit fill.
         */
        @SerializedName("roadWidthUnit")
        var roadWidthUnit = 1

        @SerializedName("roadWidth")
        var roadWidth = ""

        @SerializedName("corporatePerson")
        var corporatePerson = false

        @SerializedName("highlightList")
        var highlightList: ArrayList<String>? = null

        /**
         * Goes out under the key facing at listing level. setFacing and getFacing use
         * specification.facing instead, so this field has no writer in this file.
         */
        @SerializedName("facing")
        var PPFfacing: String? = null

        @SerializedName("commercialPropertyType")
        var commercialPropertyType = 0

        @SerializedName("plotArea")
        var plotArea: String? = null

        @SerializedName("ncctProject")
        var isNcctProject = false

        /**
         * Open, matching setSpecification and getSpecification on Listing. Yes/no answers here are
         * text filled through toYesNo, while the have… parking, lift and certificate flags are
         * Boolean?.
         */
        @Keep
        open class Specification {
            /**
             * The structured amenity lists are not touched by setAmenities, which stores its text
             * in features.
             */
            @SerializedName("amenities")
            var amenities: Amenities? = null

            @SerializedName("balconyAttached")
            var balconyAttached: String? = null

            @SerializedName("bathroomAttached")
            var bathroomAttached: String? = null

            @SerializedName("bedsNum")
            var bedsNum: String? = null

            @SerializedName("commonFurnishingAttributes")
            var commonFurnishingAttributes: String? = null

            @SerializedName("complexLocationAdvantage")
            var complexLocationAdvantage = false

            @SerializedName("constructionOnProperty")
            var constructionOnProperty: String? = null

            @SerializedName("constructionWallStatus")
            var constructionWallStatus: Int? = null

            @SerializedName("facing")
            var facing: String? = null

            @SerializedName("facingLabel")
            var facingLabel: String? = null

            @SerializedName("features")
            var features: String? = null

            @SerializedName("flooring")
            var flooring: String? = null

            @SerializedName("flooringLabel")
            var flooringLabel: String? = null

            @SerializedName("furnish")
            var furnish: String? = null

            @SerializedName("furnishStatusLabel")
            var furnishStatusLabel: String? = null

            @SerializedName("furnishingAttributes")
            var furnishingAttributes: String? = null

            @SerializedName("furnishingStatus")
            var furnishingStatus: Int? = null

            @SerializedName("furnishings")
            var furnishings: String? = null

            @SerializedName("haveFireNOC")
            var haveFireNOC: Boolean? = null

            @SerializedName("haveModernLift")
            var haveModernLift: Boolean? = null

            @SerializedName("haveMultilevelParking")
            var haveMultilevelParking: Boolean? = null

            @SerializedName("haveOccupancyCertificate")
            var haveOccupancyCertificate: Boolean? = null

            @SerializedName("havePublicParking")
            var havePublicParking: Boolean? = null

            @SerializedName("havePvtBasementParking")
            var havePvtBasementParking: Boolean? = null

            @SerializedName("havePvtOpenParking")
            var havePvtOpenParking: Boolean? = null

            @SerializedName("havePvtParking")
            var havePvtParking: Boolean? = null

            @SerializedName("isBoundaryWallMade")
            var isBoundaryWallMade: String? = null

            /**
             * The Kotlin names differ from the JSON keys, numberOfOpenSides and stairCases. Both
             * are Int? filled by setNoOfOpenSides2 and setNoOfStaircases2.
             */
            @SerializedName("numberOfOpenSides")
            var noOfOpenSides: Int? = null

            @SerializedName("stairCases")
            var noOfStaircases: Int? = null

            @SerializedName("otherFurnishings")
            var otherFurnishings: String? = null

            @SerializedName("overlooking")
            var overlooking: String? = null

            @SerializedName("overlookingLabel")
            var overlookingLabel: String? = null

            @SerializedName("powerBackup")
            var powerBackup: String? = null

            @SerializedName("powerBackupLabel")
            var powerBackupLabel: String? = null

            @SerializedName("privateLifts")
            var privateLifts: Int? = null

            /**
             * Holds the JSON text built by setReservedParking2, with C and O keys, not a nested
             * object.
             */
            @SerializedName("reservedParking")
            var reservedParking: String? = null

            @SerializedName("serviceLifts")
            var serviceLifts: Int? = null

            @SerializedName("topUsp")
            var topUsp = false

            @SerializedName("totalParkingCount")
            var totalParkingCount: String? = null

            @SerializedName("waterSource")
            var waterSource: String? = null

            @SerializedName("waterSourceLabel")
            var waterSourceLabel: String? = null

            @SerializedName("widthOfFacingRoad")
            var widthOfFacingRoad: String? = null

            @SerializedName("widthOfFacingRoadUnit")
            var widthOfFacingRoadUnit: String? = null

            @SerializedName("withinGatedCommunity")
            var withinGatedCommunity: String? = null

            /**
             * These fields start as "" or 1 rather than null, so their keys are always written
             * even when no setter here touches them.
             */
            @SerializedName("locatedNear")
            var locatedNear: String? = ""

            @SerializedName("entranceWidth")
            var entranceWidth: String? = ""

            @SerializedName("entranceWidthUnit")
            var entranceWidthUnit: Int = 1

            @SerializedName("ceilingHeight")
            var ceilingHeight: String? = ""

            @SerializedName("ceilingHeightUnit")
            var ceilingHeightUnit: Int = 1

            @SerializedName("suitableForBusinessTypes")
            var suitableForBusinessTypes: String? = ""

            @SerializedName("suggestedUsp")
            var suggestedUsp: String? = ""

            @Keep
            class Amenities {
                @SerializedName("additionalAmenities")
                var additionalAmenities: List<Amenity?>? = null

                @SerializedName("homeAmenities")
                var homeAmenities: List<Amenity?>? = null

                @SerializedName("societyAmenities")
                var societyAmenities: List<Amenity?>? = null
            }

            @Keep
            class Amenity {
                @SerializedName("cssClass")
                var cssClass: String? = null

                @SerializedName("id")
                var id: Int? = null

                @SerializedName("label")
                var label: String? = null
            }

            /**
             * Serialized only into the embedded JSON strings of setFurnishAttribute and
             * setCommonFurnishingAttribute. Counts are text, and the short keys such as Ac, Chmny
             * and Wtrpurfr are what the JSON carries.
             */
            @Keep
            class FurnishAttribute {
                @SerializedName("Ac")
                var acCount: String? = null

                @SerializedName("bed")
                var bedCount: String? = null

                @SerializedName("Chmny")
                var chimneyCount: String? = null

                @SerializedName("Curt")
                var curtainCount: String? = null

                @SerializedName("Dinngtbl")
                var dinningTableCount: String? = null

                @SerializedName("Exhstfn")
                var exhaustFan: String? = null

                @SerializedName("Fan")
                var fanCount: String? = null

                @SerializedName("Gey")
                var geyserCount: String? = null

                @SerializedName("Light")
                var lightCount: String? = null

                @SerializedName("Mcrwv")
                var microwaveCount: String? = null

                @SerializedName("Kit")
                var modularKitchenCount: String? = null

                @SerializedName("Ref")
                var refrigeratorCount: String? = null

                @SerializedName("Sofa")
                var sofaCount: String? = null

                @SerializedName("Stv")
                var stoveCount: String? = null

                @SerializedName("StudyTable")
                var studyTableCount: String? = null

                @SerializedName("Tv")
                var tvCount: String? = null

                @SerializedName("Ward")
                var ward: String? = null

                @SerializedName("Washmchn")
                var washinMachineCount: String? = null

                @SerializedName("Wtrpurfr")
                var waterPurifierCount: String? = null
            }
        }

        @Keep
        class Tracking {
            @SerializedName("ctv")
            var ctv: Int? = null

            @SerializedName("leads")
            var leads: Int? = null

            @SerializedName("ntimes")
            var ntimes: Int? = null

            @SerializedName("query")
            var query: Int? = null

            @SerializedName("stimes")
            var stimes: Int? = null
        }

        @Keep
        class Usp {
            @SerializedName("priority")
            var priority: Int? = null

            @SerializedName("uspTag")
            var uspTag: String? = null

            @SerializedName("uspValue")
            var uspValue: Int? = null
        }

        /**
         * All fields but console1 are non-null with defaults. placeType starts at -1, so an unset
         * entry still serializes with that value.
         */
        @Keep
        class NearByPlaceDetail {
            @SerializedName("distance")
            var distance = ""

            @SerializedName("localName")
            var localName = ""

            @SerializedName("localityRef")
            var localityRef: String? = ""

            @SerializedName("unit")
            var unit = ""

            @SerializedName("parentLocality")
            var parentLocality = ""

            @SerializedName("placeType")
            var placeType = -1

            @SerializedName("console1")
            var console1: String? = null

            @SerializedName("unitCode")
            var unitCode: String = ""
        }
        /**
         * A data class with defaults, so Gson can build it even when label or id is missing from
         * the JSON.
         */
        @Keep
        data class UspV2(
            @SerializedName("label") val label:String = "",
            @SerializedName("id") val id:Int = 0
        )

        /**
         * tag is read from either the tag or the label JSON key. The Parcelable support lets a
         * TopUsp travel in an Android Parcel.
         */
        @Keep
        data class TopUsp(
            @SerializedName("id") val id:Int = 0,
            @SerializedName("tag",alternate = ["label"]) val tag:String = ""
        ):Parcelable{
            /**
             * Reads fields in the order writeToParcel writes them, Int first and then String. A
             * null string read back becomes "", so tag stays non-null.
             */
            constructor(parcel:Parcel):this(
                parcel.readInt(),
                parcel.readString()?: ""
            )

            override fun writeToParcel(parcel:Parcel,flags:Int){
                parcel.writeInt(id)
                parcel.writeString(tag)
            }

            override fun describeContents():Int = 0

            companion object{
                @JvmField val CREATOR = object:Parcelable.Creator<TopUsp>{
                    override fun createFromParcel(parcel:Parcel):TopUsp =TopUsp(parcel)

                    override fun newArray(size:Int):Array<TopUsp?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Read by findLocationAdvantageLabel. An empty tuples list sends the lookup to the static
         * label table, and otherwise the first tuple's uspLabel is used.
         */
        @Keep
        data class LocationAdvantageItem(
            @SerializedName("id") var id:Int = 0,
            @SerializedName("tuples") var tuples:List<LocationAdvantageItemTuple> = emptyList()
        ) {
            @Keep
            data class LocationAdvantageItemTuple(
                @SerializedName("distanceId") var distanceId:Int = 0,
                @SerializedName("name") var name:String = "",
                @SerializedName("uspLabel",alternate = ["label"]) var uspLabel:String = ""
            )
        }
    }

    /**
     * The constructor values go out under the one-letter keys C and O. The rentalIncome, roi and
     * hideRoi fields are the ones getUspDataRequest reads through listing.preLeaseDetails.
     */
    class PreLeaseDetails(
        @SerializedName("C") val amount: String? = null,
        @SerializedName("O") val dispatch: String? = null
    ) {
        @SerializedName("rentalIncome") var rentalIncome: String? = null
        @SerializedName("roi") var roi: String? = null
        @SerializedName("hideRoi") var hideRoi: Boolean? = null
    }
    /**
     * agreement starts at 0, not null, and rmGmia below starts at "Y". Both carry these values
     * unless callers change them.
     */
    var agreement: Int? = 0
    var ippPotential: String? = null
    var rmGmia = "Y"
    var roleUserGroupTypeId: Int? = null
    var isPreLeased: String? = null

    var isClientQuaterlyPricingApplicable: String? = null

    var isTodaysDeploy: Boolean? = false

    var cpidRcm: String? = null

    var cityIpp: String? = null

    var localityIpp: String? = null

    var projectRera: String? = null
    var reraTagging: String? = null
    var seoLocationTagging: String? = null
    /**
     * Non-null with "0", so it is always present in the JSON.
     */
    var buildRepairCost: String = "0"

    var flowType: String? = null

    var isNewFlowUpdate: Boolean = false

    /**
     * A nullable top-level pre-lease object, separate from listing.preLeaseDetails.
     * getUspDataRequest reads only the listing one.
     */
    var preLeaseDetails: PreLeaseDetails? = null

    var propertyId: String? = ""
    var bedroomAvailable: String? = null
    var societyId: String = ""
    var sellerMMR: String? = ""
    var reference: String? = ""
    var referenceCode: String? = null
    var selectProjectBuilder: String? = ""
    var propertyFor: String? = null
    var subPropertyFor: String? = null
    var propertyUsage: String? = ""
    var projectName: String? = ""
    private var projectId: String? = ""
    var builders: String? = ""
    /**
     * A request-level property type, separate from listing.propertyType, which setPropertyType and
     * getPropertyType use.
     */
    @JvmField
    var propertyType: String? = ""
    var propertySubtype: String? = ""
    private var localityName: String? = ""
    var customPropType: String? = ""
    var addPropertyType: String? = ""
    var listingSource: String? = ""
    var listingAccessibility: String? = ""
    var customCommercialType: String? = ""
    var isCommercialMixUsage: Boolean? = null
    var isBuildRepairMixUsage: Boolean? = null
    var buildRepair: Boolean? = false

    var matchingBroker: Boolean? = null
    /**
     * Nullable broker metadata. Gson omits it when null, and the plain matchingBroker flag above
     * is written under its own Kotlin name.
     */
    @SerializedName("matchingBrokerMetaList")
    var matchingBrokerMetaList: ArrayList<MatchingBrokerMetaData>? = null

    var extraListings: String? = null
    @JvmField
    var cabins: String? = null
    var meetingRoom: String? = null
    @JvmField
    var maxSeat: String? = null
    var minSeat: String? = null
    var parkingCount: String? = null
    var extraParking: String? = null
    var transactionProcess: String? = null
    var xlisting: String? = null
    @JvmField
    var furnish: String? = null
    var furnishingItems: String? = null
    var pricePerUnit: String? = ""
    var pricePerUnitMax: String? = null
    var price: String? = ""
    var priceUnit: String? = null
    @JvmField
    var maxPrice: String? = ""
    var maxPriceToHidden: String? = null
    var priceToHidden: String? = null
    var occRating: String? = ""
    var noOfRooms: String? = ""
    var totalBathRooms: String? = ""
    var ensuiteBathroom: String? = ""
    var balcony: String? = ""
    var floorNumber: String? = null
    var flatFloor: String? = ""
    var washingMachine: String? = null
    var personalLaundry: String? = null
    var packagingCharge: String? = null
    var occType: String? = ""
    var customRequirement: String? = null
    var customOccTypeName: String? = null
    var customRequirementFor: String? = null
    var occForName: String? = ""
    private var subLocalityName: String? = ""
    var activityIds: String? = null
    var locationStatement: String? = null

    /**
     * Starts as an empty mutable list, so callers can add items without a null check unless
     * someone assigns null.
     */
    var unitAttributesList: MutableList<UnitAttributes>? =
        mutableListOf()

    /**
     * A val list, so the reference stays fixed while its contents can be added to or cleared.
     */
    val uspList: MutableList<Listing.UspItem> = mutableListOf()

    /* Corner End Point Pixel */
    var cornerEndPointsPixels: String? = null

    var gisParkingLevel: String? = null
    var pantryArea: String? = null
    var videoLink: String? = null
    var videoTypeId: String? = null




}
