/*
 * Hosts a React Native root view in the search results, with a formatted result count above it
 * when the holder is in the first adapter position. The root view is looked up once at
 * construction and passed to a ReactViewHolderMountedEvent. The first bind of an SrpKeyedItem
 * launches the React app with the item's extras; later binds only update its app properties. Other
 * item types return at once.
 */
package com.valrilix.app.srp.v2.viewholders

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.facebook.react.ReactRootView
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.toResultCountSuffix
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.SrpKeyedItem
import com.valrilix.app.utils.AppUtils

class SrpReactViewHolder private constructor(v: View) : BaseItemViewHolder(v) {

    private val reactInstanceManager = ReactNativeManager.getInstanceManager()
    private val reactRootView = itemView.findViewById<ReactRootView>(ViewIds.reactView)
    /**
     * Per holder: once launch has run on this root view, binds switch to setAppProperties.
     */
    private var reactAttached = false

    companion object {
        fun create(parent: ViewGroup): SrpReactViewHolder =
                SrpReactViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.srp_react_view_holder, parent, false))
    }

    init {
        ReactViewHolderMountedEvent(reactRootView).post()
    }

    override fun bindData(item: ListItem, map: Map<String, Any>) {
        if (item !is SrpKeyedItem) return
        val keyedItem = item
        // The count header shows only in the first adapter position and only when a subtitle
        // (the count) exists.
        if (keyedItem.subtitle == null || absoluteAdapterPosition != 0) {
            itemView.findViewById<TextView>(ViewIds.srpResultCount).hide()
        } else {
            itemView.findViewById<TextView>(ViewIds.srpResultCount).show()
            // Resets the typeface to normal, so only the <b> spans in the HTML are bold.
            itemView.findViewById<TextView>(ViewIds.srpResultCount)?.setTypeface(null,Typeface.NORMAL)
            val Listingcount = item.subtitle
            if (Listingcount != null) {
                // Splits the key after the word "in"; for "Flats in Pune" this gives " | Flats
                // in<b> Pune</b>".
                var finalString = item.key.toResultCountSuffix()
                // Bolds the formatted count, adds " results " and appends the suffix. Flag 256 is
                // HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS.
                finalString = "<b>" + AppUtils.formatNumber(Listingcount.toLong()) + "</b>" + " results " + finalString
                itemView.findViewById<TextView>(ViewIds.srpResultCount)?.text = HtmlCompat.fromHtml(finalString, 256)
            }

        }
        // Launch runs once per holder. Rebinding to another item only swaps the extras on the
        // React app that is already mounted, so the root view is not launched a second time.
        if (!reactAttached) {
            ReactNativeLauncher().launch(reactInstanceManager, reactRootView, keyedItem.extras)
            reactAttached = true
        } else {
            reactRootView.setAppProperties(keyedItem.extras)
        }
    }

    override fun recycle() {}
}
