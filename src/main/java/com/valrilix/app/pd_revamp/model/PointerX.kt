/*
 * Holds title, image URL and sprite identifier strings, plus content and description typed Any?
 * that must be cast before use.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class PointerX(
    val content: Any?,
    val description: Any?,
    val imageUrl: String,
    val spriteIdentifier: String,
    val title: String
) : Serializable
