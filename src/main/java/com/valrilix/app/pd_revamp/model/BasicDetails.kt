/*
 * Holds one listing's basic fields as parsed from JSON by Gson, grouping nested location, price,
 * navigation, shortlist and tracking objects. Implementing Serializable lets the whole object be
 * written with Java serialization.
 */
package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson reads assignedTo from either the assignTo or the assignedTo key. Gson builds this class
 * without calling its constructor, so the null default of cwId and the non-null field types are
 * not enforced when JSON keys are missing.
 */
data class BasicDetails(
    val areaUnit: Int,
    @SerializedName(value = "assignTo", alternate = ["assignedTo"])
    val assignedTo: String,
    val id: String,
    val location: Location,
    val maskContact: String,
    val name: String,
    val pageNavigation: PageNavigation,
    val photonLayer: PhotonLayer,
    val resCom: String,
    val secondaryAreaUnit: Int,
    val shareUrl: String,
    val preference: String,
    val shortlisted: Shortlisted,
    val propertyType: String,
    val propertyTypeLabel: String,
    val tracking: Tracking,
    val configSlotListing: Boolean,
    val isPremiumListing: Boolean,
    val editable: Boolean,
    val stickyEoi: List<Eoi>,
    val profileId: String,
    val cwId: String? = null,
    val featureDealer: Boolean,
    val price: BasicPrice,
    @SerializedName("bedroomNum")
    val bedroomNum: Int,
    @SerializedName("isInfinityListing")
    val isInfinityListing: String?
): Serializable
