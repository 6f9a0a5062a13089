/*
 * Builds the read-only summary screen of the listing form, filling one card per form section from
 * the activity-scoped PPFActivityViewModel. onCreate obtains the view model, then onViewCreated
 * wires every card and edit icon, walks the form-section map to fill sub-headings, photo tiles and
 * amenity warnings, and finally sets up the pre-lease banner. Every tap that leads to editing
 * posts a ShortlistPropertyEvent carrying the id of a section's edit icon (or the photos card), so
 * cards, icons and banner links all raise the same event. Layout work depends on the view
 * existing, so these helpers may only run after onCreateView has returned.
 */
package com.valrilix.app.ppf_revamp.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ppf.ppfutils.PpfUtils
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.ShortlistPropertyEvent
import com.valrilix.app.ppf_revamp.model.uimodels.AddVideoModel
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ViewAnimationHelper

/**
 * [Fragment] showing a summary of all the sections of the listing form
 */
class PPFEditListingSummaryFragment : BaseMvpFragment(){

    /**
     * Scoped to the host activity in onCreate; stays null when the fragment has no activity, and
     * every check built on it then falls back to its default branch.
     */
    private var viewModel: PPFActivityViewModel? = null

    /**
     * Shows the missing-details banner only when validateOpenSidesForm() reports true; otherwise
     * the holder is hidden.
     */
    private fun updateMissingDetailsBanner() {
        if (viewModel?.validateOpenSidesForm() == true) {
            requireView().findViewById<View>(ViewIds.missingDetailsHolder).show()
            val layoutParams =
                requireView().findViewById<View>(ViewIds.missingDetailsHolder).layoutParams as MarginLayoutParams
            // Dimension lookups fall back to raw pixel values 12 and 4 when no context is
            // attached.
            layoutParams.topMargin = context?.resources?.getDimensionPixelSize(R.dimen.medium_even) ?: 12
            layoutParams.bottomMargin = context?.resources?.getDimensionPixelSize(R.dimen.extra_small_even) ?: 4
            // Reassigning the params is what makes the changed margins take effect on the next
            // layout pass.
            requireView().findViewById<View>(ViewIds.missingDetailsHolder).layoutParams = layoutParams
            requireView().findViewById<AppCompatImageView>(ViewIds.missingDetailsCross)
                .setOnClickListener {
                    requireView().findViewById<CardView>(ViewIds.plotLandsMissingDetails).hide()
                }
            requireView().findViewById<TextView>(ViewIds.addDetailsNow)
                .setOnClickListener {
                    // Posts the property-detail edit icon's id, so this link behaves exactly like
                    // tapping that icon.
                    ShortlistPropertyEvent(requireView().findViewById<AppCompatImageView>(ViewIds.propertyDetailEdit).id).post()
                }
        } else {
            requireView().findViewById<View>(ViewIds.missingDetailsHolder).hide()
        }
    }

