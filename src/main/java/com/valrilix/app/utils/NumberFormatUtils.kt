package com.valrilix.app.utils

/**
 * Number texts of listing tuples: amounts parsed from text, Indian digit grouping and price words.
 * The work is done by AppUtils2's number helpers.
 */
class NumberFormatUtils {
    companion object {
        @JvmField val utils: Companion = this

        /** Number in an amount text ("1,50,000" -> 150000.0); [isFormat] keeps the fraction. */
        @JvmStatic fun parseAmount(text: String?, isFormat: Boolean): Double =
            AppUtils2.parseAmount(text, isFormat)

        /** Indian digit grouping: "150000" -> "1,50,000"; text that is not a number is kept. */
        @JvmStatic fun formatIndianGrouping(amount: String?): String = AppUtils2.formatAmount(amount)

        /** Price in Indian words: "4500000" -> "45 Lac(s)". */
        @JvmStatic fun formatAmountText(amount: String?): String = AppUtils2.formatAmountText(amount)
    }
}
