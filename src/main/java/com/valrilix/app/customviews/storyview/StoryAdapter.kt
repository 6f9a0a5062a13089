package com.valrilix.app.customviews.storyview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.homepage_v2.default_hp.event.EoiRequest
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.srp.listing.ProjectClickEvent
import com.valrilix.app.srp.listing.ProjectViewEvent

/**
 * The stories of a story view: one full-size page a project, with its image, name, builder,
 * locality and price. "View details" posts a ProjectViewEvent, the call button a
 * ProjectClickEvent and the close button an EoiRequest, which the hosting StoryActivity answers. A
 * new list replaces the shown pages at once.
 */
class StoryAdapter : RecyclerView.Adapter<StoryViewHolder>() {

    var mList: List<ProjectModel>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder =
        StoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.story_item, parent, false))

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        val project = mList?.getOrNull(position) ?: return
        val view = holder.itemView
        ValriLix.getImageLoader().loadWithPlaceholderAndError(
            view.context,
            project.projImage,
            view.findViewById<ImageView>(R.id.iv_story_image),
            R.drawable.no_prop_photo,
            R.drawable.no_prop_photo,
            true
        )
        view.findViewById<TextView>(R.id.tv_story_name).text = project.projName
        view.findViewById<TextView>(R.id.tv_story_details).text =
            listOfNotNull(project.projBuildername, project.projlocation, project.priceDisp ?: project.displayPrice)
                .filter { it.isNotBlank() }.joinToString(" · ")
        view.findViewById<TextView>(R.id.btn_story_details).setOnClickListener { ProjectViewEvent(project).post() }
        view.findViewById<TextView>(R.id.btn_story_call).setOnClickListener { ProjectClickEvent(project).post() }
        view.findViewById<TextView>(R.id.tv_story_close).setOnClickListener { EoiRequest(STORY_SECTION).post() }
    }

    override fun getItemCount(): Int = mList?.size ?: 0

    private companion object {
        const val STORY_SECTION = "NPSRP_WIDGET.STORY"
    }
}
