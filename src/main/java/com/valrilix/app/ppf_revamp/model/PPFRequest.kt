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

class PPFRequest : ApiBaseRequest() {

    @SerializedName("uploadImage")
    private var uploadImage: String? = null

    @SerializedName("viaBlueDolphine")
    private var viaBlueDolphine: Boolean? = null

    @SerializedName("formattedRequest")
    private var formattedRequest: String? = "Y"

    @SerializedName("api")
    private var api: String? = null

    @SerializedName("appAuthKey")
    private var authKey: String? = null

    @SerializedName("propadminSum")
    private var propadminSum: String? = null

    @SerializedName("ownerAcquisationCrawler")
    private var ownerAcquisationCrawler: String? = null

    @SerializedName("crmSum")
    private var crmSum: String? = null

    @SerializedName("accessSource")
    private var accessSource: String? = null

    @SerializedName("dropoutId")
    private var dropoutId: Long? = null

    @SerializedName("source")
    private var source: String? = null

    @SerializedName("listing")
    private var listing: Listing = Listing()

    @SerializedName("mediaUploadChannels")
    private var mediaUploadChannels: List<String> = emptyList()

    // Falls back to the static label table when the advantage carries no tuples
    private fun findLocationAdvantageLabel(id: String) : String?{
        // Takes the first advantage whose numeric id matches. A non-numeric id throws
        // NumberFormatException from toInt.
        val locAdvantage = listing.locationAdvantages.filter { it.id == id.toInt() }?.firstOrNull()
        return if(locAdvantage != null) {
            // When the advantage has no tuples, its label comes from the static table, keyed by
            // the id as a string. When it has tuples, the first tuple's uspLabel wins. If the id
            // is absent from the listing, the result is null.
            if(locAdvantage.tuples.firstOrNull() == null){
                AppConstants2.getLocationAdvantageLabels()[locAdvantage.id.toString()] as String?
            }else {
                locAdvantage.tuples.first().uspLabel
            }
        }else {
            null
        }
    }

    /**
     * Builds the USP query from the current listing state, so call it after the setters have run.
     * Nullable yes/no flags default to "N" here rather than being sent as null.
     */
    fun getUspDataRequest(): UspDataRequest {
        val request = UspDataRequest()
        request.resCom = getResCom()
        request.type = getPropertyType()
        request.preference = getPreference()
        request.amenities = getAmenities()
        // Features are filled from the same amenities value as amenities.
        request.features = getAmenities()
        request.additionalRooms = getAdditionalRooms()
        request.flooring = getFlooring()
        request.parking = "0"
        request.overlooking = getOverlooking()
        request.cityId = getCityId()
        request.powerBackup = getPowerBackup()
        request.petFriendly = getPetFriendly() ?: "N"
        request.wheelchairFriendly = getWheelchairFriendly() ?: "N"
        request.facing = getFacing()
        request.attachedBathroom = getBathroomAttached() ?: "N"
        request.housekeepingService = getHousekeepingService()
        request.laundryService = getLaundryService()
        request.foodService = getFoodService()
        request.cornerProperty = getCornerProperty() ?: "N"
        request.gatedSociety = getGatedSociety() ?: "N"
        request.modularKitchen = "0"
        request.age = getAge()
        // Caps the number of USP results requested at 50.
        request.limit = "50"
        request.waterSource = getWaterSource()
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
        // Ground floor is detected only by the literal floor value "G".
        request.groundFloor = (getFloorNum() == "G").toYesNo()
        // Top floor means the floor equals the total floor count as strings. If both are null,
        // this also yields "Y".
        request.topFloor = (getFloorNum() == getTotalFloor()).toYesNo()
        request.airConditioned = getAirConditioned()
        request.locatedInside = listing.location.locationType ?: ""
        request.preLeaseRentalIncome = listing.preLeaseDetails.rentalIncome ?: ""
        request.preLeaseRoi = listing.preLeaseDetails.roi ?: ""
        request.hidePreLeaseRoi = listing.preLeaseDetails.hideRoi.toYesNo()
        return request
    }

