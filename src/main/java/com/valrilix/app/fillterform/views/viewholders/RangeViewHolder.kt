/*
 * Wraps a RangeWithHeaderView row and hands RangeFilterUI models to RangeFilterBinder, adjusting
 * only the row's bottom padding itself.
 */
package com.valrilix.app.fillterform.views.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.airbnb.paris.utils.setPaddingBottom
import com.valrilix.app.R
import com.valrilix.app.customviews.RangeWithHeaderView
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.RangeFilterUI

@StabilityInferred(parameters = 0)
class RangeViewHolder private constructor(
    view: View
) : BaseFilterViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): BaseFilterViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.range_seek_bar_with_header_wrapper, parent, false)
            return RangeViewHolder(view)
        }
    }

    private val binder = RangeFilterBinder()

    /**
     * Read at construction, before any bind changes it, so it keeps the layout's own padding for
     * restoring rows that are visible again.
     */
    private val defaultPaddingBottom = itemView.paddingBottom

    override fun bind(ui: BaseFilterUI) {
        // Other model types are ignored. The inflated layout's root must be a RangeWithHeaderView,
        // or the cast throws.
        if (ui is RangeFilterUI) {
            (itemView as RangeWithHeaderView).run {
                // Hidden filters first get a bottom padding of 0 before binding still runs, so the
                // binder sees the same view either way.
                if (ui.shouldShowFilter.not()) itemView.setPaddingBottom(0)
                else itemView.setPaddingBottom(defaultPaddingBottom)
                binder.bind(ui, itemView as RangeWithHeaderView)
            }
        }
    }
}
