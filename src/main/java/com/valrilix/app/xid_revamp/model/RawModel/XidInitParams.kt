/*
 * Collects project, tracking, search and notification arguments as mutable fields and flattens
 * them into one Android Bundle. Callers build an instance with one of the secondary constructors,
 * may fill more fields directly or through deepLinkParams, notificationParams and xidSearchParams,
 * and then call setIntent, which writes the values into the shared bundle property and returns it.
 * separateResComProjID runs from some constructors and derives a one-letter R or C prefix and a
 * bare id from one entry of mKeyArrayProjectSearchData. The bundle is created once per instance,
 * so keys written by an earlier setIntent call stay in it on later calls.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import android.app.Activity
import android.os.Bundle
import com.valrilix.app.extensions.isEqual
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.utils.AppUtils2.Companion.isNullOrEmpty
import com.valrilix.app.xid_revamp.xidutils.XidSection
import java.io.Serializable

/**
 * There is no primary constructor, and every secondary constructor delegates to the empty one.
 * That call runs all property initializers in declaration order, including those declared below
 * the constructors, before the constructor body assigns its arguments.
 */
class XidInitParams {
    constructor()

    /**
     * setIntent copies each entry into the bundle under its own key after most of the fixed keys,
     * so an entry with a matching key replaces the earlier value.
     */
    var mExtraParams: HashMap<String, Serializable>? = null
    var mFromNewHP = false
    var mComingFrom: String? = ""
    var mKeyXIDProjectData: ProjectModel? = null
    var mDirectSearch: String? = ""
    var mKeyEncryptedInput: String? = ""
    var mKeySearchURL: String? = ""
    /**
     * Written to the bundle under viewCount.
     */
    var mKeyTotalSearchResults = 0
    var mIntentKeyNpSearchParams: SearchParamsModel? = null
    var mKeyStringEncryptedInput: String? = ""
    var mEOISource: String? = ""
    var mFromNotificationKey: String? = ""
    var mKeyNotificationCampID: String? = ""
    var mKeyNotificationMsg: String? = ""
    /**
     * setIntent stores this map whole under NOTIFICATION_TRACKING_DATA and also copies each entry
     * as its own top-level key.
     */
    var mNotificationTrackingDataKey: HashMap<String, String>? = null
    var mScreenName: String? = null
    var mHasSearchData = false
    var mKeyIsFromSimilarOrTrending = false
    var mKeyComingFromTrendingProject: String? = ""
    var workflow:String?=null
    /**
     * Defaults to SUMMARY_LAYER and is written to the bundle under SCROLL_TO_SECTION on every
     * setIntent call.
     */
    var scrollToSection:XidSection=XidSection.SUMMARY_LAYER
    var loadTime: Long = 0
    var advertiserIds:ArrayList<String>? = null
    var flag = -1
    var mid: String? = ""

    /*SRP values*/
    var srpData : SrpData? = null

    class SrpData{
        var propertyType: String? = null
        var transactType: String? = null
        var bedrooms: String? = null
    }

    /**
     * Copies both maps into bundle entry by entry with putSerializable, the serializable map
     * first, and skips either map when it is null. String values qualify because String is
     * Serializable, and an existing key in the bundle is overwritten.
     */
    private fun putHashMapinBundle(hashMap: HashMap<String, Serializable>? = null, stringHashMap: HashMap<String, String>? = null) {
        hashMap?.let { maps ->
            maps.entries.forEach {
                val mapKey = it.key
                val mapValue = it.value
                bundle.putSerializable(mapKey, mapValue)
            }
        }

        stringHashMap?.let { maps ->
            maps.entries.forEach {
                val mapKey = it.key
                val mapValue = it.value
                bundle.putSerializable(mapKey, mapValue)
            }
        }
    }

    /**
     * Calling with no arguments resets the flag to false and both strings to empty. setIntent
     * writes the URL and the direct search only when they are not empty.
     */
    fun deepLinkParams(deepLinkAndDirectSearch: Boolean = false, deepLinkURL: String? = "", directSearch: String? = "") {
        mDeeplinkAndDirectSearch = deepLinkAndDirectSearch
        mDeeplinkURL = deepLinkURL
        mDirectSearch = directSearch
    }

