/*
 * Renders a free-text field for suggested features in the property form. bindField fills the
 * header and shows either the model's value or its placeholder hint. It then installs a
 * TextWatcher that, on each change, writes the text back into model.value, updates the disclaimer
 * line and posts an AmenitiesSelectedEvent with the model. The watcher from the previous bind,
 * held in uspWatcher, is removed first so a rebound view does not keep writing to an older model.
 * An info bar posts a CtaClickedEvent when its link is tapped, and validateField records the
 * validation outcome on the model and header.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.bold
import androidx.core.text.toSpanned

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.extensions.appendSpace
import com.valrilix.app.extensions.setVisibility
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent
import com.valrilix.app.ppf_revamp.event.CtaClickedEvent
import com.valrilix.app.ppf_revamp.model.uimodels.DropdownFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ui.CustomInfoBarView
import com.valrilix.app.ui.RefreshCallback

@StabilityInferred(parameters = 0)
class SuggestedUspFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FieldView<DropdownFieldUiModel> {

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.layout_ppf_suggested_usp, this, true)
    }

    /**
     * Posts a CtaClickedEvent with no payload and holds no state of its own.
     */
    inner class UspCtaClickListener : RefreshCallback {
        override fun onRefresh() {
            CtaClickedEvent().post()
        }
    }

    /**
     * Null or empty text shows the plain comma hint, and any typed text switches to a bold "Note"
     * label, a space and the notice that suggested features are left out of the listing.
     */
    private fun setDisclaimerText(s: CharSequence?) {
        (findCachedView(ViewIds.disclaimerText) as TextView).text = if (s == null || s.isEmpty()) {
            "You can add as many Features seperated by comma"
        } else {
            val spanStr = SpannableStringBuilder().bold { append("Note") }
            spanStr.appendSpace()
            spanStr.append(": Suggested features will not be included in your listing")
            spanStr.toSpanned()
        }
    }

    override fun bindField(
        model: DropdownFieldUiModel,
        formSchema: Map<String, PPFFormUiModel>?
    ) {
        // The section binding is skipped when no schema is passed.
        formSchema?.let{ bindFieldSection(this, model, it) }
        setHeader(
            model,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            findCachedView(ViewIds.header) as AppCompatTextView,
            findCachedView(ViewIds.sub_header) as AppCompatTextView,
            findCachedView(ViewIds.infoIcon) as NNImageView,
            findCachedView(ViewIds.tvOptional) as AppCompatTextView
        )
        // The old watcher must go before setText, because setText would otherwise fire it,
        // overwriting the earlier model's value and posting an event for that model.
        uspWatcher?.let { (findCachedView(ViewIds.etSuggestedUsp) as EditText).removeTextChangedListener(it) }
        // The new watcher is added only after this, so loading the saved value posts no event and
        // leaves the disclaimer unchanged.
        if (model.value.isNullOrEmpty())(findCachedView(ViewIds.etSuggestedUsp) as EditText).hint = model.placeholder
        else (findCachedView(ViewIds.etSuggestedUsp) as EditText).setText(model.value)
        val watcher = object :TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every keystroke.
                setDisclaimerText(text)
                // Writing back on every change keeps model.value current for validation and for
                // the next bind.
                model.value = text.toString()
                AmenitiesSelectedEvent(model).post()
            }

            override fun afterTextChanged(editable: Editable?) {}

        }
        // Kept so the next bindField call can detach this watcher.
        uspWatcher = watcher
        (findCachedView(ViewIds.etSuggestedUsp) as EditText).addTextChangedListener(watcher)

        (findCachedView(ViewIds.editTopUsp) as CustomInfoBarView).setVisibility(model.isRequired)
        (findCachedView(ViewIds.editTopUsp) as CustomInfoBarView).setSubHeaderWithLink("Or see your current top USP\u2019s","click here")
        (findCachedView(ViewIds.editTopUsp) as CustomInfoBarView).setCtaClickListener(UspCtaClickListener())

        // formSchema is passed on as given, which may be null here.
        clearFirstTimeBind(model,formSchema)
    }

    override fun validateField(
        model: DropdownFieldUiModel,
        formSchema: Map<String, PPFFormUiModel>,
        showErrorOnFooter : Boolean
    ) : Boolean {
        // As in the plot-area field, one flag sets both error visibility and re-validation on
        // interaction, the result is shown through the header, and false is returned whatever the
        // outcome.
        val valideData = model.validate(formSchema)
        model.isErrorVisible = valideData.showErrorOnSubheading
        model.shouldValidateOnFieldInteraction = valideData.showErrorOnSubheading
        updateErrorState(
            model,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            valideData.showErrorOnSubheading
        )
        return false
    }

    // Views looked up by id are cached after the first successful lookup.
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Holds the watcher installed by the last bindField call, or null before the first one.
     */
    private var uspWatcher: TextWatcher? = null

    /**
     * Same lookup cache as the plot-area field, where only views that were found are stored and a
     * missing id is searched again each time.
     */
    fun findCachedView(resId: Int): View? =
        viewCache.getOrPut(resId) { findViewById(resId) ?: return null }
}
