/*
 * Shows a broker registration form with a RERA status chip group, RERA number and grant and expiry
 * dates, a license type chip group, company details, extra contact fields and a read-only state
 * field. Each field is filled from the activity-scoped CompanyDetailViewModel and writes its text
 * back there as the user types, so the values outlive this view. Pressing Done runs validateForm,
 * which marks every invalid field and submits only when none failed. The body is serialized with
 * Gson and posted through DataFetcher. Both the submit reply and the RERA config reply come back
 * to onDataFetched, which tells them apart by response type. selectedStateId is shared state: the
 * config reply sets it and the request builder reads it.
 */
package com.valrilix.app.ppf_revamp.views

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextInputEditText
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.extensions.hideView
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.setViewVisible
import com.valrilix.app.extensions.showView
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ppf_revamp.model.ReraConfigState
import com.valrilix.app.ppf_revamp.model.UpdateSellerInfo
import com.valrilix.app.ppf_revamp.model.UpdateSellerResponse
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.viewmodel.CompanyDetailViewModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ViewAnimationHelper
import com.android.volley.VolleyError
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * Implementing DataFetchListener lets both requests pass this fragment as their listener, so every
 * reply and every network error for either request arrives in onDataFetched or onDataFetchedError.
 */
class PPFBrokerRegistrationForm : BaseMvpFragment(), DataFetchListener {
    /**
     * Safe Args reads the fragment arguments lazily; only cityId is used, to build the RERA config
     * URL.
     */
    private val navArgs: PPFBrokerRegistrationFormArgs by navArgs()
    /**
     * Both view models come from the activity's ViewModelProvider, so other fragments of the same
     * activity share them. They stay null until initViewModel runs in onViewCreated.
     */
    private var brokerViewModel : PPFActivityViewModel? = null
    private var formViewModel : CompanyDetailViewModel? = null

