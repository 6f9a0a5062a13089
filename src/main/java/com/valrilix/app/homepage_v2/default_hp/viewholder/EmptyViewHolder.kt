/*
 * Supplies a placeholder row inflated from an empty layout; because bind does nothing, any model
 * can be given to it and the view stays as it was inflated.
 */
package com.valrilix.app.homepage_v2.default_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel

class EmptyViewHolder(view: View): HpBaseViewHolder(view) {

    companion object Factory {
        fun create(parent: ViewGroup) = EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.empty_layout, parent, false))
    }

    /**
     * Both the model and the pool are ignored.
     */
    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
    }
}
