/*
 * Holds one locality as parsed by Gson, plus view state set later, and builds its subtitle as
 * styled text. getSubtitle loads up and down arrow drawables sized from dimension resources. It
 * then joins the price per square foot, an arrow image spanned over a break, a gap, and the
 * appreciation or depreciation text.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import android.content.Context
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import com.google.gson.annotations.SerializedName
import com.valrilix.app.R
import com.valrilix.app.extensions.appendBreak
import com.valrilix.app.extensions.appendGap
import com.valrilix.app.model.ProModel
import com.valrilix.app.utils.AppUtils2

/**
 * Gson reads id, label and imgUrl from either their primary or alternate key, so two response
 * shapes fill the same item.
 */
data class LocalityItem(

    // locality details
    @SerializedName("id", alternate = ["localityId"])
    val id: String,

    @SerializedName("label", alternate = ["localityName"])
    val label: String?,

    @SerializedName("imgUrl", alternate = ["imageUrl"])
    val imgUrl: String?,

    val rating: Double?,

    val pricePerSqFt: String?,

    val appreciation: String?,

    val depreciation: String?,

    val tags: String?,

    val srpCriteria: HashMap<String, String>?,

    val localityPageCriteria: HashMap<String, String>?,

    val bedrooms: List<String>?,

    ) : ProModel {

    // view component attr
    var filter: String? = null

    /**
     * These var fields are declared in the class body, so the data class equals, hashCode and copy
     * ignore them.
     */
    var isShortlisted: Boolean? = null

    var shortlistedAt: Long? = null

    var trackingCustomData: Map<String, Any>? = null

    var showDivider: Boolean = true

    fun getSubtitle(context: Context): SpannedString {
        val drawableWidth =
            context.resources.getDimensionPixelSize(R.dimen.locality_yoy_width)
        val drawableHeight =
            context.resources.getDimensionPixelSize(R.dimen.locality_yoy_height)
        // ImageSpan draws a drawable using its bounds, so both arrows get an explicit size here.
        val appreciationDrawable = ContextCompat.getDrawable(context, R.drawable.ic_uparrow)?.apply {
            setBounds(0, 0, drawableWidth, drawableHeight)
        }
        val depreciationDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_downarrow)?.apply {
                setBounds(0, 0, drawableWidth, drawableHeight)
            }

        // ALIGN_CENTER exists only from API 29, so older versions keep baseline alignment.
        var verticalAlignment = ImageSpan.ALIGN_BASELINE
        if (!AppUtils2.isPreAndroid10) {
            verticalAlignment = ImageSpan.ALIGN_CENTER
        }

        return buildSpannedString {
            // append price per sq ft
            if (!pricePerSqFt.isNullOrEmpty()) {
                append(pricePerSqFt)
                appendGap(2)
            }

            // Appreciation wins when both are set. Depreciation is shown only when appreciation is
            // null or empty, and with neither the subtitle holds just the price.
            if (!appreciation.isNullOrEmpty()) {
                if (appreciationDrawable != null) {
                    val imageSpan = ImageSpan(appreciationDrawable, verticalAlignment)
                    // Start is read before appendBreak so the span covers exactly the characters
                    // it appends, and the arrow is drawn in their place.
                    val start = length
                    appendBreak()
                    setSpan(imageSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    // Without a drawable the break is still appended, just with no image over it.
                    appendBreak()
                }

                // append a gap
                appendGap(2)


                // append YOY appreciation
                append(appreciation)

            } else if (!depreciation.isNullOrEmpty()) {
                if (depreciationDrawable != null) {
                    val imageSpan = ImageSpan(depreciationDrawable, verticalAlignment)
                    val start = length
                    appendBreak()
                    setSpan(imageSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    appendBreak()
                }

                // append a gap
                appendGap(2)

                // append YOY depreciation
                append(depreciation)

            }
        }
    }

}
