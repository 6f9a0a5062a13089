/*
 * Holds one adapter update: section models, positions to refresh, an error kind, and marketing,
 * other-dealer and chatbot data, all optional and null by default.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.fragment.ErrorFragment

data class PDAdaptorDataModel(
    val pdUiList:List<PDUiModel>? = null,
    val updateSectionPosition: List<Int>? = null,
    val errorType: ErrorFragment.ErrorType? = null,
    val pdMarketingModel : PDMarketingModel? =null,
    val otherDealerModel : PDSellerUiModel? =null,
    val chatBotUiDataModel:ChatBotUiDataModel?=null
)
