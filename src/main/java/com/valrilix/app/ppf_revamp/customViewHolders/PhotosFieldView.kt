/*
 * Renders a form field for adding property photos: an empty state with an add icon, a preview of
 * up to eight thumbnails in two rows with a "+N" overlay for the rest, an upload progress line, a
 * WhatsApp opt-in row and warning or auto-video nudges. bindField drives each render: it binds the
 * header, wires click listeners and row references, rewrites image tags, computes upload progress,
 * then lays out the preview and nudges from the count of images not marked for delete. The view
 * never opens screens itself; clicks only post events such as GalleryEvent, OpenPreviewEvent,
 * FieldSelectedEvent and WhatsappToggleEvent. Child views are looked up through findViewCached,
 * which memoizes lookups by id.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.chipInputView.chiplib.DensityUtil
import com.valrilix.app.extensions.DrawableSpan
import com.valrilix.app.extensions.appendSpanPlaceholder
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.showIf
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.ppf_revamp.event.FieldSelectedEvent
import com.valrilix.app.ppf_revamp.event.GalleryEvent
import com.valrilix.app.ppf_revamp.event.OpenPreviewEvent
import com.valrilix.app.ppf_revamp.event.WhatsappToggleEvent
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ui.CustomInfoBarView
import com.valrilix.app.ui.ValriLixAppCompatRadioButton
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class PhotosFieldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PpfFieldBinding<ImagePickerUiModel> {

    /**
     * Memo of id-to-view lookups filled by findViewCached; entries stay for the life of this view,
     * so a child swapped out of the layout later would still be returned from here.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private lateinit var addPhotoIcon: NNImageView
    private lateinit var addPhotosText: NNTextView
    private lateinit var uploadText: TextView
    private lateinit var imageProgress: ProgressBar
    private lateinit var imageCountText: TextView
    private lateinit var whatsappRadio: ValriLixAppCompatRadioButton
    private lateinit var uploadHelpText: TextView
    private lateinit var registeredMobileText: TextView
    private lateinit var whatsappSuccessText: TextView
    private lateinit var whatsappParent: ConstraintLayout
    /**
     * Nudge shown to non-agent users who have between one and three photos; closeIcon lives inside
     * it.
     */
    private lateinit var lessPhotoWarningBar: CustomInfoBarView
    private var closeIcon: NNImageView? = null
    private var autoVideoToolbar: ConstraintLayout? = null
    private var previewLayout: LinearLayout? = null
    /**
     * Count of images not marked for delete, set in each bindField before the nudge logic reads
     * it; updateImagePreview uses its own local of the same name.
     */
    private var photoCount = 0
    /**
     * The three row references stay null until setupClickListeners assigns them on the first bind,
     * so updateImagePreview must run after it.
     */
    private var firstRow: LinearLayout? = null
    private var secondRow: LinearLayout? = null
    private var thirdRowContainer: FrameLayout? = null

    init {
        // Attaching to this FrameLayout makes it the parent of the inflated layout, so the
        // findViewById calls below search that layout.
        LayoutInflater.from(context).inflate(R.layout.ppf_add_photo_field, this, true)

        addPhotoIcon = findViewById(R.id.iv_add_photo)
        addPhotosText = findViewById(R.id.tv_add_photos)
        uploadText = findViewById(R.id.tv_upload)
        imageProgress = findViewById(R.id.pb_images)
        imageCountText = findViewById(R.id.tv_image_count)
        whatsappRadio = findViewById(R.id.rb_whatsapp)
        uploadHelpText = findViewById(R.id.uploadPhotoHelpText)
        registeredMobileText = findViewById(R.id.tv_registered_mobile_text)
        whatsappSuccessText = findViewById(R.id.tv_whatsapp_success_text)
        whatsappParent = findViewById(R.id.whatsapp_parent)

        lessPhotoWarningBar = findViewById(R.id.lessPhotoWarning)

        // Looked up inside the warning bar rather than the whole field, so it resolves to that
        // bar's close icon.
        closeIcon = lessPhotoWarningBar.findViewById(R.id.iv_close_icon)
        autoVideoToolbar = findViewById(R.id.auto_video_added_toolbar)

        previewLayout = findViewById(R.id.previewLayout)
    }

    /**
     * Sets the "Undo" text; the link movement method is what lets its ClickableSpan receive taps.
     */
    private fun bindWhatsappSuccessText() {
        whatsappSuccessText.text = getSpannedWhatsappSuccessText()
        whatsappSuccessText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Switches between the empty state and the thumbnail preview. Callers pass only images not
     * marked for delete; indexes 0 to 3 fill the first row and 4 to 7 the second.
     */
    private fun updateImagePreview(list: List<ImageModel>?) {
        // Null or empty list falls through to the empty-state branch below.
        val photoCount = list?.size
        // Photo count minus seven, handed to loadFiveToEightImages; e.g. 10 photos gives 3, shown
        // as "+3".
        val restCount = photoCount?.minus(7)

        if (photoCount != null && photoCount > 0) {
            addPhotoIcon.hide()
            uploadHelpText.hide()
            firstRow.show()
            addPhotosText.show()

            // These texts are filled or cleared by updateUploadProgress, which bindField runs
            // before this method, so their emptiness reflects the current upload state.
            uploadText.showIf(uploadText.text.isNullOrEmpty().not())
            imageCountText.showIf(imageCountText.text.isNullOrEmpty().not())

            when {
                // Both texts empty, as after a finished upload, gives an 8 dp bottom margin; if
                // either line is still shown the preview sits flush with a 0 dp margin.
                uploadText.text.isNullOrEmpty() -> if (imageCountText.text.isNullOrEmpty()) setBottomMarginToImagePreview(
                    8
                ) else setBottomMarginToImagePreview(0)

                else -> setBottomMarginToImagePreview(0)
            }

            whatsappParent.hide()
            registeredMobileText.hide()

            // Replaces the listener set in setupClickListeners; both paths end in openPhotoPicker.
            addPhotosText.setOnClickListener { onAddPhotosClicked(it) }

            // Negative when fewer than four photos, so the first row knows how many slots to fill
            val remaining = if (photoCount - 4 <= 0) photoCount - 4 else 0
            // E.g. 2 photos gives -2, so slots 1 and 2 load and 3 and 4 are cleared; 4 or more
            // gives 0 and fills every slot.
            loadFirstFourImages(list, remaining)

            if (photoCount > 4) {
                secondRow.show()
                loadFiveToEightImages(list, restCount)
            } else {
                // Clearing leftovers from an earlier bind matters because the same view is rebound
                // as the image list changes.
                findViewCached(ViewIds.iv_5).let { (it as ImageView).setImageDrawable(null) }
                findViewCached(ViewIds.iv_6).let { (it as ImageView).setImageDrawable(null) }
                findViewCached(ViewIds.iv_7).let { (it as ImageView).setImageDrawable(null) }
                findViewCached(ViewIds.iv_8).let { (it as ImageView).setImageDrawable(null) }
                secondRow.hide()
            }

        } else {
            // Empty list: restore the add icon and help text and hide every preview and progress
            // element.
            addPhotoIcon.show()
            uploadHelpText.show()
            firstRow.hide()
            addPhotosText.hide()
            uploadText.hide()
            imageCountText.hide()
            secondRow.hide()
            imageProgress.hide()
        }
    }

    /**
     * Recomputes progress from the image list. Only images not marked for delete count toward the
     * total, and an image counts as uploaded once its mediaUrl is set. E.g. five images, one
     * deleted, three with a mediaUrl: total 4, uploaded 3, giving "Uploading Photos - 75.0%" and
     * "3/4".
     */
    private fun updateUploadProgress(list: ArrayList<ImageModel>?) {
        imageProgress.show()
        val totalImages = list?.count { it.markForDelete.not() } ?: 0
        var uploadedImageCount = 0
        list?.forEach {
            AppLog.logDebug("PHOTO_UPLOADED", "${it.mediaUrl}uploadedImageCount:$uploadedImageCount")
            if (it.mediaUrl != null && it.markForDelete.not()) {
                uploadedImageCount += 1
            }
        }
        val uploadPercent = calculateUploadPercent(totalImages, uploadedImageCount)
        // uploadPercent is a Double, so the text reads like "75.0%", not "75%".
        uploadText.text = "Uploading Photos - $uploadPercent%"
        imageProgress.progress = uploadPercent.toInt()
        imageCountText.text = "$uploadedImageCount/$totalImages"
        // At completion both texts are cleared, not just hidden, so the later updateImagePreview
        // sees them empty, keeps them hidden and uses the 8 dp margin.
        if (uploadPercent == 100.toDouble()) {
            imageProgress.hide()
            imageCountText.text = null
            uploadText.text = null

            uploadText.hide()
            imageCountText.hide()

            setBottomMarginToImagePreview(8)
        } else {
            setBottomMarginToImagePreview(0)
        }
    }

    /**
     * Builds "Sure! We will send you a Whatsapp reminder message Undo". Only "Undo" is bold,
     * colored and clickable, and the size span covers the whole string.
     */
    private fun getSpannedWhatsappSuccessText(): SpannedString {
        // The tap unchecks the radio, which fires its listener and hides this success text again.
        val undoClick = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Drops the underline a ClickableSpan draws by default, so "Undo" is marked only
                // by bold and color.
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                onWhatsappUndoClicked()
            }

        }
        val ssb = SpannableStringBuilder()
        val txtNormalSize =
            AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.txt_normal))
        val spanStart = ssb.length
        ssb.append("Sure! We will send you a Whatsapp reminder message ")
        val clickStart = ssb.length
        // Same offset as clickStart, so the bold, color and click spans all cover exactly the
        // "Undo" run.
        val startUnderline = ssb.length
        val hindPrimary = ContextCompat.getColor(context, R.color.P500)
        val primaryColorSpan = ForegroundColorSpan(hindPrimary)
        val boldSpan = StyleSpan(Typeface.BOLD)
        ssb.append("Undo")
        ssb.setSpan(boldSpan, startUnderline, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(
            primaryColorSpan, clickStart, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(undoClick, clickStart, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(txtNormalSize, spanStart, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(ssb)
    }

    private fun getWhatsappTextSpannedString(): SpannedString {
        val drawable = ResourcesCompat.getDrawable(
            context.resources, R.drawable.whatsapp_icon, null
        )
        drawable?.setBounds(
            0,
            0,
            context.resources.getDimensionPixelSize(R.dimen.section_header_large),
            context.resources.getDimensionPixelSize(R.dimen.section_header_large)
        )
        val ssb = SpannableStringBuilder()
        val txtNormalSize =
            AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.txt_normal))
        val start = ssb.length
        ssb.append("I will send photos over ")
        // When the drawable is missing the placeholder is still appended without a span, so the
        // text after it keeps the same position.
        if (drawable != null) {
            DrawableSpan(drawable).let {
                val s = ssb.length
                ssb.appendSpanPlaceholder()
                ssb.setSpan(it, s, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            ssb.appendSpanPlaceholder()
        }
        ssb.append(" WhatsApp")
        ssb.setSpan(txtNormalSize, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(ssb)
    }

    private fun calculateUploadPercent(total: Int, uploaded: Int): Double {
        val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        df.roundingMode = RoundingMode.CEILING
        return Math.round(df.format(uploaded.toDouble() / total).toDouble() * 100).toDouble()
    }

    /**
     * Locks the add button when photos are mandatory: hides the tips icon, greys the button, makes
     * it non-clickable and prefixes its text with a lock icon.
     */
    private fun disableAddPhotosButton() {
        with(findViewCached(ViewIds.iv_photo_tips)) {
            (this as ImageView).hide()
        }
        with(addPhotosText) {
            try {
                background = ContextCompat.getDrawable(
                    context, R.drawable.shape_secondary_disable_button
                )
                setTextColor(
                    ContextCompat.getColorStateList(context, R.color.Ng400)
                )
                isClickable = false
                // The first character carries the lock ImageSpan below and the second space
                // separates the icon from the words.
                val moreTxt = "  Add more photos"
                val spannedString = SpannableString(moreTxt)
                val drawable = ContextCompat.getDrawable(
                    context, R.drawable.ic_field_lock
                )
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val imageSpan = drawable?.let {
                    ImageSpan(
                        it,

                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) DynamicDrawableSpan.ALIGN_CENTER else DynamicDrawableSpan.ALIGN_BOTTOM)
                    )
                }
                // Cleared so that no transformation is applied to the spanned text, which keeps
                // the lock span as set.
                transformationMethod = null

                spannedString.setSpan(
                    imageSpan,
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )

                text = spannedString
            } catch (e: Exception) {
                // A failure is only logged, so the button can be left partly restyled.
                AppUtils.logException(e)
            }
        }

    }

    /**
     * Takes a dp value and converts it to pixels. Setting the layout params again makes the new
     * margin take effect.
     */
    fun setBottomMarginToImagePreview(value: Int) {
        val layoutParams = previewLayout?.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.bottomMargin = DensityUtil.dpToPx(value)
        previewLayout?.layoutParams = layoutParams
    }

    private fun onWhatsappToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        setWhatsappSuccessVisible(isChecked)
    }


    private fun onAddPhotosClicked(view: View) {
        openPhotoPicker()
    }

    private fun onWhatsappUndoClicked() {
        whatsappRadio.isChecked = false
    }

    private fun onPhotoTipsClicked(uiModel: ImagePickerUiModel, view: View) {
        FieldSelectedEvent(uiModel).post()
    }

    private fun onAddPhotoIconClicked(view: View) {
        openPhotoPicker()
    }

    /**
     * Posts the toggle state first, then swaps the row between the success message and the radio
     * with its number. The checked state tints the existing background; the unchecked state
     * restores the default background drawable.
     */
    private fun setWhatsappSuccessVisible(visible: Boolean) {
        WhatsappToggleEvent(visible).post()
        with(whatsappParent) {
            whatsappSuccessText.showIf(visible)
            whatsappRadio.showIf(visible.not())
            registeredMobileText.showIf(visible.not())

            if (visible) {
                DrawableCompat.setTint(
                    DrawableCompat.wrap(background), ContextCompat.getColor(
                        context, R.color.I_successSubtle
                    )
                )
            } else {
                background = ContextCompat.getDrawable(
                    context, R.drawable.eoi_seller_detil_bkg
                )
            }
        }
    }

    private fun onFirstRowClicked(view: View) {
        openPhotosPreview()
    }

    private fun onSecondRowClicked(view: View) {
        openPhotosPreview()
    }

    private fun openPhotoPicker() {
        GalleryEvent().post()
    }

    private fun openPhotosPreview() {
        OpenPreviewEvent().post()
    }

    /**
     * Memoized findViewById; a null result is not cached, so a missing id is searched again on
     * each call.
     */
    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun validateField(
        field: ImagePickerUiModel,
        parentSections: Map<String, PPFFormUiModel?>?,
        updateUi: Boolean,
    ): Boolean {
        // The nullable-value map is cast to the non-null form that validate expects.
        val validationData = field.validate(parentSections as Map<String, PPFFormUiModel>?)
        // The same flag controls whether the error is visible now and whether the field keeps
        // validating on later interaction.
        field.isErrorVisible = validationData.showErrorOnSubheading
        field.shouldValidateOnFieldInteraction = validationData.showErrorOnSubheading

        updateHeaderVisibility(
            field,
            findViewCached(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            validationData.showErrorOnSubheading
        )

        return false
    }

    /**
     * Order matters here. setupClickListeners assigns the row references that updateImagePreview
     * uses, and updateUploadProgress sets the texts whose emptiness updateImagePreview then reads.
     * clearFirstTimeBind runs last, after every other step has seen the first-bind state.
     */
    override fun bindField(
        field: ImagePickerUiModel,
        parentSections: Map<String, PPFFormUiModel?>?,
    ) {
        bindViewState(this, field, parentSections)
        setHeader(
            field,
            findViewCached(ViewIds.ppfFieldHeaderSection)as ConstraintLayout,
            findViewCached(ViewIds.header) as AppCompatTextView,
            findViewCached(ViewIds.sub_header)as AppCompatTextView,
            findViewCached(ViewIds.infoIcon)as NNImageView,
            findViewCached(ViewIds.tvOptional)as AppCompatTextView
        )
        setupClickListeners(field.readOnly)

        val nonDeletedImages =
            field.images.filter {
                !it.markForDelete.isTrue()
            }

        // Counts images whose markForDelete is not true; every later count check in this method
        // uses this value.
        photoCount = nonDeletedImages.size
        // Runs before the preview so that tags on the shared ImageModel objects are already
        // rewritten.
        processImageTags(field.images, field, parentSections)
        if (field.userSelected) {
            // Progress is shown only for a user-driven selection; otherwise the progress texts
            // keep their earlier value.
            updateUploadProgress(field.images)
        }

        updateImagePreview(
            list = field.images.filter { it.markForDelete.not() }
        )

        val photoTips: ImageView = findViewCached(ViewIds.iv_photo_tips) as ImageView
        photoTips.setOnClickListener {
            onPhotoTipsClicked(field, it)
        }


        if (field.userSelected.not()) {
            val checkIsMandatoryImages = field.images.any { it.markForDelete }
        }

        val isAgentUser = HomePageUtils.isAgentUser()

        // Agent users with loaded photos get the auto-video toolbar instead of the less-photo
        // warning.
        if (isAgentUser && field.photosLoaded) {
            lessPhotoWarningBar.hide()
            val videoToolbarHeading =
                autoVideoToolbar?.findViewById<TextView>(R.id.toolbar_heading)
            val videoToolbarSubHeading =
                autoVideoToolbar?.findViewById<TextView>(R.id.toolbar_sub_heading)
            val videoToolbarbtn = autoVideoToolbar?.findViewById<TextView>(R.id.dismiss_btn)
            val iconView = autoVideoToolbar?.findViewById<AppCompatImageView>(R.id.icon_view)
            // One to three photos, not mandatory, with neither a selected id nor a selected label,
            // shows the "don't have video" nudge with no button or icon.
            if (photoCount > 0 && photoCount < 4 && !field.mandatoryPhotos && field.selectedId.isNullOrEmpty() && field.selectedLabel.isNullOrEmpty()) {
                videoToolbarHeading?.text = context.getString(R.string.dont_have_video)
                videoToolbarSubHeading?.text = context.getString(R.string.add_more_to_autogenerate)
                videoToolbarSubHeading.show()
                videoToolbarbtn.hide()
                iconView?.hide()
                autoVideoToolbar.show()


            } else if (photoCount >= 4 && !field.mandatoryPhotos && (field.selectedId.isNullOrEmpty().not() || field.selectedLabel.isNullOrEmpty().not())) {
                autoVideoToolbar.hide()

            } else if (photoCount >= 4 && !field.mandatoryPhotos && (field.selectedId.isNullOrEmpty() || field.selectedLabel.isNullOrEmpty())) {
                videoToolbarHeading?.text =
                    context.getString(R.string.video_will_be_automatically_added)
                iconView?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video_camera))
                iconView?.show()
                videoToolbarbtn?.hide()
                videoToolbarSubHeading?.hide()
                autoVideoToolbar.show()

            } else {
                autoVideoToolbar.hide()
            }
        } else {
            autoVideoToolbar.hide()
            // Non-agent path: one to three photos shows the warning bar, and none or four or more
            // hides it.
            if (photoCount != 0 && photoCount < 4) {
                with(lessPhotoWarningBar) {
                    // Tags the close icon for click tracking, separate from the impression
                    // tracking set on the bar below.
                    closeIcon?.identifier =
                        SectionType.PHOTOS_AND_PRICING_NUDGE_CLOSE.sectionName
                    closeIcon?.eventType = EventType.CLICK
                    show()
                    setIcon(R.drawable.ic_warning_yellow_24px)
                    setHeaderText("Less pictures = Less response")
                    setSubHeaderText("Add others areas to e.g. Kitchen, wahsroom, etc")
                    setBackGroundColor(
                        ContextCompat.getColor(
                            context, R.color.I_warningSubtle
                        )
                    )

                    lessPhotoWarningBar.setIdentifier(
                        SectionType.PHOTOS_AND_PRICING_LESS_PICTURE_NUDGE.sectionName)
                    lessPhotoWarningBar.setEventType(EventType.IMPRESSION)
                }
            } else {
                lessPhotoWarningBar.hide()
            }
        }

        // Runs after the preview, so it overrides the add button styling and the click state set
        // earlier.
        if (field.mandatoryPhotos) {
            disableAddPhotosButton()
        }
        clearFirstTimeBind(field, parentSections)
    }

    /**
     * Rewrites each tagged image in place: getLabelPair maps displayTag, using the field's
     * subFieldValues and the sub-property type from the parent sections, into a new display label
     * (first) and tag (second). Images with an empty tag are left unchanged.
     */
    private fun processImageTags(
        list: ArrayList<ImageModel>?,
        photosUiModel: ImagePickerUiModel,
        parentSections: Map<String, PPFFormUiModel?>?,
    ) {
        val childModel = photosUiModel.subFieldValues
        val basicDetail = parentSections?.get("BASIC_DETAIL")?.fields
        basicDetail?.get(FieldType.PROP_TYPE.name)?.getSelectedValue()
        if (list.isNullOrEmpty().not()) {
            list?.forEach { item ->
                if (item.tag.isNullOrEmpty().not()) {
                    val tagPair = PpfHelpers.getLabelPair(
                        item.displayTag, childModel as Map<String?, List<String>>?, PpfHelpers.getSubPropertyType(parentSections as Map<String?, PPFFormUiModel>?)
                    )
                    item.displayTag = tagPair.first
                    item.tag = tagPair.second
                }
            }
        }
    }

    private fun onWhatsappParentClicked(view: View) {
        openPhotoPicker()
    }

    /**
     * Assigns the preview row references and wires every click target. Both the add text and the
     * add icon open the picker, and either thumbnail row opens the preview.
     */
    private fun setupClickListeners(readOnly: Boolean?) {
        firstRow = findViewCached(ViewIds.ll_first_row) as LinearLayout?
        secondRow = findViewCached(ViewIds.ll_second_row) as LinearLayout?
        thirdRowContainer = findViewCached(ViewIds.fl_8) as FrameLayout?
        addPhotosText.setOnClickListener { onWhatsappParentClicked(it) }
        setWhatsappView(readOnly)

        addPhotoIcon.setOnClickListener { onAddPhotoIconClicked(it) }
        firstRow?.setOnClickListener { onFirstRowClicked(it) }
        secondRow?.setOnClickListener { onSecondRowClicked(it) }
    }

    private fun setWhatsappView(readOnly: Boolean?) {
        // The WhatsApp row is shown only when ValriLix.getStoredClass() returns "O" and the field
        // is not read-only (null counts as not read-only). Otherwise both the row and the
        // registered-number text are hidden.
        if (ValriLix.getStoredClass() == "O" && readOnly.isNullOrFalse()) {
            whatsappParent.show()
            registeredMobileText.show()
            whatsappRadio.text = getWhatsappTextSpannedString()
            bindWhatsappSuccessText()
            registeredMobileText.text =
                context.getString(R.string.ppf_registered_number_text, ValriLix.getFormattedMobileNo())
            // A new listener replaces any earlier one on each bind.
            whatsappRadio.setOnCheckedChangeListener { buttonView, isChecked ->
                onWhatsappToggled(buttonView, isChecked)
            }
        } else {
            whatsappParent.hide()
            registeredMobileText.hide()
        }
    }

    // flag is the photo count minus four: -3 to -1 leave trailing slots empty, 0 fills all four
    private fun loadFirstFourImages(list: List<ImageModel>?, flag: Int?) {
        // Each slot prefers the local path and falls back to the mediaUrl when the path is null or
        // empty.
        var path1 = list?.getOrNull(0)?.path
        var path2 = list?.getOrNull(1)?.path
        var path3 = list?.getOrNull(2)?.path
        var path4 = list?.getOrNull(3)?.path

        if (path1.isNullOrEmpty()) {
            path1 = list?.getOrNull(0)?.mediaUrl
        }

        if (path2.isNullOrEmpty()) {
            path2 = list?.getOrNull(1)?.mediaUrl
        }

        if (path3.isNullOrEmpty()) {
            path3 = list?.getOrNull(2)?.mediaUrl
        }

        if (path4.isNullOrEmpty()) {
            path4 = list?.getOrNull(3)?.mediaUrl
        }

        // A flag outside -3..0 matches no branch and leaves the slots as they were; the only
        // caller passes a value in that range whenever the list is non-empty.
        when (flag) {
            -1 -> {
                with(ValriLix.getImageLoader()) {
                    loadImage(
                        path1,
                        findViewCached(ViewIds.iv_1) as ImageView
                    )
                    loadImage(
                        path2,
                        findViewCached(ViewIds.iv_2) as ImageView
                    )
                    loadImage(
                        path3,
                        findViewCached(ViewIds.iv_3) as ImageView
                    )
                }
                // Three photos: clears slot 4 so an image from an earlier bind does not stay
                // there.
                findViewCached(ViewIds.iv_4).let { (it as ImageView).setImageDrawable(null) }
            }

            -2 -> {
                with(ValriLix.getImageLoader()) {
                    loadImage(
                        path1,
                        findViewCached(
                            ViewIds.iv_1
                        ) as ImageView
                    )
                    loadImage(
                        path2,
                        findViewCached(
                            ViewIds.iv_2
                        ) as ImageView
                    )
                }

                findViewCached(ViewIds.iv_3).let { (it as ImageView).setImageDrawable(null) }
                findViewCached(ViewIds.iv_4).let { (it as ImageView).setImageDrawable(null) }
            }

            -3 -> {
                ValriLix.getImageLoader().loadImage(
                    path1,
                    findViewCached(ViewIds.iv_1) as ImageView
                )
                findViewCached(ViewIds.iv_2).let { (it as ImageView).setImageDrawable(null) }
                findViewCached(ViewIds.iv_3).let { (it as ImageView).setImageDrawable(null) }
                findViewCached(ViewIds.iv_4).let { (it as ImageView).setImageDrawable(null) }
            }

            0 -> {
                with(ValriLix.getImageLoader()) {
                    loadImage(
                        path1,
                        findViewCached(
                            ViewIds.iv_1
                        ) as ImageView
                    )
                    loadImage(
                        path2,
                        findViewCached(
                            ViewIds.iv_2
                        ) as ImageView
                    )
                    loadImage(
                        path3,
                        findViewCached(
                            ViewIds.iv_3
                        ) as ImageView
                    )
                    loadImage(
                        path4,
                        findViewCached(
                            ViewIds.iv_4
                        ) as ImageView
                    )
                }
            }
        }
    }

    // restCount is the photo count minus seven; a positive value shows the "+N" overlay on the eighth slot
    private fun loadFiveToEightImages(list: List<ImageModel>?, restCount: Int?) {
        // Index 7, the eighth photo, is read only in the overflow branch below.
        var fivePath = list?.getOrNull(4)?.path
        var sixPath = list?.getOrNull(5)?.path
        var sevenPath = list?.getOrNull(6)?.path

        if (fivePath.isNullOrEmpty()) {
            fivePath = list?.getOrNull(4)?.mediaUrl
        }

        if (sixPath.isNullOrEmpty()) {
            sixPath = list?.getOrNull(5)?.mediaUrl
        }

        if (sevenPath.isNullOrEmpty()) {
            sevenPath = list?.getOrNull(6)?.mediaUrl
        }

        // -2 means five photos, -1 six and 0 seven. A positive value matches no branch here and is
        // handled by the overflow block below.
        when (restCount) {
            -1 -> {
                with(ValriLix.getImageLoader()) {
                    loadImage(
                        fivePath,
                        findViewCached(
                            ViewIds.iv_5
                        ) as ImageView
                    )
                    loadImage(
                        sixPath,
                        findViewCached(
                            ViewIds.iv_6
                        ) as ImageView
                    )
                }

                findViewCached(ViewIds.iv_7).let { (it as ImageView).setImageDrawable(null) }
            }

            -2 -> {
                ValriLix.getImageLoader().loadImage(
                    fivePath,
                    findViewCached(
                        ViewIds.iv_5
                    ) as ImageView
                )
                findViewCached(ViewIds.iv_6).let { (it as ImageView).setImageDrawable(null) }
                findViewCached(ViewIds.iv_7).let { (it as ImageView).setImageDrawable(null) }
            }

            0 -> {
                with(ValriLix.getImageLoader()) {
                    loadImage(
                        fivePath,
                        findViewCached(
                            ViewIds.iv_5
                        ) as ImageView
                    )
                    loadImage(
                        sixPath,
                        findViewCached(
                            ViewIds.iv_6
                        ) as ImageView
                    )
                    loadImage(
                        sevenPath,
                        findViewCached(
                            ViewIds.iv_7
                        ) as ImageView
                    )
                }
            }
        }
        // Non-null because the only caller passes a count derived from a non-empty list.
        if (restCount!! > 0) {
            // Eight or more photos: the third container holds slot 8 under the "+N" count; e.g. 10
            // photos loads slots 5 to 8 and shows "+3".
            thirdRowContainer.show()

            with(ValriLix.getImageLoader()) {
                loadImage(
                    fivePath, findViewCached(
                        ViewIds.iv_5
                    ) as ImageView
                )
                loadImage(
                    sixPath,
                    findViewCached(
                        ViewIds.iv_6
                    ) as ImageView
                )
                loadImage(
                    sevenPath,
                    findViewCached(
                        ViewIds.iv_7
                    ) as ImageView
                )
            }

            findViewCached(ViewIds.tv_count).let { (it as TextView).text = "+$restCount" }

            // Index 7 exists because restCount > 0 means at least eight photos. Slot 8 is loaded
            // from the local path through a Uri, or from the mediaUrl when there is no local path.
            val eightImagePath = list!![7].path
            if (eightImagePath.isNullOrEmpty()) {
                ValriLix.getImageLoader().loadImage(
                    list[7].mediaUrl, findViewCached(
                        ViewIds.iv_8
                    ) as ImageView
                )
            } else {
                ValriLix.getImageLoader().loadImageUri(
                    Uri.parse(eightImagePath), findViewCached(
                        ViewIds.iv_8
                    ) as ImageView
                )
            }
        } else {
            // Seven or fewer photos: hides slot 8 and its count overlay.
            thirdRowContainer.hide()
        }
    }
}
