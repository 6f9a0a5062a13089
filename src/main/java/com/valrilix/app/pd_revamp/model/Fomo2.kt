/*
 * Wraps one Fomo value together with a component id and heading, serializably.
 */
package com.valrilix.app.pd_revamp.model

import com.valrilix.app.model.Fomo
import java.io.Serializable

data class Fomo2(
    val componentId: String,
    val heading: String,
    val tuple: Fomo
) : Serializable
