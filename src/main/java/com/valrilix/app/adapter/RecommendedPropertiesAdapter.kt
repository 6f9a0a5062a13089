/*
 * Binds a nullable list of PropertiesModel items to fixed-size property cards in a RecyclerView.
 * Each view holder is inflated by its factory and sized once in init, and then bind fills in the
 * image, heading, sub heading, price, deposit, status tag, verified badge and shortlist icon. Taps
 * are not handled here but turned into events: an item tap posts PropertyTupleClickEvent with the
 * adapter position on EventBus, and a shortlist tap toggles the icon and posts
 * ProjectShortlistEvent. The shortlist state is read from AppState.configMap by property id, and
 * the icon's view tag keeps the shown state between bind and each click.
 */
package com.valrilix.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent
import com.valrilix.app.model.PropTag
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertyTupleClickEvent
import com.valrilix.app.srp.listing.buildDepositTextShort
import com.valrilix.app.srp.listing.formatPriceLabel as buildPriceText
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.SeenTagManager
import kotlinx.android.synthetic.main.recommended_properties_item_layout.view.*

class RecommendedPropertiesAdapter(private val properties: ArrayList<PropertiesModel>?) :
    RecyclerView.Adapter<RecommendedPropertiesAdapter.RecommendedPropertyViewHolder>() {

    // A null list binds nothing, and a null element is skipped, so the holder keeps whatever it
    // showed when it was last bound.
    override fun onBindViewHolder(holder: RecommendedPropertyViewHolder, position: Int) {
        this.properties?.let {
            it[position]?.let { property -> holder.bind(property) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedPropertyViewHolder =
        RecommendedPropertyViewHolder.create(parent)

    // A null list reports zero items, so onBindViewHolder is never called for it.
    override fun getItemCount(): Int = this.properties?.size ?: 0

    class RecommendedPropertyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object ViewHolderFactory {
            fun create(parent: ViewGroup): RecommendedPropertyViewHolder =
                RecommendedPropertyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.recommended_properties_item_layout, parent, false)
                )
        }

        /**
         * Runs once per created holder, not on each bind: the card gets a 10dp left margin and a
         * 260dp width, and the image is set to 260 by 170dp. The overlay and the image are given
         * the same LayoutParams object, so a later change through either view changes both.
         */
        init {
            // The cast holds only while ll_root is the inflated root view, whose params were
            // generated by the RecyclerView parent passed to inflate.
            val rootParams = (itemView.ll_root.layoutParams as RecyclerView.LayoutParams).apply {
                val padding = AppUtils2.DimensionUtils.dpToPixelsCtx(itemView.context, 10)
                setMargins(padding, 0, 0, 0)
                width = AppUtils2.DimensionUtils.dpToPixelsCtx(itemView.context, 260)
            }

            val imageParams = itemView.ivPropImage.layoutParams.apply {
                width = AppUtils2.DimensionUtils.dpToPixelsCtx(itemView.context, 260)
                height = AppUtils2.DimensionUtils.dpToPixelsCtx(itemView.context, 170)
            }

            itemView.ll_root.layoutParams = rootParams
            itemView.ivPropImageOverlay.layoutParams = imageParams
            itemView.ivPropImage.layoutParams = imageParams
        }

        /**
         * Items with propResCom R and mode P show a sharing count, a room type or a bed count. For
         * example, sharingCount "3" gives "Shared by 3", sharingCount "1" with roomType "Private"
         * gives "Private", and no room type with propNumBeds "2" gives "2 BHK", or "2 RK" for a
         * Studio Apartment. Non-numeric beds give "".
         */
        private fun buildHeading(property: PropertiesModel): String? {
            val heading: String?
            if (property.propResCom == "R" && property.property_mode == "P") {
                val sharingCount = property.sharingCount?.toIntOrNull()
                heading = when {
                    // The receiver check is true when roomType is null or non-empty, so a null
                    // room type with a count of 2 still gives "Shared by 2", while an empty room
                    // type does not.
                    sharingCount != null && property.roomType?.isEmpty().isNullOrFalse() && sharingCount != 1 -> "Shared by $sharingCount"
                    // A null or empty room type skips this branch and falls through to the bed
                    // count.
                    !property.roomType.isNullOrEmpty() -> property.roomType

                    else -> {
                        val bhk = property.propNumBeds?.toIntOrNull()
                        if (bhk != null) {
                            if (property.propType == "Studio Apartment") "$bhk RK" else "$bhk BHK"
                        } else ""
                    }
                }
            } else {
                // Other items join beds, type and baths, e.g. beds "3", type "Residential
                // Apartment" and bathrooms "2" give "3 BHK Apartment, 2 Baths". Without beds,
                // "Commercial Office Space" gives "Office Space".
                val bhk = property.propNumBeds?.toIntOrNull()

                var firstHeading =
                    if (bhk != null)
                        if (property.propType == "Studio Apartment") "$bhk RK " else "$bhk BHK "
                    else ""

                val mainType = property.propType
                firstHeading += when {
                    mainType.contains("Residential") ->
                        mainType.replace("Residential", "").trim()

                    mainType.contains("Commercial") ->
                        mainType.replace("Commercial", "").trim()

                    else -> mainType
                }

                // A bathroom count of 0 or a non-numeric value leaves out the ", N Baths" suffix.
                val bathroomNum = property.bathroomNumber.toIntOrNull()
                heading = if (bathroomNum != null && bathroomNum != 0) {
                    "$firstHeading, $bathroomNum Baths"
                } else {
                    firstHeading
                }
            }
            return heading
        }

        private fun buildSubHeading(property: PropertiesModel): String? {
            // Returns null when either field is null, even though the text prints
            // localityWithoutCity and not propLocality.
            if (property.propLocality == null || property.propDealerClassValue == null) return null
            val isHPProject = property.property_mode == "P"


            val societyName = property.property_society_name

            // An empty society name gives "In Sector 5, Posted by ...", and "Green Park" gives "In
            // Green Park, Sector 5, Posted by ...".
            val inString = when {
                societyName.isNullOrEmpty() -> "In"

                else -> "In ${property.property_society_name},"
            }

            // Mode P always appends registeredDays. Other modes append it only when the mode is
            // not S and the item is residential.
            return if (isHPProject) {
                "$inString ${property.localityWithoutCity}, Posted by ${property.propDealerClassValue} ${property.registeredDays}"
            } else {
                var optionalRegisteredDays = ""
                if ((property.property_mode != "S") && (property.propResCom == "R")) {
                    optionalRegisteredDays = " " + property.registeredDays
                }
                "$inString ${property.localityWithoutCity}, Posted by ${property.propDealerClassValue}${optionalRegisteredDays}"
            }
        }


        fun bind(property: PropertiesModel) {
            with(itemView) {
                // A null photo sets the placeholder directly. Otherwise the loader gets two
                // drawables and a flag whose meaning is defined by the loader.
                when (val url = property.propPhoto) {
                    null -> ivPropImage.setImageResource(R.drawable.ic_zeroimage)
                    else -> ValriLix.getImageLoader().loadImage(
                        context,
                        url,
                        ivPropImage,
                        R.drawable.hp_fallback_image,
                        R.drawable.ic_zeroimage,
                        true
                    )
                }
                tvPropHeading.text = buildHeading(property)
                // A null sub heading is shown as empty text.
                tvPropSubHeading.text = buildSubHeading(property).orEmpty()

                tvPrice.text = buildPriceText(
                    property.propPrice,
                    property.property_mode,
                    property.sharingCount?.toIntOrNull()
                )

                val depositString = buildDepositTextShort(property.depositType, property.deposit)
                // GONE removes the deposit's space when there is no text.
                if (depositString.isNullOrEmpty()) {
                    tvDeposit.visibility = View.GONE
                } else {
                    tvDeposit.visibility = View.VISIBLE
                    tvDeposit.text = depositString
                }

                // The seen status comes from SeenTagManager by property id, and isFresh is checked
                // first inside bindTagStatus.
                bindTagStatus(tvOtherTag, SeenTagManager.getPropertyTag(property.propId)?.status, property.isFresh)

                // INVISIBLE keeps the badge's space, so the layout does not shift between verified
                // and unverified cards.
                if (property.propVerified == "Y") {
                    tvVerifiedTag.visibility = View.VISIBLE
                } else {
                    tvVerifiedTag.visibility = View.INVISIBLE
                }

                // The icon reflects AppState.configMap's entry for this property id.
                if (AppState.configMap[property.propId].isTrue()) {
                    ivShortlist.setImageResource(R.drawable.ic_xid_shortlist_active)

                } else {
                    ivShortlist.setImageResource(R.drawable.ic_heart)
                }
                // The tag keeps the shortlist state shown by the icon
                ivShortlist.tag = AppState.configMap[property.propId].isTrue()
                // The listener reads the tag set just above, so the tag must be set before any
                // click.
                ivShortlist.setOnClickListener { onShortlistClick(property, it) }

                // Only the position is posted, so the receiver must look the property up itself.
                // adapterPosition is RecyclerView.NO_POSITION (-1) if the holder is no longer
                // bound.
                itemView.setOnClickListener {
                    onItemClick(this@RecommendedPropertyViewHolder)
                }
            }
        }

        /**
         * Branch order sets priority: fresh, then contacted, then seen, then reported. Every
         * branch sets visibility, so a recycled holder never keeps a stale tag.
         */
        private fun bindTagStatus(tvTag: TextView, status: Char?, fresh: Boolean?) {
            when {
                fresh == true -> {
                    tvTag.visibility = View.VISIBLE
                    tvTag.text = itemView.context.getString(R.string.fresh)
                    tvTag.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.rounded_corner_green_background)
                }

                status == PropTag.CONTACTED_STATUS -> {
                    tvTag.visibility = View.VISIBLE
                    tvTag.text = "Contacted"
                    tvTag.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Og100))
                }

                status == PropTag.SEEN_STATUS -> {
                    tvTag.visibility = View.VISIBLE
                    tvTag.text = "Seen"
                    tvTag.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Og100))
                }

                status == PropTag.REPORTED_STATUS -> {
                    tvTag.visibility = View.VISIBLE
                    tvTag.text = "Reported by you"
                    tvTag.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Og100))
                }

                else -> tvTag.visibility = View.GONE
            }
        }

        private fun onItemClick(viewHolder: RecommendedPropertyViewHolder) {
            EventBus.getInstance().post(PropertyTupleClickEvent(viewHolder.adapterPosition))
        }

        private fun onShortlistClick(property: PropertiesModel, v: View) {
            // The cast expects the Boolean written in bind. The icon and the click identifier
            // switch at once, built from the COLLAB_PROP section name and the unshortlist or
            // shortlist section name.
            var isShortlist = itemView.ivShortlist.tag as Boolean
            if (isShortlist) {
                itemView.ivShortlist.setImageResource(R.drawable.ic_heart)
                itemView.ivShortlist.identifier =
                    SectionType.COLLAB_PROP.sectionName.append(SectionType.UNSHORTLIST.sectionName)
            } else {
                itemView.ivShortlist.setImageResource(R.drawable.ic_xid_shortlist_active)
                itemView.ivShortlist.identifier =
                    SectionType.COLLAB_PROP.sectionName.append(SectionType.SHORTLIST.sectionName)
            }

            // The event's flag is read from AppState.configMap at click time. This adapter never
            // writes that map, so the flag does not reflect the icon change made above.
            ProjectShortlistEvent(
                AppState.configMap[property.propId].isTrue(), property
            ).post()

            // Flipping the tag makes the next tap reverse this one, and a later bind resets it
            // from configMap.
            itemView.ivShortlist.tag = !isShortlist
        }
    }
}
