/*
 * Holds the screening rejection texts for one property id; each text field defaults to an empty
 * string but still accepts null.
 */
package com.valrilix.app.pd_revamp.model.UiModel

data class PDSVFailedTupleUiModel(
    val propId: String?,
    val screeningRejectionReason: String? = "",
    val screeningRejectionTitle: String? = "",
    val screeningRejectionSubtitle: String? = "",
    val screeningRejectionCta: String? = ""
)
