/*
 * Builds a campaign sheet from a serialized HpCampaignModel: a header, one numbered TextView per
 * sub-header line, and a CTA that posts a write-review event. In each line, ${n} placeholders are
 * replaced by the text of the matching entry in vars. buildLinkedText then finds each substituted
 * text in the line. For vars styled with an underline, it attaches a span that posts a
 * LinkClickEvent with that var's link.
 */
package com.valrilix.app.homepage_v2.bottomsheets

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.paris.extensions.style
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.homepage_v2.default_hp.event.LinkClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.WriteReviewEvent
import com.valrilix.app.homepage_v2.models.HpCampaignModel
import com.valrilix.app.utils.AppLog

class HpCampaignBottomSheet : BaseFragment() {

    companion object HpCampaignBottomSheetFactory {
        fun newInstance(model: HpCampaignModel): HpCampaignBottomSheet {
            val fragment = HpCampaignBottomSheet()
            val bundle = Bundle()
            bundle.putSerializable("CAMPAIGN_MODEL", model)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val campaignModel: HpCampaignModel = (
                    it.getSerializable("CAMPAIGN_MODEL") as HpCampaignModel)
            requireView().findViewById<AppCompatTextView>(ViewIds.header).text = campaignModel.header
            if (campaignModel.subHeader != null) {
                var i = 0
                var j = 0
                // i numbers the lines from 1 while j numbers the placeholders. Example: lines "Get
                // ${0} now" and "Try ${1} or ${2}" give "1. Get X now" with j ending at 1, then
                // "2. Try Y or Z" with varsList [1, 2].
                for (textItem in campaignModel.subHeader!!) {
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(0, 0, 0, 20)
                    val textView = TextView(activity)
                    textView.layoutParams = params
                    var formattedText = "${i + 1}. $textItem"
                    val varsList: ArrayList<Int> = ArrayList<Int>()
                    // Placeholders are numbered by a counter that runs across all sub headers
                    val regex = Regex(
                        pattern = "\\$\\{\\d+\\}"
                    )
                    regex.findAll(input = textItem).forEach {
                        AppLog.logDebug("RANGE", it.range.toString())
                        val varText = getVariableText(i = j, model = campaignModel)
                        // Only the literal ${j} is replaced, so a placeholder whose digits differ
                        // from the running count stays in the text while index j is still recorded
                        // in varsList.
                        formattedText = formattedText.replace("\${$j}", varText)
                        varsList.add(j)
                        j++
                    }
                    val spannedText: CharSequence = buildLinkedText(
                        text = formattedText,
                        varsList = varsList,
                        model = campaignModel
                    )
                    textView.text = spannedText
                    // Without LinkMovementMethod, taps on the text would not reach the
                    // ClickableSpan's onClick.
                    textView.movementMethod = LinkMovementMethod.getInstance()
                    textView.style(R.style.bodyMedium)
                    requireView().findViewById<LinearLayout>(ViewIds.ll_textview).addView(textView)
                    i++
                }
            }
            requireView().findViewById<NNTextView>(ViewIds.review).text = campaignModel.cta
        }
        // Set outside the arguments block, so a tap posts a WriteReviewEvent even when no model
        // was given.
        requireView().findViewById<NNTextView>(ViewIds.review).setOnClickListener { onReviewClick(it) }
    }

    private fun getVariableText(i: Int, model: HpCampaignModel): String {
        // Empty when vars is null or the entry has no text.
        return model.vars?.get(i)?.text ?: ""
    }

    private fun createLink(id: String, title: String): ClickableSpan {
        return CampaignLinkSpan(title)
    }

    /**
     * Sets only the color and bold type and skips the base drawing, so the span adds no underline
     * of its own; a tap posts a LinkClickEvent with the var's link.
     */
    private inner class CampaignLinkSpan constructor(private val link: String) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = resources.getColor(R.color.P500)
            ds.typeface = Typeface.DEFAULT_BOLD
        }
        override fun onClick(widget: View) {
            LinkClickEvent(link).post()
        }
    }

    private fun buildLinkedText(
        text: String, varsList: List<Int>, model: HpCampaignModel)
    : CharSequence {
        val spannable = SpannableString(text)
        // Underlined variables become clickable links
        var searchFrom = text.indexOf(". ") + 2
        for (index: Int in varsList) {
            val varText = getVariableText(i = index, model = model)
            val varStart = text.indexOf(varText, searchFrom)
            if (varStart < 0) continue
            searchFrom = varStart + varText.length
            val styles = model.vars?.get(index)?.styles
            if (styles?.textDecoration == "underline") {
                val clickableSpan: ClickableSpan = createLink(
                    index.toString(), model.vars!![index].link
                )
                val linkText = model.vars!![index].text ?: ""
                val spanStart = varStart
                spannable.setSpan(
                    clickableSpan,
                    spanStart,
                    spanStart + linkText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

    private fun onReviewClick(v: View) {
        WriteReviewEvent(true).post()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hp_campaign_bottomsheet, container, false)
    }

}
