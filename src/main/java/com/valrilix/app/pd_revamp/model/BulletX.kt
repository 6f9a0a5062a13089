/*
 * Has the same four string fields as Bullet, but is a separate type.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class BulletX(
    val separator: String,
    val subText: String,
    val text: String,
    val type: String
) : Serializable
