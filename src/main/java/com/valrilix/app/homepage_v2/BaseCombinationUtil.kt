/*
 * Keeps the user's base combinations (lists of UserPreferenceModel) in preferences and rebuilds
 * them from server profile data. fetchAndUpdateInLocalAllBaseCombinations requests the profile,
 * and its listener passes the response through buildPreferenceModels into saveMainProfile, which
 * stores the list and resets the onboarding flag. loadSavedBaseCombinations reads the stored
 * string back with Gson. updateBaseCombinationOnRemote sends one model through SearchTracker, and
 * with the default callback it saves the returned combinations the same way. Separate helpers
 * build a seller placeholder model, store seller profile data and decide from the first seller
 * data element whether the user has listings.
 */
package com.valrilix.app.homepage_v2

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.homepage_v2.models.BaseCombinationResponse
import com.valrilix.app.homepage_v2.models.SellerInfoModel
import com.valrilix.app.homepage_v2.models.UserProfileBaseCombination
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.preferences.PreferenceProfile
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.UserPreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BaseCombinationUtil {
    companion object {
        /**
         * One preference key is shared by saveMainProfile, loadSavedBaseCombinations and
         * removeMainProfile, so all three act on the same stored list.
         */
        private const val KEY_MAIN_PROFILE = "KEY_BASE_COMBINATIONS"
        /**
         * Holds false after a non-empty list is saved and true after notifyRecentSearchFound.
         */
        const val KEY_ONBOARDING_SHOWN = "KEY_NEW_ONBOARDING_SHOWN"
        private const val KEY_FREE_LISTING_COUNT = "seller_free_listing_count"

        /**
         * The result is a Deferred that callers must await, and it is true only for a non-empty
         * list. A null or empty list leaves both the stored list and the onboarding flag untouched
         * and yields false, so true means the save was requested.
         */
        suspend fun saveMainProfile(list: List<UserPreferenceModel>?): Deferred<Boolean> {
            return CoroutineScope(Dispatchers.Default).async {
                var result = false
                if (list?.isNotEmpty() == true) {
                    // A new list marks onboarding as not shown, which clears any true set earlier
                    // by notifyRecentSearchFound.
                    saveOnboardingShown(false)
                    AppUtils.saveValueAsync(KEY_MAIN_PROFILE, list)
                    result = true
                }
                return@async result

            }
        }

        private fun saveOnboardingShown(isShown: Boolean) {
            AppUtils.savePrefBoolean(ValriLix.getInstance(), KEY_ONBOARDING_SHOWN, isShown)
        }

        /** A user with a recent search has searched already: the onboarding counts as shown. */
        fun notifyRecentSearchFound() = saveOnboardingShown(true)

        /**
         * The removal is launched on IO and this returns at once, so a load right after it may
         * still find the old list.
         */
        suspend fun removeMainProfile() {
            CoroutineScope(Dispatchers.IO).launch {
                AppUtils.removePreference(ValriLix.getInstance(), KEY_MAIN_PROFILE)
            }
        }

        /**
         * Returns null when nothing is stored. Otherwise Gson parses the string with the type
         * token, so the elements come back as UserPreferenceModel rather than generic maps.
         */
        fun loadSavedBaseCombinations(): List<UserPreferenceModel>? {
            val json = AppUtils.getPreference(ValriLix.getInstance(), KEY_MAIN_PROFILE, null)
            val token = BaseCombinationListTypeToken().type
            var userPreferenceList: List<UserPreferenceModel>? = null
            if (json != null) {
                userPreferenceList = Gson().fromJson(json, token)
            }
            return userPreferenceList
        }

        /**
         * Yields a seller placeholder only for a logged-in user whose response has at least one
         * data element, and null otherwise. City and resCom are set to the marker "INVALID".
         */
        fun buildSellerModel(response: SellerInfoModel?): UserPreferenceModel? {
            if (isLoggedIn() && response?.data?.isNotEmpty() == true) {
                val combination = UserPreferenceModel()
                combination.preference = "SELLER"
                combination.city = "INVALID"
                combination.resCom = "INVALID"
                val count = response.data?.get(0)
                    ?.basicListingInfo
                    ?.withoutFilterInfo
                    ?.totalCount
                // The count comes from the first element's unfiltered total, and it falls back to
                // 0 when any link in that chain is null.
                combination.propertyCount = count ?: 0
                return combination
            }
            return null
        }


        fun isLoggedIn(): Boolean {
            return ValriLix.isUserLoggedIn()
        }

        /**
         * Keeps distinct, non-empty projectId attributes in input order, so ids "12", "12", "7"
         * give "12,7". A null or empty list gives null, while a list with no usable ids gives an
         * empty string.
         */
        private fun joinProjectIds(items: List<PreferenceProfile.RequirementValue>?): String? {
            return if (items.isNullOrEmpty()) {
                null
            } else {
                val ids = ArrayList<String>()
                for (requirement in items) {
                    val id = UserPreferenceUtils.getDetailAttribute(requirement, "projectId")
                    if (!id.isNullOrEmpty() && !ids.contains(id)) {
                        ids.add(id)
                    }
                }
                ids.joinToString(",")
            }
        }


        /**
         * A null response or an empty baseCombinations list gives null. Models without a
         * preferencesIdentifier are dropped, so the result can be an empty list rather than null.
         */
        fun buildPreferenceModels(baseCombinationResponse: UserProfileBaseCombination?): List<UserPreferenceModel>? {
            val result = baseCombinationResponse?.let {
                if (AppUtils2.isEmptyList(baseCombinationResponse.baseCombinations)) {
                    null
                } else {
                    val ids = ArrayList<UserPreferenceModel>()
                    val xref = baseCombinationResponse.baseCombinations
                    for (item in xref) {
                        val model = UserPreferenceUtils.fromRequirement(item)
                        model.projIds = joinProjectIds(model.xidHashMap)
                        if (!AppUtils2.isEmptyString(model.preferencesIdentifier)) {
                            ids.add(model)
                        }
                    }
                    ids
                }
            }
            return result
        }


        /**
         * Each non-null requirement yields projectId_score when extraInfo carries a projectId, and
         * paramValue_score otherwise, so projectId 42 with score 3 gives "42_3". Repeated keys are
         * kept once, in first-seen order.
         */
        fun buildPreferenceKeys(preferences: List<PreferenceProfile.RequirementValue>?): String? {
            return if (preferences.isNullOrEmpty()) {
                null
            } else {
                val ids = ArrayList<String>()
                for (requirement in preferences) {
                    if (requirement != null) {
                        val validator = if (requirement.extraInfo != null && requirement.extraInfo?.get("projectId") != null) {
                            requirement.extraInfo?.get("projectId").toString() + "_" + requirement.score
                        } else {
                            requirement.paramValue.toString() + "_" + requirement.score
                        }
                        if (!AppUtils2.isEmptyString(validator) && !ids.contains(validator)) {
                            ids.add(validator)
                        }
                    }
                }
                AppUtils2.joinWithSeparator(ids, ',')
            }
        }

        /**
         * The call returns before the data arrives. BaseCombinationFetchListener handles the
         * response and saves the converted list.
         */
        fun fetchAndUpdateInLocalAllBaseCombinations() {
            DataFetcher.fetch(
                    DataRequest.Builder2(
                            ApiUrls.getUserProfileUrl(true),
                            BaseCombinationFetchListener(),
                            BaseCombinationResponse::class.java,
                            110
                    ).setDataSourcePriority(2).build()
            )
        }

        /**
         * Stores the seller profile id and the free listing count from the first data element
         * only. The count is stored as 0 when its chain is null.
         */
        fun storeSellerInfo(response: SellerInfoModel?) {
            if (response != null && response.data != null) {
                // This and hasListings read the first data element, if the list has one. Only the
                // first element is used.
                val data = response.data!!.getOrNull(0)
                if (data != null) {
                    AppUtils.putStringPref("seller_profile_id", data.sellerProfileId)
                    AppUtils.setPrefIntDefault(
                            KEY_FREE_LISTING_COUNT, data
                            .basicListingInfo
                            ?.withoutFilterInfo
                            ?.freeListingCount ?: 0
                    )
                }
            }
        }

        fun hasListings(response: SellerInfoModel?): Boolean {
            val helper = AppUtils
            // Without the cache flag, a deep-linked home page never counts as having listings, an owner user always does
            if (!helper.isCacheEnabled()) {
                if (helper.getBooleanPreferenceWithDefault(ValriLix.getInstance(), "DEEPLINK_HP", false)) {
                    return false
                }
                if (HomePageUtils.isOwnerUser()) {
                    return true
                }
            }
            // These checks run whether or not the cache flag is set.
            if (response == null) {
                return false
            }
            if (response.data != null) {
                val data = response.data!!.getOrNull(0)
                if (data != null) {
                    // Active and under-screening counts come from the unfiltered info, while
                    // deleted and expired counts come from the filtered info. For example, active
                    // 0, underscreen 0 and deleted 1 gives true.
                    val activeListingsCount: Int = (data.basicListingInfo?.withoutFilterInfo?.countByListingStatus?.activeCount ?: 0) + (data.basicListingInfo?.withoutFilterInfo?.countByListingStatus?.underscreenCount ?: 0)
                    val expiredAndDeletedCount = (data.basicListingInfo?.withFilterInfo?.countByListingStatus?.deletedCount ?: 0) + (data.basicListingInfo?.withFilterInfo?.countByListingStatus?.expiredCount ?: 0)
                    return activeListingsCount > 0 || expiredAndDeletedCount > 0
                }
            }
            return false
        }

        /**
         * A response that converts to null leads to a Deferred of false, and nothing is stored.
         */
        suspend fun saveCombination(response: UserProfileBaseCombination?): Deferred<Boolean> {
            return saveMainProfile(buildPreferenceModels(response))
        }

        /**
         * Tracks [action] (e.g. "ADD") on the combination named [combinationName] from [page]; the
         * event carries the combination's res/com, preference and city.
         */
        fun trackCombination(preference: UserPreferenceModel?, combinationName: String?, page: String, action: String) {
            // The combination name becomes the event's section. Null res/com, preference or city
            // values are left out of the custom data rather than sent as null.
            val model = TrackingModel2(CsAction.ActionBuilder(page, action).withSection(combinationName).build())
            val data = HashMap<String, Any>()
            preference?.resCom?.let { data["res_com"] = it }
            preference?.preference?.let { data["preference"] = it }
            preference?.city?.let { data["city"] = it }
            model.customTracking = data
            CsTrackingUtils.sendEvent(model, "BaseCombinationUtil")
        }

        /**
         * Only BaseCombinationResponse results are converted and saved. The save is launched
         * without being awaited, and responses of any other type are ignored.
         */
        private class BaseCombinationFetchListener : DataFetchListener {
            override fun onDataFetched(dataRequest: DataRequest, response: ApiBaseResponse) {
                if (response is BaseCombinationResponse) {
                    CoroutineScope(Dispatchers.Default).launch {
                        saveCombination(response.getUserProfileBaseCombination())
                    }
                }
            }

            override fun onDataFetchedError(dataRequest: DataRequest?, error: VolleyError?) {
                AppLog.logDebug("", "")
            }
        }

        fun updateBaseCombinationOnRemote(userPreferenceModel: UserPreferenceModel, callBack: SearchTracker.Callback? = null, source: String, method: String,  onRemoteSuccess: ((baseCombination : UserProfileBaseCombination?) -> Unit)? = null) {
            // A caller-supplied callback replaces the default one entirely. In that case
            // onRemoteSuccess is never invoked and nothing is saved locally.
            val listener: SearchTracker.Callback = callBack ?: (object : SearchTracker.Callback {
                override fun onUserPreferenceUpdateOnRemoteSuccess(baseCombinationModel: UserProfileBaseCombination) {
                    // onRemoteSuccess runs before the local save starts, so code in it that reads
                    // saved combinations may still see the old list.
                    onRemoteSuccess?.invoke(baseCombinationModel)
                    CoroutineScope(Dispatchers.Default).launch {
                        // The Boolean result of the save is awaited inside the launched coroutine
                        // but not used.
                        saveCombination(baseCombinationModel).await()
                    }
                }
                // Errors reported to the default callback are dropped without any local change.
                override fun onError(error: VolleyError) {
                }
            })

            // SearchTracker receives the chosen callback together with source and method.
            // updateOnRemote sends the model, and the outcome arrives only through that callback.
            val tracker = SearchTracker(listener, source, method)
            tracker.updateOnRemote(userPreferenceModel)

        }

        /**
         * The anonymous subclass keeps the generic type List<UserPreferenceModel> at runtime, so
         * Gson can build typed elements from it.
         */
        private class BaseCombinationListTypeToken : TypeToken<List<UserPreferenceModel>>() {
        }
    }
}
