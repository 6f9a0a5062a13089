/*
 * Binds a card in a horizontal list of teal items, in one of two forms chosen by view type: a
 * learn-more card with only an icon, or a regular card with icon, heading and two-line
 * description. Clicking the learn-more card posts an event carrying the section fields stored on
 * the holder. The event is sent to the homepage or to a bottom sheet depending on pageType.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.homepage_v2.default_hp.event.DefaultHpTealEvent
import com.valrilix.app.homepage_v2.models.TealItem
import com.valrilix.app.pd_revamp.event.OpenTealBottomSheet
import com.valrilix.app.utils.AppUtils2

class TealCardViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * bind never sets these fields. The values they hold when the card is clicked go into the
     * posted event.
     */
    var sectionId=""
    var sectionTitle=""
    var tealItems:List<TealItem> = emptyList()
    var cardTag=""
    var cardSubtitle=""
    var cardSource=""

    /**
     * "HP" routes a click to the homepage event. Any other value, including the empty default,
     * opens the bottom sheet.
     */
    var pageType=""

    fun bind(item: TealItem) {
        // view type 1 shows the "learn more" card instead of the regular item
        if(itemViewType == 1)
        {
            val imageLoader = ValriLix.getImageLoader()
            imageLoader.loadSimple(itemView.context,item.iconUrl,itemView.findViewById<ImageView>(ViewIds.learnMoreCardImage))
            itemView.findViewById<NNLinearLayout>(ViewIds.tealLearnMoreCard).visibility = View.VISIBLE
            // Only the learn-more card is clickable. bind sets no click listener for regular
            // items.
            itemView.findViewById<NNLinearLayout>(ViewIds.tealLearnMoreCard).setOnClickListener {
                onCardClicked(this,it)
            }
        }
        else
        {
            // The learn-more container is hidden here, so only the regular content shows.
            itemView.findViewById<NNLinearLayout>(ViewIds.tealLearnMoreCard).visibility = View.GONE
            val imageLoader = ValriLix.getImageLoader()
            imageLoader.loadSimple(itemView.context,item.iconUrl,itemView.findViewById<ImageView>(ViewIds.ivIcon))
            val layoutParams = itemView.findViewById<ImageView>(ViewIds.ivIcon).layoutParams
            // Fixes the icon width at 35dp, converted to pixels for the current screen density.
            layoutParams.width= AppUtils2.DimensionUtils.dpToPx(itemView.context,35)

            itemView.findViewById<TextView>(ViewIds.tvHeading).text = item.heading
            itemView.findViewById<TextView>(ViewIds.tvSubHeading).run {
                text = item.description
                // setLines fixes the description at exactly two lines tall, whatever the length of
                // its text.
                setLines(2)
            }

        }

    }

    private fun onCardClicked(holder: TealCardViewHolder, it:View) {
        // Both events receive the same six values, and only the event type differs.
        if(holder.pageType=="HP")
            DefaultHpTealEvent(sectionId=holder.sectionId,sectionTitle=holder.sectionTitle, tealItems = holder.tealItems , tag = holder.cardTag, subTitle=holder.cardSubtitle, source = holder.cardSource).post()
        else
            OpenTealBottomSheet(sectionId=holder.sectionId,sectionTitle=holder.sectionTitle, tealItems = holder.tealItems, tag = holder.cardTag, subTitle=holder.cardSubtitle, source = holder.cardSource).post()
    }

    companion object {
        fun from(
            group: ViewGroup
        ): TealCardViewHolder {
            // The constructor is private, so holders are created only here. The view is inflated
            // without being attached to the parent.
            return TealCardViewHolder(
                LayoutInflater.from(group.context)
                .inflate(R.layout.teal_card_layout, group, false))
        }
    }
}
