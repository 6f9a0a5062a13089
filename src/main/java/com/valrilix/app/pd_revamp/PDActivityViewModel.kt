/*
 * Holds the property-detail response for the screen and reshapes it before publishing. Each
 * PDResponseModel that arrives from PDRepo or through setData may get a pre-lease recommendation
 * (for non-residential listings that ask for one) and an app rating widget, each with a matching
 * entry in its section ordering. The insertions treat a tuple's list index as its order minus one
 * and shift the order of every following tuple by one. The pre-lease step runs first, so the
 * disclaimer position the rating step finds already counts the extra section. resCom and
 * isCoworking are cached from the first result and answer isResidential and isPropertyCoworking.
 */
package com.valrilix.app.pd_revamp

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.extensions.matchesCode
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.AppRatingWidget
import com.valrilix.app.pd_revamp.model.CollaborativePropertyRecommendation
import com.valrilix.app.pd_revamp.model.Data
import com.valrilix.app.pd_revamp.model.PDResponseModel
import com.valrilix.app.pd_revamp.model.SectionOrderTuple
import com.valrilix.app.utils.AppUtils2

class PDActivityViewModel(application: Application) : BaseViewModel2(application) {
    private val pdRepo = PDRepo()
    var pdData = MediatorLiveData<ApiBaseResponse>()
    var pdDataError = MediatorLiveData<ApiBaseResponse>()
    private var resCom: String? = ""
    private var isCoworking = false;

    init {
        // observeForever has no lifecycle owner, so this runs for every repository response.
        // resCom must be set before addPreleaseRecomIfRequired, because that step reads it through
        // isResidential.
        pdRepo.responseData.observeForever {
            resCom = (it as? PDResponseModel)?.data?.results?.get(0)?.basicDetails?.resCom
            // Coworking is recognized only by the propertyType code "93"; a missing type gives
            // false.
            isCoworking =
                (it as? PDResponseModel)?.data?.results?.get(0)?.basicDetails?.propertyType?.equals(
                    "93"
                ) ?: false
            // Both steps change the response in place before it is published, so pdData observers
            // receive the reshaped ordering.
            addPreleaseRecomIfRequired(it);
            addAppRatingWidgetIfRequired(it);
            pdData.value = it
        }

        pdRepo.errorData.observeForever {
            pdDataError.value = it
        }
    }

    private fun addAppRatingWidgetIfRequired(apiBaseResponse: ApiBaseResponse?) {
        if (apiBaseResponse !is PDResponseModel) {
            return
        }
        // The widget component is attached even when no disclaimer is found; only its ordering
        // entry depends on the disclaimer.
        var appRatingWidget = AppRatingWidget(PdSectionName.APP_RATING_WIDGET.sectionName, "", "", null)
        apiBaseResponse.data.results.get(0).components.appRatingWidget = appRatingWidget
        var disclaimerPosition = 0
        var appRatingPosition = 0
        val isResidential = apiBaseResponse.data?.results?.get(0)?.basicDetails?.resCom?.let {
            matchesCode(it, "R")
        } ?: false


        val disclaimerTitle = if (isResidential) {
            PdSectionName.RES_CONTENT_DISCLAIMER.sectionName
        } else {
            PdSectionName.CONTENT_DISCLAIMER.sectionName
        }

        val sectionOrderTupleArr =
            apiBaseResponse.data.results.get(0).ordering.tuples

        // Only the first matching tuple counts. With no match, disclaimerPosition stays 0 and the
        // insertion below is skipped.
        for (it in sectionOrderTupleArr) {
            if (it.componentId.equals(disclaimerTitle)) {
                disclaimerPosition = it.order
                break
            }
        }
        // The widget goes just before the disclaimer; following sections move down by one
        appRatingPosition = disclaimerPosition - 1
        // Example: with orders 1 to 6 and the disclaimer at order 5 (index 4), the widget goes to
        // index 4 with order 5. The loop from index 5 then moves the disclaimer to 6 and the last
        // tuple to 7. A disclaimer at order 0 gives -1 and is skipped.
        if (appRatingPosition >= 0) {
            sectionOrderTupleArr.add(
                appRatingPosition,
                SectionOrderTuple(PdSectionName.APP_RATING_WIDGET.sectionName, null, disclaimerPosition)
            )
            for (i in appRatingPosition + 1..sectionOrderTupleArr.size - 1) {
                sectionOrderTupleArr.get(i).order += 1
            }
        }
    }

