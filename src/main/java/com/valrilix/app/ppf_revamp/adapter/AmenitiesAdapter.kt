/*
 * Shows the amenity list as a RecyclerView with two kinds of row and keeps each amenity's
 * isSelected flag in step with its check box, so selectedItems can read the choices back from the
 * same list. getItemViewType maps each model's type to a header or an item row. onCreateViewHolder
 * builds a bare TextView or inflates the amenity layout, and onBindViewHolder fills the row from
 * the shared amenities list. The adapter reads that list and writes isSelected but never adds or
 * removes entries.
 */
package com.valrilix.app.ppf_revamp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.model.uimodels.AmenityUIModel

/**
 * Amenity list of the posting form: rows of type 0 are section headers, rows of type 1 are
 * checkable amenities whose isSelected flag follows the check box.
 */
class AmenitiesAdapter(
    private val context: Context,
    private val amenities: ArrayList<AmenityUIModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The amenities checked right now, in list order. */
    val selectedItems: ArrayList<AmenityUIModel>
        get() = ArrayList(amenities.filter { it.type == TYPE_ITEM && it.isSelected })

    class HeaderViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    class AmenityViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.amenity_layout, parent, false)
    ) {
        val checkBox: CheckBox = itemView.findViewById(R.id.amenity)
    }

    /**
     * Any type other than TYPE_HEADER falls to TYPE_ITEM, so a model with type 2 still gets a
     * check box row, although selectedItems counts only models of type 1.
     */
    override fun getItemViewType(position: Int): Int =
        if (amenities[position].type == TYPE_HEADER) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) HeaderViewHolder(TextView(context)) else AmenityViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val amenity = amenities[position]
        when (holder) {
            is HeaderViewHolder -> holder.title.text = amenity.name
            is AmenityViewHolder -> holder.checkBox.run {
                // The listener is cleared before isChecked is set because a recycled check box
                // still carries the listener of the amenity it showed before, and setting
                // isChecked would otherwise write this amenity's state into that earlier model.
                setOnCheckedChangeListener(null)
                text = amenity.name
                isChecked = amenity.isSelected
                setOnCheckedChangeListener { _, checked -> amenity.isSelected = checked }
            }
        }
    }

    override fun getItemCount(): Int = amenities.size

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
