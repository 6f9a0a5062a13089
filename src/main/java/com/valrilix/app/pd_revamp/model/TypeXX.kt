/*
 * Another label/value pair, distinct from Type and TypeX despite identical fields.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TypeXX(
    val label: String,
    val value: String
): Serializable
