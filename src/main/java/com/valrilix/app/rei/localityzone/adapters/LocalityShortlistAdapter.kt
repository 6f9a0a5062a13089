/*
 * Builds on BaseRecyclerAdapter, which supplies inflater, items and context and decides when the
 * login row appears. This class only creates that row and binds the locality cards. Clicks are not
 * acted on here: they are posted on the shared event bus, so whichever subscriber receives
 * SectionItemClickAlternateEvent or ShortlistEvent does the navigation and removal. The list is
 * typed ProModel, so each row is cast to LocalityItem before it is bound.
 */
package com.valrilix.app.rei.localityzone.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valrilix.app.R
import com.valrilix.app.eventbus.EventBusProvider
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.model.ProModel
import com.valrilix.app.nnBase.BaseRecyclerAdapter
import com.valrilix.app.rei.localityzone.ShortlistEvent
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.shortlist.ShortlistClickListener
import com.valrilix.app.shortlist.ShortlistViewHolder

/**
 * The shortlisted localities of the shortlist screen, one card each, with the login row above
 * them while the user is logged out. The card's properties and know-more links are posted as
 * section clicks ("PROP_CTA", "REI_CTA") and its heart as a ShortlistEvent that removes it.
 */
class LocalityShortlistAdapter(context: Context, private val onLoginClick: () -> Unit) :
    BaseRecyclerAdapter<ProModel>(context) {

    override fun createLoginViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.inflater_login_layout, parent, false)
        // The login row's click is forwarded to onLoginClick, which the owner passes in.
        return ShortlistViewHolder(view, ShortlistClickListener { onLoginClick() })
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LocalityViewHolder(inflater.inflate(R.layout.locality_shortlist_item, parent, false))

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows whose item is not a LocalityItem are skipped, and nothing is bound to them.
        val item = items[position] as? LocalityItem ?: return
        (holder as? LocalityViewHolder)?.bind(item)
    }

    private inner class LocalityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Every lookup is nullable, so a layout without one of these ids simply skips that part of
         * bind.
         */
        private val icon: ImageView? = view.findViewById(R.id.locality_icon)
        private val name: TextView? = view.findViewById(R.id.locality_name)
        private val subtitle: TextView? = view.findViewById(R.id.locality_subtitle)
        private val propertiesCta: TextView? = view.findViewById(R.id.properties_cta)
        private val knowMoreCta: TextView? = view.findViewById(R.id.know_more_cta)
        private val shortlistIcon: ImageView? = view.findViewById(R.id.shortlist_icon)
        private val divider: View? = view.findViewById(R.id.divider)

        fun bind(item: LocalityItem) {
            name?.text = item.label
            subtitle?.text = item.getSubtitle(context)
            // Glide ties the request to the ImageView, so a recycled view's earlier load is
            // replaced by this item's image.
            icon?.let { Glide.with(it).load(item.imgUrl).into(it) }
            divider?.visibility = if (item.showDivider) View.VISIBLE else View.GONE
            // Listeners are set again on every bind, so a recycled holder posts the item it now
            // shows rather than the one it showed before.
            propertiesCta?.setOnClickListener { postSectionClick(item, "PROP_CTA") }
            knowMoreCta?.setOnClickListener { postSectionClick(item, "REI_CTA") }
            shortlistIcon?.setOnClickListener {
                EventBusProvider.getInstance().post(ShortlistEvent(item, false))
            }
        }

        /**
         * The map carries the locality under KEY_DATA and the tapped link's id under
         * KEY_SECTION_ID, so the subscriber can tell the properties link from the know-more link.
         */
        private fun postSectionClick(item: LocalityItem, sectionId: String) {
            EventBusProvider.getInstance().post(
                SectionItemClickAlternateEvent(mapOf("KEY_DATA" to item, "KEY_SECTION_ID" to sectionId))
            )
        }
    }
}
