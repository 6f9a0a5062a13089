/*
 * Shows the form row that offers more filters and reports taps on it. create inflates the layout,
 * the constructor wires a single click listener for the whole row that posts LoadMoreClickEvent,
 * and bind sizes and fills the row from a LoadMoreFilterUI. A hidden row is collapsed to zero
 * height and margin instead of being removed. A stored search-form preference can then restyle the
 * divider and the subheader margin.
 */
package com.valrilix.app.fillterform.views.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.event.LoadMoreClickEvent
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.LoadMoreFilterUI
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

@StabilityInferred(parameters = 0)
class LoadMoreViewHolder(view: View) : BaseFilterViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup): LoadMoreViewHolder {
            // attachToRoot is false because the parent list attaches the row itself.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.filter_form_load_more_filter_layout, parent, false
            )
            return LoadMoreViewHolder(view)
        }
    }

    init {
        // Registered once per holder, so rebinding never stacks listeners, and a tap posts the
        // event whatever model was bound last.
        itemView.setOnClickListener(::postLoadMoreEvent)
    }

    override fun bind(ui: BaseFilterUI) {
        // Throws ClassCastException if any other model type is routed to this holder.
        val ui = ui as LoadMoreFilterUI

        if (ui.shouldShowFilter) {
            itemView.show()
            itemView.findViewById<ConstraintLayout>(ViewIds.moreFilters).layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            (itemView.findViewById<ConstraintLayout>(ViewIds.moreFilters).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                itemView.context.resources.getDimensionPixelSize(R.dimen.medium)
            itemView.findViewById<TextView>(ViewIds.heading).text = ui.title
            itemView.findViewById<TextView>(ViewIds.subHeader).text = ui.subTitle
            // INVISIBLE keeps the divider's space in the layout while hiding it.
            itemView.findViewById<View>(ViewIds.divider).visibility = View.INVISIBLE
        } else {
            // Zero height and zero bottom margin make the collapsed row take no room in the list.
            itemView.findViewById<ConstraintLayout>(ViewIds.moreFilters).hide()
            itemView.findViewById<ConstraintLayout>(ViewIds.moreFilters).layoutParams?.height = 0
            (itemView.findViewById<ConstraintLayout>(ViewIds.moreFilters).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                0
        }
        // This check runs after both branches, so the MSE_VERSION styling also applies to hidden
        // rows. A subheader whose params are not ConstraintLayout.LayoutParams keeps its margin.
        if(AppUtils.helper.getPreferenceValue(ValriLix.getInstance(),"KEY_SEARCH_FORM_ITEM_CONFIG")=="MSE_VERSION"){
            itemView.findViewById<View>(ViewIds.divider).hide()
            val subHeaderText = itemView.findViewById<TextView>(ViewIds.subHeader)
            (subHeaderText.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                bottomMargin = AppUtils2.utils.dpToPixels(subHeaderText.context,24)
            }
        }
    }

    private fun postLoadMoreEvent(view : View) {
        LoadMoreClickEvent().post()
    }
}
