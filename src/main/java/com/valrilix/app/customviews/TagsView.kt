/*
 * Horizontal scrolling strip that rebuilds its tag chips from a list. Each call clears the
 * container and hides the view on null or empty input. Otherwise it inflates one item per tag,
 * styles its text through a typeface span plus SpanStyler colour and size, and adds it to the
 * container found in init.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.app.utils.applyTypefaceSpan
import java.util.Locale

class TagsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    val tagsContainer: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_tags_view, this, true)
        tagsContainer = findViewById(R.id.tagsContainer)
    }

    fun setTags(tags: List<TagsTupleData>?) {
        // Clearing first makes each call replace the previous tags rather than add to them.
        tagsContainer.removeAllViews()

        if (tags.isNullOrEmpty()) {
            this.hide()
            return
        } else this.show()

        for (tag in tags) {
            // Text containing "rera" in any letter case is fully uppercased; all other text goes
            // through ScreenTracker.toTitleCase.
            val text = if (tag.text.contains("rera", ignoreCase = true)) {
                tag.text.uppercase(Locale.getDefault())
            } else {
                ScreenTracker.toTitleCase(tag.text)
            }

            // Inflate the tag item layout
            LayoutInflater.from(context).inflate(R.layout.item_tags_view, this, false)?.apply {
                // textSize must be a dimension resource id; getDimensionPixelSize throws for
                // anything else, including the default 0.
                val fontSize =
                    resources.getDimensionPixelSize(tag.textSize)
                // fontFamily is a font resource id; a null result falls back to Typeface.DEFAULT
                // below.
                val customTypeface = ResourcesCompat.getFont(
                    ValriLix.getInstance(), tag.fontFamily
                )

                this.findViewById<TextView?>(R.id.tvTag)?.let {
                    val ssb = SpannableStringBuilder()
                    ssb.applyTypefaceSpan(
                        customTypeface ?: Typeface.DEFAULT,
                        SpanStyler(
                            fontSize,
                            tag,
                            text
                        )
                    )
                    it.text = SpannedString(ssb)
                }
                background = tag.backgroundDrawable
                tagsContainer.addView(this)
            }
        }
    }
}
