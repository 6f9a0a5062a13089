/*
 * Wraps a single non-null link text in a serializable value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ReviewPage(val linkText: String) : Serializable
