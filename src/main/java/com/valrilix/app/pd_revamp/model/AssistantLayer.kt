/*
 * Carries two text strings and two button strings as one immutable value that can be passed
 * through Java serialization.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class AssistantLayer(
    val button1: String,
    val button2: String,
    val text1: String,
    val text2: String
): Serializable
