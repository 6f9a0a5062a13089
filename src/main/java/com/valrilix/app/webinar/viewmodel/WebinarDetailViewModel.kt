/*
 * Loads a webinar's landing-page data and its upcoming-webinar list through one WebinarRepository.
 * It maps each response into a WebinarAdapterDataModel. Successes flow into webinarData, merged
 * with the list already held. Failures flow into uiModelData, built on that same list. Call
 * loadWebinarDetail first: loadUpcomingWebinars reads the lateinit webinarId and throws if it is
 * unset.
 */
package com.valrilix.app.webinar.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.homepage_v2.models.CampaignPostModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.webinar.mapper.MapperRawToUIData
import com.valrilix.app.webinar.model.WebinarAdapterDataModel
import com.valrilix.app.webinar.model.WebinarDetailModel
import com.valrilix.app.webinar.model.WebinarModel
import com.valrilix.app.webinar.repo.WebinarRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

class WebinarDetailViewModel(
    app: Application
) : BaseViewModel2(app) {

    /**
     * A MediatorLiveData listens to its sources only while it is active, so responses are mapped
     * only while webinarData has an observer.
     */
    private val webinarDataMediator = MediatorLiveData<WebinarAdapterDataModel>()
    private val uiModelMediator = MediatorLiveData<WebinarAdapterDataModel>()
    private val scope = CoroutineScope(Dispatchers.Main)
    private val repository = WebinarRepository()
    private lateinit var webinarId: String
    var projectId: String? = null
        private set
    var resCom: String? = null
        private set
    var shareUrl: String? = null
        private set


    val webinarData: LiveData<WebinarAdapterDataModel> get() = webinarDataMediator
    val uiModelData: LiveData<WebinarAdapterDataModel> get() = uiModelMediator

    init {
        val mapper = MapperRawToUIData()
        webinarDataMediator.addSource(repository.apiResponse) { rawModel ->
            scope.launch {
                val oldUiItem = webinarDataMediator.value?.webinarUIList
                val finalData = mapper.getUiData(oldUiItem, rawModel)
                finalData.orderMap
                webinarDataMediator.value = finalData
                // Each field is set by the first response that carries it and is never
                // overwritten. A later response with a different shareUrl leaves the first one in
                // place.
                if (shareUrl.isNullOrEmpty())
                    shareUrl = finalData.shareUrl
                if (projectId.isNullOrEmpty())
                    projectId = finalData.projectId
                if (resCom.isNullOrEmpty())
                    resCom = finalData.resCom
            }
        }
        // This observer is never removed. Errors are mapped even without a UI observer, on a null
        // list if no success has arrived yet.
        repository.errorResponse.observeForever(object : Observer<ApiBaseResponse> {
            override fun onChanged(rawModel: ApiBaseResponse) {
                val uiModel = webinarDataMediator.value
                val finalData = mapper.buildAdapterDataModel(uiModel?.webinarUIList, rawModel)
                uiModelMediator.value = finalData
            }
        })
    }

    fun loadUpcomingWebinars(type: String) {
        val url = ApiUrls.getCampaignUrl("WEBINAR_ANDROID", "WEBINAR_WIDGET", "WEBINAR")
        val params = buildRequestParams(type)
        if (!params.isNullOrEmpty())
            repository.fetchData(
                url = url,
                responseModelClass = WebinarModel::class.java,
                tag = "UPCOMING_WEBINAR",
                params = params,
                shouldUpdateCache = true
            )
    }

    fun loadWebinarDetail(id: String) {
        webinarId = id
        val url = ApiUrls.getWebinarLpDataUrl(id)
        repository.fetchData(
            url = url,
            responseModelClass = WebinarDetailModel::class.java,
            tag = "WEBINAR_LANDING_PAGE"
        )
    }

    /**
     * Empty values are dropped before serialising. If the client id is empty, the JSON holds only
     * type, webinarId and platform, all sent under the single RAW_POST_JSON param.
     */
    private fun buildRequestParams(type: String): HashMap<String, String> {
        val fieldsMap = mapOf(
            "type" to type,
            "webinarId" to webinarId,
            "visitorId" to ValriLix.getClientId(),
            "platform" to "android"
        )

        val mutableFieldsMap = mutableMapOf<String, String>()
        for ((key, value) in fieldsMap) {
            if (value.isNotEmpty()) mutableFieldsMap[key] = value
        }
        val finalPostModel = CampaignPostModel(mutableFieldsMap)
        return hashMapOf("RAW_POST_JSON" to Gson().toJson(finalPostModel, CampaignPostModel::class.java))
    }

}
