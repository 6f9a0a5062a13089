/*
 * Same shape as LocalityPageCriteria, but a distinct type that LocalityPageInsights does not use.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LocalityPageCriteriaX(
    val redirectionUrl: String
): Serializable
