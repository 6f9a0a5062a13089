/*
 * Binds a list of project models into RecyclerView cards for one home page section. The adapter
 * hands each row's model, the whole current list, the section name and the user preference to
 * ProjectViewHolder.bind. bind fills the image, price, RERA and webinar labels, possession text
 * and location, shows the contact button and section tags, and wires click listeners that post
 * events and attach tracking data. The shortlist icon's state is read from AppState.configMap on
 * each bind and kept in the icon's tag between taps. notifyShortlistChange makes matching rows
 * bind again so the icon picks up changed map values.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import com.valrilix.app.clickstreamsdk.PageSection
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.homepage_v2.default_hp.event.ContactClickedEvent
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2.Companion as nnutils

class ProjectListAdapter(private val sectionName: String?, private val userPreference: UserPreferenceModel?) :
    ListAdapter<ProjectModel, ProjectListAdapter.ProjectViewHolder>(ProjectDiffCallback()) {

    /**
     * Calls notifyItemChanged for every row whose projId equals the given id, so bind runs again
     * and re-reads AppState.configMap for that project. Duplicate ids are all refreshed, a null id
     * matches rows whose projId is null, and an empty list does nothing.
     */
    fun notifyShortlistChange(projId:String?){
        if(currentList.isNotEmpty()){
            for (i in 0 until  currentList.size){
                if(currentList[i].projId == projId){
                    notifyItemChanged(i)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        // The full currentList is passed along with the row so the click handlers can build
        // recommendation data from the list and the clicked adapterPosition.
        holder.bind(getItem(position),currentList,sectionName,userPreference)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        return ProjectViewHolder.create(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        // Every row gets the V1 ordinal, so create always takes its else branch and inflates
        // xid_project_by_builder_item for this adapter.
        return ProjectViewType.PROJECT_VIEW_TYPE_V1.ordinal
    }

    /**
     * The ordinals serve as the integer view types, so reordering these constants changes which
     * layout create inflates for a given type.
     */
    enum class ProjectViewType {
        PROJECT_VIEW_TYPE_V1,
        PROJECT_VIEW_TYPE_V2
    }

    class ProjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * Only the V2 ordinal (1) inflates project_widget_item; any other value, including
             * V1's 0, inflates xid_project_by_builder_item.
             */
            fun create(parent: ViewGroup, viewType: Int) =
                if(viewType == ProjectViewType.PROJECT_VIEW_TYPE_V2.ordinal) ProjectViewHolder(

                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.project_widget_item, parent, false)
                ) else ProjectViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.xid_project_by_builder_item, parent, false)
                )
        }

        /**
         * Rebuilds svTagsContainer from scratch on each call, because a recycled holder still
         * holds the tag views added for its previous row.
         */
        private fun renderTags(tags: MutableList<String?>)
        {

                if(itemView.findViewById<LinearLayout>(ViewIds.svTagsContainer).childCount > 0)
                    itemView.findViewById<LinearLayout>(ViewIds.svTagsContainer).removeAllViews()

                // An empty list still gets one blank tag view
                if( tags.isEmpty())
                {
                    // The placeholder uses the same tag layout, with empty text and a transparent
                    // background instead of the rounded drawable used for real tags.
                    val textView = LayoutInflater.from(itemView.findViewById<LinearLayout>(ViewIds.svTagsContainer).context).inflate(
                        R.layout.srp_tuple_tag, itemView.findViewById<LinearLayout>(ViewIds.svTagsContainer), false) as TextView
                    textView.isAllCaps = false
                    textView.text = ""
                    textView.setTextColor(ContextCompat.getColor(itemView.findViewById<LinearLayout>(ViewIds.svTagsContainer).context,R.color.rating_good))
                    textView.setBackgroundColor(ContextCompat.getColor(itemView.findViewById<LinearLayout>(ViewIds.svTagsContainer).context, R.color.transparent))
                    itemView.findViewById<LinearLayout>(ViewIds.svTagsContainer).addView(textView)
                }

                // Tags are added in list order and null entries are skipped, so ["8% ROI", null]
                // produces a single tag view.
                for(j in 0 until tags.size){
                    if(tags[j] != null){
                        val textView = LayoutInflater.from(itemView.findViewById<LinearLayout>(ViewIds.svTagsContainer).context).inflate(
                            R.layout.srp_tuple_tag, itemView.findViewById<LinearLayout>(ViewIds.svTagsContainer), false) as TextView
                        textView.isAllCaps = false
                        // The "Roi" to "ROI" replacement runs on the value returned by
                        // urlEncodeDefault and is case-sensitive, so "roi" or "ROI" are left as
                        // they are.
                        textView.text =nnutils.urlEncodeDefault(tags[j]).let {
                            if ((it?.contains("Roi")).isTrue()) {
                                it?.replace("Roi", "ROI")
                            } else {
                                it
                            }
                        }
                        textView.setTextColor(ContextCompat.getColor(itemView.findViewById<LinearLayout>(ViewIds.svTagsContainer).context,R.color.rating_good))
                        textView.background = (ContextCompat.getDrawable(itemView.findViewById<LinearLayout>(ViewIds.svTagsContainer).context,R.drawable.round_background_e7f6e9))
                        itemView.findViewById<LinearLayout>(ViewIds.svTagsContainer).addView(textView)
                    }
                }
        }

        /**
         * Picks the possession line in three cases. A possessionDate that already starts with
         * "possession" in any case is shown unchanged. A status exactly equal to "Under
         * Construction" gives "Possession <date>", or the bare status when there is no date. Any
         * other case shows possessionstatus, which may be null.
         */
        private fun setPossessionItems(project: ProjectModel) {
            var possessionStr: String? = null
            if (!project.possessionDate.isNullOrEmpty() && project.possessionDate.startsWith("possession",true)) {
                possessionStr = project.possessionDate
            } else if (project.possessionstatus == "Under Construction") {
                possessionStr = if (!project.possessionDate.isNullOrEmpty()) {
                     "Possession ${project.possessionDate}"
                } else
                    project.possessionstatus
            } else {
                possessionStr = project.possessionstatus
            }
            itemView.findViewById<TextView>(ViewIds.tv_possession_date).text = possessionStr
        }

        /**
         * With no projectPrice the text falls back to priceDisp. Otherwise display is shown,
         * prefixed by the rupee_symbol string and a space only when authentic is true; for display
         * "50 L" that gives "<rupee_symbol> 50 L".
         */
        private fun setPrice(model: ProjectModel) {
            val projectPrice = model.projectPrice
            if (projectPrice == null) {
                itemView.findViewById<TextView>(ViewIds.tv_project_price).text =model.priceDisp
                return
            }
            val priceStr = projectPrice.display
            if (projectPrice.authentic) {
                val price = itemView.context.getString(R.string.rupee_symbol) + " " + priceStr
                itemView.findViewById<TextView>(ViewIds.tv_project_price).text = price
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_project_price).text = priceStr
            }
        }

        fun bind(model: ProjectModel, list: List<ProjectModel>, sectionName: String?,
                 userPreference: UserPreferenceModel?) {

            (itemView as? TrackableView2)?.setIdentifier(SectionType.TUPLE.sectionName)
            // A null image URL sets ic_zeroimage directly. Otherwise the loader receives
            // hp_fallback_image and ic_zeroimage as its two drawable arguments.
            if (model.projImage == null) {
                itemView.findViewById<ImageView>(ViewIds.iv_project_image)
                    .setImageResource(R.drawable.ic_zeroimage)
            } else {
                val loader = ValriLix.getImageLoader()
                loader.loadImage(
                    ValriLix.getInstance(),
                    model.projImage,
                    itemView.findViewById<ImageView>(ViewIds.iv_project_image),
                    R.drawable.hp_fallback_image,
                    R.drawable.ic_zeroimage,
                    true
                )
            }

            setPrice(model)

            // Both branches set visibility explicitly so a recycled card does not keep a label
            // from its previous project; the webinar label below follows the same pattern.
            if ( (model.reraInfo != null) && model.reraInfo.isRegistered) {
                itemView.findViewById<TextView>(ViewIds.tv_rera_tag).visibility = View.VISIBLE;
                itemView.findViewById<TextView>(ViewIds.tv_rera_tag).text = "RERA"
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_rera_tag).visibility = View.GONE;
            }

            if (model.webinarInfo !=null  && model.webinarInfo.label != null) {
                itemView.findViewById<TextView>(ViewIds.webinar_tag).visibility = View.VISIBLE;
                itemView.findViewById<TextView>(ViewIds.webinar_tag).text = model.webinarInfo.label
            } else {
                itemView.findViewById<TextView>(ViewIds.webinar_tag).visibility = View.GONE;
            }

            setPossessionItems(model)

            itemView.findViewById<TextView>(ViewIds.tv_project_name).text = model.projName

            // With propTypeStr "2 BHK Flat" and projLC "Sector 5" this reads "2 BHK Flat in Sector
            // 5"; with no type it is just the locality.
            itemView.findViewById<TextView>(ViewIds.tv_project_location).text = if(model.propTypeStr.isNullOrEmpty())
                model.projLC else "${model.propTypeStr} in ${model.projLC}"

            // Only projects with projRescom "C" show the contact button and may have their
            // location text replaced with the highlighted version below.
            if ("C" == model.projRescom) {
                val commTypeStr =
                    model.highlightedPropTypeStr+model.nonHighlightedPropTypeStr
                // The override needs a non-empty highlightedPropTypeStr; otherwise the plain
                // location text set above stays.
                if (!nnutils.isNullOrEmpty(commTypeStr) && !nnutils.isNullOrEmpty(model.highlightedPropTypeStr)) {
                    // The result reads "<highlighted>,<non-highlighted> in <locality>" (or
                    // "<highlighted> in <locality>" without a non-highlighted part), with the
                    // highlighted part styled semibold in Ng500.
                    val priceLoc = if (model.nonHighlightedPropTypeStr.isNullOrEmpty()) "${model.highlightedPropTypeStr} in ${model.projLC}"
                        else "${model.highlightedPropTypeStr},${model.nonHighlightedPropTypeStr} in ${model.projLC}"
                    val builder = AppUtils.highlightText(  itemView.context,
                        SpannableString(priceLoc),priceLoc,model.highlightedPropTypeStr,
                        R.font.open_sans_semibold,R.color.Ng500)
                    itemView.findViewById<TextView>(ViewIds.tv_project_location).text = builder
                }
                itemView.findViewById<TextView>(ViewIds.tvContactBtn).apply {
                    show(this)
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.tvContactBtn).apply {
                    hide(this)
                }
            }

            // The listener is set whatever the button's visibility and posts ContactClickedEvent
            // carrying this row's model.
            itemView.findViewById<TextView>(ViewIds.tvContactBtn).apply {
                setOnClickListener {
                    ContactClickedEvent(model).post()
                }
            }

            // The recommendation data is built at click time from adapterPosition and attached to
            // the trackable item view before SectionItemClickAlternateEvent is posted with the
            // model under "KEY_DATA".
            itemView.setOnClickListener {
                val data = HomePageUtils.buildProjectSection(
                    sectionName,
                    userPreference?.resCom,
                    userPreference?.preference,
                    list,adapterPosition
                )
                (itemView as? TrackableView2)?.setCustomData(
                    mapOf(
                        "recommendation" to data,
                        "algo_name" to sectionName
                    )
                )
                SectionItemClickAlternateEvent(mapOf("KEY_DATA" to model)).post()
            }

            // shortlist setup
            itemView.findViewById<NNImageView>(ViewIds.ivShortlist).visibility = View.VISIBLE
            // A project missing from AppState.configMap counts as not shortlisted. The value is
            // copied into the icon's tag so the click handler can toggle without reading the map
            // again.
            val isShortListed = AppState.configMap.get(model.projId) ?:false
            itemView.findViewById<NNImageView>(ViewIds.ivShortlist).tag = isShortListed
            if(isShortListed){
                itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_xid_shortlist_active)
            }else{
                itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_heart)
            }
            itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setOnClickListener {
                val data = HomePageUtils.buildProjectSection(
                    sectionName,
                    userPreference?.resCom,
                    userPreference?.preference,
                    list,adapterPosition
                )
                // The tag holds the current shortlist state of the icon
                var isShortlisted: Boolean = itemView.findViewById<NNImageView>(ViewIds.ivShortlist).tag as Boolean
                // Recommendation custom data goes on the icon only when recomType is non-empty;
                // otherwise whatever custom data the icon already had is left in place.
                if(data?.recomType?.isNotEmpty() == true) {
                    itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setCustomData(
                        mapOf(
                            "recommendation" to data
                        )
                    )
                }

                // To Handle State of Shortlist icon
                if(isShortlisted){
                    // A shortlisted icon switches to ic_heart with the UNSHORTLIST identifier.
                    // Otherwise it switches to the active icon with the SHORTLIST identifier. Each
                    // identifier joins RECOMMENDED_PROJECTS's section name with the action's
                    // section name.
                    itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_heart)
                    itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setIdentifier(PageSection("${SectionType.RECOMMENDED_PROJECTS.sectionName}${SectionType.UNSHORTLIST.sectionName}"))

                }else{
                    itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_xid_shortlist_active)
                    itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setIdentifier(PageSection("${SectionType.RECOMMENDED_PROJECTS.sectionName}${SectionType.SHORTLIST.sectionName}"))

                }
                // The event carries the shortlist state read from the icon's tag, while the tag
                // flip below records the toggled state on the icon.
                ProjectShortlistEvent(isShortlisted, model).post()
                // Flipping the tag makes a second tap before the next bind toggle back. This
                // handler does not write configMap, so the next bind resets the icon from whatever
                // value the map then holds.
                itemView.findViewById<NNImageView>(ViewIds.ivShortlist).tag = !isShortlisted
            }

           // Collects the label texts for the section-specific tags that renderTags draws.
           var tags : MutableList<String?> = ArrayList()

            // Only these four section names render tags. Any other section returns without calling
            // renderTags, so svTagsContainer keeps whatever views it already has.
            when (sectionName) {
                "ASSURED_RETURNS_PROJECTS" -> {
                    // When the text is missing, the list stays empty and renderTags adds its
                    // single blank tag view; the rental-yield section below works the same way.
                    if (model.assuredReturns != null && !nnutils.isNullOrEmpty(model.assuredReturns.text)) tags.add(model.assuredReturns.text)
                    renderTags(tags)
                }

                "RENTAL_YIELDS_PROJECTS" -> {
                    if (model.rentalYield != null && !nnutils.isNullOrEmpty(model.rentalYield.text)) tags.add(model.rentalYield.text)
                    renderTags(tags)
                }

                "DEMANDED_PROJECTS" -> {
                    // The tag order is roi, assured returns, then rental yield. A model with only
                    // roi and rentalYield texts gives two tags in that order.
                    if (model.roi != null && !nnutils.isNullOrEmpty(model.roi.text)) tags.add(model.roi.text)
                    if (model.assuredReturns != null && !nnutils.isNullOrEmpty(model.assuredReturns.text)) tags.add(model.assuredReturns.text)
                    if (model.rentalYield != null && !nnutils.isNullOrEmpty(model.rentalYield.text)) tags.add(model.rentalYield.text)
                    //roi + assuredReturns + rentalYield
                    renderTags(tags)
                }
                "COMMERCIAL_INVESTMENTS" -> {
                    // Same three checks and order as DEMANDED_PROJECTS, so both sections render
                    // identical tags for the same model.
                    if (model.roi != null && !nnutils.isNullOrEmpty(model.roi.text)) tags.add(model.roi.text)
                    if (model.assuredReturns != null && !nnutils.isNullOrEmpty(model.assuredReturns.text)) tags.add(model.assuredReturns.text)
                    if (model.rentalYield != null && !nnutils.isNullOrEmpty(model.rentalYield.text)) tags.add(model.rentalYield.text)
                    //roi + assuredReturns + rentalYield
                    renderTags(tags)
                }

                else -> return
            }

        }
    }
}
