/*
 * Shows one image from the photo list held by the activity-scoped PhotoViewModel, chosen by the
 * position nav argument, and lets the user make it the cover photo, tag it or delete it.
 * onCreateView reads that list entry and binds it, and the click handlers write straight into the
 * same shared list that other screens read. Tag changes arrive two ways. A ConfigurationEvent
 * comes from the UnitOptionBottomSheet this screen shows, and is received only between
 * onViewCreated and onDestroyView. The imageTagUpdate LiveData can retag any image in the list by
 * its media url.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.navigateSafelyDirections
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PhotoViewModel
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.view.UnitOptionBottomSheet
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import org.greenrobot.eventbus.Subscribe

class ImageFragment : BaseMvpFragment() {
    /**
     * position is the index into viewModel.imageList that every read and write in this fragment
     * uses.
     */
    private val navArgs: ImageFragmentArgs by navArgs()
    private var viewModel: PhotoViewModel? = null
    private var sharedViewModel: PPFActivityViewModel? = null
    private var imageView: ImageView? = null
    private var tagView: TextView? = null
    private var coverView: TextView? = null
    private var deleteView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models come from the activity's store, so this fragment sees the same
        // imageList and tag config as the activity's other screens.
        viewModel = ViewModelProvider(requireActivity()).get(PhotoViewModel::class.java)
        sharedViewModel = ViewModelProvider(requireActivity()).get(PPFActivityViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.image_fragment, container, false)
        imageView = rootView.findViewById(R.id.iv_image)
        tagView = rootView.findViewById(R.id.tv_tag)
        coverView = rootView.findViewById(R.id.tv_cover_image)
        deleteView = rootView.findViewById(R.id.tv_delete)
        val imageModel = viewModel?.imageList?.get(navArgs.position)
        coverView?.setOnClickListener {
            val clickedImage = viewModel?.imageList?.get(navArgs.position)
            // Acts only when the clicked image is not already the cover, meaning its flag is null
            // or false, so tapping the current cover changes nothing. Otherwise every image is
            // cleared first, so after the tap only this image carries the flag.
            if (clickedImage?.isCoverPhoto.isNullOrFalse()) {
                coverView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_filled, 0, 0, 0)
                viewModel?.imageList?.forEach { it.setIsCoverPhoto(false) }
                clickedImage?.setIsCoverPhoto(true)
            }
        }
        deleteView?.setOnClickListener {
            // When isFreeSlotAvailable answers true, the image is not removed here: its uuid is
            // selected and the replace bottom sheet opens with "image_fragment" as its argument.
            // Otherwise the image is flagged markForDelete, moved to the end of the list, and the
            // screen closes.
            if (sharedViewModel?.isFreeSlotAvailable(viewModel?.imageList) == true) {
                viewModel?.selectUuid(viewModel?.imageList?.get(navArgs.position)?.uuid)
                navigate(ImageFragmentDirections.actionImageFragmentToReplaceBottomsheet("image_fragment"))
            } else {
                viewModel?.imageList?.get(navArgs.position)?.markForDelete = true
                // The model is fetched before removeAt, because after the removal the same
                // position holds the next image.
                val imageModel = viewModel?.imageList?.get(navArgs.position)
                // the image marked for deletion is moved to the end of the list
                viewModel?.imageList?.removeAt(navArgs.position)
                imageModel?.let { viewModel?.imageList?.add(it) }
                findNavController().popBackStack()
            }
        }
        tagView?.setOnClickListener {
            // The sheet offers tag options built from the photo tags string and is preselected
            // with the displayTag read when the view was created. onConfigChanges later dismisses
            // it by the same dialog tag.
            val unitOptionBottomSheet = UnitOptionBottomSheet.newInstance(viewModel?.getTagConfigurations(sharedViewModel?.getPhotoTagsString()), imageModel?.displayTag,
                    null, SectionType.IMAGE_TAG, 0.0, 0, SectionType.CONFIG_TOGGLE, null, false)
            unitOptionBottomSheet.show(childFragmentManager, XidConstants.configurationDialogTag)
        }
        bindImage(imageModel)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with each view and unregistered in onDestroyView, so a view recreated from
        // the back stack without a new onCreate still gets ConfigurationEvent.
        EventBus.getDefault().register(this)
        view.findViewById<View>(R.id.back)?.setOnClickListener { findNavController().popBackStack() }
        // The update pairs a tag name (first) with a media url (second). It is applied only while
        // this screen's tag text is empty. For example, an update for index 3 while position 1 is
        // shown changes list entry 3 and leaves the blank tagView as it is.
        viewModel?.imageTagUpdate?.observe(viewLifecycleOwner, object : Observer<OneShotValue<Pair<String?, String?>>> {
            override fun onChanged(it: OneShotValue<Pair<String?, String?>>) {
                val value = it.value
                if (tagView?.text?.toString().isNullOrEmpty()) {
                    // getLabelPair returns the display text as first and the stored tag as second,
                    // the same split onConfigChanges uses.
                    var label = PpfHelpers.getLabelPair(value!!.first, viewModel?.imageTagConfig?.second, sharedViewModel?.getPhotoTagsString())
                    // images are matched by media url, ignoring ':' characters
                    val index = viewModel?.imageList?.indexOfFirst { it.mediaUrl?.replace(":", "") == value.second?.replace(":", "") } ?: -1
                    if (index != -1) {
                        viewModel?.imageList?.getOrNull(index)?.apply {
                            displayTag = label.first
                            tag = label.second
                        }
                        if (index == navArgs.position) {
                            tagView?.text = label.first
                        }
                    }
                }
            }
        })
    }

    private fun bindImage(imageModel: ImageModel?) {
        // path wins when it is non-empty, otherwise mediaUrl is loaded; for example, a path of ""
        // loads the media url. Nothing loads while the fragment has no activity.
        activity?.let { (Glide.with(it).load(if (imageModel?.path.isNullOrEmpty()) imageModel?.mediaUrl else imageModel?.path)).dontAnimate().into(imageView!!) }
        tagView?.text = imageModel?.displayTag
        // isTrue treats a null flag as not the cover, so such images show the unfilled star.
        if (imageModel?.isCoverPhoto.isTrue()) {
            coverView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_filled, 0, 0, 0)
        } else {
            coverView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_unfilled, 0, 0, 0)
        }
    }

    @Subscribe
    fun onConfigChanges(configEvent: ConfigurationEvent) {
        val imageModel = viewModel?.imageList?.get(navArgs.position)
        val label = PpfHelpers.getLabelPair(configEvent.name, viewModel?.imageTagConfig?.second, sharedViewModel?.getPhotoTagsString())
        tagView?.text = label.first
        imageModel?.displayTag = label.first
        imageModel?.tag = label.second
        val fragment = childFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag)
        fragment?.let {
            XidHelper.dismissSheet(it)
        }
    }


    /**
     * All forward navigation from this screen goes through navigateSafelyDirections.
     */
    private fun navigate(navDirection: NavDirections) {
        findNavController().navigateSafelyDirections(navDirection)
    }
}
