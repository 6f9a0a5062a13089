/*
 * Carries only a component id, as a serializable data class.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TealBanner(
    val componentId: String
):Serializable
