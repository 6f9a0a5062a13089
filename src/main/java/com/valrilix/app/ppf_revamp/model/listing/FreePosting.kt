/*
 * Describes one listing as Gson reads it from JSON. Each constructor property carries a
 * @SerializedName whose key matches its own name, so a Kotlin property can be renamed safely, but
 * changing the annotation string changes which JSON key is read. Nested types such as Area,
 * Contact, Price and Media are not imported, so they resolve from this package. HouseRules and
 * OfficeSpecification are reused from the request model, so changes to those request classes also
 * change how listings parse. The class holds data only, with no behavior beyond the equals,
 * hashCode, copy and toString generated for data classes.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.ppf_revamp.model.PPFRequest.Listing.HouseRules
import com.valrilix.app.ppf_revamp.model.PPFRequest.Listing.OfficeSpecification

@Keep
data class FreePosting(

    @SerializedName("acNum")
    val acNum: Int,
    @SerializedName("acquired")
    val acquired: String,
    @SerializedName("activated")
    val activated: String,
    @SerializedName("additionalRooms")
    val additionalRooms: String,
    @SerializedName("age")
    val age: Int,
    @SerializedName("ageLabel")
    val ageLabel: String,
    @SerializedName("area")
    val area: Area,
    @SerializedName("assignedTo")
    val assignedTo: Int,
    @SerializedName("availability")
    val availability: String,
    @SerializedName("availabilityDate")
    val availabilityDate: String,
    @SerializedName("availabilityText")
    val availabilityText: String,
    @SerializedName("balconyNum")
    val balconyNum: String,
    @SerializedName("bathroomNum")
    val bathroomNum: Int,
    @SerializedName("bedRoomLabel")
    val bedRoomLabel: String,
    @SerializedName("bedroomNum")
    val bedroomNum: Int,
    @SerializedName("confId")
    val confId: Int,
    @SerializedName("contact")
    val contact: Contact,
    @SerializedName("creditAllocationMode")
    val creditAllocationMode: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("eligibleToVideoTour")
    val eligibleToVideoTour: Boolean,
    @SerializedName("execName")
    val execName: String,
    @SerializedName("expiryDate")
    val expiryDate: String,
    @SerializedName("fslInfo")
    val fslInfo: FslInfo,
    @SerializedName("haveLogo")
    val haveLogo: String,
    @SerializedName("havePhoto")
    val havePhoto: String,
    @SerializedName("hideAddress")
    val hideAddress: Boolean,
    @SerializedName("houseRules")
    val houseRules: HouseRules,
    @SerializedName("ipadd")
    val ipadd: String,
    @SerializedName("isNewLaunch")
    val isNewLaunch: String,
    @SerializedName("listingCategory")
    val listingCategory: String,
    @SerializedName("location")
    val location: Location,
    @SerializedName("maskContact")
    val maskContact: String,
    @SerializedName("media")
    val media: Media,
    @SerializedName("numberOfProperties")
    val numberOfProperties: Int,
    @SerializedName("officeSpecification")
    val officeSpecification: OfficeSpecification,
    @SerializedName("ownership")
    val ownership: Int,
    @SerializedName("ownershipLabel")
    val ownershipLabel: String,
    @SerializedName("possession")
    val possession: String,
    @SerializedName("postedAs")
    val postedAs: String,
    @SerializedName("postedAsLabel")
    val postedAsLabel: String,
    @SerializedName("postedBy")
    val postedBy: Int,
    @SerializedName("preference")
    val preference: String,
    @SerializedName("price")
    val price: Price,
    @SerializedName("pricing")
    val pricing: Pricing,
    @SerializedName("productType")
    val productType: String,
    @SerializedName("profileId")
    val profileId: Int,
    @SerializedName("projectUnitFloorPlanId")
    val projectUnitFloorPlanId: Int,
    @SerializedName("propId")
    val propId: String,
    @SerializedName("propName")
    val propName: String,
    @SerializedName("propertyType")
    val propertyType: Int,
    @SerializedName("propertyTypeLabel")
    val propertyTypeLabel: String,
    @SerializedName("qualityScore")
    val qualityScore: Int,
    @SerializedName("refreshDate")
    val refreshDate: String,
    @SerializedName("rera")
    val rera: Rera,
    @SerializedName("screening")
    val screening: String,
    @SerializedName("showBsp")
    val showBsp: Boolean,
    @SerializedName("showProperty")
    val showProperty: Boolean,
    @SerializedName("showStartingPriceOnly")
    val showStartingPriceOnly: Boolean,
    @SerializedName("source")
    val source: String,
    @SerializedName("specification")
    val specification: Specification,
    @SerializedName("spid")
    val spid: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("subscriptionId")
    val subscriptionId: Int,
    @SerializedName("totalFloor")
    val totalFloor: String,
    @SerializedName("tracking")
    val tracking: Tracking,
    @SerializedName("transactType")
    val transactType: String,
    @SerializedName("transactTypeLabel")
    val transactTypeLabel: String,
    @SerializedName("updated")
    val updated: String,
    @SerializedName("urlIdentifier")
    val urlIdentifier: Int,
    @SerializedName("usps")
    val usps: List<Any>,
    @SerializedName("verified")
    val verified: Verified,
    @SerializedName("videoFilename")
    val videoFilename: String,
    @SerializedName("washroomNumber")
    val washroomNumber: Int
)
