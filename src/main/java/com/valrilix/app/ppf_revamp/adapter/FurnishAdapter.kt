/*
 * Shows furnishing items as either a checkbox row or a 0–99 stepper, chosen by each item's type,
 * and writes the user's choice back into the item's count. The constructor copies the supplied
 * list into visibleItems, and every bind and listener reads and writes that copy. The copy shares
 * its element objects with items, so count changes also show through the caller's models. In both
 * modes a count above zero switches the label to the semi-bold style and the icon to iconVariant;
 * zero restores the caption style and the plain icon.
 */
package com.valrilix.app.ppf_revamp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.paris.extensions.style
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.ppf_revamp.constant.InputControlType
import com.valrilix.app.ppf_revamp.model.FurnishModel

class FurnishAdapter(
    private val items: List<FurnishModel>
) : RecyclerView.Adapter<FurnishViewHolder>() {

    private var imageLoader: N9GlideImageLoader
    /**
     * Callers read this list to collect the selections; only the adapter can replace it.
     */
    var visibleItems: ArrayList<FurnishModel> = ArrayList()
        private set

    init {
        visibleItems = ArrayList(items)
        imageLoader = N9GlideImageLoader(ValriLix.getInstance())
    }

    /**
     * Selection is derived from count > 0, and checkView.isSelected is set here because the click
     * listener reads it later to decide which way to toggle.
     */
    private fun bindCheckboxItem(holder: FurnishViewHolder, position: Int) {
        val item = visibleItems[position]
        if (item.count > 0) {
            holder.checkView.setImageResource(R.drawable.shape_circle_grey_stroke_bg_color)
            holder.checkView.isSelected = true
            holder.furnishNameView.style(R.style.secondaryNormalSemiBoldLabel)
            holder.furnishIconView.setImageResource(item.iconVariant)
        } else {
            holder.checkView.setImageResource(R.drawable.shape_circle_stroke_grey_bg_none)
            holder.checkView.isSelected = false
            holder.furnishNameView.style(R.style.captionStrongNormal)
            holder.furnishIconView.setImageResource(item.icon)
        }
        holder.furnishNameView.text = item.name
    }

    private fun bindStepperItem(holder: FurnishViewHolder, position: Int) {
        // The stepper is limited to 0..99, so stepper counts stay in that range.
        holder.stepperView.setMinValue(0)
        holder.stepperView.setMaxValue(99)
        val item = visibleItems[position]
        holder.stepperView.setLabel(item.name)

        if (item.count > 0) {
            holder.stepperView.setLabelStyle(R.style.secondaryNormalSemiBoldLabel)
            holder.stepperView.setStepperIcon(item.iconVariant)
        } else {
            holder.stepperView.setLabelStyle(R.style.captionStrongNormal)
            holder.stepperView.setStepperIcon(item.icon)
        }

        // Seeds the stepper from the stored count so a recycled holder shows this item's value,
        // not the previous item's.
        holder.stepperView.setDefaultValue(item.count)
        holder.stepperView.setListener { old, new ->
            item.count = holder.stepperView.getValue()
            visibleItems[position] = item

            if (item.count > 0) {
                new.setLabelStyle(R.style.secondaryNormalSemiBoldLabel)
                holder.stepperView.setStepperIcon(item.iconVariant)
            } else {
                new.setLabelStyle(R.style.captionStrongNormal)
                holder.stepperView.setStepperIcon(item.icon)
            }
        }
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun onBindViewHolder(holder: FurnishViewHolder, position: Int) {
        // Checkbox rows show the check, icon and name views; stepper rows show only the stepper,
        // which carries its own label and icon.
        val isCheckbox = visibleItems[position].type == InputControlType.CHECKBOX.value
        holder.checkView.setVisible(isCheckbox)
        holder.stepperView.setVisible(!isCheckbox)
        holder.furnishIconView.setVisible(isCheckbox)
        holder.furnishNameView.setVisible(isCheckbox)

        if (isCheckbox) {
            bindCheckboxItem(holder, position)
            setItemClickListener(holder, position)
        } else {
            bindStepperItem(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): FurnishViewHolder {
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.furnish_item, parent, false)
        return FurnishViewHolder(layoutView)
    }

    /**
     * Toggles on isSelected, not on count: count 0 → tap → 1, tap again → 0. A checkbox item bound
     * with count 3 is selected, so its first tap sets it to 0.
     */
    private fun setItemClickListener(holder: FurnishViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            val item = visibleItems[position]
            if (!holder.checkView.isSelected) {
                holder.checkView.setImageResource(R.drawable.shape_circle_grey_stroke_bg_color)
                holder.checkView.isSelected = true
                holder.furnishNameView.style(R.style.secondaryNormalSemiBoldLabel)
                holder.furnishIconView.setImageResource(item.iconVariant)
                item.count = 1
                visibleItems[position] = item
            } else {
                holder.checkView.setImageResource(R.drawable.shape_circle_stroke_grey_bg_none)
                holder.checkView.isSelected = false
                holder.furnishNameView.style(R.style.captionStrongNormal)
                holder.furnishIconView.setImageResource(item.icon)
                item.count = 0
                visibleItems[position] = item
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any type other than CHECKBOX is reported as STEPPER; onCreateViewHolder ignores the view
        // type and inflates the same layout for both.
        return if (visibleItems[position].type == InputControlType.CHECKBOX.value) InputControlType.CHECKBOX.value else InputControlType.STEPPER.value
    }
}
