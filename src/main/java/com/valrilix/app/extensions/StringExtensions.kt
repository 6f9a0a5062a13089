@file:JvmName("StringExtensionsKt")

package com.valrilix.app.extensions

import com.google.gson.Gson
import java.text.NumberFormat
import java.util.Locale

// region comparisons: null never equals a value; case is ignored

fun String?.matches(other: String?): Boolean = this != null && this.equals(other, ignoreCase = true)

fun matchesString(value: String?, query: String?): Boolean = value.matches(query)

fun String?.equalsIgnoreCase(other: String?): Boolean = matches(other)

@JvmName("equalsIgnoreCaseOf")
fun equalsIgnoreCase(first: String?, second: String?): Boolean = first.matches(second)

fun String?.isEqual(other: String?): Boolean = matches(other)

@JvmName("isEqualOf")
fun isEqual(first: String?, second: String?): Boolean = first.matches(second)

fun isEqualString(first: String?, second: String?): Boolean = first.matches(second)

fun String?.isEqualTo(other: String?): Boolean = matches(other)

@JvmName("isEqualToOf")
fun isEqualTo(first: Any?, second: String?): Boolean = first?.toString().matches(second)

fun String?.isSameAs(other: String?): Boolean = matches(other)

fun String?.isSamePage(other: String?): Boolean = matches(other)

fun String?.isSameText(other: String?): Boolean = matches(other)

fun String?.isSameValue(other: String?): Boolean = matches(other)

fun String?.isIdentity(other: String?): Boolean = matches(other)

fun String?.matchesKey(other: String?): Boolean = matches(other)

fun String?.matchesValue(other: String?): Boolean = matches(other)

fun matchesCode(code: String?, expected: String?): Boolean = code.matches(expected)

// endregion

// region checks

fun String?.isNumeric(): Boolean = !isNullOrEmpty() && this!!.all { it.isDigit() }

/** Ten digits, optionally after a country code ("91-9876543210"). */
fun String?.isMobileNumber(): Boolean {
    val digits = this?.substringAfterLast('-')?.trim() ?: return false
    return digits.length == 10 && digits.all { it.isDigit() }
}

/** An Indian mobile number: ten digits starting with 6 to 9. */
fun String?.isValidMobileNumber(): Boolean = isMobileNumber() && this!!.substringAfterLast('-').trim()[0] in '6'..'9'

fun isValidText(text: String?): Boolean = !text.isNullOrBlank() && !text.equals("null", ignoreCase = true)

/** Too short (under two characters after trimming) to search for. */
fun String?.isInvalidSearchText(): Boolean = this == null || trim().length < 2

/** Letters, digits, white space and common punctuation. */
fun String.isAllowedCharacter(): Boolean =
    all { it.isLetterOrDigit() || it.isWhitespace() || it in ".,'\"-/()&:;!?@#%+*" }

fun CharSequence?.isEmptyValue(): Boolean = this == null || isBlank() || toString().equals("null", ignoreCase = true)

// endregion

// region conversions

fun String?.toIntOrZero(): Int = this?.trim()?.toIntOrNull() ?: 0

fun String?.toIntSafe(): Int = toIntOrZero()

fun String?.toIntValue(): Int = toIntOrZero()

fun String?.toInteger(): Int = toIntOrZero()

fun String?.toSafeInt(): Int = toIntOrZero()

fun String?.parseIntOrZero(): Int = toIntOrZero()

fun String?.parseRows(): Int = toIntOrZero()

fun Number?.getIntValue(): Int = this?.toInt() ?: 0

/** A version name such as "10.2.1" as the number made of its digits (1021); 0 without digits. */
fun String?.toVersionCodeReqToCall(): Int = this?.filter { it.isDigit() }?.toIntOrNull() ?: 0

/** Digits grouped the Indian way: "1500000" becomes "15,00,000"; other text is returned as is. */
fun String.toNumberFormatting(): String {
    val number = toDoubleOrNull() ?: return this
    return NumberFormat.getNumberInstance(Locale("en", "IN")).format(number)
}

fun Any?.toJson(): String = Gson().toJson(this)

fun String?.removeChar(char: Char): String = this?.replace(char.toString(), "") ?: ""

fun String.removeSuffix(char: Char): String = removeSuffix(char.toString())

/** Drops the separator left after the last part: "a.b." becomes "a.b". */
fun String?.appendSeparator(separator: Char): String? = this?.trimEnd(separator)

/** The id without its "PREFIX<separator>" part: ("LOCALITY_12", "LOCALITY", "_") gives "12". */
fun formatLocalityId(id: String?, prefix: String, separator: String): String =
    id?.removePrefix(prefix + separator) ?: ""

fun orDefault(value: String?): String = value ?: ""

fun <T> List<T>?.safeGet(index: Int): T? = this?.getOrNull(index)

/**
 * The part a results count line shows after the count: " | " and this text, with what follows the word "in" in bold,
 * so "Flats in Pune" gives " | Flats in<b> Pune</b>". Without the word "in" nothing is bold; null or empty gives "".
 */
fun String?.toResultCountSuffix(): String {
    if (isNullOrEmpty()) return ""
    val splitAt = Regex("\\bin\\b").find(this)?.range?.last?.plus(1) ?: length
    return " | " + substring(0, splitAt) + "<b>" + substring(splitAt) + "</b>"
}

// endregion
