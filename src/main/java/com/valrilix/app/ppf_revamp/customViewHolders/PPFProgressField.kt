/*
 * Shows a coloured information bar whose heading is rewritten with a completion figure whenever
 * progress is reported. The bar is inflated once at construction. bind then sets its icon, colour,
 * heading and linked sub-heading from the PPFInfoFieldUiModel, tags the bar and its close icon
 * with click-tracking identifiers, and registers a listener on the model's tooltip. validate does
 * no checking.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFInfoFieldUiModel
import com.valrilix.app.ui.CustomInfoBarView

@StabilityInferred(parameters = 0)
class PPFProgressField(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<PPFInfoFieldUiModel> {

    private var iv_close_icon: NNImageView? = null
    private var tvBannerSubHeading: NNTextView? = null

    /**
     * Inflating with attachToRoot set to true returns this layout, so the lookup searches the
     * newly added children.
     */
    private val infoBarView: CustomInfoBarView = LayoutInflater.from(context)
        .inflate(R.layout.ppf_progress_view, this,true)
        .findViewById(R.id.customInfoBarView)

    override fun bind(uiModel: PPFInfoFieldUiModel, formData: Map<String, PPFFormUiModel?>?) {
        bindChildView(infoBarView, uiModel, formData)
        infoBarView.setIcon(uiModel.iconRes)
        // Both views are looked up again on every bind and stored in the fields.
        iv_close_icon = infoBarView.findViewById(R.id.iv_close_icon)
        tvBannerSubHeading = infoBarView.findViewById(R.id.tv_banner_message_sub_header)
        iv_close_icon?.run {
            setIdentifier(SectionType.AMENITIES_PHOTOS_NUDGE_CLOSE.sectionName)
            setEventType(EventType.CLICK)
        }
        infoBarView.run {
            setBackGroundColor(
                ContextCompat.getColor(context, uiModel.colorRes)
            )
            setIdentifier("ADD_PHOTOS_NUDGE.ADD_PHOTOS")
            setHeaderText(uiModel.heading?: "")
            setSubHeaderWithLink(
                uiModel.subHeading?: "",
                uiModel.label
            )
        }
        // The listener is installed only for a visible model with a non-null tooltip. Each
        // reported progress value is formatted into ppf_completion_text and replaces the heading
        // set above.
        if(uiModel.isVisible) {
            uiModel.tooltip?.progressListener = { _, progress ->
                infoBarView.setHeaderText(
                    infoBarView.context.getString(R.string.ppf_completion_text, progress))
            }
        }
        applyFieldState(uiModel, formData)
    }

    override fun validate(
        uiModel: PPFInfoFieldUiModel,
        formData: Map<String, PPFFormUiModel?>?,
        shouldShowAllErrors: Boolean
    ): Boolean {
        return false
    }
}
