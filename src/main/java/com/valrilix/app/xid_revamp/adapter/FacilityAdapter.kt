/*
 * Shows a list of amenities, one inflated grid item per entry. Each item is filled with a label
 * and an icon loaded by the app's image loader.
 */
package com.valrilix.app.xid_revamp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix

/** The amenities of the project: each amenity's label and icon (label, discriminator, icon url). */
class FacilityAdapter(
    private val context: Context,
    private val facilities: List<Triple<String?, String?, String?>>
) : RecyclerView.Adapter<FacilityAdapter.FacilityViewHolder>() {

    class FacilityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are nullable, so a layout without these ids binds to nothing instead of
         * failing.
         */
        private val iconView: ImageView? = view.findViewById(R.id.image)
        private val labelView: TextView? = view.findViewById(R.id.description)

        fun bind(facility: Triple<String?, String?, String?>) {
            labelView?.text = facility.first
            // The icon comes from the triple's third part, and the placeholder drawable is handed
            // to the loader.
            iconView?.let { ValriLix.getImageLoader().loadImage(it.context, facility.third, it, R.drawable.no_image_placeholder_svg, true) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacilityViewHolder {
        // Inflated against the parent without attaching it, because RecyclerView attaches the view
        // itself.
        val view = LayoutInflater.from(context).inflate(R.layout.pd_facility_grid_item, parent, false)
        return FacilityViewHolder(view)
    }

    override fun onBindViewHolder(holder: FacilityViewHolder, position: Int) {
        holder.bind(facilities[position])
    }

    override fun getItemCount(): Int = facilities.size
}
