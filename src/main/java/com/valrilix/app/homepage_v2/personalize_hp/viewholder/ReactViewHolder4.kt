package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.ViewGroup
import com.valrilix.app.reactnative.ReactNativeScreen

/**
 * Home page section of the owner discovery widget, drawn by React Native in the same host view as
 * the owner discoverability pack.
 */
object ReactViewHolder4 {
    fun create(parent: ViewGroup): ReactViewHolder3 = ReactViewHolder3.create(parent, ReactNativeScreen.OWNER_DISCOVERY_WIDGET)
}
