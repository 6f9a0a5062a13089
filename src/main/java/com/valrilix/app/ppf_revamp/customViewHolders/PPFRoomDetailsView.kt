/*
 * Shows a GroupFieldUiModel as a header plus one child view per sub-field, picking a resetting
 * chip group, a plain chip group or a numeric input box by model type. Chip views get click
 * handlers that post filter events and call back into onFieldChanged, and input boxes call it on
 * each text change. bind either re-binds only the views of selected items or rebuilds them all.
 * validate matches view tags to field names to mark each visible sub-field.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.GroupFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ResettingChipsUiModel

@StabilityInferred(parameters = 0)
class PPFRoomDetailsView constructor(
    context : Context , attrs : AttributeSet?=null)
    : FrameLayout(context ,attrs), PpfFieldBinding<GroupFieldUiModel>{

    private val viewCache = mutableMapOf<Int, View>()
    private fun findCachedView(id: Int): View? {
        // A missing id returns null through the non-local return and is not cached, so it is
        // looked up again next time.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_room_details_field, this, true)
    }

    /**
     * This function binds sub-fields to the room details UI.
     * It handles chip-like option models vs direct filter field models,
     * dynamically creates their respective views and adds a spacing margin.
     */
    private fun addSubField(
    field: FormFieldUiModel,
    fieldMap: Map<String, PPFFormUiModel>,
    model: GroupFieldUiModel,
    index: Int,
    count: Int
    ) {
        // For example, with three sub-fields, indices 0 and 1 get the large bottom margin and
        // index 2 gets zeroDp, so the last view sits flush.
        val isNotLast = index < count - 1
        val margin = if (isNotLast) R.dimen.large else R.dimen.zeroDp

        // The resetting check must stay first. Such a field is also bound as a
        // PPFChipsFieldUiModel, so this order sends it to the additional view and its
        // selection-setting handler.
        if (field is ResettingChipsUiModel) {
            val resettingChipsHolderView = PPFChipGroupAdditionalView(context).apply {
                bind(field as PPFChipsFieldUiModel, fieldMap)
                setChipClickListener(
                    ChipClickAdditionalHandler(
                        groupModel = model,
                        fieldModel = field,
                        view = this@PPFRoomDetailsView,
                        map = fieldMap
                    )
                )
                // The tag is the field name, and validate uses it to find the sub-model and to
                // check the error list.
                tag = field.fieldName
                setChipGroupStartMargin(R.dimen.zeroDp)
                setChipGroupEndMargin(R.dimen.zeroDp)
                setChipGroupBottomMargin(margin)
            }

            (findCachedView(ViewIds.subFields) as LinearLayout).addView(resettingChipsHolderView)
        }
        else if(field is PPFChipsFieldUiModel) {
            val chipsHolderView = PPFChipGroupFieldView(this.context).apply {
                bind(field, fieldMap)
                setChipClickListener(ChipClickFieldHandler(
                    view = this@PPFRoomDetailsView,
                    fieldModel = field,
                    groupModel = model,
                    map = fieldMap
                    )
                )
                tag = field.fieldName
                setChipGroupStartMargin(R.dimen.zeroDp)
                setChipGroupEndMargin(R.dimen.zeroDp)
                setChipGroupBottomMargin(margin)
            }
            (findCachedView(ViewIds.subFields) as LinearLayout).addView(chipsHolderView)
        }

        else if(field is RangeFieldUiModel) {
            // Any type other than these three adds no child view, which shifts the child positions
            // that bind looks up by index.
            val inputBox = PPFInputBoxView(context).apply {
                bind(field, fieldMap)
                setInputType(InputType.TYPE_CLASS_NUMBER)
                setOnTextChangedListener {
                    this@PPFRoomDetailsView.onFieldChanged(model, fieldMap)
                }
                tag = field.fieldName
                overrideMarginStart(R.dimen.zeroDp)
                setBottomMargin(margin)
            }
            (findCachedView(ViewIds.subFields) as LinearLayout).addView(inputBox)
        }
    }

    /** A sub-field changed: the group is validated again once it has shown an error. */
    fun onFieldChanged(model: GroupFieldUiModel, fieldMap: Map<String, PPFFormUiModel>) = updateFieldState(model, fieldMap)

    /**
     * Binds the header and sub-fields of a GroupFieldUiModel.
     * Existing sub-field views are re-bound for the selected items, otherwise all sub-field views are rebuilt.
     */
    override fun bind(
        model: GroupFieldUiModel,
        fieldMap: Map<String, PPFFormUiModel>
    ) {
        setHeader(model, findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout, findCachedView(ViewIds.header) as AppCompatTextView, findCachedView(ViewIds.sub_header) as AppCompatTextView, findCachedView(ViewIds.infoIcon) as NNImageView, findCachedView(ViewIds.tvOptional) as AppCompatTextView)

        // Bind Header Section and Visibility
        bindFieldSection(this, model, fieldMap)

        // Bind Field
        val fields = model.selectedItems
        // The re-bind path runs only when selectedItems is set and views already exist. For
        // example, a selection holding the child at index 2 re-binds the third view, and a
        // selected field missing from children is skipped.
        if (!fields.isNullOrEmpty() && (findCachedView(ViewIds.subFields) as LinearLayout).childCount != 0) {
            fields.forEach {
                val index = model.children.indexOf(it)
                // A view that does not implement PpfFieldBinding is skipped by the safe cast.
                if (index != -1) (findCachedView(ViewIds.subFields) as LinearLayout).getChildAt(index)
                    .let { view ->
                        (view as? PpfFieldBinding<FormFieldUiModel>)?.bind(it, fieldMap)
                    }
            }
        } else {
            (findCachedView(ViewIds.subFields) as LinearLayout).removeAllViews()
            // The rebuild path drops all existing views and adds one per child in order, with the
            // last one getting no bottom margin.
            model.children.forEachIndexed { index, formFieldUiModel ->
                addSubField(formFieldUiModel, fieldMap, model, index, model.children.size)
            }
        }
        // Clearing the selection makes the next bind without a new click rebuild every sub-field
        // view.
        model.selectedItems = null

        // Clear First Time Bind
        clearFirstTimeBind(model, fieldMap)
    }

    /**
     * This function validate sub-fields and sub-heading of this UI , if invalid show error on sub-fields and sub-heading
     * and if fields is valid ,show update UI
     */
    override fun validate(
        field: GroupFieldUiModel,
        fieldMap: Map<String, PPFFormUiModel>,
        fromSubmit: Boolean
    ): Boolean {
        val result = field.validate(fieldMap)
        field.isErrorVisible = result.showErrorOnSubFields
        // Unlike PPFOfficeSetupView, validation on interaction stays on even after the group
        // passes.
        field.shouldValidateOnFieldInteraction = true
        setHeaderErrorState(field, findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout, result.showErrorOnSubheading)

        if (result.showErrorOnSubheading.isNullOrFalse()) {
            (findCachedView(ViewIds.subFields) as LinearLayout).children.forEach {
                // Hidden views are skipped. subModel is null when no child's fieldName equals the
                // view's tag.
                if (it is PpfFieldListener && it.isShown ) {
                    val subModel = field.children.firstOrNull { f ->
                        f.fieldName == it.tag
                    }
                    if (result.subFieldsWithError?.contains(it.tag) == true) {
                        it.onFieldUpdated(subModel)
                    } else {
                        it.onFieldValidated(subModel)
                    }
                }
            }
        }
        // False is returned on every path; the result is carried by the model flags and the view
        // states.
        return false
    }
}
