package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.showView
import com.valrilix.app.ppf_revamp.event.PostForRentEvent

/**
 * Thank-you page offer to post the same property for the other preference (rent or sale, lease or
 * sale); its button asks the page to reopen the form with that preference.
 */
class PPFThankYouPagePostForRentView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_thankyou_section, this)
    }

    /** The sell/lease banner: a sale is offered for lease, a lease for sale. */
    fun bindSection(
        title: String?,
        subtitle: String?,
        buttonText: String?,
        isPropertySale: Boolean,
        toolTipLabel: String?,
        toolTipText: String?
    ) {
        val tip = listOf(toolTipLabel, toolTipText).filter { !it.isNullOrEmpty() }.joinToString(": ")
        findViewById<TextView>(R.id.tooltip).text = tip
        findViewById<TextView>(R.id.tooltip).setVisible(tip.isNotEmpty())
        bind(title, subtitle, buttonText, if (isPropertySale) "SELL_TO_LEASE" else "LEASE_TO_SELL")
    }

    fun showFreeListing() {
        bind(context.getString(R.string.ppf_thankyou_post_for_rent), null, context.getString(R.string.ppf_thankyou_post_again_cta), "POST_FOR_RENT")
        showView()
    }

    fun showRentToSell() {
        bind(context.getString(R.string.ppf_thankyou_post_for_sale), null, context.getString(R.string.ppf_thankyou_post_again_cta), "POST_FOR_SELL")
        showView()
    }

    private fun bind(title: String?, subtitle: String?, buttonText: String?, action: String) {
        findViewById<TextView>(R.id.title).text = title
        findViewById<TextView>(R.id.subtitle).text = subtitle
        findViewById<TextView>(R.id.button).text = buttonText
        findViewById<TextView>(R.id.button).setOnClickListener { PostForRentEvent(action).post() }
    }
}
