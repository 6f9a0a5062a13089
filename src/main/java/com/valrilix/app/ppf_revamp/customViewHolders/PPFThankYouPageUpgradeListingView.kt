/*
 * Shows the upgrade-listing section of the thank-you page, visible only when the recommendation
 * flag is exactly "F"; a null flag hides it. bindListing sets the heading from the listing info
 * and wires two clicks. Upgrade opens the buy-our-services screen, and the click-here link shares
 * a stored message on WhatsApp. Both handlers cast the view's context to PPFThankYouActivity, so
 * the view must be hosted directly in that activity or the cast throws.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.BuyOurServicesActivity
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.extensions.setVisibleIf
import com.valrilix.app.model.UpgradeListingInfo
import com.valrilix.app.ppf_revamp.views.PPFThankYouActivity
import com.valrilix.app.utils.AppUtils

class PPFThankYouPageUpgradeListingView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    val viewCache = mutableMapOf<Int, View>()
    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_thankyou_update_listing_section, this)
    }

    fun bindListing(info: UpgradeListingInfo?, recommendationFlag: String?) {
        // Visibility, heading and listeners are set on every call; a null info leaves the heading
        // text null.
        this.setVisibleIf(recommendationFlag == "F")
        (getCachedView(ViewIds.upgradeListingHeading) as AppCompatTextView).text = info?.heading
        (getCachedView(ViewIds.upgrade) as NNTextView).setOnClickListener { onUpgradeClick(this, it) }
        (getCachedView(ViewIds.tvClickHere) as NNTextView).setOnClickListener { onWhatsAppClick(this, it) }
    }

    private fun onUpgradeClick(thankYouPageUpgradeListingView: PPFThankYouPageUpgradeListingView, it: View) {
        // The activity cast is needed because startBuyOurServices takes PPFThankYouActivity rather
        // than a plain Context.
        BuyOurServicesActivity.startBuyOurServices(thankYouPageUpgradeListingView.context as PPFThankYouActivity)
    }

    private fun onWhatsAppClick(thankYouPageUpgradeListingView: PPFThankYouPageUpgradeListingView, it: View) {
        AppUtils.helper.run {
            // The message is read from preferences under the key
            // WHATSAPP_MSG_FOR_PPF_THANKYOU_PAGE, and the literal "WHATSAPP_NUMBER_ACL" is passed
            // through unchanged as the third argument.
            shareOnWhatsApp(
                thankYouPageUpgradeListingView.context as PPFThankYouActivity,
                getPreferenceString(thankYouPageUpgradeListingView.context, "WHATSAPP_MSG_FOR_PPF_THANKYOU_PAGE"),
                "WHATSAPP_NUMBER_ACL"
            )
        }
    }

    // Looks up a child view by id and caches it for later lookups.
    fun getCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
}
