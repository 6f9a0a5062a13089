/*
 * Shows gallery items full screen in a ViewPager and keeps the caption, page counter, feedback row
 * and call-to-action buttons in step with the selected page. The pager gets only the items that
 * have an image or are EOI cards, so itemIndex maps a pager page back to its index in
 * viewModel.galleryItems before any per-item lookup. The order of calls matters: onAttach must run
 * first to set hostActivity and the feedback DAO, and onCreateView then fills the view model from
 * the arguments before bindViews reads it. Thumbs feedback is saved to the Room DAO on an IO
 * coroutine and also sent through the view model. EOI, brochure and footer clicks are turned into
 * EoiData and handed to viewModel.fireInterestedEvent.
 */
package com.valrilix.app.gallery.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.valrilix.app.R
import com.valrilix.app.adapter.GalleryPagerAdapter
import com.valrilix.app.application.AppRoomDatabase
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.showIf
import com.valrilix.app.extensions.visible
import com.valrilix.app.gallery.GallerySource
import com.valrilix.app.gallery.activity.NewGalleryActivity
import com.valrilix.app.gallery.viewmodel.GalleryViewModel
import com.valrilix.app.model.GalleryItem
import com.valrilix.app.pricetrends.feedback.GalleryFeedback
import com.valrilix.app.pricetrends.feedback.GalleryFeedbackDao
import com.valrilix.app.ui.GalleryPager
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.app.xid_revamp.model.RawModel.Eoi
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail

import kotlinx.android.synthetic.main.gallery_fragment.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers itself as the pager's page-change listener, the adapter's item listener and the click
 * listener of every bound button, so all user input arrives in the overrides below.
 */
