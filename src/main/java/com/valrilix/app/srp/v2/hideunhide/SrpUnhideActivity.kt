/*
 * Lists the dealers, projects and properties the user has hidden and lets them unhide selected
 * ones. On create it loads the stored negation map, builds one key per type from pref and rescom,
 * and fetches details for those ids. It then builds up to three sections and shows each one in a
 * tab. The sections list is shared: handleResponse fills it, and onClick walks it to remove the
 * selected ids from the stored lists, saves the map and finishes with a result that reports
 * whether hide-seen or the ids changed. The extras must be supplied through Launcher.launch.
 */
package com.valrilix.app.srp.v2.hideunhide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.srp.listing.BaseItem
import com.valrilix.app.srp.listing.BaseListItem
import com.valrilix.app.srp.listing.DealerCountItem
import com.valrilix.app.srp.listing.ProjectNegation
import com.valrilix.app.srp.listing.PropertyNegation
import com.valrilix.app.srp.listing.SrpHelper
import com.valrilix.app.srp.listing.SrpInfoItem
import com.valrilix.app.srp.listing.SrpLinkItem
import com.valrilix.app.srp.listing.WidgetInfo
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import kotlinx.android.synthetic.main.srp_unhide_activity.*

class SrpUnhideActivity : BaseActivity(), View.OnClickListener {
    // Only btn_unhide is registered with this listener, but the save and the finish below run for
    // any view that is routed here.
    override fun onClick(v: View?) {
        val rescom: String? = intent.getStringExtra(Launcher.KEY_RESCOM)
        val pref: String? = intent.getStringExtra(Launcher.KEY_PREF)
        // The map is loaded again here rather than reusing the copy read in loadNegations.
        val jsonObject: Map<String, List<String>>? = SrpHelper.loadNegationList()
        var shouldRefreshHideSeen =false
        var shouldRefreshIds = false
        if(v?.id == R.id.btn_unhide){
            for (item in sections){
                // The key uses the section type and the same pref and rescom as at load time, so
                // it points at the list the section's ids came from.
                val negationList: List<String>? = jsonObject?.get(SrpHelper.buildTypeKey(item.type ,pref , rescom))
                if(item is PropertyNegation) {
                    // This is an assignment, not an OR, so the last PropertyNegation in sections
                    // decides the flag.
                    shouldRefreshHideSeen =   item.isHideSeenToggled
                }
                // Each selected id is removed from the same list object the map holds, so the map
                // saved below includes the removal. A null list skips the removal, but the refresh
                // flag is still set.
                item.items?.let {
                    it.forEach { item ->
                        if(item.isSelected){
                            shouldRefreshIds = true
                            (negationList as MutableCollection<String>?)?.remove(item.id)
                        }

                    }
                }
            }
        }

        // Gson turns a null map into the text null.
        val updatedJson = Gson().toJson(jsonObject)
        AppUtils.saveString("negation_list" , updatedJson)

        finishWithResult(shouldRefreshHideSeen , shouldRefreshIds)
    }

