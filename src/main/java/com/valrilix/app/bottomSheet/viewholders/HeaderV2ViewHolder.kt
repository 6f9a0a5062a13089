/*
 * Shows a header item's label in the second text view of the shared header layout, hiding the
 * first one.
 */
package com.valrilix.app.bottomSheet.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.visible

class HeaderV2ViewHolder(view: View) : BottomSheetViewHolder(view) {

    override fun bind(item: BottomSheetUiData.SheetItem?) {
        val header = itemView.findViewById<TextView>(R.id.tv_headerV2)
        val headerV1 =  itemView.findViewById<View>(R.id.tv_header)
        // Both header holders inflate the same layout, so this one hides the first text and shows
        // the second on every bind, even when the item is not a header item and the old text
        // stays.
        headerV1.gone()
        header.visible()
        val headerItem = item as? BottomSheetUiData.HeaderItem
        headerItem?.also {
            header.text = headerItem.label
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): HeaderV2ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.header_view, parent, false)
            return HeaderV2ViewHolder(view)
        }
    }
}
