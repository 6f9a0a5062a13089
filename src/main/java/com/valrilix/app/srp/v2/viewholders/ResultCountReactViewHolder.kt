/*
 * Shows a result-count header and a React Native view for PropertyDetailScreen items. The count
 * text appears only for the item at absolute adapter position 0 that has a subtitle; every other
 * bind hides it. The item's extras get the adapter position on each bind. The first bind merges
 * extras2 into the PageIdentifierModel from extras, stores that model as JSON and starts
 * "ReactApp" on the root view. Later binds only pass the updated extras as app properties.
 */
package com.valrilix.app.srp.v2.viewholders

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.extensions.toResultCountSuffix
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.srp.listing.PropertyDetailScreen
import com.valrilix.app.srp.listing.SrpListItem
import com.valrilix.app.utils.AppUtils

class ResultCountReactViewHolder(private val rootView: View) : BaseItemViewHolder(rootView) {
    private val instanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()
    /**
     * Set once the React application has started, so it is never started again for this holder.
     */
    private var reactLoaded = false
    private val reactRootView: ReactRootView = itemView.findViewById(ViewIds.reactView)

    init {
        ReactViewHolderMountedEvent(reactRootView).post()
    }

    override fun bindData(
        item: SrpListItem,
        extras: Map<String, Any>?,
    ) {
        // Items of other types return before the header or the React view is touched.
        if (item !is PropertyDetailScreen) {
            return
        }
        // The result count is shown only above the first item, and only when it has a count
        if (item.subtitle != null && absoluteAdapterPosition == 0) {
            itemView.findViewById<TextView>(ViewIds.srpResultCount).run {
                ViewExtensions.show(this)
                // The typeface is reset to normal so that only the HTML bold spans appear bold in
                // the reused TextView.
                setTypeface(null, Typeface.NORMAL)
                item.subtitle?.let { count ->
                    val location = item.title
                    // The part of the location after "in" is shown in bold
                    // For "Flats in Pune" the text becomes "Flats in" plus bold " Pune".
                    val locationFinal = location.toResultCountSuffix()
                    val foundResult = "<b>${
                        AppUtils.helper
                            .formatCount(count.toLong())
                    }</b>"
                    // For a count c, the text reads "<b>formatted c</b> results " followed by the
                    // location suffix, parsed as legacy HTML so the number is bold.
                    text = HtmlCompat.fromHtml("$foundResult results $locationFinal", HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }
        } else {
            // Hiding on every other bind matters because holders are reused; otherwise a recycled
            // row could still show an old count.
            ViewExtensions.hide(itemView.findViewById(ViewIds.srpResultCount))
        }

        // This is written before either branch below, so both the first start and later updates
        // carry the current position.
        item
            .extras
            ?.putString("adapterPosition", absoluteAdapterPosition.toString())

        if (!reactLoaded) {
            // This merges extras2 into the shared PageIdentifierModel object, which keeps those
            // entries after this bind.
            item.extras2?.let { userProperties ->
                (extras?.get("pageIdentifierModel") as? PageIdentifierModel)?.customData?.putAll(userProperties)
            }
            item.extras?.putSerializable("pageIdentifierModel", toJsonString(extras?.get("pageIdentifierModel")))
            // Unlike ReactViewHolder, this starts the root view directly under the app name
            // "ReactApp".
            reactRootView.startReactApplication(instanceManager, "ReactApp", item.extras)
            reactLoaded = true
        } else {
            // Later binds never restart the app; they only replace its properties, including the
            // new adapterPosition.
            reactRootView.setAppProperties(item.extras)
        }
    }

    override fun recycle() {
    }

    companion object Factory {
        fun create(viewGroup: ViewGroup): ResultCountReactViewHolder {
            val view =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.react_view_holder_wrap_content, viewGroup, false)
            return ResultCountReactViewHolder(view)
        }
    }
}
