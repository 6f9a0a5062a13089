/*
 * Holds a bullet's text, subText, separator and type as non-null strings.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Bullet(
    val separator: String,
    val subText: String,
    val text: String,
    val type: String
) : Serializable
