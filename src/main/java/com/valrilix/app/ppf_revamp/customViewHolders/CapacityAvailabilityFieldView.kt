/*
 * Renders a capacity field made of two numeric input boxes (available and total) and two
 * checkboxes, all bound to one RangeInputUiModel. bind reads the PROPERTY_DETAIL section of the
 * form state to choose room or bed labels and to work out the total box's upper limit. Each text
 * change and checkbox click hands the model to refreshField. Editing the total clears the
 * available box and caps its range at the new total. validate runs the model's check, then matches
 * each validatable child of the capacity container against the failing sub-fields using the tags
 * that bindInputBox set.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.uimodels.GroupFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeInputUiModel
import com.valrilix.app.ui.ValriLixAppCompatCheckBox

class CapacityAvailabilityFieldView : FrameLayout, FieldView<RangeInputUiModel> {
    constructor(context: Context) : this(context, null)
    /**
     * The one-argument constructor delegates here, so inflation happens once on either path;
     * attachToRoot true makes the layout's views children of this frame, which every findViewById
     * in bind depends on.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater
            .from(context)
            .inflate(R.layout.ppf_capacity_availability_field_view, this, true)
    }

    /**
     * When the sub-field model is null, nothing is bound and the box keeps whatever state it had;
     * a null form state is passed on as an empty map.
     */
    private fun bindInputBox(
        inputBox: PPFInputBoxView?,
        subFieldUiModel: RangeFieldUiModel?,
        field: RangeInputUiModel,
        formStateMap: Map<String, PPFFormUiModel>?,
    ) {
        if (subFieldUiModel != null) {
            inputBox?.bind(subFieldUiModel,formStateMap ?: emptyMap())
            // The tag holds the sub-field's displayValue so validate can compare container
            // children against subFieldsWithError.
            inputBox?.tag = subFieldUiModel.displayValue
            inputBox?.setTextChangedListener {
                refreshField(field, formStateMap)
            }
        }
    }

    /**
     * The serverValue labels are written before the input boxes are bound, so each box's bind
     * receives the rooms or beds wording chosen here.
     */
    override fun bind(field: RangeInputUiModel, formStateMap: Map<String, PPFFormUiModel>?) {
        bindWithView(this, field, formStateMap)
        this.setHeader(field,findViewById(ViewIds.ppfFieldHeaderSection),findViewById(ViewIds.header),findViewById(ViewIds.sub_header),findViewById(ViewIds.infoIcon),findViewById(ViewIds.tvOptional))

        Log.e("roomBed","${field.startField?.selectedValueRaw}: ${field.startField?.serverValue}")
        // A room type of "1" selects the rooms wording and the bedroom-based limit; any other
        // value, including null, selects beds.
        val room_type = formStateMap?.get("PROPERTY_DETAIL")?.fields?.get(FieldType.TYPE_OF_ROOMS.name)?.getSelectedValue()
        val noOfShareTable =
            formStateMap?.get("PROPERTY_DETAIL")?.fields?.get(FieldType.NO_OF_SHAREABLE_ROOMS.name)?.getSelectedValue()
        // Counts comma-separated add-ons, so "a,b" gives 2 and a missing value gives 0; an empty
        // string still splits into one element and gives 1.
        val liveInAddon =
            formStateMap?.get("PROPERTY_DETAIL")?.fields?.get(FieldType.ADDITIONAL_ROOM.name)?.getSelectedValue()
                ?.split(",")?.size ?: 0
        // Yields null when ADD_ROOM_DETAIL is not a GroupFieldUiModel or has no NO_OF_BEDROOM
        // child.
        val bedroomData =
            formStateMap?.get("PROPERTY_DETAIL")?.fields?.get(FieldType.ADD_ROOM_DETAIL.name)?.let { (it as? GroupFieldUiModel)?.children }
                ?.find { it.fieldName == "NO_OF_BEDROOM" }?.getSelectedValue()

        if (room_type == "1") {
            field.startField?.serverValue = context.getString(R.string.available_no_of_rooms_)
            field.endField?.serverValue = context.getString(R.string.total_no_of_rooms)
        } else {
            field.startField?.serverValue = context.getString(R.string.available_no_of_beds)
            field.endField?.serverValue = context.getString(R.string.total_no_of_beds)
        }
        bindInputBox(
            findViewById(ViewIds.noOfBedsAvailableInputBox),
            field.startField,
            field,
            formStateMap
        )
        findViewById<PPFInputBoxView>(ViewIds.noOfBedsAvailableInputBox).setBottomMargin(R.dimen.large_even)
        findViewById<PPFInputBoxView>(ViewIds.noOfBedsAvailableInputBox).setHorizontalMargins(R.dimen.zeroDp)
        findViewById<PPFInputBoxView>(ViewIds.noOfBedsAvailableInputBox).setIdentifierAndEventType(
            SectionType.AVAILABLE_BEDS.sectionName, EventType.CLICK
        )

        bindInputBox(
            findViewById(ViewIds.totalNoOfBedsAvailableInputBox),
            field.endField,
            field,
            formStateMap
        )
        findViewById<PPFInputBoxView>(ViewIds.totalNoOfBedsAvailableInputBox).setBottomMargin(R.dimen.large_even)
        findViewById<PPFInputBoxView>(ViewIds.totalNoOfBedsAvailableInputBox).setHorizontalMargins(
            R.dimen.zeroDp
        )
        findViewById<PPFInputBoxView>(ViewIds.totalNoOfBedsAvailableInputBox).setIdentifierAndEventType(
            SectionType.CAPACITY.sectionName, EventType.CLICK
        )

        var maxRangeValue = 99.0

        // Rooms case: bedrooms "3" with two add-ons gives 3 + 1 + 2 = 6.0, and a non-integer
        // bedroom value keeps 99.0. Beds case: shareable "2", bedrooms "3" and one add-on give 1 +
        // 6 + 1 = 8.0. If either input is null or empty, endField.maxAmount is used, or 99.0 when
        // that is null.
        maxRangeValue = if (room_type == "1") {
            bedroomData?.toIntOrNull()?.let { it + 1.0 + liveInAddon } ?: maxRangeValue
        } else {
            // Both values must be integer text on this branch, because toInt throws otherwise.
            if (noOfShareTable.isNullOrEmpty() || bedroomData.isNullOrEmpty()) field.endField?.maxAmount
                ?: 99.0 else (1 + (noOfShareTable.toInt() * bedroomData.toInt()) + liveInAddon).toDouble()
        }
        // A missing end field leaves the box disabled, with a minimum of 1.0.
        findViewById<PPFInputBoxView>(ViewIds.totalNoOfBedsAvailableInputBox).setRange(
            field.endField?.isEnabled ?: false,
            field.endField?.minAmount ?: 1.0,
            maxRangeValue
        )

        // Clearing the total resets the available count's upper limit to the field default
        findViewById<PPFInputBoxView>(ViewIds.totalNoOfBedsAvailableInputBox).setTextChangedListener {
            // Any change to the total empties the available count, so a stale value can never
            // exceed the newly entered total; for example, typing "10" caps available at 10.0.
            findViewById<PPFInputBoxView>(ViewIds.noOfBedsAvailableInputBox).text = null
            if (it?.toString()?.isEmpty().isTrue())
                findViewById<PPFInputBoxView>(ViewIds.noOfBedsAvailableInputBox).setRange(
                    field.startField?.isEnabled ?: false,
                    field.startField?.minAmount ?: 1.0,
                    field.startField?.maxAmount ?: 99.0,
                )
            else
                findViewById<PPFInputBoxView>(ViewIds.noOfBedsAvailableInputBox).setRange(
                    field.startField?.isEnabled ?: false,
                    field.startField?.minAmount ?: 1.0,
                    it.toString().toDouble(),
                )
        }

        // Attached bathroom checkbox
        findViewById<ValriLixAppCompatCheckBox>(ViewIds.attachedBathroomCheckBox).setColors(colorId = R.color.P500, colorDisabledId = R.color.Ng400)
        // The initial state comes from the model, and the click listener below writes it back,
        // keeping the checkbox and firstChecked in step.
        findViewById<ValriLixAppCompatCheckBox>(ViewIds.attachedBathroomCheckBox).setChecked(field.firstChecked)
        // This enables the bathroom box from isRangeValid, while the balcony box is enabled from
        // isRangeLocked further down.
        findViewById<ValriLixAppCompatCheckBox>(ViewIds.attachedBathroomCheckBox).setEnabled(field.rangeValid.isNullOrFalse())
        findViewById<ValriLixAppCompatCheckBox>(ViewIds.attachedBathroomCheckBox).setOnClickListener {
            // The listener receives a plain View, so the cast is needed to read isChecked.
            field.firstChecked = (it as CheckBox).isChecked
            refreshField(field, formStateMap)
        }

        // Attached balcony checkbox
        findViewById<ValriLixAppCompatCheckBox>(ViewIds.attachedBalconyCheckBox).setColors(colorId = R.color.P500, colorDisabledId = R.color.Ng400)
        findViewById<ValriLixAppCompatCheckBox>(ViewIds.attachedBalconyCheckBox).setChecked(field.secondChecked)
        // The balcony box is enabled only while rangeLocked is null or false.
        findViewById<ValriLixAppCompatCheckBox>(ViewIds.attachedBalconyCheckBox).setEnabled(field.rangeLocked.isNullOrFalse())
        findViewById<ValriLixAppCompatCheckBox>(ViewIds.attachedBalconyCheckBox).setOnClickListener {
            field.secondChecked = (it as CheckBox).isChecked
            refreshField(field, formStateMap)
        }

        // Runs after every listener has been attached.
        clearFirstTimeBind(field, formStateMap)
    }

    override fun validate(field: RangeInputUiModel, formStateMap: Map<String, PPFFormUiModel>?, isFirstTimeBind: Boolean): Boolean {
        val result = field.validate(formStateMap)
        // One flag controls both whether errors are shown and whether the field is rechecked on
        // interaction.
        field.isErrorVisible = result.showErrorOnSubFields
        field.shouldValidateOnFieldInteraction = result.showErrorOnSubFields
        setupGroup(field,findViewById(ViewIds.ppfFieldHeaderSection),result.showErrorOnSubheading)

        // Children are marked one by one only when the subheading itself is not showing the error.
        if (result.showErrorOnSubheading.isNullOrFalse()) {
            findViewById<LinearLayout>(ViewIds.capacity_container).children.forEach{
                if (it is ValidatableField) {
                    // The comparison uses the displayValue tags set in bindInputBox; a null error
                    // list counts as no match, so the child is marked validated.
                    if (result.subFieldsWithError?.contains(it.tag) == true) {
                        it.onFieldUpdated(field)
                    } else {
                        it.onFieldValidated(field)
                    }
                }
            }
        }
        return false
    }
}
