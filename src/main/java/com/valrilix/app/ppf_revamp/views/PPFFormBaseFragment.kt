package com.valrilix.app.ppf_revamp.views

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.volley.VolleyError
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.BuyOurServicesActivity
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetType
import com.valrilix.app.bottomSheet.event.FooterClickEvent
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.eventbus.EventBusProvider
import com.valrilix.app.extensions.navigateToDestination
import com.valrilix.app.extensions.safeNavigate
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.customViewHolders.PPFChipGroupFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFFieldContainer
import com.valrilix.app.ppf_revamp.customViewHolders.PpfFieldBinding
import com.valrilix.app.ppf_revamp.event.FieldChangedEvent
import com.valrilix.app.ppf_revamp.event.FieldSelectedEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.event.FormValidatedEvent
import com.valrilix.app.ppf_revamp.model.listing.ReplaceListingResponse
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.PPFSubscriptionPackResponse
import com.valrilix.app.ppf_revamp.model.uimodels.FieldsToResetWithAppliableState
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PpfBaseViewModel
import org.greenrobot.eventbus.Subscribe

/**
 * Base of the posting form steps (property detail, photos and pricing, amenities). It holds the
 * activity's shared [viewModel] and the step's own [presenter], renders the fields of the step's
 * section into the field container (one view per field from [createFieldView]), validates the
 * section on the continue button and hands the results, API responses, bottom sheet footer clicks
 * and chip clicks to the step.
 */
abstract class PPFFormBaseFragment : BaseMvpFragment() {

    /** The activity's shared form view model; null until onCreate. */
    var viewModel: PPFActivityViewModel? = null

    /** The step's own view model, from [createPresenter]. */
    var presenter: PpfBaseViewModel? = null

    /** Section rendered by this step; when not set, the presenter's current section. */
    private var sectionKey: String? = null

    /** Set by [showNextStep] until the shared view model has reported the first invalid section. */
    private var awaitingFormCheck = false

    abstract fun createPresenter(): PpfBaseViewModel?

    abstract fun getStepText(): String

    abstract fun getContinueLabel(): String

    /** Called with the fields that failed validation of this step's section; empty when it passed. */
    abstract fun highlightInvalidFields(invalidFields: List<Pair<Int, FormFieldUiModel>>)

    open fun showFieldInfo(fieldType: FieldType) {}

    /** A section of the form (by key) holds an invalid field and has to be shown. */
    open fun onFieldValueChanged(sectionKey: String) {}

    /** All field views of the section are added and bound. */
    open fun onFormReady() {}

    /** Called after every render of the section, after [onFormReady]. */
    open fun onRenderComplete() {}

    open fun onNoSellerInfo() {}

    open fun handleSubscriptionPacks(ppfSubscriptionPackResponse: PPFSubscriptionPackResponse) {}

    /** Bundle results that detail screens post to the shared view model (code to data). */
    open fun onActivityResult(requestCode: Int, data: Bundle) {}

    /** Activity results forwarded by the host activity (request code to data). */
    open fun onIntentResult(result: Pair<Int, Intent>) {}

    open fun onStatusChanged(status: Pair<String, Any?>?) {}

    open fun showBottomSheet(sheetData: BottomSheetUiData.ListData) {}

    open fun onMotionCompleted(layout: MotionLayout?, currentId: Int) {}

    open fun onApiResponse(result: Pair<DataRequest, ApiBaseResponse>) {
        when (val response = result.second) {
            is PPFSubscriptionPackResponse -> handleSubscriptionPacks(response)
            is ReplaceListingResponse -> presenter?.buildListData(response)?.let { showBottomSheet(it) }
            else -> {}
        }
    }

    open fun onApiError(result: Pair<DataRequest, VolleyError>?) {}

    /** The view of a field model; null leaves the field without a view. */
    @Suppress("UNCHECKED_CAST")
    open fun <T : FormFieldUiModel> createFieldView(fieldModel: FormFieldUiModel): PpfFieldBinding<T>? {
        return context?.let {
            when (fieldModel) {
                is PPFChipsFieldUiModel -> PPFChipGroupFieldView(it) as PpfFieldBinding<T>
                else -> null
            }
        }
    }

