/*
 * Serializable heading and subheading paired with a nested Api value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class FrontLayer(
    val heading: String,
    val subHeading: String,
    val api: Api
) : Serializable
