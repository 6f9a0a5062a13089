/*
 * Shows the photos of an upload plus one trailing add-photo tile, and turns taps into posted
 * events (open, tag, delete, retry, gallery, select) instead of callbacks. Deleting soft-deletes:
 * the photo is flagged markForDelete and moved to the end of the list. Live photos therefore stay
 * at the front, and the add tile sits at the index equal to the live count. restorePhoto moves a
 * flagged photo back. Upload progress arrives through markUploadedAsync and markRetryAsync, and
 * each tile's spinner, retry and delete controls are derived from mediaUrl and isRetry at bind
 * time.
 */
package com.valrilix.app.ppf_revamp.adapter

import android.app.Activity
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf_revamp.event.GalleryEvent
import com.valrilix.app.ppf_revamp.event.ImageDeleteEvent
import com.valrilix.app.ppf_revamp.event.ImageOpenEvent
import com.valrilix.app.ppf_revamp.event.ImagesSelectedEvent
import com.valrilix.app.ppf_revamp.event.PhotoRetryEvent
import com.valrilix.app.ppf_revamp.event.PhotoTagClickEvent
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.utils.AppLog

/**
 * RecyclerView adapter for the photo upload grid.
 */
class PhotoUploadAdapter(
    private var activity: Activity?,
    private var viewModel: PPFActivityViewModel?
) : RecyclerView.Adapter<MediaItemViewHolder>() {

    /**
     * Holds the caller's list itself, not a copy, so the adapter's reordering and flagging change
     * the caller's list.
     */
    private var photos: ArrayList<ImageModel>? = null
    /**
     * Tiles are square at half this width, e.g. 1080 gives 540×540.
     */
    private var imageWidth: Int = 0
    /**
     * Last soft-deleted position and photo; restorePhoto does nothing while this is null, and
     * clearUndo resets it.
     */
    private var removedPhoto: Pair<Int, ImageModel?>? = null
    /**
     * Index of the first photo flagged isCoverPhoto, or 0 when none is flagged.
     */
    private var coverPosition: Int = 0
    private var readOnly: Boolean = false

    override fun getItemCount(): Int {
        // Flagged photos are not counted, plus one for the add tile: e.g. [B, C, A*] with A
        // flagged gives 3 items, with B and C at 0..1 and the add tile at 2.
        val photoSize = photos?.filter { !it.markForDelete }?.size ?: 0
        return photoSize + 1
    }

    fun removePhoto(position: Int) {
        // When the view model reports a free slot, nothing is removed and a PhotoRetryEvent with
        // the photo's uuid is posted instead.
        if (viewModel != null && viewModel!!.isFreeSlotAvailable(photos)) {
            val uuid = photos?.get(position)?.uuid
            PhotoRetryEvent(uuid).post()
        } else {
            removedPhoto = Pair(position, photos?.get(position))

            // Soft delete: flag the photo and move it to the end, e.g. deleting 0 in [A, B, C]
            // gives [B, C, A*].
            val delPhoto = photos?.get(position)?.apply { markForDelete = true }
            photos?.removeAt(position)
            delPhoto?.let { photos?.add(it) }
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {
        AppLog.logDebug("PHOTO_UPLOAD_BIND_CALLED", position.toString())

        val imageRect = FrameLayout.LayoutParams(imageWidth / 2, imageWidth / 2)
        holder.placeholderCard.layoutParams = imageRect

        // getOrNull tolerates positions past the list; at the add-tile position the list may still
        // hold a flagged photo, which the markForDelete check below hides.
        val imageModel = photos?.getOrNull(position)

        holder.imageView?.let { view ->
            view.layoutParams = imageRect
        }

        holder.tagView.text = imageModel?.displayTag
        holder.tagView.setOnClickListener { view -> onTagClicked(holder, position, view) }

        if (coverPosition == position) holder.coverFrame.show() else holder.coverFrame.hide()

        val isAddPhotoPosition = photos?.filter { !it.markForDelete }?.size == position

        if (!isAddPhotoPosition) {
            holder.emptyCard.hide()
            holder.coverCard.show()
            holder.tagView.show()
        } else {
            holder.emptyCard.show()
            holder.coverCard.hide()
            holder.tagView.hide()
            holder.emptyCard.setOnClickListener { view -> onAddPhotoClicked(this, view) }
        }

        if (!readOnly) {
            holder.imageView.setOnClickListener { view -> onPreviewClicked(position, view) }
            holder.deleteFrame.setOnClickListener { view -> onDeleteClicked(this, imageModel, position, view) }
        }

        holder.retryView.setOnClickListener { view -> onSelectClicked(this, position, view) }

        // A non-empty mediaUrl means uploaded, isRetry means failed, and anything else shows the
        // spinner as still uploading.
        if (imageModel != null) {
            if (imageModel.mediaUrl?.isNotEmpty() == true) {
                holder.progressWheel.stopSpinning()
                holder.progressWheel.visibility = View.GONE
                holder.gradientView.hide()
                holder.deleteFrame.show()
                holder.retryView.hide()
            } else if (imageModel.isRetry) {
                holder.progressWheel.stopSpinning()
                holder.progressWheel.visibility = View.GONE
                holder.retryView.show()
                holder.gradientView.show()
                holder.deleteFrame.hide()
            } else {
                holder.retryView.hide()
                holder.progressWheel.visibility = View.VISIBLE
                holder.gradientView.show()
                holder.deleteFrame.hide()
                holder.imageView.isClickable = false
            }

            if (photos?.get(position)?.markForDelete == true) {
                holder.imageHolder.hide()
            } else {
                holder.imageHolder.show()
            }
        } else {
            holder.progressWheel.visibility = View.VISIBLE
            holder.gradientView.show()
            holder.deleteFrame.hide()
        }
        if (!isAddPhotoPosition) {
            activity?.let { context ->
                val imagePath = if (imageModel?.path.isNullOrEmpty()) imageModel?.mediaUrl else imageModel?.path
                Glide.with(context)
                    .asBitmap()
                    .thumbnail(0.3f)
                    .load(imagePath)
                    .dontAnimate()
                    .into(holder.imageView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.photo_item_view, null)
        // Recomputes the cover index whenever a holder is created, as well as in setPhotos.
        coverPosition = findCoverIndex()
        return MediaItemViewHolder(view)
    }

    fun updateTag(tagName: String?, url: String?, subTagMap: Map<String?, List<String>>?, appendText: String?) {
        val formattedTags = PpfHelpers.getLabelPair(tagName, subTagMap, appendText)
        // Matches on mediaUrl with colons stripped from both sides, so "a:b" and "ab" count as
        // equal; the method returns when photos is null or nothing matches.
        val imageModelIndex = photos?.indexOfFirst { imageModel ->
            val cleanUrl = imageModel.mediaUrl?.replace(":", "")
            cleanUrl == url?.replace(":", "")
        } ?: -1
        if (imageModelIndex == -1) return

        // The pair's second value becomes the stored tag and its first value becomes the displayed
        // text.
        photos?.get(imageModelIndex)?.tag = formattedTags.second
        photos?.get(imageModelIndex)?.displayTag = formattedTags.first
        notifyItemChanged(imageModelIndex)
    }

    /**
     * Only proceeds while an undo is pending, but ignores the stored position; it does not clear
     * removedPhoto.
     */
    fun restorePhoto(photo: ImageModel?) {
        if (removedPhoto == null) return

        val photoToRestore = photos?.find { it == photo }
        photoToRestore?.markForDelete = false
        photoToRestore?.let { photos?.remove(it) }

        val photosRv = photos

        if (photosRv != null) {
            val deletePhotoIndex = photosRv.indexOfFirst { it.markForDelete }
            // Inserts just before the first flagged photo, i.e. after the live ones: restoring A
            // in [B, C, A*] removes A, then reinserts it at index 2, giving [B, C, A].
            val indexToInsert = if (deletePhotoIndex != -1) deletePhotoIndex else photosRv.size

            photo?.let { photosRv.add(indexToInsert, it) }
        }

        photos?.last()

        notifyDataSetChanged()
    }

    fun setPhotos(pPhotos: ArrayList<ImageModel>?) {
        photos = pPhotos
        coverPosition = findCoverIndex()
        notifyDataSetChanged()
    }

    fun markUploadedAsync(position: Int, downloadUrl: String, pid: Long){
        // Runs on the UI thread so upload code can call it from other threads; it does nothing
        // when the activity is null or the position is out of range.
        activity?.runOnUiThread {
            photos?.getOrNull(position)?.mediaUrl = downloadUrl
            photos?.getOrNull(position)?.pid = pid.toString()
            photos?.getOrNull(position)?.isRetry = false
            notifyItemChanged(position)
        }
    }

    fun markRetryAsync(position: Int) {
        activity?.runOnUiThread {
            photos?.getOrNull(position)?.isUploaded = false
            photos?.getOrNull(position)?.isRetry = true
            notifyItemChanged(position)
        }
    }

    private fun findCoverIndex(): Int {
        // Returns the first flagged cover photo's index, or 0 for a null list or when no photo is
        // flagged.
        return photos?.withIndex()?.find { it.value.isCoverPhoto }?.index ?: 0
    }

    fun setImageSize(size: Point) {
        imageWidth = size.x
    }

    fun clearUndo() {
        removedPhoto = null
    }

    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

    private fun onDeleteClicked(adapter: PhotoUploadAdapter, photo: ImageModel?, position: Int, view: View){
        with(adapter) {
            // Posts the delete event only in the branch where removePhoto soft-deletes; with a
            // free slot, removePhoto posts a retry event instead.
            if (viewModel == null || !viewModel!!.isFreeSlotAvailable(photos))
                ImageDeleteEvent(photo).post()

            removePhoto(position)
        }
    }

    private fun onPreviewClicked(position: Int, view: View){
        ImageOpenEvent(position).post()
    }

    private fun onTagClicked(holder: MediaItemViewHolder, position: Int, view: View){
        PhotoTagClickEvent(holder.tagView.text.toString(), position).post()
    }

    private fun onAddPhotoClicked(adapter: PhotoUploadAdapter, view: View){
        with(adapter) {
            // This listener is attached even in read-only mode, so the read-only check is made
            // here at click time.
            if (!readOnly)
                GalleryEvent().post()
        }
    }

    private fun onSelectClicked(adapter: PhotoUploadAdapter, position: Int, view: View){
        with(adapter) {
            postImageSelection(position)
        }
    }

    private fun postImageSelection(position: Int){
        // Wraps the tapped photo, which may be null, in a one-element list for the selection
        // event.
        val photo = photos?.get(position)
        val finalList = ArrayList<ImageModel?>()
        finalList.add(photo)
        ImagesSelectedEvent(finalList).post()
    }
}
