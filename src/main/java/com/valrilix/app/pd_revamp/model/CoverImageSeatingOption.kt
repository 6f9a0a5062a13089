/*
 * Serializable record with four nullable fields, so readers must handle any of them being absent.
 */
package com.valrilix.app.pd_revamp.model

import com.valrilix.app.pd_revamp.model.UiModel.Variant
import java.io.Serializable

data class CoverImageSeatingOption(
    val name: String?,
    val category: String?,
    val altTag: String?,
    val variants: Variant?
): Serializable
