/*
 * Hosts a React Native root view inside a home page row. Holders are built only through the
 * factory, which inflates the layout. Construction looks up the shared instance manager and the
 * root view, then posts a mounted event for that root view. The first bind with non-null launch
 * options launches the root view, and later binds only hand the new options to it as app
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
import com.valrilix.app.NNRNManager

class ReactViewHolder2 private constructor(view: View) : HpBaseViewHolder(view) {
    private val reactManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()
    private val reactRootView = itemView.findViewById<ReactRootView>(ViewIds.reactView)
    /**
     * Set once a launch has actually run. It switches bind from launching to updating properties
     * for the rest of this holder's life.
     */
    private var isLaunched = false

    init {
        // Posted once per holder instance, not on each bind, so recycling the holder does not post
        // it again.
        ReactViewHolderMountedEvent(reactRootView).post()
    }

    companion object ReactViewHolderFactory {
        fun create(parent: ViewGroup): ReactViewHolder2 {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.react_view_holder, parent, false)
            return ReactViewHolder2(view)
        }
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model is HpReactUiModel) {
            model.launchOptions.apply {
                "key_id" to ReactNativeScreen.FEATURED_DEALER_WIDGET.identifier
            }
            if (isLaunched.not()) {
                // If launchOptions is null, no launch happens and isLaunched stays false, so a
                // later bind with options launches.
                model.launchOptions?.apply {
                    NNRNManager.ReactNativeLauncher().launch(
                        reactManager,
                        reactRootView,
                        this
                    )
                }
                isLaunched = model.launchOptions != null
            } else {
                // The root view is already running, so new options replace its app properties
                // instead of starting a second launch.
                reactRootView.setAppProperties(model.launchOptions)
            }
        }
    }
}
