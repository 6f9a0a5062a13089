package com.valrilix.app.srp

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.homepage_v2.personalize_hp.adapter.ProjectListAdapter
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.srp.listing.NetworkState

/**
 * Horizontal project list of one results widget (the widget is named by its tag). Rows use the
 * project card holder of the home feed; the widget's res/com, preference and property type are
 * passed to the card as the user's preference.
 */
class SrpAdapter(
    val widgetTag: String?,
    private val resCom: String?,
    private val preference: String?,
    private val propertyType: String?
) : RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder>() {

    val list: MutableList<ProjectModel> = ArrayList()
    var networkState: NetworkState? = null
        private set
    private var cityName: String? = null
    private var queryText: String? = null
    private var projectClickListener: ((Any?, Int, View) -> Unit)? = null

    private val userPreference: UserPreferenceModel = UserPreferenceModel().also {
        it.setResCom(resCom)
        it.setPreference(preference)
        it.setPropertyType(propertyType)
    }

    fun setCityName(cityName: String?) {
        this.cityName = cityName
    }

    fun setQueryText(queryText: String?) {
        this.queryText = queryText
    }

    fun setProjects(projects: List<ProjectModel>?) {
        list.clear()
        projects?.let { list.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnProjectClickListener(listener: (Any?, Int, View) -> Unit) {
        projectClickListener = listener
    }

    fun bindNetworkState(state: NetworkState?) {
        networkState = state
    }

    /**
     * Flips the shortlisted flag ("Y"/"N") of every project with this id and redraws its row.
     */
    fun updateShortlist(shortlistId: String?) {
        list.forEachIndexed { index, project ->
            if (project.projId == shortlistId) {
                project.setBookmark(if (project.isBookmark() == "Y") "N" else "Y")
                notifyItemChanged(index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectListAdapter.ProjectViewHolder {
        return ProjectListAdapter.ProjectViewHolder.create(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        return ProjectListAdapter.ProjectViewType.PROJECT_VIEW_TYPE_V2.ordinal
    }

    override fun onBindViewHolder(holder: ProjectListAdapter.ProjectViewHolder, position: Int) {
        val project = list[position]
        holder.bind(project, list, widgetTag, userPreference)
        holder.itemView.setOnClickListener { view ->
            projectClickListener?.invoke(project, holder.bindingAdapterPosition, view)
        }
    }

    override fun getItemCount(): Int = list.size
}
