package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.paris.extensions.style
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.extensions.withLayoutParams
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent
import com.valrilix.app.ppf_revamp.event.PpfCitySelectedEvent
import com.valrilix.app.ppf_revamp.event.PpfDetectLocationEvent
import com.valrilix.app.ppf_revamp.event.PpfFloorPlanFetchEvent
import com.valrilix.app.ppf_revamp.event.PpfLocationFieldClickEvent
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.ViewAnimationHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * PPFLocationFieldView.kt
 * A FrameLayout for rendering the location fields within the Post Property Form.
 *
 * It shows one [MaterialInputView] per address field of [LocationUiModel2], styled as text box,
 * drop down or edit box.
 *
 * Features:
 * - Posts events for user interactions such as field clicks, text changes and location detection.
 * - Animates visibility of fields and handles clearing, error validation, and autofill updates.
 */
class PPFLocationFieldView : FrameLayout, PpfFieldBinding<LocationUiModel2> {

    /**
     * Constructor for programmatic instantiation of the view.
     * Inflates the layout XML and initializes the view references.
     *
     * @param context Application or Activity context
     */
    constructor(context: Context) : this(context, null)

    /**
     * Full constructor with style attribute and resource priority.
     * Inflates the layout XML and initializes the view references.
     *
     * @param context Application or Activity context
     * @param attrs AttributeSet for XML attributes (optional)
     * @param defStyleAttr Style attribute (optional)
     * @param defStyleRes Style resource (optional)
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_location_field_view, this, true)
    }

    private var animationJob: Job? = null
    private var pendingAnimationModel: LocationUiModel2? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pendingAnimationModel?.let { startFieldAnimations(it) }
    }

    override fun onDetachedFromWindow() {
        animationJob?.cancel()
        super.onDetachedFromWindow()
    }

    private fun startFieldAnimations(locationModel: LocationUiModel2) {
        animationJob?.cancel()
        pendingAnimationModel = locationModel
        // Runs on the main dispatcher because the animations and view updates must happen on
        // the UI thread. The sequence is cancelled when the view is detached or rebound, and an
        // unfinished sequence starts again when the view is attached.
        animationJob = CoroutineScope(Dispatchers.Main).launch {
            // Walks every address level in declaration order and waits for each field's
            // animation to finish before starting the next one, so fields expand or collapse
            // one after another and never overlap.
            LocationUiModel2.AddressLevel.values().forEach {
                suspendUntilAnimated(it, locationModel)
            }
            pendingAnimationModel = null
        }
    }

    private fun addFieldView(addressField: LocationUiModel2.AddressField, locationModel: LocationUiModel2, propertyType: String) {
        val newField = MaterialInputView(context, null)

        // minLength holds a string resource id used as the hint, not a length.
        addressField.minLength?.let {
            newField.setHint(context.getString(it))
        }

        newField.setText(addressField.value)

        // displayOrder is used directly as a View visibility constant (VISIBLE or GONE), not as a
        // position.
        newField.visibility = addressField.displayOrder

        if (addressField.editable) {
            newField.makeEditable()
        }

        // The tag is the AddressLevel name. animateFieldVisibility and validate find the view by
        // that name, so a field without a fieldType is never refreshed or marked with an error.
        addressField.fieldType?.let { newField.setTag(it.name) }

        when (addressField.inputStyle) {
            LocationUiModel2.InputStyle.TEXTBOX -> {
                newField.makeNonEditable()
                newField.setOnClickListener { onTextFieldClick(addressField, it) }
            }

            LocationUiModel2.InputStyle.DROP_DOWN -> {
                newField.makeNonEditable()
                newField.setEndIconDrawable(R.drawable.ic_arrow_down_with_bottom_margin)
                newField.setOnClickListener { onDropDownClick(addressField, it) }
            }

            LocationUiModel2.InputStyle.EDITBOX -> {

                if (addressField.fieldType == LocationUiModel2.AddressLevel.ADDRESS) {
                    newField.setMaxLength(100)

                    if (PpfHelpers.mapPropertyType(propertyType) == "3") {
                        newField.setHint("Plot No. (Optional)")
                    } else {
                        newField.setHint("Addresses (Optional)")
                    }
                }

                newField.addTextChangeListener { editable ->

                    addressField.value = editable.toString()
                    AmenitiesSelectedEvent(locationModel).post()
                }
            }

            else -> {}
        }

        if (addressField.fieldType == LocationUiModel2.AddressLevel.SUB_LOCALITY){
            newField.setIdentifier(SectionType.SUB_LOCALITY.sectionName)
            newField.setEventType(EventType.CLICK)
        }
        else if (addressField.fieldType == LocationUiModel2.AddressLevel.HOUSE_NUMBER){
            newField.setIdentifier(SectionType.HOUSE_NUMBER.sectionName)
            newField.setEventType(EventType.CLICK)

            // Keeps the input if any of its characters is a letter, digit or one of ",-()"
            newField.setFilter(object : InputFilter {
                // The whole inserted chunk is kept if even one character passes. For example,
                // pasting "#12" is accepted because of "1", and typing "#" alone is dropped.
                override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence?{
                    for (i in start until end) {
                        if (Character.isLetterOrDigit(source[i]) || ",-()".contains(source[i])) {
                            return source
                        }
                    }
                    return ""
                }
            })
            // Compares the mapped property type code with "3", like the ADDRESS branch.
            if (PpfHelpers.mapPropertyType(propertyType) == "3"){
                newField.setHint("Plot No. (Optional)")
            }
            else{
                newField.setHint("House Number (Optional)")
            }
        }


        findViewById<LinearLayout>(ViewIds.container).addView(newField)
        // The 8dp top margin is applied after addView, because the LinearLayout params exist only
        // once the view is attached.
        newField.withLayoutParams<LinearLayout.LayoutParams> {
            it.setMargins(0, AppUtils2.dpToPx(context, 8), 0, 0)
            requestLayout()
        }
    }

    /**
     * Suspends until the field of the given [level] has finished updating its visibility.
     */
    private suspend fun suspendUntilAnimated(level: LocationUiModel2.AddressLevel, locationModel: LocationUiModel2) =
        suspendCancellableCoroutine<Unit> { cont ->
            animateFieldVisibility(level, locationModel) {
                cont.resume(Unit)
            }
        }

