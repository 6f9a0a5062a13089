/*
 * Wraps a single done flag; equality between instances depends only on it.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Shortlisted(
    val done: Boolean
) : Serializable
