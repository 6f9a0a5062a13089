/*
 * Binds an SrpBundleState row that hosts a React Native root view, with an optional result-count
 * header on the first row only. The constructor gets the instance manager from ReactNativeManager,
 * finds the root view and posts a mount event. The first bindData merges params into the page
 * identifier model, serializes it into the item's extras and launches the React app. Later binds
 * only push the updated extras as app properties. The reactBound flag carries this
 * first-versus-later state for the holder's lifetime.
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
import com.valrilix.app.extensions.hideView
import com.valrilix.app.extensions.showView
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.extensions.toResultCountSuffix
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.SrpBundleState
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.NNRNManager.ReactNativeLauncher

class ReactViewHolder2(private val view: View) : BaseItemViewHolder(view) {
    private val reactInstanceManager: ReactInstanceManager
    /**
     * Becomes true after the first launch. Because recycle leaves it untouched, a reused holder
     * keeps its running React app and only receives new properties.
     */
    private var reactBound = false
    private val reactRootView: ReactRootView
    override fun bindData(item: ListItem?, extra: Map<String, Any>?) {
        if (item is SrpBundleState) {
            // The count header shows only on the first adapter position, and only when sourceName
            // is present.
            if (item.sourceName == null || absoluteAdapterPosition != 0) {
                hideView(itemView.findViewById(ViewIds.srpResultCount))
            } else {
                showView(itemView.findViewById(ViewIds.srpResultCount))
                itemView.findViewById<TextView>(ViewIds.srpResultCount)
                    .setTypeface(null, Typeface.NORMAL)
                // Only the formatted count is bold: with suffix H, the text becomes "<b>N</b>
                // results H", where N is AppUtils.formatCount's output.
                item.sourceName?.let { count ->
                    // Text after the word "in" is shown in bold
                    val header = item.sourceId.toResultCountSuffix()
                    val fCount =
                        "<b>${AppUtils.formatCount(count.toLong())}</b>"
                    itemView.findViewById<TextView>(ViewIds.srpResultCount)
                        .setText(
                            HtmlCompat.fromHtml(
                                "$fCount results $header",
                                HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
                            )
                        )
                }
            }
            // This is written on every bind, before launch or setAppProperties, so the React side
            // gets the row's current layout position.
            item.extras?.putString("adapterPosition", layoutPosition.toString())

            if (!reactBound) {
                // Params are merged into the page identifier model from extra before that model is
                // serialized below, so they are included in the JSON. This changes the model
                // object itself.
                item.params?.let {
                    (extra?.get("pageIdentifierModel") as? PageIdentifierModel)?.customData?.putAll(
                        it
                    )
                }

                item.extras?.putSerializable(
                    "pageIdentifierModel",
                    (extra?.get("pageIdentifierModel")).toJsonString()
                )
                ReactNativeLauncher().launch(
                    reactInstanceManager,
                    reactRootView,
                    item.extras
                )
                reactBound = true
            } else {
                reactRootView.setAppProperties(item.extras)
            }
        }

    }

    override fun recycle() {

    }

    init {
        reactInstanceManager = ReactNativeManager.getInstanceManager()
        reactRootView = itemView.findViewById(ViewIds.reactView)
        ReactViewHolderMountedEvent(reactRootView).post()
    }

    companion object {

        fun create(parent: ViewGroup): ReactViewHolder2 {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.react_view_holder_wrap_content, parent, false)
            return ReactViewHolder2(view)
        }


    }


}