    /**
     * Air conditioning is "Y" only when officeFacilities is exactly "2". A list such as "2,5"
     * gives "N".
     */
    private fun getAirConditioned(): String {
        return (listing.officeSpecification.officeFacilities == "2").toYesNo()
    }

    fun setAccessSource(accessSource: String?) {
        this.accessSource = accessSource;
    }

    fun setAdditionalRooms2(value: String?) {
        listing.additionalRooms = value
    }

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
     * Re-formats a date from the caller's pattern into ISO-like "yyyy-MM-dd'T'HH:mm:ssZ". For
     * example, "05/03/2024" with "dd/MM/yyyy" becomes "2024-03-05T00:00:00+0000" in a UTC zone.
     * The offset follows the device default zone. Empty input leaves the stored date untouched. An
     * unparseable value throws ParseException.
     */
    fun setAvailabilityDate(value: String?, dateFormat: String?) {
        if (!value.isNullOrEmpty()) {
            val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.ENGLISH)
            val date: Date? = simpleDateFormat.parse(value)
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
        listing.specification.boundaryWallMade = value
    }

    /**
     * Stored as Double.toString, so 2.0 is sent as "2.0", not "2".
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

    fun setBreakfastCharge(value: String?) {
        listing.pricing.breakfastCharge = value
    }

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

    fun setTopDealerSubId2(value: Long?) {
        // A null id clears the stored value instead of producing the text "null".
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

    fun setNoOfStaircases2(value: String?) {
        // Non-numeric input becomes null rather than throwing.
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
     * The PG rental setters write into the single shared PgRentalAttributes default. The rental
     * JSON is then re-serialized from it, so it carries every field set so far through that
     * default, not only this value.
     */
    fun setPgRentalAvailableFor(value: String?) {
        Listing.PgRentalAttributes.default.availableFor = value
        listing.setRental(Gson().toJson(Listing.PgRentalAttributes.default, Listing.PgRentalAttributes::class.java))
    }

    fun setPgRentalOccupation(value: String?) {
        Listing.PgRentalAttributes.default.occupation = value
        listing.setRental(Gson().toJson(Listing.PgRentalAttributes.default, Listing.PgRentalAttributes::class.java))
    }

    fun setPgRentalAgreementType(value: String?) {
        Listing.PgRentalAttributes.default.agreementType = value
        listing.setRental(Gson().toJson(Listing.PgRentalAttributes.default, Listing.PgRentalAttributes::class.java))
    }

    fun setPetAllowed2(value: String?) {
        listing.houseRules.petAllowed = value
    }

    fun setPetFriendly2(value: Boolean) {
        listing.petFriendly = value.toYesNo()
    }

    fun setPerUnitAreaType2(value: String?) {listing.area.perUnitAreaType = value
    }

    fun setPerUnitArea2(value: String?) {
        listing.price.perUnitArea = value
    }

