/*
 * Serializable record of text fields plus nested VariantsX and Generic values, which must
 * themselves be serializable for writing to succeed.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class CoverImage(
    val altTag: String,
    val category: String,
    val index: String,
    val name: String,
    val text1: String,
    val text2: String,
    val text5: String,
    val variants: VariantsX,
    val generic: Generic
): Serializable
