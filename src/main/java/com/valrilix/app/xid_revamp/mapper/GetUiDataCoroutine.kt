/*
 * Turns one API response into an XidAdapterDataModel by checking the response's runtime type. A
 * project response rebuilds the whole section list, while recommendation, builder, search and
 * dealer responses only set ids from the list already held. State is shared through caller-owned
 * Ref.ObjectRef boxes, so a project response must come first for the later calls to see a non-null
 * list.
 */
package com.valrilix.app.xid_revamp.mapper

import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.ProjectRecomModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.model.RawModel.Dealer
import com.valrilix.app.xid_revamp.model.RawModel.ProjectByBuilder
import com.valrilix.app.xid_revamp.model.RawModel.XidAnalyticsModel
import com.valrilix.app.xid_revamp.model.RawModel.XidResponseData
import com.valrilix.app.xid_revamp.model.UiModel.XidAdapterDataModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.XidSection
import kotlin.jvm.internal.Ref

/**
 * Each Ref box is written through its element field and keeps its value between invoke calls that
 * share the same boxes.
 */
class GetUiDataCoroutine(
    private val response: ApiBaseResponse,
    private val ids: Ref.ObjectRef<List<Int>?>,
    private val mapper: XidUiMapper,
    private val uiModels: Ref.ObjectRef<List<XidUiModel>?>,
    private val analytics: Ref.ObjectRef<XidAnalyticsModel?>,
    private val selectedConfigId: Ref.ObjectRef<String?>,
    private val primaryAreaUnit: Ref.ObjectRef<Int?>,
    private val disclaimer: Ref.ObjectRef<String?>,
    private var shareUrl: Ref.ObjectRef<String?>,
    private var transactType: Ref.ObjectRef<String?>,
    private var chatBot: Ref.ObjectRef<ChatBotUiDataModel?>
) {
    fun invoke(): XidAdapterDataModel {
        when (response) {
            is XidResponseData -> {
                // Any exception is only logged. Boxes written before the throw keep their values,
                // and the method still returns.
                try {
                    // Each project overwrites the same boxes, so with several projects the last
                    // one wins.
                    response.projectList.forEach {
                        // This must be set before maxSectionOrder and buildSections run, because
                        // both are given or use these orders.
                        mapper.sectionOrders = it.ordering.tuples
                        selectedConfigId.element = it.basicDetails?.selectedConfigId
                        disclaimer.element = it.disclaimer
                        primaryAreaUnit.element = it.basicDetails?.primaryAreaUnit
                        shareUrl.element = it.basicDetails?.shareUrl
                        transactType.element = it.basicDetails?.selectedTransactType
                        chatBot.element =
                            AppUtils2.utils.toChatBotUiDataModel(it.chatBot)
                        // Stays false when chatBot or shouldShow is null, and is skipped entirely
                        // if the mapped model is null.
                        chatBot.element?.isVisible = it.chatBot?.shouldShow?: false
                        val sectionsCount = mapper.maxSectionOrder(mapper.sectionOrders)
                        // For example, a count of 5 gives five DummyXidUiModel entries at indices
                        // 0–4. A slot stays DUMMY unless buildSections replaces it.
                        val finalList = ArrayList<XidUiModel>(sectionsCount)
                        for (i in 0 until sectionsCount) {
                            finalList.add(DummyXidUiModel())
                        }
                        // The list is published before it is filled, so buildSections' changes
                        // show through the same reference.
                        uiModels.element =  finalList
                        mapper.buildSections(response, finalList)
                        // Always reads the first project, whatever the current loop item is.
                        val marketing = response.projectList[0].marketing
                        val summaryConfig =
                            response.projectList[0].components.summaryLayer.configuration
                        // analytics becomes null when marketing is null.
                        analytics.element = marketing?.let { mapper.buildAnalytics(
                            it,
                            summaryConfig?.options
                        ) }
                    }
                } catch (e: Exception) {
                    AppUtils2.utils.logError(e.message)
                }
            }
            is ProjectRecomModel -> {
                // uiModels.element is still null here unless an earlier project response filled
                // it.
                ids.element =
                    mapper.mapRecommendations(
                        response,
                        uiModels.element
                    )
            }
            is ProjectByBuilder -> {
                ids.element =
                    mapper.applyDataForBuilderProjects(
                        response,
                        uiModels.element
                    )
            }
            is PropertiesSearchResultModel -> {
                ids.element =
                    mapper.mapSearchResults(
                        response,
                        uiModels.element
                    )
            }
            is Dealer -> {
                // filterNotNull drops null ids returned by populateDealers.
                ids.element =
                    mapper.populateDealers(
                        response,
                        uiModels.element
                    ).filterNotNull()
            }
        }
        // A missing area unit becomes -1, and the ninth argument is always null.
        return XidAdapterDataModel(
            uiModels.element,
            analytics.element,
            selectedConfigId.element,
            primaryAreaUnit.element ?: -1,
            disclaimer.element,
            shareUrl.element,
            ids.element,
            transactType.element,
            null,
            chatBot.element
        )
    }
}

/**
 * This placeholder fills pre-sized slots and reports the DUMMY section type.
 */
class DummyXidUiModel : XidUiModel() {
    override val sectionType: XidSection get() {
        return XidSection.DUMMY
    }
}
