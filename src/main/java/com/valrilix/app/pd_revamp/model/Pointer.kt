/*
 * Pairs a non-null title with an image URL string in a Serializable data class.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Pointer(
    val title: String,
    val imageUrl: String
) : Serializable
