/*
 * A RecyclerView built in code is the whole screen. Its adapter gets a header titled with the
 * activity's title, then one switch per NotificationType, tagged with the type's tag and starting
 * in the state PullCampaignNotifier has stored. A toggle comes back through onSettingToggled,
 * which turns the tag back into the type and stores the new state.
 */
package com.valrilix.app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.notification.NotificationType
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.notification.mlnotification.settings.NotificationSettingsAdapter
import com.valrilix.app.notification.mlnotification.settings.ui.CategoryItem
import com.valrilix.app.notification.mlnotification.settings.ui.SwitchSettingItem

/**
 * The notification settings screen: a switch for each kind of notification the app schedules itself
 * (PullCampaignNotifier's matching-property and last-search alerts), showing and saving whether it is on.
 */
class NotificationsSettingsActivity : AppCompatActivity(), NotificationSettingsAdapter.OnSettingChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = NotificationSettingsAdapter(this)
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
        adapter.setItems(listOf(CategoryItem(title.toString())) + NotificationType.values().map {
            SwitchSettingItem(it.tag(), getString(label(it)), null, PullCampaignNotifier.isNotificationEnabled(this, it))
        })
    }

    /**
     * The when covers both constants without an else, so adding a NotificationType stops this from
     * compiling until the new type gets a label.
     */
    private fun label(type: NotificationType): Int = when (type) {
        NotificationType.MATCHING_PROPERTY -> R.string.matching_property_alerts
        NotificationType.LAST_SEARCH -> R.string.last_search_property_alerts
    }

    override fun onSettingToggled(settingTag: String?, isEnabled: Boolean, list: List<SwitchSettingItem?>?) {
        // valueOf needs the tag to be the enum constant's name; any other tag throws
        // IllegalArgumentException, and a null tag fails at the !!.
        PullCampaignNotifier.setNotificationEnabled(this, NotificationType.valueOf(settingTag!!), isEnabled)
    }
}
