/*
 * Shows a helpfulness prompt for a listing, with an icon and two vote buttons. When the model
 * carries a reported-listing text, only that text is shown and the icon and buttons are hidden.
 * Otherwise it builds one ReportListingData from the listing's tuple data and gives it to both
 * buttons, so a tap posts a PDReportListingEvent with a vote value. getFeedbackSource gives the
 * tracking source string stored in that data.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.extensions.hide
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.event.PDReportListingEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDHelpfulInfoUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.tracking.TrackingName
import com.valrilix.app.ui.ReportListingDialog
import com.valrilix.app.utils.AppUtils2

open class PDHelpfulInfoViewHolder(val view: View, private val mContext: Context) : PDBaseViewHolder(view) {

    private val title: TextView = view.findViewById(R.id.title)
    private val yes: TextView = view.findViewById(R.id.yes_btn)
    private val no: TextView = view.findViewById(R.id.no_btn)
    private val icon: ImageView = view.findViewById(R.id.icon)

    private val reportListingButtonView: LinearLayout = view.findViewById(R.id.ll_button_container)

    companion object {

        fun from(parent: ViewGroup, context: Context): PDHelpfulInfoViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view: View = layoutInflater.inflate(R.layout.pd_helpful_info_layout, parent, false)
            return PDHelpfulInfoViewHolder(view, context)
        }
    }

    override fun bindViewData(uiModel: PDUiModel) {
        if (uiModel is PDHelpfulInfoUiModel) {
            // The reported text takes priority over the prompt.
            if (!AppUtils2.utils.isNullOrEmpty(uiModel.isListingReportedText)) {
                title.text = uiModel.isListingReportedText
                icon.hide()
                reportListingButtonView.hide()
            }
            else {
                title.text = uiModel.text
                // Visibility is restored here because a recycled holder may have hidden these
                // views in the reported branch.
                icon.visibility = View.VISIBLE
                reportListingButtonView.visibility = View.VISIBLE
                uiModel.icon?.let { N9GlideImageLoader(mContext).loadWithAppContext(it, icon) }
                val tupleData = uiModel.basicDetails?.tupleData
                // The listing counts as residential only when a bedroom number is present.
                val isResi: Boolean = !AppUtils2.utils.isNullOrEmpty(tupleData?.BEDROOM_NUM)
                val reportListingData = ReportListingDialog.ReportListingData(
                    tupleData?.PROP_ID,
                    tupleData?.PROFILEID,
                    tupleData?.CLASS,
                    isResi,
                    tupleData?.RES_COM,
                    tupleData?.PREFERENCE,
                    getFeedbackSource(source = tupleData?.PREFERENCE)
                )

                // The tuple with vote 0 sets up the yes button, which posts 1; the tuple with vote
                // 1 sets up the no button, which posts 0. Tuples with any other vote are ignored.
                for (tuple in uiModel.tuples.orEmpty()) {
                    when (tuple.vote) {
                        0 -> {
                            yes.text = tuple.label
                            yes.setOnClickListener {
                                PDReportListingEvent(reportListingData, 1).post()
                            }
                        }
                        1 -> {
                            no.text = tuple.label
                            no.setOnClickListener {
                                PDReportListingEvent(reportListingData, 0).post()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * popupType 2 maps to "POSTCONTACTVIEW", 1 to "POSTCALL" and anything else to an empty string;
     * the only caller passes nothing, so it gets the empty string.
     */
    private fun getFeedbackSource(source: String?, popupType: Int = -1): String {
        val popupParam: String = when (popupType) {
            2 -> "POSTCONTACTVIEW"
            1 -> "POSTCALL"
            else -> {
                ""
            }
        }

        // Only "S", in any case, gives "BUY"; null, empty or any other value gives "RENT".
        // Example: source "s" with the default popupType builds the name from "PD" with params ""
        // and "BUY".
        val feedBackSource: String = if (!AppUtils2.utils.isNullOrEmpty(source) && "S".equals(source, ignoreCase = true)) "BUY" else "RENT"
        return TrackingName.TrackingNameBuilder("PD")
            .setAdditionalParams(popupParam, feedBackSource)
            .build()
            .toString()
    }
}