    /**
     * Refreshes the existing field view of the given [level] and expands or collapses it to match the model.
     * [onAnimationEnd] is called once the animation is done, or right away if nothing is animated.
     */
    private fun animateFieldVisibility(level: LocationUiModel2.AddressLevel, locationModel: LocationUiModel2, onAnimationEnd: () -> Unit) {
        val changedField = locationModel.addressFields.find { field -> field.fieldType == level }
        // A missing field or an unknown tag resolves to no view. In that case the callback fires
        // at once so the sequential loop in bindData does not stall.
        val existingView = findViewById<LinearLayout>(ViewIds.container).findViewWithTag<MaterialInputView>(changedField?.fieldType?.name)

        when (existingView) {
            null -> {
                onAnimationEnd()
            }
            else -> {

                // A non-empty display text counts as a resolved field. For CITY this clears the
                // subheading error, the error icon and the detect-location link, and for any level
                // it clears the field error.
                if (!changedField?.displayText.isNullOrEmpty()) {
                    if (changedField?.fieldType == LocationUiModel2.AddressLevel.CITY) {
                        ViewAnimationHelper.collapseAndHideWithListener(findViewById<AppCompatTextView>(ViewIds.sub_header), null)
                        findViewById<AppCompatImageView>(ViewIds.errorIcon).visibility = View.GONE
                        hideDetectLocation()
                    }

                    existingView.showError(false)
                }
                existingView.setText(changedField?.value)
                changedField?.minLength?.let { existingView.setHint(context.getString(it)) }

                when {
                    changedField?.displayOrder == View.VISIBLE && existingView.visibility != View.VISIBLE -> {
                        ViewAnimationHelper.expandFromZeroWithListener(existingView, object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}
                            override fun onAnimationEnd(animation: Animation?) {
                                onAnimationEnd.invoke()
                            }
                            override fun onAnimationRepeat(animation: Animation?) {}
                        })
                    }
                    changedField?.displayOrder == View.GONE && existingView.visibility != View.GONE -> {
                        ViewAnimationHelper.collapseAndHideWithListener(existingView, object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}
                            override fun onAnimationEnd(animation: Animation?) {
                                onAnimationEnd.invoke()
                            }
                            override fun onAnimationRepeat(animation: Animation?) {}
                        })
                    }
                    else -> {
                        onAnimationEnd()
                    }
                }
            }
        }
    }

    /**
     * Binds the location model data to the view for rendering. On the first bind it initializes the header layout,
     * clears existing views and adds the address fields with their input styles, such as dropdowns or text boxes.
     * On later binds the existing fields are refreshed and animated one level after another.
     * Event listeners are attached to detect user actions such as location detection or field clicks.
     *
     * @param locationModel The [LocationUiModel2] containing the location fields to be displayed.
     * @param map The map of form fields and their associated [PPFFormUiModel] to provide context for the form data.
     */

    override fun bindData(
        locationModel: LocationUiModel2,
        map: Map<String, PPFFormUiModel>
    ) {
        // A society change triggers a floor plan fetch with the society display text. That text
        // may be null if the field is missing.
        if(locationModel.changedLevels.any{it == LocationUiModel2.AddressLevel.SOCIETY}){
            val society = locationModel.addressFields.firstOrNull {  it.fieldType == LocationUiModel2.AddressLevel.SOCIETY }?.displayText
            AppLog.logDebug("CONFIGURATION", society)
            PpfFloorPlanFetchEvent(society).post()
        }
        if(locationModel.changedLevels.any{it == LocationUiModel2.AddressLevel.CITY}){
            val city = locationModel.addressFields.firstOrNull {  it.fieldType == LocationUiModel2.AddressLevel.CITY }

            // The city event is posted only when the city has a non-empty value, so clearing the
            // city does not post it.
            if (!city?.value.isNullOrEmpty()) {
                PpfCitySelectedEvent().post()

                // The detect-location link is collapsed only if it is currently visible, which
                // avoids animating a view that is already hidden.
                if (findViewById<NNTextView>(ViewIds.detectLocation).visibility == View.VISIBLE) {
                    ViewAnimationHelper.collapseAndHideWithListener(findViewById<NNTextView>(ViewIds.detectLocation), null)
                }
            }
        }

        val ppfFormState = PpfFormState().apply {
            fieldValues = map
        }
        // The result of shouldShow is not used here.
        locationModel.fieldType.shouldShow(ppfFormState)

        // An empty container means this is the first bind. Later binds reuse the views found by
        // their tag instead of inflating them again.
        if (findViewById<LinearLayout>(ViewIds.container).childCount == 0) {

            val fieldHeaderSection = findViewById<ConstraintLayout>(ViewIds.ppfFieldHeaderSection)
            val header = findViewById<AppCompatTextView>(ViewIds.header)
            val description = findViewById<AppCompatTextView>(ViewIds.sub_header)
            val info = findViewById<NNImageView>(ViewIds.infoIcon)
            val optional = findViewById<AppCompatTextView>(ViewIds.tvOptional)


            setHeader(
                locationModel,
                fieldHeaderSection,
                header,
                description,
                info,
                optional
            )
            // The subheading stays hidden until validate shows the city error in it.
            description.visibility = View.GONE

            // Only runs when the container is already empty.
            findViewById<LinearLayout>(ViewIds.container).removeAllViews()

            // Counts the fields whose displayOrder is 0 (View.VISIBLE). When more than one is
            // already visible at first bind, the detect-location shortcut is hidden.
            val inputFields = locationModel.addressFields.filter { it.displayOrder == 0 }
            if (inputFields.size > 1) {
                findViewById<NNTextView>(ViewIds.detectLocation).visibility = View.GONE
            }

            locationModel.addressFields.forEach { addressField ->
                addFieldView(addressField, locationModel, PpfHelpers.getPropertyType(map).orEmpty())
            }

            findViewById<NNTextView>(ViewIds.detectLocation).setOnClickListener {
                onDetectLocationClick(it)
            }
        }
        else{

            startFieldAnimations(locationModel)
        }

        AppLog.logDebug("CHANGESET", "going to clear: ${locationModel.changedLevels}")
        // Clears the change set only after the events above have been posted and the animation
        // coroutine has been launched. The next bind then reacts only to levels changed after this
        // one.
        locationModel.changedLevels.clear()
    }

    /**
     * Validates the location model data, checks for errors, and displays corresponding error messages.
     * It handles both parent field errors and subfield errors to display appropriate messages.
     * If invalid data is found, the UI updates to reflect the error state.
     *
     * @param locationModel The [LocationUiModel2] containing the fields to be validated.
     * @param map The map of form fields and their associated [PPFFormUiModel] for additional context during validation.
     * @param showErrors Not used; errors are always shown.
     * @return Always true.
     */

    override fun validate(
        locationModel: LocationUiModel2,
        map: Map<String, PPFFormUiModel>,
        showErrors: Boolean
    ): Boolean {

        // Validation always runs with errors enabled, whatever showErrors is.
        val validationData = locationModel.validate(map, true)

        if (validationData.showErrorOnSubheading) {
            val cityField = locationModel.addressFields.firstOrNull { it.fieldType?.name == LocationUiModel2.AddressLevel.CITY.name }
            // maxLength holds a string resource id for the error message, not a length.
            val cityError = cityField?.maxLength?.let { context.getString(it) }
            findViewById<AppCompatTextView>(ViewIds.sub_header).setText(cityError)
            findViewById<AppCompatTextView>(ViewIds.sub_header)?.style(R.style.ppf_error)
            ViewAnimationHelper.expandFromZeroWithListener(findViewById<AppCompatTextView>(ViewIds.sub_header), null)
            findViewById<AppCompatImageView>(ViewIds.errorIcon).visibility = View.VISIBLE
        } else if (validationData.showErrorOnSubFields) {
            validationData.subFieldsWithError?.forEach { field ->
                val fieldView = findViewById<LinearLayout>(ViewIds.container).findViewWithTag<MaterialInputView>(field)
                val fieldError = locationModel.addressFields.firstOrNull { it.fieldType?.name == field }?.maxLength?.let { context.getString(it) }
                fieldView.setErrorMessage(fieldError)

                fieldView.showError(true)
            }
        }

        // The model's error flag follows only sub-field errors. The city subheading error does not
        // set it.
        locationModel.isErrorVisible = validationData.showErrorOnSubFields

        return true
    }

    private fun onDetectLocationClick(pin: View) {
        PpfDetectLocationEvent().post()
    }

    private fun onTextFieldClick(location: LocationUiModel2.AddressField, sender: View?) {
        PpfLocationFieldClickEvent(location).post()
    }

    private fun onDropDownClick(location: LocationUiModel2.AddressField, sender: View) {
        PpfLocationFieldClickEvent(location).post()
    }

    private fun hideDetectLocation() {
        findViewById<NNTextView>(ViewIds.detectLocation).visibility = View.GONE
    }
}
