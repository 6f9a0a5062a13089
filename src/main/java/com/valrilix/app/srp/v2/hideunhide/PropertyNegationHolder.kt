/*
 * Binds one WidgetInfo into a checkable row with an image, a title, a subtitle and a link text,
 * and keeps the checkbox and item.isChecked in step. bind loads the image through Glide with
 * PropertyImageLoadListener and fills the texts. It sets the checkbox from the item before
 * attaching the listener, and makes a tap anywhere on the row flip the checkbox. onCheckedChanged
 * is where the checkbox listener writes to the item.
 */
package com.valrilix.app.srp.v2.hideunhide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.valrilix.app.R
import com.valrilix.app.srp.listing.WidgetInfo
import com.valrilix.app.utils.ScreenTracker

class PropertyNegationHolder(private val holderView: View) :
    HideUnhideViewHolder<WidgetInfo>(holderView) {

    /**
     * Toggling isChecked triggers onCheckedChanged through the listener set in bind, so
     * item.isChecked is written there and again on the next line, both times with the same value.
     */
    private fun onItemClicked(view: View, item: WidgetInfo, clickedView: View) =
        with(view) {
            findViewById<AppCompatCheckBox>(R.id.cb_negation_list).isChecked =
                !findViewById<AppCompatCheckBox>(R.id.cb_negation_list).isChecked
            item.isChecked = findViewById<AppCompatCheckBox>(R.id.cb_negation_list).isChecked
        }

    private fun loadImage(view: View, item: WidgetInfo) = with(view) {
        // No URL means no load, so the image view is cleared instead.
        if (!ScreenTracker.isNullOrEmpty(item.imageUrl)) {
            Glide.with(holderView)
                .load(item.imageUrl)
                .addListener(PropertyImageLoadListener(view))
                .into(findViewById<AppCompatImageView>(R.id.iv_prop_image))
        } else {
            // clear() cancels any load still running on this image view, so a result for an
            // earlier item cannot arrive after the image is set to null.
            Glide.with(holderView).clear(findViewById<AppCompatImageView>(R.id.iv_prop_image))
            findViewById<AppCompatImageView>(R.id.iv_prop_image).setImageDrawable(null)
        }
    }

    private fun onCheckedChanged(
        item: WidgetInfo,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Writing the value the button already holds changes nothing, so this call does not
        // trigger the listener a second time.
        buttonView.isChecked = isChecked
        item.isChecked = isChecked
    }

    override fun bind(item: WidgetInfo) {
        val view = holderView
        loadImage(view, item)
        view.findViewById<TextView>(R.id.tv_prop_name).text = item.title
        view.findViewById<TextView>(R.id.tv_prop_price).text = item.subtitle
        // The link field is shown as plain text in tv_posted_by.
        view.findViewById<TextView>(R.id.tv_posted_by).text = item.link
        // The old listener is removed first, so it cannot write this value to the
        // previously bound item.
        view.findViewById<AppCompatCheckBox>(R.id.cb_negation_list).setOnCheckedChangeListener(null)
        view.findViewById<AppCompatCheckBox>(R.id.cb_negation_list).isChecked = item.isChecked
        view.findViewById<AppCompatCheckBox>(R.id.cb_negation_list).setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChanged(
                item,
                buttonView,
                isChecked
            )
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
        fun newInstance(parent: ViewGroup): PropertyNegationHolder {
            return PropertyNegationHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.negation_property_holder, parent, false)
            )
        }
    }
}
