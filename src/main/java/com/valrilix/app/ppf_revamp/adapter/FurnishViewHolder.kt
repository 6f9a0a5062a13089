package com.valrilix.app.ppf_revamp.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.customviews.StepperView

/**
 * Row of the furnishing list (R.layout.furnish_item): a checkbox item shows its tick, icon and name,
 * a stepper item shows the stepper, which carries its own label and icon.
 */
class FurnishViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val checkView: ImageView = itemView.findViewById<ImageView>(R.id.furnished_check_box)!!
    val furnishIconView: ImageView = itemView.findViewById<ImageView>(R.id.iv_furnish)!!
    val furnishNameView: TextView = itemView.findViewById<TextView>(R.id.tv_furnish_name)!!
    val stepperView: StepperView = itemView.findViewById<StepperView>(R.id.stepperSection)!!
}
