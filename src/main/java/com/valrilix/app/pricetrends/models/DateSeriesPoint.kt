/*
 * Wraps a raw date string and a numeric string as a chart point for the graph view's
 * SrpActionListener interface. The date is parsed as yyyy-MM-dd into epoch milliseconds for the x
 * value, the value text becomes the y value, and the label shows a span of about three months
 * ending at the date.
 */
package com.valrilix.app.pricetrends.models

import com.valrilix.customview.graphview.series.SrpActionListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateSeriesPoint(
    private val date: String?,
    private val value: String?
) : SrpActionListener {

    companion object {
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    }

    /**
     * A null date yields -1.0. A malformed date makes parse throw rather than fall back.
     */
    override fun getTimestamp(): Double {
        return if (date != null) {
            dateFormat.parse(date).time.toDouble()
        } else -1.0
    }

    override fun getNumericValue(): Double {
        return if (value != null) {
            value.toDouble()
        } else -1.0
    }

    override fun getDisplayLabel(): String {
        return if (date != null) {
            formatDateRange(dateFormat.parse(date))
        } else ""
    }

    fun getDate(): String? {
        return date
    }

    fun getValueText(): String? {
        return value
    }

    /**
     * Example: 2023-06-15 gives Jun and 23. Minus three months and plus two days gives 2023-03-17,
     * so the label is "Mar 23 - Jun 23". Years are not padded, so 2005 shows as 5.
     */
    private fun formatDateRange(fromDate: Date): String {
        val fromCal = Calendar.getInstance()
        fromCal.time = fromDate
        val fromMonth = fromCal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH)
        val fromYear = fromCal.get(Calendar.YEAR) % 100

        fromCal.add(Calendar.MONTH, -3)
        fromCal.add(Calendar.DAY_OF_MONTH, 2)

        val toMonth = fromCal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH)
        val toYear = fromCal.get(Calendar.YEAR) % 100

        return "$toMonth $toYear - $fromMonth $fromYear"
    }

}