    /**
     * Every argument defaults to null, so an omitted value clears what was set before instead of
     * keeping it.
     */
    fun notificationParams(eoiSource: String? = null, fromNotificationKey: String? = null, keyNotificationCampID: String? = null, keyNotificationMsg: String? = null, notificationTrackingDataKey: HashMap<String, String>? = null) {
        mEOISource = eoiSource
        mFromNotificationKey = fromNotificationKey
        mKeyNotificationCampID = keyNotificationCampID
        mKeyNotificationMsg = keyNotificationMsg
        mNotificationTrackingDataKey = notificationTrackingDataKey
    }

    /**
     * Does nothing when the list is null or empty. Otherwise it reads the entry at
     * mKeyIntInitialItem, which must be a valid index or the lookup throws
     * IndexOutOfBoundsException. Example: list [R123, C456], index 1 and empty fields give resCom
     * C and id 456.
     */
    fun separateResComProjID() {
        mKeyArrayProjectSearchData?.let {
            if (it.size > 0) {
                // An empty entry gives an empty prefix, which matches neither R nor C.
                val projectID = it[mKeyIntInitialItem]
                val prefix = projectID.take(1)
                if (isNullOrEmpty(mProjectResCom) && (isEqual(prefix, "R") || isEqual(prefix, "C"))) {
                    mProjectResCom = prefix
                }
                // With no id yet, the entry is split first. For 12345 the id becomes 2345, and
                // then the whole entry is restored because 1 is neither R nor C.
                if (isNullOrEmpty(mProjectId)) {
                    mProjectId = projectID.drop(1)
                    if (!isEqual(prefix, "R") && !isEqual(prefix, "C"))
                        mProjectId = projectID

                } else {
                    val midPrefix = mProjectId?.take(1)
                    if (isEqual(midPrefix, "R") || isEqual(midPrefix, "C"))
                        mProjectId = mProjectId?.drop(1)
                }
            }
        }
    }

