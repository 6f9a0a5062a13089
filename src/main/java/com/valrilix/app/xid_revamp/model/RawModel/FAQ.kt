/*
 * A titled FAQ section whose tuples key becomes a list of FaqTuple question-answer pairs.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class FAQ(
    @SerializedName("heading")
    val heading : String,

    @SerializedName("tuples")
    val faqData: List<FaqTuple>

) : XidSectionBaseModel()
