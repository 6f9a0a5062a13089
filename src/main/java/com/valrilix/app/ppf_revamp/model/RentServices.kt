/*
 * Holds one rent service's chip options, a string pair, an amount text and a lock flag,
 * serializable as one object.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import java.io.Serializable

@Keep
data class RentServices(
    var availableOrNot: List<PPFChipsFieldUiModel.PPFChipUIModel>? = null,
    var fixed: Pair<String, String>? = null,
    var amount: String? = null,
    var isLocked: Boolean = false
) : Serializable
