package com.valrilix.app.customviews.inlineFilters.propertyTypeInlineFilter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.fillterform.models.GroupFilterUiValue

/**
 * Multi-choice row of property types for the inline filter. A tap flips the value's own
 * isSelected flag, so the caller reads the choice from the list it passed in, and the host is told
 * whether the tapped item is now selected.
 */
class PropertyTypeAdapter : RecyclerView.Adapter<PropertyTypeAdapter.PropertyTypeViewHolder>() {

    interface PropertyTypeInlineFilterCallbacks {
        fun onSelectionChanged(isSelected: Boolean)
    }

    private val items = mutableListOf<GroupFilterUiValue>()
    private var callbacks: PropertyTypeInlineFilterCallbacks? = null

    fun setCallbacks(callbacks: PropertyTypeInlineFilterCallbacks?) {
        this.callbacks = callbacks
    }

    /**
     * Replaces the shown values; their current isSelected flags are shown as they are.
     */
    fun setItems(list: List<GroupFilterUiValue>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyTypeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_property_type_item, parent, false)
        return PropertyTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: PropertyTypeViewHolder, position: Int) {
        val item = items[position]
        holder.label.text = item.label
        holder.label.isSelected = item.isSelected
        holder.itemView.isSelected = item.isSelected
    }

    override fun getItemCount(): Int = items.size

    inner class PropertyTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.tv_propety_type_label)

        init {
            view.setOnClickListener {
                // The position can be -1 while the list is being laid out; such a tap is ignored.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[position]
                item.isSelected = !item.isSelected
                notifyItemChanged(position)
                callbacks?.onSelectionChanged(item.isSelected)
            }
        }
    }
}
