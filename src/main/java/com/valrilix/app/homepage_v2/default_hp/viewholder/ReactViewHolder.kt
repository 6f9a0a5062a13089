/*
 * Hosts a React Native get-started screen in a home page row. Construction takes the shared
 * instance manager, finds the root view and posts a mounted event for it. bind ignores models
 * other than HpReactUiModel and builds a bundle that holds only the screen key. It launches the
 * React app on the first bind and afterwards only replaces its properties.
 */
package com.valrilix.app.homepage_v2.default_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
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

class ReactViewHolder private constructor(view: View) : HpBaseViewHolder(view) {
    /**
     * The non-null assertion throws during construction if the React manager has no instance yet.
     */
    private val reactInstanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()!!
    private val reactView: ReactRootView = itemView.findViewById(ViewIds.reactView)
    /**
     * This is never reset, so a recycled holder keeps the app it launched and only receives new
     * properties.
     */
    private var hasBound = false


    init {
        ReactViewHolderMountedEvent(reactView).post()
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model !is HpReactUiModel) return
        // The bundle does not depend on the model, so every bind after the first passes the same
        // properties again.
        val bundle = bundleOf(
            "key_id" to ReactNativeScreen.GET_STARTED_WITH.identifier
        )
        // The React app is started once; later binds only update its properties
        if (hasBound.not()) {
            ReactNativeLauncher().launch(reactInstanceManager, reactView, bundle)
            hasBound = true
        } else {
            reactView.setAppProperties(bundle)
        }

    }

    companion object Factory {
        /**
         * The constructor is private, so the holder can only be built here, from a layout inflated
         * without attaching it to the parent.
         */
        fun create(parent: ViewGroup): ReactViewHolder =
            ReactViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.react_view_holder, parent, false)
            )
    }
}
