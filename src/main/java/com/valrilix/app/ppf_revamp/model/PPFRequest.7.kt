package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

/**
 * Request body for the PPF flow. The inherited listing slot is narrowed to the nested Listing type
 * declared below.
 */
class PPFRequest : ApiBaseRequest() {
    @SerializedName("listing")
    override fun getListing(): Listing {
        // Fails with a cast exception if the base request holds null or a listing of another type.
        // Callers must store a PPFRequest.Listing before reading it back.
        return super.getListing() as Listing
    }

    @Keep
    open class Listing {
        @SerializedName("adResponseTiming")
        var adResponseTiming: String? = null

        @SerializedName("askingPrice")
        var askingPrice: String? = null

        /**
         * Non-null Int fields like this one are always written, as 0 when never set. Nullable
         * fields are left out of the JSON while null, under Gson's default of not serializing
         * nulls.
         */
        @SerializedName("constructionStatus")
        var constructionStatus = 0

        @SerializedName("flatNumber")
        var flatNumber: String? = null

        /**
         * Listing sends furnishingStatus as a plain Int defaulting to 0.
         * Specification.furnishingStatus is a nullable Int and is omitted until set.
         */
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

        @SerializedName("ownership")
        var ownership: String? = null

        @SerializedName("ownershipLabel")
        var ownershipLabel: String? = null

        /**
         * Defaults to a single space, not an empty string or null. The key is therefore always
         * sent with a non-empty value.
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

        @SerializedName("propertyType")
        var propertyType = 0

        @SerializedName("propertyTypeLabel")
        var propertyTypeLabel: String? = null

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

        @SerializedName("specification")
        var specification: Specification? = null

        /**
         * The JSON key carries a trailing underscore, unlike the property name. Keep the
         * annotation string exactly as written.
         */
        @SerializedName("subLocality_")
        var subLocality: String? = null

        @SerializedName("subLocalityLabel")
        var subLocalityLabel: String? = null

        @SerializedName("towerName")
        var towerName: String? = null

        @SerializedName("tracking")
        var tracking: Tracking? = null

        /**
         * Elements themselves may be null, so iterate with null checks.
         */
        @SerializedName("usp")
        var usp: List<Usp?>? = null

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
         * Defaults to 1 alongside an empty roadWidth. The unit is sent even when no width is
         * entered.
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
         * Shares the "facing" key with Specification.facing. They sit in different JSON objects,
         * so the two do not collide.
         */
        @SerializedName("facing")
        var PPFfacing: String? = null

        @SerializedName("commercialPropertyType")
        var commercialPropertyType = 0

        @SerializedName("plotArea")
        var plotArea: String? = null

        /**
         * The Kotlin property is named isNcctProject, but the JSON key stays "ncctProject" because
         * of the annotation.
         */
        @SerializedName("ncctProject")
        var isNcctProject = false

        /**
         * Open and kept for the same reflective Gson use as Listing. It is nested under the
         * "specification" key of the listing.
         */
        @Keep
        open class Specification {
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

            /**
             * Nullable Int and Boolean fields in this class stay absent from the request until
             * assigned. This way "not answered" is distinguishable from 0 or false.
             */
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
             * The String fields from here on default to "" rather than null. They are therefore
             * sent as empty strings unless cleared explicitly.
             */
            @SerializedName("locatedNear")
            var locatedNear: String? = ""

            @SerializedName("entranceWidth")
            var entranceWidth: String? = ""

            /**
             * Defaults to 1, as does ceilingHeightUnit. Being non-null, the unit is always
             * serialized.
             */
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

            /**
             * Groups the three amenity lists. Each list may be null, and each element may be null.
             */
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
             * JSON keys here are short codes that differ from the property names. Renaming a
             * property is safe, but changing an annotation string changes the wire format. All
             * counts are carried as strings.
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

        /**
         * Every counter is nullable and omitted when unset, rather than sent as 0.
         */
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
         * Most fields default to "" so reads need no null checks. localityRef and console1 remain
         * nullable.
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

            /**
             * -1 is the default when no place type is given, which keeps it apart from any real
             * type 0.
             */
            @SerializedName("placeType")
            var placeType = -1

            @SerializedName("console1")
            var console1: String? = null

            /**
             * Non-null with an empty default. A response that sends an explicit JSON null can
             * still leave null here, because Gson bypasses Kotlin null checks.
             */
            @SerializedName("unitCode")
            var unitCode: String = ""
        }
    }
}
