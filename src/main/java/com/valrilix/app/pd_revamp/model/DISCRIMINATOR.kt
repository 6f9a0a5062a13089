/*
 * Serializable record of three required strings, and equality and hashing use all three.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class DISCRIMINATOR(
    val identifier: String,
    val params: String,
    val title: String
): Serializable
