/*
 * Serializable info-bar model; Java serialization succeeds only if every TupleXXXXXXXXXX element
 * is serializable too.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class HelpfulInfoBar(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val text: String,
    val tuples: List<TupleXXXXXXXXXX>,
    val icon: String
) : Serializable
