package com.valrilix.app.extensions

import android.text.SpannableStringBuilder

// Spacing helpers for built texts: each appends plain spaces, which a span set over them (an
// icon, a size) may then replace on screen.

fun SpannableStringBuilder.space(): SpannableStringBuilder = append(" ")

fun SpannableStringBuilder.addSpacer(): SpannableStringBuilder = append(" ")

fun SpannableStringBuilder.appendSpace(): SpannableStringBuilder = append(" ")

fun SpannableStringBuilder.appendSpacer(): SpannableStringBuilder = append(" ")

fun SpannableStringBuilder.appendBreak(): SpannableStringBuilder = append(" ")

fun SpannableStringBuilder.appendSpanPlaceholder(): SpannableStringBuilder = append(" ")

fun SpannableStringBuilder.styleRange(): SpannableStringBuilder = append(" ")

fun SpannableStringBuilder.appendSpaces(count: Int): SpannableStringBuilder = append(" ".repeat(count.coerceAtLeast(0)))

fun SpannableStringBuilder.appendGap(count: Int): SpannableStringBuilder = appendSpaces(count)

fun SpannableStringBuilder.appendSpacing(count: Int): SpannableStringBuilder = appendSpaces(count)

/** Removes the spans set so far, so what is appended next starts unstyled. */
fun SpannableStringBuilder.applySpanStyle(): SpannableStringBuilder {
    clearSpans()
    return this
}

/** Drops trailing white space, so what is appended next follows the text directly. */
fun SpannableStringBuilder.normalize(): SpannableStringBuilder {
    var end = length
    while (end > 0 && this[end - 1].isWhitespace()) end--
    if (end < length) delete(end, length)
    return this
}

/** Upper-cases the first character; spans are kept. */
fun SpannableStringBuilder.capitalizeFirstLetter(): SpannableStringBuilder {
    if (isNotEmpty() && this[0].isLowerCase()) {
        replace(0, 1, this[0].uppercaseChar().toString())
    }
    return this
}
