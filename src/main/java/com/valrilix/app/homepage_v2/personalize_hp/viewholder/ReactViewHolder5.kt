/*
 * Hosts a React Native root view inside a home-page list item. On construction the holder takes
 * the instance manager from ReactNativeManager and posts a mounted event that carries the root
 * view. After that, bind launches the app once with the model's launch options and only pushes new
 * app properties on later binds.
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
import com.valrilix.app.NNRNManager.ReactNativeLauncher

class ReactViewHolder5 private constructor(view: View) : HpBaseViewHolder(view) {

    companion object {

        fun from(parent: ViewGroup): ReactViewHolder5 {
            return ReactViewHolder5(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.react_view_holder, parent, false)
            )
        }
    }

    private val reactManager: ReactInstanceManager?
    private val reactView: ReactRootView
    /**
     * Stays false until a model with non-null launch options is bound, so earlier models without
     * options leave the view unlaunched.
     */
    private var launched: Boolean = false

    init {
        reactManager = ReactNativeManager.getInstanceManager();
        reactView = itemView.findViewById<ReactRootView>(ViewIds.reactView)
        ReactViewHolderMountedEvent(reactView).post()
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool?) {
        if (model !is HpReactUiModel) return
        // the first bind with launch options starts the react app, later binds only update its properties
        if (!launched) {
            model.launchOptions?.let {
                ReactNativeLauncher().launchReactApp(reactManager, reactView, it)
                launched = true
            }
        } else
            reactView.setAppProperties(model.launchOptions)
    }

}