    /**
     * Fills the photos card from the section's first ImagePickerUiModel and first AddVideoModel.
     * It sets the headings, picks the warning variant and lays out as many thumbnail tiles as the
     * row width allows.
     */
    private fun updatePhotoSection(section: PPFFormUiModel) {
        val imagePickerModel =
            section.fields.values.firstOrNull { s -> s is ImagePickerUiModel } as? ImagePickerUiModel
        val photosList = imagePickerModel?.images
        val photoVideoModel =
            section.fields.values.firstOrNull { s -> s is AddVideoModel } as? AddVideoModel
        val videoUrl: String? = photoVideoModel?.videoUrl
        // A video counts as present when it has a URL or is flagged as uploaded; for example, an
        // empty URL with isVideoUploaded true still gives showVideo = true.
        val showVideo: Boolean = videoUrl.isNullOrEmpty().not() || photoVideoModel?.isVideoUploaded.isTrue()
        // A missing picker model counts as zero photos, so the warning applies when there are 0 to
        // 3 images.
        val showPhotoWarning: Boolean = (photosList?.size ?: 0) < 4
        val photosSection = requireView().findViewById<LinearLayout>(ViewIds.photos)
        val inflater: LayoutInflater = LayoutInflater.from(photosSection.context)
        // Investment listings get photo and video sub-headings, and their warning shows only when
        // there are neither photos nor a video; other listings hide both headings and warn on
        // fewer than 4 photos.
        if (isInvestmentListing()) {
            requireView().findViewById<View>(ViewIds.photoWarningMessage)
                .setVisible((photosList?.size ?: 0) == 0 && showVideo.not())
            if (showVideo) {
                requireView().findViewById<TextView>(ViewIds.photo_sub_heading_video).show()
            } else {
                requireView().findViewById<TextView>(ViewIds.photo_sub_heading_video).hide()
                // Clears the photos heading's compound drawables when no video is shown.
                requireView().findViewById<TextView>(ViewIds.photo_sub_heading_photos).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }
            if ((photosList?.size ?: 0) > 0) {
                requireView().findViewById<TextView>(ViewIds.photo_sub_heading_photos).text =
                    if (showVideo) "  " + photosList?.size + " photos uploaded" else photosList?.size.toString() + " photos uploaded"
                requireView().findViewById<TextView>(ViewIds.photo_sub_heading_photos).show()
            } else {
                requireView().findViewById<TextView>(ViewIds.photo_sub_heading_photos).hide()
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.photo_sub_heading_video).hide()
            requireView().findViewById<TextView>(ViewIds.photo_sub_heading_photos).hide()
            requireView().findViewById<View>(ViewIds.photoWarningMessage).setVisible(showPhotoWarning)
        }
        // The empty case turns the shared warning view into a red "add media" prompt whose button
        // opens the photos section; the fewer-than-4 case below reuses the same view.
        if (photosList.isNullOrEmpty() && showVideo.not()) {
            requireView().findViewById<View>(ViewIds.photoWarningMessage).apply {
                findViewById<ImageView>(ViewIds.iv_icon).background =
                    ContextCompat.getDrawable(context, R.drawable.ic_warning_red_round)
                if (isInvestmentListing()) findViewById<TextView>(ViewIds.tv_message_header).text = getString(R.string.no_photos_and_video) else findViewById<TextView>(ViewIds.tv_message_header).text = getString(R.string.ppf_add_photos_header_text)
                findViewById<NNButton>(ViewIds.bt_action).text = getString(R.string.add_media)
                findViewById<TextView>(ViewIds.tv_message_sub_header).setText(getString(R.string.ppf_add_photos_subheader_text))
                findViewById<NNButton>(ViewIds.bt_action).setIdentifier(SectionType.ADD_PHOTOS.sectionName)
                findViewById<NNButton>(ViewIds.bt_action).setEventType(EventType.CLICK)
                // The photo count is sent as click analytics data and is null when there is no
                // picker model.
                findViewById<NNButton>(ViewIds.bt_action).setCustomData(mapOf(
                    "photos_count" to photosList?.size
                ))
                findViewById<NNButton>(ViewIds.bt_action).setOnClickListener {
                    ShortlistPropertyEvent(requireView().findViewById<CardView>(ViewIds.photosCard).id).post()
                }
            }
        } else {
            // Without a context no tiles are built, so the row stays empty.
            val resources = context?.resources
            if (resources != null) {
                val spacing = resources.getDimensionPixelSize(R.dimen.ppf_summary_layer_photo_view_width) +
                        resources.getDimensionPixelSize(R.dimen.small_even)
                // Deferred with post so the width is read after the row has been laid out; before
                // layout it can still be 0.
                photosSection.post {
                    // Integer division gives how many tiles fit; for example, a width of 1000 px
                    // with spacing 120 px gives 8.
                    val possibleCapacity = photosSection.width / spacing
                    if (possibleCapacity > 0) {
                        // The add-photo tile always takes the first slot when at least one tile
                        // fits.
                        val addPhotoView = inflater.inflate(
                            R.layout.ppf_summary_layer_add_photo_view,
                            photosSection,
                            false,
                        )
                        photosSection.addView(addPhotoView)
                        var availableSpace = possibleCapacity - 1
                        // Nothing besides the add tile is shown unless there is room for more
                        if (availableSpace >= 1) {
                            // Holds back one more slot; in the 8-tile example this leaves 6 slots
                            // for photos and room for the view-more tile added at the end.
                            availableSpace--
                            if (isInvestmentListing()) {
                                // With no URL and no upload flag, the add tile is relabelled "Add
                                // Video" rather than adding a video tile.
                                if (videoUrl.isNullOrEmpty() && photoVideoModel?.isVideoUploaded.isTrue()
                                        .not()
                                ) {
                                    addPhotoView.findViewById<AppCompatTextView>(R.id.add_more_txt).text =
                                        "Add Video"
                                } else {
                                    // The video tile reuses the photo tile layout, with a video
                                    // icon set as the start drawable of its cover text.
                                    val addVideoView = inflater.inflate(
                                        R.layout.ppf_summary_layer_photo_view,
                                        photosSection,
                                        false
                                    )
                                    val coverDrawableStart =
                                        addVideoView.findViewById<AppCompatTextView>(R.id.cover)
                                    val htmlText = ""
                                    coverDrawableStart.text = htmlText
                                    context?.let {
                                        coverDrawableStart.setCompoundDrawablesWithIntrinsicBounds(
                                            ContextCompat.getDrawable(it, R.drawable.video_icon),
                                            null,
                                            null,
                                            null
                                        )
                                    }
                                    // The thumbnail comes from the YouTube id parsed out of the
                                    // stored URL, with the placeholder used for loading and error.
                                    photoVideoModel?.videoUrl?.let { videoUrl ->
                                        videoUrl.let {
                                            ValriLix.getImageLoader().loadImage(
                                                activity,
                                                ApiUrls.getYoutubeThumbnailUrl(PpfUtils.extractYoutubeId(it)),
                                                addVideoView.findViewById<ImageView>(R.id.photo),
                                                R.drawable.no_image_placeholder_svg,
                                                R.drawable.no_image_placeholder_svg,
                                                true
                                            )
                                        }
                                    }
                                    // The bottom cover is shown only for an uploaded video, not
                                    // for one that has only a URL.
                                    if (photoVideoModel?.isVideoUploaded.isTrue()) {
                                        addVideoView.findViewById<View>(R.id.bottom_cover).show()
                                    }
                                    photosSection.addView(addVideoView)
                                }
                            }
                            // Inflates one view per free slot, but adds it only when a photo
                            // exists at that index; with 2 photos and 6 slots, only 2 tiles are
                            // added.
                            for (i in 0 until availableSpace) {
                                val photoView = inflater.inflate(
                                    R.layout.ppf_summary_layer_photo_view,
                                    photosSection,
                                    false,
                                )
                                photosList?.getOrNull(i)?.apply {
                                    // The cover label appears only on the image flagged as the
                                    // cover photo.
                                    photoView.findViewById<View>(R.id.cover).setVisible(isCoverPhoto)
                                    ValriLix.getImageLoader().loadImage(
                                        activity,
                                        mediaUrl,
                                        photoView.findViewById<ImageView>(R.id.photo),
                                        R.drawable.no_image_placeholder_svg,
                                        R.drawable.no_image_placeholder_svg,
                                        true
                                    )
                                    photosSection.addView(photoView)
                                }
                            }
                            // A count above 1 means something besides the add tile was added, and
                            // only then is the view-more tile appended.
                            if (photosSection.childCount > 1) {
                                val viewMoreView = inflater.inflate(
                                    R.layout.ppf_summary_layer_view_more_view,
                                    photosSection,
                                    false,
                                )
                                photosSection.addView(viewMoreView)
                            }
                        }
                    } else {
                        // When not even one tile fits, the whole photos card is hidden.
                        requireView().findViewById<CardView>(ViewIds.photosCard).hide()
                    }
                }
            }
        }
        // Runs after the branches above, so 1 to 3 photos replace any earlier warning content with
        // the yellow "few photos" message and hide its action button. The warning's visibility is
        // still decided earlier.
        if (!photosList.isNullOrEmpty() && photosList.size < 4) {
            requireView().findViewById<View>(ViewIds.photoWarningMessage).apply {
                findViewById<ImageView>(ViewIds.iv_icon).background =
                    ContextCompat.getDrawable(context, R.drawable.ic_warning_yellow_round)
                findViewById<TextView>(ViewIds.tv_message_header).text = getString(R.string.ppf_less_photos_header_text)
                findViewById<TextView>(ViewIds.tv_message_sub_header).setText(getString(R.string.ppf_less_photos_subheader_text))
                findViewById<NNButton>(ViewIds.bt_action).hide()
            }
        }
    }

