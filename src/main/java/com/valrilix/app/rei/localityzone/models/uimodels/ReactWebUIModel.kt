/*
 * Holds a component id and launch Bundle as a list item rendered through the React web view
 * adapter. The JSON text under stringData can be parsed, edited by a callback and written back
 * through modifyJson.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.viewbinder.ItemViewBinder

data class ReactWebUIModel(
    val componentId: String,
    val launchOptions: Bundle
) : REIBaseUIModel(componentId) {
    override fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder> {
        return ViewHolderFactory.createReactWebViewAdapter(ReactWebUIModel::class) as ItemViewBinder<Any, RecyclerView.ViewHolder>
    }

    fun modifyJson(block: (JsonObject) -> Unit): ReactWebUIModel {
        val json = (launchOptions.get("stringData") as? String) ?: return this

        // Gson throws on malformed JSON, so block runs only after a successful parse.
        val jsonObj = Gson().fromJson(json, JsonObject::class.java)
        block(jsonObj)
        return ReactWebUIModel(componentId, launchOptions.apply {
            remove("stringData")
            putString("stringData", jsonObj.toString())
        })
    }

    override fun asCopy(): REIBaseUIModel {
        // copy() copies only constructor properties and keeps the same Bundle reference, and the
        // copy is then passed to the base class's copyBaseData.
        return copy().also {
            super.copyBaseData(it)
        }
    }
}
