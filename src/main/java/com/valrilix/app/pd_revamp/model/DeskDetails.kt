/*
 * Serializable value holder whose fields are all nullable, so any of them may be absent.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class DeskDetails(
        val icon: String?,
        val className: String?,
        val availability: String?,
        val text: String?,
        val title: String?,
        val subtext: String?,
        val capacity: String?
) : Serializable
