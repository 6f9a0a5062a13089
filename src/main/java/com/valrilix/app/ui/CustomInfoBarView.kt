/*
 * Builds a dismissible info banner with an icon, a header and a sub-header, configured from XML
 * attributes and public setters. Text is wrapped in typeface spans and frozen into SpannedString
 * copies. When a link message is given, it is appended to the sub-header in semibold, tinted and
 * made clickable. Tapping it posts an IdentifierEvent carrying the current identifier to the
 * default EventBus and then calls the RefreshCallback. That callback is the hosting context when
 * the context implements the interface, unless setCtaClickListener replaces it.
 */
package com.valrilix.app.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.bindString
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isVisible
import com.valrilix.app.extensions.normalize
import com.valrilix.app.ppf_revamp.event.IdentifierEvent
import com.valrilix.app.utils.applySpanDefault
import com.valrilix.app.utils.applyTypefaceSpan

class CustomInfoBarView(context: Context, attrs: AttributeSet) :
    NNConstraintLayout(context, attrs) {

    /**
     * Font lookups can return null, so the typeface spans below fall back to Typeface.DEFAULT.
     */
    private val boldFont: Typeface? = ResourcesCompat.getFont(context, R.font.open_sans_bold)
    private val semiboldFont: Typeface? = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
    private val regularFont: Typeface? = ResourcesCompat.getFont(context, R.font.open_sans)

    private val bannerIcon: ImageView
    private val closeIcon: ImageView
    private val headerView: TextView
    private val subHeaderView: TextView
    /**
     * Sent inside IdentifierEvent on each CTA tap, and stays null if setIdentifier is never
     * called.
     */
    private var identifier: String? = null

    private var ctaListener: RefreshCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_info_bar_view, this, true)
        bannerIcon = findViewById(R.id.iv_banner_message_icon)
        closeIcon = findViewById(R.id.iv_close_icon)
        headerView = findViewById(R.id.tv_banner_message_header)
        subHeaderView = findViewById(R.id.tv_banner_message_sub_header)

        // Defaults to the hosting context when it implements RefreshCallback; otherwise it stays
        // null until setCtaClickListener is called.
        ctaListener = context as? RefreshCallback

        // Must be assigned before applyAttributes, because setBackGroundColor tints this drawable.
        background = ContextCompat.getDrawable(
            context,
            R.drawable.shape_rectangle_4_radius_p050_backgroung
        )

        closeIcon.setOnClickListener {
            // hide() is called on the whole banner, not on the close icon.
            hide()
        }

        applyAttributes(attrs)
        // LinkMovementMethod routes taps to the ClickableSpan built in createClickableMessage;
        // without it the link text would not respond.
        headerView.movementMethod = LinkMovementMethod.getInstance()
        subHeaderView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun applyAttributes(attrs: AttributeSet) {

        context.theme.obtainStyledAttributes(
            attrs, StyleableAttrs.CustomInfoBarView, 0, 0
        ).apply {
            try {
                getString(2)?.let { setHeaderText(it) }
                var subHeader = ""
                // The sub-header text is kept so a link attribute at index 1 can be appended to
                // it; with no sub-header attribute, the link follows an empty prefix.
                getString(5)?.let { t ->
                    setSubHeaderText(t)
                    subHeader = t
                }
                // Replaces the plain sub-header set just above with a clickable version built from
                // the same text.
                getString(1)?.let { link ->
                    setSubHeaderWithLink(subHeader, link)
                }
                // The close icon stays visible unless attribute 4 is false.
                setCloseVisible(getBoolean(4, true))
                setBackGroundColor(getColor(0, 0))
                // Falls back to ic_info_blue when attribute 3 is unset.
                setIcon(
                    getResourceId(
                        3,
                        R.drawable.ic_info_blue
                    )
                )
            } finally {
                recycle()
            }
        }
    }

    private fun createClickableMessage(subHeaderText: CharSequence, message: String): CharSequence {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                // super applies the default link styling, and only the underline is then turned
                // off.
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                onCtaClicked()
            }
        }
        val spannableClickableViewText = SpannableStringBuilder()
            .apply {
                applyTypefaceSpan(regularFont ?: Typeface.DEFAULT) {
                    append(subHeaderText)
                }
                normalize()
            }
        // Both indices are taken after the sub-header is appended and normalized, so the color and
        // click spans cover only the message; a 12-character sub-header followed by "Retry" gives
        // spans from 12 to 17.
        val indexOfLink = spannableClickableViewText.length
        val linkColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.P500))
        val indexOfColoredText = spannableClickableViewText.length
        spannableClickableViewText.applyTypefaceSpan(semiboldFont ?: Typeface.DEFAULT) { append(message) }
        spannableClickableViewText.setSpan(
            linkColorSpan,
            indexOfColoredText,
            spannableClickableViewText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableClickableViewText.setSpan(
            clickableSpan,
            indexOfLink,
            spannableClickableViewText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Returns an immutable copy rather than the mutable builder.
        return SpannedString(spannableClickableViewText)
    }

    private fun onCtaClicked() {
        // The event is posted before the callback runs, and it is posted even when identifier is
        // null or no callback is set.
        EventBus.getDefault().post(IdentifierEvent(identifier))
        ctaListener?.onRefresh()
    }

    fun setHeaderText(text: CharSequence, isBold: Boolean = true) {
        headerView.text = SpannableStringBuilder()
            .apply {
                applyTypefaceSpan(
                    if (isBold) {
                        semiboldFont
                    } else {
                        regularFont
                    } ?: Typeface.DEFAULT
                ) {
                    append(
                        text
                    )
                }
            }.let {
                SpannedString(it)
            }
        // Header visibility follows whether the text is empty, even though the empty span is still
        // assigned.
        headerView.isVisible = text.isNotEmpty()
    }

    fun setSubHeaderWithLink(subHeaderText: CharSequence, message: String) {
        // An empty message falls back to a plain sub-header with no clickable part.
        if (message.isEmpty()) {
            setSubHeaderText(subHeaderText = subHeaderText)
        } else {
            subHeaderView.text = createClickableMessage(subHeaderText, message)
        }
    }

    fun setSubHeaderText(subHeaderText: CharSequence) {
        val spannable =
            SpannableStringBuilder()

        // The span object from applySpanDefault is then set over exactly the appended text, from
        // the length before the append to the end.
        val regularFontSpannableString = spannable.applySpanDefault(regularFont)
        val indexOfText = spannable.length
        spannable.append(subHeaderText)
        spannable.setSpan(
            regularFontSpannableString, indexOfText, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        subHeaderView.bindString(SpannedString(spannable))
    }

    private fun setCloseVisible(visible: Boolean) {
        closeIcon.isVisible = visible
    }

    fun setBackGroundColor(@ColorInt color: Int) {
        // Tints the drawable set in init, so a color set here overrides the attribute color.
        background.setTint(color)
    }

    fun setCtaClickListener(callback: RefreshCallback) {
        // Replaces the context-derived callback that onCtaClicked invokes.
        ctaListener = callback
    }

    fun setIcon(res: Int) {
        // Sets the drawable as the ImageView's background rather than its image content.
        bannerIcon.background = ContextCompat.getDrawable(context, res)
    }

    fun setIdentifier(id: String?) {
        // Only read when the CTA is tapped, so it can be set or changed at any time before that.
        identifier = id
    }
}
