/*
 * Copies the four size-named fields of a possibly null raw variants object into a UI Variant.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.pd_revamp.model.VariantsX

@StabilityInferred(parameters = 0)
data class Variant(
    val LARGE: String?,
    val MEDIUM: String?,
    val ORIGINAL: String?,
    val SMALL: String?
) {
    companion object {
        fun from (variantsX: VariantsX?) : Variant{
            // A null input gives a Variant with every field null.
            return Variant(
                variantsX?.LARGE, variantsX?.MEDIUM, variantsX?.ORIGINAL, variantsX?.SMALL
            )
        }
    }
}
