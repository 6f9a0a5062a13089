package com.valrilix.app.customviews.storyview

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.model.ProjectModel

/**
 * The stories of a story view: one full-size project image per page. A new list replaces the
 * shown pages at once.
 */
class StoryAdapter : RecyclerView.Adapter<StoryViewHolder>() {

    var mList: List<ProjectModel>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val image = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return StoryViewHolder(image)
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        val project = mList?.getOrNull(position) ?: return
        ValriLix.getImageLoader().loadWithPlaceholderAndError(
            holder.itemView.context,
            project.projImage,
            holder.itemView as ImageView,
            R.drawable.no_prop_photo,
            R.drawable.no_prop_photo,
            true
        )
    }

    override fun getItemCount(): Int = mList?.size ?: 0
}
