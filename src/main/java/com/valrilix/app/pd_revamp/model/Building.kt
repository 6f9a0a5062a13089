/*
 * Groups a building section's texts, button, logo, enquiry and overview data; only projectUrl can
 * be reassigned after construction.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Reassigning projectUrl changes the results of equals and hashCode.
 */
data class Building(
    val componentId: String,
    val title: String,
    val link: String?,
    val subTitle: String?,
    val icon: String?,
    val tags: List<Tag>,
    val buttonText: String,
    val buttonAction: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    var projectUrl: String,
    val logo: Logo,
    val eoi: Eoi,
    val overview: Overview,
    val tuples: List<TupleX>?
): Serializable
