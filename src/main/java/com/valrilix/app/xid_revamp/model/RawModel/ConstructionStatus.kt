package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
Model for building status
 */

data class ConstructionStatus(
    @SerializedName("heading")
    val heading :String,
    @SerializedName("label")
    val label :String ,
    @SerializedName("tuples")
    val phases :List<PhaseTuple> ,
    @SerializedName("selected")
    val selectedId :String ,
    @SerializedName("footerTitle")
    val viewMore : String

): XidSectionBaseModel()
