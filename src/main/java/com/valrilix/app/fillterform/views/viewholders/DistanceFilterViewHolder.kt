/*
 * Drives a four-stop distance picker in a filter list: a Material slider whose positions 0, 2, 4
 * and 6 correspond to server ids 1, 3, 5 and 10, with four text labels under those stops. bind
 * turns the model's stored server id into a slider position, then posts initSlider. initSlider
 * attaches the change listener and walks the slider through every stop so non-user changes place
 * each label under its stop, then highlights the selection. User drags reach onSliderChanged and
 * label taps go through bindClickListeners; both write the chosen server id and label into the
 * first entry of the model's groupFilterValues.
 */
package com.valrilix.app.fillterform.views.viewholders

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.slider.Slider
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.NearMeFilterUi

class DistanceFilterViewHolder private constructor(itemView: View) : BaseFilterViewHolder(itemView) {
    private var slider: Slider = itemView.findViewById(ViewIds.discreteSlider)
    private var rootView: View = itemView.rootView
    private var oneKm: TextView = itemView.findViewById(ViewIds.distanceView1)
    private var threeKm: TextView = itemView.findViewById(ViewIds.distanceView)
    private var fiveKm: TextView = itemView.findViewById(ViewIds.distanceView5)
    private var tenKm: TextView = itemView.findViewById(ViewIds.distanceView10)
    private val filterContainer = itemView.findViewById<LinearLayout>(ViewIds.distance_filter)

