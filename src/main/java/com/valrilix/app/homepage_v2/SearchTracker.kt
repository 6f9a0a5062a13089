/*
 * The updater turns one chosen preference into a form request: the source and method given at
 * construction, the visitor id, the preference serialised to JSON by Gson and, only for a
 * logged-in user, the profile id. ApiManager sends it, and the answer returns on an anonymous
 * DataFetchListener. A BaseCombinationResponse holding a profile goes to Callback's success; any
 * other answer, or a failed request, goes to onError. The second constructor wraps an
 * UpdateListener in a Callback, so the rest of the class talks only to Callback. No state is kept
 * between calls, so each updateOnRemote is an independent request.
 */
package com.valrilix.app.homepage_v2

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.homepage_v2.models.BaseCombinationResponse
import com.valrilix.app.homepage_v2.models.UserProfileBaseCombination
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.UserPreferenceModel

/**
 * Sends a preference the user chose (a base combination) to their profile on the server and
 * hands back the profile as the server now has it. [source] says which page asked ("HP") and
 * [method] what is done with the preference ("ADD").
 */
class SearchTracker(
    private val callback: Callback,
    private val source: String,
    private val method: String,
) {

    /**
     * As updateOnRemote calls it, success always carries a non-null profile and onError always
     * gets a non-null error.
     */
    interface Callback {
        fun onUserPreferenceUpdateOnRemoteSuccess(baseCombinationModel: UserProfileBaseCombination)
        fun onError(error: VolleyError)
    }

    interface UpdateListener {
        fun onError(error: VolleyError?)
        fun onSuccess(baseCombination: UserProfileBaseCombination?)
    }

    /**
     * The anonymous Callback forwards success to onSuccess and errors to onError, so a listener
     * with nullable parameters still only receives non-null values.
     */
    constructor(listener: UpdateListener, source: String, method: String) : this(
        object : Callback {
            override fun onUserPreferenceUpdateOnRemoteSuccess(baseCombinationModel: UserProfileBaseCombination) =
                listener.onSuccess(baseCombinationModel)

            override fun onError(error: VolleyError) = listener.onError(error)
        }, source, method
    )

    /**
     * The result arrives later on the callback, not as a return value.
     */
    fun updateOnRemote(userPreferenceModel: UserPreferenceModel) {
        val params = hashMapOf(
            "source" to source,
            "method" to method,
            "visitorIds" to ValriLix.getClientId(),
            "baseCombination" to Gson().toJson(userPreferenceModel),
        )
        // A visitor who is not logged in is sent with visitorIds only.
        if (ValriLix.isUserLoggedIn()) params["profileIds"] = ValriLix.getUserProfileIdInt()
        // BaseCombinationResponse is given as the type the answer is read into; the request is
        // tagged TAG_UPDATE_BASE_COMBINATION.
        ApiManager.INSTANCE.hitApi(
            ApiUrls.getUserProfileUpdateAndGetUrl(),
            BaseCombinationResponse::class.java,
            object : DataFetchListener {
                override fun onDataFetched(dataRequest: DataRequest, response: ApiBaseResponse) {
                    // An answer without a profile counts as a failure: nothing was updated.
                    val profile = (response as? BaseCombinationResponse)?.getUserProfileBaseCombination()
                    if (profile != null) {
                        callback.onUserPreferenceUpdateOnRemoteSuccess(profile)
                    } else {
                        // A made-up VolleyError lets callers handle an empty answer on the same
                        // path as a failed request.
                        callback.onError(VolleyError("No base combination in the answer"))
                    }
                }

                override fun onDataFetchedError(dataRequest: DataRequest, error: VolleyError) {
                    callback.onError(error)
                }
            },
            TAG_UPDATE_BASE_COMBINATION,
            110,
            params,
            true
        )
    }

    companion object {
        private const val TAG_UPDATE_BASE_COMBINATION = "UPDATE_BASE_COMBINATION"
    }
}
