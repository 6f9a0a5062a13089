package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.extensions.toYesNo
import com.valrilix.app.model.ApiBaseRequest

class PPFRequest : ApiBaseRequest() {

    @SerializedName("crmSum")
    var crmSum: String? = null

    @SerializedName("ownerAcquisationCrawler")
    var ownerAcquisationCrawler: String? = null

    @SerializedName("propadminSum")
    var propadminSum: String? = null

    @SerializedName("source")
    var source: String? = null

    @SerializedName("uploadImage")
    var uploadImage: String? = null

    @SerializedName("dropoutId")
    var dropoutId: Long? = null

    @SerializedName("viaBlueDolphine")
    var viaBlueDolphine: Boolean? = null

    /**
     * Defaults to "Y" rather than null, so the flag is sent unless a caller clears it.
     */
    @SerializedName("formattedRequest")
    var formattedRequest: String? = "Y"

    /**
     * Non-null and built eagerly, so every setter below can write into nested objects without null
     * checks. A deserializer that writes an explicit null from the payload would bypass this
     * default.
     */
    @SerializedName("listing")
    var listing: PPFRequest.Listing = Listing()

    /**
     * Starts empty rather than null, so it serializes as an empty array by default.
     */
    @SerializedName("mediaUploadChannels")
    var mediaUploadChannels: List<String> = emptyList()

    /**
     * Writes to listing.pricing, not listing.price. Both fields hold a Price but are separate
     * objects serialized under different keys ("pricing" and "price"), so putting a value on the
     * wrong one sends it under the other key.
     */
    fun setInclusiveDgUpsPrice(inclusiveDgUpsPrice: Boolean?) {
        listing.pricing.inclusiveDgUpsPrice = inclusiveDgUpsPrice;
    }

    fun getCityName() = listing.location.cityName;

