/*
 * Binds one SrpLinkItem into a checkable row that shows an image, a name and a locality, and keeps
 * the row's checkbox and the item's isChecked in step. bind loads the image through Glide with
 * ProjectImageLoadListener, fills the texts, and wires both the checkbox and the whole row, so a
 * tap on either flips the selection. newInstance inflates negation_project_holder without
 * attaching it, which leaves adding the view to the RecyclerView.
 */
package com.valrilix.app.srp.v2.hideunhide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.valrilix.app.R
import com.valrilix.app.srp.listing.SrpLinkItem
import com.valrilix.app.utils.ScreenTracker

class ProjectNegationHolder(private val holderView: View) :
    HideUnhideViewHolder<SrpLinkItem>(holderView) {


    /**
     * Flipping isChecked fires the checkbox listener set in bind, which already writes
     * item.isChecked, and the assignment after it writes the same value again. For example,
     * tapping an unchecked row makes the checkbox true and then item.isChecked true.
     */
    private fun onItemClicked(view: View, item: SrpLinkItem, clickedView: View) =
        with(view) {
            findViewById<AppCompatCheckBox>(R.id.cb_negation_list).isChecked =
                !findViewById<AppCompatCheckBox>(R.id.cb_negation_list).isChecked
            item.isChecked = findViewById<AppCompatCheckBox>(R.id.cb_negation_list).isChecked
        }


    private fun loadImage(view: View, item: SrpLinkItem) = with(view) {
        // With no image URL the image view is cleared instead, so a recycled holder does not keep
        // the previous item's image.
        if (!ScreenTracker.isNullOrEmpty(item.imageUrl)) {
            // Glide.with(holderView) ties the request to the view's context, and into() replaces
            // any earlier request on the same image view.
            Glide.with(holderView)
                .load(item.imageUrl)
                .addListener(ProjectImageLoadListener(view))
                .into(findViewById<AppCompatImageView>(R.id.iv_proj_image))
        } else {
            Glide.with(holderView).clear(findViewById<AppCompatImageView>(R.id.iv_proj_image))
            findViewById<AppCompatImageView>(R.id.iv_proj_image).setImageDrawable(null)
        }
    }

    override fun bind(item: SrpLinkItem) {
        val view = holderView
        loadImage(view, item)
        view.findViewById<TextView>(R.id.tv_proj_name).text = item.label
        view.findViewById<TextView>(R.id.tv_proj_locality).text = item.value
        // The previous item's listener is cleared before this is set, so the change is not
        // written into that earlier item.
        view.findViewById<AppCompatCheckBox>(R.id.cb_negation_list).setOnCheckedChangeListener(null)
        view.findViewById<AppCompatCheckBox>(R.id.cb_negation_list).isChecked = item.isChecked
        view.findViewById<AppCompatCheckBox>(R.id.cb_negation_list).setOnCheckedChangeListener { buttonView, isChecked ->
            buttonView.isChecked = isChecked
            item.isChecked = isChecked
        }
        holderView.setOnClickListener {
            onItemClicked(
                view,
                item,
                it
            )
        }
    }

    companion object Factory {
        fun newInstance(parent: ViewGroup): ProjectNegationHolder {
            return ProjectNegationHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.negation_project_holder, parent, false)
            )
        }
    }
}
