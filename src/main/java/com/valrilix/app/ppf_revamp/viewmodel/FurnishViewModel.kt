/*
 * Supplies furnish options, choosing the alternate or the standard constant list.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.valrilix.app.ppf_revamp.constant.FurnishConstants
import com.valrilix.app.ppf_revamp.model.FurnishModel

class FurnishViewModel(application: Application) : AndroidViewModel(application) {

    fun getFurnishList(isAlt: Boolean): List<FurnishModel> {
        val source = if (isAlt) FurnishConstants.getAltFurnishList() else FurnishConstants.getFurnishList()
        // Each item is copied, so changing top-level properties of a returned item leaves the
        // source list unchanged.
        return source.map { it.copy() }
    }
}