    /**
     * Shares the addUspWarning view with showChangeUspWarning, so whichever runs last decides its
     * content. This variant uses the yellow icon and the add-USP strings.
     */
    private fun showAddAmenitiesWarning() {
        val view = requireView().findViewById<View>(ViewIds.addUspWarning)
        view.apply {
            show()
            findViewById<ImageView>(ViewIds.iv_icon).background =
                ContextCompat.getDrawable(context, R.drawable.ic_warning_yellow_round)
            findViewById<TextView>(ViewIds.tv_message_header).text = getString(R.string.ppf_add_usp_header_text)
            findViewById<TextView>(ViewIds.tv_message_sub_header).setText(getString(R.string.ppf_add_usp_subheader_text))
            findViewById<NNButton>(ViewIds.bt_action).text = getString(R.string.ppf_add_usp_cta_text)
            findViewById<NNButton>(ViewIds.bt_action).setIdentifier(SectionType.ADD_AMENITIES.sectionName)
            findViewById<NNButton>(ViewIds.bt_action).setEventType(EventType.CLICK)
            // Sends the current top-USP count, which may be null, as click analytics data.
            findViewById<NNButton>(ViewIds.bt_action).setCustomData(mapOf(
                "amenities_count" to viewModel?.currentPpfData?.listing?.topUsps?.size
            ))
            findViewById<NNButton>(ViewIds.bt_action).setOnClickListener {
                // The button posts the amenities edit icon's id, the same event as tapping that
                // icon.
                ShortlistPropertyEvent(requireView().findViewById<AppCompatImageView>(ViewIds.amenitiesEdit).id).post()
            }
        }
    }