    // Tags this screen's requests so onDestroy can cancel them as a group.
    private val hiddenDataTag = "HIDDEN_DATA_TAG"
    // Filled by handleResponse in dealer, project, property order. The same list backs the tabs
    // and is walked on unhide.
    private val sections = mutableListOf<BaseListItem>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.srp_unhide_activity)
        init()
    }

    private fun init() {
        setupToolbar(getString(R.string.title_unhide))
        loadNegations()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any fetch still pending under this screen's tag.
        DataFetcher.cancelRequests(hiddenDataTag)
    }

    override fun onResume() {
        super.onResume()
        // A page view is sent on every resume, including a return from another screen.
        CsTrackingUtils.sendEvent(createPageViewEvent(), javaClass.simpleName)
    }

    // Needs pageIdentifierModel to be set already; loadNegations does that during onCreate, which
    // runs before onResume.
    fun createPageViewEvent(): TrackingModel2 {
        var action: CsAction = CsAction.ActionBuilder(pageIdentifierModel.pageName, "PAGE_VIEW")
            .withReferrerSection(pageIdentifierModel.referrerSection).withStage("FINAL")
            .build()
        val trackingModel = TrackingModel2(action)
        trackingModel.setReferrer(pageIdentifierModel.referrer)
        return trackingModel
    }

    override fun handleBackPressed() {
        finish()
    }
    private fun finishWithResult(shouldRefreshHideSeen : Boolean , shouldRefreshIds: Boolean) {
        // RESULT_OK when either flag is set, otherwise RESULT_CANCELED. Both flags go into the
        // result extras in either case.
        val result = if(shouldRefreshIds || shouldRefreshHideSeen) Activity.RESULT_OK  else Activity.RESULT_CANCELED
        val returnIntent = Intent()
        AppLog.logDebug("SEARCH_FORM_DEBUG" , "shouldRefreshHideSeen " + shouldRefreshHideSeen)
        AppLog.logDebug("SEARCH_FORM_DEBUG" , "shouldRefreshIds " + shouldRefreshIds)
        returnIntent.putExtra(SrpHelper.unhideSeenKey, shouldRefreshHideSeen)
        returnIntent.putExtra(SrpHelper.updateIdsKey ,shouldRefreshIds )
        setResult(result,returnIntent)
        finish()
    }

    // Reads the model that launch put into the activity's intent; the cast throws if the extra is
    // absent.
    private fun readPageIdentifier(intent: Intent): PageIdentifierModel {
        pageIdentifierModel =
            this.intent.getSerializableExtra(Launcher.KEY_PAGE_IDENTIFIER_MODEL) as PageIdentifierModel
        pageIdentifierModel.pageName = pageIdentifierModel.pageName
        pageIdentifierModel.referrerSection = pageIdentifierModel.referrerSection
        pageIdentifierModel.referrer = pageIdentifierModel.referrer
        return pageIdentifierModel
    }

    // Sets up the unhide button, builds the request URL from the stored ids of the three types,
    // sets the page model and starts the fetch.
    private fun loadNegations() {
        btn_unhide.setOnClickListener(this)
        val jsonObject: Map<String, List<String>>? = SrpHelper.loadNegationList()
        val rescom: String? = intent.getStringExtra(Launcher.KEY_RESCOM)
        val pref: String? = intent.getStringExtra(Launcher.KEY_PREF)

        // Type 1 is dealers, 2 projects and 3 properties, as the hide sheet stores them and the
        // tabs' types remove them again on unhide.
        val dealers = SrpHelper.findJoinedValues(
            SrpHelper.buildTypeKey(1 , pref , rescom),
            jsonObject
        )
        val properties = SrpHelper.findJoinedValues(
            SrpHelper.buildTypeKey(3 , pref , rescom),
            jsonObject
        )
        val projects = SrpHelper.findJoinedValues(
            SrpHelper.buildTypeKey(2 , pref , rescom),
            jsonObject
        )
        // The three joined values go into the hidden-data URL together with rescom and pref.
        val url =ApiUrls.getHiddenDataUrl(projects , properties , dealers , rescom , pref)

        setPageIdentifierModel(readPageIdentifier(intent))


        // The response is parsed as SearchApiResponse; both callbacks come back to this activity
        // through handleResponse and showFetchError.
        val request =
            DataRequest.Builder2(url, object : DataFetchListener {
                override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
                    handleResponse(response)
                }

                override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
                    showFetchError(error)
                }
            }, SearchApiResponse::class.java, 141)
                .setDataSourcePriority(1)
                .setTag(hiddenDataTag)
                .build()

        DataFetcher.fetch(request)

    }

    private fun handleResponse(response: ApiBaseResponse) {
        // A response of any other type shows the generic error toast and builds no tabs.
        if (response is SearchApiResponse) {
            // When all three lists are empty, the no-result toast is shown and the pager is not
            // set up.
            if(response.dealers.isNullOrEmpty() && response.projects.isNullOrEmpty() && response.properties.isNullOrEmpty() ){
                AppUtils.showToast(this, getString(R.string.no_result_found), Toast.LENGTH_LONG)
                return
            }
            // A section is added only for a non-empty list, so there are one to three tabs; for
            // example, only projects and properties give two tabs.
            if (!response.dealers.isNullOrEmpty()) sections.add(buildDealerSection(response.dealers))
            if (!response.projects.isNullOrEmpty())sections.add(buildProjectSection(response.projects))
            if (!response.properties.isNullOrEmpty()) sections.add(buildPropertySection(response.properties))
            setupPager(sections)
            // The tabs are linked after the adapter is set, so they are filled from it.
            tabs.setupWithViewPager(viewpager)
        }else{
            AppUtils.showToast(this, getString(R.string.error_something_went_wrong), Toast.LENGTH_LONG)
        }
    }

    // Returns null for null or empty input. Otherwise it makes one SrpInfoItem per dealer, with
    // the name as label and the company name as value, which the dealer row shows as its two
    // texts.
    private fun buildDealerItems(dealers: List<DealerInfo>?): MutableList<BaseItem>? {
        if (dealers.isNullOrEmpty()) return null

        return dealers.map { dealer ->
            val infoItem = SrpInfoItem()
            infoItem.setLabel(dealer.name)
            infoItem.setValue(dealer.companyName)
            infoItem.setImageUrl(dealer.image)
            infoItem.setId(dealer.id)
            infoItem
        }.toMutableList()
    }

    private fun buildDealerSection(dealers: List<DealerInfo>?): BaseListItem {
        val dealerSection = DealerCountItem()
        dealerSection.setItems(buildDealerItems(dealers))
        dealerSection.setTitle(getString(R.string.negation_dealer_label))
        return dealerSection
    }

    private fun buildProjectItems(projects: List<ProjectInfo>?): MutableList<BaseItem>? {
        if (projects.isNullOrEmpty()) return null
        return projects.map { projectItem ->
            val infoItem = SrpLinkItem()
            infoItem.setLabel(projectItem.name)
            infoItem.setValue(projectItem.subtitle)
            infoItem.setImageUrl(projectItem.image)
            infoItem.setId(projectItem.id)
            infoItem
        }.toMutableList()
    }

    private fun buildProjectSection(projects: List<ProjectInfo>?): BaseListItem {
        val projectSection = ProjectNegation()
        projectSection.setItems(buildProjectItems(projects))
        projectSection.setTitle(getString(R.string.negation_project_label))
        return projectSection
    }

    // The subtitle joins price and area, e.g. "50 L" and "1200 sqft" give "50 L | 1200 sqft". The
    // link text puts the dealer class and the posting date side by side with no separator.
    private fun buildPropertyItems(properties: List<PropertiesModel>?): MutableList<BaseItem>? {
        if (properties.isNullOrEmpty()) return null

        return properties.map { property ->
            val propertyInfo = WidgetInfo()
            propertyInfo.setTitle(property.propHeading)
            propertyInfo.setSubtitle("${property.propPrice} | ${property.secondaryPropArea}")
            propertyInfo.setImageUrl(property.propPhoto)
            propertyInfo.setLink("Posted by ${property.propDealerClassValue}${property.propPostingDate}")
            propertyInfo.setId(property.spid)
            propertyInfo
        }.toMutableList()
    }

    private fun buildPropertySection(properties: List<PropertiesModel>?): BaseListItem {
        val propertySection = PropertyNegation()
        propertySection.setItems(buildPropertyItems(properties))
        propertySection.setTitle(getString(R.string.negation_property_label))
        return propertySection
    }


    private fun setupPager(sections: List<BaseListItem>) {
        val adapter = HideUnhideTabsAdapter(supportFragmentManager , sections)
        viewpager.adapter = adapter
        // A limit of 3 keeps the pages of all possible tabs, at most three, alive while the user
        // switches between them.
        viewpager.offscreenPageLimit = 3
    }

    private fun showFetchError(error: VolleyError) {
        AppUtils.showToast(this, getString(R.string.error_something_went_wrong), Toast.LENGTH_LONG)
    }

    companion object Launcher {

        /**
         * Starts this screen for a result under requestCode; the caller reads the two flags under
         * SrpHelper.unhideSeenKey and SrpHelper.updateIdsKey.
         */
        fun launch(
            activity: Activity ,
            pref : String? ,
            rescom: String?,
            requestCode : Int ,
            pageIdentifierModel: PageIdentifierModel
        ) {
            val intent = Intent(activity, SrpUnhideActivity::class.java)
            intent.putExtra(KEY_PREF, pref)
            intent.putExtra(KEY_RESCOM , rescom)
            intent.putExtra(KEY_PAGE_IDENTIFIER_MODEL , pageIdentifierModel)
            activity.startActivityForResult(intent,requestCode)
        }
        private const val KEY_PREF: String = "KEY_PREF"
        private const val KEY_RESCOM: String  = "KEY_RESCOM"
        private const val KEY_PAGE_IDENTIFIER_MODEL: String  = "KEY_PAGE_IDENTIFIER_MODEL"

    }


}
