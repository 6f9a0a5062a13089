/*
 * Maps the four size variants of a parsed Variants into a UI copy with the same uppercase field
 * names.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Variants

data class PDBuildingVariants(
    val LARGE:String?,
    val MEDIUM:String?,
    val ORIGINAL:String?,
    val SMALL:String?
) {
    companion object{
        /**
         * Always returns an instance; with null variants all four fields are null, which is what a
         * missing logo ends up holding.
         */
        fun from(variants: Variants?): PDBuildingVariants {
            return PDBuildingVariants(
                LARGE = variants?.LARGE,
                MEDIUM = variants?.MEDIUM,
                ORIGINAL= variants?.ORIGINAL,
                SMALL  =  variants?.SMALL
            )
        }
    }
}
