/*
 * Inflates the error_footer_loader layout into a list item that takes no data from its model.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel

class ErrorFooterViewHolder(view: View) : HpBaseViewHolder(view) {
    /**
     * Binding is empty because the footer shows only its static layout, so the model and pool are
     * ignored.
     */
    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
    }

    companion object Factory {
        fun create(parent: ViewGroup): ErrorFooterViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.error_footer_loader, parent, false
            )
            return ErrorFooterViewHolder(view)
        }
    }
}
