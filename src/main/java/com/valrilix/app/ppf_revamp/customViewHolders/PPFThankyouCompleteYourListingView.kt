/*
 * Fills the shared thank-you section layout from an IncompleteFieldsState. The view hides itself
 * when no fields are missing; otherwise it shows the title with its message, the missing fields'
 * headings one per line, a progress bar and a button that posts EditFlowEvent.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.showView
import com.valrilix.app.ppf_revamp.event.EditFlowEvent
import com.valrilix.app.ppf_revamp.model.uimodels.IncompleteFieldsState

/**
 * Thank-you page prompt to complete the listing: its completion score and the details it still
 * lacks; the button opens the listing's edit. Shown only while details are missing.
 */
class PPFThankyouCompleteYourListingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_thankyou_section, this)
    }

    fun bindData(state: IncompleteFieldsState) {
        // Null or empty fields only hide the view; the rest is still bound, so the text is current
        // if a later call shows it again.
        setVisible(!state.fields.isNullOrEmpty())
        findViewById<TextView>(R.id.title).text = "${state.title} (${state.message})"
        findViewById<TextView>(R.id.subtitle).text =
            state.fields?.mapNotNull { it.heading }?.joinToString("\n")
        findViewById<ProgressBar>(R.id.progressBar).apply {
            // Progress is read as a fraction: 0.65 becomes 65, toInt truncates 0.999 to 99, and
            // null gives 0.
            progress = ((state.progress ?: 0f) * 100).toInt()
            showView()
        }
        findViewById<TextView>(R.id.button).setText(R.string.ppf_thankyou_complete_listing_cta)
        findViewById<TextView>(R.id.button).setOnClickListener { EditFlowEvent().post() }
    }
}
