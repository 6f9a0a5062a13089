/*
 * Wraps a React Native component id and its launch Bundle as a list item whose binder comes from
 * the React view adapter factory. modifyJson lets a caller edit the JSON held under stringData.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.viewbinder.ItemViewBinder

data class ReactUIModel(
    val componentId: String,
    val launchOptions: Bundle
) : REIBaseUIModel(componentId) {
    override fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder> {
        return ViewHolderFactory.createReactViewAdapter(ReactUIModel::class) as ItemViewBinder<Any, RecyclerView.ViewHolder>
    }

    fun modifyJson(block: (JsonObject) -> Unit): ReactUIModel {
        // If stringData is missing or not a String, the same instance comes back and block never
        // runs.
        val json = (launchOptions.get("stringData") as? String) ?: return this

        val jsonObj = Gson().fromJson(json, JsonObject::class.java)
        block(jsonObj)
        // apply changes the existing Bundle, so the original model also sees the rewritten
        // stringData.
        return ReactUIModel(componentId, launchOptions.apply {
            remove("stringData")
            putString("stringData", jsonObj.toString())
        })
    }

    override fun asCopy(): REIBaseUIModel {
        return copy().also {
            super.copyBaseData(it)
        }
    }
}
