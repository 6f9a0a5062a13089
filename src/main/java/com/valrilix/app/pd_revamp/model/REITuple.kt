package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Carries one tuple's title, image, pointers and locality criteria; Java serialization fails
 * unless any selected value is serializable.
 */
data class REITuple(
    val id: String,
    val imageUrl: String,
    val localityPageCriteria: LocalityPageCriteriaX,
    val pointers: List<PointerX>,
    val selected: Any?,
    val spriteIdentifier: String,
    val title: String
) : Serializable