    /**
     * Writes into the single bundle created with the instance and returns that same object. Each
     * call therefore adds to or overwrites what earlier calls put there. Strings guarded by
     * isNullOrEmpty are left out when blank, while the unguarded puts may store null values.
     */
    fun setIntent(): Bundle {
        // Res/com and project id are each stored under two keys, so readers that use either name
        // get the same value.
        bundle.putString("resCom", mProjectResCom)
        bundle.putString("KEY_XID_PROJECT_RESCOM", mProjectResCom)
        bundle.putString("projectId", mProjectId)
        bundle.putString("KEY_XID_PROJECT_ID", mProjectId)
        bundle.putString("KEY_XID_PROPERTY_TYPE", mPropertyType)
        bundle.putString("KEY_XID_PREFERENCE", mPreference)
        bundle.putString("KEY_XID_BEDROOM", mBedroom)
        bundle.putString("CS_TRACKING_REFERRER", mCSTrackingReferrer)
        bundle.putString("KEY_STRING_EXTRA_VAMSOURCE", mKeyStringExtraVamSource)
        bundle.putInt("KEY_INT_INITIAL_ITEM", mKeyIntInitialItem)
        // The list may be null, and the selected position travels separately as
        // KEY_INT_INITIAL_ITEM.
        bundle.putStringArrayList("mPostingData", mKeyArrayProjectSearchData)
        bundle.putBoolean("DEEPLINK_AND_DIRECT_SEARCH", mDeeplinkAndDirectSearch)
        if (!isNullOrEmpty(mCSTrackingReferrerSection)) {
            bundle.putString("REFERRER_SECTION", mCSTrackingReferrerSection)
        }

        if (!isNullOrEmpty(mDeeplinkURL)) {
            bundle.putString("DEEPLINK_URL", mDeeplinkURL)
        }

        bundle.putBoolean("IS_FROM_EOI_SIMILAR", mIsFromEOISimilar)

        if (!isNullOrEmpty(mKeyStringEncryptedInput)) {
            bundle.putString("KEY_STRING_ENCRYPTED_INPUT", mKeyStringEncryptedInput)
        }

        bundle.putString("screenName", mScreenName)

        if (!isNullOrEmpty(mKeyComingFromTrendingProject)) {
            bundle.putString("KEY_COMING_FROM_TRENDING_PROJECT", mKeyComingFromTrendingProject)
        }

        bundle.putBoolean("HAS_SEARCH_DATA", mHasSearchData)
        bundle.putBoolean("isFromSimilarOrTrending", mKeyIsFromSimilarOrTrending)
        bundle.putBoolean("FROM_NEW_HP", mFromNewHP)
        if (!isNullOrEmpty(mComingFrom)) {
            bundle.putString("COMING_FROM", mComingFrom)
        }

        if (!isNullOrEmpty(mDirectSearch)) {
            bundle.putString("directSearch", mDirectSearch)
        }

        if (!isNullOrEmpty(mKeyEncryptedInput)) {
            bundle.putString("encryptedInput", mKeyEncryptedInput)
        }

        if (!isNullOrEmpty(mKeySearchURL)) {
            bundle.putString("url", mKeySearchURL)
        }

        bundle.putInt("viewCount", mKeyTotalSearchResults)

        mIntentKeyNpSearchParams?.let {
            bundle.putSerializable("INTENT_KEY_NP_SEARCH_PARAMS", it)
        }

        // Extras go in after the keys above, so an extra with the same key replaces them. Keys put
        // after this point replace extras in turn.
        mExtraParams?.let {
            putHashMapinBundle(hashMap = it)
        }

        if (!isNullOrEmpty(mEOISource)) {
            bundle.putString("EOI_SOURCE", mEOISource)
        }

        if (!isNullOrEmpty(mFromNotificationKey)) {
            bundle.putString("FROM_NOTIFICATION_KEY", mFromNotificationKey)
        }

        if (!isNullOrEmpty(mKeyNotificationCampID)) {
            bundle.putString("KEY_NOTIFICATION_CAMP_ID", mKeyNotificationCampID)
        }

        if (!isNullOrEmpty(mKeyNotificationMsg)) {
            bundle.putString("KEY_NOTIFICATION_MSG", mKeyNotificationMsg)
        }

        mNotificationTrackingDataKey?.let {
            bundle.putSerializable("NOTIFICATION_TRACKING_DATA", it)
            putHashMapinBundle(stringHashMap = mNotificationTrackingDataKey)
        }

        // advertiserIds may be null, in which case ADV_IDS maps to null.
        bundle.putStringArrayList("ADV_IDS",advertiserIds)
        bundle.putSerializable("SCROLL_TO_SECTION",scrollToSection)
        return bundle
    }

    /**
     * Filled only by setIntent and putHashMapinBundle. Its initializer runs during the empty
     * constructor, so it exists before any secondary constructor body or setIntent call.
     */
    val bundle: Bundle = Bundle()

    /**
     * Shows the bundle and most fields but leaves out property type, preference, bedroom,
     * workflow, scrollToSection, loadTime, advertiserIds, flag, mid, srpData and the custom
     * tracking map.
     */
    override fun toString(): String {
        return "XidInitParams(bundle=$bundle, mContext=$mContext, mProjectResCom=$mProjectResCom, mProjectId=$mProjectId, mCSTrackingReferrer=$mCSTrackingReferrer, mKeyStringExtraVamSource=$mKeyStringExtraVamSource, mKeyIntInitialItem=$mKeyIntInitialItem, mKeyArrayProjectSearchData=$mKeyArrayProjectSearchData, mDeeplinkAndDirectSearch=$mDeeplinkAndDirectSearch, mCSTrackingReferrerSection=$mCSTrackingReferrerSection, mDeeplinkURL=$mDeeplinkURL, mIsFromEOISimilar=$mIsFromEOISimilar, mKeyReferrer=$mKeyReferrer, mKeyStringEncryptedInput=$mKeyStringEncryptedInput, mScreenName=$mScreenName, mKeyComingFromTrendingProject=$mKeyComingFromTrendingProject, mHasSearchData=$mHasSearchData, mKeyIsFromSimilarOrTrending=$mKeyIsFromSimilarOrTrending, mExtraParams=$mExtraParams, mFromNewHP=$mFromNewHP, mComingFrom=$mComingFrom, mKeyXIDProjectData=$mKeyXIDProjectData, mDirectSearch=$mDirectSearch, mKeyEncryptedInput=$mKeyEncryptedInput, mKeySearchURL=$mKeySearchURL, mKeyTotalSearchResults=$mKeyTotalSearchResults, mIntentKeyNpSearchParams=$mIntentKeyNpSearchParams, mEOISource=$mEOISource, mFromNotificationKey=$mFromNotificationKey, mKeyNotificationCampID=$mKeyNotificationCampID, mKeyNotificationMsg=$mKeyNotificationMsg, mNotificationTrackingDataKey=$mNotificationTrackingDataKey)"
    }

