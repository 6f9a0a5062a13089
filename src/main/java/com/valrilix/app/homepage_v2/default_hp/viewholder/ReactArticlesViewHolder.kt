/*
 * Hosts a React Native articles view inside a RecyclerView item. The root view is announced with
 * ReactViewHolderMountedEvent as soon as the holder is built. The first bind launches the React
 * app with props built from the model, and later binds pass new props to the running app through
 * setAppProperties.
 */
package com.valrilix.app.homepage_v2.default_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactRootView
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.TopArticleModel
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.NNRNManager.ReactNativeLauncher

class ReactArticlesViewHolder(view: View) : HpBaseViewHolder(view) {

    /**
     * Read from ReactNativeManager when the holder is created and handed to the launcher on the
     * first bind.
     */
    private val reactInstanceManager = ReactNativeManager.instanceManager
    private val reactRootView = itemView.findViewById<ReactRootView>(ViewIds.reactView)

    // The React app is started on the first bind; later binds only update its properties
    private var isReactAttached = false

    init {
        // Runs in the constructor, so the event fires once per holder, before any bind.
        ReactViewHolderMountedEvent(reactRootView).post()
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model is TopArticleModel) {
            // A null cityId selects the DEFAULT_HP page name; any other value selects
            // PERSONALIZED_HP.
            val pageName = if (model.cityId == null) "DEFAULT_HP" else "PERSONALIZED_HP"
            // The article list is sent to React as one JSON string under the tuples key.
            val tuples = Gson().toJson(model.articleList).toString()
            val props = bundleOf(
                "key_id" to ReactNativeScreen.ARTICLES.identifier,
                "heading" to model.title,
                "pageName" to pageName,
                "tuples" to tuples
            )

            if (!isReactAttached) {
                ReactNativeLauncher()
                    .launch(reactInstanceManager, reactRootView, props)
                isReactAttached = true
            } else {
                reactRootView.setAppProperties(props)
            }
        }
    }

    companion object {
        fun create(group: ViewGroup): ReactArticlesViewHolder {
            return ReactArticlesViewHolder(
                LayoutInflater.from(group.context)
                    .inflate(R.layout.insights_utilities_react_view_holder, group, false)
            )
        }
    }
}
