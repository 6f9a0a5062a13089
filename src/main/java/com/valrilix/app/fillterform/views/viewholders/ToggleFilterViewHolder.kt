/*
 * Shows one on/off filter row: a header with title, subtitle and icons, a divider and a tracked
 * switch. create inflates the row and fills the three view fields after construction, so bind
 * reaches them through null-safe calls. bind copies the model's state into the views with the
 * change listener detached, then reattaches it. A user toggle recolours the switch, writes
 * toggleSelection back into the model and posts a FilterChangedEvent. When the
 * KEY_SEARCH_FORM_ITEM_CONFIG string equals "MSE_VERSION", padding, margins and track colours
 * differ.
 */
package com.valrilix.app.fillterform.views.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNSwitchCompat
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.customviews.HeaderCustomView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.event.ApprovedAuthorityEvent
import com.valrilix.app.fillterform.event.FilterChangedEvent
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.ToggleFilterUI
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

class ToggleFilterViewHolder private constructor(itemView: View) : BaseFilterViewHolder(itemView) {
    private var headerView: HeaderCustomView? = null
    private var switchView: NNSwitchCompat? = null
    private var dividerView: View? = null

    override fun bind(baseFilterUI: BaseFilterUI) {
        (baseFilterUI as? ToggleFilterUI)?.run {
            if (shouldShowFilter) {
                itemView.findViewById<LinearLayout>(ViewIds.toggleFilterContainer).show()
                headerView?.setHeader(title)
                headerView?.setSubHeader(subTitle)
                // The divider is visible only when there is a non-empty subtitle.
                dividerView.setVisible(subTitle.isNullOrEmpty().not())
                headerView?.subHeaderLeftIcon = subTitleLeftIcon
                headerView?.headerEndIcon = headerEndIcon
                headerView?.infoIcon = infoIcon
                // Tapping the info icon posts an ApprovedAuthorityEvent carrying this filter's
                // name.
                headerView?.infoIconClickListener = {
                    ApprovedAuthorityEvent(filterName, null).post()
                }

                // Only the filter named LIVE_VIDEO_TOUR gets a badge, using the lbl_new text.
                if(filterName == "LIVE_VIDEO_TOUR")
                    headerView?.let { it.showBadge(it.context.getString(R.string.lbl_new)) }

                // Tracking identifier and custom data are copied only when present; otherwise the
                // switch keeps whatever an earlier bind set.
                toggleFilterValue?.trackingData?.identifier?.let { switchView?.identifier = it }
                toggleFilterValue?.trackingData?.customData?.let { switchView?.customData = it }
                switchView?.eventType = EventType.ALL
                // Detaching the listener before isChecked is set keeps restoring the model's state
                // from calling onToggleChanged, which would post a FilterChangedEvent for a change
                // the user never made.
                switchView?.setOnCheckedChangeListener(null)
                switchView?.isChecked = toggleFilterValue?.toggleSelection.isTrue()
                // Thumb is P500 when on and white when off, the same colours onToggleChanged
                // applies.
                if (switchView?.isChecked.isTrue())
                    switchView?.thumbTintList =
                        ContextCompat.getColorStateList(itemView.context, R.color.P500)
                else switchView?.thumbTintList =
                    ContextCompat.getColorStateList(itemView.context, R.color.white)
                // Track colour is P200 when on and Ng300 when off, but only in the MSE_VERSION
                // configuration.
                if(AppUtils.Analytics.getStringValue(
                        ValriLix.getInstance(),
                        "KEY_SEARCH_FORM_ITEM_CONFIG"
                    )== "MSE_VERSION"){
                    switchView?.trackTintList =
                        ContextCompat.getColorStateList(itemView.context,
                            if (switchView?.isChecked.isTrue())
                                R.color.P200 else R.color.Ng300)
                }
                // Reattached last, once every view reflects the model, and it captures this bind's
                // model.
                switchView?.setOnCheckedChangeListener { buttonView, isChecked ->
                    onToggleChanged(buttonView, isChecked, baseFilterUI)
                }
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.toggleFilterContainer).hide()
            }
        }
    }

    private fun onToggleChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
        baseFilterUI: BaseFilterUI
    ) {
        // The thumb tint goes to the button the event came from while the track tint goes to the
        // switchView field; with the listener set in bind both are the same switch.
        if (isChecked) (buttonView as SwitchCompat).thumbTintList =
            ContextCompat.getColorStateList(itemView.context, R.color.P500)
        else (buttonView as SwitchCompat).thumbTintList =
            ContextCompat.getColorStateList(itemView.context, R.color.white)
        // The config string is read again on each toggle rather than cached.
        val mseVersionChecked = AppUtils.Analytics.getStringValue(
            ValriLix.getInstance(),
            "KEY_SEARCH_FORM_ITEM_CONFIG"
        ) == "MSE_VERSION"
        if (mseVersionChecked) {
            switchView?.trackTintList =
                ContextCompat.getColorStateList(itemView.context,
                    if (isChecked)
                        R.color.P200 else R.color.Ng300)
        }

            (baseFilterUI as ToggleFilterUI).toggleFilterValue?.toggleSelection = isChecked
            // The model is updated before the event is posted, so handlers that read the model see
            // the new selection.
            FilterChangedEvent(baseFilterUI.filterName).post()

    }

    companion object {
        fun create(parent: ViewGroup): BaseFilterViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view =
                inflater.inflate(
                    R.layout.toggle_with_header,
                    parent, false
                )
            return ToggleFilterViewHolder(view).apply {
                headerView = view.findViewById(R.id.headerView)
                switchView = view.findViewById(R.id.switchButton)
                dividerView = view.findViewById(R.id.divider)
                // In the MSE_VERSION configuration the header gets 20 dp horizontal padding and
                // the row gets −4 dp top and bottom margins, pulling neighbouring rows closer. The
                // margins apply only when the parent produced RecyclerView.LayoutParams.
                if(AppUtils.Analytics.getStringValue(
                        ValriLix.getInstance(),
                        "KEY_SEARCH_FORM_ITEM_CONFIG"
                    )== "MSE_VERSION"){
                    headerView?.setPadding(AppUtils2.utils.dpToPixelsCtx(view.context,20),
                        AppUtils2.utils.dpToPixelsCtx(view.context,0),
                        AppUtils2.utils.dpToPixelsCtx(view.context,20),
                        AppUtils2.utils.dpToPixelsCtx(view.context,0))
                    (view.layoutParams as? RecyclerView.LayoutParams)?.bottomMargin =
                    AppUtils2.utils.dpToPixelsCtx(view.context,-4)
                    (view.layoutParams as? RecyclerView.LayoutParams)?.topMargin =
                    AppUtils2.utils.dpToPixelsCtx(view.context,-4)
                }
            }
        }
    }
}
