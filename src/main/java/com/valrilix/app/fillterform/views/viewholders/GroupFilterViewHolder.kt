/*
 * Binds a grouped filter model to a chip group, a checkbox group and a helper text by handing all
 * three views, plus the listener from the base class, to one ChipGroupFilterBinder kept per
 * holder. Models of any other type are ignored.
 */
package com.valrilix.app.fillterform.views.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.CheckBoxGroupWithHeaderView
import com.valrilix.app.customviews.ChipGroupWithHeaderView
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.GroupFilterUI
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

class GroupFilterViewHolder private constructor(itemView: View) : BaseFilterViewHolder(itemView) {
    private val chipsView = itemView.findViewById<ChipGroupWithHeaderView>(R.id.chips_view)
    private val checkBoxView =
        itemView.findViewById<CheckBoxGroupWithHeaderView>(R.id.checkbox_view)
    private val helperTextView = itemView.findViewById<TextView>(R.id.helperText)
    private val binder = ChipGroupFilterBinder()
    override fun bind(baseFilterUI: BaseFilterUI) {
        if (baseFilterUI !is GroupFilterUI) return
        // When the stored KEY_SEARCH_FORM_ITEM_CONFIG string equals "MSE_VERSION", the helper text
        // gets a 4 dp top margin, set only if its layout params are LinearLayout.LayoutParams.
        if(AppUtils.Analytics.getStringValue(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            )== "MSE_VERSION"){
            (helperTextView.layoutParams as? LinearLayout.LayoutParams)?.topMargin =
            AppUtils2.utils.dpToPixelsCtx(helperTextView.context,4)
        }
        binder.bind(
            baseFilterUI, chipsView, checkBoxView, helperTextView,
            listener
        )
    }

    companion object {
        /**
         * Inflates chip_group_wrapper with the parent's layout params, unattached.
         */
        fun create(parent: ViewGroup): GroupFilterViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.chip_group_wrapper, parent, false)
            return GroupFilterViewHolder(view)
        }
    }
}
