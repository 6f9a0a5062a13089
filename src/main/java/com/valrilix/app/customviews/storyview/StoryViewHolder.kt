/*
 * Holds the view of one story item for the RecyclerView.
 */
package com.valrilix.app.customviews.storyview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StoryViewHolder(private val view: View) : RecyclerView.ViewHolder(
    view
) {
    companion object
}
