package com.valrilix.app.ppf_revamp.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ui.ValriLixProgressWheel

/**
 * Cell of the photo upload grid (R.layout.photo_item_view): the photo with its tag, cover mark,
 * delete and retry controls and upload progress, or the empty add-photo tile.
 */
class MediaItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val placeholderCard: View = itemView.findViewById<View>(R.id.card)!!
    val imageHolder: View = itemView.findViewById<View>(R.id.layout_imageHolder)!!
    val imageView: ImageView = itemView.findViewById<ImageView>(R.id.imageView)!!
    val tagView: TextView = itemView.findViewById<TextView>(R.id.tag)!!
    val coverFrame: View = itemView.findViewById<View>(R.id.cover)!!
    val coverCard: View = itemView.findViewById<View>(R.id.imageCard)!!
    val emptyCard: View = itemView.findViewById<View>(R.id.empty)!!
    val deleteFrame: View = itemView.findViewById<View>(R.id.delete)!!
    val retryView: View = itemView.findViewById<View>(R.id.retry)!!
    val gradientView: View = itemView.findViewById<View>(R.id.gradientView)!!
    val progressWheel: ValriLixProgressWheel = itemView.findViewById<ValriLixProgressWheel>(R.id.progressWheel)!!
}
