/*
 * Serializable holder of the filter list, a threshold and the latest list change, which starts as
 * (-1, -1, SET_CHANGE).
 */
package com.valrilix.app.fillterform.models

import com.valrilix.app.srp.listing.ChangeType
import java.io.Serializable

class FilterFormUIData(
    var filters: MutableList<BaseFilterUI>?,
    val threshold: Int,
    var listUpdate: Triple<Int, Int, ChangeType> = Triple(-1, -1, ChangeType.SET_CHANGE)
) : Serializable
