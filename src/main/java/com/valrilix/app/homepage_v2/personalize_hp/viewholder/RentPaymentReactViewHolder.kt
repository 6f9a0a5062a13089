/*
 * Hosts a React Native widget inside a homepage row. On construction, the holder finds the React
 * root view and announces it through ReactViewHolderMountedEvent. The first
 * RentPaymentWidgetUiModel bind starts the React application on the shared instance manager. Later
 * binds push a new property bundle only when the logged-in state differs from the last one
 * recorded, and otherwise return early, so rebinding neither restarts nor re-renders the widget.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.RentPaymentWidgetUiModel
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen

class RentPaymentReactViewHolder(view: View) : HpBaseViewHolder(view) {
    private val reactRootView: ReactRootView = itemView.findViewById(ViewIds.reactView)
    private val reactInstanceManager: ReactInstanceManager = ReactNativeManager.instanceManager
    private var hasInitialized = false
    /**
     * Stays null until the first matching bind, so that bind never matches the early-return check.
     */
    private var lastLoggedIn: Boolean? = null

    init {
        ReactViewHolderMountedEvent(reactRootView).post()
    }

    override fun bind(model: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        // The bundle carries the screen identifier, the referrer and the login flag, and is built
        // even on binds that return early.
        val bundle = Bundle().apply {
            putString("key_id", ReactNativeScreen.HOMEPAGE_RENT_PAYMENT_WIDGET.identifier)
            putString("referrer", "HP")
            putBoolean("isUserLoggedIn", ValriLix.isUserLoggedIn())
        }
        when (model) {
            is RentPaymentWidgetUiModel -> {
                // For example: a first bind while logged out starts the app and records false. A
                // second logged-out bind returns here. After login, the next bind records true and
                // sends the bundle with isUserLoggedIn set to true.
                if (hasInitialized && lastLoggedIn == ValriLix.isUserLoggedIn())
                    return
                else {
                    lastLoggedIn = ValriLix.isUserLoggedIn()
                    if (!hasInitialized) {
                        ReactNativeLauncher().startReactApplication(reactInstanceManager, reactRootView, bundle)
                        hasInitialized = true
                    } else {
                        // Later changes go through setAppProperties on the running root view
                        // instead of starting the application again.
                        reactRootView.setAppProperties(bundle)
                    }
                }
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): RentPaymentReactViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.react_view_holder, parent,
                    false)
            return RentPaymentReactViewHolder(view)
        }
    }
}