    /**
     * Sets context, referrer data, id and res/com only. Nothing is derived, so id and res/com
     * reach setIntent exactly as given.
     */
    constructor(mContext: Activity?, mProjectId: String?, mProjectResCom: String?,
                mCSTrackingReferrer: String?,
                mCSTrackingReferrerSection: String?) : this() {
        this.mContext = mContext
        this.mCSTrackingReferrer = mCSTrackingReferrer
        this.mCSTrackingReferrerSection = mCSTrackingReferrerSection
        this.mProjectId = mProjectId
        this.mProjectResCom = mProjectResCom

    }

    /**
     * Adds property type, preference and bedroom, which setIntent writes under
     * KEY_XID_PROPERTY_TYPE, KEY_XID_PREFERENCE and KEY_XID_BEDROOM.
     */
    constructor(mContext: Activity?, mProjectId: String?, mProjectResCom: String?, mPropertyType: String?, mPreference: String?, mBedroom: String?,
                mCSTrackingReferrer: String?,
                mCSTrackingReferrerSection: String?) : this() {
        this.mContext = mContext
        this.mCSTrackingReferrer = mCSTrackingReferrer
        this.mCSTrackingReferrerSection = mCSTrackingReferrerSection
        this.mProjectId = mProjectId
        this.mProjectResCom = mProjectResCom
        this.mPropertyType = mPropertyType
        this.mPreference = mPreference
        this.mBedroom = mBedroom
    }

    /**
     * Also takes the custom tracking map, which replaces the empty default map and may be null.
     */
    constructor(mContext: Activity?, mProjectId: String?,
                mProjectResCom: String?,
                mPropertyType: String?,
                mPreference: String?,
                mBedroom: String?,
                mCSTrackingReferrer: String?,
                mCSTrackingReferrerSection: String?,
                mCsTrackingCustomObject: HashMap<String, Any>?
    ) : this() {
        this.mContext = mContext
        this.mCSTrackingReferrer = mCSTrackingReferrer
        this.mCSTrackingReferrerSection = mCSTrackingReferrerSection
        this.mProjectId = mProjectId
        this.mProjectResCom = mProjectResCom
        this.mPropertyType = mPropertyType
        this.mPreference = mPreference
        this.mBedroom = mBedroom
        this.mCsTrackingCustomObject =  mCsTrackingCustomObject
    }

    /**
     * Calls separateResComProjID only when res/com or id is null, so blank strings count as given
     * here. A call with exactly these seven arguments resolves to this constructor rather than the
     * next one, because Kotlin prefers the overload that uses no default argument.
     */
    constructor(mContext: Activity?,
                mCSTrackingReferrer: String?,
                mKeyStringExtraVamSource: String?,
                mKeyIntInitialItem: Int,
                mKeyArrayProjectSearchData: ArrayList<String>?,
                mProjectId: String?,
                mProjectResCom: String?
    ) : this() {
        this.mContext = mContext
        this.mCSTrackingReferrer = mCSTrackingReferrer
        this.mKeyIntInitialItem = mKeyIntInitialItem
        this.mKeyStringExtraVamSource = mKeyStringExtraVamSource
        this.mKeyArrayProjectSearchData = mKeyArrayProjectSearchData
        this.mProjectId = mProjectId
        this.mProjectResCom = mProjectResCom
        if (mProjectResCom == null || mProjectId == null) {
            separateResComProjID()
        }

    }

