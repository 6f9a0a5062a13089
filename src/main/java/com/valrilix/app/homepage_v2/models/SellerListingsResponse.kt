/*
 * Models the seller-listings API reply: a nullable data block holding the listing tuples, past
 * automatic boost and recall totals, a paging total and user details. Every nested type is an
 * inner class, so each instance holds a reference to the enclosing response. SellerListing uses
 * that reference to fill three credit fields by default from the response's autoRecallPastInfo.
 * Annotated properties bind to the JSON key named in @SerializedName rather than to their Kotlin
 * name, and every nested type is Serializable.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.ListingTuple
import java.io.Serializable

/**
 * Top-level reply. data stays null when the payload has no data block, and SellerListing's credit
 * defaults read it through this outer instance.
 */
data class SellerListingsResponse(val data: SellerListingsData?)
    : ApiBaseResponse() {

    inner class UserDetails(
        val superSub: String?
    ) : Serializable

    /**
     * Per-seller counts of past automatic boost and recall outcomes and the credits they used.
     * SellerListing copies three of them (boostCreditSpent, recallCreditSpent and
     * recallSuccessCount) as constructor defaults.
     */
    inner class AutoRecallPastInfo(
        val recallFailureCount: Int?,
        val boostSuccessCount: Int?,
        val boostFailureCount: Int?,
        val boostCreditSpent: Int?,
        val recallCreditSpent: Int?,
        val recallSuccessCount: Int?
    ) : Serializable

    /**
     * Holds only the total count, read from the "paging" key of the data block.
     */
    inner class PagingData(
        val total: Int?
    ) : Serializable

    /**
     * Payload body. The "prodDetails" array becomes listings, so code reading this class must use
     * the Kotlin name while the JSON uses the other.
     */
    inner class SellerListingsData(
        @SerializedName("prodDetails")
        val listings: List<SellerListing>?,
        @SerializedName("autoRecallPastInfo")
        val autoRecallPastInfo: AutoRecallPastInfo?,
        @SerializedName("paging")
        val pagingData: PagingData?,
        val userDetails: UserDetails?
    ) : Serializable

    /**
     * One automatic boost or recall action record. When it is built in Kotlin without arguments,
     * quantity and credit default to 0 and the text fields to null. SellerListing's action lists
     * use ListingTuple.BoostRecallModel, not this type.
     */
    inner class BoostRecallModel (
            @SerializedName("actionStatus")
            val actionStatus: String? = null,
            @SerializedName("actionReason")
            val actionReason: String? = null,
            @SerializedName("quantity")
            val quantity: Int = 0,
            @SerializedName("credit")
            val credit: Int = 0,
            @SerializedName("actionDate")
            val actionDate: String? = null,
            @SerializedName("entryDate")
            val entryDate: String? = null,
            @SerializedName("actionType")
            val actionType: String? = null
    ) : Serializable

    /**
     * One listing tuple. Several properties are renamed from their JSON keys, for example "prodId"
     * to propId, "priceForDisplay" to priceLabel and "ctas" to ctaMap. boostCreditSpent,
     * recallCreditSpent and recallSuccessCount default to the outer response's
     * data?.autoRecallPastInfo values at construction, so they are null when either level is null.
     * isEditable, packCriteria and showBos are var and can change after parsing. leads defaults to
     * 0, and the three auto-action lists default to null.
     */
    inner class SellerListing(
        val productStatus: String?,
        val productStatusTag: String?,
        val verified: String?,
        val resCom: String?,
        val buildingId: String?,
        val qualityScore: String?,
        val productType: String?,
        @SerializedName("compactLabel")
        val propertyLabel: String?,
        val propertyType: String?,
        @SerializedName("prodId")
        val propId: String?,
        @SerializedName("priceForDisplay")
        val priceLabel: String?,
        val numberOfProperties: Int?,
        @SerializedName("photoUrl")
        val photoMap: Map<String, String>?,
        @SerializedName("unFormattedPostedDate")
        val postedOn: String?,
        val mode: String?,
        val bedRoomNumber: Int?,
        val localityId: String?,
        var isEditable: Boolean?,
        val dealerResponseCount: Int?,
        val individualResponseCount: Int?,
        val officeSpaceType: String?,
        val officeSpaceTypeLabel: String?,
        val localityPercentile: String?,
        val localityPercentileInfo: String?,
        val confId: String?,
        val cityId: String?,
        val action: Map<String, Any>?,
        @SerializedName("unFormattedExpiryDate")
        val expiryDate: String?,
        val assignedUserId: String?,
        val assignedUserName: String?,
        val areaForDisplayValue: String?,
        val editableErrorMessage: String?,
        val projectId: String?,
        val configLabel: String?,
        val addressLabel: String?,
        val creditAllocationMode: String?,
        val dealerResponseCountWeely: Int?,
        val individualResponseCountWeekly: Int?,
        val cas: Cas?,
        val transaction: String?,
        val areaDetails: AreaDetails?,
        val boostCreditSpent: Int? = data?.autoRecallPastInfo?.boostCreditSpent,
        val recallCreditSpent: Int?= data?.autoRecallPastInfo?.recallCreditSpent,
        val recallSuccessCount: Int?= data?.autoRecallPastInfo?.recallSuccessCount,
        @SerializedName("ctas")
        val ctaMap: Map<String, String>?,
        @SerializedName("productTypeName")
        val productTypeName: String? = "",
        @SerializedName("highlights")
        val highlightsMap: Map<String, String>?,
        @SerializedName("subHighlights")
        val subHighlights: List<SubHighLights>? = emptyList(),
        @SerializedName("selfVerificationTupleData")
        val svData: SVData?,
        @SerializedName("selfVerificationEligible")
        val svEligible : Boolean?,
        @SerializedName("verificationEligible")
        val verificationEligible : Boolean?,
        @SerializedName("cityName")
        val cityName: String?,
        @SerializedName("selfVerificationRejectionReason")
        val selfVerificationRejectionReason: String?,
        @SerializedName("selfVerificationRejectionBottomSheetData")
        val svRejectionBottomSheetModel: SvRejectionBottomSheetModel?,
        @SerializedName("expDaysLeft")
        val expDaysLeft : Int?,
        var packCriteria: ListingTuple.BudgetConfig?,
        var showBos: Boolean,
        @SerializedName("screeningRejectionReason")
        val screeningRejectionReason: String?,
        @SerializedName("pastAutoAction")
        val pastAutoAction: List<ListingTuple.BoostRecallModel>? = null,
        @SerializedName("futureAutoAction")
        val futureAutoAction: List<ListingTuple.BoostRecallModel>? = null,
        @SerializedName("leads")
        val leads: Int = 0,
        @SerializedName("autoActions")
        val autoActions: List<ListingTuple.BoostRecallModel>? = null
    ) : Serializable {
        /** The BOS flag under its tuple name; the same value as [showBos]. */
        var isShowBos: Boolean
            get() = showBos
            // @JvmName is required here. The default JVM setter for isShowBos would be setShowBos,
            // which clashes with the setter generated for the showBos property.
            @JvmName("setIsShowBos") set(value) {
                // The property has no backing field: writes go straight to showBos, so setting
                // either name changes both.
                showBos = value
            }
    }

    /**
     * Label and action pair for the self-verification call to action nested in SVData.
     */
    inner class SVCta(
        val label: String?,
        val action: String?
    ) : Serializable

    /**
     * Self-verification tuple data, bound from "selfVerificationTupleData". rejectionReasons maps
     * string keys to Long values. The prop* fields carry display text as strings.
     */
    inner class SVData(
         val label: String?,
         val subLabel: String?,
         val cta: SVCta?,
         val imgUrls: List<String>?,
         val photosDeleted: Int?,
         val rejectionReasons: Map<String, Long>?,
        val propStatusTag: String?,
        val propLabel: String?,
        val propName: String?,
        val propLocation: String?,
        val propPrice: String?
    ) : Serializable

    /**
     * Carries a single profile_AREA string, bound by that exact property name.
     */
    inner class AreaDetails(
            val profile_AREA: String?
    ) : Serializable

    /**
     * CAS block of a listing. Unlike SellerListing, its cityId, confId and localityId are Int and
     * its prices are Long, each defaulting to 0. Its text fields default to "" and blockNB to
     * false when built in Kotlin without arguments.
     */
    inner class Cas(
            @SerializedName("listingType")
            val listingType: String? = "",
            @SerializedName("blockNB")
            val blockNB: Boolean = false,
            @SerializedName("cityId")
            val cityId: Int = 0,
            @SerializedName("confId")
            val confId: Int = 0,
            @SerializedName("duration")
            val duration: Int = 0,
            @SerializedName("isConfListing")
            val isConfListing: String? = "",
            @SerializedName("listingId")
            val listingId: String? = "",
            @SerializedName("localityId")
            val localityId: Int = 0,
            @SerializedName("postedBy")
            val postedBy: String? = "",
            @SerializedName("preference")
            val preference: String? = "",
            @SerializedName("price")
            val price: Long = 0,
            @SerializedName("priceMax")
            val priceMax: Long = 0,
            @SerializedName("priceMin")
            val priceMin: Long = 0,
            @SerializedName("propId")
            val propId: String? = "",
            @SerializedName("propType")
            val propType: Int = 0,
            @SerializedName("resCom")
            val resCom: String? = "",
            @SerializedName("subsId")
            val subsId: Int = 0,
            @SerializedName("verified")
            val verified: String? = ""
    ) : Serializable
}
