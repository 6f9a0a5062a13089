/*
 * Shows the picked images as square cells, each side half the width passed to setItemWidth, inside
 * the shared upload-cell layout. The upload controls of that layout are hidden, leaving only the
 * cover mark. selectedPosition holds the single chosen cover. A tap moves the cover or clears it,
 * rebinds the affected cells and posts a CoverImageClickEvent with the tapped position and whether
 * it is now the cover.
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
import com.valrilix.app.ppf_revamp.event.CoverImageClickEvent

/**
 * Grid of the cover image screen, in the photo upload grid's cells (R.layout.photo_item_view): a tap
 * marks a photo as the chosen cover (a second tap clears it) and posts CoverImageClickEvent.
 */
class CoverPhotoAdapter(private val activity: Activity, private val images: ArrayList<ImageModel>) :
    RecyclerView.Adapter<MediaItemViewHolder>() {

    /**
     * Stays 0 until setItemWidth is called, so cells bound before that call get zero size.
     */
    private var imageWidth = 0
    private var selectedPosition = -1

    fun setItemWidth(size: Point) {
        imageWidth = size.x
    }

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder =
        MediaItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.photo_item_view, parent, false))

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {
        val image = images[position]
        // Both sides are half the given width: a Point with x = 1080 gives 540 by 540 cells for
        // the card and the image alike.
        val cell = FrameLayout.LayoutParams(imageWidth / 2, imageWidth / 2)
        holder.placeholderCard.layoutParams = cell
        holder.imageView.layoutParams = cell
        listOf(holder.emptyCard, holder.deleteFrame, holder.retryView, holder.gradientView, holder.tagView).forEach { it.hide() }
        holder.progressWheel.visibility = View.GONE
        if (selectedPosition == position) holder.coverFrame.show() else holder.coverFrame.hide()
        // A local path is preferred; the media URL is loaded only when path is null or empty.
        Glide.with(activity).load(if (image.path.isNullOrEmpty()) image.mediaUrl else image.path).dontAnimate().into(holder.imageView)
        holder.imageView.setOnClickListener {
            val previous = selectedPosition
            // A second tap on the current cover gives previous == position, so the selection
            // becomes -1, the mark is cleared and the event reports false.
            selectedPosition = if (previous == position) -1 else position
            // The old cover's cell is rebound so its mark disappears; -1 means there was no old
            // cover to redraw.
            if (previous != -1) notifyItemChanged(previous)
            notifyItemChanged(position)
            CoverImageClickEvent(position, selectedPosition == position).post()
        }
    }
}
