/*
 * Carries a page type and a page version as one immutable, serializable value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Tracking(
    val pageType: String,
    val pageVersion: String
) : Serializable
