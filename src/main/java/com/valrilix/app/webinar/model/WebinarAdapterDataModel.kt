/*
 * Bundle with val properties, holding UIWebinarDetailModel sections, share and project values,
 * ordering data and an optional ErrorFragment.ErrorType, all null by default.
 */
package com.valrilix.app.webinar.model

import com.valrilix.app.fragment.ErrorFragment

class WebinarAdapterDataModel(
        val webinarUIList: List<UIWebinarDetailModel>? = null,
        val shareUrl: String? = null,
        val projectId: String?=null,
        val resCom: String? = null,
        val orderMap : HashMap<String,Int> ?=null,
        val updateSectionPosition: List<Int>?=null,
        val errorType: ErrorFragment.ErrorType?=null

)
