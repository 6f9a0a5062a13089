/*
 * Footer of button, feedback, limit workflow and disclaimer; truncationLimit stays a String.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class RegistryFooter(
    val button: Button,
    val truncationLimit: String,
    val feedback: Feedback,
    val limitExceededWorkflow: LimitExceededWorkflow,
    val disclaimer: String
):Serializable
