/*
 * Binds a project group card in the search results list and turns its taps into posted events.
 * bindData stores the ProjectCardModel in groupUiModel, hands it to the SRPProjectGroupTuple view,
 * wires the hide, shortlist and configuration callbacks and loads the thumbnail, which recycle
 * clears. Card and configuration clicks both end in onConfigurationClick, which posts a
 * TrackingEvent with the configuration value and the model bound last.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.customviews.newSrpTuple.SRPProjectGroupTuple
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.model.ConfigurationDetail
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.srp.listing.GroupTupleHideEvent
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.ProjectCardModel
import com.valrilix.app.srp.listing.SearchShortlistClickedEvent
import com.valrilix.app.srp.listing.TrackingEvent

class GroupTupleViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
    /**
     * Set on each bind with a ProjectCardModel and read at click time, so clicks report the item
     * now shown; it is null until the first such bind, and a bind with another item type leaves
     * the previous model in place.
     */
    private var groupUiModel: ProjectCardModel? = null
    private val groupTupleView: SRPProjectGroupTuple = itemView.findViewById(R.id.srpProjectGroupTuple)
    private val thumbnailView: ImageView = itemView.findViewById(R.id.imageViewThumbnail)

    init {
        // Registered once per holder rather than per bind, which works across reuse because
        // onConfigurationClick reads groupUiModel when the click happens instead of capturing an
        // item.
        itemView.setOnClickListener { GroupTupleViewHolder.onItemClick(this,it) }
    }

    override fun bindData(item: ListItem, extras: Map<String, Any?>) {
        if (item !is ProjectCardModel) return

        this.groupUiModel = item

        groupTupleView.bind(item)
        groupTupleView.setShortlistTrackingEventType(EventType.NONE)
        groupTupleView.bindHideAction(true, ShortlistGroupAction)
        groupTupleView.bindShortlist(true, ProjectShortlistAction)
        groupTupleView.setConfigurationClickListener(
            object : SRPProjectGroupTuple.ConfigurationClickListener {
                override fun onConfigurationClick(
                    configurationDetail: ConfigurationDetail,
                    groupUiModel: ProjectCardModel
                ) {
                    GroupTupleViewHolder.onConfigurationClick(
                        this@GroupTupleViewHolder,
                        configurationDetail.configurationValue
                    )
                }

            }
        )

        ValriLix.getImageLoader().loadImage(
            itemView, item.ctaText, thumbnailView,
            R.drawable.min_dummy_project, R.drawable.min_dummy_project, true
        )
    }

    /**
     * Clearing the thumbnail keeps a reused holder from showing the previous item's image until
     * the next bindData loads a new one.
     */
    override fun recycle() {
        ValriLix.getImageLoader().clearImage(thumbnailView)
    }

    companion object Factory {
        fun create(group: ViewGroup): GroupTupleViewHolder {
            val view = LayoutInflater.from(group.context)
                .inflate(R.layout.srp_group_tuple, group, false)
            return GroupTupleViewHolder(view)
        }

        // A click on the whole tuple is reported with the default configuration value
        private fun onItemClick(holder: GroupTupleViewHolder, view: View) {
            onConfigurationClick(holder, "0_0")
        }

        /**
         * The map carries the value and the holder's bound model, which is null if no
         * ProjectCardModel has been bound yet.
         */
        fun onConfigurationClick(holder: GroupTupleViewHolder, configValue: String) {
            val postData: MutableMap<String, Any?> = hashMapOf(
                "configuration_value" to configValue,
                "KEY_GROUP_UI_MODEL" to holder.groupUiModel
            )
            TrackingEvent(viewType = 11, dataMap = postData).post()
        }
    }

    private object ShortlistGroupAction : (ProjectCardModel) -> Unit {
        override fun invoke(model: ProjectCardModel) {
            onShortlistGroup(model)
        }

        fun onShortlistGroup(model: ProjectCardModel) {
            val deleteHideProjects = model.groupId
            GroupTupleHideEvent(deleteHideProjects).post()
        }
    }

    private object ProjectShortlistAction : (ProjectModel) -> Unit {
        override fun invoke(project: ProjectModel) {
            onProjectShortlisted(project)
        }

        fun onProjectShortlisted(project: ProjectModel) {
            // The shortlist flag is looked up in the shared AppState.configMap by project id at
            // tap time and sent with the project.
            val isShortlisted = AppState.configMap[project.projId].isTrue()
            SearchShortlistClickedEvent(isShortlisted, project).post()
        }
    }
}
