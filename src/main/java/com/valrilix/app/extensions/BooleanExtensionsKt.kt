/*
 * Null-tolerant helpers that turn a Boolean? into a plain answer, plus parsing of string flags.
 */
@file:JvmName("BooleanExtensionsKt")

package com.valrilix.app.extensions

fun Boolean?.toYesNo(): String = if (this.isTrue()) "Y" else "N"

fun Boolean?.isNullOrFalse(): Boolean = this == null || !this

fun Boolean?.isTrue(): Boolean = this == true

/**
 * The JVM name differs because the isTrue extension also compiles to a static isTrue(Boolean) in
 * this class, and the two would clash.
 */
@JvmName("isTrueOf")
fun isTrue(value: Boolean?): Boolean = value == true

fun Boolean?.isNotTrue(): Boolean = this != true

fun Boolean?.orFalse(): Boolean = this == true

fun Boolean?.isTrueValue(): Boolean = this == true

/**
 * Null gives false here; only an explicit false returns true.
 */
fun Boolean?.isFalse(): Boolean = this == false

/** "Y", "YES", "TRUE" or "1" (any case) count as true. */
fun toBooleanFlag(value: String?): Boolean = value.isVerifiedFlag()

fun toBooleanFlag(value: Boolean?): Boolean = value == true

fun String?.isVerifiedFlag(): Boolean =
    this != null && (equals("Y", true) || equals("YES", true) || equals("TRUE", true) || this == "1")
