/*
 * Holds two non-null strings, image and logo, which are compared by value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class MediaX(
    val image: String,
    val logo: String
):Serializable
