/*
 * Adapter for a list of FieldUiState photos, each shown as an image with a checkbox that behaves
 * as a single selection. Items are assigned from outside, and a null list gives a count of 0.
 * ViewHolderFactory inflates each row; bind sets the checkbox from active, loads the image named
 * by the item with a placeholder, and installs a click listener that clears every item's active
 * flag, marks the tapped item active and redraws all rows.
 */
package com.valrilix.app.ppf_revamp.customViewHolders.uploadPhoto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.ppf_revamp.model.uimodels.FieldUiState
import com.valrilix.app.ui.ValriLixAppCompatCheckBox

class PhotoUploadAdapter : RecyclerView.Adapter<PhotoUploadAdapter.PhotoViewHolder>() {
    var items: List<FieldUiState>? = null

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // Positions come from getItemCount, so get is only called on the same non-null list.
        items?.get(position)?.also {
            holder.bind(it, this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder.ViewHolderFactory.create(parent)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(bindingItem: FieldUiState, adapterInstance: PhotoUploadAdapter) {

            // The checkbox itself ignores taps, so a tap reaches the row listener and selection
            // stays under adapter control.
            itemView.findViewById<ValriLixAppCompatCheckBox>(ViewIds.checkbox).isClickable = false

            itemView.findViewById<ValriLixAppCompatCheckBox>(ViewIds.checkbox).isChecked = bindingItem.active

            // Replaced on each bind, so the listener always holds the item currently shown in this
            // row.
            itemView.setOnClickListener { onItemClicked(adapterInstance, this, bindingItem, it) }

            N9GlideImageLoader(itemView.context)
                .loadPlaceholderCrop(
                    itemView.context,
                    bindingItem.name,
                    itemView.findViewById<AppCompatImageView>(ViewIds.image),
                    R.drawable.no_image_placeholder_svg,
                    true
                )
        }

        private fun onItemClicked(
            adapterInstance: PhotoUploadAdapter,
            viewHolderInstance: PhotoViewHolder,
            bindingItem: FieldUiState,
            v: View
        ) {
            // Clearing first makes the item single-select. Example: A active, tap A: all go false,
            // then A flips back to true, so tapping never deselects.
            adapterInstance.items?.forEach {
                it.active = false
            }

            // Computed after clearing, so for a listed item this is always checked; the rebind
            // that follows sets it from active as well.
            viewHolderInstance.itemView.findViewById<ValriLixAppCompatCheckBox>(ViewIds.checkbox).isChecked = !bindingItem.active

            bindingItem.active = !bindingItem.active

            // Every row's checkbox can change, so all rows are rebound.
            adapterInstance.notifyDataSetChanged()
        }

        companion object ViewHolderFactory {
            fun create(parent: ViewGroup): PhotoViewHolder {
                val context = parent.context
                val inflater = LayoutInflater.from(context)
                val layoutId = R.layout.ppf_upload_photo_item
                val view = inflater.inflate(layoutId, parent, false)

                return PhotoViewHolder(view)
            }
        }
    }
}
