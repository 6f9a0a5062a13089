/*
 * Shows the photos picked for a listing in a two-column grid, uploads any that lack a URL, and
 * hands the current selection back through the activity-scoped PPFActivityViewModel. Photo data
 * lives in the activity-scoped PhotoViewModel, which outlives this fragment, while the adapter
 * only mirrors it. LiveData observers and EventBus subscribers drive the flow: gallery results add
 * images and start uploads, upload events mark cells as done or retryable, and tag clicks open a
 * sheet whose ConfigurationEvent writes the tag back. Photo rules set a threshold in
 * freeSlotLimitLiveData, and its observer shows or hides the recommendation banner.
 */
package com.valrilix.app.ppf_revamp.views

import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.MultiPhotoPicker.activity.NewPhotoUploadActivty
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.navigateSafelyDirections
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ppf_revamp.adapter.PhotoUploadAdapter
import com.valrilix.app.ppf_revamp.adapter.WrapContentGridLayoutManager
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.event.GalleryEvent
import com.valrilix.app.ppf_revamp.event.ImageDeleteEvent
import com.valrilix.app.ppf_revamp.event.ImageOpenEvent
import com.valrilix.app.ppf_revamp.event.ImagesSelectedEvent
import com.valrilix.app.ppf_revamp.event.PhotoRetryEvent
import com.valrilix.app.ppf_revamp.event.PhotoTagClickEvent
import com.valrilix.app.ppf_revamp.event.PhotoUploadEvent
import com.valrilix.app.ppf_revamp.model.FslPhotoRule
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PhotoViewModel
import com.valrilix.app.services.PhotoUploadService
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.view.UnitOptionBottomSheet
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhotoUploadFragment : BaseMvpFragment() {
    private var albumRecyclerView: RecyclerView? = null
    private val args: PhotoUploadFragmentArgs by navArgs()
    private var photoAdapter: PhotoUploadAdapter? = null
    private var continueButton: TextView? = null
    private var changeCoverButton: TextView? = null
    private var photoViewModel: PhotoViewModel? = null
    private var sharedViewModel: PPFActivityViewModel? = null
    private var bannerLayout: LinearLayout? = null
    private var bannerDescription: TextView? = null
    /**
     * Grid position whose tag is being edited; onTagClick sets it before the sheet opens, and
     * onConfigChanges reads it and resets it to -1.
     */
    private var selectedPosition: Int = -1


    /**
     * Publishes the view model's current image list under "selected" with the same code 223 that
     * the gallery result path filters on, so the activity can collect it.
     */
    private fun postSelectionResult() {
        val intent = bundleOf("selected" to photoViewModel?.imageList)
        sharedViewModel?.resultLiveData?.value = Pair(223, intent)
    }

    /**
     * True only when all three hold: the listing is in edit mode, the free slot limit is above
     * zero (null counts as 0), and the listing's fslInfo.active equals "Y".
     */
    private fun isFslActive(): Boolean =
        sharedViewModel?.isEditMode == true &&
            (sharedViewModel?.freeSlotLimitLiveData?.value ?: 0) > 0 &&
            sharedViewModel?.currentPpfData?.listing?.fslInfo?.active?.equals("Y") == true

    /**
     * The screen size from the default display goes to the adapter for cell sizing; photoViewModel
     * must already be set, which onCreate does before onCreateView runs.
     */
    private fun setupRecyclerView() {
        val display = activity?.windowManager?.defaultDisplay
        val size = Point()
        display?.getSize(size)
        photoAdapter = activity?.let { PhotoUploadAdapter(it, sharedViewModel) }
        albumRecyclerView?.layoutManager = WrapContentGridLayoutManager(activity, 2)
        albumRecyclerView?.adapter = photoAdapter
        photoAdapter?.setImageSize(size)
        photoAdapter?.setPhotos(photoViewModel?.imageList)
    }

    /**
     * On Android 12 (API S) and above, URLs are saved to Room through the shared view model and a
     * null list is skipped; below that, PhotoUploadService is started with the list as a
     * parcelable extra. The UPLOAD_START clickstream event is sent on both paths.
     */
    private fun uploadImages(images: ArrayList<ImageModel?>?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            images?.let { sharedViewModel?.savePhotosUrlToRoomDb(images) }
        } else {
            val serviceIntent = Intent(activityToAttached, PhotoUploadService::class.java)
            serviceIntent.putParcelableArrayListExtra("selectedImages", images)
            AppUtils.helper.startServiceCompat(activityToAttached, serviceIntent)
        }
        val event = ClickstreamHelper.buildEvent(SectionType.PHOTOS_AND_PRICING, SectionType.UPLOAD_START)
        CsTrackingUtils.sendEvent(
            AppUtils.helper.buildClickstreamEvent(
                event.name,
                "LOAD", "SECTION_VIEW", sharedViewModel?.pageIdentifier
            ),
            PhotoUploadFragment::class.java.canonicalName
        )
    }

    /**
     * Observers use the fragment itself as lifecycle owner; takeOnce makes each one-shot value act
     * only once.
     */
    private fun observeViewModel() {
        photoViewModel?.imagesLiveData?.observe(this) { updatedImages ->
            updatedImages.takeOnce()?.let { photoAdapter?.setPhotos(it) }
        }

        photoViewModel?.uploadStatusLiveData?.observe(this) { success ->
            success.takeOnce()?.let { if (it) photoAdapter?.notifyDataSetChanged() }
        }

        sharedViewModel?.activityResultLiveData?.observe(this) { event ->
            event.takeOnce()?.let {
                // Only results with code 223 are handled, the code toOpenGallery passes to
                // startActivityForResult.
                if (it.first == 223) {
                    handleGalleryResult(it.second)
                }
            }
        }

        photoViewModel?.fslPhotoRulesLiveData?.observe(this) { rules ->
            applyPhotoRules(rules)
        }

        sharedViewModel?.freeSlotLimitLiveData?.observe(this) {
            // Runs whenever applyPhotoRules writes a threshold, so the banner follows the latest
            // rule outcome.
            if (isFslActive()) showPhotoRecommendation() else {
                bannerLayout?.visibility = View.GONE
            }
        }
    }

    private fun initViewModel() {
        // Both view models come from the activity's provider, so other screens in the same
        // activity share these instances.
        sharedViewModel = ViewModelProvider(requireActivity()).get(PPFActivityViewModel::class.java)
        photoViewModel = ViewModelProvider(requireActivity()).get(PhotoViewModel::class.java)

        // Any generic event republishes the selection so the activity always holds the latest
        // list.
        sharedViewModel?.genericEventLiveData?.observe(this) {
            postSelectionResult()
        }
    }

    private fun showPhotoRecommendation() {
        bannerLayout?.visibility = View.VISIBLE
        val count = sharedViewModel?.freeSlotLimitLiveData?.value
        val prefix = "We recommend you to keep atleast $count photos for more responses "
        // Bold span over a fixed character range of the message
        bannerDescription?.text = SpannableStringBuilder(prefix).apply {
            // "We recommend you to keep " is 25 characters, so the span starts at "atleast"; for
            // count 5, "atleast 5" has length 9 and the bold range is 25 to 34.
            setSpan(StyleSpan(Typeface.BOLD), 25, 25 + "atleast $count".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Tag options come from the view model for the form name the shared view model reports; the
     * sheet is shown under configurationDialogTag so onConfigChanges can find and dismiss it.
     */
    private fun showImageTagSheet(tag: String) {
        val formName = sharedViewModel?.getPhotoTagsString()
        val bottomSheet = UnitOptionBottomSheet
            .newInstance(photoViewModel?.getTagConfigurations(formName), tag, null, SectionType.IMAGE_TAG)
        bottomSheet.show(childFragmentManager, XidConstants.configurationDialogTag)
    }

    /**
     * Only bundles holding "selectedPhoto" are handled: images are added, the selection is
     * republished, the grid refreshed, and images still missing a URL are uploaded.
     */
    private fun handleGalleryResult(it: Intent?) {
        it?.extras?.let { bundle ->
            if (bundle.containsKey("selectedPhoto")) {
                val selectedImages = bundle.getParcelableArrayList<ImageModel>("selectedPhoto")
                photoViewModel?.addImages(selectedImages)
                postSelectionResult()
                photoAdapter?.setPhotos(photoViewModel?.imageList)
                uploadImages(photoViewModel?.imagesMissingUrl)

                // For a replacement, the tag type stored by openReplaceBottomsheet is added back
                // to tagNames.
                if (bundle.getBoolean("IS_REPLACE")) photoViewModel?.let { it.tagNames?.add(it.selectedTagType) }
            }
        }
    }

    @Subscribe
    public fun onConfigChanges(event: ConfigurationEvent) {
        // Relies on onTagClick having set selectedPosition to the tapped cell before the sheet was
        // opened.
        val url = photoViewModel?.imageList?.get(selectedPosition)?.mediaUrl
        photoAdapter?.updateTag(event.name, url, photoViewModel?.imageTagConfig?.second, sharedViewModel?.getPhotoTagsString())
        selectedPosition = -1
        val fragment = this.childFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag)
        fragment?.let {
            XidHelper.dismissSheet(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view models must exist before the observers attach and before the navigation
        // argument images are added.
        initViewModel()
        observeViewModel()
        // Images passed in the navigation arguments are added first, and only those without a URL
        // are sent for upload.
        photoViewModel?.addImages(args.images.toCollection(ArrayList()))
        val missingImages = photoViewModel?.imagesMissingUrl
        if (!missingImages.isNullOrEmpty())
            uploadImages(missingImages)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.photouploadfragment, container, false)
        // Returns the same activity-scoped instance that initViewModel already fetched.
        sharedViewModel = ViewModelProvider(requireActivity()).get(PPFActivityViewModel::class.java)
        albumRecyclerView = rootView.findViewById(R.id.albumGrid)
        continueButton = rootView.findViewById(R.id.tv_continue)
        changeCoverButton = rootView.findViewById(R.id.tv_change_cover)
        continueButton?.setOnClickListener {
            postSelectionResult()
            findNavController().popBackStack()
        }
        setupRecyclerView()
        // Looks up the ADD_PHOTO field in the PHOTO_PRICING section; if it marks photos as
        // mandatory, the grid becomes read-only and the change-cover button is greyed out with no
        // click listener.
        val addPhotoField = sharedViewModel?.formDataLiveData?.value?.value?.get("PHOTO_PRICING")?.fields?.get(FieldType.ADD_PHOTO.name)
        val mandatory = ((addPhotoField as? ImagePickerUiModel)?.mandatoryPhotos).isTrue()
        if (mandatory) {
            photoAdapter?.setReadOnly(true)
            changeCoverButton?.setTextColor(
                context?.let {
                    ContextCompat.getColorStateList(
                        it,
                        R.color.Ng400
                    )
                }
            )
        } else {
            changeCoverButton?.setOnClickListener {
                openPhotoPicker()
            }
        }
        bannerLayout = rootView.findViewById(R.id.fsl_photo_requirement_banner)
        bannerDescription = bannerLayout?.findViewById(R.id.tv_description)
        if (isFslActive()) {
            showPhotoRecommendation()
        }

        val closeIcon = rootView.findViewById<ImageView>(R.id.cross_button)
        closeIcon?.setOnClickListener {
            bannerLayout?.visibility = View.GONE
        }

        // Registered here and unregistered in onDestroyView, so subscribers only receive events
        // while the view exists.
        EventBus.getInstance().register(this);
        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public fun onImageDelete(event: ImageDeleteEvent) {
        // The Undo action puts the deleted image back through the adapter.
        val undoBar = AppUtils.helper.showUndoSnackbar(
            view?.findViewById<RelativeLayout>(ViewIds.gridContainer),
            "Image deleted successfully", Snackbar.LENGTH_LONG, "Undo"
        ) {
            photoAdapter?.restorePhoto(event.image)
        }

        undoBar?.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                // Only a timeout clears the pending undo; other dismiss reasons keep it.
                if (event == DISMISS_EVENT_TIMEOUT) {
                    photoAdapter?.clearUndo()
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhotoUploaded(event: PhotoUploadEvent) {
        // Index is -1 when photoViewModel is null.
        val index = photoViewModel?.indexOfUuid(event.uuid) ?: -1
        // A URL counts as uploaded only if it is non-empty and starts with "http"; anything else
        // marks that cell for retry.
        if(event.url.isNullOrEmpty().not() && event.url!!.startsWith("http")) {
            photoAdapter?.markUploadedAsync(index, event.url!!, event.fileSize)
            photoViewModel?.updateImageUrl(event.url, index)
        } else
            photoAdapter?.markRetryAsync(index)
        // Marked consumed so other subscribers can tell it was already handled.
        event.isConsumed = true
    }

    @Subscribe
    fun onRetryUpload(event: ImagesSelectedEvent) {
        // Retries go through the same path as first uploads, then the selection is republished.
        uploadImages(event.images)
        postSelectionResult()
    }

    @Subscribe
    fun onTagClick(event: PhotoTagClickEvent) {
        selectedPosition = event.pos
        showImageTagSheet(event.tagName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets the save status to false each time the view is created.
        sharedViewModel?.saveStatusLiveData?.value = OneShotValue(false)

        val event = ClickstreamHelper.buildEvent(SectionType.PHOTOS_AND_PRICING, SectionType.PHOTO_REVIEW)
        CsTrackingUtils.sendEvent(
            AppUtils.helper.buildClickstreamEvent(
                event.name,
                "LOAD", "SECTION_VIEW", sharedViewModel?.pageIdentifier
            ),
            PhotoUploadFragment::class.java.canonicalName
        )

    }

    @Subscribe
    public fun openReplaceBottomsheet(event: PhotoRetryEvent) {
        // The tag type is kept so that a later replacement result flagged IS_REPLACE can restore
        // it in handleGalleryResult.
        photoViewModel?.selectedTagType = event.tagType
        navigateTo(PhotoUploadFragmentDirections.actionToReplaceBottomsheet("upload_fragment"))
    }

    /**
     * Priority 1 puts this handler ahead of default-priority subscribers; the isConsumed check
     * lets only the first handler open the picker, and the flag is set either way.
     */
    @Subscribe(priority = 1)
    fun toOpenGallery(event: GalleryEvent) {
        if (!event.isConsumed) {
            val intent = Intent(activity, NewPhotoUploadActivty::class.java)
            activity?.startActivityForResult(intent, 223)
        }
        event.isConsumed = true
    }

    private fun navigateTo(directions: NavDirections) {
        navigateSafelyDirections(findNavController(), directions)
    }

    private fun navigateToImage(position: Int) {
        navigateTo(PhotoUploadFragmentDirections.actionToOpenImage(position))
    }

    private fun openPhotoPicker() {
        // Does nothing when the view model or its image list is null.
        val images = photoViewModel?.images ?: return
        navigateTo(PhotoUploadFragmentDirections.actionToChangeCoverImage(images.toTypedArray()))
    }

    /**
     * The first rule with any condition whose "operation" fields, split on " && ", all have the
     * listing's value inside that field's JSON string array sets the threshold to its photoCount;
     * otherwise it stays 4. For example, with operation "propertyType && age", propertyType
     * ["A","B"], age ["1"] and a listing with type "A" and age "1", the condition matches.
     */
    fun applyPhotoRules(rules: List<FslPhotoRule>?) {
        val listing = sharedViewModel?.buildPpfRequest()?.listing
        val listingAttributes = mapOf(
            "listingCategory" to listing?.listingCategory,
            "propertyType" to listing?.propertyType,
            "preference" to listing?.preference,
            "age" to listing?.age,
            "transactType" to listing?.transactType,
            "bedroomNum" to listing?.bedroomNum
        )

        val gson = Gson()
        var photoThreshold = 4
        // Find first matching rule
        rules?.firstOrNull { rule ->
            rule?.conditions?.any { condition ->
                condition?.get("operation")?.asString?.split(" && ")?.all { field ->
                    val getVal = listingAttributes[field]
                    gson.fromJson(condition?.get(field), Array<String>::class.java).toList()
                        .contains(getVal)
                } ?: false
            } ?: false
        }?.let {
            // A matching rule with a null photoCount keeps the default of 4.
            photoThreshold = it.photoCount ?: photoThreshold
        }

        // Writing this value triggers the freeSlotLimitLiveData observer, which shows or hides the
        // recommendation banner.
        sharedViewModel?.freeSlotLimitLiveData?.value = photoThreshold
    }

    @Subscribe
    fun onImageOpen(event: ImageOpenEvent) {
        // Opens the image viewer at the position carried by the event.
        navigateToImage(event.position)
    }



}
