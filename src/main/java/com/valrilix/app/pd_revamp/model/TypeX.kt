/*
 * Same label/value shape as Type, but a separate type the compiler won't interchange.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TypeX(
    val label: String,
    val value: String
): Serializable
