/*
 * Holds an optional component id and title, both nullable, and Serializable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LocationInfo(
    val componentId: String?,
    val title: String?
):Serializable