    /**
     * Same layout and button wiring as showAddAmenitiesWarning, but with the notification icon and
     * the change-USP strings.
     */
    private fun showChangeUspWarning() {
        requireView().findViewById<View>(ViewIds.addUspWarning).apply {
            show()
            findViewById<ImageView>(ViewIds.iv_icon).background =
                ContextCompat.getDrawable(context, R.drawable.ic_notification_round)
            findViewById<TextView>(ViewIds.tv_message_header).text = getString(R.string.ppf_change_usp_header_text)
            findViewById<TextView>(ViewIds.tv_message_sub_header).setText(getString(R.string.ppf_change_usp_subheader_text))
            findViewById<NNButton>(ViewIds.bt_action).text = getString(R.string.ppf_change_usp_cta_text)
            findViewById<NNButton>(ViewIds.bt_action).setIdentifier(SectionType.ADD_AMENITIES.sectionName)
            findViewById<NNButton>(ViewIds.bt_action).setEventType(EventType.CLICK)
            findViewById<NNButton>(ViewIds.bt_action).setCustomData(mapOf(
                "amenities_count" to viewModel?.currentPpfData?.listing?.topUsps?.size
            ))
            findViewById<NNButton>(ViewIds.bt_action).setOnClickListener {
                ShortlistPropertyEvent(requireView().findViewById<AppCompatImageView>(ViewIds.amenitiesEdit).id).post()
            }
        }
    }

    /**
     * Sets the TextView to the comma-joined headings of the section's visible fields, skipping
     * FORM_PROGRESS fields and fields with no heading.
     */
    private fun fillSubHeading(
        section: PPFFormUiModel,
        map: Map<String, PPFFormUiModel>,
        view: TextView
    ) {
        view.text =
            section.fields.values.filter { f ->
                val formState = PpfFormState()
                formState.fieldValues = map
                formState.label = f.fieldName
                // Field types are compared by enum name rather than identity.
                f.fieldType.name != FieldType.FORM_PROGRESS.name &&
                    f.fieldType.shouldShow(formState) && !f.heading.isNullOrEmpty()
            }.map {
                it.heading ?: ""
            }
                .joinToString(", ")
    }

