/*
 * Renders an editable property-description field bound to a CountFieldUiModel, with a character
 * counter, a write-for-me prompt and an auto-description card. bindView reads the preference and
 * the property type from the BASIC_DETAIL form entry and picks which of these panels to show. It
 * then attaches a fresh PropertyDescriptionWatcher, which calls back into applyPrefilledState
 * through the companion's updateDescription on every edit. validateField writes error flags onto
 * the model and, in some cases where a required field is still empty, disables the model and posts
 * a PpfRefreshEvent. Child views are fetched through findCachedView, and all border styling of the
 * edit box goes through setBackgroundRes.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.event.PpfRefreshEvent
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue

class PropertyDescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<CountFieldUiModel> {

    /**
     * Holds the watcher attached by the previous bindView, so the next bind can detach it before
     * calling setText.
     */
    var textWatcher: TextWatcher? = null

    /**
     * Memoizes child lookups by resource id, and stores a view only when one was found.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached child, or falls back to findViewById and caches a non-null result. A
     * missing id returns null on every call and is looked up again, and the non-null casts at the
     * call sites then throw.
     */
    fun findCachedView(resId: Int): View? {
        return viewCache[resId] ?: findViewById<View>(resId)?.also { viewCache[resId] = it }
    }

    init {
        // Inflates with this view as the attached parent, so the ids used below resolve among its
        // children.
        LayoutInflater.from(context).inflate(R.layout.ppf_property_description, this, true)
    }

    override fun bindView(
        view: CountFieldUiModel, model: Map<String, FormValue>?,
    ) {

        setHeader(
            view,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            findCachedView(ViewIds.header) as AppCompatTextView,
            findCachedView(ViewIds.sub_header) as AppCompatTextView,
            findCachedView(ViewIds.infoIcon) as NNImageView,
            findCachedView(ViewIds.tvOptional) as AppCompatTextView
        )

        // Form values are bound only when a form map is present; with a null map this step is
        // skipped, but the header and text setup still run.
        model?.let { this.bindValues(this, view, model) }
        // Both lookups take the first comma-separated token of the selected value under
        // BASIC_DETAIL, so a selection of "1,3" gives "1". Any missing link in the chain yields
        // null.
        val subType = model?.get("BASIC_DETAIL")?.let {
            it.fields[FieldType.PREFERENCE.name]?.getSelectedValue()?.split(",")?.get(0)
        }
        val prop_type = model?.get("BASIC_DETAIL")?.let {
            it.fields[FieldType.PROP_TYPE.name]?.getSelectedValue()?.split(",")?.get(0)
        }
        // Shows write-for-me for property type "1", or when there is no form data, unless the
        // preference is "P". A null model leaves subType null, so that check passes. Either branch
        // below may hide the panel again.
        if ((prop_type == "1" || model.isNullOrEmpty()) && subType != "P") {
            (findCachedView(ViewIds.writeForMeView) as LinearLayout).show()
        }

        (findCachedView(ViewIds.writePropertyDescription) as AppCompatEditText).hint =
            view.label
        (findCachedView(ViewIds.charLengthTextView)as TextView).text =
            "/ ${view.limit} (Min. ${view.maxCount} characters)"
        (findCachedView(ViewIds.writePropertyDescription) as AppCompatEditText).filters =
            arrayOf(InputFilter.LengthFilter(view.limit))

        // The old watcher is detached before setText. Otherwise the new text would run the old
        // watcher, which rewrites the model's value and count and restyles the view with the
        // previous bind's arguments.
        textWatcher?.let {
            (findCachedView(ViewIds.writePropertyDescription)as AppCompatEditText).removeTextChangedListener(it)
        }
        // When enabled, the saved text is loaded and panels follow the count. Otherwise
        // write-for-me is hidden, and the auto-description card shows only if a value exists.
        if (view.enabled) {
            (findCachedView(ViewIds.writePropertyDescription)as AppCompatEditText).setText(view.value)
            applyPrefilledState(view, prop_type, model, subType)
        } else {
            (findCachedView(ViewIds.writeForMeView)as LinearLayout).hide()
            if (!view.value.isNullOrEmpty()) {
                (findCachedView(ViewIds.ppfAutoDescription)as CardView).show()
                (findCachedView(ViewIds.preFilledText)as TextView).show()
                (findCachedView(ViewIds.preFilledDescriptionSuggestion) as LinearLayout).show()
            } else {
                (findCachedView(ViewIds.ppfAutoDescription)as CardView).hide()
            }
        }

        // Recreated on each bind with the current arguments after the previous instance is
        // removed, so its stored prop type, form map and preference stay current.
        textWatcher = PropertyDescriptionWatcher(
            view,
            this,
            prop_type,
            model,
            subType
        )
        // Removing before adding keeps exactly one registration of this watcher. It is added after
        // setText, so loading the saved text does not trigger it.
        textWatcher?.let {
            (findCachedView(ViewIds.writePropertyDescription)as AppCompatEditText).removeTextChangedListener(it)
            (findCachedView(ViewIds.writePropertyDescription)as AppCompatEditText).addTextChangedListener(it)
        }
        (findCachedView(ViewIds.writePropertyDescription) as AppCompatEditText).setOnFocusChangeListener { _, hasFocus ->
            updateBackgroundOnFocus(this, hasFocus)
        }

        (findCachedView(ViewIds.writeForMe) as TextView).setOnClickListener { onWriteForMeClick(view, it) }
        (findCachedView(ViewIds.useThisDesc)as TextView).setOnClickListener { onUseThisDescClick(view, it) }
        (findCachedView(ViewIds.ppfAutoDescription) as CardView).setOnClickListener { onAutoDescriptionClick(view, it) }
        (findCachedView(ViewIds.preFilledText) as TextView).text = view.value
        // A set flag locks the editor after all listeners have been attached.
        if (view.flag)
            disableEditing()
        clearFirstTimeBind(view, model)

    }

    /**
     * Derives the preference and the property type the same way bindView does and stores the
     * validation result on the model. It returns false in every case, so callers get no validity
     * signal from the return value.
     */
    override fun validateField(
        view: CountFieldUiModel, data: Map<String, FormValue>?, flag: Boolean
    ): Boolean {
        val subType = data?.get("BASIC_DETAIL")?.let {
            it.fields[FieldType.PREFERENCE.name]?.getSelectedValue()?.split(",")?.get(0)
        }
        val prop_type = data?.get("BASIC_DETAIL")?.let {
            it.fields[FieldType.PROP_TYPE.name]?.getSelectedValue()?.split(",")?.get(0)
        }
        val showError = view.validate(data).hasError
        view.isErrorVisible = showError
        view.shouldValidateOnFieldInteraction = showError
        // The helper receives the form map and the property type. Its result decides below whether
        // an empty required description gets switched off.
        val isInRemoteConfigList = PpfHelpers.isInRemoteConfigList(
            PpfHelpers.getFirstSubtypeValue(data as Map<String?, FormValue>?, prop_type)
        )

        // Label and panel styling run only when view.optional.isNullOrFalse() holds; otherwise
        // validation only sets the error flags.
        if (view.optional.isNullOrFalse()) {
            applyLabelState(
                view,
                findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
                view.count == 0
            )
            // An empty description is switched off, and a refresh event posted, when there is no
            // form data, the preference is "P" or the helper matched. For example, count 0 with
            // preference "P" sets enabled to false even while an error is showing.
            if (view.count == 0 && (data.isNullOrEmpty() || (subType == "P") || isInRemoteConfigList)) {
                view.enabled = false
                PpfRefreshEvent().post()
            } else {
                applyDescriptionState(view)
            }
        }
        return false
    }

    /**
     * Reconciles the panels with the current count. It runs at bind time and after every keystroke
     * through updateDescription.
     */
    private fun applyPrefilledState(
        view: CountFieldUiModel,
        prop_type: String?,
        model: Map<String, FormValue>?,
        subType: String?
    ) {
        // Once any text is counted, the prefilled text, the suggestion list and the
        // auto-description card are hidden. They are not shown again here when the count drops
        // back to 0.
        if (view.count != 0) {
            (findCachedView(ViewIds.preFilledText)as TextView).hide()
            (findCachedView(ViewIds.preFilledDescriptionSuggestion)as LinearLayout).hide()
            (findCachedView(ViewIds.preFilledDescriptionSuggestion)as LinearLayout).hide()
            (findCachedView(ViewIds.ppfAutoDescription)as CardView).hide()
        }

        (findCachedView(ViewIds.currentDescriptionLength)as TextView).text = view.count.toString()
        // Write-for-me shows only for an empty field whose preference is not "P", and then either
        // with no form data or with property type "1" and no visible error. For example, count 0
        // and type "1" with an error showing hides it.
        if (view.count == 0 && (model.isNullOrEmpty() || (!view.isErrorVisible && prop_type == "1")) && subType != "P") {
            (findCachedView(ViewIds.writeForMeView)as LinearLayout).show()
        } else {
            (findCachedView(ViewIds.writeForMeView)as LinearLayout).hide()
        }

        applyDescriptionState(view)
    }

    companion object {
        /**
         * The three click handlers behave identically: each marks the model enabled and posts a
         * PpfRefreshEvent, and no view is touched here.
         */
        private fun onWriteForMeClick(view: CountFieldUiModel, itemView: View) {
            view.enabled = true
            PpfRefreshEvent().post()
        }

        private fun onUseThisDescClick(view: CountFieldUiModel, itemView: View) {
            view.enabled = true
            PpfRefreshEvent().post()
        }

        private fun onAutoDescriptionClick(view: CountFieldUiModel, itemView: View) {
            view.enabled = true
            PpfRefreshEvent().post()
        }

        /**
         * Picks a border from focus and emptiness. Focused and empty gives p500, focused with text
         * gives ng400, and unfocused and empty gives ng300. Unfocused with text matches no branch
         * and keeps the current border.
         */
        private fun updateBackgroundOnFocus(view: PropertyDescriptionView, hasFocus: Boolean) {
            if (hasFocus && (view.findCachedView(ViewIds.writePropertyDescription)as AppCompatEditText).text.isNullOrEmpty()) {
                view.setBackgroundRes(R.drawable.shape_rectangle_p500_corners_radius_2_white_background)
            } else if (hasFocus && !(view.findCachedView(ViewIds.writePropertyDescription)as AppCompatEditText).text.isNullOrEmpty()) {
                view.setBackgroundRes(R.drawable.shape_rectangle_ng400_corners_radius_2_white_background)
            } else if (!hasFocus && (view.findCachedView(ViewIds.writePropertyDescription)as AppCompatEditText).text.isNullOrEmpty()) {
                view.setBackgroundRes(R.drawable.shape_rectangle_ng300_corners_radius_2_white_background)
            }
        }

        /**
         * Lets the watcher reach the private applyPrefilledState, since a companion object may
         * call private members of its enclosing class.
         */
        fun updateDescription(
            view: PropertyDescriptionView,
            countField: CountFieldUiModel,
            propType: String?,
            formMap: Map<String, FormValue>?,
            preference: String?
        ) {
            view.applyPrefilledState(countField, propType, formMap, preference)
        }
    }

    /**
     * Error styling applies only when the count is below maxCount and an error is visible. With
     * maxCount 30, a count of 12 turns red, while a count of 30 falls to the other branches. The
     * counter colour changes only in the red and non-empty branches, so the empty branches keep
     * the colour that was last set.
     */
    private fun applyDescriptionState(view: CountFieldUiModel) {
        val maxCount = view.maxCount
        val currCount = view.count
        if (currCount in 0 until maxCount && view.isErrorVisible) {
            setBackgroundRes(R.drawable.shape_rectangle_red_corners_radius_2_white_background)
            (findCachedView(ViewIds.currentDescriptionLength)as TextView).setTextColor(
                ContextCompat.getColor(
                    context, R.color.red_error
                )
            )
        } else {
            val desc = (findCachedView(ViewIds.writePropertyDescription)as AppCompatEditText)
            if (!desc.text.isNullOrEmpty()) {
                setBackgroundRes(R.drawable.shape_rectangle_ng400_corners_radius_2_white_background)
                (findCachedView(ViewIds.currentDescriptionLength)as TextView).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.Ng400
                    )
                )
            } else if (desc.hasFocus()) {
                setBackgroundRes(R.drawable.shape_rectangle_p500_corners_radius_2_white_background)
            } else {
                setBackgroundRes(R.drawable.shape_rectangle_ng300_corners_radius_2_white_background)
            }
        }
    }

    /**
     * Disables input, greys the border, shows the lock icon and pads the counter's compound
     * drawable by a dimension resource, truncated to whole pixels.
     */
    private fun disableEditing() {
        (findCachedView(ViewIds.writePropertyDescription)as AppCompatEditText).isEnabled = false
        setBackgroundRes(R.drawable.shape_rectangle_ng400_corners_radius_2_grey_background)
        (findCachedView(ViewIds.showlock) as ImageView).show()
        (findCachedView(ViewIds.currentDescriptionLength)as TextView).compoundDrawablePadding =
            (context.resources.getDimension(R.dimen.txt_xtra_xtra_xtra_small)).toInt()
    }

    /**
     * Styles the description edit box rather than this FrameLayout, so every border change lands
     * on the input itself.
     */
    private fun setBackgroundRes(@DrawableRes resId: Int) {
        (findCachedView(ViewIds.writePropertyDescription) as AppCompatEditText).background =
            ContextCompat.getDrawable(context, resId)
    }
}
