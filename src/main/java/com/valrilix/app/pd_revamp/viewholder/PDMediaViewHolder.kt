/*
 * Builds a tour section with one row of video-group tiles and one row of image-group tiles. For
 * each map entry, bindViewData inflates an xid_tour_tuple tile and sets its title, count, video
 * marker and thumbnail. It also tags the card and adds a click that posts a MediaEvent. Both
 * containers are emptied before they are filled, and the "view more" container is always hidden.
 * Thumbnails load through an image loader built on the application instance rather than the passed
 * context.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.gallery.model.GalleryMediaItem
import com.valrilix.app.gallery.model.VideoItem
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.model.UiModel.PDMediaUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.xid_revamp.event.MediaEvent
import com.valrilix.app.xid_revamp.model.UiModel.GalleryKeyData

/**
 * The context parameter is not stored; image loading uses the application instance instead.
 */
class PDMediaViewHolder(val view: View, context: Context?) : PDBaseViewHolder(view) {

    private val llVideosContainer: LinearLayout =
        view.findViewById(R.id.ll_tour_video_container)

    /**
     * Tiles are inflated with the holder view's context, so they pick up that view's theme.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(view.context)
    private val llImageContainer: NNLinearLayout =
        view.findViewById(R.id.ll_tour_images_container)

    private val viewMore: View = view.findViewById(R.id.view_more_container)

    companion object {
        fun from(parent: ViewGroup, context: Context?): PDMediaViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view: View = layoutInflater.inflate(R.layout.xid_tour_section, parent, false)
            return PDMediaViewHolder(view, context)
        }
    }

    override fun bindViewData(uiModel: PDUiModel) {
        if (uiModel is PDMediaUiModel) {
            setSectionHeader(uiModel)
            viewMore.visibility = View.GONE
            // A new loader is made on each bind.
            val glideImageLoader = N9GlideImageLoader(ValriLix.getInstance())
            // The containers are cleared first so a recycled holder shows only the tiles of the
            // model it is currently bound to.
            llVideosContainer.removeAllViews()
            if (uiModel.videosMap != null && llVideosContainer.childCount == 0) {
                uiModel.videosMap.forEach {
                    val view: View = layoutInflater.inflate(R.layout.xid_tour_tuple, llVideosContainer, false)
                    // Attaches a map from the section key to the group title to the card.
                    view.findViewById<NNCardView>(R.id.cv_tour_section_item).setCustomData(mapOf(ListingParamKeys.getSectionKey() to it.key.title))
                    val tileImage = view.findViewById<ImageView>(R.id.iv_xid_tour_video_tuple)
                    // The marker view imageView7 is shown only when the group is a video group.
                    val imageVisibilityState: Int = if (it.key.isVideoGroup) View.VISIBLE else View.GONE
                    view.findViewById<TextView>(R.id.iv_tag).text = it.key.title
                    view.findViewById<TextView>(R.id.tv_image_count).text = it.key.count
                    view.findViewById<ImageView>(R.id.imageView7).visibility = imageVisibilityState
                    // Video tiles keep the video image view and hide the image view and its
                    // gradient; image tiles below do the reverse.
                    view.findViewById<ImageView>(R.id.iv_xid_tour_image_tuple).visibility = View.GONE
                    view.findViewById<FrameLayout>(R.id.iv_image_gradient).visibility = View.GONE
                    // Each safe cast yields a URL only when the group's first item is of that
                    // type; otherwise that call gets a null URL. Both calls load into the same
                    // tileImage.
                    glideImageLoader.loadWithPlaceholder(ValriLix.getInstance(), (it.value.first() as? VideoItem)?.imageUrl, tileImage, R.drawable.ic_tile_placeholder)
                    glideImageLoader.loadWithPlaceholder(ValriLix.getInstance(), (it.value.first() as? GalleryMediaItem)?.imageUrl, tileImage, R.drawable.ic_tile_placeholder)

                    // Video tiles report the group title as the section.
                    view.setOnClickListener { _ ->
                        handleTupleClick(it.key.title, "INPAGE_GALLERY")
                    }
                    llVideosContainer.addView(view)
                }
            }

            llImageContainer.removeAllViews()
            if (uiModel.imagesMap != null && llImageContainer.childCount == 0) {
                uiModel.imagesMap.forEach {
                    val view: View = layoutInflater.inflate(R.layout.xid_tour_tuple, llImageContainer, false)
                    view.findViewById<NNCardView>(R.id.cv_tour_section_item).setCustomData(mapOf(ListingParamKeys.getSectionKey() to it.key.title))
                    val tileImage = view.findViewById<ImageView>(R.id.iv_xid_tour_image_tuple)
                    val imageVisibilityState: Int = if (it.key.isVideoGroup) View.VISIBLE else View.GONE
                    view.findViewById<TextView>(R.id.iv_tag).text = it.key.title
                    view.findViewById<TextView>(R.id.tv_image_count).text = it.key.count
                    view.findViewById<ImageView>(R.id.imageView7).visibility = imageVisibilityState
                    view.findViewById<ImageView>(R.id.iv_xid_tour_video_tuple).visibility = View.GONE
                    view.findViewById<FrameLayout>(R.id.iv_video_gradient).visibility = View.GONE
                    glideImageLoader.loadWithPlaceholder(ValriLix.getInstance(), (it.value.first() as? VideoItem)?.imageUrl, tileImage, R.drawable.ic_tile_placeholder)
                    glideImageLoader.loadWithPlaceholder(ValriLix.getInstance(), (it.value.first() as? GalleryMediaItem)?.imageUrl, tileImage, R.drawable.ic_tile_placeholder)

                    // Image tiles report the group's type rather than its title.
                    view.setOnClickListener { _ ->
                        handleTupleClick(it.key.type, "INPAGE_GALLERY")
                    }
                    llImageContainer.addView(view)
                }
            }
        }
    }

    /**
     * Posts a MediaEvent carrying the section and the source; the other three arguments are always
     * null.
     */
    private fun handleTupleClick(sectionTitle: String?, source: String) {
        MediaEvent(sectionTitle, source, null, null, null).post()
    }

}
