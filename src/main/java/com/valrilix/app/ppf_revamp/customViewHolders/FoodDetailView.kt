/*
 * Builds a food-details form section from one chip-group model: a top availability chip group and,
 * below it, meal-type, weekday, weekend and food-charge chip groups plus four amount boxes
 * (breakfast, lunch, dinner and a single charge). bind first binds the top group. It then reveals
 * the sub-groups when the model's selected value is AVAILABLE, and the amount boxes that match the
 * food-charge choice. It also installs click listeners that repeat the same reveal or hide steps
 * as chips are tapped. The model passed to bind is shared state: the listeners read its selections
 * and clear the sub-selections whose views they hide. Child views come from an id cache that
 * depends on the layout inflated in init.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsGroupUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.utils.makeVisible

/**
 * Hosts the inflated layout as its own children and fills it through the FieldView contract; apart
 * from those children, its only state is the lookup cache below.
 */
class FoodDetailView(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), FieldView<PPFChipsGroupUiModel> {

    /**
     * Maps each view id to the child findViewById returned; the key is the id alone, so one entry
     * serves every lookup of that id in this class.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * getOrPut runs the lookup on a miss and also when the stored value is null, so an id absent
     * from the layout is searched again on every call rather than remembered; the casts at the
     * call sites throw if the result is null or of another view type.
     */
    private fun View.getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View>(id)
        }
    }

    /**
     * Inflates with this FrameLayout as the parent, attaching the layout's views as children;
     * every getCachedView call relies on this having run first.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_food_detail, this)
    }

    /**
     * Adds nothing to the header handling; it only forwards every argument to the FieldView
     * implementation.
     */
    override fun setHeader(data: FormFieldUiModel?, container: ViewGroup, askerTitle: AppCompatTextView, askerText: AppCompatTextView, callNowIcon: NNImageView, phoneNumber: AppCompatTextView, tagText: AppCompatTextView) {
        super.setHeader(data, container, askerTitle, askerText, callNowIcon, phoneNumber, tagText)
    }

    /**
     * Steps run in a fixed order: the top group is bound with zero margins first, so that
     * showAvailableChips can then raise its bottom margin to large_even when the section is
     * available; the listeners and remaining margins follow, and clearFirstTimeBind runs last.
     */
    override fun bind(data: PPFChipsGroupUiModel, formValue: Map<String, FormValue>) {
        bindFieldView(this, data, formValue)

        (getCachedView(ViewIds.foodDetailChips) as PPFChipGroupFieldView).bind(data, formValue)
        (getCachedView(ViewIds.foodDetailChips) as PPFChipGroupFieldView).setChipGroupBottomMargin(R.dimen.zeroDp)
        (getCachedView(ViewIds.foodDetailChips) as PPFChipGroupFieldView).setChipGroupStartMargin(R.dimen.zeroDp)
        (getCachedView(ViewIds.foodDetailChips) as PPFChipGroupFieldView).setChipGroupEndMargin(R.dimen.zeroDp)

        // Restores the sub-groups for an AVAILABLE answer already held by the model, without any
        // tap; any other value, including null, leaves them as they were.
        if (data.getSelectedValue() == "AVAILABLE")
            showAvailableChips(data, formValue)

        // These checks do not depend on the AVAILABLE check or on each other, and since both
        // compare the same value at most one matches. For example, AVAILABLE with ADDITIONAL_MONTH
        // shows the four sub-groups, then binds and shows the charge box and clears the three meal
        // amounts.
        if(data.fourthChips?.getSelectedValue() == "ADDITIONAL_MEAL"){
            handleAdditionalMeal(data, formValue)
        }

        if(data.fourthChips?.getSelectedValue() == "ADDITIONAL_MONTH"){
            handleAdditionalMonth(data, formValue)
        }

        (getCachedView(ViewIds.foodDetailChips) as PPFChipGroupFieldView).setChipClickListener { fieldView, chipView, action, item, state, linkAction ->

            if(action == ChipAction.CHIP && data.getSelectedValue() == "AVAILABLE") {
                // The weekend group's visibility stands for the whole block of sub-groups, so
                // another AVAILABLE tap while they are on screen does not rebind them.
                if((getCachedView(ViewIds.availableWeekEnds) as PPFChipGroupFieldView).visibility != View.VISIBLE) {
                    showAvailableChips(data, formValue)
                }
            }
            else if(action == ChipAction.CHIP && data.getSelectedValue() == "NOT_AVAILABLE") {
                // Collapses the block only when it is showing: every box and sub-group is hidden,
                // then all sub-selections and amounts are cleared so a later AVAILABLE starts
                // empty.
                if((getCachedView(ViewIds.availableWeekEnds) as PPFChipGroupFieldView).visibility == View.VISIBLE) {

                    (getCachedView(ViewIds.charge) as PPFInputBoxView).visibility = View.GONE
                    (getCachedView(ViewIds.breakfast) as PPFInputBoxView).visibility = View.GONE
                    (getCachedView(ViewIds.lunch) as PPFInputBoxView).visibility = View.GONE
                    (getCachedView(ViewIds.dinner) as PPFInputBoxView).visibility = View.GONE
                    (getCachedView(ViewIds.foodCharges) as PPFChipGroupFieldView).setVisible(false)
                    (getCachedView(ViewIds.availableWeekEnds) as PPFChipGroupFieldView).setVisible(false)
                    (getCachedView(ViewIds.availableWeekdays) as PPFChipGroupFieldView).setVisible(false)
                    (getCachedView(ViewIds.mealType) as PPFChipGroupFieldView).setVisible(false)

                    resetSelections(data)

                    (getCachedView(ViewIds.foodDetailChips) as PPFChipGroupFieldView).setChipGroupBottomMargin(R.dimen.zeroDp)

                }
            }
            // Runs for every click the top group reports, including actions other than CHIP and
            // taps that changed no visibility.
            onFieldInteraction(data, formValue)
        }

        (getCachedView(ViewIds.availableWeekEnds) as PPFChipGroupFieldView).setChipGroupBottomMargin(R.dimen.large_even)
        (getCachedView(ViewIds.availableWeekdays) as PPFChipGroupFieldView).setChipGroupBottomMargin(R.dimen.large_even)
        (getCachedView(ViewIds.foodCharges) as PPFChipGroupFieldView).setChipGroupBottomMargin(R.dimen.zeroDp)

        (getCachedView(ViewIds.mealType) as PPFChipGroupFieldView).setChipGroupStartMargin(R.dimen.zeroDp)

        (getCachedView(ViewIds.mealType) as PPFChipGroupFieldView).setChipGroupBottomMargin(R.dimen.large_even)

        (getCachedView(ViewIds.foodDetailChips) as PPFChipGroupFieldView).setChipGroupStartMargin(R.dimen.zeroDp)
        (getCachedView(ViewIds.foodDetailChips) as PPFChipGroupFieldView).setChipGroupEndMargin(R.dimen.zeroDp)

        (getCachedView(ViewIds.foodCharges) as PPFChipGroupFieldView).setChipClickListener { fieldView, chipView, action, item, state, linkAction ->

            if(action == ChipAction.CHIP && data.fourthChips?.getSelectedValue() == "ADDITIONAL_MEAL") {
                // The breakfast box stands for all three meal boxes; while it is visible, a repeat
                // ADDITIONAL_MEAL tap is ignored, so the amounts already entered are not rebound.
                if((getCachedView(ViewIds.breakfast) as PPFInputBoxView).visibility != View.VISIBLE) {
                    handleAdditionalMeal(data, formValue)
                }
            }
            if(action == ChipAction.CHIP && data.fourthChips?.getSelectedValue() == "ADDITIONAL_MONTH") {
                // The charge box guards ADDITIONAL_MONTH against rebinding in the same way.
                if((getCachedView(ViewIds.charge) as PPFInputBoxView).visibility != View.VISIBLE) {
                    handleAdditionalMonth(data, formValue)
                }
            }
            // Unlike the top group's listener, this listener does not call onFieldInteraction.
            if(action == ChipAction.CHIP && data.fourthChips?.getSelectedValue() == "INCLUDED") {

                if((getCachedView(ViewIds.breakfast) as PPFInputBoxView).visibility == View.VISIBLE) {
                    (getCachedView(ViewIds.dinner) as PPFInputBoxView).setVisible(false)
                    (getCachedView(ViewIds.lunch) as PPFInputBoxView).setVisible(false)
                    (getCachedView(ViewIds.breakfast) as PPFInputBoxView).setVisible(false)
                }
                // Checked apart from the meal boxes, so each scheme's boxes are hidden whichever
                // of them is showing.
                if((getCachedView(ViewIds.charge) as PPFInputBoxView).visibility == View.VISIBLE) {
                    (getCachedView(ViewIds.charge) as PPFInputBoxView).setVisible(false)
                }
                // With every charge box hidden, no typed amount is left to feed the form; the
                // other options clear only the scheme they hide (handleAdditionalMeal and
                // handleAdditionalMonth), so a tap on the option already chosen keeps the amounts
                // its boxes show.
                data.firstInput?.resetUserSelection()
                data.secondInput?.resetUserSelection()
                data.thirdInput?.resetUserSelection()
                data.fourthInput?.resetUserSelection()
            }
        }

        (getCachedView(ViewIds.availableWeekEnds) as PPFChipGroupFieldView).setChipGroupStartMargin(R.dimen.zeroDp)
        (getCachedView(ViewIds.availableWeekEnds) as PPFChipGroupFieldView).setChipGroupEndMargin(R.dimen.zeroDp)
        (getCachedView(ViewIds.availableWeekdays) as PPFChipGroupFieldView).setChipGroupStartMargin(R.dimen.zeroDp)
        (getCachedView(ViewIds.availableWeekdays) as PPFChipGroupFieldView).setChipGroupEndMargin(R.dimen.zeroDp)
        (getCachedView(ViewIds.foodCharges) as PPFChipGroupFieldView).setChipGroupStartMargin(R.dimen.zeroDp)
        (getCachedView(ViewIds.foodCharges) as PPFChipGroupFieldView).setChipGroupEndMargin(R.dimen.zeroDp)

        (getCachedView(ViewIds.breakfast) as PPFInputBoxView).setBottomMargin(R.dimen.zeroDp)
        (getCachedView(ViewIds.breakfast) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)

        (getCachedView(ViewIds.lunch) as PPFInputBoxView).setBottomMargin(R.dimen.zeroDp)
        (getCachedView(ViewIds.lunch) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)

        (getCachedView(ViewIds.dinner) as PPFInputBoxView).setBottomMargin(R.dimen.zeroDp)
        (getCachedView(ViewIds.dinner) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)

        (getCachedView(ViewIds.charge) as PPFInputBoxView).setBottomMargin(R.dimen.zeroDp)
        (getCachedView(ViewIds.charge) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)

        // Called once the listeners and margins are in place, with the same model and form values
        // this call bound.
        clearFirstTimeBind(data, formValue)
    }

    /**
     * Only forwards to the FieldView implementation; bind calls it first, passing this view.
     */
    override fun bindFieldView(view: View, b: FormFieldUiModel?, formValue: Map<String, FormValue>) {
        super.bindFieldView(view, b, formValue)
    }

    /**
     * Runs the model's own validation, then the top chip group's validation with errorCheck passed
     * through.
     */
    override fun validate(fieldData: PPFChipsGroupUiModel, formValue: Map<String, FormValue>, errorCheck: Boolean): Boolean {
        fieldData.validate(formValue)
        (getCachedView(ViewIds.foodDetailChips) as PPFChipGroupFieldView).validate(fieldData, formValue, errorCheck)
        // Both validation results are discarded; callers receive false whatever the selections
        // are.
        return false

    }

    /**
     * Clears the user's choice on all four sub chip-group models and all four amount models; the
     * top group's own selection is not touched here.
     */
    private fun resetSelections(data: PPFChipsGroupUiModel) {
        data.secondChips?.resetUserSelection()
        data.thirdChips?.resetUserSelection()
        data.firstChips?.resetUserSelection()
        data.fourthChips?.resetUserSelection()
        data.firstInput?.resetUserSelection()
        data.secondInput?.resetUserSelection()
        data.thirdInput?.resetUserSelection()
        data.fourthInput?.resetUserSelection()
    }

    /**
     * Shows the per-meal scheme by binding the breakfast, lunch and dinner boxes to the first,
     * second and third amount models; bindInputBox may already reveal a box that holds a value.
     */
    private fun handleAdditionalMeal(data: PPFChipsGroupUiModel, formValue: Map<String, FormValue>) {
        bindInputBox(
            data.firstInput,
            getCachedView(ViewIds.breakfast) as PPFInputBoxView,
            formValue
        )
        bindInputBox(
            data.secondInput,
            getCachedView(ViewIds.lunch) as PPFInputBoxView,
            formValue
        )
        bindInputBox(
            data.thirdInput,
            getCachedView(ViewIds.dinner) as PPFInputBoxView,
            formValue
        )

        // Drops the monthly amount, because the charge box is hidden below and its value would
        // otherwise stay in the model.
        data.fourthInput?.resetUserSelection()

        // Both branches show the three meal boxes; the branch for a visible charge box also hides
        // it, so this path never leaves both schemes on screen.
        if ((getCachedView(ViewIds.charge) as PPFInputBoxView).visibility == View.VISIBLE) {
            (getCachedView(ViewIds.charge) as PPFInputBoxView).setVisible(false)
            (getCachedView(ViewIds.breakfast) as PPFInputBoxView).setVisible(true)
            (getCachedView(ViewIds.lunch) as PPFInputBoxView).setVisible(true)
            (getCachedView(ViewIds.dinner) as PPFInputBoxView).setVisible(true)

        } else {
            (getCachedView(ViewIds.breakfast) as PPFInputBoxView).setVisible(true)
            (getCachedView(ViewIds.lunch) as PPFInputBoxView).setVisible(true)
            (getCachedView(ViewIds.dinner) as PPFInputBoxView).setVisible(true)

        }

    }

    /**
     * Counterpart of handleAdditionalMeal: binds the charge box to the fourth amount model, then
     * clears the three per-meal amounts whose boxes it hides.
     */
    private fun handleAdditionalMonth(data: PPFChipsGroupUiModel, formValue: Map<String, FormValue>) {
        bindInputBox(
            data.fourthInput,
            getCachedView(ViewIds.charge) as PPFInputBoxView,
            formValue
        )
        data.firstInput?.resetUserSelection()
        data.secondInput?.resetUserSelection()
        data.thirdInput?.resetUserSelection()

        // Breakfast visibility decides whether the meal boxes need hiding; in either branch the
        // charge box ends up visible.
        if ((getCachedView(ViewIds.breakfast) as PPFInputBoxView).visibility == View.VISIBLE) {
            (getCachedView(ViewIds.dinner) as PPFInputBoxView).setVisible(false)
            (getCachedView(ViewIds.lunch) as PPFInputBoxView).setVisible(false)
            (getCachedView(ViewIds.lunch) as PPFInputBoxView).setVisible(false)
            (getCachedView(ViewIds.breakfast) as PPFInputBoxView).setVisible(false)
            (getCachedView(ViewIds.charge) as PPFInputBoxView).setVisible(true)
        } else {

            (getCachedView(ViewIds.charge) as PPFInputBoxView).setVisible(true)
        }

    }


    /**
     * Binds each sub-group to its own chip model (third to weekends, second to weekdays, fourth to
     * food charges, first to meal type), then shows all four; a null model leaves its group
     * unbound, but the group is still made visible.
     */
    private fun showAvailableChips(data: PPFChipsGroupUiModel, formValue: Map<String, FormValue>) {
        (getCachedView(ViewIds.foodDetailChips) as PPFChipGroupFieldView).setChipGroupBottomMargin(R.dimen.large_even)
        data.thirdChips?.let { (getCachedView(ViewIds.availableWeekEnds) as PPFChipGroupFieldView).bind(it,formValue) }
        data.secondChips?.let { (getCachedView(ViewIds.availableWeekdays) as PPFChipGroupFieldView).bind(it,formValue) }
        data.fourthChips?.let { (getCachedView(ViewIds.foodCharges) as PPFChipGroupFieldView).bind(it,formValue) }
        data.firstChips?.let { (getCachedView(ViewIds.mealType) as PPFChipGroupFieldView).bind(it,formValue) }

        (getCachedView(ViewIds.mealType) as PPFChipGroupFieldView).setVisible(true)
        (getCachedView(ViewIds.availableWeekdays) as PPFChipGroupFieldView).setVisible(true)
        (getCachedView(ViewIds.availableWeekEnds) as PPFChipGroupFieldView).setVisible(true)
        (getCachedView(ViewIds.foodCharges) as PPFChipGroupFieldView).setVisible(true)

    }


    // Binds the input box and shows it again if it is hidden but already holds a value
    private fun bindInputBox(
        data: RangeFieldUiModel?,
        inputBox: PPFInputBoxView,
        formValue: Map<String, FormValue>
    )
    {
        // A null model skips the bind, but the check below still runs; selectedValueRaw is then
        // null, which counts as empty, so the box is left as it is.
        data?.let {
            inputBox.bind(it, formValue)
        }
        // Only a GONE box is revealed, and INVISIBLE is left alone; for example, a raw value of
        // "250" on a gone box shows it, while an empty or null raw value keeps it hidden.
        if(!data?.selectedValueRaw.isNullOrEmpty() && inputBox.visibility == View.GONE) {
            inputBox.makeVisible()
        }


    }

}
