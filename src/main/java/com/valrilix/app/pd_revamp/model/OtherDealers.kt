package com.valrilix.app.pd_revamp.model

import java.io.Serializable

//new pd
data class OtherDealers(
    val componentId: String,
    val params: ParamsXXX?,
    val subTitle: String?,
    val title: String?,
    val heading: String?,
    val subHeading: String?,
    val tuples: List<TupleXXXXXXXXXXXXXXXX>?,
    val eoi: Eoi
):Serializable