    /**
     * Mirrors the PG setters using the shared RentalAttribute default. Each call replaces the
     * whole rental JSON with the current state of that default.
     */
    fun setRentalOccupation(value: String?) {
        Listing.RentalAttribute.default.occupation = value
        listing.setRental(Gson().toJson(Listing.RentalAttribute.default, Listing.RentalAttribute::class.java))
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
     * The furnishing attributes are kept as a JSON string, not as a nested object.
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
     * A super profile id of null, empty or "0" counts as absent, and the user's own profile id is
     * used instead. The poster is always the user's own profile, whichever id owns the listing.
     */
    fun fillSessionDetails() {
        var profileId = ValriLix.getSuperProfileId()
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
     * Writes into the shared RentalAttribute default, then re-serializes it as the rental JSON, so
     * earlier occupation or agreement values stay included.
     */
    fun setRentalAvailableFor(value: String?) {
        Listing.RentalAttribute.default.availableFor = value
        listing.setRental(Gson().toJson(Listing.RentalAttribute.default, Listing.RentalAttribute::class.java))
    }

    fun setRentalAgreementType(value: String?) {
        Listing.RentalAttribute.default.agreementType = value
        listing.setRental(Gson().toJson(Listing.RentalAttribute.default, Listing.RentalAttribute::class.java))
    }

    fun setCommonFurnishingAttribute(attribute : Listing.Specification.FurnishAttribute) {
        val attributeJson = Gson().toJson(attribute, Listing.Specification.FurnishAttribute::class.java)
        listing.specification.commonFurnishingAttributes = attributeJson
    }

    fun setMinSeat2(value: String?) {
        listing.officeSpecification.minSeat = value
    }

    fun setMaxPrice3(value: Long?) {
        listing.priceEstimatorAttribute.maxPrice = value
    }

    fun setLocationAddress(value: String?) {
        listing.location.address = value
    }

    fun setApprovedForIndustriesCsv(value : String?) {
        // Parses a comma list such as "3, 7" into [3, 7]. Blank or non-numeric entries throw
        // NumberFormatException, and null clears the list.
        listing.setApprovedForIndustries(value?.split(",")?.map{ it.trim().toInt() }?.let{ ArrayList(it) })
    }

    fun setApprovedByAuthoritiesCsv(value : String?) {
        listing.setApprovedByAuthorities(value?.split(",")?.map{ it.trim().toInt() }?.let{ ArrayList(it) })
    }

    /**
     * Null or empty input is stored as "N", so power backup is never sent empty from this setter.
     */
    fun setPowerBackup(value: String?) {
        if(value.isNullOrEmpty()) {
            listing.specification.powerBackup = "N"
        }else {
            listing.specification.powerBackup = value
        }
    }

    /**
     * Serialized as JSON with the short keys "C" and "O" declared on ReservedParking.
     */
    fun setReservedParking2(typeOfParking : String?, parkingNumbers : String?) {
        val propertyJson = Gson().toJson(ReservedParking(typeOfParking, parkingNumbers), ReservedParking::class.java)
        this.listing.specification.reservedParking = propertyJson
    }

    /**
     * Appends ids from a comma list, skipping any id already present. The check is a substring
     * test, so "1" is skipped when "12" is already stored. When nothing is stored yet, the input
     * is taken as is, without de-duplication.
     */
    fun addOfficeFacilities(facilityId : String?) {
        if(listing.officeSpecification.officeFacilities.isNullOrEmpty()) {
            listing.officeSpecification.officeFacilities = facilityId
        }else {
            val facilities = facilityId?.split(",")
            if(facilities != null) {
                for(facility in facilities) {
                    if(listing.officeSpecification.officeFacilities?.contains(facility).isNullOrFalse()) {
                        listing.officeSpecification.officeFacilities = listing.officeSpecification.officeFacilities + "," + facility
                    }
                }
            }
        }
    }

    /**
     * Removes the id as a substring of the stored list. For example, removing "2" from "2,5"
     * leaves ",5".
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
     * Both sides must be present. If either is missing, length, breadth and the combined value are
     * all cleared together. Otherwise dimensions are stored as "length,width", e.g. "20,30".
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
     * Only one video is kept. A non-null argument replaces any existing list with a single-item
     * list, and null clears it.
     */
    fun setPropertyVideo(listVideos : Listing.Media.PropertyVideo?) {
        if(listVideos == null){
            listing.media.propertyVideos = null
        }else {
            listing.media.propertyVideos = listOf(listVideos)
        }
    }

    /**
     * Short JSON keys: "C" carries the parking type and "O" carries the count.
     */
    class ReservedParking(@SerializedName("C")
                          val typeOfParking: String? = null,

                          @SerializedName("O")
                          val numberOfParkings: String? = null)

}
