/*
 * Shows every listing tuple followed by one extra end-of-list row. getItemCount reports the list
 * size plus one, and getItemViewType gives the last position its own type. updateData replaces the
 * whole list and redraws every row.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.model.ListingTuple

class ListingTupleAdapter(private var items: List<ListingTuple>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object ListingTupleAdapterCompanion

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is SellerPropViewHolder){
            holder.bind(items[position])
        } else if(holder is ListingsEndViewHolder){
            holder.bind()
        }
    }

    // view type 37 is a listing tuple, 31 the end-of-list item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == 37){
            SellerPropViewHolder.create(parent)
        } else {
            ListingsEndViewHolder.create(parent)
        }
    }

    /**
     * Swaps in the new list and notifies a full data-set change, so every row, the end item
     * included, is rebound.
     */
    fun updateData(data: List<ListingTuple>){
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra one is the end-of-list row, so an empty list still shows that single row.
        return items.size + 1
    }

    /**
     * Only the position equal to items.size, one past the last tuple, is the end row. Example:
     * with 3 tuples, position 3 returns 31 and positions 0 to 2 return 37.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == items.size){
            31
        } else{
            37
        }
    }
}
