/*
 * Fills a recent-search card from one ActivityLogRecentSearchesModel with a header naming the
 * search kind and place, a short count label, singular or plural wording, and a one-line
 * description of the filters. bind is the entry point: it builds each string with the private
 * helpers and writes it into a TextView found by id in the layout inflated in init. Nothing is
 * kept between calls, so each bind rewrites all four texts it sets.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.model.ActivityLogRecentSearchesModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.PropertyDisplayUtils

class RecentSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.recent_search_with_count_layout, this, true)
    }

    /**
     * Builds the description from three parts: the search summary, the posted-by label and the
     * property types. Each later part is joined with ", " only when something came before it, and
     * currency and separator text is rewritten at the end.
     */
    private fun buildLatestSearchDescription(logsModel: ActivityLogRecentSearchesModel): String {
        var description = ""
        description += PropertyDisplayUtils.buildSearchSummary(
            logsModel.buyRent,
            logsModel.resCom,
            logsModel.searchParamsModel
        )
        // append the class type label
        PropertyDisplayUtils.formatPostedBy(logsModel.searchParamsModel.classType)?.let {
            if (it.isNotEmpty()) {
                description += if (!AppUtils.isNullOrEmpty(description)) {
                    // include delimiter and append to already created description
                    ", $it"
                } else {
                    // just append to description
                    it
                }
            }
        }
        var achieveSearch = PropertyDisplayUtils.joinPropertyTypes(
            logsModel.resCom,
            logsModel.searchType,
            logsModel.searchParamsModel.propertyTypeMap,
            1
        )

        // The delimiter is added only when description already holds text.
        if (achieveSearch.isNotEmpty()) {
            description += if (!AppUtils.isNullOrEmpty(description)) {
                // include delimiter and append to already created description
                ", $achieveSearch"
            } else {
                // just append to description
                achieveSearch
            }
        }
        // The match ignores case, so every "Rs" or "rs" becomes the rupee symbol string.
        description = description.replace(
            "Rs", AppUtils2.getString(R.string.rupee_symbol), true
        )
        // Turns pipe separators into commas, e.g. "2 BHK | 3 BHK" becomes "2 BHK, 3 BHK".
        description = description.replace(Regex(" \\| "), ", ")

        return description
    }

    /**
     * The prefix comes from searchType first: "np" in any case gives "Projects in ". Otherwise
     * buyRent picks the prefix, and an unknown code gives an empty header.
     */
    private fun buildCardHeader(logsModel: ActivityLogRecentSearchesModel, searchType: String?): String {
        /* Header: [SEARCH PREFIX][FIRST LOCALITY] & [LOCALITY COUNT] more
         * OR
         * [SEARCH PREFIX][CITY] when no locality is selected */
        var header = ""

        if (!AppUtils.isNullOrEmpty(searchType)) {
            header = if ("np".equals(searchType, ignoreCase = true)) {
                "Projects in "
            } else {
                when (logsModel.buyRent) {
                    "S" -> "Buy in "
                    "R" -> "Rent a property in "
                    "L" -> "Lease a property in "
                    "P" -> "PG in "
                    else -> ""
                }
            }
        }

        // An empty prefix skips the place lookup entirely, so the header stays empty instead of
        // showing a bare locality or city.
        if (!AppUtils.isNullOrEmpty(header)) {
            logsModel.searchParamsModel?.let { searchParamsModel ->
                val localityList = searchParamsModel.localityNameMaps
                val cityList = searchParamsModel.cityMap
                // The count excludes the first locality, so one locality "A" gives just "A". With no
                // localities, cityMap must hold at least one entry or indexing throws.
                header += if (!AppUtils.isListNullOrEmpty(localityList)) {
                    // For a buy search with localities A, B and C this gives "Buy in A & 2 more".
                    if (localityList.size > 1) {
                        "${localityList[0].getName()} & ${localityList.size - 1} more"
                    } else {
                        localityList[0].getName()
                    }
                } else {
                    cityList[0].getName()
                }
            }
        }
        return header
    }

    /**
     * Integer division drops the remainder before multiplying back, so 250 gives "200+" and 199
     * gives "100+".
     */
    private fun formatHundredsPlus(value: Int): String? {
        return try {
            (100 * (value / 100)).toString() + "+"
        } catch (ignore: NumberFormatException) {
            null
        }
    }

    private fun formatCountLabel(value: Int): String? {
        /** Converts a count into a short label:
         * 1 to 9 shows as it is,
         * ≥ 10 shows as 10+,
         * ≥ 20 shows as 20+,
         * ≥ 30 shows as 30+,
         * ≥ 40 shows as 40+,
         * ≥ 50 shows as 50+,
         * ≥ 100 shows the hundreds with a plus, e.g. 250 as 200+,
         *
         * 0 and negative counts give null
         */

        if (value == 0) {
            return null
        }

        // Thresholds are tested from the highest down and the first match returns, so 45 gives the
        // 40+ string and exactly 10 gives the 10+ string.
        try {
            if (value >= 100) {
                val hundreds = formatHundredsPlus(value)
                return hundreds
            } else if (value >= 50) {
                return AppUtils2.getString(R.string.text_50_plus)
            } else if (value >= 40) {
                return AppUtils2.getString(R.string.text_40_plus)
            } else if (value >= 30) {
                return AppUtils2.getString(R.string.text_30_plus)
            } else if (value >= 20) {
                return AppUtils2.getString(R.string.text_20_plus)
            } else if (value >= 10) {
                return AppUtils2.getString(R.string.text_10_plus)
            } else if (value > 0) {
                return "$value"
            }
        } catch (ignore: NumberFormatException) {
            ignore.printStackTrace()
            return null
        }

        return null
    }

    fun bind(model: ActivityLogRecentSearchesModel?) {
        // A null model leaves the card's current texts untouched.
        model?.let {
            val header = buildCardHeader(it, it.searchType)
            findViewById<TextView>(ViewIds.cardHeader).text = header
            val count = it.searchCount.toInt()
            // A zero count yields null, which leaves the count TextView showing no text.
            findViewById<TextView>(ViewIds.textViewCount).text = formatCountLabel(count)
            // Here searchType must equal "np" exactly, with matching case, to get the project
            // wording.
            if ("np" == it.searchType) {
                // Only counts above 1 take the plural, so both 0 and 1 read "Project" or
                // "Property".
                if (count > 1) {
                    findViewById<TextView>(ViewIds.cardPropertyText).text = "Projects"
                } else {
                    findViewById<TextView>(ViewIds.cardPropertyText).text = "Project"
                }
            } else {
                if (count > 1) {
                    findViewById<TextView>(ViewIds.cardPropertyText).text = "Properties"
                } else {
                    findViewById<TextView>(ViewIds.cardPropertyText).text = "Property"
                }
            }
            val description = buildLatestSearchDescription(it)
            findViewById<TextView>(ViewIds.latest_search_description).text = description
        }
    }
}
