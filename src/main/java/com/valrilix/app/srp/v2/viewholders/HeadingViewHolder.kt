/*
 * Shows a plain text heading row: the holder inflates txt_heading and, on each bind, copies the
 * SrpHeaderItem label into the item view when that view is a TextView.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.SrpHeaderItem

class HeadingViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
    companion object Factory {
        fun create(group: ViewGroup): HeadingViewHolder {
            val view = LayoutInflater.from(group.context)
                .inflate(R.layout.txt_heading, group, false)
            return HeadingViewHolder(view)
        }
    }

    override fun bindData(item: ListItem, extras: Map<String, Any?>) {
        // The adapter must give this holder only SrpHeaderItem, since this hard cast throws
        // ClassCastException on any other ListItem.
        val headerItem = item as SrpHeaderItem
        (itemView as? TextView)?.text = headerItem.label
    }

    override fun recycle() {
    }
}
