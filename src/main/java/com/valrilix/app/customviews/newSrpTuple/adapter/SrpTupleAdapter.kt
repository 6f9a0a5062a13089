/*
 * Shows a list of image URL strings in a RecyclerView, one ImageViewHolder per string, and reports
 * a tap on a row to the OnItemClickListener as that row's adapter position. Each holder loads its
 * picture through the app's image loader when bound, and the adapter clears that picture when the
 * holder is recycled.
 */
package com.valrilix.app.customviews.newSrpTuple.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix

class SrpTupleAdapter(private val context: Context, private val clickListener: OnItemClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for the adapter: its size is the item count, and each entry is passed to bind
     * as the image URL.
     */
    private val items: MutableList<String> = mutableListOf()


    interface OnItemClickListener {
        fun onItemClick(itemPosition: Int)
    }

    /**
     * Clearing the image here stops a reused holder from showing the previous row's picture until
     * the next load finishes.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        ValriLix.getImageLoader().clearImage(holder.itemView.findViewById<ImageView>(R.id.iv_srp_tuple))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds because onCreateViewHolder creates an ImageViewHolder whatever the viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageViewHolder.createViewHolder(parent, clickListener)
    }

    class ImageViewHolder(view: View, private val listener: OnItemClickListener) :
            RecyclerView.ViewHolder(view) {
        companion object {
            fun createViewHolder(parent: ViewGroup, listener: OnItemClickListener): ImageViewHolder {

                val view = LayoutInflater.from(parent.context).inflate(R.layout.new_srp_tuple_image, parent, false)
                return ImageViewHolder(view, listener)
            }
        }

        fun bind(string: String) {
            // no_prop_photo is passed as both the placeholder and the error image, so a failed
            // load shows the same drawable as a pending one.
            ValriLix.getImageLoader().loadImage(itemView.context,string,itemView.findViewById<ImageView>(R.id.iv_srp_tuple),R.drawable.no_prop_photo,R.drawable.no_prop_photo,true)

            itemView.setOnClickListener { handleItemClick(this, it) }
        }

        private fun handleItemClick(holder: ImageViewHolder, view: View) {
            // adapterPosition is read at tap time rather than captured in bind, so it follows
            // moves made after binding; it is RecyclerView.NO_POSITION (-1) while the holder has
            // no adapter position.
            holder.listener.onItemClick(holder.adapterPosition)
        }
    }


}
