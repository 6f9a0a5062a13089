/*
 * Binds a header item's label to the first text view of the header layout, with wide letter
 * spacing.
 */
package com.valrilix.app.bottomSheet.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetUiData

class HeaderViewHolder(view: View) : BottomSheetViewHolder(view) {

    override fun bind(item: BottomSheetUiData.SheetItem?) {
        val header = itemView.findViewById<TextView>(R.id.tv_header)
        val headerItem = item as? BottomSheetUiData.HeaderItem
        headerItem?.also {
            header.text = headerItem.label
            // Letter spacing is in ems, and it is only applied when the item is a header item; any
            // other item leaves the view unchanged.
            header.setLetterSpacing(0.15f)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): HeaderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.header_view, parent, false)
            return HeaderViewHolder(view)
        }
    }
}
