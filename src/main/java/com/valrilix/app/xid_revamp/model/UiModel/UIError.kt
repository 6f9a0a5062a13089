/*
 * Serializable error content whose icon, notifyCta, title and message may each be null.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

data class UIError(
        val icon: String?,
        val notifyCta: String?,
        val title: String?,
        val message: String?) : Serializable
