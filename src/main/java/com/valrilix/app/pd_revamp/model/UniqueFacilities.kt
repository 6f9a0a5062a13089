/*
 * Gathers display strings, tuple and sticky Eoi lists and web content for one section; every field
 * is non-null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Both thresholds are stored as strings, so any numeric use must parse them first.
 */
data class UniqueFacilities(
    val actionText: String,
    val bottomSheetTitle: String,
    val footerTitle: String,
    val heading: String,
    val subHeading: String,
    val tuples: List<TupleXXX>,
    val webViewContent: WebViewContent,
    val stickyEoi: List<Eoi>,
    val viewThreshold: String,
    val primaryViewThreshold: String

): Serializable
