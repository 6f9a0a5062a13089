/*
 * Binds a RentTenureFieldUiModel to a pre-lease section made of a monthly rent input, a lease
 * tenure input, an optional annual rent increase input and a leased-to picker. Monthly rent goes
 * through bindInputBox, which shows the stored value formatted with a rupee prefix, while tenure
 * and rent increase are bound directly. Every text edit goes through onInputChanged, which
 * rewrites the box text without retriggering its watcher, parses the cleaned number into the
 * matching RangeFieldUiModel and refreshes the whole model. The rent increase and leased-to rows
 * stay collapsed behind the add-more link until extraField is visible.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.ppf_revamp.event.OpenOptionsListEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RentTenureFieldUiModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ViewAnimationHelper

@SuppressLint("InflateParams")
class PreLeaseDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    PpfFieldBinding<RentTenureFieldUiModel> {
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.ppf_pre_lease_detail, this, true)
    }

    override fun bindField(
        formField: RentTenureFieldUiModel,
        allFormFields: Map<String, PPFFormUiModel>
    ) {
        bindHeader(
            formField,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout?,
            findCachedView(ViewIds.header) as AppCompatTextView?,
            findCachedView(ViewIds.sub_header) as AppCompatTextView?,
            findCachedView(ViewIds.infoIcon) as NNImageView?,
            findCachedView(ViewIds.tvOptional) as AppCompatTextView?
        )
        this.bindBaseView(formField, allFormFields)
        val extraField = formField.extraField
        // Monthly rent is the only input whose edits keep the rupee-formatted display, because its
        // watcher passes showErrorOnSubFields as true into onInputChanged.
        bindInputBox(monthlyRent, formField.currentRentField, formField, allFormFields)
        monthlyRent.apply {
            setBottomMargin(R.dimen.medium_even)
            setTopMargin(R.dimen.zeroDp)
            setIdentifierAndEventType(
                SectionType.PRE_LEASE_MONTHLY_RENT.sectionName,
                EventType.CLICK
            )
        }
        formField.tenureField?.let {
            findViewById<PPFInputBoxView>(R.id.leaseTenure).bindField(
                it,
                allFormFields
            )
        }

        // Tenure edits take the raw-text path of onInputChanged and write into tenureField.
        findViewById<PPFInputBoxView>(R.id.leaseTenure).setOnTextChangedListener { editable ->
                onInputChanged(tenureField = formField.tenureField,
                    editable = editable,
                    modelToBind = formField,
                    allFormFields = allFormFields,
                    showErrorOnSubFields = false,
                    viewToBind = findViewById(R.id.leaseTenure) as PPFInputBoxView,)
            }
        findViewById<PPFInputBoxView>(R.id.leaseTenure).apply {
            setBottomMargin(R.dimen.medium_even)
            setTopMargin(R.dimen.zeroDp)
            setIdentifierAndEventType(SectionType.PRE_LEASE_TENURE.sectionName, EventType.CLICK)
        }
        findViewById<PPFInputBoxView>(R.id.rentIncrease).apply {
            extraField?.let {
                this.bindField(it, allFormFields)
            }
            this.setOnTextChangedListener { editable ->
                onInputChanged(tenureField = formField.extraField,
                    editable = editable,
                    modelToBind = formField,
                    allFormFields = allFormFields,
                    showErrorOnSubFields = false,
                    viewToBind = this@PreLeaseDetailView.findViewById(R.id.rentIncrease) as PPFInputBoxView,)
            }
            this.setBottomMargin(R.dimen.medium_even)
            this.setTopMargin(R.dimen.zeroDp)
            this.setIdentifierAndEventType(
                SectionType.PRE_LEASE_ANNUAL_RATE_INCREASE.sectionName,
                EventType.CLICK
            )
        }
        findViewById<MaterialInputView>(R.id.leasedTo).apply {
            setText(formField.selectedItem?.label)
            hint = formField.text
            // Clicking posts OpenOptionsListEvent with the items and the current label, and
            // nothing is posted when items is null.
            setOnClickListener {
                formField.items?.let { items ->
                    OpenOptionsListEvent(items, formField.selectedItem?.label).post()
                }
            }
            setTextChangeListener {
                refresh(formField, allFormFields)
            }
            this.setEventType(EventType.CLICK)
            this.setIdentifier(SectionType.PRE_LEASE_LEASED_TO_COMPANY.sectionName)
            refresh()
        }

        // Both extra rows follow extraField visibility, so leasedTo stays hidden together with
        // rentIncrease until add more is tapped or the model already has extraField visible.
        if (extraField?.isVisible == true) {
            (findCachedView(ViewIds.addMore) as NNTextView).visibility = View.GONE
            findViewById<View>(R.id.rentIncrease).visibility = View.VISIBLE
            findViewById<View>(R.id.leasedTo).visibility = View.VISIBLE
        } else {
            (findCachedView(ViewIds.addMore) as NNTextView).visibility = View.VISIBLE
            findViewById<View>(R.id.rentIncrease).visibility = View.GONE
            findViewById<View>(R.id.leasedTo).visibility = View.GONE
        }
        (findCachedView(ViewIds.addMore) as NNTextView).setOnClickListener {
            // Setting extraField visible on the model lets the next bindField take the expanded
            // branch instead of showing the link again.
            it.visibility = View.GONE
            formField.extraField?.isVisible = true
            ViewAnimationHelper.expandFromZeroWithCallback(findViewById(R.id.rentIncrease), null)
            ViewAnimationHelper.expandFromZeroWithCallback(findViewById(R.id.leasedTo), null)
        }
        clearFirstTimeBind(formField, allFormFields)
    }

    override fun validate(
        field: RentTenureFieldUiModel,
        allFormFields: Map<String, PPFFormUiModel>,
        showErrorOnSubFields: Boolean
    ): Boolean {
        val validationResult = field.validate(allFormFields)
        // Errors show only when the result both asks for sub-field errors and reports the field as
        // visible.
        field.isErrorVisible =
            validationResult.showErrorOnSubFields && validationResult.visible
        if (field.isErrorVisible) {
            // Sub-field keys are matched as literal strings, and each match asks only the matching
            // input box to redraw from the model.
            if (validationResult.subFieldsWithError?.contains("CURRENT_MONTHLY_RENT") == true) {
                findViewById<PPFInputBoxView>(R.id.monthlyRent).onFieldUpdated(field)
            }
            if (validationResult.subFieldsWithError?.contains("LEASE_TENURE") == true) {
                findViewById<PPFInputBoxView>(R.id.leaseTenure).onFieldUpdated(field)
            }
        }
        // Interaction-time validation stays on only while an error is shown, and the return value
        // comes from defaultValidate rather than from the checks above.
        field.shouldValidateOnFieldInteraction = field.isErrorVisible
        return defaultValidate(field, allFormFields, showErrorOnSubFields)
    }

    private fun onInputChanged(
        tenureField: RangeFieldUiModel?,
        viewToBind: PPFInputBoxView,
        editable: Editable?,
        modelToBind: RentTenureFieldUiModel,
        allFormFields: Map<String, PPFFormUiModel>,
        showErrorOnSubFields: Boolean
    ) {
        // With showErrorOnSubFields false, the typed text is written back as it is. With true, it
        // is replaced by the field's stored selectedValueRaw formatted with a rupee prefix, or
        // null is passed when tenureField is null. Writing without the watcher keeps this from
        // re-entering onInputChanged.
        if (!showErrorOnSubFields) {
            viewToBind.setTextWithoutInvokingTextWatcher(editable.toString())
        } else {
            viewToBind.setTextWithoutInvokingTextWatcher(
                tenureField?.let { viewToBind.formatValue(it, it.selectedValueRaw) }
                    ?.let { AppUtils.helper.getString(R.string.rupee_symbol).plus(it) }
            )
        }
        // The cursor move is posted so that it runs after the rewritten text has been applied to
        // the box.
        viewToBind.post {
            viewToBind.moveCursorToEnd()
        }
        // An input that already shows an error is revalidated against the whole model on each
        // edit.
        if (tenureField?.isErrorVisible == true) {
            viewToBind.onFieldValidated(modelToBind)
        }

        AppLog.logDebug("PRE_LEASE", viewToBind.text.orEmpty().length.toString() + " - 1")
        // Commas and any currency symbol are stripped before the value is stored, so a box showing
        // ₹1,20,000 stores 120000, and a null text passes null.
        tenureField?.updateSelectedValue(
            viewToBind.text
                ?.replace("[,\\p{Sc}]".toRegex(), "")
        )
        refresh(modelToBind, allFormFields)
    }

    private fun bindInputBox(
        viewToBind: PPFInputBoxView?,
        tenureField: RangeFieldUiModel?,
        modelToBind: RentTenureFieldUiModel,
        allFormFields: Map<String, PPFFormUiModel>
    ) {
        // Nothing is bound when tenureField is null, so the box keeps whatever it showed before.
        // Otherwise the box is reset, filled with the formatted stored value prefixed by the rupee
        // symbol, and given a watcher that routes edits through onInputChanged with formatting on.
        tenureField?.let { field ->
            viewToBind?.bindField(field, allFormFields)
            viewToBind?.resetInput()
            viewToBind?.setTextWithoutInvokingTextWatcher(
                viewToBind.formatValue(
                    field,
                    field.selectedValueRaw
                )?.let { AppUtils.helper.getString(R.string.rupee_symbol).plus(it) }
            )
            if (viewToBind != null) {
                viewToBind.setOnTextChangedListener { editable ->
                    onInputChanged(tenureField = tenureField,
                        editable = editable,
                        modelToBind = modelToBind,
                        allFormFields = allFormFields,
                        showErrorOnSubFields = true,
                        viewToBind = viewToBind,)
                }
            }
        }
    }

    /**
     * Resolved by findViewById on every access rather than through viewCache.
     */
    private val monthlyRent: PPFInputBoxView
        get() = findViewById(R.id.monthlyRent)

    // Looks up a child view by id and caches it
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // Only views that are found get cached, so an id absent from this layout is searched
            // again on each call.
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object {
        private fun PPFInputBoxView.moveCursorToEnd() {
            // With 10 characters of text and the selection at 3, the cursor ends up at 7.
            val currentPosition: Int = selection
            val fullLength: Int = text.orEmpty().length

            // Place the cursor back at the same position relative to the end
            selection = fullLength - currentPosition
        }
    }
}
