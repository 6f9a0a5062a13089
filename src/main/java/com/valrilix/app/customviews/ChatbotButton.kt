/*
 * Builds an end-aligned vertical column in code: the message bubble on top, hidden at first, and a
 * round 56 dp bot button below it. showMessage fills and reveals the bubble, hideMessage hides it,
 * and isMessageShown reads that same visibility, so the bubble's visibility is the only state the
 * three share. Answer taps are only passed out by id; the view never hides the bubble on its own.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.pd_revamp.model.ChatBotPopup

/**
 * The floating chatbot entry: a round bot button and, above it, a message bubble (heading,
 * sub-heading and answer buttons) that ChatBotManager shows and hides.
 */
class ChatbotButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val bubble = LinearLayout(context)
    private val heading = AppCompatTextView(context)
    private val subHeading = AppCompatTextView(context)
    private val buttons = LinearLayout(context)
    private val botButton = AppCompatTextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.END

        bubble.orientation = VERTICAL
        bubble.visibility = View.GONE
        val pad = dp(12)
        bubble.setPadding(pad, pad, pad, pad)
        bubble.background = GradientDrawable().apply {
            cornerRadius = dp(12).toFloat()
            setColor(ContextCompat.getColor(context, android.R.color.white))
            setStroke(dp(1), ContextCompat.getColor(context, R.color.grey))
        }
        heading.setTextColor(ContextCompat.getColor(context, R.color.black))
        bubble.addView(heading)
        bubble.addView(subHeading)
        buttons.orientation = HORIZONTAL
        bubble.addView(buttons)
        addView(bubble, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = dp(8)
        })

        botButton.text = context.getString(R.string.label_chat)
        botButton.gravity = Gravity.CENTER
        botButton.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        botButton.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.P500))
        }
        addView(botButton, LayoutParams(dp(56), dp(56)))
    }

    /**
     * Multiplies by the screen density and truncates, so dp(12) at density 2.75 gives 33 px.
     */
    private fun dp(value: Int): Int = (value * density).toInt()

    /** Taps on the round bot button. */
    fun setOnBotClickListener(listener: OnClickListener?) {
        botButton.setOnClickListener(listener)
    }

    /** Shows the popup's texts and one button per answer; a tap on an answer gives its id. */
    fun showMessage(popup: ChatBotPopup, onButtonClick: (String) -> Unit) {
        heading.text = popup.heading
        // Null and empty texts both hide their line, so the bubble keeps no blank row.
        heading.visibility = if (popup.heading.isNullOrEmpty()) View.GONE else View.VISIBLE
        subHeading.text = popup.subHeading
        subHeading.visibility = if (popup.subHeading.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Old answers are removed first, so repeated calls replace the buttons instead of adding
        // to them.
        buttons.removeAllViews()
        // A null answer list adds nothing, the same as an empty one.
        popup.buttons?.forEach { answer ->
            val button = AppCompatButton(context)
            button.text = answer.text
            button.isAllCaps = false
            button.setOnClickListener { onButtonClick(answer.id) }
            buttons.addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginEnd = dp(8)
            })
        }
        // With no answers the empty row is hidden so it takes no space inside the bubble.
        buttons.visibility = if (buttons.childCount > 0) View.VISIBLE else View.GONE
        bubble.visibility = View.VISIBLE
    }

    fun hideMessage() {
        bubble.visibility = View.GONE
    }

    fun isMessageShown(): Boolean = bubble.visibility == View.VISIBLE

}
