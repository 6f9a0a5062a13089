package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactRootView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.HpReactUiModel
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.NNRNManager

class ReactViewHolder private constructor(itemView: View) :
    HpBaseViewHolder(itemView) {

    /**
     * The instance manager is fetched once per holder and reused for the launch below.
     */
    private val reactInstanceManager = ReactNativeManager.getInstanceManager()
    private val reactRootView = itemView.findViewById<ReactRootView>(ViewIds.reactView)

    private var reactBound = false

    /**
     * The event is posted from the constructor, before any model is bound.
     */
    init {
        // announce the React root view once it is created
        ReactViewHolderMountedEvent(reactRootView).post()
    }

    override fun bind(uiModel: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        if (uiModel !is HpReactUiModel) return
        when {
            // Once launched, later binds pass the new model's options to the root view.
            reactBound -> {
                reactRootView.setAppProperties(uiModel.launchOptions)
            }
            // reactBound is set only when launchOptions are given, so a model without options
            // leaves the launch to a later bind.
            !reactBound -> {
                uiModel
                    .launchOptions
                    ?.let { NNRNManager.ReactNativeLauncher().launch(reactInstanceManager, reactRootView, it) }
                reactBound = uiModel.launchOptions != null
            }
            else -> {
                reactRootView.setAppProperties(uiModel.launchOptions)
            }
        }

    }

    companion object Factory {
        fun create(parent: ViewGroup) = ReactViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.react_view_holder,
                parent,
                false
            )
        )
    }
}
