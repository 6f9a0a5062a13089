/*
 * Hosts a React Native screen inside a home page list row. At construction, the holder takes the
 * shared ReactInstanceManager, finds the ReactRootView and posts ReactViewHolderMountedEvent with
 * that view. The first bind of an HpReactUiModel attaches the React app with properties holding
 * the screen's identifier and page name HP. After that, reactAttached sends later binds to
 * setAppProperties instead.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.valrilix.app.NNRNManager
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.HpReactUiModel
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen

class ReactViewHolder3 private constructor(view: View, private val screen: ReactNativeScreen) : HpBaseViewHolder(view) {

    private val reactInstanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()
    private val reactRootView = itemView.findViewById<ReactRootView>(ViewIds.reactView)
    /**
     * Per-holder state: false until the first attach, and never reset after that.
     */
    private var reactAttached = false

    init {
        // Posted once per holder at construction, before any bind.
        ReactViewHolderMountedEvent(reactRootView).post()
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        // The bundle takes no data from the model itself, so every bind of this holder sends the
        // same properties.
        if (model !is HpReactUiModel) return

        val bundle = bundleOf(
            "key_id" to screen.identifier,
            "pageName" to "HP"
        )

        // The React app is started once; later binds only refresh its properties
        if (!reactAttached) {
            NNRNManager.ReactNativeLauncher().attachReactView(
                reactInstanceManager,
                reactRootView,
                bundle
            )
            reactAttached = true
        } else {
            reactRootView.setAppProperties(bundle)
        }

    }

    companion object {
        /**
         * Uses OWNER_DISCOVERABILITY_PACK when the caller passes no screen.
         */
        fun create(parent: ViewGroup, screen: ReactNativeScreen = ReactNativeScreen.OWNER_DISCOVERABILITY_PACK): ReactViewHolder3 {
            return ReactViewHolder3(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.react_bos_view_holder, parent, false),
                screen
            )
        }
    }

}
