/*
 * Bundles page data: the section UI models, analytics, identifiers, disclaimer, share URL,
 * positions of sections to update, and optional error type and chatbot data. Every field has a
 * default, so an empty instance needs no arguments.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.fragment.ErrorFragment.ErrorType
import com.valrilix.app.xid_revamp.model.RawModel.XidAnalyticsModel

data class XidAdapterDataModel(
    val xidUiList: List<XidUiModel>? = null,
    val xidAnalyticsModel: XidAnalyticsModel? = null,
    val configId: String? = null,
    val areaUnitId:Int = -1,
    val pageDisclaimer: String? = null,
    val shareUrl: String? = null,
    val updateSectionPosition: List<Int>? = null,
    val transactType: String? = null,
    val errorType:ErrorType? = null,
    val chatbotUidata: ChatBotUiDataModel? = null
)
