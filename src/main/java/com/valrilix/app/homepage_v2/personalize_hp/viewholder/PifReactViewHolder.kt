/*
 * Shows a React Native project-in-focus widget. Its city and property type come from the model, or
 * from fixed values when the holder was created for the all-India region. Each bind builds a fresh
 * launch bundle and makes the root view visible. The bundle is loaded once per holder, and a
 * reused holder only updates its app properties.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.ProjectInFocusUiModel
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.NNRNManager.ReactNativeLauncher

class PifReactViewHolder private constructor(
    view: View,
    private val region: String
) : HpBaseViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup,
                   region: String): PifReactViewHolder {
            return PifReactViewHolder(
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.react_view_holder, parent, false),
                region = region
            )
        }
    }

    private val reactInstanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()
    private val reactRootView: ReactRootView = itemView.findViewById(ViewIds.reactView)
    private var bundleLoaded = false

    override fun bind(model: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        // The model must be a ProjectInFocusUiModel; any other type makes this cast throw.
        with(model as ProjectInFocusUiModel) {
            // Both stay null when the model has no selected combination, and they are then passed
            // into the bundle as null.
            var city: String? = selectedBaseCombination?.city
            var resCom: String? = selectedBaseCombination?.resCom

            // The all-India section uses a fixed city id and property type
            if (region == "ALL_INDIA") {
                city = "312"
                resCom = "R"
            }

            // visitorId is read from ValriLix.getClientId() on each bind, while pageName and
            // platform are constants.
            val launchOptions = bundleOf(
                Pair("key_id", ReactNativeScreen.PIF_WIDGET.identifier),
                Pair("visitorId", ValriLix.getClientId()),
                Pair("pageName", "HP"),
                Pair("cityId", city),
                Pair("resCom", resCom),
                Pair("platform", "ANDROID")
            )

            reactRootView.visibility = View.VISIBLE

            // Loading happens once per holder; after that, setAppProperties swaps in the new
            // bundle without reloading.
            if (!bundleLoaded) {
                ReactNativeLauncher().loadReactView(
                    reactInstanceManager, reactRootView, launchOptions
                )
                bundleLoaded = true
            } else {
                reactRootView.setAppProperties(launchOptions)
            }
        }
    }
}
