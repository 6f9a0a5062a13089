/*
 * Shows a property alert prompt. When the user is not already notified, binding sets the section
 * header and an action text. Clicking that text posts a PdPropAlertEvent with the model through
 * the EventBus singleton. Otherwise the row is removed.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.isVisible
import com.valrilix.app.pd_revamp.event.PdPropAlertEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPropAlertUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder

class PdPropAlertViewHolder(private val view: View, private val mContext: Context) : PDBaseViewHolder(view) {

    companion object{
        fun from(group: ViewGroup, context: Context) : PdPropAlertViewHolder {
            val view = LayoutInflater.from(group.context)
                .inflate(R.layout.pd_prop_alerts_layout, group, false)
            return PdPropAlertViewHolder(view, context)
        }
    }

    override fun bindViewData(model: PDUiModel) {
        if(model is PDPropAlertUiModel) {
            val propAlert = model
            // When isNotify counts as true, the row asks the adapter to remove it and returns
            // before any view is touched.
            if (isTrue(propAlert.isNotify)) {
                removeItemFromAdapter(adapterPosition)
                return
            }
            setSectionHeader(model)
            view.findViewById<NNTextView>(ViewIds.tv_action).text = propAlert.actionText

            // A true flag has already returned above, so this passes true when isNotify is false
            // and null when isNotify is null.
            view.findViewById<NNTextView>(ViewIds.tv_action).isVisible(
                propAlert.isNotify?.not()
            )

            view.findViewById<NNTextView>(ViewIds.tv_action).setOnClickListener {

                // The click captures propAlert from this bind, so the event always carries the
                // model that was bound last.
                EventBus.getInstance().post(PdPropAlertEvent(propAlert))
            }
        }
    }

    fun getView() : View{
        return view
    }
}