    /**
     * Starts at 0 and is replaced only by a ReraConfigState reply, so a submit before that reply
     * arrives sends state "0".
     */
    private var selectedStateId : Int? = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ppf_broker_registration,
            container,false)
    }
    private fun initViewModel(){
        brokerViewModel =
            ViewModelProvider(requireActivity()).get(PPFActivityViewModel::class.java)
        formViewModel =
            ViewModelProvider(requireActivity()).get(CompanyDetailViewModel::class.java)
        // pageIdentifierModel is inherited and is read by the setTrackingData casts in
        // setupFormFields, so this assignment has to happen before setupFormFields runs.
        pageIdentifierModel = brokerViewModel?.pageIdentifier
        // Runs after brokerViewModel is assigned, because the event takes its page name and custom
        // data from brokerViewModel.pageIdentifier; calling it earlier would send null for both.
        trackSectionView()
    }

    /**
     * Every check runs without returning early, so one tap on Done marks all invalid fields at
     * once. hasError only ever moves from false to true, and submitRegistration runs only when no
     * check set it.
     */
    private fun validateForm() {
        var hasError = false
        // No selected chip in registrationOptions, or a null view model, counts as a missing RERA
        // status and shows the subheader text and the error icon.
        val selectedRegistration = formViewModel?.registrationOptions?.firstOrNull {it.isSelected }
        if (selectedRegistration == null){
            hasError = true
            requireView().findViewById<AppCompatTextView>(ViewIds.reraTypeSubheader).setText("Select Your RERA status")
            requireView().findViewById<AppCompatTextView>(ViewIds.reraTypeSubheader).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.reraTypeErrorIcon).showView()
        }
        // The RERA number and date checks apply only while the reraDetails block is VISIBLE, and
        // the RERA chip listener in setupFormFields controls that. If another status is chosen,
        // empty RERA fields do not block submission.
        if (requireView().findViewById<LinearLayout>(ViewIds.reraDetails).visibility == View.VISIBLE){
            if (requireView().findViewById<MaterialInputView>(ViewIds.reraNumber).text.isEmpty()){
                hasError = true
                requireView().findViewById<MaterialInputView>(ViewIds.reraNumber).setErrorState(true)
            }
            if (requireView().findViewById<MaterialInputView>(ViewIds.grantDate).text.isEmpty()) {
                hasError = true
                requireView().findViewById<MaterialInputView>(ViewIds.grantDate).setErrorState(true)
                requireView().findViewById<MaterialInputView>(ViewIds.grantDate).setErrorMessage(AppUtils.getAppString(R.string.grant_date_error))
            }
            if (requireView().findViewById<MaterialInputView>(ViewIds.expiryDate).text.isEmpty()) {
                hasError = true
                requireView().findViewById<MaterialInputView>(ViewIds.expiryDate).setErrorMessage(AppUtils.getAppString(R.string.expiry_date_error))
                requireView().findViewById<MaterialInputView>(ViewIds.expiryDate).setErrorState(true)
            }else if (
                isExpiryBeforeGrant(
                    requireView().findViewById<MaterialInputView>(ViewIds.grantDate),
                    requireView().findViewById<MaterialInputView>(ViewIds.expiryDate)
                )
            ) {
                hasError = true
                requireView().findViewById<MaterialInputView>(ViewIds.expiryDate).setErrorMessage(AppUtils.getAppString(R.string.excessive_expiry_date_error))
                requireView().findViewById<MaterialInputView>(ViewIds.expiryDate).setErrorState(true)
            }
        }
        val licenseSelected = formViewModel?.ownershipOptions?.firstOrNull { it.isSelected }
        if (licenseSelected == null){
            hasError = true
            requireView().findViewById<AppCompatTextView>(ViewIds.licenseTypeSubHeader).setText("Select license type")
            requireView().findViewById<AppCompatTextView>(ViewIds.licenseTypeSubHeader).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.licenceTypeErrorIcon).showView()
        }
        // Company checks depend on the visibility set from shouldShowCompanyDetail in
        // setupFormFields, so hidden company fields are never validated.
        if (requireView().findViewById<LinearLayout>(ViewIds.companyDetail).visibility == View.VISIBLE) {
            // A name fails when it has fewer than 3 characters, so "ab" is rejected and "abc"
            // passes; the address uses the same limit.
            if (requireView().findViewById<MaterialInputView>(ViewIds.companyName).text.isEmpty() || requireView().findViewById<MaterialInputView>(ViewIds.companyName).text.length < 3) {
                hasError = true
                requireView().findViewById<MaterialInputView>(ViewIds.companyName).setErrorState(true)
            }
            if (requireView().findViewById<MaterialInputView>(ViewIds.companyAddress).text.isEmpty() || requireView().findViewById<MaterialInputView>(ViewIds.companyAddress).text.length < 3) {
                hasError = true
                requireView().findViewById<MaterialInputView>(ViewIds.companyAddress).setErrorState(true)
            }
            // The company profile needs at least 5 characters, so "four" (4) fails and "fives" (5)
            // passes.
            if (requireView().findViewById<MaterialInputView>(ViewIds.companyProfile).text.isEmpty() || requireView().findViewById<MaterialInputView>(ViewIds.companyProfile).text.length < 5) {
                hasError = true
                requireView().findViewById<MaterialInputView>(ViewIds.companyProfile).setErrorState(true)
            }
        }
        if (!hasError) {
            submitRegistration()
        }
    }

    /**
     * Returns true only when both fields hold text that parses and the expiry day is strictly
     * earlier than the grant day. An empty grant field returns false, so no order error is raised
     * before a grant date is picked, and equal days are accepted.
     */
    private fun isExpiryBeforeGrant(
        grantDateField: MaterialInputView,
        expiryDateField: MaterialInputView
    ): Boolean {
        if (grantDateField.text.isNotEmpty()) {
            // The same yyyy-MM-dd pattern and locale that attachDatePicker writes with, so text
            // the picker produced parses back to the same day.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val grantDate = dateFormat.parse(grantDateField.text)
            val expiryDate = dateFormat.parse(expiryDateField.text)

            // Date.before is strict: an expiry on the grant day gives false, and an expiry one day
            // earlier gives true.
            if (expiryDate!!.before(grantDate)) {
                return true
            }
        }
        return false
    }

    private fun setupFormFields() {
        requireView().findViewById<AppCompatTextView>(ViewIds.reraTypeHeader).text = "Are you RERA registered"
        requireView().findViewById<AppCompatTextView>(ViewIds.reraTypeSubheader).visibility = View.GONE
        requireView().findViewById<ChipGroupView>(ViewIds.reraType).setToggleFont(true)
        requireView().findViewById<ChipGroupView>(ViewIds.reraType).setCustomChipLayout(R.layout.ppf_chip)
        // The view model outlives this view, so when the form is rebuilt with REGISTERED already
        // selected, the RERA details block is expanded again here instead of staying collapsed.
        val isReraDetailsVisible = formViewModel?.registrationOptions?.firstOrNull {it.isSelected && it.serverValue == "REGISTERED"}
        if (isReraDetailsVisible != null){
            ViewAnimationHelper.expandFromZeroWithListener(requireView().findViewById<LinearLayout>(ViewIds.reraDetails),null)
        }
        requireView().findViewById<ChipGroupView>(ViewIds.reraType).setItems(
            groupIdName = "rera",
            newItems =
            formViewModel?.registrationOptions.orEmpty(),
            listener = object: ChipGroupView.ChipSelectionListener {
                override fun onChipSelectionChanged(
                    chipView: View,
                    clickedIndex: Int,
                    filterList: List<FilterOption>,
                    action: ChipAction,
                    selected: Boolean,
                    s: String?,
                    currentIndex: Int
                ) {
                    // Any chip change clears the "Select Your RERA status" error that validateForm
                    // may have shown.
                    requireView().findViewById<AppCompatTextView>(ViewIds.reraTypeSubheader).visibility = View.GONE
                    requireView().findViewById<AppCompatImageView>(ViewIds.reraTypeErrorIcon).hideView()
                    // The block expands only when this click selects the REGISTERED chip.
                    // Deselecting it, choosing any other chip, or an item that is not a
                    // PPFChipUIModel collapses it, which also takes the RERA fields out of
                    // validateForm's checks.
                    if (selected && (filterList[clickedIndex] as? PPFChipsFieldUiModel.PPFChipUIModel)?.serverValue == "REGISTERED") {
                        ViewAnimationHelper.expandFromZeroWithListener(requireView().findViewById<LinearLayout>(ViewIds.reraDetails),null)
                    } else {
                        ViewAnimationHelper.collapseAndHideWithListener(requireView().findViewById<LinearLayout>(ViewIds.reraDetails),null)
                    }
                }

            }
        )
        requireView().findViewById<ChipGroupView>(ViewIds.reraType).setTrackingData(
            listOf(
                ViewTrackingData(
                    identifier = PageSection("PROFILE_RERA_DETAILS"),
                    customData = pageIdentifierModel.customData as Map<String, Any>),
                ViewTrackingData(
                    identifier = PageSection("PROFILE_RERA_DETAILS"),
                    customData = pageIdentifierModel.customData as Map<String, Any>),
                ViewTrackingData(
                    identifier = PageSection("PROFILE_RERA_DETAILS"),
                    customData = pageIdentifierModel.customData as Map<String, Any>)
            ),
            eventType = EventType.CLICK
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.licenseTypeHeader).text = "Type of License"
        requireView().findViewById<AppCompatTextView>(ViewIds.licenseTypeSubHeader).visibility = View.GONE
        requireView().findViewById<ChipGroupView>(ViewIds.licenseType).setToggleFont(true)
        requireView().findViewById<ChipGroupView>(ViewIds.licenseType).setCustomChipLayout(R.layout.ppf_chip)
        requireView().findViewById<ChipGroupView>(ViewIds.licenseType).setItems(
            groupIdName = "type",
            newItems =
            formViewModel?.ownershipOptions.orEmpty(),
            listener = object : ChipGroupView.ChipSelectionListener {
                override fun onChipSelectionChanged(
                    chipView: View,
                    clickedIndex: Int,
                    filterList: List<FilterOption>,
                    action: ChipAction,
                    selected: Boolean,
                    s: String?,
                    uuid: Int
                ) {
                    // Any license chip change clears the "Select license type" error that
                    // validateForm may have shown.
                    requireView().findViewById<AppCompatTextView>(ViewIds.licenseTypeSubHeader).visibility = View.GONE
                    requireView().findViewById<AppCompatImageView>(ViewIds.licenceTypeErrorIcon).hideView()
                }
            }

        )
        requireView().findViewById<ChipGroupView>(ViewIds.licenseType).setTrackingData(
            listOf(
                ViewTrackingData(
                    identifier = PageSection("PROFILE_LICENCE_TYPE"),
                    customData = pageIdentifierModel.customData as Map<String, Any>),
                ViewTrackingData(
                    identifier = PageSection("PROFILE_LICENCE_TYPE"),
                    customData = pageIdentifierModel.customData as Map<String, Any>)
            ),
            eventType = EventType.CLICK
        )
        val grantDateField = requireView().findViewById<MaterialInputView>(ViewIds.grantDate)
        grantDateField.setEndIconDrawable(R.drawable.ic_calendar_vector)
        grantDateField.applyEndIcon()
        // The grant date text is stored in and restored from formViewModel.ownerName. setText runs
        // before the callback below is attached, so the prefill itself does not clear the error
        // state or write back.
        grantDateField.setText(formViewModel?.ownerName)
        // true caps the picker at today, so a grant date cannot be in the future; the expiry
        // picker below passes false and has no upper limit.
        grantDateField.attachDatePicker(true, "PROFILE.PROFILE_RERA_GRANT_DATE")
        grantDateField.addTextChangedCallback {
            requireView().findViewById<MaterialInputView>(ViewIds.grantDate).setErrorState(false)
            formViewModel?.ownerName = requireView().findViewById<MaterialInputView>(ViewIds.grantDate).text
        }
        grantDateField.setEventType(EventType.CLICK)
        grantDateField.setIdentifier(SectionType.PROFILE_RERA_GRANT_DATE.sectionName)

        val expiryDateField = requireView().findViewById<MaterialInputView>(ViewIds.expiryDate)
        expiryDateField.setEndIconDrawable(R.drawable.ic_calendar_vector)
        expiryDateField.applyEndIcon()
        expiryDateField.setText(formViewModel?.ownerAddress)
        // The expiry date is kept in formViewModel.ownerAddress, with the same prefill-then-listen
        // order as the grant date.
        expiryDateField.attachDatePicker(false, "PROFILE.PROFILE_RERA_EXPIRY_DATE")
        expiryDateField.addTextChangedCallback {
            requireView().findViewById<MaterialInputView>(ViewIds.expiryDate).setErrorState(false)
            formViewModel?.ownerAddress = requireView().findViewById<MaterialInputView>(ViewIds.expiryDate).text
        }
        expiryDateField.setEventType(EventType.CLICK)
        expiryDateField.setIdentifier(SectionType.PROFILE_RERA_EXPIRY_DATE.sectionName)
        requireView().findViewById<MaterialInputView>(ViewIds.reraNumber).setIdentifier(SectionType.RERA_NUMBER.sectionName)
        requireView().findViewById<MaterialInputView>(ViewIds.reraNumber).setEventType(EventType.CLICK)
        // The RERA number is kept in formViewModel.registrationStatus; typing clears its error and
        // stores the new text.
        requireView().findViewById<MaterialInputView>(ViewIds.reraNumber).setText(formViewModel?.registrationStatus)
        requireView().findViewById<MaterialInputView>(ViewIds.reraNumber).addTextChangedCallback {
            requireView().findViewById<MaterialInputView>(ViewIds.reraNumber).setErrorState(false)
            formViewModel?.registrationStatus = it?.toString()
        }
        // Company detail visibility is decided once here from shouldShowCompanyDetail; a null view
        // model gives false, so the block is hidden.
        requireView().findViewById<LinearLayout>(ViewIds.companyDetail).setViewVisible(formViewModel?.shouldShowCompanyDetail().isTrue())
        requireView().findViewById<MaterialInputView>(ViewIds.companyName).setIdentifier(SectionType.COMPANY_NAME.sectionName)
        requireView().findViewById<MaterialInputView>(ViewIds.companyName).setEventType(EventType.CLICK)
        requireView().findViewById<MaterialInputView>(ViewIds.companyName).setText(formViewModel?.ownerPan)
        requireView().findViewById<MaterialInputView>(ViewIds.companyName).addTextChangedCallback {
            requireView().findViewById<MaterialInputView>(ViewIds.companyName).setErrorState(false)
            formViewModel?.ownerPan = it?.toString()
        }
        requireView().findViewById<MaterialInputView>(ViewIds.companyUrl).setText(formViewModel?.ownerPhone)
        requireView().findViewById<MaterialInputView>(ViewIds.companyUrl).addTextChangedCallback {
            // URLUtil.isValidUrl returns false for empty text, so clearing the field marks it as
            // an error. This marking is live only: validateForm does not read companyUrl, and
            // neither request body includes it.
            if (URLUtil.isValidUrl(requireView().findViewById<MaterialInputView>(ViewIds.companyUrl).text)) {
                requireView().findViewById<MaterialInputView>(ViewIds.companyUrl).setErrorState(false)
            } else {
                requireView().findViewById<MaterialInputView>(ViewIds.companyUrl).setErrorState(true)
            }
            formViewModel?.ownerPhone = it?.toString()
        }
        requireView().findViewById<MaterialInputView>(ViewIds.companyAddress).setIdentifier(SectionType.COMPANY_ADDRESS.sectionName)
        requireView().findViewById<MaterialInputView>(ViewIds.companyAddress).setEventType(EventType.CLICK)
        requireView().findViewById<MaterialInputView>(ViewIds.companyAddress).setText(formViewModel?.ownerEmail)
        requireView().findViewById<MaterialInputView>(ViewIds.companyAddress).addTextChangedCallback {
            requireView().findViewById<MaterialInputView>(ViewIds.companyAddress).setErrorState(
                false
            )
            formViewModel?.ownerEmail = it?.toString()
        }
        requireView().findViewById<MaterialInputView>(ViewIds.companyProfile).setIdentifier(SectionType.COMPANY_DESC.sectionName)
        requireView().findViewById<MaterialInputView>(ViewIds.companyProfile).setEventType(EventType.CLICK)
        requireView().findViewById<MaterialInputView>(ViewIds.companyProfile).setText(formViewModel?.companyName)
        requireView().findViewById<MaterialInputView>(ViewIds.companyProfile).addTextChangedCallback {
            requireView().findViewById<MaterialInputView>(ViewIds.companyProfile).setErrorState(
                false
            )
            formViewModel?.companyName = it?.toString()
        }
        // These four fields are only mirrored into the view model under the names shown. They are
        // neither validated nor sent in either request body.
        requireView().findViewById<MaterialInputView>(ViewIds.mobileNumber2).setText(formViewModel?.companyAddress)
        requireView().findViewById<MaterialInputView>(ViewIds.mobileNumber2).addTextChangedCallback { formViewModel?.companyAddress = it?.toString() }
        requireView().findViewById<MaterialInputView>(ViewIds.mobileNumber3).setText(formViewModel?.companyCity)
        requireView().findViewById<MaterialInputView>(ViewIds.mobileNumber3).addTextChangedCallback { formViewModel?.companyCity = it?.toString() }
        requireView().findViewById<MaterialInputView>(ViewIds.landlineNumber1).setText(formViewModel?.companyPhone)
        requireView().findViewById<MaterialInputView>(ViewIds.landlineNumber1).addTextChangedCallback { formViewModel?.companyPhone = it?.toString() }
        requireView().findViewById<MaterialInputView>(ViewIds.landlineNumber2).setText(formViewModel?.companyWebsite)
        requireView().findViewById<MaterialInputView>(ViewIds.landlineNumber2).addTextChangedCallback { formViewModel?.companyWebsite = it?.toString() }
        // Locks the state field so the user cannot edit it; it is filled only from the RERA config
        // reply.
        lockStateField()
        // Done starts validation only; the request is sent from validateForm when every check
        // passes.
        requireView().findViewById<NNButton>(ViewIds.buttonDone).setOnClickListener { validateForm() }
    }
    private fun lockStateField() {
        val stateView = requireView().findViewById<MaterialInputView>(ViewIds.state)
        // The lock icon marks the field as read-only. The lines below remove the focus listener
        // and disable clicking and focus on both the inner edit text and its TextInputLayout root,
        // so neither a tap nor keyboard focus reaches the field.
        stateView.setEndIconDrawable(R.drawable.ic_locked_with_bottom_margin)
        (stateView.findInnerView(ViewIds.editText) as NNTextInputEditText).onFocusChangeListener = null
        (stateView.findInnerView(ViewIds.editText) as NNTextInputEditText).isClickable = false
        (stateView.findInnerView(ViewIds.root) as TextInputLayout).isClickable = false
        (stateView.findInnerView(ViewIds.root) as TextInputLayout).isFocusable = false
        (stateView.findInnerView(ViewIds.editText) as NNTextInputEditText).isFocusable = false
        (stateView.findInnerView(ViewIds.editText) as NNTextInputEditText).isFocusableInTouchMode = false
        (stateView.findInnerView(ViewIds.root) as TextInputLayout).isFocusableInTouchMode= false
    }
    /**
     * The picker opens on today's date. A picked date is written back as yyyy-MM-dd text, the same
     * form isExpiryBeforeGrant parses.
     */
    private fun MaterialInputView.attachDatePicker(maxDate: Boolean, sectionType: String) {
        this.setOnClickListener {
            // Locale.ENGLISH here, as in isExpiryBeforeGrant, so the text written here parses back
            // there in every locale.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            // DatePicker and Calendar both count months from 0, so month passes straight through.
            // Picking the third month gives month 2, Calendar.MONTH 2, and "03" in the formatted
            // text.
            val datePickerListener =
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    val dateString =
                        simpleDateFormat.format(calendar.time)
                    this.setText(dateString)
                }
            val calendar = Calendar.getInstance()
            // The dialog is built only while the fragment has a context. Without one nothing is
            // shown, but the click is still tracked below.
            val datePickerDialog = this@PPFBrokerRegistrationForm.context?.let { ctx ->
                DatePickerDialog(
                    ctx,
                    datePickerListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            }
            // Limits selection to days up to now, based on the device clock.
            if (maxDate) datePickerDialog?.datePicker?.maxDate =
                System.currentTimeMillis()
            datePickerDialog?.show()
            // sectionType is the section name sent with the CLICK event, for example
            // "PROFILE.PROFILE_RERA_GRANT_DATE" for the grant field.
            trackFieldClick(sectionType)
        }
    }
    /**
     * The order matters. The view models must exist before the fields read them, and the config
     * request is sent after setupFormFields so its response can fill the state field. The keyboard
     * listener is tied to the view lifecycle owner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        setupFormFields()
        fetchReraConfig()
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(visible: Boolean) {

                    if (visible) {
                        // Scroll a little further so the focused field stays above the keyboard
                        this@PPFBrokerRegistrationForm.view?.findViewById<ScrollView>(ViewIds.profileScrollView)?.post {
                            val currentY = requireView().findViewById<ScrollView>(ViewIds.profileScrollView).scrollY
                            val extraScroll = 160
                            // For example, a scrollY of 400 gives a target of 560 pixels, scrolled
                            // to smoothly.
                            val targetY = currentY + extraScroll
                            requireView().findViewById<ScrollView>(ViewIds.profileScrollView).smoothScrollTo(0, targetY)
                        }
                    }
                }
            })
    }

    /**
     * Sends a CLICK event with the page name and custom data from brokerViewModel.pageIdentifier
     * and the given section. If the view model is not set yet, these fields are null.
     */
    private fun trackFieldClick(sectionType: String?){
        CsTrackingUtils.sendEvent(
            TrackingModel2(
                CsAction.ActionBuilder(
                    brokerViewModel?.pageIdentifier?.pageName,
                    "CLICK"
                ).withSection(sectionType).build()

            ).apply { setCustomTracking(brokerViewModel?.pageIdentifier?.customData) }, PPFBrokerRegistrationForm::class.java.simpleName
        )
    }
    /**
     * Sends one SECTION_VIEW event for the "PROFILE" section; initViewModel calls it once per
     * created view.
     */
    private fun trackSectionView(){
        CsTrackingUtils.sendEvent(
            TrackingModel2(
                CsAction.ActionBuilder(
                    brokerViewModel?.pageIdentifier?.pageName,
                    "SECTION_VIEW"
                ).withSection("PROFILE").build()

            ).apply { setCustomTracking(brokerViewModel?.pageIdentifier?.customData) }, PPFBrokerRegistrationForm::class.java.simpleName
        )
    }
    /**
     * Both the submit and the config request land here, and the error is reported to
     * brokerViewModel by request URL. The form itself shows nothing on a network error.
     */
    override fun onDataFetchedError(dataRequest: DataRequest?, volleyError: VolleyError?) {
        brokerViewModel?.setSubmitError(dataRequest?.url,true)
    }
    /**
     * Builds the full payload from the current on-screen text, not from the view model. The
     * company fields are always included here, even when the companyDetail block is hidden.
     * state is "0" until the config response has set it.
     */
    private fun buildCompanyAndReraRequest() : UpdateSellerInfo{
        val company = UpdateSellerInfo.CompanyDto(
            address1 = requireView().findViewById<MaterialInputView>(ViewIds.companyAddress).text,
            companyName = requireView().findViewById<MaterialInputView>(ViewIds.companyName).text,
            companyProfile = requireView().findViewById<MaterialInputView>(ViewIds.companyProfile).text
        )

        val rera = UpdateSellerInfo.ReraDto(
            expiryDate = requireView().findViewById<MaterialInputView>(ViewIds.expiryDate).text,
            grantDate = requireView().findViewById<MaterialInputView>(ViewIds.grantDate).text,
            registrationStatus = "A",
            registrationNumber = requireView().findViewById<MaterialInputView>(ViewIds.reraNumber).text,
            registrationType = formViewModel?.registrationOptions?.firstOrNull{ it.isSelected}?.serverValue,
            source = "PPF",
            state = selectedStateId?.toString()

        )

        return UpdateSellerInfo(
            companyDto = company,
            profileId = ValriLix.userProfileIdInt,
            reraDto = rera,
            skipReraValidations = false,
            visitorId = ValriLix.clientId
        )
    }

    /**
     * Omits the RERA block entirely. The company block is included only when the companyDetail
     * section is VISIBLE, otherwise companyDto is null.
     */
    private fun buildCompanyOnlyRequest() : UpdateSellerInfo{
        val company = UpdateSellerInfo.CompanyDto(
            address1 = requireView().findViewById<MaterialInputView>(ViewIds.companyAddress).text,
            companyName = requireView().findViewById<MaterialInputView>(ViewIds.companyName).text,
            companyProfile = requireView().findViewById<MaterialInputView>(ViewIds.companyProfile).text
        )
        return UpdateSellerInfo(
            companyDto = if (requireView().findViewById<LinearLayout>(ViewIds.companyDetail).visibility == View.VISIBLE)  company else null,
            profileId = ValriLix.userProfileIdInt,
            skipReraValidations = false,
            visitorId = ValriLix.clientId

        )
    }



    private fun submitRegistration() {
        // Brokers without RERA registration submit only the company details
        val isNA = formViewModel?.registrationOptions?.any {
            it.serverValue == "NOT_APPLICABLE" &&
                    it.isSelected
        } ?: false
        val body = if (isNA) buildCompanyOnlyRequest() else buildCompanyAndReraRequest()
        // The Gson JSON of the body is passed under RAW_POST_JSON together with setRawPost(true),
        // so DataFetcher posts it as the raw request body.
        val params = hashMapOf("RAW_POST_JSON" to Gson().toJson(body))
        // Passing UpdateSellerResponse as the response class is what lets onDataFetched recognise
        // this reply by type.
        val newRequest = DataRequest.Builder2(
            ApiUrls.getUpdateSellerInfoUrl(),
            this,
            UpdateSellerResponse::class.java,
            176
        )
            .setRawPost(true)
            .setParams(params)
            .setDataSourcePriority(3)
            .setTag("POST_OFFICE_SPACE_TYPE")
            .build()

        DataFetcher.fetch(newRequest)
    }
    override fun onDataFetched(dataRequest: DataRequest?, response: ApiBaseResponse?) {
        try {
            // Replies are told apart by their runtime type; any other response type is ignored.
            when (response) {
                is UpdateSellerResponse -> {
                    // status.isTrue() treats a null status as failure, which leads to the snackbar
                    // branch.
                    if (response.status.isTrue()) {
                       // The success result is posted to the shared activity view model before the
                       // back-stack pop, so a screen that observes resultLiveData can read
                       // BROKER_REGISTRATION_STATUS after this fragment is gone.
                       brokerViewModel?.resultLiveData?.value =
                            224 to  bundleOf(
                                Pair<String, Boolean>(
                                    "BROKER_REGISTRATION_STATUS", true
                                ))
                        // Clears the company detail flag in the shared view model, so
                        // shouldShowCompanyDetail no longer opens that block when the form is
                        // shown again.
                        formViewModel?.hideCompanyDetailSection()
                        findNavController().popBackStack()
                    } else {
                        // Uses the server's errorMessage when present, otherwise the generic error
                        // string. The form stays open so the user can correct it and resubmit.
                        AppUtils.showErrorSnackbar(
                            requireView().findViewById<NNRelativeLayout>(ViewIds.ppfBrokerRegForm),
                            response.errorMessage ?: AppUtils.getAppString(R.string.error_something_went_wrong),
                            Snackbar.LENGTH_SHORT
                        )
                    }
                }
                is ReraConfigState -> {
                    // view?. rather than requireView, so a reply that arrives after the view is
                    // destroyed sets nothing on screen; selectedStateId is still updated.
                    val stateInput = view?.findViewById<MaterialInputView>(ViewIds.state)
                    stateInput?.setText(response.data?.stateLabel)
                    // This id is the state value that buildCompanyAndReraRequest sends; a missing
                    // data object stores null, which is then sent as a null state.
                    selectedStateId = response.data?.stateId
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while handling a reply, for example requireView after the view
            // is gone, is only printed, so the user gets no feedback for it.
            e.printStackTrace()
        }
    }
    private fun fetchReraConfig() {
        // The config depends on the cityId navigation argument; its reply fills the locked state
        // field and selectedStateId through onDataFetched.
        val url = ApiUrls.getReraConfigUrl(navArgs.cityId)
        val request = DataRequest.Builder2(
            url, this, ReraConfigState::class.java, 197
        ).setDataSourcePriority(3).build()
        DataFetcher.fetch(request)
    }

}
