/*
 * Hosts a React Native root view in a list row for PropertyAlertWidget items. Construction takes
 * the instance manager from ReactNativeManager and posts ReactViewHolderMountedEvent with the root
 * view. The first bind merges the item's data into the PageIdentifierModel passed in extras,
 * stores that model as JSON in the item's bundle and starts the application through
 * ReactNativeLauncher. Later binds only replace the root view's app properties.
 */
package com.valrilix.app.srp.v2.viewholders

import com.valrilix.app.NNRNManager.ReactNativeLauncher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.srp.listing.PropertyAlertWidget
import com.valrilix.app.srp.listing.SrpListItem

class ReactViewHolder(private val rootView: View) : BaseItemViewHolder(rootView) {
    private val instanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()
    /**
     * Set after the first start, so the application is launched at most once per holder.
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
        // Any other item type returns here, leaving the root view as it was.
        if (item !is PropertyAlertWidget) {
            return
        }
        // Once started, later binds pass the new item's bundle to the root view.
        if (!reactLoaded) {
            // This mutates the PageIdentifierModel object held in extras, so its customData keeps
            // this item's data afterwards.
            item.data?.let { customData ->
                (extras?.get("pageIdentifierModel") as? PageIdentifierModel)?.customData?.putAll(customData)
            }
            // This runs after the merge, so the JSON includes the merged data; the key is stored
            // as a JSON string, not as the model object.
            item.extras?.putSerializable("pageIdentifierModel", toJsonString(extras?.get("pageIdentifierModel")))
            ReactNativeLauncher().startApplication(instanceManager, reactRootView, item.extras)
            reactLoaded = true
        } else {
            reactRootView.setAppProperties(item.extras)
        }
    }

    override fun recycle() {
    }

    companion object Factory {
        fun create(viewGroup: ViewGroup): ReactViewHolder {
            val view =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.react_view_holder_wrap_content, viewGroup, false)
            return ReactViewHolder(view)
        }
    }
}
