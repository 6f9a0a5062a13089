/*
 * Hosts a React Native app-rating widget inside a home page list row. Construction takes the
 * shared React instance manager, finds the root view and posts a mounted event for that view. Each
 * bind builds a properties bundle from the client id, the login state and the page, then hides the
 * row if the user has already rated the app and shows it otherwise. The first bind that shows the
 * row launches the React app into the root view, and later binds only replace its properties, with
 * hasBound keeping that order.
 */
package com.valrilix.app.homepage_v2.default_hp.viewholder

import android.content.Context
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
import com.valrilix.app.homepage_v2.models.HpReactUiModel
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.NNRNManager.ReactNativeLauncher

class AppRateReactViewHolder private constructor(
    view: View,
    private val context: Context
) : HpBaseViewHolder(view) {
    /**
     * The non-null assertion throws during construction if the manager has no instance yet, so the
     * React manager must be set up before this holder is created.
     */
    private val reactInstanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()!!
    private val reactView: ReactRootView = itemView.findViewById(ViewIds.reactView)
    /**
     * This stays false until the first launch and is never reset, so a recycled holder keeps its
     * running React app and only receives new properties.
     */
    private var hasBound = false


    init {
        ReactViewHolderMountedEvent(reactView).post()
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model !is HpReactUiModel) return
        val bundle = bundleOf(
            "key_id" to ReactNativeScreen.APP_RATING_WIDGET.identifier,
            "visitorId" to ValriLix.getClientId(),
            "isUserLogin" to ValriLix.isUserLoggedIn(),
            "page" to "HP"
        )
        // When the user has rated the app, the row becomes GONE and hasBound is left as it was, so
        // a later bind for an unrated user still launches the app exactly once.
        val isAppRated = ValriLix.isUserAppRated()
        if (!isAppRated) {
            reactView.visibility = View.VISIBLE
            // The React app is started once; later binds only update its properties
            if (hasBound.not()) {
                ReactNativeLauncher().launch(reactInstanceManager, reactView, bundle)
                hasBound = true
            } else {
                reactView.setAppProperties(bundle)
            }
        } else {
            reactView.visibility = View.GONE
        }
    }

    companion object Factory {
        /**
         * The constructor is private, so this is the only way to build the holder; the layout is
         * inflated without attaching it to the parent because the RecyclerView attaches it later.
         */
        fun create(parent: ViewGroup): AppRateReactViewHolder =
            AppRateReactViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.app_rate_react_view_holder, parent, false),
                parent.context
            )
    }
}
