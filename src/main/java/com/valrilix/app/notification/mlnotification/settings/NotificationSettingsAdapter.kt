/*
 * Shows the notification settings as a RecyclerView list of category headers and switch rows, and
 * reports each switch tap to the OnSettingChangeListener passed in at construction. setItems swaps
 * in the whole list, getItemViewType reads each item's viewType to pick the holder kind, and
 * onBindViewHolder casts the item at that position to the matching row type. Each setting row
 * sends its tag, its new checked state and the adapter's full item list back to the same listener.
 */
package com.valrilix.app.notification.mlnotification.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.notification.mlnotification.settings.ui.CategoryItem
import com.valrilix.app.notification.mlnotification.settings.ui.NotificationSettingItem
import com.valrilix.app.notification.mlnotification.settings.ui.SwitchSettingItem

class NotificationSettingsAdapter(private val listener: OnSettingChangeListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both the list and its entries may be null, and a null list counts as an empty adapter.
     */
    private var items: List<NotificationSettingItem?>? = null

    fun setItems(item: List<NotificationSettingItem?>?) {
        // The list is kept by reference rather than copied, and notifyDataSetChanged makes
        // RecyclerView rebind every visible row because no diff is computed.
        items = item
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CategoryViewHolder -> {
                val currentItem = items?.get(position) as CategoryItem?
                holder.bind(currentItem)
            }

            is SettingViewHolder -> {
                // The whole item list is passed along, category entries included, so the listener
                // receives the same list the adapter shows.
                val currentSettingItem = items?.get(position) as SwitchSettingItem?
                holder.bind(currentSettingItem, items as List<SwitchSettingItem?>?)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is a category header, 2 a setting row; anything else falls back to a setting row.
        return when (viewType) {
            1 -> CategoryViewHolder.Factory.create(parent, listener)
            2 -> SettingViewHolder.Factory.create(parent, listener)
            else -> SettingViewHolder.Factory.create(parent, listener)
        }
    }

    override fun getItemCount(): Int {
        // When no list has been set, the count is 0 and RecyclerView asks for no rows.
        return if (items != null) items!!.size else 0
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry yields -1, which onCreateViewHolder sends to its fallback branch, so that
        // position gets a setting-row holder.
        return if (items?.get(position) != null) items!![position]!!.viewType else -1
    }

    fun interface OnSettingChangeListener {
        /**
         * Called when the user toggles a setting switch.
         * @param settingTag A unique identifier for the setting that was changed.
         * @param isEnabled The new state of the switch (true for on, false for off).
         */
        fun onSettingToggled(settingTag: String?, isEnabled: Boolean, list: List<SwitchSettingItem?>?)
    }

    /**
     * ViewHolder for category headers.
     */
    class CategoryViewHolder private constructor(view: View, listener: OnSettingChangeListener?) :
        RecyclerView.ViewHolder(view) {
        fun bind(item: CategoryItem?) {
            // Category rows bind no data.
        }

        companion object Factory {
            fun create(parent: ViewGroup, listener: OnSettingChangeListener?): CategoryViewHolder {
                // The view is inflated with attachToRoot false because RecyclerView attaches the
                // row itself.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notif_category_rv_item, parent, false)
                return CategoryViewHolder(view, listener)
            }
        }
    }

    /**
     * ViewHolder for individual setting rows.
     */
    class SettingViewHolder private constructor(view: View, private val listener: OnSettingChangeListener?) : RecyclerView.ViewHolder(view) {
        fun bind(item: SwitchSettingItem?, list: List<SwitchSettingItem?>?) {
            (itemView.findViewById<View?>(ViewIds.title) as TextView).text = item!!.getTitle()
            // The row's tag is set to the setting's tag, so the view can be matched back to its
            // setting.
            itemView.setTag(item.getTag())
            (itemView.findViewById<View?>(ViewIds.subtitle) as TextView).text = item.getSubtitle()
            (itemView.findViewById<View?>(ViewIds.custom_switch_item) as SwitchCompat).setChecked(item.isChecked)
            (itemView.findViewById<View?>(ViewIds.custom_switch_item) as SwitchCompat).setOnClickListener(View.OnClickListener {
                if (listener != null) {
                    listener.onSettingToggled(
                        item.getTag(),
                        (it as SwitchCompat).isChecked,
                        list
                    )
                }
            })
        }

        companion object Factory {
            fun create(parent: ViewGroup, listener: OnSettingChangeListener): SettingViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notif_setting_rv_item, parent, false)
                return SettingViewHolder(view, listener)
            }
        }
    }
}
