/*
 * Embeds a React Native screen in a property-page list row. Creating the holder posts an event
 * carrying its root view. The first bind with a React model starts the React application in that
 * root view from the model's bundle, and the holder then counts as mounted for its lifetime.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import com.valrilix.app.NNRNManager.ReactNativeLauncher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.facebook.react.ReactRootView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDReactUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.reactnative.ReactNativeManager

class PDReactViewHolder(val view: View, context: Context?) : PDBaseViewHolder(view) {

    companion object {
        fun from(viewGroup: ViewGroup, context: Context?): PDReactViewHolder {
            return PDReactViewHolder(LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.react_view_holder, viewGroup, false), context)
        }
    }

    private val reactInstanceManager = ReactNativeManager.getInstanceManager()
    private val reactRootView = itemView.findViewById<ReactRootView>(ViewIds.reactView)
    private var isReactMounted=false

    init {
        // Posted at construction, before any bind, so listeners get the root view whether or not
        // an application is ever started in it.
        val reactViewHolderMountedEvent=ReactViewHolderMountedEvent(reactRootView)
        reactViewHolderMountedEvent.post()
    }

    override fun bindViewData(model: PDUiModel) {
        if (model !is PDReactUiModel) return

        if(isReactMounted){
            return
        }
        if(!isReactMounted){
            val bundle=model.extraBundle
            if(bundle!=null) {
                ReactNativeLauncher().startReactApplication(reactInstanceManager, reactRootView, bundle)
            }
            // Set even when the bundle was null, so a holder whose first model had no bundle never
            // starts an application, and every later bind returns early.
            isReactMounted=true
        }else
            reactRootView.setAppProperties(model.extraBundle)
    }

}
