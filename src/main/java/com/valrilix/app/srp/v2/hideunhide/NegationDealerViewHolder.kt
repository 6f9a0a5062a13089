/*
 * Binds one hidden dealer into a row with a checkbox: the item's label fills the name, its value
 * the company name, and its image URL the image. The checkbox and a tap on the whole row both
 * write the checked state back into item.isSelected, so the item carries the selection. A row that
 * is bound again, as happens when a holder is reused, gets its listener reset before its state is
 * set. Factory inflates the row layout.
 */
package com.valrilix.app.srp.v2.hideunhide

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valrilix.app.R
import com.valrilix.app.srp.listing.SrpInfoItem
import com.valrilix.app.utils.AppUtils2

class NegationDealerViewHolder(private val rootView: View) : HideUnhideViewHolder<SrpInfoItem>(rootView) {

    override fun bind(item: SrpInfoItem) {

        loadDealerImage(rootView , item)

        rootView.findViewById<TextView>(R.id.tv_fd_dealer_name).text = item.label
        rootView.findViewById<TextView>(R.id.tv_company_name).text = item.value
        // The old listener is removed first, so setting isChecked from this item does not fire the
        // previous item's listener and overwrite that item's selection.
        rootView.findViewById<AppCompatCheckBox>(R.id.cb_negation_list).setOnCheckedChangeListener(null)
        rootView.findViewById<AppCompatCheckBox>(R.id.cb_negation_list).isChecked = item.isSelected
        rootView.findViewById<AppCompatCheckBox>(R.id.cb_negation_list).setOnCheckedChangeListener { buttonView, isChecked ->
            buttonView.isChecked = isChecked
            item.isSelected = isChecked
        }

        // A tap anywhere on the row flips the checkbox, which also fires the listener above, so
        // item.isSelected gets the same value twice.
        rootView.setOnClickListener {
            rootView.findViewById<AppCompatCheckBox>(R.id.cb_negation_list).isChecked = !rootView.findViewById<AppCompatCheckBox>(R.id.cb_negation_list).isChecked
            item.isSelected = rootView.findViewById<AppCompatCheckBox>(R.id.cb_negation_list).isChecked
        }
    }

    private fun loadDealerImage(view: View, item: SrpInfoItem) {
        // With no URL the image view is cleared, so a recycled holder does not show the previous
        // image.
        if (!AppUtils2.isEmpty(item.imageUrl)) Glide.with(rootView)
            .load(item.imageUrl).listener(DealerImageListener(view))
            .into(view.findViewById<AppCompatImageView>(R.id.iv_dealer_image))
        else {
            // Clearing through Glide also cancels a load still pending for this view, so a late
            // image cannot land after the view is emptied.
            Glide.with(rootView).clear(view.findViewById<AppCompatImageView>(R.id.iv_dealer_image))
            view.findViewById<AppCompatImageView>(R.id.iv_dealer_image).setImageDrawable(null)
        }
    }

    /**
     * Puts the loaded drawable into the image view itself; both callbacks return false, so Glide
     * still goes on with its own handling of the target.
     */
    class DealerImageListener(private val view: View) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            view.findViewById<AppCompatImageView>(R.id.iv_dealer_image).setImageDrawable(resource)
            return false
        }

        override fun onLoadFailed(
            e: GlideException? ,
            model: Any?,
            target: Target<Drawable>, isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    companion object Factory {

        /**
         * The parent supplies the layout params, but the view is not attached to it, which leaves
         * attaching to the list.
         */
        fun create(parent: ViewGroup) = NegationDealerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.negation_dealer_holder, parent, false)
        )
    }
}
