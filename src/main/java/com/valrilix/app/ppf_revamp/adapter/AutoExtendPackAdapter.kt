/*
 * Shows auto-extend configs as full-width radio buttons with at most one checked. The choice is
 * tracked by selectedPosition rather than by the buttons, which are recycled. setConfigs replaces
 * the list and clears the choice. Each click redraws every row and then passes the new selection,
 * or -1, to the listener given to setOnItemClickListener.
 */
package com.valrilix.app.ppf_revamp.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.ppf_revamp.model.AutoExtendConfig

/**
 * Auto-extend packs as a single-choice list. Tapping a pack selects it and reports its position;
 * tapping the selected pack again clears the choice and reports -1.
 */
class AutoExtendPackAdapter(private val context: Context) :
    RecyclerView.Adapter<AutoExtendPackAdapter.PackViewHolder>() {

    private val configs = mutableListOf<AutoExtendConfig>()
    /**
     * -1 means no pack is chosen, and it is also the position the listener receives when a pack is
     * deselected.
     */
    private var selectedPosition = -1
    private var onItemClick: ((View, Int) -> Unit)? = null

    class PackViewHolder(val radioButton: RadioButton) : RecyclerView.ViewHolder(radioButton)

    fun setConfigs(list: List<AutoExtendConfig>?) {
        configs.clear()
        list?.let { configs.addAll(it) }
        selectedPosition = -1
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackViewHolder =
        PackViewHolder(RadioButton(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

    override fun onBindViewHolder(holder: PackViewHolder, position: Int) {
        val config = configs[position]
        // A missing months or quantity shows as 0: months 3 with quantity null gives "3 Months
        // (0)".
        holder.radioButton.text = "${config.months ?: 0} Months (${config.quantity ?: 0})"
        holder.radioButton.isChecked = position == selectedPosition
        holder.radioButton.setOnClickListener { view ->
            val clicked = holder.bindingAdapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedPosition = if (clicked == selectedPosition) -1 else clicked
            // A full redraw is needed so the previously checked button is also rebound and
            // unchecked.
            notifyDataSetChanged()
            onItemClick?.invoke(view, selectedPosition)
        }
    }

    override fun getItemCount(): Int = configs.size
}
