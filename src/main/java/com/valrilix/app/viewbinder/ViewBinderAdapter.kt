package com.valrilix.app.viewbinder

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of mixed items, each drawn by the binder registered for its class: the binder gives the
 * view type, creates the holder and binds it; list updates go through submitList and are diffed
 * with the binders' comparisons. An item whose class has no binder is an error.
 */
class ViewBinderAdapter(
    private val binders: Map<Class<out Any>, ItemViewBinder<Any, RecyclerView.ViewHolder>>
) : ListAdapter<Any, RecyclerView.ViewHolder>(ViewBinderDiffCallback(binders)) {

    private fun binderFor(item: Any): ItemViewBinder<Any, RecyclerView.ViewHolder> =
        binders[item.javaClass] ?: throw IllegalStateException("No binder for ${item.javaClass.name}")

    override fun getItemViewType(position: Int): Int = binderFor(getItem(position)).getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binder = binders.values.firstOrNull { it.getViewType() == viewType }
            ?: throw IllegalStateException("No binder for view type $viewType")
        return binder.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        binderFor(item).bind(item, holder)
    }
}

/** An adapter for the items of the binders' model classes. */
@Suppress("UNCHECKED_CAST")
fun createAdapterFromArray(vararg binders: ItemViewBinder<*, *>): ViewBinderAdapter =
    ViewBinderAdapter(binders.associate { binder ->
        (binder.getModelClass() as Class<out Any>) to (binder as ItemViewBinder<Any, RecyclerView.ViewHolder>)
    })
