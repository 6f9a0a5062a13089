/*
 * Binds a PropertyItem to an SrpTupleView row and turns taps on that row into posted events.
 * Factory.create builds the SrpTupleView in code at full width and content height. bindData fills
 * it each time the adapter reuses the holder, and recycle clears its thumbnail when the row is
 * released. The bound item is kept in a field, so the row listener set once in init, and most of
 * the tuple callbacks, read the item of the latest bind.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.application.AppState
import com.valrilix.app.customviews.newSrpTuple.views.SrpTupleView
import com.valrilix.app.srp.listing.EoiEvent
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.PropertyItem
import com.valrilix.app.srp.listing.ShortlistEvent
import com.valrilix.app.srp.listing.TrackingEvent
import com.valrilix.app.srp.v2.hideunhide.PropertyEvents

@StabilityInferred(parameters = 0)
class PropertyViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
    /**
     * Set by each bindData call that gets a PropertyItem. The row listener in init reads it, so a
     * bind must come before the row can be clicked.
     */
    private lateinit var property: PropertyItem

    init {
        // Posts the same TrackingEvent as onCardClick: the item's type, plus the item under
        // KEY_DATA.
        itemView.setOnClickListener { TrackingEvent(property.type, mapOf("KEY_DATA" to property)).post() }
    }

    override fun bindData(item: ListItem, trackableData: Map<String, Any>) {
        // Items of any other type are ignored, and the view keeps whatever it showed before.
        if (item is PropertyItem) {
            property = item

            // Shortlist state is looked up in the AppState config map by propId, and an absent key
            // gives false.
            val shortlisted =
                AppState.getConfigMap()[property.model?.propId] ?: false
            val tupleView = itemView as SrpTupleView
            tupleView.setProjectName(item.projectName)
            tupleView.setCompanyLogo(item.companyLogo)
            tupleView.setLocation(item.location)
            tupleView.setLandmarkDistances(item.landmarkDistances, item.landmarkCount)
            tupleView.setTags(item.tags)
            tupleView.setPrice(item.price)
            tupleView.setPostedBy(item.postedBy)
            tupleView.setThumbnail(item.thumbnail)
            tupleView.setShortlistedState(shortlisted)
            tupleView.setEoiState(item.eoiState)
            tupleView.bindResultCount(item, getAbsoluteAdapterPosition())
            // A new listener object replaces the previous one on every bind, so its callbacks act
            // on the item just bound.
            tupleView.setClickListeners(object : SrpTupleView.SrpTupleListener {
                override fun onShortlistClick() {
                    property.model?.let {
                        // The flag is read again at tap time, so it reflects map changes made
                        // after the bind. It is posted along with the item's own isShortlisted
                        // value.
                        val shortListedDisliked =
                            AppState.getConfigMap()[it.propId] ?: false
                        ShortlistEvent(shortListedDisliked, it, property.isShortlisted).post()
                    }
                }

                override fun onContactClick(packageId: Int) {
                    property.model?.let {
                        // Contact and WhatsApp taps post an identical EoiEvent; only the packageId
                        // from the view tells them apart.
                        EoiEvent(packageId, it, property.isShortlisted).post()
                    }
                }

                override fun onWhatsAppClick(packageId: Int) {
                    property.model?.let {
                        EoiEvent(packageId, it, property.isShortlisted).post()
                    }
                }

                override fun onHideClick() {
                    // Uses the item captured at bind time and the holder's adapter position read
                    // at tap time.
                    PropertyEvents().HideEvent(
                        item.model,
                        adapterPosition
                    ).post()
                }

                override fun onCardClick() {
                    TrackingEvent(property.type, mapOf("KEY_DATA" to property)).post()
                }

                override fun onInfoIconClick() {

                }
            })
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): PropertyViewHolder {
            // The view is created in code, not inflated, so its layout params are set here.
            val view = SrpTupleView(parent.context, null).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            return PropertyViewHolder(view)
        }
    }

    /**
     * Only the thumbnail is cleared, because every other field is overwritten by the next bind.
     */
    override fun recycle() {
        (itemView as SrpTupleView).clearThumbnail()
    }
}
