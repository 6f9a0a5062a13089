/*
 * Runs the amenities step of a multi-step property posting form. It maps amenity-related field
 * models to custom views and gates submission: photos must finish uploading, then either a USP
 * request or publish runs. It reacts to API replies, bottom-sheet footer clicks and EventBus
 * events for flooring, maps lookup, description prefill, gallery access and tracking. In
 * onApiResponse, replies are dispatched by type: a USP reply decides between the top-USP screen
 * and publishing, a version reply sets isUploadPending for the next submit, and a WhatsApp status
 * reply enables or disables the done button. The permission manager is created in onCreate; the
 * gallery handler skips its work until that has happened.
 */
package com.valrilix.app.ppf_revamp.views

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.volley.VolleyError
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.MultiPhotoPicker.activity.NewPhotoUploadActivty
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.BuyOurServicesActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.CustomFooterBottomSheetWithHeader
import com.valrilix.app.bottomSheet.DoneBottomSheet
import com.valrilix.app.bottomSheet.WhatsappOptInBottomSheet
import com.valrilix.app.bottomSheet.event.FooterClickEvent
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.custom_view.NNCheckbox
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.isVisibleView
import com.valrilix.app.extensions.navigateSafely
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.extensions.DrawableSpan
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.customViewHolders.PPFExpandableChipFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFFieldContainer
import com.valrilix.app.ppf_revamp.customViewHolders.PPFProgressField
import com.valrilix.app.ppf_revamp.customViewHolders.PpfChipsFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PpfFieldBinding
import com.valrilix.app.ppf_revamp.customViewHolders.ListingReachView
import com.valrilix.app.ppf_revamp.customViewHolders.RoadWidthFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.SuggestedUspFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.UpdateDescriptionView
import com.valrilix.app.ppf_revamp.event.AgreementClickEvent
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent2
import com.valrilix.app.ppf_revamp.event.BottomSheetResultEvent
import com.valrilix.app.ppf_revamp.event.ChipSelectedEvent
import com.valrilix.app.ppf_revamp.event.CtaClickedEvent
import com.valrilix.app.ppf_revamp.event.FieldAnalyticsEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.event.GalleryEvent
import com.valrilix.app.ppf_revamp.event.IdentifierEvent
import com.valrilix.app.ppf_revamp.event.LoadState
import com.valrilix.app.ppf_revamp.event.PpfRefreshEvent
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.model.PpfVersionDataModel
import com.valrilix.app.ppf_revamp.model.PropertyDescriptionResponse
import com.valrilix.app.ppf_revamp.model.TextWithAction
import com.valrilix.app.ppf_revamp.model.WhatsappStatusResponse
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.PPFSubscriptionPackResponse
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.Subscription
import com.valrilix.app.ppf_revamp.model.uimodels.AreaFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.DropdownFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ListingReachField
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpandableChipFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFInfoFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.SelectableChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uspdata.UspDataResponse
import com.valrilix.app.ppf_revamp.model.uspdata.UspTuple
import com.valrilix.app.ppf_revamp.uimappers.SubscriptionPackUiMapper
import com.valrilix.app.ppf_revamp.viewmodel.AmenitiesViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PpfBaseViewModel
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.permission.PermissionManager
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class PPFAddAmenitiesFormFragment : PPFFormBaseFragment() {

    /**
     * Holds the section data read by the photo check and field lookups, and receives the submit,
     * fetch and update calls made from this screen.
     */
    private lateinit var amenitiesViewModel: AmenitiesViewModel

    /**
     * Assigned in onCreate. toOpenGallery checks isInitialized, so a gallery event that arrives
     * earlier does nothing.
     */
    private lateinit var permissionManager: PermissionManager

    /**
     * Starts true and is replaced by the flag from the latest WhatsappStatusResponse. onApiError
     * reuses the stored value to configure the done button again.
     */
    private var submitEnabled = true

    /**
     * Returns true when no image in the ADD_PHOTO field of the PHOTO_PRICING section lacks a
     * mediaUrl. A missing section, field or image list folds to (0, 0) and counts as fully
     * uploaded. Otherwise it tracks the in-progress state, posts a message with a Review action
     * and returns false.
     */
    private fun allPhotosUploaded(): Boolean {
        val imageField = (amenitiesViewModel.sectionMap?.get("PHOTO_PRICING")
            ?.fields?.get(FieldType.ADD_PHOTO.name)) as? ImagePickerUiModel

        // count is the number of images whose mediaUrl is null or empty, meaning still uploading;
        // total is every image. For example, 5 images with 2 lacking a URL give (2, 5).
        val (count, total) = imageField?.images
            ?.fold(0 to 0) { (count, total), image ->
                val inProcess = if (image.mediaUrl.isNullOrEmpty()) count + 1 else count
                inProcess to (total + 1)
            } ?: (0 to 0)

        // With (2, 5), the tracked "uploaded photos" value is 3 and the message reads "2 of 5
        // photos uploading. Please wait."
        return if (count > 0) {
            // track upload in process...
            viewModel?.pageIdentifier?.customData?.put("uploaded photos", total - count)
            CsTrackingUtils.track(
                AppUtils.helper.buildClickstreamEvent(
                    ClickstreamHelper.combineSections(
                        SectionType.PHOTOS_AND_PRICING,
                        SectionType.UPLOAD_IN_PROCESS
                    ).name,
                    "FINAL",
                    "SECTION_VIEW",
                    viewModel?.pageIdentifier
                ),
                PPFAddAmenitiesFormFragment::class.java.canonicalName
            )
            viewModel?.pageIdentifier?.customData?.remove("uploaded photos")

            // The Review action reads imageField.images when it is tapped and opens the
            // photo-upload screen with those images, passing false as the second argument.
            viewModel?.uiEventLiveData?.value =
                TextWithAction("$count of $total photos uploading. Please wait.", "Review") {
                    imageField?.images?.let {
                        navigateWithDirections(
                            AddAmenitiesFormDirections.actionToAddAmenityPhotoUpload(
                                it.toTypedArray(),
                                false
                            )
                        )
                    }
                }
            false
        } else true
    }

    /**
     * Proceeds only when errorFields is empty. Because && short-circuits, the photo check, with
     * its tracking and message, runs only when no field has an error.
     */
    override fun highlightInvalidFields(errorFields: List<Pair<Int, FormFieldUiModel>>) {
        if (errorFields.isEmpty() && allPhotosUploaded()) {
            // isUploadPending comes from PpfVersionDataModel.topUsp in applyPostingStatus. When it
            // is true, the USP data is sent first; otherwise publishing starts directly.
            if (viewModel?.isUploadPending == true) {
                sendRawPostJson()
            } else {
                presenter?.onPublishClicked()
            }
        }
    }

    /**
     * Called from onRenderComplete. If buildPpfRequest yields null, the request-derived entries
     * (resCom, preference, cityId) are null in the map; the profile entries come from ValriLix.
     */
    private fun submitFormParams() {
        val request = viewModel?.buildPpfRequest()

        val data = hashMapOf(
            "profileId" to ValriLix.getUserProfileIdInt(),
            "resCom" to request?.getResCom(),
            "preference" to request?.getPreference(),
            "postedAs" to ValriLix.getStoredClass(),
            "cityId" to request?.getCityId(),
            "superUserProfileId" to ValriLix.getSuperProfileId()
        )
        amenitiesViewModel.submitFormData(data)
    }

    /**
     * Sends the request's USP data serialized under RAW_POST_JSON. Called both when an upload is
     * pending at submit and when a CtaClickedEvent arrives.
     */
    private fun sendRawPostJson() {
        val request = viewModel?.buildPpfRequest()
        val data = hashMapOf("RAW_POST_JSON" to request?.getUspDataRequest().toJsonString().orEmpty())
        amenitiesViewModel.submitAmenities(data)
    }

    /**
     * Only UPLOAD_PHOTO opens a screen (photo tips); every other field type is ignored.
     */
    override fun showFieldInfo(fieldType: FieldType) {
        when (fieldType) {
            FieldType.UPLOAD_PHOTO -> {
                navigateWithDirections(
                    AddAmenitiesFormDirections.actionToPhotoTips()
                )
            }

            else -> {}
        }
    }

    /**
     * Reads the RES_COM and PREFERENCE selections from BASIC_DETAIL and the location from
     * PROPERTY_DETAIL through amenitiesViewModel, then opens broker registration with them.
     */
    override fun onNoSellerInfo() {
        // get property details
        val resCom = amenitiesViewModel.getFieldModelIn(
            "BASIC_DETAIL",
            FieldType.RES_COM.name
        )?.getSelectedValue()

        val preference = amenitiesViewModel.getFieldModelIn(
            "BASIC_DETAIL",
            FieldType.PREFERENCE.name
        )?.getSelectedValue()

        val address = amenitiesViewModel.getFieldModelIn(
            "PROPERTY_DETAIL",
            FieldType.LOCATION.name
        ) as? LocationUiModel2

        // The city and locality values passed on are the displayText of the first address field at
        // each level, not a separate id field.
        val cityId = address?.addressFields
            ?.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.CITY }
            ?.displayText

        val locationId = address?.addressFields
            ?.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.LOCALITY }
            ?.displayText

        // All four values must be non-empty. If any is missing, no navigation happens and nothing
        // is shown.
        if (!resCom.isNullOrEmpty() && !cityId.isNullOrEmpty() && !locationId.isNullOrEmpty() && !preference.isNullOrEmpty()) {
            navigateWithDirections(
                AddAmenitiesFormDirections.actionToBrokerRegistration(
                    resCom,
                    cityId,
                    locationId,
                    preference
                )
            )
        }
    }

    /**
     * Same lookups as onNoSellerInfo but through presenter. Here only city, resCom and preference
     * are required; locationId may be null or empty. The pageIdentifier and the pack response are
     * also passed to the listing-pack screen.
     */
    fun sendPricingRequest(subscriptionPackResponse: PPFSubscriptionPackResponse) {
        // get property details
        val resCom = presenter?.getFieldModelIn(
            "BASIC_DETAIL",
            FieldType.RES_COM.name
        )?.getSelectedValue()

        val preference = presenter?.getFieldModelIn(
            "BASIC_DETAIL",
            FieldType.PREFERENCE.name
        )?.getSelectedValue()

        val address = presenter?.getFieldModelIn(
            "PROPERTY_DETAIL",
            FieldType.LOCATION.name
        ) as? LocationUiModel2

        val cityId = address?.addressFields
            ?.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.CITY }
            ?.displayText

        val locationId = address?.addressFields
            ?.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.LOCALITY }
            ?.displayText

        if (!cityId.isNullOrEmpty() && !resCom.isNullOrEmpty() && !preference.isNullOrEmpty()) {
            navigateWithDirections(
                AddAmenitiesFormDirections.actionToSelectListingPack(
                    resCom,
                    cityId,
                    locationId,
                    preference,
                    viewModel?.pageIdentifier,
                    subscriptionPackResponse
                )
            )
        }
    }

    /**
     * Opens the zero-free-listing sheet destination, passing its heading, text, style resources
     * and footer data under the bundle keys shown.
     */
    fun navigateToZeroFreeListing(
        sheetData: BottomSheetUiData.BaseData,
        heading: String?,
        headingStyle: Int,
        text: String?,
        textStyle: Int
    ) {
        navigateSafely(
            findNavController(),
            R.id.action_add_amenities_form_to_zero_free_listing,
            bundleOf(
                "HEADING" to heading,
                "HEADING_STYLE" to headingStyle,
                "TEXT" to text,
                "TEXT_STYLE" to textStyle,
                "FOOTER_DATA" to sheetData
            )
        )
    }

    /**
     * Decision table. A valid response for class "O" with a subscription goes to
     * handleSubscriptions. Any other valid response opens the pricing screen. An invalid response
     * for "O" shows the zero-free-listing sheet. Any other invalid response shows the
     * no-subscription sheet.
     */
    override fun handleSubscriptionPacks(
        response: PPFSubscriptionPackResponse
    ) {
        if (presenter?.isSubscriptionValid(response) == true) {
            // A null subscription list becomes empty and null entries are dropped before the
            // subscription check.
            val subscriptions = response.responseData?.subscriptions.orEmpty().filterNotNull()
            if (ValriLix.getStoredClass() == "O") {
                if (PpfHelpers.hasAnySubscription(subscriptions)) {
                    handleSubscriptions(subscriptions)
                    return
                } else {
                    sendPricingRequest(response)
                    return
                }
            } else {
                sendPricingRequest(response)
                return
            }
        } else if (ValriLix.getStoredClass() == "O") {
            // The replaceListing and buyListingPack ids are the footer buttons handled in
            // onBottomSheetFooterClick under PPF_ZERO_FREE_LISTING.
            val data = BottomSheetUiData.FooterButtonsData(
                footerViewId = R.layout.ppf_zero_listing_bottom_sheet_footer,
                footerClickIds = listOf(
                    BottomSheetUiData.FooterClickId(R.id.replaceListing),
                    BottomSheetUiData.FooterClickId(R.id.buyListingPack),
                )
            )
            navigateToZeroFreeListing(
                sheetData = BottomSheetUiData.BaseData(
                    null,
                    null,
                    BottomSheetUiData.SheetType.PPF_ZERO_FREE_LISTING,
                    data
                ),
                heading = "Zero Free listings left",
                headingStyle = R.style.bodyExtraBoldLarge,
                text = "You can only post 2 listings for free as a owner. To post this property either get more listings or replace it with any of your current listing.",
                textStyle = R.style.bodyMedium
            )
        } else {
            showNoSubscriptionSheet()
        }
    }

    /**
     * Only the first subscription is mapped into userProfile. first() throws on an empty list; the
     * only caller reaches here after PpfHelpers.hasAnySubscription returned true.
     */
    private fun handleSubscriptions(subscriptions: List<Subscription>) {
        viewModel?.userProfile = SubscriptionPackUiMapper().toSubscriptionItem(subscriptions.first())

        val checkboxWhatsapp = requireView().findViewById<NNCheckbox>(ViewIds.checkboxWhatsapp)

        // The checkbox state is recorded only while the checkbox is visible.
        if (checkboxWhatsapp.isVisibleView) {
            viewModel?.updateWhatsAppOptIn(
                checkboxWhatsapp.isChecked, "MAND_AMENITIES_PPF"
            )
        }

        // When the opt-in is hidden, true is recorded under a different source tag. Both updates
        // can run in the same call.
        if (isWhatsappOptInHidden) {
            viewModel?.updateWhatsAppOptIn(
                isWhatsappOptInHidden, "MAND_WHATSAPP_PHOTO_UPLOAD_PPF"
            )
        }
        // Pricing is submitted only for stored classes A, B and O; any other class stops here.
        when (ValriLix.getStoredClass()) {
            "A", "B", "O" -> viewModel?.submitListingPricing()
        }
    }

    override fun getStepText(): String {
        return "All fields on this page are optional"
    }

    /**
     * Builds "Get my listing updates via Whatsapp" with the icon drawn in place of a space before
     * "Whatsapp". The icon is sized as a square using whatsapp_icon_height_ppf for both sides.
     * Without a view context or drawable, a plain space is used instead.
     */
    private fun buildWhatsappOptInText(): SpannedString {
        val drawable = view?.context?.let {
            ResourcesCompat.getDrawable(
                it.resources,
                R.drawable.whatsapp_icon,
                null
            )?.apply {
                setBounds(
                    0,
                    0,
                    it.resources.getDimensionPixelSize(R.dimen.whatsapp_icon_height_ppf),
                    it.resources.getDimensionPixelSize(R.dimen.whatsapp_icon_height_ppf)
                )
            }
        }

        return SpannableStringBuilder().apply {
            append("Get my listing updates via ")
            drawable?.let {
                // Records the length before appending the placeholder space, so the span covers
                // exactly that one character.
                val startFrom = length
                append(" ")
                val whatsappSpan = DrawableSpan(it)
                setSpan(
                    whatsappSpan,
                    startFrom,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } ?: append(" ")
            append("Whatsapp")
        }.let { SpannedString(it) }
    }

    /**
     * Picks a custom view by model type, and the first matching branch wins. Returns null when the
     * fragment has no context or when the view is not a PpfFieldBinding<T>; unmatched models fall
     * back to the base class.
     */
    override fun <T : FormFieldUiModel> createFieldView(
        field: FormFieldUiModel
    ): PpfFieldBinding<T>? {
        return context?.run {
            when (field) {
                is SelectableChipsFieldUiModel -> PpfChipsFieldView(this)
                is AreaFieldUiModel -> RoadWidthFieldView(this)
                is CountFieldUiModel -> UpdateDescriptionView(this)
                is PPFExpandableChipFieldUiModel -> PPFExpandableChipFieldView(this)
                is DropdownFieldUiModel -> SuggestedUspFieldView(this)
                is PPFInfoFieldUiModel -> PPFProgressField(this)
                is ListingReachField -> ListingReachView(this)
                else -> super.createFieldView(field)
            } as? PpfFieldBinding<T>
        }
    }

    override fun onIntentResult(data: Pair<Int, Intent>) {
        val (resultCode, _) = data
        // Acts only on 223, the code passed to startActivityForResult in toOpenGallery; the intent
        // itself is passed on unread.
        if (resultCode == 223) handleSelectedPhotos(data)
    }

    /**
     * Only runs when the extras hold a selectedPhoto list. The first image becomes the cover photo
     * and its mediaUrl is cleared; it[0] requires a non-empty list. The photos are then added, and
     * the view model's full photo list is handed to the photo screen.
     */
    private fun handleSelectedPhotos(data: Pair<Int, Intent>) {
        val extras = data.second.extras
        if (extras != null && extras.containsKey("selectedPhoto")) {
            extras.getParcelableArrayList<ImageModel>("selectedPhoto")?.let {
                it[0].run {
                    setIsCoverPhoto(true)
                    mediaUrl = null
                }
                amenitiesViewModel.addPhotos(it)

                amenitiesViewModel.getPhotos()?.let {
                    scheduleOpenPhotoPicker(it)
                }
            }
        }
    }

    /**
     * Keeps the existing topUsps whose id matches some uspValue in the reply. For example, current
     * ids [a, b, c] against values [b, c, d] give [b, c], which are passed on as preselected.
     */
    private fun handleUspData(
        usps: List<UspTuple>?
    ) {
        // 1. Filter top usps
        val formTopUsps = ArrayList<PPFRequest.Listing.TopUsp>()
        usps?.let { list ->
            viewModel?.currentPpfData?.listing?.topUsps?.filter { usp ->
                list.any { it.uspValue == usp.id }
            }?.let {
                formTopUsps.addAll(it)
            }
        }

        // In edit mode any non-empty USP list opens the top-USP screen, and an empty or null one
        // moves to the next step.
        if (viewModel?.isEditMode == true) {
            if (usps.isNullOrEmpty()) {
                showNextStep()
            } else {
                navigateWithDirections(
                    AddAmenitiesFormDirections.actionToAddTopUsp(
                        usps.toTypedArray(),
                        formTopUsps.toTypedArray(),
                        viewModel?.isEditMode == true
                    )
                )
            }
        } else if (!usps.isNullOrEmpty() && usps.size >= 4) {
            navigateWithDirections(
                AddAmenitiesFormDirections.actionToAddTopUsp(
                    usps.toTypedArray(),
                    formTopUsps.toTypedArray(),
                    viewModel?.isEditMode == true
                )
            )
        } else {
            presenter?.onPublishClicked()
        }
    }

    /**
     * Applies the unit choice only while the area-unit sheet exists in the child fragment manager;
     * otherwise the event is ignored.
     */
    @Subscribe
    fun areaUnitSelectionChange(configurationEvent: ConfigurationEvent) {
        val unitBottomSheet =
            childFragmentManager.findFragmentByTag("TAG_AREA_UNIT_BOTTOM_SHEET")

        unitBottomSheet?.let {
            XidHelper.dismissSheet(it)
            presenter?.applyAreaUnitSelection(configurationEvent.name)
        }
    }

    /**
     * The same instance is kept as amenitiesViewModel to reach the amenities-specific calls. It must be
     * created here before any use of amenitiesViewModel, including in onViewCreated.
     */
    override fun createPresenter(): PpfBaseViewModel? {
        amenitiesViewModel = ViewModelProvider(this)[AmenitiesViewModel::class.java]
        return amenitiesViewModel
    }

    /**
     * Two checks run in turn: first on the clicked view id for the WhatsApp opt-in buttons, then
     * on the sheet type for listing-limit sheets.
     */
    override fun onBottomSheetFooterClick(footerId: FooterClickEvent) {
        when (footerId.view.id) {
            R.id.NoButton -> {
                footerId.sheetConfig.dismiss()
            }

            R.id.YesButton -> {
                footerId.sheetConfig.dismiss()
                // Choosing Yes checks the opt-in box, which handleSubscriptions later records when
                // the box is visible.
                requireView().findViewById<NNCheckbox>(ViewIds.checkboxWhatsapp).isChecked =
                    true
                val footerData = BottomSheetUiData.FooterButtonsData(
                    footerViewId = R.layout.done_bottomsheet_button,
                    footerClickIds = listOf(BottomSheetUiData.FooterClickId(R.id.done))
                )
                fragmentManager?.let {
                    val doneSheet = DoneBottomSheet.newInstance(footerData)
                    doneSheet.show(it, "DONE")
                    // The done sheet closes itself after 3000 ms. The coroutine runs in
                    // lifecycleScope, so it is cancelled if the fragment's lifecycle is destroyed
                    // first.
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(3000)
                        doneSheet.dismissAllowingStateLoss()
                    }
                }
            }

            R.id.done -> {
                footerId.sheetConfig.dismiss()
            }
        }

        if (footerId.baseData.type == BottomSheetUiData.SheetType.PPF_ZERO_FREE_LISTING) {
            when (footerId.view.id) {
                // Buying opens the services activity. Replacing cancels pending requests through
                // the presenter. The sheet is dismissed in both cases.
                R.id.buyListingPack -> {
                    BuyOurServicesActivity.startBuyOurServices(
                        requireActivity()
                    )
                }

                R.id.replaceListing -> {
                    presenter?.cancelPendingRequests()
                }
            }
            footerId.sheetConfig.dismissAllowingStateLoss()
        } else if (footerId.baseData.type == BottomSheetUiData.SheetType.PPF_REPLACE_LISTING) {
            // Requires ListData whose items include a ReplaceListingItem marked selected. The
            // first selected item's propertyId is sent to replaceProperty.
            val selectedItem = (footerId.baseData as BottomSheetUiData.ListData).items
                ?.find { (it as? BottomSheetUiData.ReplaceListingItem)?.selected.isTrue() }
            val propertyId = (selectedItem as BottomSheetUiData.ReplaceListingItem).propertyId
            presenter?.replaceProperty(propertyId)
            footerId.sheetConfig.dismissAllowingStateLoss()
        }
    }

    /**
     * Handles only flooring results: the flooring sheet is found by its tag and dismissed, then
     * the choice is applied. Other sheet types are ignored.
     */
    @Subscribe
    fun onBottomSheetOfTextWithDivideItemSelected(event: BottomSheetResultEvent) {
        when (event.sheetType) {
            BottomSheetUiData.SheetType.PPF_FLOORING_TYPE -> {
                val flooringTypeBottomSheet = childFragmentManager.findFragmentByTag(
                    "TAG_LAST_FLOORING_TYPE_BOTTOMSHEET"
                ) as? BottomSheetDialogFragment
                flooringTypeBottomSheet?.dismissAllowingStateLoss()
                amenitiesViewModel.updateFlooring(event)
            }

            else -> {}
        }
    }

    /**
     * Base chip handling runs first. For USP chips, the lock state is then updated using the
     * clicked position and property.
     */
    override fun onChipClick(filterEvent: FilterChangeEvent) {
        super.onChipClick(filterEvent)
        when (filterEvent.getProperty().fieldType) {
            FieldType.USP -> {
                amenitiesViewModel.updateChipLocks(filterEvent.getPosition(), filterEvent.getProperty())
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so that it exists before toOpenGallery needs it.
        permissionManager = PermissionManager.create(this)
    }

    /**
     * Tracks the click, then shows the flooring sheet only when no sheet with that tag is
     * currently added. isNullOrFalse is true both when none is found and when one exists but is
     * not added, so repeated taps do not stack sheets.
     */
    @Subscribe
    fun onFlooringTypeClick(event: AgreementClickEvent) {
        viewModel?.trackEvent("TYPE_OF_FLOORING", "CLICK")
        val sheetData = BottomSheetUiData.fieldSheet(
            "Select the flooring",
            event.items,
            BottomSheetUiData.SheetType.PPF_FLOORING_TYPE
        )

        if (childFragmentManager.findFragmentByTag("TAG_LAST_FLOORING_TYPE_BOTTOMSHEET")
                ?.isAdded.isNullOrFalse()
        ) {
            CustomFooterBottomSheetWithHeader.newInstance(sheetData).show(
                childFragmentManager,
                "TAG_LAST_FLOORING_TYPE_BOTTOMSHEET"
            )
        }
    }

    /**
     * Builds a geo URI from the stored location and the chip value, e.g. "geo:lat,lng?q=value",
     * and targets the Google Maps package. Without a location field nothing happens; if no
     * activity can handle the intent, the exception is swallowed.
     */
    @Subscribe
    fun onPPFFindOnGoogle(event: ChipSelectedEvent) {
        val fieldModel = presenter?.getFieldModelIn(
            "PROPERTY_DETAIL",
            FieldType.LOCATION.name
        ) as? LocationUiModel2

        if (fieldModel != null) {
            val gmmIntentUri =
                Uri.parse("geo:" + fieldModel.latitude + "," + fieldModel.longitude + "?q=" + event.value)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            try {
                context?.startActivity(mapIntent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Sends only the listing part of the built request under RAW_POST_JSON. A
     * PropertyDescriptionResponse arriving in onApiResponse is written back via updateDescription.
     */
    @Subscribe
    fun onPreFillDescriptionRequest(event: PpfRefreshEvent) {
        val request = viewModel?.buildPpfRequest()
        val data = hashMapOf("RAW_POST_JSON" to request?.listing.toJsonString())
        amenitiesViewModel.fetchDescription(data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        amenitiesViewModel.trackScreen()
        // The listener is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. Its edit-mode branching matches handleUspData: next step in edit mode,
        // otherwise publish.
        parentFragmentManager.setFragmentResultListener(
            "TopUsp",
            viewLifecycleOwner
        ) { _, bundle ->
            bundle.getParcelableArrayList<PPFRequest.Listing.TopUsp>("TopUsp")?.let {
                viewModel?.setTopUsps(it)
                if (viewModel?.isEditMode == true) {
                    showNextStep()
                } else {
                    presenter?.onPublishClicked()
                }
            }
        }

        requireView().findViewById<TextView>(ViewIds.tvWhatsappOptIn).text = buildWhatsappOptInText()

        requireView().findViewById<NestedScrollView>(ViewIds.ppfFormScrollView)
            .setPadding(0, 0, 0, AppUtils2.toPixels(requireContext(), 60))

        requireView().findViewById<TextView>(ViewIds.tvSeeBenefits)
            .setOnClickListener {
                showWhatsappOptInSheet(this, it)
            }
    }

    /**
     * When the opt-in box is already checked, the footer is replaced by one with no view or ids,
     * so the sheet shows without Yes/No buttons. Otherwise its Yes and No clicks reach
     * onBottomSheetFooterClick.
     */
    private fun showWhatsappOptInSheet(fragment: PPFAddAmenitiesFormFragment, view: View) {
        var yesNoFooterData = BottomSheetUiData.FooterButtonsData(
            footerViewId = R.layout.whatsapp_opt_in_buttons,
            footerClickIds = listOf(
                BottomSheetUiData.FooterClickId(R.id.YesButton),
                BottomSheetUiData.FooterClickId(R.id.NoButton),
            )
        )
        if (fragment.requireView().findViewById<NNCheckbox>(ViewIds.checkboxWhatsapp)
                .isChecked
        ) {
            yesNoFooterData = BottomSheetUiData.FooterButtonsData(
                footerViewId = null,
                footerClickIds = null
            )
        }

        fragment.fragmentManager?.let {
            WhatsappOptInBottomSheet.newInstance(
                yesNoFooterData
            ).show(
                it,
                "WHATSAPP_OPT_IN"
            )
        }
    }

    /**
     * Handler() binds to the current thread's looper, so navigation runs in a later message 5 ms
     * afterwards rather than inside the result callback.
     */
    private fun scheduleOpenPhotoPicker(list: ArrayList<ImageModel>) {
        Handler().postDelayed({
            openPhotoPicker(this, list)
        }, 5L)
    }

    private fun openPhotoPicker(
        fragment: PPFAddAmenitiesFormFragment,
        list: ArrayList<ImageModel>
    ) {
        fragment.navigateWithDirections(
            AddAmenitiesFormDirections.actionToAddPhoto(list.toTypedArray(), false)
        )
    }

    /**
     * Base handling runs first, then the reply is routed by its concrete type; unmatched types are
     * ignored.
     */
    override fun onApiResponse(result: Pair<DataRequest, ApiBaseResponse>) {
        super.onApiResponse(result)
        when (val apiResponse = result.second) {
            is PropertyDescriptionResponse -> {
                amenitiesViewModel.updateDescription(apiResponse.description)
            }
            is UspDataResponse -> {
                handleUspData(apiResponse.usps)
            }
            is PpfVersionDataModel -> {
                applyPostingStatus(apiResponse)
            }
            is WhatsappStatusResponse -> {
                // Stored as well as applied, so a later failure with apiCode 213 can reconfigure
                // the button with the same value.
                submitEnabled = apiResponse.isWhatsappSubscriptionStatus
                requireView().findViewById<NNButton>(ViewIds.buttonDone).configureBottomButton(
                    SectionType.FINAL_SUBMIT.sectionName,
                    submitEnabled
                )
            }
            else -> {}
        }
    }

    /**
     * Beyond base handling, only a failed request with apiCode 213 touches the done button, which
     * is reset to the last stored submitEnabled value.
     */
    override fun onApiError(result: Pair<DataRequest, VolleyError>?) {
        super.onApiError(result)
        if (result?.first?.apiCode == 213) {
            requireView().findViewById<NNButton>(ViewIds.buttonDone).configureBottomButton(
                SectionType.FINAL_SUBMIT.sectionName,
                submitEnabled
            )
        }
    }

    /**
     * Sets isUploadPending from topUsp, which decides in highlightInvalidFields whether USP data
     * is sent before publishing.
     */
    private fun applyPostingStatus(ppfVersionDataModel: PpfVersionDataModel) {
        viewModel?.isUploadPending = ppfVersionDataModel.topUsp
        // In edit mode, location advantage is expandable only if the flag is set and the variant
        // is neither PLATINUM_LISTING nor FREE_OWNER_LISTING; for example, PLATINUM_LISTING with
        // the flag set gives false. A null variant passes both checks, leaving the flag to decide.
        amenitiesViewModel.setLocationAdvantageExpandable(
            if (viewModel?.isEditMode == true)
                viewModel?.currentPpfData
                    ?.listing?.tupleVariant != "PLATINUM_LISTING"
                        && viewModel?.currentPpfData
                    ?.listing?.tupleVariant != "FREE_OWNER_LISTING"
                        && ppfVersionDataModel.complexLocationAdvantage
            else
                ppfVersionDataModel.complexLocationAdvantage
        )
    }

    override fun onActivityResult(
        resultCode: Int,
        data: Bundle,
    ) {
        // Only 224 is handled. Bundle.getBoolean returns false for a missing key, so the listing
        // is submitted only when registration status is explicitly true.
        when(resultCode) {
            224 -> {
                if (data.getBoolean("BROKER_REGISTRATION_STATUS").isTrue()) {
                    presenter?.submitListing()
                }
            }
        }
    }

    /**
     * With priority 2, EventBus delivers this event here before subscribers with a lower priority.
     */
    @Subscribe(priority = 2)
    fun toOpenGallery(event: GalleryEvent) {
        if (::permissionManager.isInitialized) {
            // Below Android 13 (TIRAMISU), camera plus external storage read and write are
            // requested; from 13 on, camera plus READ_MEDIA_IMAGES.
            val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                listOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            } else {
                listOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                )
            }
            permissionManager.addPermissions(*permissions.toTypedArray())
                .requestWithBooleanCallback {
                    if (it.isTrue()) {
                        // The picker starts from the activity with code 223, the value
                        // onIntentResult checks. On denial, the deny sheet opens only if one is
                        // not already visible.
                        activity?.startActivityForResult(
                            Intent(activity, NewPhotoUploadActivty::class.java),
                            223
                        )
                    } else {
                        if (childFragmentManager.findFragmentByTag("TAG_CAMERA_DENY_BOTTOMSHEET")?.isVisible.isNullOrFalse()) {
                            navigate(
                                R.id.action_pricing_detail_to_camera_deny_bottomsheet,
                                null
                            )
                        }
                    }
                }
        }
    }

    @Subscribe
    fun trackLocationEvent(event: FieldAnalyticsEvent) {
        // Expects the current section to hold a LOCATION_ADVANTAGE field of this type; its
        // isExpanded value is sent as is_expandable.
        val locationTips = amenitiesViewModel.currentSection?.fields?.get(FieldType.LOCATION_ADVANTAGE.name) as PPFExpandableChipFieldUiModel?
        viewModel?.trackEvent(event.name, event.event, mapOf("is_expandable" to locationTips!!.isExpanded))
    }

    override fun onFieldValueChanged(fieldName: String) {
        // Single-top navigation does not push a second copy of a destination that is already on
        // top of the back stack.
        val options = NavOptions.Builder().setLaunchSingleTop(true).build()

        when (fieldName) {
            "BASIC_DETAIL" -> navigateWithDirections(
                AddAmenitiesFormDirections.actionToBasicDetail(),
                options
            )

            "PROPERTY_DETAIL" -> navigateWithDirections(
                AddAmenitiesFormDirections.actionToPropDetails(),
                options
            )

            "PHOTO_PRICING" -> navigateWithDirections(
                AddAmenitiesFormDirections.actionToPhotoPricing(),
                options
            )

            "ADD_AMENITIES" -> {
                // For this step's own section, the fields are validated in place instead of
                // navigating anywhere.
                requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields).validateSection(
                    presenter?.sectionMap, fieldName
                )
            }
        }
    }

    /**
     * Runs in this order: form parameters are sent, progress is updated, then the screen is
     * tracked, which onViewCreated has also done once.
     */
    override fun onRenderComplete() {
        submitFormParams()
        viewModel?.updateFormProgress()
        amenitiesViewModel.trackScreen()
    }

    override fun getContinueLabel(): String = getString(R.string.next)

    /**
     * Binds the done button to the base submit handling once the form is ready.
     */
    override fun onFormReady() {
        setupSubmitButton(requireView().findViewById(ViewIds.buttonDone))
    }

    @Subscribe
    fun onAddMoreAmenities(event: AmenitiesSelectedEvent2) {
        navigateWithDirections(
            AddAmenitiesFormDirections.actionToAmenitiesDetail()
        )
    }

    /**
     * Sends the USP data again through the same path used at submit when an upload is pending.
     */
    @Subscribe
    fun onChangeTop4UspEvent(event: CtaClickedEvent) {
        sendRawPostJson()
    }

    /**
     * Refreshes the visibility of the form-progress field only.
     */
    @Subscribe
    fun onFormProgressClick(event: LoadState) {
        updateFieldVisibility(listOf(FieldType.FORM_PROGRESS))
    }

    @Subscribe
    fun trackEvent(event: IdentifierEvent) {
        viewModel?.trackEvent(event.name, "CLICK")
    }

    /**
     * Opens the replace-listing destination with the list data under FOOTER_DATA, the same key
     * used for the zero-free-listing sheet.
     */
    override fun showBottomSheet(sheetData: BottomSheetUiData.ListData) {
        navigateSafely(
            findNavController(),
            R.id.action_add_amenities_form_to_replace_listing,
            bundleOf(
                "FOOTER_DATA" to sheetData,
            )
        )
    }
}
