/*
 * Shows a collapsible resale or rental properties section for a project, where properties are
 * grouped under configuration keys in propInProjConfigurationMap. bindItem picks the configuration
 * for the requested bedroom key, falling back to zeroZeroKey, and resolves the section from the
 * model's sectionType. It then wires the config chips and restores the expanded or collapsed
 * state. Last, it shows an error view, a shimmer loader while a ListingEvent requests data, or one
 * PropertyViewHolder row per cached property. The selected key lives in a Ref.ObjectRef, so
 * applyConfiguration can replace it and the click handlers created later read the new value.
 * Expansion state lives on the model in shouldExpand and shouldClickExpand, which onExpandClick
 * flips.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.ViewAnimationHelper
import com.valrilix.app.volley.RequestQueueHelper
import com.valrilix.app.xid_revamp.event.InterestEvent
import com.valrilix.app.xid_revamp.event.ListingEvent
import com.valrilix.app.xid_revamp.model.UiModel.PropInProjConfigModel
import com.valrilix.app.xid_revamp.model.UiModel.UIPropInProjData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.ResponseType
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidSection

import kotlin.jvm.internal.Ref

class PropertyInProjViewHolder(itemView: View) : XidHeaderViewHolder(itemView) {

    /**
     * Request tag for ListingEvent and the tag of the properties parent view. Only rental and
     * resale sections change it, so for any other section type it keeps its earlier value.
     */
    private var sectionKey : String = XidConstants.xidRequestsTag
    /**
     * Tracking identifiers are assigned once per holder, so the section type of the first bind
     * stays on the containers.
     */
    private var identifierSet: Boolean = false
    private val lineDivider: View = itemView.findViewById(R.id.line_divider)
    private val propertiesContainer: LinearLayout = itemView.findViewById(R.id.ll_properties_container)
    private val loader:ShimmerFrameLayout = itemView.findViewById(R.id.pw_loader)
    private val arrowDown:View = itemView.findViewById(R.id.ic_arrow_down)
    private val propertiesContainerParent: View = itemView.findViewById(R.id.ll_properties_container_parent)
    private val errorMessage: View = itemView.findViewById(R.id.error_message)
    private val propertyDataContainer: View = itemView.findViewById(R.id.property_data_container)
    private val viewMore: TextView = itemView.findViewById(R.id.tv_view_more)

    /**
     * Replaced for each row built, so after showProperties it refers to the last row.
     */
    private var propertyTupleHolder: PropertyViewHolder? = null


    override fun bindItem(model: XidUiModel, bedroom: String?, footerType: Int?, scBHK: String?) {
        // Selected configuration key, shared with the click handlers and updated once the config list is resolved
        val bhk = Ref.ObjectRef<String?>()
        bhk.element = bedroom
        if(model is UIPropInProjData){
            arrowDown.visibility = View.VISIBLE
            val sectionType = Ref.ObjectRef<SectionType>()
            sectionType.element = SectionType.INVALID
            // A null bedroom is looked up as "", and a missing entry falls back to the zeroZeroKey
            // configuration.
            var propertyConfig = model.propInProjConfigurationMap.get(bhk.element ?: "")
            if(propertyConfig == null) {
                propertyConfig = model.propInProjConfigurationMap.get(XidConstants.zeroZeroKey)
            }
            model.footerTitle = "View ${propertyConfig?.propertyCount} properties"
            getViewMoreView()?.identifier = SectionType.VIEW_ALL.sectionName
            // This must run before applyConfiguration, which passes sectionType.element to the
            // config chips as the widget section name.
            resolveSectionType(model, sectionType)
            applyConfiguration(model, bhk, propertyConfig, sectionType)

            val data = model
            AppLog.logDebug("RESALE_RENTAL", "$sectionKey shouldExpand: ${data.shouldExpand}" + "item.shouldClickExpand:  " + data.shouldClickExpand)
            // With both flags true the section opens and shouldClickExpand becomes false. With
            // shouldExpand false it collapses and shouldClickExpand becomes true, so the next
            // arrow tap expands it.
            if(data.shouldExpand) {
                if(data.shouldClickExpand){
                    expand(propertiesContainerParent)
                    showExpandViews()
                }
                data.shouldClickExpand = false
            } else {
                collapse(propertiesContainerParent)
                data.shouldClickExpand = true
            }

            // No arrow listener is set when no configuration was found.
            propertyConfig?.let { config  ->
                arrowDown.setOnClickListener {
                    onExpandClick(model, config, bhk, it)
                }
            }

            // This branch returns early, so the view-more listener below is not set while the
            // error view shows; a retry click rebinds the item.
            if(!model.isSectionApiRequestSuccessful && propertyConfig != null && AppUtils2.utils.isNotEmptyList(propertyConfig.propertyList)){
                showErrorMessage()
                errorMessage.setOnClickListener {
                    onErrorRetryClick(model, bedroom, footerType, scBHK, it)
                }
                return
            }
            // Properties are requested only when the list is empty and the response is not
            // SUCCESS. Otherwise whatever is cached is rendered, and an empty or missing config
            // removes the item.
            if(propertyConfig != null && !AppUtils2.utils.isNotEmptyList(propertyConfig.propertyList) && propertyConfig.reponseType != ResponseType.SUCCESS){
                loadProperties(model, bhk)
            } else {
                showProperties(propertyConfig, bhk.element, data)
            }
            viewMore.setOnClickListener {
                onViewMoreClick(bhk, model, it)
            }
        }
    }

    private fun applyConfiguration(
        model: XidUiModel,
        bhk: Ref.ObjectRef<String?>,
        propertyConfig: PropInProjConfigModel?,
        sectionType: Ref.ObjectRef<SectionType>
    ) {
        // The cast throws for any model other than UIPropInProjData; bindItem only calls this
        // after its type check.
        val data = model as UIPropInProjData

        val configList = data.configList
        // bhk is replaced only when a config list exists; otherwise the key from bindItem is kept.
        if (configList != null) {
            val selectedConfig = selectConfigId(configList, propertyConfig?.configId)
            bhk.element = selectedConfig
            setOnConfigClickListener(
                configList,
                selectedLocationId = selectedConfig,
                selectedConfigId = data.bottomSheetHeading,
                widgetSectionName = sectionType.element
            )
        }

        bind(model)

        // A collapsed section also hides the subtitle and config views that bind may have shown.
        if (!data.shouldExpand) {
            hideExpandViews()
        }
    }

    /**
     * The key is split on "_": "2_3" gives trackSearch("2", "3"), a one-part key "2" gives nulls
     * for both, and a null key posts nothing.
     */
    private fun onViewMoreClick(bhk: Ref.ObjectRef<String?>, model: XidUiModel, it: View?) {
        val data = model as UIPropInProjData
        val bhks = bhk.element?.split("_")
        bhks?.let {
            if (it.size > 1) {
                trackSearch(
                    data.queryParams,
                    it[0],
                    it[1]
                )
            } else {
                trackSearch(data.queryParams, null, null)
            }
        }
    }


    private fun resolveSectionType(model: XidUiModel, sectionType: Ref.ObjectRef<SectionType>) {
        if (model.sectionType == XidSection.RENTAL_PROPERTIES) {
            sectionKey = XidConstants.rentalPropertiesRequestTag
            sectionType.element = SectionType.RENTAL_PROPERTIES
        } else if(model.sectionType == XidSection.RESALE_PROPERTIES){
            sectionKey = XidConstants.resalePropertiesRequestTag
            sectionType.element = SectionType.RESALE_PROPERTIES
        }
        propertiesContainerParent.tag = sectionKey

        if (!identifierSet && propertiesContainer is TrackableView2 && propertyDataContainer is TrackableView2) {
            (propertiesContainer as TrackableView2).identifier = sectionType.element?.sectionName
            (propertyDataContainer as TrackableView2).identifier = sectionType.element?.sectionName
            identifierSet = true
        }
    }

    /**
     * Sets the success flag before rebinding, so the rebind skips the error view and loads the
     * section again.
     */
    private fun onErrorRetryClick(model: XidUiModel, bedroom: String?, footerType: Int?, scBHK: String?, it: View?) {
        model.isSectionApiRequestSuccessful = true
        bindItem(model, bedroom, footerType, scBHK)
    }

    /**
     * Expanding loads properties when the list is null or empty, without the response-type check
     * that bindItem applies. After the flip, shouldExpand is always the opposite of
     * shouldClickExpand, so an expand leaves shouldExpand true.
     */
    private fun onExpandClick(
        model: XidUiModel,
        propertyConfig: PropInProjConfigModel,
        bhk: Ref.ObjectRef<String?>,
        view: View?
    ) {
        val data = model as UIPropInProjData
        if(data.shouldClickExpand){
            if(propertyConfig.propertyList == null || propertyConfig.propertyList.isEmpty()){
                loadProperties(model, bhk)
            }
            expand(propertiesContainerParent)
            showExpandViews()
        }
        else{
            collapse(propertiesContainerParent)
            hideExpandViews()
        }
        data.shouldClickExpand = !data.shouldClickExpand
        data.shouldExpand = !data.shouldClickExpand
        AppLog.logDebug("RESALE_RENTAL", "$sectionKey shouldExpand: ${data.shouldExpand}" + "item.shouldClickExpand:  " + data.shouldClickExpand)
    }

    /**
     * Copies every query parameter except page size and configurations, then adds property_type
     * and bedroom_num unless the value is "0". For the key "0_3", only bedroom_num=3 is added. A
     * null value is still put into the map.
     */
    private fun trackSearch(scMap: HashMap<String, String>?, propType: String?, bedType: String?) {
        val queryMap = HashMap<String, String?>()
        if (scMap != null) {
            for ((key) in scMap) {
                if (key == XidConstants.pageSizeKey || key == XidConstants.configurationsKey) { continue }
                queryMap[key] = scMap[key]
            }
        }
        if ("0" != propType) {
            queryMap["property_type"] = propType
        }
        if ("0" != bedType) {
            queryMap["bedroom_num"] = bedType
        }
        val event = InterestEvent(AppUtils2.utils.buildQueryString(queryMap, false))
        event.name = getSectionTypeName()
        event.post()
    }

    private fun loadProperties(model: XidUiModel, bhk: Ref.ObjectRef<String?>) {
        // Nothing is requested when RequestQueueHelper.isNullOrEmpty reports the section key.
        if(!RequestQueueHelper.isNullOrEmpty(sectionKey)){
            val data = model as UIPropInProjData
            AppLog.logDebug("RESALE_RENTAL", sectionKey + "Api hit  shouldExpand:" + data.shouldExpand)
            showLoader()
            val configuration = bhk.element
            if(configuration != null){
                // This writes into the model's own queryParams, so the configuration stays in the
                // map for later requests.
                data.queryParams?.put("configurations", configuration)
            }
            val searchUrl = AppUtils2.utils.buildQueryString(data.queryParams, false)
            // The loader stays visible until a later bind calls showPropertyData or
            // showErrorMessage.
            ListingEvent(searchUrl, sectionKey).post()
        }
    }


    /**
     * A null config or an empty list removes this item from the adapter. A null list leaves the
     * views as they are. Otherwise the rows are rebuilt from scratch.
     */
    private fun showProperties(propInProjConfigModel: PropInProjConfigModel?, bhkt: String?, data: UIPropInProjData) {
        if (propInProjConfigModel == null) {
            removeItemFromAdapter(this.adapterPosition)
            return
        }
        if (propInProjConfigModel.propertyList != null) {
            AppLog.logDebug("RESALE_RENTAL", sectionKey + " Show data  shouldExpand:" + data.shouldExpand)
            propertiesContainer.removeAllViews()
            val size = propInProjConfigModel.propertyList.size
            val propertyIdList = extractPropIds(propInProjConfigModel.propertyList)
            if (size > 0) {
                for (i in 0 until size) {
                    val view = LayoutInflater.from(propertiesContainer.context).inflate(R.layout.location_project_tuple, propertiesContainer, false)
                    propertyTupleHolder = PropertyViewHolder(view, sectionKey).apply {
                        // Each row receives the full id list together with its own index i.
                        bind(propInProjConfigModel.propertyList[i], bhkt, data.eoiData, propertyIdList, i)
                    }
                    propertiesContainer.addView(view)
                }
                showPropertyData()
            }
            else {
                removeItemFromAdapter(this.adapterPosition)
            }
        }
    }

    /**
     * Ids keep the order of the list, so index i in the result matches row i.
     */
    private fun extractPropIds(list: List<PropertiesModel>?): ArrayList<String> {
        val stringList = ArrayList<String>()
        if (list != null)
            for (item in list) {
                stringList.add(item.propId)
            }
        return stringList
    }



    /**
     * The loader replaces the property rows, and showLineDivider also hides the data container
     * until the data arrives.
     */
    private fun showLoader(){
        loader.visibility = View.VISIBLE
        propertiesContainer.visibility = View.GONE
        loader.startShimmer()
        showLineDivider()
        hideErrorMessage()
    }

    private fun showContent(){
        loader.stopShimmer()
        loader.visibility = View.GONE
        propertiesContainer.visibility = View.VISIBLE
    }

    private fun hideExpandViews(){
        subTitleView?.visibility = View.GONE
        configView?.visibility = View.GONE
    }

    private fun showExpandViews(){
        subTitleView?.visibility = View.VISIBLE
        configView?.visibility = View.VISIBLE
    }

    private fun getSectionTypeName(): String {
        // Any key other than the rental tag, including the default tag, reports as resale.
        return if(sectionKey == XidConstants.rentalPropertiesRequestTag){ "RENTAL_PROPERTIES" } else{ "RESALE_PROPERTIES" }
    }

    /**
     * Both collapse and expand call expandToMeasured; they differ only in visibility and arrow
     * rotation. Each returns true.
     */
    fun collapse(viewHolder: View): Boolean {
        viewHolder.visibility = View.GONE
        ViewAnimationHelper.expandToMeasured(viewHolder)
        arrowDown.animate().rotation(0F).setDuration(200)
        return true
    }


    fun expand(viewHolder: View): Boolean {
        viewHolder.visibility = View.VISIBLE
        ViewAnimationHelper.expandToMeasured(viewHolder)
        arrowDown.animate().rotation(180F).setDuration(200)
        return true
    }

    fun showLineDivider(){
        lineDivider.visibility = View.VISIBLE
        propertyDataContainer.visibility = View.GONE
    }

    /**
     * The error view shows beside the divider with the loader stopped, while the property data
     * container stays hidden.
     */
    fun showErrorMessage(){
        errorMessage.visibility = View.VISIBLE
        showLineDivider()
        showContent()
    }

    fun hideErrorMessage(){
        errorMessage.visibility = View.GONE
    }

    /**
     * The opposite of showLineDivider: the data container shows, and the loader and the error view
     * are cleared.
     */
    fun showPropertyData(){
        lineDivider.visibility = View.GONE
        propertyDataContainer.visibility = View.VISIBLE
        hideErrorMessage()
        showContent()
    }


}
