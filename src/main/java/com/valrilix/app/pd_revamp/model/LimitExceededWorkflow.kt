/*
 * Serializable holder of label, sub-label, button text and an Icon.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LimitExceededWorkflow(
        val subLabel: String,
        val btnText: String,
        val icon: Icon,
        val label: String
):Serializable
