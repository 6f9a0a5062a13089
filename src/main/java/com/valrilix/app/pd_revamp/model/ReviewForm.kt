/*
 * Holds the non-null display text, icon URL and redirection parameters for a review form entry.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ReviewForm(val iconUrl: String,
                      val linkText: String,
                      val redirectionParams: RedirectionParams,
                      val subTitle: String,
                      val title: String) : Serializable
