package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valrilix.app.ViewIds
import com.valrilix.app.ppf_revamp.event.RentServicesEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RentServicesFieldUiModel

/**
 * The rent services field of the photo and pricing step: the chips of the services included in
 * the rent, as in the plain chip group, and under them the field's hint as a link that asks for the
 * services detail screen (RentServicesEvent).
 */
class ChipGroupFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PPFChipGroupFieldView(context, attrs) {

    private val addDetails = AppCompatTextView(context).also {
        findViewById<LinearLayout>(ViewIds.chipGroupRootView).addView(it)
    }

    override fun bind(b1: PPFChipsFieldUiModel, map: Map<String, PPFFormUiModel>?) {
        super.bind(b1, map)
        val model = b1 as? RentServicesFieldUiModel ?: return
        addDetails.text = model.hint
        addDetails.setOnClickListener { RentServicesEvent(model).post() }
    }
}
