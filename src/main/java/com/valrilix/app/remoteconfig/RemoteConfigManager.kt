package com.valrilix.app.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.AddTrace
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.AppPerformanceMeasureConfigModel
import com.valrilix.app.model.AppRatingNudgeConfigModel
import com.valrilix.app.model.MSEConfigModel
import com.valrilix.app.model.RnABValueModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import java.net.URI
import java.net.URISyntaxException
import java.util.concurrent.TimeUnit

class RemoteConfigManager {

    companion object {

        private var mRemoteConfig: FirebaseRemoteConfig? = null
        private const val DEFAULT_ALLOWED_DOMAINS = "www.listings.example,app.listings.example,beta.listings.example,beta2.listings.example"

        /**
         * Reads [remoteConfigKey] from RC; returns true when the host of [url] equals any
         * comma-separated entry from the key's value. Falls back to the default domains
         * if key is empty or missing.
         */
        private fun matchesDomainList(remoteConfigKey: String, url: String?): Boolean? {
            val raw = mRemoteConfig?.getString(remoteConfigKey)
            // Entries are split on commas and trimmed, so "a.example, b.example" matches both
            // hosts; an exact host match is required, so subdomains of an entry do not match.
            val allowed = if (raw.isNullOrEmpty()) DEFAULT_ALLOWED_DOMAINS else raw
            val host = url?.let { hostOf(it) }
            // A null or unparsable url gives a null host, so every entry fails and the result is
            // false, never null, despite the nullable return type.
            return allowed.split(",").any { domain ->
                host != null && host == domain.trim().lowercase()
            }
        }

        /**
         * Inputs without a scheme such as "api.host.example/path" have no URI host, so the second
         * parse with a leading "//" treats the text before the first slash as the authority.
         */
        private fun hostOf(url: String): String? {
            val host = try {
                URI(url).host ?: URI("//$url").host
            } catch (e: URISyntaxException) {
                null
            }
            // Lowercased so the comparison above is case-insensitive, matching the lowercased,
            // trimmed list entries.
            return host?.lowercase()
        }

        fun getRemoteConfig(): FirebaseRemoteConfig? = mRemoteConfig

        fun setRemoteConfig(remoteConfig: FirebaseRemoteConfig?) {
            mRemoteConfig = remoteConfig
        }

        /**
         * @param host host URL
         * @return returns true if host is in the Remote Config 'api_security_allowed_domains' key
         */
        @JvmStatic
        fun isApiSecurityAllowed(host: String?): Boolean? =
            matchesDomainList("api_security_allowed_domains", host)

        private fun fetchConfigAndListen() {
            val config = mRemoteConfig ?: return
            val task: Task<Void?>? =
                config.fetch(config.info.configSettings.minimumFetchIntervalInSeconds)
            // Activation happens only after a successful fetch; on failure the previously
            // activated or default values stay in use.
            task?.addOnCompleteListener { onFetchComplete(it) }
            // Realtime updates are activated directly by the listener, without waiting for the
            // next interval-based fetch.
            config.addOnConfigUpdateListener(RemoteConfigUpdateListener())
        }

        @JvmStatic
        fun initialize() {
            try {
                setRemoteConfig(FirebaseRemoteConfig.getInstance())
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(
                        TimeUnit.HOURS.toSeconds(3L)
                    )
                    .build()
                mRemoteConfig?.setDefaultsAsync(AppUtils2.utils.getRemoteConfigDefaults() as Map<String, Any>?)
                mRemoteConfig?.setConfigSettingsAsync(configSettings)
                // Runs before the async defaults and settings above are known to be applied; the
                // fetch uses the interval already stored in the config info, which may still be
                // the previous setting on first launch.
                fetchConfigAndListen()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun isAlwaysEnabled(): Boolean = true

        /** A/B JSON for a feature that is always on: every version above 0, no client excluded. */
        @JvmStatic
        fun isFeatureAlwaysOn(): String? = "{\"minValue\":\"0\"}"

        /** The A/B JSON (minimum version, excluded client ids) for the native, tab-based search launch. */
        fun shouldShowReiTabBased(): String? = mRemoteConfig?.getString("rei_tab_based")

        fun isNewSearchEnabled(): Boolean = mRemoteConfig?.getBoolean("new_search_enabled") ?: false

        fun isNewLocationFlowEnabled(): Boolean = mRemoteConfig?.getBoolean("new_location_flow_enabled") ?: false

        fun isLocalityFieldEnabled(): Boolean = mRemoteConfig?.getBoolean("locality_field_enabled") ?: false

        val isRemoteConfigAlwaysOn: Boolean
            get() = true

        private fun onFetchComplete(task: Task<*>) {
            if (task.isSuccessful) {
                mRemoteConfig?.activate()
            } else {
                AppUtils.helper.logMessage("Fetch remote config failed")
            }
        }

        /**
         * Remote Config key 'customNotificationPDFlag'
         *
         * @return Remote Config key 'customNotificationPDFlag'
         */
        @JvmStatic
        fun getCustomNotificationPdFlagValue(): Boolean? {
            return mRemoteConfig?.getBoolean("customNotificationPDFlag")
        }

        @JvmStatic
        fun getRemoteConfigLongValue(key: String?): Long? {
            return if (mRemoteConfig != null) {
                mRemoteConfig?.getLong(key)
            } else {
                AppUtils2.utils.getRemoteConfigDefaults()[key] as? Long
            }
        }

        @JvmStatic
        fun getRemoteConfigBooleanValue(key: String?): Boolean? {
            return if (mRemoteConfig != null) {
                mRemoteConfig?.getBoolean(key)
            } else {
                AppUtils2.utils.getRemoteConfigDefaults()[key] as? Boolean
            }
        }

        fun getMseConfig(): MSEConfigModel? {
            val mseConfigStr = mRemoteConfig?.getString("AB_RANGE_MSE")
            return if (!mseConfigStr.isNullOrEmpty()) {
                Gson().fromJson(mseConfigStr, MSEConfigModel::class.java)
            } else {
                null
            }
        }

        fun getLongValue(key: String?): Long? {
            return if (mRemoteConfig != null) {
                mRemoteConfig?.getLong(key)
            } else {
                AppUtils2.utils.getRemoteConfigDefaults()[key] as? Long
            }
        }

        /**
         * Get the immediate update flag
         *
         * @return immediate update flag
         */
        fun getImmediateUpdate(): Boolean? {
            return mRemoteConfig?.getBoolean("immediate_update")
        }

        /**
         * Get the optional update flag
         *
         * @return optional update flag
         */
        fun getOptionalUpdate(): Boolean? {
            return mRemoteConfig?.getBoolean("optional_update")
        }

        /**
         * @return returns true if item present in remote config for new launch items PD
         */
        fun isNewLaunchPdEnabled(): Boolean {
            // With an empty or non-numeric key the threshold is 0, so the flag is on for every
            // non-negative version code.
            val versionCode = HomePageUtils.getNextVersionCode().toInt()
            val config = mRemoteConfig?.getString("newLaunch_PD")
            val blVersion: Int = config?.toIntOrNull() ?: 0
            return blVersion <= versionCode
        }

        /**
         * @return true if we need to show sticky cta in PD
         */
        fun isPdStickyCtaEnabled(): Boolean {
            val versionCode = HomePageUtils.getNextVersionCode().toInt()
            val config = mRemoteConfig?.getString("PD_Sticky_CTA")
            val blVersion: Int = config?.toIntOrNull() ?: 0
            // Strictly less-than, unlike isNewLaunchPdEnabled: a threshold equal to the version
            // code keeps the sticky CTA off.
            return blVersion < versionCode
        }

        /**
         * @return returns true if the rating nudge is enabled for the current version
         */
        fun isRatingNudgeEnabled(): Boolean {
            val config = mRemoteConfig?.getString("ab_rating_nudge")
            val rnABModel: RnABValueModel =
                if (config.isNullOrEmpty()) {
                    // Default JSON
                    val defaultValue = "{\"minValue\":\"0\"}"
                    Gson().fromJson(defaultValue, RnABValueModel::class.java)
                } else {
                    val fireBaseConfig =
                        mRemoteConfig?.getString("ab_rating_nudge")
                    Gson().fromJson(fireBaseConfig, RnABValueModel::class.java)
                }
            // minValue is an upper bound here: enabled when versionCode <= minValue, e.g. minValue
            // "120" enables versions up to and including 120. A non-numeric minValue throws
            // NumberFormatException.
            val blVersion = rnABModel.minValue.toInt()
            val versionCode = HomePageUtils.getNextVersionCode().toInt()
            return versionCode <= blVersion
        }

        /**
         * @return returns true for new drop off changes
         */
        fun isDropOffChangesEnabled(): Boolean {
            // If any other value is included in the ab_$id , then it will return that id here
            val propertyId: String = ValriLix.getClientId()

            // Get current installer version
            val versionCode = HomePageUtils.getNextVersionCode().toInt()
            var rnABModel: RnABValueModel? = null
            val data = mRemoteConfig?.getString("newDropOffChanges")

            // check if firebase returned json is empty or null then we will send the default
            // otherwise the default one will be sent from firebase.
            rnABModel = if (data.isNullOrEmpty()) {
                // Default JSON
                val defaultValue = "{\"maxValue\":\"100\", \"minValue\":\"0\"}"
                Gson().fromJson(defaultValue, RnABValueModel::class.java)
            } else {
                val fireBaseConfig =
                    mRemoteConfig?.getString("newDropOffChanges")
                Gson().fromJson(fireBaseConfig, RnABValueModel::class.java)
            }
            val blVersion = rnABModel.minValue.toInt()
            // A missing maxValue becomes 0, which disables every version above 0 unless the client
            // id is listed.
            val uvVersion: Int = rnABModel.maxValue?.toInt() ?: 0
            val isPresent = rnABModel.idsList?.contains(propertyId) ?: false
            // Enabled inside the inclusive range [minValue, maxValue], or for any client whose id
            // is listed in idsList regardless of version. Default {0,100} enables versions 0 to
            // 100.
            return (versionCode <= uvVersion && versionCode >= blVersion) || isPresent
        }

        /**
         * @return returns true for new ppfSeamless Login
         */
        fun isSeamlessLoginPpfEnabled(): Boolean {
            // If any other value is included in the ab_$id , then it will return that id here
            val propertyId: String = ValriLix.getClientId()

            // Get current installer version
            val versionCode = HomePageUtils.getNextVersionCode().toInt()
            var rnABModel: RnABValueModel? = null
            val data = mRemoteConfig?.getString("shouldSeamlessLoginPpf")

            // check if firebase returned json is empty or null then we will send the default
            // otherwise the default one will be sent from firebase.
            rnABModel = if (data.isNullOrEmpty()) {
                // Default JSON
                val defaultValue = "{\"minValue\":\"50\"}"
                Gson().fromJson(defaultValue, RnABValueModel::class.java)
            } else {
                val fireBaseConfig =
                    mRemoteConfig?.getString("shouldSeamlessLoginPpf")
                Gson().fromJson(fireBaseConfig, RnABValueModel::class.java)
            }
            val blVersion = rnABModel.minValue.toInt()
            val isPresent = rnABModel.idsList?.contains(propertyId) ?: false
            // Default minValue 50 enables versions up to 50; listed client ids are enabled at any
            // version.
            return versionCode <= blVersion || isPresent
        }

        /**
         * @return returns true for new Suggester Changes
         */
        val isNewSuggesterEnabled: Boolean
            get() {
                // If any other value is included in the ab_$id , then it will return that id here
                val propertyId: String = ValriLix.getClientId()

                // Get current installer version
                val versionCode = HomePageUtils.getNextVersionCode().toInt()
                var rnABModel: RnABValueModel? = null
                val data = mRemoteConfig?.getString("shouldShowNewSuggesterChanges")

                // check if firebase returned json is empty or null then we will send the default
                // otherwise the default one will be sent from firebase.
                rnABModel = if (data.isNullOrEmpty()) {
                    // Default JSON

                    val defaultValue = "{\"minValue\":\"50\"}"
                    Gson().fromJson(defaultValue, RnABValueModel::class.java)
                } else {
                    val fireBaseConfig =
                        mRemoteConfig?.getString("shouldShowNewSuggesterChanges")
                    Gson().fromJson(fireBaseConfig, RnABValueModel::class.java)
                }
                val blVersion = rnABModel.minValue.toInt()
                val isPresent = rnABModel.idsList?.contains(propertyId) ?: false
                // Same rule as isSeamlessLoginPpfEnabled: versionCode <= minValue, or the client
                // id is in idsList.
                return versionCode <= blVersion || isPresent
            }

        /**
         * @return always true; the Remote Config values are still parsed
         */
        @JvmStatic
        val isReiTabBasedEnabled: Boolean
            get() {
            // If any other value is included in the ab_$id , then it will return that id here
            val propertyId: String = ValriLix.getClientId()

            // Get current installer version
            HomePageUtils.getNextVersionCode().toInt()
            val config = mRemoteConfig?.getString("shouldShowREITabBased")
            val rnABModel: RnABValueModel =
                if (config.isNullOrEmpty()) {
                    // Default JSON
                    val defaultValue = "{\"maxValue\":\"0\", \"minValue\":\"0\"}"
                    Gson().fromJson(defaultValue, RnABValueModel::class.java)
                } else {
                    val fireBaseConfig =
                        mRemoteConfig?.getString("shouldShowREITabBased")
                    Gson().fromJson(fireBaseConfig, RnABValueModel::class.java)
                }
            // These reads have no effect on the result, but a malformed minValue or maxValue still
            // throws here.
            rnABModel.minValue.toInt()
            rnABModel.maxValue?.toInt()
            rnABModel.idsList?.contains(propertyId)
            return true
        }

        /**
         * @return returns true for PPF React Native v2
         */
        fun isPpfReactNativeV2Enabled(): Boolean {
            // If any other value is included in the ab_$id , then it will return that id here
            val propertyId: String = ValriLix.getClientId()

            // Get current installer version
            val versionCode = HomePageUtils.getNextVersionCode().toInt()
            var rnABModel: RnABValueModel? = null
            val data = mRemoteConfig?.getString("shouldShowPPFReactNativeV2")

            // check if firebase returned json is empty or null then we will send the default
            // otherwise the default one will be sent from firebase.
            rnABModel = if (data.isNullOrEmpty()) {
                // Default JSON
                val defaultValue = "{\"maxValue\":\"0\", \"minValue\":\"0\"}"
                Gson().fromJson(defaultValue, RnABValueModel::class.java)
            } else {
                val fireBaseConfig =
                    mRemoteConfig?.getString("shouldShowPPFReactNativeV2")
                Gson().fromJson(fireBaseConfig, RnABValueModel::class.java)
            }
            val blVersion = rnABModel.minValue.toInt()
            val uvVersion: Int = rnABModel.maxValue?.toInt() ?: 0
            val isPresent = rnABModel.versionList?.contains("v2") ?: false
            val isPresentIds = rnABModel.idsList?.contains(propertyId) ?: false
            // The lower bound is exclusive: e.g. min 100, max 120, versionList containing "v2"
            // enables 101 to 120. The default {0,0} disables all versions unless the client id is
            // listed.
            return (versionCode <= uvVersion && versionCode > blVersion && isPresent) || isPresentIds
        }

        /**
         * @return Remote Config key 'AB_KMM_NOTIFICATION_PAGE'
         */
        fun getKmmNotificationPage(): String? {
            return mRemoteConfig?.getString("AB_KMM_NOTIFICATION_PAGE")
        }

        /**
         * @return Remote Config key 'AB_RNBOS_NEW'
         */
        fun getRnbosNew(): String? {
            return mRemoteConfig?.getString("AB_RNBOS_NEW")
        }

        /**
         * @return Remote Config key 'AB_RNBOS_PAYU_NEW'
         */
        fun getRnbosPayuNew(): String? {
            return mRemoteConfig?.getString("AB_RNBOS_PAYU_NEW")
        }

        /**
         * @return Remote Config key 'AB_RNHP'
         */
        fun getRnhp(): String? {
            return mRemoteConfig?.getString("AB_RNHP")
        }

        /**
         * @return Remote Config key 'AB_RN_SRP_v2'
         */
        fun getRnSrpV2(): String? {
            return mRemoteConfig?.getString("AB_RN_SRP_v2")
        }

        /**
         * @return Remote Config key 'AB_RN_SRP_TUPLE'
         */
        fun getRnSrpTuple(): String? {
            return mRemoteConfig?.getString("AB_RN_SRP_TUPLE")
        }

        /**
         * @return Remote Config key 'AB_SEARCH_FORM_v2'
         */
        fun getSearchFormV2(): String? {
            return mRemoteConfig?.getString("AB_SEARCH_FORM_v2")
        }

        /**
         * @return Remote Config key 'AB_RN_SRP_VSP'
         */
        fun getRnSrpVsp(): String? {
            return mRemoteConfig?.getString("AB_RN_SRP_VSP")
        }

        /**
         * @return Remote Config key 'AB_RNA' (the RnA A/B JSON: minValue and idsList)
         */
        val rnABValue: String?
            get() = mRemoteConfig?.getString("AB_RNA")

        /**
         * @return returns onboarding string with set default value in case the key is empty
         */
        val onBoardingConfig: String?
            get() {
            val config = mRemoteConfig?.getString("AB_ON_BOARDING")
            return if (!config.isNullOrEmpty()) {
                // A non-empty remote value wins; otherwise a JSON object is built from the stored
                // preference, e.g. {"minValue":0}.
                mRemoteConfig?.getString("AB_ON_BOARDING")
            } else {
                // Default JSON
                "{\"minValue\":" + AppUtils.helper.getIntPreference(
                    "SHOW_MANDATORY_ONBOARDING",
                    0
                ) + "}"
            }
        }
        /**
         * Always reads the bundled defaults, never the fetched value;
         * getAuthorityApprovedListOrDefault reads the fetched one.
         */
        val authorityApprovedList: String?
            get() = AppUtils2.utils.getRemoteConfigDefaults()["authority_approved_list"] as String?

        fun getMiscFilters(): String? = mRemoteConfig?.getString("misc_filters")

        /**
         * Remote Config key 'srp_config'
         */
        fun getSrpConfig(): String? = mRemoteConfig?.getString("srp_config")

        val fetchSearchFormUiJsonTime: Long
            get() {
                val config = mRemoteConfig
                return if (config != null) {
                    config.getLong("fetch_search_form_ui_json_time")
                } else {
                    // Unlike getLongValue, this cast is non-nullable, so a missing or non-Long
                    // default throws when no Remote Config instance exists.
                    AppUtils2.utils.getRemoteConfigDefaults()["fetch_search_form_ui_json_time"] as Long
                }
            }

        /**
         * Hours a fetched form config JSON stays fresh (key 'fetch_search_form_ui_json_time');
         * 0 when unset, so every run fetches again.
         */
        fun getCacheExpiryHours(): Long = getLongValue("fetch_search_form_ui_json_time") ?: 0L

        /**
         * Remote Config key 'SHORTLIST_SYNC_DURATION_SEC'
         *
         * @return 'SHORTLIST_SYNC_DURATION_SEC'
         */
        fun getShortlistSyncDurationSec(): Long {
            val config = mRemoteConfig
            return if (config != null) {
                config.getLong("SHORTLIST_SYNC_DURATION_SEC")
            } else {
                AppUtils2.utils.getRemoteConfigDefaults()["SHORTLIST_SYNC_DURATION_SEC"] as Long
            }
        }

        /**
         * Remote Config key 'CAN_GENERATE_SV_SHARE_LINK'
         */
        fun canGenerateSvShareLink(): Boolean {
            val config = mRemoteConfig
            return if (config != null) {
                config.getBoolean("CAN_GENERATE_SV_SHARE_LINK")
            } else {
                AppUtils2.utils.getRemoteConfigDefaults()["CAN_GENERATE_SV_SHARE_LINK"] as Boolean
            }
        }

        fun getStringValue(paramsName: String?): String? {
            var value: String? = null
            if (mRemoteConfig != null) {
                value = mRemoteConfig?.getString(paramsName)
            }
            // An empty string from Remote Config is non-null, so the default map is used only when
            // no instance exists.
            return value ?: AppUtils2.utils.getRemoteConfigDefaults()[paramsName] as? String
        }

        fun getAllowedAutoDescriptionPropertyTypes(): List<String>? {
            if (mRemoteConfig != null) {
                val value = mRemoteConfig?.getString("allowed_auto_description_property_types")
                if (value != null) {
                    // An empty value splits to a list with one empty string, not an empty list;
                    // entries are not trimmed.
                    return value.split(",")
                }
            }
            return null
        }

        @JvmStatic
        @AddTrace(name = "initRemoteConfig")
        fun getApiKey(): String? {
            return mRemoteConfig?.getString("api_key")
        }

        fun getAuthorityApprovedListOrDefault(): String? {
            return mRemoteConfig?.getString("authority_approved_list")
                ?: AppUtils2.utils.getRemoteConfigDefaults()["authority_approved_list"] as String?
        }

        fun getChatBot(): String? {
            // Falls back when the value is empty; note the fallback reads the 'chat_bot' default,
            // not 'chat_bot_new'.
            return if (mRemoteConfig != null && (((mRemoteConfig?.getString(
                    "chat_bot_new"
                ) != null) && (mRemoteConfig?.getString("chat_bot_new") != ""))
            )
            ) {
                mRemoteConfig?.getString("chat_bot_new")
            } else {
                AppUtils2.utils.getRemoteConfigDefaults()["chat_bot"] as String?
            }
        }

        /**
         * Get the app rating nudge configuration
         */
        fun getAppRatingNudgeConfig(): AppRatingNudgeConfigModel? {
            val config = mRemoteConfig?.getString("appRatingNudgeConfig")
            return if (!config.isNullOrEmpty()) {
                Gson().fromJson(config, AppRatingNudgeConfigModel::class.java)
            } else {
                null
            }
        }

        /**
         * @return cached performance config, else the one parsed from Remote Config
         */
        @JvmStatic
        fun getPerformanceMeasureConfig(): AppPerformanceMeasureConfigModel? {
            // A cached value wins over Remote Config, so a changed 'app_performance_measure' is
            // seen only after the realtime listener clears the cache.
            ValriLix.getDataFactory().getAppConfig().getPerformanceConfig()?.also {
                return it
            }
            val config = mRemoteConfig?.getString("app_performance_measure")
            // Empty or missing config returns null and caches nothing, so each later call reads
            // Remote Config again.
            if (!config.isNullOrEmpty()) {
                val data =
                    Gson().fromJson(config, AppPerformanceMeasureConfigModel::class.java)
                ValriLix.getDataFactory().getAppConfig().setPerformanceConfig(data)
                return data
            }
            return null
        }

        /**
         * Remote Config key 'ty_layer_recom_view_type'
         */
        @JvmStatic
        fun getTyLayerRecomViewType(): String? {
            return mRemoteConfig?.getString("ty_layer_recom_view_type")
        }

        /**
         * Relaunch deeplink after device registration enable flag.
         */
        fun isRelaunchDeeplinkAfterRegistration(): Boolean {
            // A missing instance counts as disabled via isTrue on the nullable result.
            return mRemoteConfig?.getBoolean("relaunch_deeplink_after_device_registration").isTrue()
        }
        fun getEoiVersion(): String {
            return mRemoteConfig?.getString("eoi_version")
                ?: AppUtils2.utils.getRemoteConfigDefaults()["eoi_version"] as? String ?: "v2"
        }
        fun isEoiRedirectToRn(): Boolean? {
            return mRemoteConfig?.getBoolean("eoi_redirect_to_rn")
        }

        /**
         * Remote Config key 'fdWidgetThreshold'
         */
        fun getFdWidgetThreshold(): Long? {
            return if (mRemoteConfig != null) {
                mRemoteConfig?.getLong("fdWidgetThreshold")
            } else {
                AppUtils2.utils.getRemoteConfigDefaults()["fdWidgetThreshold"] as Long?
            }
        }

    }

    private class RemoteConfigUpdateListener : ConfigUpdateListener {

        override fun onUpdate(configUpdate: ConfigUpdate) {
            // Listener can outlive a reset of the shared instance; a null instance skips
            // activation.
            val config = getRemoteConfig() ?: return
            val task: Task<Void?>? = config.activate()
            task?.addOnCompleteListener { onRealtimeActivated(configUpdate, it) }
        }

        override fun onError(error: FirebaseRemoteConfigException) {
            FirebaseCrashlytics.getInstance()
                .recordException(Throwable("RemoteConfig Realtime config update error code ${error.code} and message ${error.message}"))
        }

        private fun onRealtimeActivated(configUpdate: ConfigUpdate, task: Task<*>) {
            // A failed activation is recorded but the cache is still cleared below, so the next
            // read parses whatever value is currently active.
            if (!task.isSuccessful) {
                FirebaseCrashlytics.getInstance()
                    .recordException(Throwable("RemoteConfig Realtime activate failed"))
            }
            val keys = configUpdate.updatedKeys
            // Only this key has a cached copy, so clearing it makes the next
            // getPerformanceMeasureConfig call re-parse the newly activated value instead of
            // returning the stale one.
            if (keys.contains("app_performance_measure")) {
                ValriLix.getDataFactory().getAppConfig().setPerformanceConfig(null)
            }
        }
    }
}
