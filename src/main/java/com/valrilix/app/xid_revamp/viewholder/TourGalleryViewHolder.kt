/*
 * Binds the tour and photo sections, which share one layout. For a tour, the image count adds up
 * every image list and the video container shows only when videos exist. For platform photos, the
 * count covers only the galleries of the selected configuration, and videos are always hidden. The
 * images, videos and view more containers all open the gallery through a MediaEvent.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.view.View
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.xid_revamp.event.MediaEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIPlatformPhotos
import com.valrilix.app.xid_revamp.model.UiModel.UITourLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

/**
 * The media tour and the property photos sections: the header, the number of photos, and a tap
 * on the photos or videos that opens the gallery on the section's configuration.
 */
class TourGalleryViewHolder(view: View) : XidHeaderViewHolder(view) {

    private val imagesContainer: View? = view.findViewById(R.id.ll_tour_images_container)
    private val videosContainer: View? = view.findViewById(R.id.ll_tour_video_container)
    private val viewMoreContainer: View? = view.findViewById(R.id.view_more_container)
    private val imageCountView: TextView? = view.findViewById(R.id.tv_image_count)

    override fun bindItem(uiData: XidUiModel, selectedConfigId: String?, selectedIndex: Int?, filterValue: String?) {
        bind(uiData)
        when (uiData) {
            is UITourLayerData -> {
                // Sums the list sizes across all groups. For example, groups of 3 and 5 images
                // give 8, and a null map gives 0, which hides the images container.
                val imageCount = uiData.imagesMap?.values?.sumOf { it.size } ?: 0
                val hasVideos = !uiData.videosMap.isNullOrEmpty()
                imageCountView?.text = imageCount.toString()
                imagesContainer?.visibility = if (imageCount > 0) View.VISIBLE else View.GONE
                videosContainer?.visibility = if (hasVideos) View.VISIBLE else View.GONE
            }
            is UIPlatformPhotos -> {
                // The configuration id passed in wins over the model's own selected id. If neither
                // has an entry in the map, groups is null and the count is 0.
                val groups = uiData.galleryDataMap[selectedConfigId ?: uiData.selectedConfigId]
                val imageCount = groups?.values?.sumOf { it.list?.size ?: 0 } ?: 0
                imageCountView?.text = imageCount.toString()
                imagesContainer?.visibility = if (imageCount > 0) View.VISIBLE else View.GONE
                videosContainer?.visibility = View.GONE
            }
        }
        // One listener serves all three containers, so every tap opens the gallery with the same
        // section, configuration and preference.
        val open = View.OnClickListener { openGallery(uiData, selectedConfigId, filterValue) }
        imagesContainer?.setOnClickListener(open)
        videosContainer?.setOnClickListener(open)
        viewMoreContainer?.setOnClickListener(open)
    }

    private fun openGallery(uiData: XidUiModel, selectedConfigId: String?, preference: String?) {
        // Only platform photos pass their configuration list. For a tour section it is null.
        val configs = (uiData as? UIPlatformPhotos)?.configList
        MediaEvent(
            null,
            uiData.sectionType.sectionName,
            configs,
            selectedConfigId ?: uiData.selectedConfigId,
            preference ?: uiData.selectedPreferenceType
        ).post()
    }
}
