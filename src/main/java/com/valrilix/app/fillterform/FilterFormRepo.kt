/*
 * Loads the search filter form layout and runs search and count requests. getFilterFormUIData
 * reads the stored form JSON and falls back to the default config map when that JSON is empty or
 * fails to parse. It then merges in misc filter orderings from remote config, which also has a
 * default fallback. fetchCount and fetchProperties hand their requests to DataFetcher. The private
 * listeners pass matching responses to the FilterFormListener given at construction, while errors
 * are only logged, so the listener hears nothing when a request fails.
 */
package com.valrilix.app.fillterform

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.fillterform.models.Count
import com.valrilix.app.fillterform.models.FiltersAndForms
import com.valrilix.app.fillterform.models.Form
import com.valrilix.app.fillterform.models.MiscFilterOrdering
import com.valrilix.app.fillterform.models.MiscFilters
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

class FilterFormRepo(
    val listener: FilterFormListener?
) {

    interface FilterFormListener {
        fun onPropertiesSearched(result: PropertiesSearchResultModel)
        fun onCountFetched(count: Int?)
    }

    /**
     * Forwards only PropertiesSearchResultModel responses and ignores other response types.
     * Nothing is forwarded when the repo's listener is null.
     */
    private class PropertiesFetchListener(
        private val url: String,
        private val repo: FilterFormRepo
    ): DataFetchListener {
        override fun onDataFetched(dataRequest: DataRequest, response: ApiBaseResponse) {
            if (response is PropertiesSearchResultModel) {
                repo.listener?.onPropertiesSearched(response)
            }
        }

        override fun onDataFetchedError(dataRequest: DataRequest, error: VolleyError) {
            AppLog.logInfo("Error","url is $url")
        }
    }

    /**
     * Follows the same pattern but passes Count.count, which may be null, to onCountFetched.
     */
    private class CountFetchListener(
        private val url: String,
        private val repo: FilterFormRepo
    ): DataFetchListener {
        override fun onDataFetched(dataRequest: DataRequest, response: ApiBaseResponse) {
            if (response is Count) {
                repo.listener?.onCountFetched(response.count)
            }
        }

        override fun onDataFetchedError(dataRequest: DataRequest, error: VolleyError) {
            AppLog.logInfo("Error","url is $url")
        }
    }

    // Inserts the misc filter orderings that the installed app version supports into each form's ordering
    private fun applyMiscOrdering(form: Map<String, Form>?, miscForm: Map<String,List<LinkedTreeMap<String, Any>>>?) {
        if (form != null) {
            form.forEach { (key, value) ->
                val miscOrderings = miscForm?.get(key)
                // A form with no misc orderings under its key keeps its ordering unchanged. A form
                // whose own ordering is null or empty also gets nothing added.
                if (!miscOrderings.isNullOrEmpty()) {
                    val ordering = value.ordering
                    if (!ordering.isNullOrEmpty()) {
                        val orderings = ordering.toMutableList()
                        // Each entry arrives as a raw LinkedTreeMap, so it is serialised back to
                        // JSON and then parsed into a MiscFilterOrdering.
                        miscOrderings.forEach { miscOrdering ->
                            val notificationString = Gson().toJsonTree(miscOrdering).asJsonObject.toString()
                            val miscFilterOrdering: MiscFilterOrdering = Gson().fromJson(notificationString, MiscFilterOrdering::class.java)
                            val versionCode = AppUtils.getAppVersionCode(ValriLix.getInstance())
                            if (versionCode >= miscFilterOrdering.appVersion) {
                                // Inserts happen by index in list order, so each one shifts the
                                // later items. For example, inserting x at 2 and then y at 3 into
                                // [a,b,c] gives [a,b,x,y,c]. An index past the list size throws
                                // IndexOutOfBoundsException.
                                orderings.add(miscFilterOrdering.orderingIndex, miscFilterOrdering.getFilterOrdering())
                            }
                        }
                        // The merged list replaces the form's ordering in place, so the
                        // FiltersAndForms object passed in is changed.
                        value.ordering = orderings
                    }
                }
            }
        }
    }

    private fun applyMiscFilters(filtersAndForms: FiltersAndForms?) {
        if (filtersAndForms != null) {
            var miscFilterJson = RemoteConfigManager.getMiscFilters()
            if (miscFilterJson.isNullOrEmpty()) {
                AppUtils2.logNotification("Misc filter Json resolved from default map instead of remoteConfig")
                miscFilterJson = AppUtils2.defaultConfig["misc_filters"] as String?
            }
            // This parse has no try block, so malformed misc filter JSON throws out through await
            // in getFilterFormUIData.
            val miscFilters = Gson().fromJson(miscFilterJson, MiscFilters::class.java)
            // Each form version is merged only with the misc orderings for that same version.
            applyMiscOrdering(filtersAndForms.formV1, miscFilters.formV1)
            applyMiscOrdering(filtersAndForms.formV2, miscFilters.formV2)
        }
    }
    suspend fun getFilterFormUIData(): FiltersAndForms? {

        // The work runs on the Default dispatcher in a new scope, and the caller suspends on await
        // until the parsed forms are ready.
        return CoroutineScope(Dispatchers.Default + SupervisorJob()).async {
            var json = AppUtils.getStoredString(ValriLix.getInstance(), "SEARCH_FORM_UI_JSON")
            if (json.isNullOrEmpty()) {
                AppLog.logDebug("SEARCH_FORM_DEBUG","Json resolved from default map instead of sharedPreference")
                AppUtils2.logNotification("Json resolved from default map instead of sharedPreference")
                json = AppUtils2.defaultConfig["search_form_ui_json"] as String?
            }
            var filterCartList: FiltersAndForms? = null
            try {
                filterCartList = Gson().fromJson(json, FiltersAndForms::class.java)
            } catch (ex: Exception) {
                // When the stored JSON fails to parse, the default map is tried next. If that
                // entry is empty or also fails, the result stays null and applyMiscFilters does
                // nothing.
                var jsonFromDefaultMap = AppUtils2.defaultConfig["search_form_ui_json"] as String?
                if (!jsonFromDefaultMap.isNullOrEmpty()) {
                    try {
                        filterCartList = Gson().fromJson(jsonFromDefaultMap, FiltersAndForms::class.java)
                    } catch (ex: Exception) {
                        AppLog.logDebug("SEARCH_FORM_DEBUG","Json not parsed from default map error: ${ex.message}")
                        AppUtils2.logNotification("Json not parsed from default map error: ${ex.message}")
                    }
                }
            }
            applyMiscFilters(filterCartList)
            filterCartList
        }.await()
    }

    fun fetchCount(searchRequest: SearchRequest, tag: String) {
        val url: String = ApiUrls.getCountUrl()+searchRequest.getSearchRequestQueryParam()
        // Count requests carry the caller's tag, so a later cancelRequests call with the same tag
        // can drop them.
        DataFetcher.fetch(DataRequest.Builder2(url,
            CountFetchListener(url!!,this),
            Count::class.java, 109
        ).setTag(tag).setDataSourcePriority(3).build())
    }

    fun fetchProperties(searchRequest: SearchRequest) {
        val url = searchRequest.getSearchPropertyUrl()
        // Property searches use an empty tag rather than one supplied by the caller.
        DataFetcher.fetch(DataRequest.Builder2(
            url,PropertiesFetchListener(url,this),
            PropertiesSearchResultModel::class.java, 100
        ).setTag("").build())
    }

    fun cancelRequests(tag: String) {
        DataFetcher.cancelRequests(tag)
    }
}