    /**
     * Always runs separateResComProjID, so a prefixed id such as R789 is stripped even when it is
     * passed explicitly.
     */
    constructor(mContext: Activity?,
                mCSTrackingReferrer: String?, mKeyStringExtraVamSource: String?, mKeyIntInitialItem: Int, mKeyArrayProjectSearchData: ArrayList<String>?,
                mProjectId: String?,
                mProjectResCom: String?,
                mKeyXIDProjectData: ProjectModel? = null
    ) : this() {
        this.mContext = mContext
        this.mCSTrackingReferrer = mCSTrackingReferrer
        this.mKeyIntInitialItem = mKeyIntInitialItem
        this.mKeyStringExtraVamSource = mKeyStringExtraVamSource
        this.mKeyArrayProjectSearchData = mKeyArrayProjectSearchData
        this.mProjectId = mProjectId
        this.mProjectResCom = mProjectResCom
        this.mKeyXIDProjectData = mKeyXIDProjectData
        separateResComProjID()
    }

    /**
     * mKeyXIDProjectData keeps a default but comes before a required parameter, so the default
     * applies only when the last argument is passed by name.
     */
    constructor(mContext: Activity?,
                mCSTrackingReferrer: String?, mKeyStringExtraVamSource: String?, mKeyIntInitialItem: Int, mKeyArrayProjectSearchData: ArrayList<String>?, mProjectId: String?, mProjectResCom: String?,
                mKeyXIDProjectData: ProjectModel? = null, mCsTrackingCustomObject: HashMap<String, Any>?
    ) : this() {
        this.mContext = mContext
        this.mCSTrackingReferrer = mCSTrackingReferrer
        this.mKeyIntInitialItem = mKeyIntInitialItem
        this.mKeyStringExtraVamSource = mKeyStringExtraVamSource
        this.mKeyArrayProjectSearchData = mKeyArrayProjectSearchData
        this.mProjectId = mProjectId
        this.mProjectResCom = mProjectResCom
        this.mKeyXIDProjectData = mKeyXIDProjectData
        this.mCsTrackingCustomObject = mCsTrackingCustomObject
        separateResComProjID()
    }

    /**
     * Overwrites all five search fields. setIntent writes the strings only when they are not
     * empty, the count as viewCount, and the search params model only when it is non-null.
     */
    fun xidSearchParams(keyEncryptedInput: String?, keySearchURL: String?, keyTotalSearchResults: Int, intentKeyNpSearchParams: SearchParamsModel?, keyStringEncryptedInput: String?) {
        mKeyEncryptedInput = keyEncryptedInput
        mKeySearchURL = keySearchURL
        mKeyTotalSearchResults = keyTotalSearchResults
        mIntentKeyNpSearchParams = intentKeyNpSearchParams
        mKeyStringEncryptedInput = keyStringEncryptedInput
    }

    /**
     * Not written to the bundle; it appears only in toString.
     */
    var mContext: Activity? = null
    var mProjectResCom: String? = ""
    var mProjectId: String? = ""
    var mPropertyType: String? = ""
    var mPreference: String? = ""
    var mBedroom: String? = ""
    var mCSTrackingReferrer: String? = ""
    /**
     * Starts as an empty map, but the constructors that take it can set it to null.
     */
    var mCsTrackingCustomObject:HashMap<String,Any>? = HashMap<String, Any>()


    /**
     * Index into mKeyArrayProjectSearchData used by separateResComProjID, and also sent as
     * KEY_INT_INITIAL_ITEM.
     */
    var mKeyIntInitialItem = 0
    var mKeyStringExtraVamSource: String? = ""
    /**
     * Defaults to an empty list, so separateResComProjID does nothing unless a constructor
     * supplies entries.
     */
    var mKeyArrayProjectSearchData: ArrayList<String>? = ArrayList()
    var mDeeplinkAndDirectSearch = false
    var mCSTrackingReferrerSection: String? = ""
    var mDeeplinkURL: String? = ""
    var mKeyReferrer: String? = ""

    var mIsFromEOISimilar: Boolean = false

    companion object {
        private val TAG: String? = javaClass.canonicalName
    }
}
