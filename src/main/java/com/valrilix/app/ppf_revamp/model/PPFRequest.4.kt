package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

class PPFRequest() : ApiBaseRequest() {
    @SerializedName("formattedRequest")
    var formattedRequest: String? = "Y"
    var agreement: Int? = 0
    var ippPotential: String? = null
    /**
     * Non-null with default "Y". Unlike most flags here, it can never be null.
     */
    var rmGmia = "Y"
    var roleUserGroupTypeId: Int? = null
    var isPreLeased: String? = null

    var isClientQuaterlyPricingApplicable: String? = null

    var isTodaysDeploy: Boolean? = false

    var cpidRcm: String? = null

    var cityIpp: String? = null

    var localityIpp: String? = null

    @SerializedName("api")
    var api: String? = null

    var projectRera: String? = null
    var reraTagging: String? = null
    var seoLocationTagging: String? = null
    /**
     * Non-null with default "0", so it always carries a numeric-looking string even when no build
     * or repair cost is set.
     */
    var buildRepairCost: String = "0"

    var flowType: String? = null

    var isNewFlowUpdate: Boolean = false

    @SerializedName("crmSum")
    var crmSum: String? = null
    @SerializedName("propadminSum")
    var propadminSum: String? = null

    @SerializedName("uploadImage")
    var uploadImage: String? = null

    var preLeaseDetails: PreLeaseDetails? = null

    @SerializedName("dropoutId")
    var dropoutId: Long? = null

    @SerializedName("viaBlueDolphine")
    var viaBlueDolphine: Boolean? = null

    @SerializedName("listing")
    var listing: Listing = Listing()

    var propertyId: String? = ""
    var bedroomAvailable: String? = null
    /**
     * Non-null and empty by default. An unset society goes out as "" rather than being left out.
     */
    var societyId: String = ""
    var sellerMMR: String? = ""
    var reference: String? = ""
    var referenceCode: String? = null
    var selectProjectBuilder: String? = ""
    var propertyFor: String? = null
    var subPropertyFor: String? = null
    var propertyUsage: String? = ""
    var projectName: String? = ""
    /**
     * Gson reads and writes private fields too, so projectId, localityName and subLocalityName are
     * still part of the payload although nothing outside the class can set them.
     */
    private var projectId: String? = ""
    var builders: String? = ""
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
    @SerializedName("matchingBrokerMetaList")
    var matchingBrokerMetaList: ArrayList<MatchingBrokerMetaData>? = null

    var extraListings: String? = null
    var cabins: String? = null
    var meetingRoom: String? = null
    var maxSeat: String? = null
    var minSeat: String? = null
    var parkingCount: String? = null
    var extraParking: String? = null
    var transactionProcess: String? = null
    var xlisting: String? = null
    var furnish: String? = null
    var furnishingItems: String? = null
    var pricePerUnit: String? = ""
    var pricePerUnitMax: String? = null
    var price: String? = ""
    var priceUnit: String? = null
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
     * Starts as an empty list, not null. An empty list and a null list may serialize differently.
     */
    var unitAttributesList: MutableList<UnitAttributes>? =
        mutableListOf()

    /**
     * A val, so the list reference is fixed. Callers add to or clear this list; they cannot
     * replace it.
     */
    val uspList: MutableList<Listing.UspItem> = mutableListOf()

    /* Corner End Point Pixel */
    var cornerEndPointsPixels: String? = null

    var gisParkingLevel: String? = null
    var pantryArea: String? = null
    var videoLink: String? = null
    var videoTypeId: String? = null


    @Keep
    open class Listing {

        @SerializedName("vacancy")
        var vacancy: String? = null

        @SerializedName("rentalAttributes")
        var rentalAttributes: RentalAttribute? = RentalAttribute.getDefault()

        @SerializedName("nearbyLocations")
        var nearbyLocations: String? = null

        @SerializedName("pgRentalAttributes")
        var pgRentalAttributes: PgRentalAttributes? = PgRentalAttributes.getDefault()

        /**
         * Declared as a read-only List, so replace the whole list to change its contents.
         */
        @SerializedName("orderList")
        var orderList: List<OrderInfo> = arrayListOf()

        @SerializedName("preLeasedInfo")
        var preLeasedInfo: PreLeaseInfo? = PreLeaseInfo()

        @SerializedName("fslInfo")
        var fslInfo: FslInfo? = FslInfo()

        @SerializedName("contact")
        var contact: Contact? = null

        @SerializedName("workingDays")
        var workingDays: String? = null

