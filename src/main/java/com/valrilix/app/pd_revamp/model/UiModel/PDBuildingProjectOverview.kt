/*
 * Maps a parsed Overview into a UI copy holding its three headings.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Overview

data class PDBuildingProjectOverview(
    val heading1:String?,
    val heading2:String?,
    val heading3:String?
) {
    companion object {
        /**
         * Returns null when overview is null, so the building model's overview is null too;
         * otherwise copies the three headings unchanged, each possibly null.
         */
        fun from(overview: Overview?): PDBuildingProjectOverview? {
            return overview?.let {
                PDBuildingProjectOverview(
                    heading1 = it.heading1,
                    heading2 = it.heading2,
                    heading3 = it.heading3,
                )
            }
        }
    }
}
