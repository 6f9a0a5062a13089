package com.valrilix.app.customviews.expandablechip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

/**
 * Row of a plain-text item ("Add Other"): its name with the start icon; a tap asks the listener
 * for a new chip unless the item is locked.
 */
internal class SimpleTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val textView: TextView = itemView as? TextView
        ?: (itemView as ViewGroup).children.filterIsInstance<TextView>().firstOrNull()
        ?: TextView(itemView.context).also { (itemView as ViewGroup).addView(it) }

    fun bind(item: SimpleTextViewItem, listener: SimpleTextListener) {
        val context = itemView.context
        textView.text = item.chipName
        val icon = if (item.startIcon != -1) ContextCompat.getDrawable(context, item.startIcon)?.apply {
            if (item.iconColor != -1) setTint(ContextCompat.getColor(context, item.iconColor))
        } else null
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        textView.isEnabled = !item.isLocked
        textView.setOnClickListener {
            if (!item.isLocked) listener.onChipAdded(item, adapterPosition)
        }
    }
}