        @SerializedName("workingHours")
        var workingHours: String? = null

        @SerializedName("area")
        var area: Area? = null

        @SerializedName("officeSpecification")
        var officeSpecification: OfficeSpecification? = null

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

        @SerializedName("description")
        var description: String? = null

        @SerializedName("houseRule")
        var houseRule: HouseRules? = null

        @SerializedName("wheelChairFriendly")
        var wheelChairFriendly: String? = null

        @SerializedName("availableFor")
        var availableFor: String? = null

        @SerializedName("loadingUnloadingArea")
        var loadingUnloadingArea: String? = null

        @SerializedName("commercialLocation")
        var commercialLocation: String? = null

        @SerializedName("financeApproval")
        var financeApproval: String? = null

        /**
         * The wire key is all lowercase ("aircraftheight") while the property is camel-cased. Keep
         * the annotation as is to match the key.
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

        /**
         * The wire key keeps a lowercase "p" in "officepreviousUsedName". It differs from
         * officePreviouslyUsedBy in OfficeSpecification, which is a separate key.
         */
        @SerializedName("officepreviousUsedName")
        var officepreviousUsedName: String? = null

        @SerializedName("noOfAdultAllowed")
        var noOfAdultAllowed: String? = null

        @SerializedName("unitNo")
        var unitNo: String? = null

        @Keep
        class OrderInfo {
            @SerializedName("dataList")
            var dataList: String = ""

            @SerializedName("orderKey")
            var orderKey: String = ""

            @SerializedName("orderIfRank")
            var orderIfRank: String = ""
        }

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

            /**
             * An Int, unlike the other unit fields in this class, which are Strings.
             */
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
                 * Every call returns the same instance, so each Listing built with this default
                 * shares one RentalAttribute object. Setting availableFor, occupation or
                 * agreementType through one Listing changes it for every other Listing still
                 * holding the default. Assign a fresh RentalAttribute before writing its fields.
                 */
                fun getDefault(): PPFRequest.Listing.RentalAttribute = rentalAttribute

                private val rentalAttribute = RentalAttribute(null, null, null)
            }
        }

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
                 * Same sharing as RentalAttribute.getDefault: one PgRentalAttributes object backs
                 * every Listing that has not replaced it. Writing through it affects all of them.
                 */
                fun getDefault(): PPFRequest.Listing.PgRentalAttributes =
                    rentalAttribute

                private val rentalAttribute = PgRentalAttributes(null, null, null)
            }
        }

        @Keep
        class OfficeSpecification {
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

        @Keep
        class Contact {
            @SerializedName("time")
            var time: String? = null
        }

        /**
         * Property names differ from the wire keys (currentRent ↔ "preLeaseCurrentRent"). Always
         * look up the annotation for the JSON name.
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

            /**
             * A val with no setter in Kotlin. Only deserialization fills it, because Gson writes
             * fields by reflection. The same applies to preLeasedToHidden and to the vals in
             * UspItem.
             */
            @SerializedName("preLeasedToLabel")
            val preLeasedToLabel: String? = null

            @SerializedName("preLeasedHideAnnualReturns")
            var hideAnnualReturns: Boolean? = null

            @SerializedName("preLeasedAnnualReturns")
            var annualReturns: String? = null

            /**
             * Maps to "isPreLeased", a name that also appears as a top-level PPFRequest field (a
             * String there). The two are separate values.
             */
            @SerializedName("isPreLeased")
            var preLeased: Boolean? = null

            @SerializedName("isPreLeasedToHidden")
            val preLeasedToHidden: Boolean? = null
        }

        @Keep
        class FslInfo {
            @SerializedName("localityId")
            var localityId: Int? = null

            @SerializedName("id")
            var id: Int? = null

            @SerializedName("cid")
            var cid: String? = null

            @SerializedName("type")
            var type: String? = null

            @SerializedName("active")
            var active: String? = null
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

        class UspItem {

            @SerializedName("uspValue")
            val uspValue: Int? = null

            /**
             * Private and never read in this class. It only round-trips through Gson.
             */
            @SerializedName("priority")
            private val priority: Int? = null

            @SerializedName("uspTag")
            val uspTag: String? = ""
        }
    }

    /**
     * first and second travel under the single-letter keys "C" and "O". Renaming the properties is
     * harmless; changing the annotations is not.
     */
    class PreLeaseDetails(
        @SerializedName("C")
        val first: String? = null,
        @SerializedName("O")
        val second: String? = null
    )
}
