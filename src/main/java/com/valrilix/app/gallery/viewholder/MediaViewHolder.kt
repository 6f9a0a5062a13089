/*
 * Binds a gallery tile for either a photo or a video and reports taps on it to the adapter's
 * listener. bind first restores the card and play icon to the sizes read from the layout at
 * construction. It then picks an image url for the item type, tags the card with a section type
 * and tracking data, and loads the image through Glide in loadTrackedImage. Each item's loaded
 * flag carries state across binds: once an image has loaded, later binds attach no completion
 * listener. Portrait videos resize the card, so the reset must run before each bind.
 */
package com.valrilix.app.gallery.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.customviews.chipInputView.chiplib.DensityUtil
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.gallery.model.GalleryItem2
import com.valrilix.app.gallery.model.GalleryMediaItem
import com.valrilix.app.gallery.model.VideoItem
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.nnBase.ItemClickListener
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.utils.NetworkUtils
import java.util.LinkedHashMap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class MediaViewHolder(
    itemView: View, private val imageLoader: N9GlideImageLoader,
    private val location: String?
) : GalleryViewHolder(itemView) {
    private val imageView: NNImageView = itemView.findViewById(R.id.iv_gallery)
    private val cardView: NNCardView = itemView.findViewById(R.id.iv_gallery_image_container)
    private val titleView: TextView = itemView.findViewById(R.id.tv_gallery_image_name)
    private val playIcon: ImageView = itemView.findViewById(R.id.iv_play_video_icon)
    /**
     * The defaults are read once from the inflated layout, before any bind changes the params, so
     * resetMediaSizes can undo the portrait sizing when the holder is recycled.
     */
    private val defaultCardWidth = cardView.layoutParams.width
    private val defaultCardHeight = cardView.layoutParams.height
    private val defaultIconWidth = playIcon.layoutParams.width
    private val defaultIconHeight = playIcon.layoutParams.height

    /**
     * Marks the card as a click source for clickstream events.
     */
    init {
        cardView.eventType = EventType.CLICK
    }

    override fun bind(item: GalleryItem2, listener: ItemClickListener<GalleryItem2?>) {
        // A LinkedHashMap keeps the keys in insertion order: network type, page name, the image or
        // video id, then location and index.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["NetWorkType"] = NetworkUtils.getNetworkType(itemView.context)
        map["PageName"] = "Gallery"
        resetMediaSizes()
        if (item is GalleryMediaItem) {
            // Uses imageUrl when it is non-empty, otherwise fallbackUrl, otherwise an empty
            // string.
            val imgUrl = if (item.imageUrl.isNullOrEmpty()) item.fallbackUrl ?: "" else item.imageUrl ?: ""
            map["ImageId"] = imgUrl
            cardView.identifier = SectionType.PHOTO.sectionName
            // The index is one-based, so the item at adapter position 0 is reported as 1.
            cardView.customData = mapOf(ListingParamKeys.getIndexKey() to adapterPosition + 1)
            loadTrackedImage(
                imageView, imgUrl, R.drawable.no_image_placeholder,
                map, item.loaded, location
            ) { item.loaded = true }
            titleView.text = item.name
            hide(playIcon)
        } else if (item is VideoItem) {
            // Prefers the thumbnail and falls back to imageUrl. A video built with the copy
            // constructor has a null imageUrl, so with no thumbnail it loads an empty string.
            val thumbUrl =
                if (item.thumbnailUrl.isNullOrEmpty()) item.imageUrl ?: "" else item.thumbnailUrl
            map["VideoId"] = item.videoId ?: ""
            // A video with a null id is tracked as a photo, and further down it shows no play
            // icon.
            val sectionType = if (hasVideoId(item)) SectionType.VIDEO else SectionType.PHOTO
            cardView.identifier = sectionType.sectionName
            // Portrait videos get a 100x177 dp card and a 24 dp play icon. The sizes are reset
            // to the layout defaults at the start of every bind.
            if (PDUtils.isVideoPortrait(item.videoUrl)) {
                val params: ViewGroup.LayoutParams = cardView.layoutParams
                params.height = DensityUtil.dpToPx(177)
                params.width = DensityUtil.dpToPx(100)
                cardView.layoutParams = params

                val playIconParams: ViewGroup.LayoutParams = playIcon.layoutParams
                playIconParams.width = DensityUtil.dpToPx(24)
                playIconParams.height = DensityUtil.dpToPx(24)
                playIcon.layoutParams = playIconParams
            }
            cardView.customData = mapOf(ListingParamKeys.getIndexKey() to adapterPosition + 1)
            if (thumbUrl != null) {
                loadTrackedImage(
                    imageView, thumbUrl, R.drawable.no_image_placeholder,
                    map, item.loaded, location
                ) { item.loaded = true }
            }
            titleView.text = item.name
            setVisible(playIcon, hasVideoId(item))
        }
        // The click listener is set again on every bind, so a tap passes the current item and this
        // holder.
        cardView.setOnClickListener { view: View -> onItemClick(listener, item, this, view) }
    }

    /**
     * Only the item and the holder's adapterPosition at tap time reach the listener; the third
     * argument is always null.
     */
    private fun onItemClick(
        listener: ItemClickListener<GalleryItem2?>,
        item: GalleryItem2, holder: MediaViewHolder, view: View
    ) {
        listener.onItemClick(item, holder.adapterPosition, null)
    }

    /**
     * Loads [url] into [target] with [placeholder]. The first successful load of an item calls
     * [onLoaded], so the item is marked loaded; the tracking map then takes the location and is
     * stored on the card so its click events carry the image details.
     */
    private fun loadTrackedImage(
        target: ImageView, url: String, placeholder: Int,
        trackingData: MutableMap<String, Any>, alreadyLoaded: Boolean,
        location: String?, onLoaded: () -> Unit
    ) {
        if (location != null) {
            trackingData["Location"] = location
        }
        // Adds the one-based index to the tracking map, so the stored customData carries it
        // together with the ids.
        trackingData[ListingParamKeys.getIndexKey()] = adapterPosition + 1
        cardView.customData = trackingData
        val request = Glide.with(target.context).load(url).placeholder(placeholder)
        // Once the item is marked loaded, later binds attach no listener and onLoaded is not
        // called again.
        if (!alreadyLoaded) {
            request.listener(object : RequestListener<Drawable> {
                // Returning false from both callbacks leaves Glide to apply the result or failure
                // to the target itself.
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, t: Target<Drawable>, isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable, model: Any, t: Target<Drawable>,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    onLoaded()
                    return false
                }
            })
        }
        request.into(target)
    }

    /**
     * Writes back the layout sizes captured at construction. Assigning layoutParams again makes
     * the view apply the new size.
     */
    private fun resetMediaSizes() {
        val params: ViewGroup.LayoutParams = cardView.layoutParams
        params.width = defaultCardWidth
        params.height = defaultCardHeight
        cardView.layoutParams = params
        val iconParams: ViewGroup.LayoutParams = playIcon.layoutParams
        iconParams.width = defaultIconWidth
        iconParams.height = defaultIconHeight
        playIcon.layoutParams = iconParams
    }

    /**
     * Only a null id counts as missing; an empty id still gives a VIDEO section and a visible play
     * icon.
     */
    private fun hasVideoId(videoItem: VideoItem): Boolean {
        return videoItem.videoId != null
    }
}
