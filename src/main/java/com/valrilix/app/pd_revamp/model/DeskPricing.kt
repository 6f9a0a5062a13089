/*
 * Serializable holder of nullable display strings, where value is kept as text rather than a
 * number.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

 data class DeskPricing(
        val icon: String?,
        val className: String?,
        val text: String?,
        val title: String?,
        val subtext: String?,
        val value: String?
) : Serializable
