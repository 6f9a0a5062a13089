/*
 * Shows a builder's projects as cards, filling each row's image, name, address, possession date,
 * price, RERA tag and optional webinar tag from an XidUIProjectModel. Tapping a card sends a
 * clickstream event for the builder-projects section and posts an XidEvent carrying the project's
 * id and rescom value. updateData replaces the list, section title and UI model together and
 * redraws every row. The holder reads the title and UI model from the adapter when it binds or is
 * clicked, so it always uses the latest values.
 */
package com.valrilix.app.xid_revamp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.ProjectModel2
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.xid_revamp.event.XidEvent
import com.valrilix.app.xid_revamp.model.UiModel.XidUIProjectModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import com.valrilix.app.xid_revamp.xidutils.XidSection

class XidProjectAdapter(
    private var projects: List<XidUIProjectModel>,
    private var sectionTitle: String?,
    private var uiModel: XidUiModel?
) : RecyclerView.Adapter<XidProjectAdapter.ProjectViewHolder>() {

    companion object {}

    /**
     * The holder is an inner class so it can read the adapter's current projects list and section
     * title.
     */
    inner class ProjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val projectImage: ImageView = view.findViewById(R.id.iv_project_image)
        private val reraTag: TextView = view.findViewById(R.id.tv_rera_tag)
        private val possessionDate: TextView = view.findViewById(R.id.tv_possession_date)
        private val projectName: TextView = view.findViewById(R.id.tv_project_name)
        private val projectLocation: TextView = view.findViewById(R.id.tv_project_location)
        private val projectPrice: TextView = view.findViewById(R.id.tv_project_price)
        private val webinarTag: TextView = view.findViewById(R.id.webinar_tag)

        fun bind(model: XidUIProjectModel, position: Int) {

            possessionDate.text = model.possessionDate
            projectName.text = model.projectName
            projectLocation.text = model.projectAddress
            projectPrice.text = model.price
            // The address line is hidden when the address is null or empty, so no blank gap is
            // shown.
            projectLocation.setVisible(!model.projectAddress.isNullOrEmpty())
            ValriLix.getImageLoader().loadImage(
                projectImage.context, model.coverImage,
                projectImage, R.drawable.no_image_placeholder_svg, true
            )
            if (model.isRera) {
                reraTag.visibility = View.VISIBLE
                // An empty status shows REGISTERED. A null status sets null text, which the
                // TextView displays as empty.
                reraTag.text = model.reraStatus?.ifEmpty { "REGISTERED" }
            } else {
                reraTag.visibility = View.GONE
            }
            val algoType =
                if (projects.isNotEmpty() && projects[0].projectModel != null) projects[0].projectModel?.algoType else null
            val projid =
                if (projects.isNotEmpty() && projects[0].projectModel != null) projects[0].projectModel?.projRescom else null

            val projectModels = ArrayList<ProjectModel?>()

            for (m in projects) {
                projectModels.add(m.projectModel)
            }
            // The listener is set again on every bind, so a recycled row always tracks the model
            // it currently shows.
            itemView.setOnClickListener { view ->
                trackProjectClick(model, this@XidProjectAdapter, view)
            }
            // Only a TrackableView2 row receives the custom data, which tags it with the current
            // section title under the listing section key.
            if (itemView is TrackableView2) {
                (itemView as TrackableView2).customData = mapOf(
                    ListingParamKeys.getSectionKey() to sectionTitle
                )
            }
            // The webinar tag shows only when webinarInfo exists, its showFlag is true, and its
            // label is non-null. In every other case the tag is hidden, so a recycled row keeps no
            // stale label.
            if (model.projectModel?.webinarInfo != null && model.projectModel?.webinarInfo?.showFlag == true && model.projectModel?.webinarInfo?.label != null) {
                webinarTag.visibility = View.VISIBLE
                model.run {
                    webinarTag.text = projectModel?.webinarInfo?.label
                }
            } else {
                webinarTag.visibility = View.GONE
            }

        }

        /**
         * Builds the event from the builder-projects section name, the PROJECT_TUPLE label and the
         * adapter's current basicDetails as the object id. It sends the event under XID and then
         * posts the XidEvent.
         */
        private fun trackProjectClick(model: XidUIProjectModel, adapter: XidProjectAdapter, view: View) {
            val projectModel = model.projectModel
            // When the row has no projectModel, both fields here are null, but the event is still
            // sent.
            val projectData = ProjectModel2(
                projectModel?.projRescom, projectModel?.projId
            )
            val sectionName = XidSection.BUILDER_PROJECTS.sectionName
            val trackingEvent = XidHelper.buildTrackingEvent(
                sectionName, "PROJECT_TUPLE", null, "", "",
                objectId = adapter.getUiModel()?.basicDetails,
                _rc = null, project = projectData
            )
            CsTrackingUtils.sendEvent(trackingEvent, "XID")
            XidEvent(projectModel?.projectid, projectModel?.projRescom).post()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.xid_project_by_builder_item, parent, false)
        return ProjectViewHolder(view)
    }

    fun updateData(projects: List<XidUIProjectModel>, sectionTitle: String?, uiModel: XidUiModel?) {
        this.projects = projects
        this.sectionTitle = sectionTitle
        this.uiModel = uiModel
        // notifyDataSetChanged rebinds every visible row without diffing, so even unchanged rows
        // are redrawn.
        notifyDataSetChanged()
    }

    fun getSectionTitle(): String? {
        return sectionTitle
    }

    fun getUiModel(): XidUiModel? {
        return uiModel
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        holder.bind(projects[position], position)
    }

    override fun getItemCount() = projects.size
    /**
     * This returns the adapter's current list, which is the one most recently passed to the
     * constructor or to updateData.
     */
    fun getMList(): List<XidUIProjectModel> {
        return projects
    }

}
