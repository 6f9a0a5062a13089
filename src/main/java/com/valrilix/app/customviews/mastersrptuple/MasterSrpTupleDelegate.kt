/*
 * Connects MasterSrpTupleItem values to MasterSrpTupleViewHolder rows: the layout id serves as the
 * view type and is inflated for each holder, and bind hands each item and the shared
 * ActionCallback to the holder.
 */
package com.valrilix.app.customviews.mastersrptuple

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.viewbinder.ItemViewBinder

class MasterSrpTupleDelegate(
    private val actionCallback: ActionCallback
) : ItemViewBinder<MasterSrpTupleItem, MasterSrpTupleViewHolder>(MasterSrpTupleItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(getViewType(), parent, false)
        return MasterSrpTupleViewHolder(view)
    }

    override fun getViewType(): Int =
        R.layout.master_srp_tuple_image_item

    override fun bind(
        newItem: MasterSrpTupleItem,
        viewHolder: MasterSrpTupleViewHolder
    ) {
        viewHolder.bind(newItem, actionCallback)
    }

    /**
     * Only srpImage is compared, so a change in noImage or isPlatinum alone reads as unchanged
     * content.
     */
    override fun areContentsTheSame(old: MasterSrpTupleItem, new: MasterSrpTupleItem): Boolean {
        return (old.srpImage == new.srpImage)
    }

    /**
     * Data-class equality over all three fields.
     */
    override fun areItemsTheSame(old: MasterSrpTupleItem, new: MasterSrpTupleItem): Boolean =
        old == new
}