    override fun bind(baseFilterUI: BaseFilterUI) {
        if (baseFilterUI is NearMeFilterUi) {
            if (!baseFilterUI.shouldShowFilter) {
                filterContainer.hide()
                // Zero width and height collapse the row's space so a hidden filter leaves no gap
                // in the list; the else branch restores full width and wrapped height.
                filterContainer.layoutParams = ViewGroup.LayoutParams(0, 0)
            } else {
                filterContainer.show()
                filterContainer.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            baseFilterUI.apply {
                // Each entry overwrites the slider, so with several entries the last one decides;
                // a server id of "5" becomes position 4 via toSliderPosition. A non-numeric id
                // makes parseInt throw, which falls back to position 2 and rewrites the first
                // entry to server id "3" and label "2.0", whichever entry failed.
                groupFilterValues?.forEach {
                    try {
                        slider.value = Integer.parseInt(it.serverId).toSliderPosition().toFloat()
                        selectedIndex = slider.value.toInt()
                    } catch (e: Exception) {
                        slider.value = 2f
                        selectedIndex = 2
                        with(groupFilterValues?.get(0)) {
                            this?.serverId = "3"
                            this?.label = "2.0"
                        }
                    }
                }
            }
            // Posted rather than called directly so it runs after pending layout work, when the
            // slider width used for label placement in onSliderChanged is normally known.
            slider.post { initSlider(baseFilterUI) }
            // Click listeners write into boundFilter, so it must point at this model before they
            // can fire.
            boundFilter = baseFilterUI
            bindClickListeners()
        }
    }


    /**
     * Taps move the slider programmatically, so the change listener sees fromUser false and leaves
     * the model alone; applyLabelDistance writes the model first instead.
     */
    private fun bindClickListeners() {
        threeKm.setOnClickListener {
            applyLabelDistance(2)
            slider.value = 2f
            highlightDistance(2)
        }
        oneKm.setOnClickListener {
            applyLabelDistance(0)
            slider.value = 0f
            highlightDistance(0)
        }
        fiveKm.setOnClickListener {
            applyLabelDistance(4)
            slider.value = 4f
            highlightDistance(4)
        }
        tenKm.setOnClickListener {
            applyLabelDistance(6)
            slider.value = 6f
            highlightDistance(6)
        }
    }

    /**
     * Restyles the label for the given stop with highlightLabel, resets the other three to their
     * plain string resources and moves the slider to that stop. Only 0, 2, 4 and 6 are handled;
     * any other value, such as the initial selectedIndex of -1, changes nothing.
     */
    private fun highlightDistance(selectedDistance: Int) {
        when (selectedDistance) {
            0 -> {
                oneKm.text = highlightLabel(oneKm.text.toString())
                threeKm.text = itemView.context.getString(R.string.three_km)
                fiveKm.text = itemView.context.getString(R.string.five_km)
                tenKm.text = itemView.context.getString(R.string.ten_km)
                slider.value = 0f
            }
            2 -> {
                threeKm.text = highlightLabel(threeKm.text.toString())
                oneKm.text = itemView.context.getString(R.string.one_km)
                fiveKm.text = itemView.context.getString(R.string.five_km)
                tenKm.text = itemView.context.getString(R.string.ten_km)
                slider.value = 2f
            }
            4 -> {
                fiveKm.text = highlightLabel(fiveKm.text.toString())
                oneKm.text = itemView.context.getString(R.string.one_km)
                threeKm.text = itemView.context.getString(R.string.three_km)
                tenKm.text = itemView.context.getString(R.string.ten_km)
                slider.value = 4f
            }
            6 -> {
                tenKm.text = highlightLabel(tenKm.text.toString())
                oneKm.text = itemView.context.getString(R.string.one_km)
                threeKm.text = itemView.context.getString(R.string.three_km)
                fiveKm.text = itemView.context.getString(R.string.five_km)
                slider.value = 6f
            }
        }
    }

    /**
     * Covers the whole text with three spans: 1.2x relative size, a StyleSpan using the semibold
     * font's style flags (0, normal, when the font cannot be loaded) and the P500 colour. The
     * chosen label keeps its current text and only gains styling.
     */
    private fun highlightLabel(text: String?): SpannableString {
        val highlightedText = SpannableString(text)
        val openSansSemiBold =
            ResourcesCompat.getFont(itemView.context, R.font.open_sans_semibold)
        if (text != null) {
            highlightedText.setSpan(
                RelativeSizeSpan(1.2f),
                0, text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            highlightedText.setSpan(
                StyleSpan(openSansSemiBold?.style ?: 0),
                0, text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            highlightedText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.P500
                    )
                ),
                0, text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return highlightedText
    }

    /**
     * Slider position of the bound value, -1 until bind reads one; initSlider highlights it once
     * the listener is in place.
     */
    private var selectedIndex = -1

    private var boundFilter: NearMeFilterUi? = null

    /**
     * Translates a slider position to server form for the first model entry: position 4 gives
     * server id "5" and label "4.0". Positions other than 2, 4 and 6 give server id "1".
     */
    private fun applyLabelDistance(position: Int) {
        boundFilter?.groupFilterValues?.get(0)?.serverId = position.toServerId().toString()
        boundFilter?.groupFilterValues?.get(0)?.label = position.toFloat().toString()
    }

    /**
     * Each call replaces any earlier change listener, so only the current model receives changes.
     */
    private fun initSlider(baseFilterUI: NearMeFilterUi) {
        slider.clearOnChangeListeners()
        slider.addOnChangeListener { slider, value, fromUser ->
            onSliderChanged(slider, value, fromUser, baseFilterUI)
        }

        // visiting each stop lets the listener position its label
        slider.value = 4F
        slider.value = 6F

        slider.value = 0F

        slider.value = 2F

        // Runs last so the labels end styled for the bound selection and the slider moves from 2
        // back to the stored stop when they differ.
        highlightDistance(selectedIndex)
    }

    private fun onSliderChanged(
        slider: Slider,
        value: Float,
        fromUser: Boolean,
        baseFilterUI: NearMeFilterUi
    ) {
        // A value of 1000 is set back to position 2 without placing any label.
        if (value.toInt() == 1000) {
            slider.value = 2f
        } else {
            // Offset of this value along the usable track: slider width 1000, root padding 20 on
            // each side, valueTo 6 and value 4 give 960 × 4 / 6 = 640 px. A non-user change moves
            // the matching label to slider.x + paddingLeft + offset − 15; a user change highlights
            // that stop instead.
            val labelWidth = ((this.slider.width - rootView.paddingLeft - rootView.paddingRight) *
                    value / this.slider.valueTo.toInt()).toInt()
            when (value.toInt()) {
                0 -> {
                    if (fromUser) highlightDistance(value.toInt()) else oneKm.x =
                        (this.slider.x + this.slider.paddingLeft + labelWidth - 15)
                }
                2 -> {
                    if (fromUser) highlightDistance(value.toInt()) else threeKm.x =
                        (this.slider.x + this.slider.paddingLeft + labelWidth - 15)
                }
                4 -> {
                    if (fromUser) highlightDistance(value.toInt()) else fiveKm.x =
                        (this.slider.x + this.slider.paddingLeft + labelWidth - 15)
                }
                6 -> {
                    if (fromUser) highlightDistance(value.toInt()) else tenKm.x =
                        (this.slider.x + this.slider.paddingLeft + labelWidth - 15)
                }
            }
            with(value.toInt()) {
                // The rightmost label is shifted a further 25 px left when placed
                // programmatically.
                if (this == 6 && !fromUser) tenKm.x -= 25
            }
        }

        // Only user drags update the model; dragging to 6 stores server id "10" and label "6.0".
        if (fromUser) {
            baseFilterUI.groupFilterValues?.get(0)?.serverId = value.toInt().toServerId().toString()
            baseFilterUI.groupFilterValues?.get(0)?.label = value.toString()
        }
    }

    /**
     * Server id to slider position; unknown ids give -1.
     */
    private fun Int.toSliderPosition() =
        when (this) {
            1 -> 0
            3 -> 2
            5 -> 4
            10 -> 6
            else -> -1
        }

    /**
     * Reverse of toSliderPosition for the stops 2, 4 and 6; every other position, 0 included, maps
     * to server id 1.
     */
    private fun Int.toServerId() =
        when (this) {
            2 -> 3
            4 -> 5
            6 -> 10
            else -> 1
        }

    companion object {
        /**
         * Inflates distance_filter with the parent's layout params but unattached, leaving
         * attachment to the list.
         */
        fun create(parent: ViewGroup): DistanceFilterViewHolder {
            return DistanceFilterViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.distance_filter,
                    parent,
                    false
                )
            )
        }
    }
}
