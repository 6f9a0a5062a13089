/*
 * Shows a loading placeholder: when the model names a shimmer image, it sets that drawable and
 * starts the shimmer animation if the shimmer is not already visible.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.show
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.ShimmerSectionModel

class ShimmerViewHolder(view: View) :
    HpBaseViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): ShimmerViewHolder {
            return ShimmerViewHolder(
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.hp_shimmer_layout, parent, false)
            )
        }
    }

    override fun bind(model: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        if (model !is ShimmerSectionModel) return
        // When shimmerImage is null nothing is changed, so a recycled holder keeps whatever image
        // and shimmer state it had.
        model.shimmerImage?.let { drawableID ->
            val ivShimmer: ImageView =  itemView.findViewById(ViewIds.ivShimmer)
            ivShimmer.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    drawableID
                )
            )
            val view = itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmer_container)
            // Checking isShimmerVisible stops a rebind from restarting an animation that is
            // already showing, and a layout without the container skips the start.
            if (view != null && !view.isShimmerVisible) {
                view.show()
                view.startShimmer()
            }
        }
    }
}