    fun setCurrentSection(key: String) {
        sectionKey = key
    }

    private val currentSectionKey: String?
        get() = sectionKey ?: presenter?.currentSectionKey

    /** The WhatsApp consent last given on the photo field, kept for the final submission. */
    val isWhatsappOptInHidden: Boolean
        get() = whatsAppConsent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[PPFActivityViewModel::class.java]
        presenter = createPresenter()
        presenter?.navigator = viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ppf_form_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(ViewIds.stepText)?.text = getStepText()
        (view.findViewById<View>(ViewIds.ppfFormRootView) as? MotionLayout)?.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                onMotionCompleted(motionLayout, currentId)
            }
            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        })

        viewModel?.formDataLiveData?.observe(viewLifecycleOwner) {
            it?.value?.let { map ->
                presenter?.sectionMap = map
                renderSection()
            }
        }
        presenter?.fieldTypesLiveData?.observe(viewLifecycleOwner) { updateFieldVisibility(it) }
        presenter?.apiResultLiveData?.observe(viewLifecycleOwner) { onApiResponse(it) }
        presenter?.errorLiveData?.observe(viewLifecycleOwner) { onApiError(it) }
        presenter?.stateLiveData?.observe(viewLifecycleOwner) { onStatusChanged(it) }
        viewModel?.activityResultLiveData?.observe(viewLifecycleOwner) {
            it?.takeOnce()?.let { result -> onIntentResult(result) }
        }
        viewModel?.bundleResultLiveData?.observe(viewLifecycleOwner) {
            it?.let { result -> onActivityResult(result.first, result.second) }
        }
        viewModel?.formErrorLiveData?.observe(viewLifecycleOwner) { key ->
            if (awaitingFormCheck) {
                awaitingFormCheck = false
                if (key != null) onFieldValueChanged(key) else presenter?.onPublishClicked()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusProvider.instance().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusProvider.instance().unregister(this)
    }

    /** Adds one view per field of the section to the container and binds them. */
    private fun renderSection() {
        val container = view?.findViewById<PPFFieldContainer>(ViewIds.ppfFormFields) ?: return
        val section = presenter?.sectionMap?.get(currentSectionKey ?: return) ?: return
        container.removeAllViews()
        section.fields.forEach { (name, field) ->
            createFieldView<FormFieldUiModel>(field)?.let { container.addField(it, name) }
        }
        container.bindFields(presenter?.sectionMap, section.fields.values.map { it.fieldType }, section)
        onFormReady()
        onRenderComplete()
    }

    /** Binds the given fields again, which also shows or hides them for the current values. */
    fun updateFieldVisibility(fieldTypes: List<FieldType>?) {
        view?.findViewById<PPFFieldContainer>(ViewIds.ppfFormFields)
            ?.bindFields(presenter?.sectionMap, fieldTypes, presenter?.sectionMap?.get(currentSectionKey ?: ""))
    }

    /** The continue button, shown and labelled by the step: it validates the step's section. */
    fun setupSubmitButton(button: NNButton?) {
        button?.visibility = View.VISIBLE
        button?.text = getContinueLabel()
        button?.setOnClickListener {
            val key = currentSectionKey ?: return@setOnClickListener
            view?.findViewById<PPFFieldContainer>(ViewIds.ppfFormFields)?.validateSection(presenter?.sectionMap, key)
        }
    }

    @Subscribe
    fun onFormValidated(event: FormValidatedEvent) {
        event.errors.firstOrNull()?.let { (_, field) ->
            val container = view?.findViewById<PPFFieldContainer>(ViewIds.ppfFormFields)
            container?.findViewWithTag<View>(field.fieldType.name)?.let { scrollToField(container.indexOfChild(it)) }
        }
        highlightInvalidFields(event.errors)
    }

    /** Scrolls the form to the field view at this index of the container; a negative index does nothing. */
    fun scrollToField(index: Int) {
        val container = view?.findViewById<PPFFieldContainer>(ViewIds.ppfFormFields) ?: return
        val child = container.getChildAt(index) ?: return
        view?.findViewById<NestedScrollView>(ViewIds.ppfFormScrollView)?.smoothScrollTo(0, container.top + child.top)
    }

    /** Asks the shared view model for the first section with an invalid field (see [onFieldValueChanged]). */
    fun showNextStep() {
        awaitingFormCheck = true
        viewModel?.updateFormWithError()
    }

    /** Asks before the listed fields are reset; Continue resets them, Cancel restores the field. */
    fun resetFieldsWith(fieldsToReset: FieldsToResetWithAppliableState) {
        navigate(
            R.id.action_global_reset_data_bottom_sheet,
            bundleOf("FOOTER_DATA" to BottomSheetUiData.resetFieldsSheet(fieldsToReset))
        )
    }

    fun showNoSubscriptionSheet() {
        navigate(R.id.action_global_bos_bottom_sheet, bundleOf("FOOTER_DATA" to BottomSheetUiData.bosSheet()))
    }

    fun showErrorMessage(message: String?) {
        showToast(message, android.widget.Toast.LENGTH_SHORT)
    }

    fun showGenericError() {
        showErrorMessage(getString(R.string.error_something_went_wrong))
    }

    fun navigate(@IdRes resId: Int, args: Bundle?) {
        findNavController().safeNavigate(resId, args)
    }

    fun navigateSafely(navController: NavController, @IdRes resId: Int, args: Bundle?) {
        navController.safeNavigate(resId, args)
    }

    fun navigateWithDirections(directions: NavDirections, navOptions: NavOptions? = null) {
        findNavController().navigateToDestination(directions.actionId, directions.arguments, navOptions)
    }

    @Subscribe
    fun onFieldInfoClick(event: FieldSelectedEvent) {
        event.field?.let { showFieldInfo(it.fieldType) }
    }

    @Subscribe
    fun onFieldTextChanged(event: FieldChangedEvent) {
        presenter?.onListingEvent(event)
    }

    /**
     * A chip was tapped. When dependent fields already hold input, the change is held back and
     * the reset sheet asks first; otherwise the presenter has applied it.
     */
    @Subscribe
    open fun onChipClick(event: FilterChangeEvent) {
        presenter?.trackFieldClick(event.getProperty())
        if (presenter?.handleFieldReset(event) == true) {
            event.getProperty().fieldsToReset(presenter?.sectionMap, event.getProperty().fieldName)?.let {
                resetFieldsWith(it)
            }
        }
    }

    @Subscribe
    open fun onBottomSheetFooterClick(event: FooterClickEvent) {
        when (event.baseData.type) {
            SheetType.PPF_RESET_FIELDS -> {
                val extras = event.baseData.extraData
                if (event.view.id == R.id.buttonTwo) {
                    presenter?.onResetFieldEvent(extras?.get("FIELD_TO_RESET") as? FieldsToResetWithAppliableState)
                } else {
                    presenter?.restoreFieldState(extras)
                }
            }
            SheetType.PPF_BOS -> {
                if (event.view.id == R.id.buyServices) {
                    BuyOurServicesActivity.startBuyOurServices(activity)
                }
            }
            else -> presenter?.handleBottomSheetData(event.baseData)
        }
        event.sheetConfig.dismissAllowingStateLoss()
    }

    companion object {
        private var whatsAppConsent = false

        @JvmStatic
        fun setWhatsAppConsent(consented: Boolean) {
            whatsAppConsent = consented
        }
    }
}

/**
 * The form's bottom button of a section (its clicks are tracked through the button's own
 * attributes): tappable only when enabled.
 */
@Suppress("UNUSED_PARAMETER")
fun NNButton.configureBottomButton(section: PageSection, enabled: Boolean) {
    isEnabled = enabled
}
