/*
 * Title and subtitle text paired with the criteria that carries the redirection URL.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LocalityPageInsights(
    val localityPageCriteria: LocalityPageCriteria,
    val subTitle: String,
    val title: String
):Serializable
