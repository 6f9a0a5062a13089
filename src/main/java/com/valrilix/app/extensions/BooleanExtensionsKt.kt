package com.valrilix.app.extensions

/**
 * Null counts as "N".
 */
fun Boolean?.toYesNo(): String = if (this.isTrue()) "Y" else "N"

/**
 * True for both null and false.
 */
fun Boolean?.isNullOrFalse(): Boolean = this == null || !this

fun Boolean?.isTrue(): Boolean = this == true
