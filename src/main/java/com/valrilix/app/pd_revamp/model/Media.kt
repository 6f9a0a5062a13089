/*
 * Bundles a media component's id, headings, tab title, upper and lower layers and Eoi entries,
 * where only eoi is nullable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Media(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val lowerLayer: LowerLayer,
    val upperLayer: UpperLayer,
    val eoi: Eoi?,
    val singleMediaEoi: Eoi,
    val listMediaEoi: Eoi,
    val stickyEoi: List<Eoi>,
) : Serializable
