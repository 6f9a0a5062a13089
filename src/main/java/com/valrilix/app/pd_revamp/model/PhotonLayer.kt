/*
 * Wraps a non-null list of Category values in a Serializable data class.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class PhotonLayer(
    val categories: List<Category>
) : Serializable