    private fun addPreleaseRecomIfRequired(apiBaseResponse: ApiBaseResponse?) {
        // Proceeds only when the collaborative recommendation's preference param is "S" and the
        // cached resCom is not residential.
        if ((apiBaseResponse as? PDResponseModel)?.data?.results?.get(0)?.components?.collaborativePropertyRecommendation?.params?.get(
                "preference"
            ) != "S"
        ) {
            return
        }
        if (!isResidential()) {
            val oldRcComponent =
                apiBaseResponse.data.results.get(0).components.collaborativePropertyRecommendation
            // The params are copied into a new map, so setting algoType on the pre-lease component
            // leaves the original recommendation's params unchanged.
            val map = HashMap<String, String>()
            map.putAll(oldRcComponent.params)
            val preLeaseRec = CollaborativePropertyRecommendation(
                PdSectionName.PRE_LEASE_RECOMMENDATION.sectionName,
                "",
                "",
                null,
                null,
                map,
                PdSectionName.PRE_LEASE_RECOMMENDATION.sectionName,
                oldRcComponent.minVisibilityLimit
            )
            preLeaseRec.params["algoType"] =
                "PRE_LEASED_PROPERTIES"
            apiBaseResponse.data.results.get(0).components.preLeaseRecommendation = preLeaseRec
            val sectionOrderTupleArr =
                apiBaseResponse.data.results.get(0).ordering.tuples
            var recomPosition = 0;
            var recomFound = false

            for (it in sectionOrderTupleArr) {
                if (it.componentId.equals(PdSectionName.COLLABORATIVE_RECOMMENDATION.sectionName)) {
                    recomPosition = it.order
                    recomFound = true
                    break
                }
            }
            // Example: with the collaborative recommendation at order 3 (index 2), the new tuple
            // goes to index 3 with order 4, directly after it. The loop from index 4 then moves
            // the former order-4 tuple to 5, and so on. Without a match no tuple is added, though
            // the component is already attached.
            if (recomFound) {
                sectionOrderTupleArr.add(
                    recomPosition, SectionOrderTuple(
                        PdSectionName.PRE_LEASE_RECOMMENDATION.sectionName,
                        null,
                        recomPosition + 1
                    )
                )
                for (i in recomPosition + 1..sectionOrderTupleArr.size - 1) {
                    sectionOrderTupleArr.get(i).order += 1
                }
            }
        }
    }

    fun isResidential(): Boolean {
        // A null or empty resCom counts as not residential; otherwise matchesCode checks it
        // against "R".
        return if (AppUtils2.isNullOrEmpty(resCom)) {
            false
        } else {
            matchesCode(resCom, "R")
        }

    }

    fun isPropertyCoworking(): Boolean {
        return isCoworking;
    }

    fun setData(data: Data?) {
        // Applies the same reshaping as repository responses to data handed in directly.
        // isCoworking is not updated here and keeps its last value. Null data does nothing.
        data?.apply {
            val pdResponseModel = PDResponseModel(this)
            // resCom is set before both insertions, so the pre-lease check sees the current
            // value.
            resCom = this.results?.get(0)?.basicDetails?.resCom
            addPreleaseRecomIfRequired(pdResponseModel)
            addAppRatingWidgetIfRequired(pdResponseModel)
            pdData.value = pdResponseModel
        }

    }

    fun getPropertyData(requestTag: String, propertyId: String) {
        // Nothing is returned; the result reaches pdData or pdDataError through the observers set
        // up in init.
        pdRepo.getResponseData(
            ApiUrls.getPropertyDetailsUrl(propertyId), PDResponseModel::class.java, requestTag
        )
    }
}
