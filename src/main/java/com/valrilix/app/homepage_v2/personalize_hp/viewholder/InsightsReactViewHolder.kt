/*
 * Hosts a React Native screen inside a homepage row, using the instance manager from
 * ReactNativeManager. Construction posts a mounted event with the root view. The first bind loads
 * the bundle into that view, and later binds only push the updated launch options as app
 * properties.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.HpReactUiModel
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.NNRNManager.ReactNativeLauncher

class InsightsReactViewHolder private constructor(view: View) :
    HpBaseViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): InsightsReactViewHolder {
            return InsightsReactViewHolder(
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.insights_utilities_react_view_holder, parent, false)
            )
        }
    }

    private val reactInstanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()
    private val reactRootView: ReactRootView = itemView.findViewById(ViewIds.reactView)

    private var bundleLoaded = false

    init {
        // Posted once per holder at construction, before any bind.
        ReactViewHolderMountedEvent(reactRootView).post()
    }

    override fun bind(model: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        if(model !is HpReactUiModel) return
        with(model) {
            // These keys are written into the model's own launchOptions bundle on every bind,
            // before the bundle is passed on.
            launchOptions?.run {
                putString("key_id", ReactNativeScreen.BUDGET.identifier)
                putBoolean("isFromTouchPoints",true)
            }

            // bundleLoaded is set even when launchOptions is null and nothing was loaded, so every
            // later bind takes the setAppProperties path.
            if (!bundleLoaded) {
                launchOptions?.run {
                    ReactNativeLauncher().loadReactView(
                        reactInstanceManager, reactRootView, this
                    )
                }
                bundleLoaded = true
            } else {
                reactRootView.setAppProperties(launchOptions)
            }
        }
    }
}
