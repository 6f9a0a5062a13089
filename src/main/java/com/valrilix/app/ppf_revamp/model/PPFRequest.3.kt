package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

/**
 * Request body for the PPF form API; extends ApiBaseRequest, so the fields declared there go out
 * with these when the object is serialized.
 */
class PPFRequest : ApiBaseRequest() {

    @SerializedName("formattedRequest")
    var formattedRequest: String? = "Y"

    /**
     * Serialized as {"C": ..., "O": ...}. Both values default to null and are left out of the JSON
     * unless they are set.
     */
    class PreLeaseDetails(
        @SerializedName("C")
        val C: String? = null,
        @SerializedName("O")
        val O: String? = null
    )

    @Keep
    open class Listing {

        @SerializedName("fslInfo")
        var fslInfo: FslInfo? = FslInfo()

        @SerializedName("houseRules")
        var houseRules: HouseRules? = HouseRules()

        @SerializedName("location")
        var location: Location? = Location()

        @SerializedName("media")
        var media: Media? = Media()

        @SerializedName("price")
        var price: Price? = Price()

        /**
         * Serialized under "pricing" with the same Price type as "price". The two are separate
         * instances, so changing one never changes the other.
         */
        @SerializedName("pricing")
        var pricing: Price? = Price()

        @SerializedName("priceEstimatorAttribute")
        var priceEstimatorAttribute: PriceEstimatorAttribute? = PriceEstimatorAttribute()

        @SerializedName("officeSpecification")
        var officeSpecification: OfficeSpecification? = OfficeSpecification()

        @SerializedName("preLeaseDetails")
        var preLeaseDetails: PreLeaseDetails? = PreLeaseDetails()

        /**
         * Starts as an empty list, so the request sends "locationAdvantages": [] instead of
         * leaving the key out. Assigning null drops the key under Gson's default settings.
         */
        @SerializedName("locationAdvantages")
        var locationAdvantages: List<LocationAdvantageItem>? = emptyList()


        /**
         * Flag-like fields here are Strings rather than Booleans, so they go out exactly as
         * assigned. A null value is left out of the JSON.
         */
        @SerializedName("haveLogo")
        var haveLogo: String? = null

        @SerializedName("havePhoto")
        var havePhoto: String? = null

        @SerializedName("hideAddress")
        var hideAddress: String? = null

        @SerializedName("ipadd")
        var ipadd: String? = null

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

        /**
         * An Int, unlike most fields here, so it is written as a JSON number.
         */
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


        /**
         * Kotlin does not derive a property from this accessor because the name lacks a "get"
         * prefix. It is a plain method that returns the same value setNewLaunch stores.
         */
        fun isNewLaunch(): String? = isNewLaunch

        /**
         * The explicit set/get methods below give Java-style accessors to fields declared
         * elsewhere in Listing. Each setter stores the value as given, null included, with no
         * check or copy.
         */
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

        fun setApprovedByAuthorities(approvedByAuthorities: List<Int?>?) {
            this.approvedByAuthorities = approvedByAuthorities
        }

        fun setApprovedForIndustries(approvedForIndustries: List<Int?>?) {
            this.approvedForIndustries = approvedForIndustries
        }

        /**
         * Open so a subclass can add behaviour when the area is set. An override that skips the
         * assignment leaves this.area unchanged.
         */
        open fun setArea(area: Area?) {
            this.area = area
        }

        fun setAssignedTo(assignedTo: String?) {
            this.assignedTo = assignedTo
        }

        /**
         * The list is stored by reference. Changing it after this call also changes what this
         * Listing serializes.
         */
        fun setAutoActions(autoActions: List<AutoAction?>?) {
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

        fun setContact(contact: Contact?) {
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

        /**
         * The setter name drops the "is" prefix, but it writes the same field that isNewLaunch()
         * reads.
         */
        fun setNewLaunch(isNewLaunch: String?) {
            this.isNewLaunch = isNewLaunch
        }

        fun setRera(rera: Rera?) {
            this.rera = rera
        }

        fun setRentalIncome(rentalIncome: String?) {
            this.rentalIncome = rentalIncome
        }

        fun setSampleFlatVideos(sampleFlatVideos: List<SampleFlatVideo?>?) {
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
         * Open together with getSpecification, so a subclass overriding one should keep the other
         * consistent with it.
         */
        open fun setSpecification(specification: Specification?) {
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

        fun setTopUsps(topUsps: List<TopUsp?>?) {
            this.topUsps = topUsps
        }

        fun setTotalFloor(totalFloor: String?) {
            this.totalFloor = totalFloor
        }

        fun setTotalRooms(totalRooms: String?) {
            this.totalRooms = totalRooms
        }

        fun setTracking(tracking: Tracking?) {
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

        fun setUspsResponse(uspsResponse: List<UspItem?>?) {
            this.uspsResponse = uspsResponse
        }

        fun setVerified(verified: Verified?) {
            this.verified = verified
        }

        fun setWashroomNumber(washroomNumber: String?) {
            this.washroomNumber = washroomNumber
        }

        /**
         * The getters return the stored values directly. A null result means the field was never
         * set or was set to null.
         */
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

        /**
         * This class has no setter for uspV2 or wheelChairFriendly. Those fields can only be
         * changed some other way than through these accessors.
         */
        fun getUspV2() = uspV2

        fun getUsps() = usps

        fun getUspsResponse() = uspsResponse

        fun getVerified() = verified

        fun getWashroomNumber() = washroomNumber

        fun getWheelChairFriendly() = wheelChairFriendly

    }
}
