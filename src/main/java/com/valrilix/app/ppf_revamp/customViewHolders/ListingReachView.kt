package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.ppf_revamp.model.uimodels.ListingReachField

/**
 * The listing-reach card of the amenities step: the field's heading, shown while the field's rule
 * allows it; it takes no input.
 */
class ListingReachView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<ListingReachField> {

    private val headingView = TextView(context).also { addView(it) }

    override fun bindField(model: ListingReachField, allFormData: Map<String, FormValue>) {
        applyFieldStyle(this, model, allFormData)
        headingView.text = model.heading
    }

    override fun validate(model: ListingReachField, allFormData: Map<String, FormValue>?, isPopUpInteraction: Boolean) = false
}
