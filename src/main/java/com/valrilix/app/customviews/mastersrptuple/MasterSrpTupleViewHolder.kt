package com.valrilix.app.customviews.mastersrptuple

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.glideintegration.N9GlideImageLoader

/**
 * One photo of the tuple's photo carousel. The row is filled by a single cropped image; a tap on
 * it is reported to the tuple through the action callback.
 */
class MasterSrpTupleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val imageView: ImageView = (view as? ImageView) ?: ImageView(view.context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        (view as ViewGroup).addView(
            it,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    fun bind(item: MasterSrpTupleItem, actionCallback: ActionCallback) {
        // The placeholder matches the card type, as the tuple's own no-photo view does.
        val placeholder = if (item.isPlatinum) R.drawable.no_image_srp else R.drawable.no_photo_premium_placeholder
        N9GlideImageLoader(itemView.context)
            .loadPlaceholderCrop(itemView.context, item.srpImage, imageView, placeholder, true)
        itemView.setOnClickListener { actionCallback.onAction2() }
    }
}
