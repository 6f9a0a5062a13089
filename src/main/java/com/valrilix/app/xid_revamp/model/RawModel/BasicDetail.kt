/*
 * Carries a project's basic details as a section model, mapping JSON keys onto renamed properties
 * such as photonLayer to galleryDetailInfo.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Only location and shareUrl are declared nullable. The viewType default applies only when the
 * Kotlin constructor runs. Not every parameter has a default, so Gson builds this class without
 * calling that constructor, and an absent viewType key leaves the field null despite its non-null
 * type.
 */
data class BasicDetail (@SerializedName("id") val id: String,
                        @SerializedName("projectId") val projectId : String,
                        @SerializedName("resCom") val rescom : String,
                        @SerializedName("name") val projectName : String,
                        @SerializedName("areaUnit") val primaryAreaUnit: Int,
                        @SerializedName("secondaryAreaUnit") val secondaryAreaUnit: String,
                        @SerializedName("location") val location: Location?,
                        @SerializedName("shareUrl") val shareUrl: String?,
                        @SerializedName("selectedConfig") val selectedConfigId: String,
                        @SerializedName("price") val price: XidBasicPrice,
                        @SerializedName("selectedType") val selectedTransactType : String,
                        @SerializedName("projectType") val projectType : String,
                        @SerializedName("photonLayer") val galleryDetailInfo : MediaTuple,
                        @SerializedName("tracking") val csTracking: ClickStreamTracking,
                        @SerializedName("unpaidR2MProject") val isR2MProject : Boolean,
                        @SerializedName("viewType") val viewType : String = "")
    : XidSectionBaseModel()