class GalleryFragment : Fragment(), ViewPager.OnPageChangeListener,
    GalleryPagerAdapter.PagerItemClickListener, View.OnClickListener {

    companion object {

        /**
         * It lives in the companion, so one value is shared by every instance in the process. It
         * is an index into the whole item list, not a pager page.
         */
        private var savedPosition = 0

        /**
         * This must be called before the fragment's view is created, because bindViews reads the
         * value only once.
         */
        fun rememberPosition(position: Int) {
            savedPosition = position
        }

        /**
         * The bundle keys written here must match those read back in initViewModel and
         * handleBackClick.
         */
        fun newInstance(
            clickSource: String?,
            project: UIBasicDetail?,
            pageTitle: String?,
            pageSubtitle: String?,
            calledFrom: String?
        ): GalleryFragment {
            // The "projectId" key holds pageTitle and "resCom" holds pageSubtitle; initViewModel
            // reads them back under the same pairing.
            val args = Bundle().apply {
                putString("CS_TRACKING_REFERRER", clickSource)
                putSerializable("BASIC_DETAIL", project)
                putString("projectId", pageTitle)
                putString("resCom", pageSubtitle)
                putString("calledFrom", calledFrom)
            }
            return GalleryFragment().apply {
                arguments = args
            }
        }
    }


    private lateinit var viewModel: GalleryViewModel
    private lateinit var imageNameText: TextView
    private lateinit var feedbackLayout: RelativeLayout
    private lateinit var feedbackText: TextView
    private lateinit var counterText: TextView
    private lateinit var galleryPager: GalleryPager
    private lateinit var closeButton: ImageView
    private lateinit var footerLayout: RelativeLayout
    private lateinit var thumbUpText: TextView
    private lateinit var thumbDownText: TextView
    private var currentCaption: String? = null
    private lateinit var eoiButtonLayout: NNLinearLayout
    private var eoiText: TextView? = null
    private var currentIndex: Int = 0
    private lateinit var hostActivity: Activity
    private var pdUrl: String? = null
    private var imageUrl: String? = null
    private var photoId: String? = null
    private var caption: String? = null

    /** The items the pager shows: its page positions index this list, not viewModel.galleryItems. */
    private var pagerItems: List<GalleryItem>? = null

    /**
     * IO is the default dispatcher, so DAO calls run off the main thread, and each view update
     * switches to Main.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * It stays null until onAttach, and every use goes through ?. so that a missing DAO just skips
     * the read or write.
     */
    private var feedbackDb: GalleryFeedbackDao? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context must be an Activity, or this cast throws.
        hostActivity = context as Activity
        feedbackDb = AppRoomDatabase.getDatabase(hostActivity).getGalleryFeedbackDao()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.gallery_fragment, container, false)
        // The view model must be filled before bindViews, which reads galleryItems, the EOI fields
        // and the source from it.
        initViewModel()
        bindViews(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This cancels the feedback jobs started for this view, so their Main blocks do not set
        // icons or show toasts on a view that is gone.
        coroutineScope.coroutineContext.cancelChildren()
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(GalleryViewModel::class.java)
        // The referrer was stored with putString; a value that is not a String becomes null
        // through the as? cast.
        viewModel.clickSource = arguments?.getSerializable("CS_TRACKING_REFERRER") as? String
        viewModel.projectDetail = arguments?.getSerializable("BASIC_DETAIL") as? UIBasicDetail
        viewModel.pageTitle = arguments?.getString("projectId")
        viewModel.pageSubtitle = arguments?.getString("resCom")
    }

    private fun bindViews(view: View) {
        feedbackLayout = view.findViewById(R.id.rl_feedback)
        feedbackText = view.findViewById(R.id.tv_gallery_feedback)
        imageNameText = view.findViewById(R.id.tv_gallery_pager_image_name)
        counterText = view.findViewById(R.id.tv_gallery_pager_counter)
        galleryPager = view.findViewById(R.id.vp_gallery)
        closeButton = view.findViewById(R.id.iv_gallery_cross)
        footerLayout = view.findViewById(R.id.gallery_footer)
        thumbUpText = view.findViewById(R.id.trend_feed_back_thumb_up)
        thumbDownText = view.findViewById(R.id.trend_feed_back_thumb_down)
        eoiButtonLayout = view.findViewById(R.id.ll_gallery_eoi_button)
        eoiText = view.findViewById(R.id.tv_eoi)

        galleryPager.addOnPageChangeListener(this)
        // The adapter gets this fragment as its PagerItemClickListener, which routes taps, height
        // changes and EOI card clicks back here.
        galleryPager.adapter = GalleryPagerAdapter(context, this)
        val adapter = galleryPager.adapter as GalleryPagerAdapter
        // Only items that have an image, or that are EOI cards, reach the pager, so pager
        // positions count only those items; itemIndex turns a page back into its list index.
        pagerItems = viewModel.galleryItems?.filter {
            // An isEoiCard value of null counts as false, so an item with no image and a null flag
            // is left out.
            it.imageUrl != null || it.isEoiCard == true
        }
        // Example: for list [A with image, B without, C with image], pagerItems is [A, C], so page
        // 1 shows C, whose list index is 2, and a savedPosition of 2 selects page 1.
        adapter.setItems(pagerItems)
        galleryPager.adapter?.notifyDataSetChanged()
        // Items are set before the position, so the pager already has a page for the item at
        // savedPosition, an index into the whole list, to select.
        galleryPager.currentItem = viewModel.galleryItems?.getOrNull(savedPosition)
            ?.let { pagerItems?.indexOf(it) } ?: savedPosition

        closeButton.setOnClickListener(this)
        thumbUpText.setOnClickListener(this)
        thumbDownText.setOnClickListener(this)
        eoiButtonLayout.setOnClickListener(this)

        // This first pass shows the EOI text only when an eoiType exists, but updatePageInfo below
        // sets the button's visibility again for the current page.
        if(viewModel.eoiType != null ) {
            eoiText?.text = viewModel.eoiTitle
        } else eoiButtonLayout.visibility = View.GONE
        setupFooter(view)
        // This runs with the page chosen above, because onPageSelected may not fire for the first
        // page.
        updatePageInfo(galleryPager.currentItem)
        // savedPosition is already a list index, so it goes to the video lookups without
        // itemIndex.
        if (viewModel.isVideoAt(savedPosition)) {
            openContact(viewModel.getVideoInstalledUrl(savedPosition), viewModel.getVideoNotInstalledUrl(savedPosition), viewModel.getVideoOrientation(savedPosition))
        }
        // Each source is moved to its detail form: both PD sources become PD_GALLERY_DETAIL, both
        // React Native XID sources become REACT_NATIVE_XID_DETAIL, and any other source becomes
        // XID_GALLERY_DETAIL.
        if(viewModel.galleryState.mSource ==  GallerySource.PD_GALLERY || viewModel.galleryState.mSource == GallerySource.PD_GALLERY_DETAIL)
            viewModel.setSource(GallerySource.PD_GALLERY_DETAIL)
        else  if(viewModel.galleryState.mSource ==  GallerySource.REACT_NATIVE_XID || viewModel.galleryState.mSource == GallerySource.REACT_NATIVE_XID_DETAIL)
            viewModel.setSource(GallerySource.REACT_NATIVE_XID_DETAIL)
        else viewModel.setSource(GallerySource.XID_GALLERY_DETAIL)
    }

    private fun setupFooter(view: View) {
        // A non-empty sticky EOI list shows the contact, WhatsApp and call footer and hides the
        // EOI-with-brochure row. Otherwise the EOI and brochure buttons are set up.
        view.detailFooterParent.showIf(viewModel.galleryState
                .mStickyEoiData.isNullOrEmpty().not())
        if (view.detailFooterParent.visibility == View.VISIBLE) {
            view.findViewById<TextView>(R.id.txt_footerAddContact).text = viewModel.findEoiTitleByType(
                "VIEW_CONTACT")
            view.findViewById<TextView>(R.id.txt_footerWhatsApp).text = viewModel.findEoiTitleByType(
                "WHATSAPP_CHAT")
            view.findViewById<LinearLayout>(R.id.ll_footerAddContact).setOnClickListener(this)
            view.findViewById<LinearLayout>(R.id.ll_footerWhatsApp).setOnClickListener(this)
            view.findViewById<LinearLayout>(R.id.rootOfFooterCallButton).setOnClickListener (this)
            view.findViewById<LinearLayout>(R.id.ll_footerWhatsApp).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_footerMessage).visibility = View.GONE
            view.ll_gallery_eoi_with_brochure.gone()
        } else {
            if (!viewModel.eoiTitle.isNullOrEmpty() || !viewModel.brochureCtaLabel
                    .isNullOrEmpty()) {
                if (viewModel.detailLayerEoiData != null) {
                    // Without braces, only the background change depends on singleMediaBrochureCta
                    // being null; the lines after it run whenever detailLayerEoiData is set.
                    if(viewModel.singleMediaBrochureCta == null)
                    view.eoi_btn.background = ContextCompat.getDrawable(requireContext(),R.drawable.shape_primary_active_button)
                    view.ll_gallery_eoi_with_brochure.visible()
                    view.ll_gallery_eoi_button.gone()
                    view.eoi_btn.visible()
                    view.eoi_btn.setOnClickListener(this)
                    view.eoi_btn.text = viewModel.detailLayerEoiData?.eoiTitle
                }
                // setupFooter runs before bindViews changes the source, so this match holds only
                // if the source was already REACT_NATIVE_XID_DETAIL when the fragment opened. Both
                // blocks can run, and then both buttons show.
                if (viewModel.singleMediaBrochureCta != null && (!viewModel.projectDetail?.projectId.isNullOrEmpty() ||  viewModel.galleryState.mSource == GallerySource.REACT_NATIVE_XID_DETAIL)) {
                    view.ll_gallery_eoi_with_brochure.visible()
                    view.ll_gallery_eoi_button.gone()
                    view.brochure_btn.visible()
                    view.brochure_btn.setOnClickListener(this)
                    view.brochure_btn.text = viewModel.singleMediaBrochureCta?.displayLabel
                }
            }
        }
    }

    private fun bindFeedbackFromDb() {
        // The row key is pdUrl, an underscore and photoId; for example "p1" and "9" give "p1_9".
        // When no row is found, both icons are reset to their light forms.
        coroutineScope.launch {
            val feedback =
                feedbackDb?.findById(pdUrl + "_" + photoId) ?: run {
                    // No feedback yet
                    withContext(Dispatchers.Main) {
                        setFeedbackIcon(thumbDownText, R.drawable.ic_thumb_down_pd)
                        setFeedbackIcon(thumbUpText, R.drawable.ic_thumb_up_pd)
                    }
                    return@launch
                }

            withContext(Dispatchers.Main) {
                // Values of -1 and 1 are the ones written by onThumbsDownClick and
                // onThumbsUpClick. Any other value leaves both icons as they are.
                when (feedback.feedbackType) {
                    -1 -> {
                        setFeedbackIcon(thumbDownText, R.drawable.ic_thumb_down_pd_dark)
                        setFeedbackIcon(thumbUpText, R.drawable.ic_thumb_up_pd)
                    }

                    1 -> {
                        setFeedbackIcon(thumbUpText, R.drawable.ic_thumb_up_pd_dark)
                        setFeedbackIcon(thumbDownText, R.drawable.ic_thumb_down_pd)
                    }
                }
            }
        }
    }

    private fun setFeedbackIcon(view: TextView, @DrawableRes icon: Int) {
        // The icon goes in the end slot, which is the third argument of the relative setter.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * currentIndex holds a pager page, so the click handlers pass it through itemIndex.
     */
    override fun onPageSelected(position: Int) {
        currentIndex = position
        updatePageInfo(position)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_gallery_eoi_button -> {
                val galleryEoiIdentifier = "INTERESTED"
                // The current page is first mapped to its list index. An item with a pdUrl opens
                // that property through the host, which must be a NewGalleryActivity for the cast
                // to succeed. Without a pdUrl, an interested event fires for the item instead. The
                // clickstream identifier is set before either action.
                val url = viewModel.galleryItems?.get(itemIndex(currentIndex))?.pdUrl
                if (url != null) {
                    view?.ll_gallery_eoi_button?.setIdentifier(SectionType.VIEW_PROPERTY.sectionName)
                    (hostActivity as NewGalleryActivity).openPropertyDetail(url)
                } else {
                    view?.ll_gallery_eoi_button?.setIdentifier(PageSection(galleryEoiIdentifier))
                    viewModel.fireInterestedEvent(itemIndex(currentIndex))
                }
            }

            R.id.iv_gallery_cross -> handleBackClick()
            R.id.trend_feed_back_thumb_up -> { onThumbsUpClick() }
            R.id.trend_feed_back_thumb_down -> { onThumbsDownClick() }
            // The three footer buttons look up their EOI entries by fixed type strings, and these
            // must match the ones setupFooter uses for the titles.
            R.id.ll_footerAddContact -> viewModel.fireInterestedEvent(eoiData = viewModel.findEoiByType("VIEW_CONTACT"))
            R.id.ll_footerWhatsApp -> viewModel.fireInterestedEvent(eoiData = viewModel.findEoiByType("WHATSAPP_CHAT"))
            R.id.rootOfFooterCallButton -> viewModel.fireInterestedEvent(eoiData = viewModel.findEoiByType("CALL"))
            R.id.brochure_btn -> {
                val data = viewModel.singleMediaBrochureCta
                // The brochure CTA is copied into an EoiData, taking the heading and CTA text from
                // contactFormDetails and the subheading from formDetail. Its source is passed as
                // the page type.
                val uiData = EoiData(source = data?.source, eoiTitle = data?.displayLabel,
                    eoiType = data?.type, eoiFormHeading = data?.contactFormDetails?.heading, eoiFormSubHeading = data?.formDetail?.subHeading, eoiFormCtaText = data?.contactFormDetails?.ctaText, eoiFormHeadingV1 = data?.contactFormDetails?.heading,
                    eoiFormCtaTextV1 = data?.contactFormDetails?.ctaText, confIdProfileId = data?.params?.confIdProfileId)
                uiData.projectId = viewModel.pageTitle
                uiData.resCom = viewModel.pageSubtitle
                viewModel.fireInterestedEvent(eoiData = uiData, gaPageType = data?.source )
            }
            R.id.eoi_btn,R.id.rl_eoi_button -> {
                // The !! holds only because setupFooter attaches this listener to eoi_btn when
                // detailLayerEoiData is not null.
                val data = viewModel.detailLayerEoiData!!
                data.projectId = viewModel.pageTitle
                data.resCom = viewModel.pageSubtitle
                viewModel.fireInterestedEvent(eoiData = data, gaPageType = data.source)
            }
        }
    }

    override fun onEoiClicked(eoi: Eoi?) {
        // When contactFormDetails has no heading, the heading and CTA text fields come from
        // formDetail; otherwise they come from contactFormDetails. The subheading always comes
        // from formDetail.
        if(eoi?.contactFormDetails?.heading.isNullOrEmpty())    {
            val uiData = EoiData(source = eoi?.source, eoiTitle = eoi?.displayLabel,
                eoiType = eoi?.type, eoiFormHeading = eoi?.formDetail?.heading, eoiFormSubHeading = eoi?.formDetail?.subHeading, eoiFormCtaText = eoi?.formDetail?.ctaText, eoiFormHeadingV1 = eoi?.formDetail?.heading,
                eoiFormCtaTextV1 = eoi?.formDetail?.ctaText, confIdProfileId = eoi?.params?.confIdProfileId)
            uiData.projectId = viewModel.pageTitle
            uiData.resCom = viewModel.pageSubtitle
            viewModel.fireInterestedEvent(eoiData = uiData, gaPageType = eoi?.source)
        } else  {
            val uiData = EoiData(source = eoi?.source, eoiTitle = eoi?.displayLabel,
                eoiType = eoi?.type, eoiFormHeading = eoi?.contactFormDetails?.heading, eoiFormSubHeading = eoi?.formDetail?.subHeading, eoiFormCtaText = eoi?.contactFormDetails?.ctaText, eoiFormHeadingV1 = eoi?.contactFormDetails?.heading,
                eoiFormCtaTextV1 = eoi?.contactFormDetails?.ctaText, confIdProfileId = eoi?.params?.confIdProfileId)
            uiData.projectId = viewModel.pageTitle
            uiData.resCom = viewModel.pageSubtitle
            viewModel.fireInterestedEvent(eoiData = uiData, gaPageType = eoi?.source)
        }
    }


    override fun onSingleTap() {
        // Nothing in this class hides these views again, so once a tap shows them they stay
        // visible.
        footerLayout.visibility = View.VISIBLE
        closeButton.visibility = View.VISIBLE
    }

    override fun onHeightChanged(height: Float, ratio: Int) {
        // In effect, paging is on exactly when height.toInt() <= ratio, and onSingleTap runs only
        // when that state changes. Example: height 120.7 with ratio 120 truncates to 120, which
        // enables paging and, if paging was off, shows the controls.
        if (height.toInt() <= ratio) {
            if (galleryPager.isPagingEnabled()) {
                galleryPager.setPagingEnabled(true)
            }else{
                galleryPager.setPagingEnabled(true)
                onSingleTap()
            }
        } else {
            if (galleryPager.isPagingEnabled()) {
                galleryPager.setPagingEnabled(false)
                onSingleTap()
            } else {
                galleryPager.setPagingEnabled(false)
            }
        }
    }

    override fun onItemClicked(item: View?, position: Int, status: Boolean) {
        // The adapter reports a pager position, which must be mapped to a list index before the
        // video lookups.
        val index = itemIndex(position)
        if (viewModel.isVideoAt(index)) {
            openContact(viewModel.getVideoInstalledUrl(index), viewModel.getVideoNotInstalledUrl(index), viewModel.getVideoOrientation(index))
        }
    }

    /**
     * The index in viewModel.galleryItems of the item on pager page [page]; [page] itself when no
     * page holds one.
     */
    private fun itemIndex(page: Int): Int =
        pagerItems?.getOrNull(page)?.let { viewModel.galleryItems?.indexOf(it) } ?: page

    private fun handleBackClick() {
        // Callers that pass "PhotonLayer" close the whole activity; all others get the normal back
        // behavior.
        val from = arguments?.getSerializable("calledFrom") as String?
        if(from == "PhotonLayer") activity?.finish() else  activity?.onBackPressed()
    }

    private fun updatePageInfo(position: Int) {
        // The counter counts pages; the rest is read from the page's item in the whole list.
        val index = itemIndex(position)
        imageNameText.text = viewModel.getCaption(index)
        counterText.text = viewModel.getPageCounterText(position)
        // The item fields are cached only for pages that have feedback text, so the thumbs
        // handlers use the values of the last such page shown.
        if (viewModel.getFeedback(index).isNullOrEmpty().not()) {
            feedbackLayout.visibility = View.VISIBLE
            val item = viewModel.galleryItems?.get(index)
            imageUrl = item?.imageUrl
            pdUrl = item?.pdUrl
            photoId = item?.photoId
            caption = item?.caption
            feedbackText.text = viewModel.getFeedback(index)
            // The stored feedback is looked up only when a pdUrl exists; otherwise the icons keep
            // their previous state.
            if (pdUrl != null)
                bindFeedbackFromDb()
        }
        else feedbackLayout.visibility = View.GONE
        // A CTA string shows the EOI button with that text, and a null string hides it.
        if(viewModel.getCtaString(index)!=null){
            eoiButtonLayout.visibility = View.VISIBLE
            eoiText?.text=viewModel.getCtaString(index)
        }
        else eoiButtonLayout.visibility = View.GONE
        // This runs last, so an EOI card always hides the button even when it has a CTA string.
        if(viewModel.getEoiCardFlag(index) == true ) eoiButtonLayout.visibility = View.GONE
        currentCaption = viewModel.getPdUrl(index)
    }
    private fun onThumbsDownClick() {
            // The DAO write and the icon update happen in that order on the coroutine. The
            // view-model submit below does not wait for them.
            coroutineScope.launch {
                feedbackDb?.insert(
                    GalleryFeedback(
                        pdUrl + "_" + photoId,
                        -1
                    )
                )
                withContext(Dispatchers.Main) {
                    setFeedbackIcon(thumbDownText, R.drawable.ic_thumb_down_pd_dark)
                    setFeedbackIcon(thumbUpText, R.drawable.ic_thumb_up_pd)
                    Toast.makeText(context, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
                }
            }
        // "N" marks negative feedback, and the values are the ones cached by updatePageInfo.
        viewModel.submitFeedback(pdUrl,"N",caption,imageUrl,activity)
    }

    private fun onThumbsUpClick() {
        coroutineScope.launch {
            feedbackDb?.insert(
                GalleryFeedback(
                    pdUrl + "_" + photoId,
                    1
                )
            )
            withContext(Dispatchers.Main) {
                setFeedbackIcon(thumbDownText, R.drawable.ic_thumb_down_pd)
                setFeedbackIcon(thumbUpText, R.drawable.ic_thumb_up_pd_dark)
                Toast.makeText(context, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
            }
        }
        // "Y" marks positive feedback, sent with the same cached item values as the thumbs-down
        // path.
        viewModel.submitFeedback(pdUrl,"Y",caption,imageUrl,activity)
    }

    private fun openContact(mobileUrl: String?,desktopUrl: String?,page: String?)  {
        // With no mobile URL nothing opens. requireActivity throws if the fragment is detached
        // when this runs.
        mobileUrl?.let { ScreenTracker.openVideo(requireActivity(), it,desktopUrl,page) }
    }

}