    /**
     * Shows the pre-lease banner only when the view model allows a pre-lease submission; otherwise
     * the card is hidden.
     */
    private fun setupPreLeaseBanner() {
        val canSubmitPreLease = viewModel?.canSubmitPreLease()
        if (canSubmitPreLease.isTrue()) {
            val spannableString = context?.let {
                // Only the "Update Now !" part of the sentence is clickable, styled with the
                // semibold font and P500 colour, and it opens the pricing section through the
                // pricing edit icon's id.
                AppUtils.helper.getClickableSpannableString(
                    it,
                    "You can let buyers know if your property is already leased out / rented. Update Now !",
                    "Update Now !",
                    R.font.open_sans_semibold,
                    R.color.P500,
                    true
                ) {
                    ShortlistPropertyEvent(requireView().findViewById<AppCompatImageView>(ViewIds.pricingEdit).id).post()
                }
            }
            requireView().findViewById<TextView>(ViewIds.ebText).text = spannableString
            // LinkMovementMethod is required for the clickable span to receive taps; without it
            // the text renders but does nothing.
            requireView().findViewById<TextView>(ViewIds.ebText).setMovementMethod(
                LinkMovementMethod.getInstance()
            )
            requireView().findViewById<AppCompatImageView>(ViewIds.ebCross).setOnClickListener {
                // Dismissing the banner animates it closed rather than hiding it at once.
                ViewAnimationHelper.collapseAndHideWithListener(
                    requireView().findViewById<CardView>(ViewIds.preLeaseBanner), null
                )
            }
        } else {
            requireView().findViewById<CardView>(ViewIds.preLeaseBanner).hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the activity as the ViewModelStoreOwner, so this fragment shares the instance with
        // other fragments of the same activity.
        viewModel = activity?.let {
            ViewModelProvider(it).get(PPFActivityViewModel::class.java)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows "Property id null" when the view model or its listing id is missing.
        requireView().findViewById<AppCompatTextView>(ViewIds.textViewPropertyId).text = "Property id ${viewModel?.listingId}"
        // The banner is set up before the section map is read and does not depend on it.
        updateMissingDetailsBanner()
        requireView().findViewById<AppCompatImageView>(ViewIds.basicDetailEdit).setOnClickListener { view->
            ShortlistPropertyEvent(view.id).post()
        }
        // Each card posts its edit icon's id, so tapping anywhere on a card is the same as tapping
        // its pencil.
        requireView().findViewById<CardView>(ViewIds.basicDetailCard).setOnClickListener {
            ShortlistPropertyEvent(requireView().findViewById<AppCompatImageView>(ViewIds.basicDetailEdit).id).post()
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.propertyDetailEdit).setOnClickListener { view->
            ShortlistPropertyEvent(view.id).post()
        }
        requireView().findViewById<CardView>(ViewIds.propertyDetailCard).setOnClickListener {
            ShortlistPropertyEvent(requireView().findViewById<AppCompatImageView>(ViewIds.propertyDetailEdit).id).post()
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.pricingEdit).setOnClickListener { view->
            ShortlistPropertyEvent(view.id).post()
        }
        requireView().findViewById<CardView>(ViewIds.pricingCard).setOnClickListener {
            ShortlistPropertyEvent(requireView().findViewById<AppCompatImageView>(ViewIds.pricingEdit).id).post()
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.amenitiesEdit).setOnClickListener { view->
            ShortlistPropertyEvent(view.id).post()
        }
        requireView().findViewById<CardView>(ViewIds.amenitiesCard).setOnClickListener {
            ShortlistPropertyEvent(requireView().findViewById<AppCompatImageView>(ViewIds.amenitiesEdit).id).post()
        }
        // The photos card has no edit icon and posts its own id instead.
        requireView().findViewById<CardView>(ViewIds.photosCard).setOnClickListener { view -> ShortlistPropertyEvent(view.id).post() }
        // Reads the current snapshot of the form map once; if either value level is null, no
        // sub-headings, photos or amenity warnings are filled. Keys other than the four handled
        // ones are ignored.
        viewModel?.formDataLiveData?.value?.value?.let { map ->
            for ((key, value) in map) {
                when (key) {
                    "BASIC_DETAIL" -> fillSubHeading(value, map, requireView().findViewById<AppCompatTextView>(ViewIds.basicDetailSubHeading))

                    "PROPERTY_DETAIL" -> fillSubHeading(
                        value, map, requireView().findViewById<AppCompatTextView>(ViewIds.propertyDetailSubHeading))

                    "PHOTO_PRICING" -> {
                        fillSubHeading(value, map, requireView().findViewById<AppCompatTextView>(ViewIds.pricingSubHeading))

                        // Photo tiles are built only from the PHOTO_PRICING section, which also
                        // supplies the pricing sub-heading.
                        updatePhotoSection(value)
                    }

                    "ADD_AMENITIES" -> {
                        fillSubHeading(value, map, requireView().findViewById<AppCompatTextView>(ViewIds.amenitiesSubHeading))

                        // The change-USP notice wins when the listing has the top-USP flag and at
                        // least one top USP. The add-amenities warning shows only when uspV2
                        // exists and is empty, because a null list maps to -1 rather than 0.
                        if (viewModel?.currentPpfData?.listing?.specification?.topUsp.isTrue() && (viewModel?.currentPpfData?.listing?.topUsps?.size ?: 0) > 0) {
                            showChangeUspWarning()
                        } else if ((viewModel?.currentPpfData?.listing?.uspV2?.size ?: -1) == 0) {
                            showAddAmenitiesWarning()
                        }
                    }
                }
            }
        }
        // Runs last, after all sections are filled.
        setupPreLeaseBanner()
    }

    /**
     * Non-agent users are never treated as investment listings; for agents, only a product type
     * equal to "I" qualifies, and a null type gives false.
     */
    private fun isInvestmentListing(): Boolean {
        val productType = viewModel?.currentPpfData?.listing?.productType
        return if (!HomePageUtils.isAgentUser()) false else if ("I" == productType) true else false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the fragment manager attaches the returned
        // view itself.
        return inflater.inflate(R.layout.ppf_edit_listing_summary_base, container, false)
    }
}
