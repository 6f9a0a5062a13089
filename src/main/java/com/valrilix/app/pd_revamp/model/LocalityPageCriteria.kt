/*
 * Wraps a single redirection URL; LocalityPageInsights embeds this type.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LocalityPageCriteria(
    val redirectionUrl: String
): Serializable
