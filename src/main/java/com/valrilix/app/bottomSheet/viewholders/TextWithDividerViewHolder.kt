/*
 * Binds a TextDividerItem to a row showing its subtitle, a divider whose background may come from
 * the item, and an optional icon, and posts a BottomSheetResultEvent when the row is tapped. The
 * sheet type given to create is stored on the holder and sent with each event, together with the
 * item's title, subtitle and extras. Rows are recycled, so bind sets the divider and the icon in
 * both branches and no earlier item's drawable is left behind.
 */
package com.valrilix.app.bottomSheet.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.ViewIds.divider
import com.valrilix.app.ViewIds.leftIcon
import com.valrilix.app.ViewIds.tvValue
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetItem
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetType
import com.valrilix.app.bottomSheet.BottomSheetUiData.TextDividerItem
import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter.ItemViewType
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf_revamp.event.BottomSheetResultEvent

class TextWithDividerViewHolder(view: View)  :BottomSheetViewHolder(view){


    private var sourceType: SheetType? = null
    /**
     * Captured at construction, before any bind changes it, so items with no startIconRes can get
     * the layout's original divider background back.
     */
    private val defaultDividerBackground = view.findViewById<View>(divider).background
    override fun bind(item: SheetItem) {
        if (item is TextDividerItem) {
            itemView.findViewById<AppCompatTextView>(tvValue).text = item.subtitle
            // -1 means no resource; when absent the divider gets back the background from its
            // layout.
            if(item.startIconRes != -1) {
                itemView.findViewById<View>(divider)
                    .setBackground(ContextCompat.getDrawable(ValriLix.getInstance(), item.startIconRes))
            }else{
                itemView.findViewById<View>(divider).setBackground(defaultDividerBackground)
            }
            // endIconRes drives the view named leftIcon. With -1 the view is set gone, which frees
            // its space, and its drawable is cleared.
            if(item.endIconRes != -1) {
                val img = ContextCompat.getDrawable(ValriLix.getInstance(), item.endIconRes)
                itemView.findViewById<AppCompatImageView>(leftIcon)
                    .show()
                itemView.findViewById<AppCompatImageView>(leftIcon).setImageDrawable(img)
            }else{
                itemView.findViewById<AppCompatImageView>(leftIcon)
                    .gone()
                itemView.findViewById<AppCompatImageView>(leftIcon).setImageDrawable(null)
            }
            // The listener is replaced on every bind, so a tap sends the item bound most recently.
            itemView.setOnClickListener {
                onItemClick(this, item, it)
            }

        }
    }


    /**
     * The stored type is only passed along in click events; nothing in bind reads it.
     */
    fun setDividerType(sourceType: SheetType?) {
        this.sourceType = sourceType
    }

    private fun onItemClick(holder: TextWithDividerViewHolder, item: SheetItem, view: View) {
        val linkItem = item as TextDividerItem
        // adapterPosition is read at click time. The pair holds the title, which this row never
        // displays, and the subtitle, which it does.
        BottomSheetResultEvent(
            holder.adapterPosition,
            Pair(linkItem.title, linkItem.subtitle),
            item.extras,
            ItemViewType.TEXT_WITH_DIVIDER, holder.sourceType
        ).post()
    }
    companion object{
        /**
         * The sheet type is set right after construction, so it is in place before any bind or
         * click.
         */
        fun create(container: ViewGroup, sourceType: SheetType?): TextWithDividerViewHolder {
            val view = LayoutInflater.from(container.context).inflate(R.layout.text_with_divider, container, false)
            return TextWithDividerViewHolder(view).apply {
                setDividerType(sourceType)
            }
        }
    }


}
