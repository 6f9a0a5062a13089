/*
 * Converts a Logo into a UI logo holding its alt tag and image variants.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Logo

data class PDBuildingUiLogo(
    val altTag:String?,
    val variants: PDBuildingVariants?
) {
    companion object {
        /**
         * Never returns null: a null logo gives a null altTag and a variants object whose four
         * fields are null.
         */
        fun from(logo: Logo?): PDBuildingUiLogo {
            return PDBuildingUiLogo(
                altTag = logo?.altTag,
                variants = PDBuildingVariants.from(logo?.variants)
            )
        }
    }
}
