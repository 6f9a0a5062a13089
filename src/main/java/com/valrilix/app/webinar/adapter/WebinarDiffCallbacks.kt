/*
 * Provides one shared diff callback for webinar lists: items match by webinarId, and their
 * contents match by equals.
 */
package com.valrilix.app.webinar.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.webinar.model.Webinar

private val WEBINAR_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Webinar>() {
    override fun areItemsTheSame(oldItem: Webinar, newItem: Webinar): Boolean {
        return oldItem.webinarId == newItem.webinarId
    }

    override fun areContentsTheSame(
        oldItem: Webinar,
        newItem: Webinar
    ): Boolean {
        // Same webinarId but unequal objects makes DiffUtil report a change, not a removal plus
        // insertion.
        return oldItem == newItem
    }
}

fun getWebinarDiffCallback(): DiffUtil.ItemCallback<Webinar> = WEBINAR_DIFF_CALLBACK
