/*
 * Serializable map whose Any values need a contextual serializer registered in the
 * SerializersModule.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class CustomMap (
    val data: Map<String, @Contextual Any>? = null
)
