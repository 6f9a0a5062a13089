/*
 * Drives the third, photo-and-pricing step of a multi-section property form. It maps each field
 * model to its custom view and routes EventBus events from those views to bottom sheets,
 * navigation targets or PhotoPricingViewModel, and it validates the "PHOTO_PRICING" section in
 * place before moving on. Shared form state lives in presenter.sectionMap, keyed by section name
 * and then by FieldType name, and several handlers read the BASIC_DETAIL and PROPERTY_DETAIL
 * sections from it. pricingViewModel is assigned only inside createPresenter, so that call must
 * happen before any handler touches it. Photos flow from a permission request to the picker
 * activity with request code 223, then back into the view model, and from there to the add-photo
 * screen.
 */
package com.valrilix.app.ppf_revamp.views

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.MultiPhotoPicker.activity.NewPhotoUploadActivty
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.VideoUpload.model.UploadProgressState
import com.valrilix.app.VideoUpload.model.UploadStatus
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetType
import com.valrilix.app.bottomSheet.CustomFooterBottomSheetWithHeader
import com.valrilix.app.bottomSheet.FilterBottomSheet
import com.valrilix.app.bottomSheet.SearchBottomSheet
import com.valrilix.app.bottomSheet.event.FooterClickEvent
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.safeNavigate
import com.valrilix.app.extensions.showIf
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.customViewHolders.AnnualReturnsFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.ChipGroupFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.SecurityDepositView
import com.valrilix.app.ppf_revamp.customViewHolders.EntryTimeFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.FoodDetailView
import com.valrilix.app.ppf_revamp.customViewHolders.IndustryTypesFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFAgreementDurationView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFBrokerageChargesView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFFieldContainer
import com.valrilix.app.ppf_revamp.customViewHolders.PhotosFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PpfExpectedPriceView
import com.valrilix.app.ppf_revamp.customViewHolders.PpfFieldBinding
import com.valrilix.app.ppf_revamp.customViewHolders.PpfVideoUploadView
import com.valrilix.app.ppf_revamp.customViewHolders.PreLeaseDetailView
import com.valrilix.app.ppf_revamp.customViewHolders.PropertyDescriptionView
import com.valrilix.app.ppf_revamp.event.AgreementClickEvent
import com.valrilix.app.ppf_revamp.event.AgreementSelectedEvent
import com.valrilix.app.ppf_revamp.event.AreaTypeClickEvent
import com.valrilix.app.ppf_revamp.event.BottomSheetResultEvent
import com.valrilix.app.ppf_revamp.event.CameraOpenEvent
import com.valrilix.app.ppf_revamp.event.ClearFiltersEvent
import com.valrilix.app.ppf_revamp.event.DontCreateP2VEvent
import com.valrilix.app.ppf_revamp.event.EntryTimeClickEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.event.GalleryEvent
import com.valrilix.app.ppf_revamp.event.IndustryClickEvent
import com.valrilix.app.ppf_revamp.event.OpenOptionsListEvent
import com.valrilix.app.ppf_revamp.event.OpenPreviewEvent
import com.valrilix.app.ppf_revamp.event.PermissionDenyEvent
import com.valrilix.app.ppf_revamp.event.PhotoUploadEvent
import com.valrilix.app.ppf_revamp.event.PhotoUploadedEvent
import com.valrilix.app.ppf_revamp.event.PpfRefreshEvent
import com.valrilix.app.ppf_revamp.event.PpfVideoAddedEvent
import com.valrilix.app.ppf_revamp.event.PreLeaseBannerClickEvent
import com.valrilix.app.ppf_revamp.event.PriceEstimatorEvent
import com.valrilix.app.ppf_revamp.event.PriceEstimatorRequestEvent
import com.valrilix.app.ppf_revamp.event.PriceInfoClickEvent
import com.valrilix.app.ppf_revamp.event.PricingDetailEvent
import com.valrilix.app.ppf_revamp.event.RentServicesEvent
import com.valrilix.app.ppf_revamp.event.ReplaceVideoWithP2VEvent
import com.valrilix.app.ppf_revamp.event.UrlSubmitEvent
import com.valrilix.app.ppf_revamp.event.VideoSourceSelectedEvent
import com.valrilix.app.ppf_revamp.event.WhatsappToggleEvent
import com.valrilix.app.ppf_revamp.model.PriceEstimatorResponse
import com.valrilix.app.ppf_revamp.model.PricingDetailFragmentData
import com.valrilix.app.ppf_revamp.model.PropertyDescriptionResponse
import com.valrilix.app.ppf_revamp.model.RentServicesFragmentData
import com.valrilix.app.ppf_revamp.model.uimodels.AddVideoModel
import com.valrilix.app.ppf_revamp.model.uimodels.AgreementDurationUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.AmountChipsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.EntryTimeUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.InputFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsGroupUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsSelectionUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RentServicesFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RentTenureFieldUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PhotoPricingViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PpfBaseViewModel
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.AddVideoBottomSheet
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.Authority
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.UploadDifferentBottomSheet
import com.valrilix.app.ui.CustomInfoBarView
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.permission.PermissionManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PPFAddPhotoAndPricingFragment : PPFFormBaseFragment() {

    /**
     * Holds the same instance that createPresenter returns to the base class, typed concretely so
     * the pricing-specific update methods can be called. Because it is lateinit, any access before
     * createPresenter runs throws.
     */
    private lateinit var pricingViewModel: PhotoPricingViewModel
    /**
     * Created in onCreate from this fragment and shared by the camera and gallery permission
     * requests below.
     */
    private lateinit var permissionManager: PermissionManager
    private val screenName: String = "ADD_PHOTO_AND_PRICING"

    // --- Lifecycle ---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before the view exists, so the permission requests made by the EventBus handlers
        // can reuse this single instance.
        permissionManager = PermissionManager.from(this)
        // Tells the base fragment which section this screen owns. The same "PHOTO_PRICING" key is
        // used below to read fields from sectionMap.
        super.setCurrentSection("PHOTO_PRICING")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and is added again for each new view.
        viewModel?.activityResultLiveData?.observe(viewLifecycleOwner) {
            // 223 is the request code of the photo picker
            if (it?.peekContent()?.first == 223) {
                // Re-evaluates whether the add-photo field should show now that the picker has
                // returned.
                updateFieldVisibility(listOf(FieldType.ADD_PHOTO))
            }
        }
    }

    // --- ViewModel Creation ---
    override fun createPresenter(): PpfBaseViewModel =
        ViewModelProvider(this)[PhotoPricingViewModel::class.java].also {
            pricingViewModel = it
        }

    // --- PPFFieldContainer Setup ---
    @Suppress("UNCHECKED_CAST")
    override fun <T : FormFieldUiModel> createFieldView(model: FormFieldUiModel): PpfFieldBinding<T>? {
        val viewContext = context ?: return null
        return when (model) {
            is ImagePickerUiModel -> {
                PhotosFieldView(viewContext) as PpfFieldBinding<T>
            }

            is AddVideoModel -> {
                PpfVideoUploadView(viewContext) as PpfFieldBinding<T>
            }

            is PPFExpectedPriceUiModel -> PpfExpectedPriceView(viewContext) as PpfFieldBinding<T>
            is RentServicesFieldUiModel -> ChipGroupFieldView(viewContext) as PpfFieldBinding<T>
            is PPFChipsGroupUiModel -> {
                FoodDetailView(viewContext) as PpfFieldBinding<T>
            }

            is PPFChipsSelectionUiModel -> {
                SecurityDepositView(viewContext) as PpfFieldBinding<T>
            }

            is AmountChipsUiModel -> PPFBrokerageChargesView(
                viewContext
            ) as PpfFieldBinding<T>

            is InputFieldUiModel -> {
                AnnualReturnsFieldView(viewContext) as PpfFieldBinding<T>
            }

            is CountFieldUiModel -> {
                PropertyDescriptionView(viewContext) as PpfFieldBinding<T>
            }

            is AgreementDurationUiModel -> {
                PPFAgreementDurationView(viewContext) as PpfFieldBinding<T>
            }

            is EntryTimeUiModel -> {
                EntryTimeFieldView(viewContext) as PpfFieldBinding<T>
            }

            is ChipsFieldUiModel -> {
                IndustryTypesFieldView(viewContext) as PpfFieldBinding<T>
            }

            is RentTenureFieldUiModel -> PreLeaseDetailView(viewContext) as PpfFieldBinding<T>
            else -> super.createFieldView(model)
        }
    }

    // --- Field Validation & Navigation ---
    override fun highlightInvalidFields(invalidFields: List<Pair<Int, FormFieldUiModel>>) {
        // Only the empty case is acted on here. An empty list means the section passed validation,
        // so the form moves on to the amenities screen; a non-empty list leaves the screen as it
        // is.
        if (invalidFields.isEmpty()) {
            navigateWithDirections(PhotoPricingFragmentDirections.toAddAmenitiesForm())
        }
    }

    /**
     * Opens the help or tooltip destination that matches the tapped field's info icon. Field types
     * without a branch do nothing.
     */
    override fun showFieldInfo(fieldType: FieldType) {
        when (fieldType) {
            FieldType.ADD_PHOTO, FieldType.UPLOAD_PHOTO -> {
                navigateWithDirections(PhotoPricingFragmentDirections.toPhotoTips())
            }

            FieldType.INDUSTRY_TYPES -> {
                findNavController().safeNavigate(
                    R.id.action_photo_pricing_to_simple_tooltip, bundleOf(
                        "header" to "What type of commercial activity is allowed?",
                        "body" to "Select the industry type that is approved for this land"
                    )
                )
            }

            FieldType.AUTHORITY_APPROVED -> {
                // Builds the tooltip rows from the AUTHORITY_APPROVED chip options of this
                // section.
                val authorities: MutableList<Authority> = mutableListOf()
                val authorityFieldModel =
                    presenter?.sectionMap?.get("PHOTO_PRICING")?.fields?.get(
                        FieldType.AUTHORITY_APPROVED.name
                    ) as PPFChipsFieldUiModel
                // Keeps only options that are visible and have a non-empty description. For
                // example, three options, one hidden and one with no description, produce a
                // one-item list.
                authorityFieldModel.values?.forEach {
                    if (it.isVisible && !it.description.isNullOrEmpty()) {
                        authorities.add(Authority(it.label, it.description))
                    }
                }
                // The filtered authorities travel to the tooltip as the "list" bundle argument.
                findNavController().safeNavigate(
                    R.id.action_photo_pricing_to_authority_approved_tip,
                    bundleOf("list" to authorities)
                )
            }

            FieldType.PRE_LEASE_DETAIL -> {
                navigateWithDirections(PhotoPricingFragmentDirections.toPreLeaseDetailTip())
            }

            FieldType.EXPECTED_ANNUAL_RETURN -> {
                navigateWithDirections(PhotoPricingFragmentDirections.toAnnualReturnTip())
            }

            FieldType.OWNERSHIP -> {
                // Uses a raw action id rather than generated directions, and passes the view
                // model's page identifier under "KEY_PAGE_IDENTIFIER_MODEL".
                navigate(
                    R.id.action_photo_pricing_to_ownership_tips,
                    bundleOf("KEY_PAGE_IDENTIFIER_MODEL" to viewModel?.pageIdentifier)
                )
            }

            FieldType.EXPECTED_PRICE -> navigateWithDirections(PhotoPricingFragmentDirections.toPriceTips())
            FieldType.PRE_LEASE -> navigateWithDirections(PhotoPricingFragmentDirections.toPreLeaseTip())
            else -> {}
        }
    }

    /**
     * For another section's key, this jumps to that section's screen. launchSingleTop reuses the
     * destination when it is already on top instead of stacking a copy. For this screen's own key,
     * the fields are revalidated in place. Unknown keys do nothing.
     */
    override fun onFieldValueChanged(sectionKey: String) {
        val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
        when (sectionKey) {
            "BASIC_DETAIL" ->
                navigateWithDirections(PhotoPricingFragmentDirections.toBasicDetail(), navOptions)

            "PROPERTY_DETAIL" ->
                navigateWithDirections(
                    PhotoPricingFragmentDirections.toPropDetail(),
                    navOptions
                )

            "ADD_AMENITIES" ->
                navigateWithDirections(
                    PhotoPricingFragmentDirections.toAddAmenitiesForm(),
                    navOptions
                )

            "PHOTO_PRICING" -> {
                // The field container is looked up on each call, so this branch needs the view to
                // exist; requireView throws otherwise.
                val fieldContainer = requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields)
                fieldContainer.validateSection(presenter?.sectionMap, sectionKey)
            }
        }
    }

    // --- Toolbar & Motion ---
    override fun getStepText(): String = "STEP 3 OF 3"
    /**
     * The continue label comes from string resources, while the step text above is fixed.
     */
    override fun getContinueLabel(): String = getString(R.string.next)

    /**
     * Reads the AVAILABILITY selection from the PROPERTY_DETAIL section, and for "UC" leaves the
     * warning bar untouched in both states. Otherwise, when the motion ends collapsed, the warning
     * shows only while pricingViewModel holds no photos. Any other end state hides it.
     */
    override fun onMotionCompleted(layout: MotionLayout?, currentId: Int) {
        super.onMotionCompleted(layout, currentId)
        val category =
            presenter?.sectionMap?.get("PROPERTY_DETAIL")?.fields?.get(
                FieldType.AVAILABILITY.name
            )?.getSelectedValue()
        if (category == "UC") return

        if (currentId == R.id.collapsed) {
            (requireView().findViewById<CustomInfoBarView>(ViewIds.customWarning) as View).showIf(
                pricingViewModel.photos.isNullOrEmpty()
            )
        } else {
            requireView().findViewById<CustomInfoBarView>(ViewIds.customWarning).hide()
        }
    }

    /**
     * In edit mode, the done button already in the layout is wired up. Otherwise a submit button
     * is inflated and appended as the last child of the field container, below every field.
     */
    override fun onFormReady() {
        if (viewModel?.isEditMode.isTrue()) {
            setupSubmitButton(
                requireView().findViewById<NNButton>(ViewIds.buttonDone)
            )
        } else {
            val layoutInflater = LayoutInflater.from(requireContext())
            // The container is passed as parent with attachToRoot false, so the button gets layout
            // params suited to the container without being attached twice before the explicit
            // addView.
            val submitView = layoutInflater.inflate(
                R.layout.ppf_submit_button,
                requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields),
                false
            )
            setupSubmitButton(submitView as? NNButton)
            requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields).addView(submitView)
        }
    }

    // --- Bottom Sheet Handling ---
    override fun onBottomSheetFooterClick(event: FooterClickEvent) {
        when (event.baseData.type) {
            SheetType.PPF_INDUSTRY_TYPES -> {
                applyIndustryTypeSelection(event)
                event.sheetConfig.dismiss()
            }

            else -> super.onBottomSheetFooterClick(event)
        }
    }

    /**
     * Base handling runs first. Rent-service chips are then forwarded so the view model can update
     * that field; other chip properties stop here.
     */
    override fun onChipClick(filterEvent: FilterChangeEvent) {
        super.onChipClick(filterEvent)
        when (filterEvent.getProperty()) {
            is RentServicesFieldUiModel -> {
                pricingViewModel.onChipClick(filterEvent.getChipType())
            }

            else -> {}
        }
    }

    // --- Intent & Result Handling ---
    override fun onIntentResult(resultPair: Pair<Int, Intent>) {
        // Request codes other than 223 are ignored.
        when (resultPair.first) {
            // result of the photo picker
            223 -> {
                handleSelectedPhotos(resultPair)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, result: Bundle) {
        when (requestCode) {
            // 100 carries the pricing details bundle and 102 the rent services bundle. Any other
            // code is ignored.
            100 ->
                pricingViewModel.restorePricingDetails(result)

            102 ->
                pricingViewModel.updateRentServices(result)
        }
    }

    /**
     * Dispatches on the response's runtime type. Description responses fill the property
     * description, and estimator responses set the expected price range; any other response is
     * ignored here.
     */
    override fun onApiResponse(entry: Pair<DataRequest, ApiBaseResponse>) {
        val apiResponse = entry.second
        when (apiResponse) {
            is PropertyDescriptionResponse -> {
                pricingViewModel.updatePropertyDescription(apiResponse.description)
            }

            is PriceEstimatorResponse -> {
                pricingViewModel.updateExpectedPriceRange(apiResponse.data)
            }
        }
    }

    // --- EventBus Event Handlers ---
    @Subscribe
    fun onReplaceVideoWithP2V(event: ReplaceVideoWithP2VEvent) {
        throw NullPointerException()
    }

    /**
     * Delivered on the main thread because it changes view visibility. After the refresh, it posts
     * a PhotoUploadedEvent for other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhotoUploaded(event: PhotoUploadEvent) {
        AppLog.debug("PHOTO_UPLOAD", "Event received at fragment")
        updateFieldVisibility(listOf(FieldType.ADD_PHOTO))
        PhotoUploadedEvent().post()
    }

    /**
     * Tracks the check or uncheck, and copies the consent flag into the image picker model's
     * hasPhotos only when that field exists in this section. The shared consent on
     * PPFFormBaseFragment is set either way.
     */
    @Subscribe
    fun onPPFWhatsAppClickEvent(event: WhatsappToggleEvent) {
        val imagePickerModel =
            presenter?.sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel
        imagePickerModel?.let {
            viewModel?.trackEvent(
                if (event.isWhatsAppConsented) "CHECK_MEDIA_WHATS_APP" else "UNCHECK_MEDIA_WHATS_APP",
                "CLICK"
            )
            imagePickerModel.hasPhotos = event.isWhatsAppConsented
        }
        PPFFormBaseFragment.setWhatsAppConsent(event.isWhatsAppConsented)
    }

    /**
     * In greenrobot EventBus, priority 2 delivers this before lower-priority subscribers in the
     * same thread mode. isConsumed then makes any later delivery of the same event return early.
     * If every permission is granted, the add-video sheet opens. Otherwise the deny sheet is
     * navigated to, unless a fragment tagged for it is already visible.
     */
    @Subscribe(priority = 2)
    fun uploadRawVideo(videoUploadEvent: CameraOpenEvent) {
        if (videoUploadEvent.isConsumed) return
        videoUploadEvent.isConsumed = true
        // Below Android 13 (TIRAMISU), the legacy external storage permissions are requested; from
        // Android 13, READ_MEDIA_VIDEO takes their place next to CAMERA.
        val permissions =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) else arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        permissionManager.addPermissions(*permissions)
            .requestWithBooleanCallback { allGranted ->
                if (allGranted.isTrue()) {
                    AddVideoBottomSheet.newInstance().show(childFragmentManager, "ADD_VIDEO_BOTTOM_SHEET")
                } else {
                    val cameraDenySheet =
                        childFragmentManager.findFragmentByTag("TAG_CAMERA_DENY_BOTTOMSHEET")
                    if (cameraDenySheet?.isVisible.isNullOrFalse()) {
                        navigate(R.id.action_pricing_detail_to_camera_deny_bottomsheet, null)
                    }
                }
            }
    }

    /**
     * Consumes the event so only the first subscriber acts on it. A YouTube link asks for
     * confirmation when anything video-related already exists. A raw video asks only when a video
     * URL is set. The confirm callback first refreshes the photo and video state and then switches
     * the input, so the old video state is cleared before the new source applies.
     */
    @Subscribe
    fun onAddVideoTabClick(event: VideoSourceSelectedEvent) {
        if (event.isConsumed) return
        event.isConsumed = true
        when (event.selectedOption) {
            AddVideoModel.VideoInput.YOUTUBE_LINK -> {
                // With no LiveData value yet, a default UploadProgressState is used for the check.
                val viewState = viewModel?.videoUploadStateLiveData?.value ?: UploadProgressState()
                val videoModel =
                    presenter?.sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.ADD_VIDEO.name) as? AddVideoModel
                // Any one of these four conditions shows the confirmation sheet. For example, an
                // upload whose state has moved past INITIAL triggers it even when no URL or media
                // id is stored yet.
                if ((viewState.videoUploadState != UploadStatus.INITIAL || videoModel?.uploadedVideo?.mediaId != null || !videoModel?.videoUrl
                        .isNullOrEmpty() || videoModel?.isVideoUploaded.isTrue())
                ) {
                    val uploadSheet = UploadDifferentBottomSheet.newInstance(
                        getString(R.string.upload_video_from_youtube_link),
                        getString(R.string.video_currently_uploading), null,
                        "Wait", "Keep uploaded video, Continue"
                    ) {
                        viewModel?.refreshPhotoAndVideoState()
                        pricingViewModel.updateVideo(event.selectedOption)
                    }
                    uploadSheet.show(
                        childFragmentManager,
                        "UPLOAD_DIFFERENT_VIDEO_BOTTOM_SHEET"
                    )
                } else {
                    pricingViewModel.updateVideo(event.selectedOption)
                }
            }

            AddVideoModel.VideoInput.RAW_VIDEO -> {
                val videoModel =
                    presenter?.sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.ADD_VIDEO.name) as? AddVideoModel
                // Only the URL matters for this source. For example, a model with an uploaded
                // media id but an empty videoUrl switches straight to raw video without the sheet.
                if (videoModel?.videoUrl.isNullOrEmpty()) {
                    pricingViewModel.updateVideo(event.selectedOption)
                } else {
                    val uploadSheet = UploadDifferentBottomSheet.newInstance(
                        getString(R.string.upload_a_different_video),
                        getString(R.string.upload_a_different_video_desc_txt), null,
                        "Wait", "Continue"
                    ) {
                        viewModel?.refreshPhotoAndVideoState()
                        pricingViewModel.updateVideo(event.selectedOption)
                    }
                    uploadSheet.show(
                        childFragmentManager,
                        "UPLOAD_DIFFERENT_VIDEO_BOTTOM_SHEET"
                    )
                }
            }
            else -> {}
        }
    }

    @Subscribe
    fun onPPFVideoAdded(videoEvent: PpfVideoAddedEvent) {
        // The consumed flag makes markVideoAdded run at most once per event, however many
        // subscribers receive it.
        if (videoEvent.isConsumed) return
        videoEvent.isConsumed = true
        viewModel?.markVideoAdded()
    }

    @Subscribe
    fun onPPFYoutubeVideoLinkPaste(urlSubmitEvent: UrlSubmitEvent) {
        // The pasted URL is handed to the view model as is; this handler does no checking.
        viewModel?.sendPhotoUpdate(urlSubmitEvent.url)
    }

    /**
     * Gathers the BASIC_DETAIL selections the pricing-detail screen needs and navigates there with
     * them. Multi-value selections are comma-joined strings, and only the first value is kept, so
     * "A,B" becomes "A". PROP_TYPE is passed whole, and any field missing from the map yields
     * null.
     */
    @Subscribe
    fun onAddPricingDetailsClick(event: PricingDetailEvent) {
        val chipSelection =
            presenter?.sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.PROP_TYPE.name)?.getSelectedValue()
        val category =
            presenter?.sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.RES_COM.name)
                ?.getSelectedValue()?.split(",")?.get(0)
        val preference = presenter?.sectionMap?.get("BASIC_DETAIL")?.fields?.get(
            FieldType.PREFERENCE.name
        )?.getSelectedValue()?.split(",")?.get(0)
        val officeType =
            presenter?.sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.OFFICE_PROP_TYPE.name)?.getSelectedValue()
                ?.split(",")
                ?.get(0)
        val data = PricingDetailFragmentData(
            category, preference, officeType, event.pricingModel.tertiaryField,
            event.pricingModel.monthlyField, event.pricingModel.yearlyField, event.pricingModel.quarterlyField,
            event.pricingModel.typeField, event.pricingModel.chargesType, chipSelection
        )
        navigateWithDirections(PhotoPricingFragmentDirections.toPricingDetail(data))
    }

    /**
     * The field's selected value is a comma-joined string that is split into a list, so "A,B"
     * becomes ["A", "B"]. When nothing is selected, the list stays null.
     */
    @Subscribe
    fun OnAddMoreRentServicesClicked(event: RentServicesEvent) {
        var chipSelection: List<String>? = null
        val fieldModel = event.fieldModel
        val serices = fieldModel.rentServices
        val servicesStr = fieldModel.getSelectedValue()
        chipSelection = servicesStr?.split(",")
        val data = RentServicesFragmentData(serices, chipSelection)
        navigateWithDirections(PhotoPricingFragmentDirections.toAddRentServices(data))
    }

    /**
     * Mirrors the video permission flow, but requests READ_MEDIA_IMAGES from Android 13 on and
     * does not mark the event consumed. The picker is started from the host activity, so its
     * result goes to the activity rather than to this fragment.
     */
    @Subscribe(priority = 2)
    fun toOpenGallery(event: GalleryEvent) {
        val permissions =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) else arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        permissionManager.addPermissions(*permissions)
            .requestWithBooleanCallback { allGranted ->
                if (allGranted.isTrue()) {
                    activity?.startActivityForResult(
                        Intent(activity, NewPhotoUploadActivty::class.java),
                        223
                    )
                } else {
                    val permissionDenyFragment =
                        childFragmentManager.findFragmentByTag("TAG_CAMERA_DENY_BOTTOMSHEET")
                    if (permissionDenyFragment?.isVisible.isNullOrFalse()) {
                        navigate(R.id.action_pricing_detail_to_camera_deny_bottomsheet, null)
                    }
                }
            }
    }

    @Subscribe
    fun onPriceEstimatorRequest(event: PriceEstimatorRequestEvent) {
        throw NullPointerException()
    }

    @Subscribe
    fun onPreFillDescriptionRequest(event: PpfRefreshEvent) {
        // The current form is serialized into a listing request, and its JSON is stored under
        // "RAW_POST_JSON" for the view model's search parameters.
        val postAdRequest = viewModel?.buildPpfRequest()
        val searchParams =
            hashMapOf("RAW_POST_JSON" to postAdRequest?.listing.toJsonString())
        searchParams.toJsonString()
        pricingViewModel.updateSearchParams(searchParams)
    }

    /**
     * Shows the previously-used sheet only when no fragment with its tag is already added, so
     * repeated taps do not stack sheets.
     */
    @Subscribe
    fun onOfficePrevUsedClick(event: AgreementSelectedEvent) {
        val sheetData = BottomSheetUiData.previouslyUsedSheet(event.fieldModel)
        val fragment =
            childFragmentManager.findFragmentByTag("TAG_OFFICE_PREV_USED_BOTTOMS_SHEET")
        if (fragment?.isAdded.isNullOrFalse()) {
            FilterBottomSheet.Companion.create(sheetData, event.fieldModel)
                .show(childFragmentManager, "TAG_OFFICE_PREV_USED_BOTTOMS_SHEET")
        }
    }

    @Subscribe
    fun onOfficePrevUsedOptionsSelected(clearFiltersEvent: ClearFiltersEvent) {
        pricingViewModel.refreshOfficePrevUsed()
    }

    /**
     * Converts the event's options into sheet items. The current selection becomes the subtitle.
     * The "LEASED_TO_BOTTOM_SHEET" tag is the one the PPF_PRE_LEASED_TO result branch uses to
     * dismiss the sheet.
     */
    @Subscribe
    fun openLeasedToBottomSheet(event: OpenOptionsListEvent) {
        val list = ArrayList(event.items.map { it.toBottomSheetItem() })
        val listDataLeased = BottomSheetUiData.ListData(
            title = "Leased to - Business Type",
            type = SheetType.PPF_PRE_LEASED_TO,
            items = list,
            footerData = null
        )
        listDataLeased.customTitle = "  Search this list"
        listDataLeased.customSubTitle = event.selectedLabel
        SearchBottomSheet.Companion.newInstance(listDataLeased).show(childFragmentManager, "LEASED_TO_BOTTOM_SHEET")
    }

    /**
     * Shown at most once per tag. The result branch for PPF_AREA_TYPE dismisses it by this same
     * tag.
     */
    @Subscribe
    fun onAreaType(event: AreaTypeClickEvent) {
        val sheetData = BottomSheetUiData.areaTypeSheet("Area type", event.options)
        val fragment =
            childFragmentManager.findFragmentByTag("TAG_AREA_TYPE_BOTTOM_SHEET")
        if (fragment?.isAdded.isNullOrFalse()) {
            CustomFooterBottomSheetWithHeader.Companion.newInstance(sheetData)
                .show(childFragmentManager, "TAG_AREA_TYPE_BOTTOM_SHEET")
        }
    }

    /**
     * Uses the same add-once check by tag as the other option sheets.
     */
    @Subscribe
    fun onPropertyHighlightClicked(event: PriceEstimatorEvent) {
        val bottomSheetData = BottomSheetUiData.priceEstimatorSheet(event.highlights)
        val fragment =
            childFragmentManager.findFragmentByTag("TAG_OPEN_PROPERTY_HIGHLIGHT_BOTTOM_SHEET")
        if (fragment?.isAdded.isNullOrFalse()) {
            CustomFooterBottomSheetWithHeader.Companion.newInstance(bottomSheetData)
                .show(childFragmentManager, "TAG_OPEN_PROPERTY_HIGHLIGHT_BOTTOM_SHEET")
        }
    }

    /**
     * Field views are tagged with their FieldType name. If the pre-lease view is not found,
     * indexOfChild gets null and returns -1, which is what scrollToField then receives.
     */
    @Subscribe
    fun onPreLeaseBannerClick(event: PreLeaseBannerClickEvent) {
        val fieldContainer = requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields)
        val fieldView = fieldContainer.findViewWithTag<View>(FieldType.PRE_LEASE.name)
        scrollToField(fieldContainer.indexOfChild(fieldView))
    }

    @Subscribe
    fun openPriceInclusiveBottomSheet(event: PriceInfoClickEvent) {
        navigateWithDirections(PhotoPricingFragmentDirections.toPriceTips())
    }

    @Subscribe
    fun onDontCreateP2V(event: DontCreateP2VEvent) {
        throw NullPointerException()
    }

    /**
     * Opens the add-photo screen with every held photo, asking it to show the first photo.
     */
    @Subscribe
    fun openUploadFragment(event: OpenPreviewEvent) {
        scheduleSelectedPhotos(pricingViewModel.photos, true)
    }

    /**
     * Handler() binds to the calling thread's Looper and runs the navigation 5 ms later. The array
     * is built inside the runnable, so changes to photoList during the delay are included.
     */
    private fun scheduleSelectedPhotos(photoList: ArrayList<ImageModel>, openPhotoFirst: Boolean) {
        val handler = Handler()
        handler.postDelayed({
            navigateWithDirections(
                PhotoPricingFragmentDirections
                    .toAddPhoto(photoList.toTypedArray(), openPhotoFirst)
            )
        }, 5)
    }

    /**
     * Shown at most once per tag. Its footer click is handled in onBottomSheetFooterClick rather
     * than in the result handler.
     */
    @Subscribe
    fun onIndustryTypeFieldClick(event: IndustryClickEvent) {
        val networkModel =
            BottomSheetUiData.createIndustryTypesSheet("", event.industryTypes, event.selectedIndustryTypes)
        val fragment =
            childFragmentManager.findFragmentByTag("TAG_INDUSTRY_TYPES_BOTTOM_SHEET")
        if (fragment?.isAdded.isNullOrFalse()) {
            CustomFooterBottomSheetWithHeader.Companion.newInstance(networkModel)
                .show(childFragmentManager, "TAG_INDUSTRY_TYPES_BOTTOM_SHEET")
        }
    }

    @Subscribe
    fun onAgreementDurationSelected(event: AgreementClickEvent) {
        // The click is tracked before the sheet opens, even when a sheet with this tag already
        // exists.
        viewModel?.trackEvent(
            "DURATION_OF_AGREEMENT",
            "CLICK"
        )
        val networkModel =
            BottomSheetUiData.fieldSheet(
                "Select the rent agreement duration",
                event.options, SheetType.PPF_AGREEMENT_DURATION
            )
        val fragment =
            childFragmentManager.findFragmentByTag("TAG_AGREEMENT_DURATION_BOTTOM_SHEET")
        if (fragment?.isAdded.isNullOrFalse()) {
            CustomFooterBottomSheetWithHeader.Companion.newInstance(networkModel)
                .show(childFragmentManager, "TAG_AGREEMENT_DURATION_BOTTOM_SHEET")
        }
    }

    /**
     * Each branch dismisses the sheet by the tag it was shown with and then applies the chosen
     * value. dismissAllowingStateLoss does not throw when the fragment's state is already saved.
     * Sheet types without a branch are ignored.
     */
    @Subscribe
    fun onBottomSheetOfTextWithDivideItemSelected(event: BottomSheetResultEvent) {
        when (event.sheetType) {
            (SheetType.PPF_AREA_TYPE) -> {
                val areaSheetFrag =
                    childFragmentManager.findFragmentByTag("TAG_AREA_TYPE_BOTTOM_SHEET")
                (areaSheetFrag as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()
                pricingViewModel.updateAreaFromInput(event)
            }

            SheetType.PPF_AGREEMENT_DURATION -> {
                val agreementSheetFrag =
                    childFragmentManager.findFragmentByTag("TAG_AGREEMENT_DURATION_BOTTOM_SHEET")
                (agreementSheetFrag as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()
                pricingViewModel.updateAgreementDuration(event)
            }

            SheetType.PPF_ENTRY_TIME -> {
                val entryTimeFrag =
                    childFragmentManager.findFragmentByTag("TAG_LAST_ENTRY_TIME_BOTTOM_SHEET")
                (entryTimeFrag as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()
                pricingViewModel.updateHouseRules(event)
            }

            SheetType.PPF_PRE_LEASED_TO -> {
                val preLeasedToSheetFrag =
                    childFragmentManager.findFragmentByTag("LEASED_TO_BOTTOM_SHEET")
                (preLeasedToSheetFrag as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()
                pricingViewModel.updatePreLeaseDetail(event)
            }

            else -> {}
        }
    }

    /**
     * Pops only when the deny sheet is the current destination, so this never pops the form screen
     * itself.
     */
    @Subscribe
    fun closeLocationDenyBottomSheet(event: PermissionDenyEvent) {
        if (findNavController().currentDestination?.id == R.id.camera_deny_bottom_sheet) {
            findNavController().popBackStack()
        }
    }

    @Subscribe
    fun onLastEntryTimeClicked(event: EntryTimeClickEvent) {
        // The sheet's result comes back as PPF_ENTRY_TIME, and the result handler dismisses it by
        // the "TAG_LAST_ENTRY_TIME_BOTTOM_SHEET" tag.
        val networkModel =
            BottomSheetUiData.entryTimeSheet("Select your last entry time", event.options)
        val fragment =
            childFragmentManager.findFragmentByTag("TAG_LAST_ENTRY_TIME_BOTTOM_SHEET")
        if (fragment?.isAdded.isNullOrFalse()) {
            CustomFooterBottomSheetWithHeader.Companion.newInstance(networkModel)
                .show(childFragmentManager, "TAG_LAST_ENTRY_TIME_BOTTOM_SHEET")
        }
    }

    /**
     * Reads the "selectedPhoto" list from the picker's extras, and does nothing when the extras or
     * the key are absent. The first picked photo is marked as the cover, and its mediaUrl is
     * cleared before the batch is added. Navigation then uses the view model's full photoList, not
     * just the new batch, and it is skipped when that list is null.
     */
    private fun handleSelectedPhotos(resultPair: Pair<Int, Intent>) {
        val bundle = resultPair.second.extras
        if (bundle != null && bundle.containsKey("selectedPhoto")) {
            val pickedPhotos =
                bundle.getParcelableArrayList<ImageModel>("selectedPhoto")
            pickedPhotos?.let {
                val cover = it[0]
                cover.setIsCoverPhoto(true)
                cover.mediaUrl = null
                pricingViewModel.addPhotos(it)
                val photoList = pricingViewModel.photoList
                if (photoList != null) {
                    scheduleSelectedPhotos(photoList, false)
                }
            }
        }
    }

    /**
     * Collects the checked items into a map from serverId to label and ignores unchecked ones. For
     * items A (checked) and B (unchecked), the map holds only A's entry. A repeated serverId keeps
     * the last label.
     */
    private fun applyIndustryTypeSelection(event: FooterClickEvent) {
        val industryTypes = mutableMapOf<String, String>()
        (event.baseData as BottomSheetUiData.ListData).items?.forEach {
            val item = it as BottomSheetUiData.CheckboxItem
            if (item.checked) {
                industryTypes[item.serverId] = item.label
            }
        }
        pricingViewModel.updateIndustryTypes(industryTypes)
    }
}
