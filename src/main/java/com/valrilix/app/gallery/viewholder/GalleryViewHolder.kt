package com.valrilix.app.gallery.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.gallery.model.GalleryItem2
import com.valrilix.app.nnBase.ItemClickListener

/**
 * Base of the gallery list's holders: each binds one [GalleryItem2] and reports taps to the
 * listener.
 */
abstract class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: GalleryItem2, listener: ItemClickListener<GalleryItem2?>)
}
