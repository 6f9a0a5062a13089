/*
 * Shows a price breakup as a list of rows. Each row is inflated from one item layout and filled
 * with a charge name and its amount.
 */
package com.valrilix.app.xid_revamp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R

/** The rows of a price breakup: each row's charge name and its amount. */
class PriceBreakupAdapter(
    private val context: Context,
    private val items: List<Pair<String?, String>>
) : RecyclerView.Adapter<PriceBreakupAdapter.BreakupViewHolder>() {

    class BreakupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These are null if the layout lacks the ids; binding then skips that text.
         */
        private val labelView: TextView? = view.findViewById(R.id.title)
        private val valueView: TextView? = view.findViewById(R.id.subtitle)

        fun bind(item: Pair<String?, String>) {
            // The name may be null, while the amount is non-null by its type.
            labelView?.text = item.first
            valueView?.text = item.second
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreakupViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.pd_price_breakup_item, parent, false)
        return BreakupViewHolder(view)
    }

    override fun onBindViewHolder(holder: BreakupViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * An empty list shows no rows.
     */
    override fun getItemCount(): Int = items.size
}