    fun setBrokerageNegotiable(brokerageNegotiable: Boolean) {
        // The Boolean is turned into a String with toYesNo before storing, because
        // price.brokerageNegotiable is held as a String.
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
     * Amenities are stored as specification.features, so the JSON key is "features", not
     * "amenities".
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

    fun getGatedSociety(): String? {
        return  listing.specification.withinGatedCommunity;
    }

    fun getOverlooking(): String?{
        return  listing.specification.overlooking;
    }

    /**
     * Unlike the other setters this takes a non-null String, so a null overlooking value cannot be
     * passed through here.
     */
    fun setOverlooking(overlooking: String){
        listing.specification.overlooking = overlooking;
    }

    fun getPetFriendly(): String? {
        return listing.petFriendly;
    }

    fun getPowerBackup(): String? {
        return  listing.specification.powerBackup;
    }

    fun getPreference(): String?{
        return  listing.preference
    }

    fun setPreference(preference: String?){
        listing.preference = preference;
    }

    fun getResCom(): String? {
        return  listing.listingCategory;
    }

    /**
     * "ResCom" maps onto listing.listingCategory.
     */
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
     * Writes the same field as setAvailableSuperbuiltUp; whichever of the two is called last wins.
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

    /**
     * The road width and its unit (setWidthOfFacingRoadUnit) go to separate fields; setting one
     * does not touch the other.
     */
    fun setWidthOfFacingRoad(roadWidth: String?) {
        listing.specification.widthOfFacingRoad = roadWidth
    }

    fun getMax(): String? {
        return listing.price.max
    }

    /**
     * Paired with setCarpet; the unit and the number are independent fields.
     */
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

    /**
     * Duplicate entry point for area.availableSuperbuiltup, differing only in capitalization.
     */
    fun setAvailableSuperbuiltUp(availableSuperbuiltUp: String?) {
        listing.area.availableSuperbuiltup = availableSuperbuiltUp
    }

    fun getLocalityId(): String? {
        return  listing.location.localityId
    }

    fun setMinimumContractDuration(minimumContractDuration: String?) {
        listing.minimumContractDuration = minimumContractDuration
    }

    /**
     * Unit for the available super built-up area; it is stored separately from the value, so
     * callers set both.
     */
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

    /**
     * Meal and laundry charges and availabilities live on the pricing object; price carries
     * deposit, maintenance, brokerage and the min/max/value figures.
     */
    fun setLunchCharge(lunchCharges: String?) {
        listing.pricing.lunchCharge = lunchCharges
    }

    fun setDepositType(depositType: String?) {
        listing.price.depositType = depositType
    }

    fun getAge(): String? {
        return  listing.age
    }

    /**
     * Same Boolean-to-String conversion as brokerage negotiability; getCornerProperty returns that
     * converted String, not the Boolean passed in.
     */
    fun setCornerProperty(cornerProperty: Boolean) {
        listing.cornerProperty = cornerProperty.toYesNo()
    }

    fun setMaintenance(maintenance: String?) {
        listing.price.maintenance = maintenance
    }

    fun setServiceLifts(serviceLifts: String?) {
        // The string is parsed here because serviceLifts is held as an Int. A non-numeric or
        // out-of-range value such as "two" or "99999999999" becomes null instead of throwing, and
        // a null argument stays null.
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

    /**
     * Takes a non-null Long, so an existing value can be overwritten but not cleared back to null.
     */
    fun setRemovedVideoMediaId(removedVideoMediaId: Long) {
        listing.media.removedVideoMediaId = removedVideoMediaId
    }

    /**
     * Goes into priceEstimatorAttribute, not into price or pricing, so it leaves price.max and
     * price.min untouched.
     */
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

    fun setSubscriptionId(subscriptionId: Long?) {
        // Long?.toString() is the null-safe extension, so a null id is stored as the four-letter
        // string "null", not as null. For example, null becomes "null" and 42 becomes "42".
        listing.subscriptionId = subscriptionId.toString()
    }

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
        var acquired: String? = null

        @SerializedName("activated")
        var activated: String? = null

        @SerializedName("additionalRooms")
        var additionalRooms: String? = null

        @SerializedName("additionalRoomsLabel")
        var additionalRoomsLabel: String? = null

        @SerializedName("age")
        var age: String? = null

        @SerializedName("ageLabel")
        var ageLabel: String? = null

        @SerializedName("allowedNoOfFloors")
        var allowedNoOfFloors: Int? = null

        @SerializedName("approvedByAuthorities")
        var approvedByAuthorities: List<Int>? = null

        @SerializedName("approvedForIndustries")
        var approvedForIndustries: List<Int>? = null

        @SerializedName("assignedTo")
        var assignedTo: String? = null

        @SerializedName("autoActions")
        var autoActions: List<AutoAction>? = null

        @SerializedName("availability")
        var availability: String? = null

        @SerializedName("availabilityDate")
        var availabilityDate: String? = null

        @SerializedName("availabilityMonth")
        var availabilityMonth: String? = null

        @SerializedName("availabilityText")
        var availabilityText: String? = null

        @SerializedName("availableFor")
        var availableFor: String? = null

        @SerializedName("availableRooms")
        var availableRooms: String? = null

        @SerializedName("balconyNum")
        var balconyNum: String? = null

        @SerializedName("bathroomNum")
        var bathroomNum: String? = null

        @SerializedName("bedroomNum")
        var bedroomNum: String? = null

        @SerializedName("boostingQuantity")
        var boostingQuantity: String? = null

        @SerializedName("boostingQuantityType")
        var boostingQuantityType: String? = null

        @SerializedName("capacity")
        var capacity: String? = null

        @SerializedName("companyLeaseRequired")
        var companyLeaseRequired: String? = null

        @SerializedName("companyName")
        var companyName: String? = null

        @SerializedName("confId")
        var confId: String? = null

        @SerializedName("cornerProperty")
        var cornerProperty: String? = null

        @SerializedName("creditAllocationMode")
        var creditAllocationMode: String? = null

        @SerializedName("derivedPropId")
        var derivedPropId: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("execName")
        var execName: String? = null

        @SerializedName("expiryDate")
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
        var isNewLaunch: String? = null

        @SerializedName("landmarkId")
        var landmarkId: String? = null

        @SerializedName("listingCategory")
        var listingCategory: String? = null

        @SerializedName("lockFields")
        var lockFields: List<String>? = null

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

        @SerializedName("petFriendly")
        var petFriendly: String? = null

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

        /**
         * The Kotlin name differs from the JSON key: this property is sent and read as
         * "rentalAttributes".
         */
        @SerializedName("rentalAttributes")
        var rental: String? = null

        @SerializedName("rentalAgreementUrl")
        var rentalAgreementUrl: String? = null

        @SerializedName("rentalContactSharing")
        var rentalContactSharing: String? = null

        @SerializedName("rentalIncome")
        var rentalIncome: String? = null

        @SerializedName("rera")
        var rera: Rera? = null

        @SerializedName("sampleFlatVideos")
        var sampleFlatVideos: List<SampleFlatVideo>? = null

        @SerializedName("screening")
        var screening: String? = null

        @SerializedName("sharingCount")
        var sharingCount: String? = null

        @SerializedName("showBsp")
        var showBsp: Boolean? = null

        @SerializedName("showProperty")
        var showProperty: Boolean? = null

        @SerializedName("showStartingPriceOnly")
        var showStartingPriceOnly: Boolean? = null

        @SerializedName("source")
        var source: String? = null

        @SerializedName("spid")
        var spid: String? = null

        @SerializedName("startDate")
        var startDate: String? = null

        @SerializedName("subscriptionId")
        var subscriptionId: String? = null

        @SerializedName("subscriptionMethod")
        var subscriptionMethod: String? = null

        @SerializedName("suitableFor")
        var suitableFor: String? = null

        @SerializedName("topDealerId")
        var topDealerId: Int? = null

        @SerializedName("topDealerSubId")
        var topDealerSubId: String? = null

        @SerializedName("totalFloor")
        var totalFloor: String? = null

        @SerializedName("totalRooms")
        var totalRooms: String? = null

        @SerializedName("transactType")
        var transactType: String? = null

        @SerializedName("transactTypeLabel")
        var transactTypeLabel: String? = null

        @SerializedName("updated")
        var updated: String? = null

        @SerializedName("url")
        var url: String? = null

        @SerializedName("urlIdentifier")
        var urlIdentifier: Int? = null

        /**
         * Two similar keys are used here: "usp" carries a plain String in usps, while "usps" holds
         * the structured list in uspsResponse. They are not interchangeable.
         */
        @SerializedName("usp")
        var usps: String? = null

        /**
         * Element type is UspItem, whose fields are private and exposed only through the getters
         * below.
         */
        @SerializedName("usps")
        var uspsResponse: List<PPFRequest.Listing.UspItem>? = null

        @SerializedName("washroomNumber")
        var washroomNumber: String? = null

        @SerializedName("wheelChairFriendly")
        var wheelChairFriendly: String? = null

        /**
         * Declared open so a subclass of Listing can override the area object.
         */
        @SerializedName("area")
        open var area: Area = Area()

        @SerializedName("contact")
        var contact: PPFRequest.Listing.Contact = Contact()

        @SerializedName("fslInfo")
        var fslInfo: PPFRequest.Listing.FslInfo = FslInfo()

        @SerializedName("houseRules")
        var houseRules: HouseRules = HouseRules()

        @SerializedName("location")
        var location: Location = Location()

        @SerializedName("media")
        var media: Media = Media()

        @SerializedName("price")
        var price: Price = Price()

        /**
         * Same Price type as price, but a distinct instance under the "pricing" key. The two are
         * never merged.
         */
        @SerializedName("pricing")
        var pricing: Price = Price()

        @SerializedName("priceEstimatorAttribute")
        var priceEstimatorAttribute: PriceEstimatorAttribute = PriceEstimatorAttribute()

        @SerializedName("specification")
        var specification: Specification = Specification()

        @SerializedName("tracking")
        var tracking: Tracking = Tracking()

        @SerializedName("verified")
        var verified: PPFRequest.Listing.Verified = Verified()

        @SerializedName("officeSpecification")
        var officeSpecification: OfficeSpecification = OfficeSpecification()

        @SerializedName("preLeaseDetails")
        var preLeaseDetails: PPFRequest.PreLeaseDetails = PreLeaseDetails()
        
        /**
         * Defaults to the empty string rather than null, so the key is present in output unless it
         * is cleared.
         */
        @SerializedName("tupleVariant")
        var tupleVariant: String? = ""

        @SerializedName("topUsp")
        var topUsps: List<TopUsp> = emptyList()

        @SerializedName("locationAdvantages")
        var locationAdvantages: List<LocationAdvantageItem> = emptyList()

        /**
         * Read-only val with an empty default; it is populated only through deserialization.
         */
        @SerializedName("uspV2")
        val uspV2: List<UspV2> = emptyList()

        @Keep
        class Contact {
            @SerializedName("time")
            var time: String? = null
        }

        class UspItem {
            @SerializedName("uspTag")
            private var uspTag: String? = ""

            @SerializedName("uspValue")
            private var uspValue: Int? = null

            /**
             * priority has no getter, so it is only set through deserialization and cannot be read
             * from outside the class.
             */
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
    }

    /**
     * The JSON keys are the single letters "C" and "O", not the property names amount and
     * dispatch. Both are immutable and nullable.
     */
    class PreLeaseDetails(
        @SerializedName("C") val amount: String? = null,
        @SerializedName("O") val dispatch: String? = null
    )
}
