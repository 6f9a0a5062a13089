/*
 * Sets up the process-wide state of the app: onCreate stores the Application in the companion,
 * marks the launch source and counts started activities to keep isInBackground current. The
 * companion then serves everything else statically: a lazily built factory and image loader,
 * device and visitor ids, and many getters and setters over preference keys. Several names often
 * read or write the same key, so a value set through one is seen through all of them. Every
 * companion accessor that takes no context dereferences the stored Application, so it must not be
 * called before onCreate has run. The mobile verification status is read from one of two keys,
 * chosen by login state and the details-changed flag.
 */
package com.valrilix.app.activity

import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.WorkManager
import com.facebook.react.bridge.ReactContext
import com.google.android.gms.analytics.Tracker
import com.valrilix.app.application.AppState
import com.valrilix.app.application.FontProvider
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.db.ListingsDatabaseHelper
import com.valrilix.app.db.SubuserDatabaseHelper
import com.valrilix.app.factory.DefaultAppFactory
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.model.EOINPData
import com.valrilix.app.utils.SessionManager

/**
 * The phone app's Application. It keeps the user, login, cookie (guest details given in a
 * contact form) and session state in the shared "com.valrilix.app" preferences that the rest of
 * the code also reads and writes by key, and the visitor/client ids in "V_ID". Every getter reads
 * the preferences afresh, so values written elsewhere are seen at once.
 */
class ValriLix : Application(), Configuration.Provider {

    /**
     * Either type gets null from getTracker.
     */
    enum class TrackerType { GLOBAL_TRACKER, ECOMMERCE_TRACKER }

    /** The location (a search page url) that tracking reports as the user's current one, if any. */
    class LocationHelper {
        var currentLocation: String? = null
    }

    /**
     * One helper per Application, so every caller of getLocationHelper reads and sets the same
     * currentLocation.
     */
    private val locationHelper = LocationHelper()

    /**
     * getDataManager and getShortlistData both return this instance; it keeps nothing itself and
     * reads AppState's map on each call.
     */
    private val dataManager = SessionDataManager()

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so that the companion's accessors, which use app!!, work from
        // here on.
        app = this
        // A process start is a cold launch; SplashActivity marks a later launch WARM when this
        // has been cleared after the start was reported.
        if (launchSource.isEmpty()) launchSource = "COLD"
        RemoteConfigManager.initialize()
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Counts activities between onActivityStarted and onActivityStopped; it starts at 0
            // when the process does.
            private var started = 0
            override fun onActivityStarted(activity: Activity) {
                started++
                isInBackground = false
            }

            override fun onActivityStopped(activity: Activity) {
                // isInBackground turns true only when the count reaches 0. Switching screens
                // starts the new activity (count 2) before stopping the old one (count 1), so it
                // stays false; leaving the app stops the last one (count 0). The guard keeps the
                // count from going below zero.
                if (started > 0) started--
                isInBackground = started == 0
            }

            // The other lifecycle events do not change the count.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    // WorkManager starts on first use with the default settings.
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    // Legacy Google Analytics trackers are not set up in this build; callers check for null.
    fun getTracker(trackerType: TrackerType): Tracker? = null

    fun getWorkManager(): WorkManager = WorkManager.getInstance(this)

    fun getLocationHelper(): LocationHelper = locationHelper

    fun getDataManager(): SessionDataManager = dataManager

    fun getShortlistData(): SessionDataManager = dataManager

    /**
     * Taken from the shared factory, which this call creates if no earlier call has.
     */
    fun getFontProvider(): FontProvider = getDataFactory().getApplication()

    @JvmName("appStateOfInstance")
    fun getAppState(): AppState = getDataFactory().getAppConfig()

    @JvmName("appConfigOfInstance")
    fun getAppConfig(): AppState = getDataFactory().getAppConfig()

    /**
     * State here lives as long as the process; the preference-backed values outlive it, the fields
     * below do not.
     */
    companion object {
        private const val PREFS = "com.valrilix.app"
        private const val VISITOR_PREFS = "V_ID"

        // Renaming a key string here leaves values saved under the old string unread.
        private const val KEY_LOGGED_IN = "isuserloggedin"
        private const val KEY_NAME = "profilename"
        private const val KEY_EMAIL = "loggedinemailid"
        private const val KEY_MOBILE = "mobileno"
        private const val KEY_PROFILE_ID = "UserProfileIDInt"
        private const val KEY_SUPER_PROFILE_ID = "SUPER_PROFILE_ID"
        private const val KEY_CLASS = "class"
        private const val KEY_COUNTRY_CODE = "profile_countrycode"
        private const val KEY_USER_DETAILS = "KEY_USER_DETAILS"
        private const val KEY_PROFILE_AUTH = "PROFILE_AUTH_KEY"
        private const val KEY_DEVICE_AUTH = "AUTHKEY"
        private const val KEY_MOBILE_STATUS = "mobileVerifiedStatus"
        private const val KEY_COOKIE_MOBILE_STATUS = "cookieMobileVerifiedStatus"
        private const val KEY_COOKIE_NAME = "cookieUserProfileName"
        private const val KEY_COOKIE_EMAIL = "cookieUserEmail"
        private const val KEY_COOKIE_MOBILE = "cookieUserMobile"
        private const val KEY_COOKIE_COUNTRY_CODE = "cookieUserCountryCode"
        private const val KEY_COOKIES_SAVED = "isUserCookiesSaved"
        private const val KEY_DETAILS_CHANGED = "loggedInUserChangedDetails"
        private const val KEY_BUYER_PROFILE_ID = "buyerProfileId"
        private const val KEY_IDENTITY_RADIO = "identityRadioID"
        private const val KEY_SHARE_MOBILE = "shareMobileInfo"
        private const val KEY_EOI_MOBILE = "EOI_MOBILE"
        private const val KEY_QUERY_DATA = "QryUsrData"
        private const val KEY_QUERY_NAME = "QryUsrName"
        private const val KEY_QUERY_EMAIL = "QryUsrEmail"
        private const val KEY_QUERY_PHONE = "QryUsrPhone"
        private const val KEY_QUERY_COUNTRY_CODE = "QryUsrCountryCode"
        private const val KEY_QUERY_TYPE = "QryUsrType"
        private const val KEY_QUERY_VERIFIED = "QryUsrVerified"
        private const val KEY_QUERY_SAVED = "QryUsrSaved"
        private const val KEY_GOOGLE_SEARCH_ID = "GOOGLE_SEARCH_ID"
        private const val KEY_APP_RATING_NUDGE = "APP_RATING_NUDGE"
        private const val KEY_APP_RATED = "isUserAppRated"
        private const val KEY_REMIND_LATER = "remindMeLater"
        private const val KEY_REMIND_LATER_DATE = "remindMeLaterDate"
        private const val KEY_ACTIVITY_DATE = "newUserActivityDate"
        private const val KEY_ACTIVITY_COUNT = "newUserActivityCount"
        private const val KEY_SRP_AUTO_SCROLL = "srpAutoScroll"

        // Stored statuses are compared with these ignoring case, so "verified" also counts.
        private const val VERIFIED = "VERIFIED"
        private const val REJECTED = "REJECTED_VERIFICATION"

        // app is set in onCreate; factory and loader stay null until their getters first build
        // them.
        private var app: ValriLix? = null
        private var factory: DefaultAppFactory? = null
        private var loader: N9GlideImageLoader? = null

        /** How this launch began ("COLD", "WARM"); cleared once the start has been reported. */
        var launchSource: String = ""

        /** Whether no activity of the app is started; null until the first activity starts. */
        var isInBackground: Boolean? = null

        var reactContext: ReactContext? = null

        // Kotlin would name this getter getInstance, clashing with the getInstance function below,
        // so it gets its own Java name; each property here is renamed the same way and only
        // forwards to its function.
        val instance: ValriLix
            @JvmName("instanceProperty") get() = app!!

        val imageLoader: N9GlideImageLoader
            @JvmName("imageLoaderProperty") get() = getImageLoader()

        val dataFactory: DefaultAppFactory
            @JvmName("dataFactoryProperty") get() = getDataFactory()

        // A Boolean property named isUserLoggedIn keeps that name as its Java getter, which would
        // clash with isUserLoggedIn().
        val isUserLoggedIn: Boolean
            @JvmName("isUserLoggedInProperty") get() = isUserLoggedIn()

        val clientId: String
            @JvmName("clientIdProperty") get() = getClientId()

        val emptyUserProfile: String
            @JvmName("emptyUserProfileProperty") get() = getEmptyUserProfile()

        val mobileNo: String
            @JvmName("mobileNoProperty") get() = getMobileNo()

        val loggedInEmail: String
            @JvmName("loggedInEmailProperty") get() = getLoggedInEmail()

        val userProfileIdInt: String
            @JvmName("userProfileIdIntProperty") get() = getUserProfileIdInt()

        val storedClass: String
            @JvmName("storedClassProperty") get() = getStoredClass()

        val cookieUserProfileName: String
            @JvmName("cookieUserProfileNameProperty") get() = getCookieUserProfileName()

        val cookieUserEmail: String
            @JvmName("cookieUserEmailProperty") get() = getCookieUserEmail()

        val cookieUserMobile: String
            @JvmName("cookieUserMobileProperty") get() = getCookieUserMobile()

        val cookieUserCountryCode: String
            @JvmName("cookieUserCountryCodeProperty") get() = getCookieUserCountryCode()

        // Uses the given context when there is one, else the stored Application; with no context
        // before onCreate, app!! throws.
        private fun prefs(context: Context? = null): SharedPreferences =
            (context ?: app!!).getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        private fun visitorPrefs(context: Context? = null): SharedPreferences =
            (context ?: app!!).getSharedPreferences(VISITOR_PREFS, Context.MODE_PRIVATE)

        // A missing key and a stored null both read as "", so callers cannot tell unset from
        // empty.
        private fun read(key: String, context: Context? = null): String =
            prefs(context).getString(key, "") ?: ""

        // Putting a null value removes the key, after which read gives "". apply() updates the
        // in-memory preferences at once and writes to disk later, so a read right after sees the
        // new value.
        private fun write(key: String, value: String?, context: Context? = null) {
            prefs(context).edit().putString(key, value).apply()
        }

        // Unset flags read as false.
        private fun readFlag(key: String, context: Context? = null): Boolean =
            prefs(context).getBoolean(key, false)

        private fun writeFlag(key: String, value: Boolean, context: Context? = null) {
            prefs(context).edit().putBoolean(key, value).apply()
        }

        // Trims, then keeps the text before the first space: " Guest User " gives "Guest"; an
        // empty name gives "".
        private fun firstWord(name: String): String = name.trim().split(" ").firstOrNull() ?: ""

        // "91-9876543210" is shown as "+91-9876543210"; a number without a country code as is.
        private fun formatMobile(mobile: String): String =
            if (mobile.contains("-") && !mobile.startsWith("+")) "+$mobile" else mobile

        // region application, services

        @JvmStatic
        fun getInstance(): ValriLix = app!!

        // The application context, so objects built from it below do not hold an activity.
        @JvmStatic
        fun getAppContext(): Context = app!!.applicationContext

        @JvmStatic
        fun getDataFactory(): DefaultAppFactory {
            // The first call builds the factory with the application context and keeps it; later
            // calls, through any of the aliases below, get that same object.
            var f = factory
            if (f == null) {
                f = DefaultAppFactory(getAppContext())
                factory = f
            }
            return f
        }

        @JvmStatic
        fun getManagerFactory(): DefaultAppFactory = getDataFactory()

        @JvmStatic
        fun getAppComponent(): DefaultAppFactory = getDataFactory()

        // Same result as the instance getAppState and getAppConfig: the factory's app config.
        @JvmStatic
        fun getAppState(): AppState = getDataFactory().getAppConfig()

        @JvmStatic
        fun getAppConfig(): AppState = getDataFactory().getAppConfig()

        @JvmStatic
        fun getImageLoader(): N9GlideImageLoader {
            // Built on first use and reused, as with the factory above.
            var l = loader
            if (l == null) {
                l = N9GlideImageLoader(getAppContext())
                loader = l
            }
            return l
        }

        @JvmStatic
        fun getBaseUrl(): String = ApiUrls.getBaseUrl()

        // Values kept in native code are not read in this build: null lets the caller's failure
        // path run.
        @JvmStatic
        fun getNativeValue(key: String?): String? = null

        // The MapmyIndia SDK ships in an on-demand module that this build does not include.
        @JvmStatic
        fun initMapMyIndia() {
        }

        /** Queues the project brochure in the system download manager, into public Downloads. */
        @JvmStatic
        fun downloadBrochure(data: EOINPData?) {
            // A null data object or a null or empty brochure url queues nothing.
            val url = data?.getmBrochureURL()
            if (url.isNullOrEmpty()) return
            val uri = Uri.parse(url)
            // The last path segment names both the notification and the saved file: a url ending
            // in /docs/tower-a.pdf saves tower-a.pdf; a url with no path falls back to
            // brochure.pdf.
            val fileName = uri.lastPathSegment ?: "brochure.pdf"
            val request = DownloadManager.Request(uri)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            // If the download service is not available the cast gives null and nothing is queued.
            val manager = getAppContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
            manager?.enqueue(request)
        }

        // endregion

        // region device, visitor, session

        @JvmStatic
        fun getClientId(): String = visitorPrefs().getString("CLIENT_ID", "") ?: ""

        // Same value as getClientId, but usable with a given context; with null it falls back to
        // the Application.
        @JvmStatic
        fun readClientId(context: Context?): String = visitorPrefs(context).getString("CLIENT_ID", "") ?: ""

        @JvmStatic
        fun getVisitorId(): String = visitorPrefs().getString("VISITOR_ID", "") ?: ""

        // The platform's ANDROID_ID, or "" if it reads as null.
        @JvmStatic
        fun getDeviceId(): String =
            Settings.Secure.getString(getAppContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        /** The device's registration key, used in the path of the server's API urls. */
        @JvmStatic
        fun getSessionToken(): String = read(KEY_DEVICE_AUTH)

        // buildSessionToken and getPostingUrlParam return the same stored value as
        // getSessionToken.
        @JvmStatic
        fun buildSessionToken(context: Context?): String = read(KEY_DEVICE_AUTH, context)

        @JvmStatic
        fun getPostingUrlParam(): String = read(KEY_DEVICE_AUTH)

        // The session id comes from SessionManager, not from these preferences; getSessId is the
        // same call.
        @JvmStatic
        fun getSessionId(): String = SessionManager.getSessionId()

        @JvmStatic
        fun getSessId(): String = SessionManager.getSessionId()

        @JvmStatic
        fun getGoogleSearchId(): String = read(KEY_GOOGLE_SEARCH_ID)

        // endregion

        // region login state and the logged-in user

        @JvmStatic
        fun isUserLoggedIn(): Boolean = readFlag(KEY_LOGGED_IN)

        // isLoggedIn and isGuestUser are views of the same flag; a guest is anyone for whom it is
        // unset or false.
        @JvmStatic
        fun isLoggedIn(): Boolean = isUserLoggedIn()

        @JvmStatic
        fun isGuestUser(): Boolean = !isUserLoggedIn()

        // setLoggedIn and setUserLoggedIn write the same flag.
        @JvmStatic
        fun setLoggedIn(loggedIn: Boolean) = writeFlag(KEY_LOGGED_IN, loggedIn)

        @JvmStatic
        fun setUserLoggedIn(loggedIn: Boolean) = writeFlag(KEY_LOGGED_IN, loggedIn)

        /** The logged-in user's token (encrypted profile id) sent as access token and checksum. */
        @JvmStatic
        fun getEmptyUserProfile(): String = read(KEY_PROFILE_AUTH)

        @JvmStatic
        fun emptyUserProfile(): String = getEmptyUserProfile()

        @JvmStatic
        fun setEmptyUserProfile(token: String?) = write(KEY_PROFILE_AUTH, token)

        // getAuthKey, getAppAuthKey and getChecksum return the same value as getEmptyUserProfile,
        // and setAuthKey writes the same key as setEmptyUserProfile, so setting either changes all
        // of them.
        @JvmStatic
        fun getAuthKey(): String = getEmptyUserProfile()

        @JvmStatic
        fun setAuthKey(token: String?) = write(KEY_PROFILE_AUTH, token)

        @JvmStatic
        fun getAppAuthKey(): String = getEmptyUserProfile()

        @JvmStatic
        fun getChecksum(): String = getEmptyUserProfile()

        // getUserDetails and getProfile read the same stored string.
        @JvmStatic
        fun getUserDetails(): String = read(KEY_USER_DETAILS)

        @JvmStatic
        fun setUserDetails(details: String?) = write(KEY_USER_DETAILS, details)

        @JvmStatic
        fun getProfile(): String = read(KEY_USER_DETAILS)

        @JvmStatic
        fun getProfileName(): String = read(KEY_NAME)

        @JvmStatic
        fun setProfileName(name: String?) = write(KEY_NAME, name)

        @JvmStatic
        fun setUserName(name: String?) = write(KEY_NAME, name)

        @JvmStatic
        fun getUserName(): String = read(KEY_NAME)

        // Falls back when no name is stored: with nothing stored and "Guest" passed it returns
        // "Guest"; with null passed, "".
        @JvmStatic
        fun getUserName(default: String?): String = read(KEY_NAME).ifEmpty { default ?: "" }

        @JvmStatic
        fun getUsername(): String = read(KEY_NAME)

        @JvmStatic
        fun getLoginName(): String = read(KEY_NAME)

        @JvmStatic
        fun getLoggedInUserName(): String = read(KEY_NAME)

        @JvmStatic
        fun getLoggedInFirstName(): String = firstWord(read(KEY_NAME))

        @JvmStatic
        fun getLoggedInEmail(): String = read(KEY_EMAIL)

        // The email setters and getters from here to getLoginId all use this one key.
        @JvmStatic
        fun setLoggedInEmail(email: String?) = write(KEY_EMAIL, email)

        @JvmStatic
        fun setUserEmail(email: String?) = write(KEY_EMAIL, email)

        @JvmStatic
        fun getUserEmail(): String = read(KEY_EMAIL)

        @JvmStatic
        fun getLoginEmail(): String = read(KEY_EMAIL)

        @JvmStatic
        fun getLoginId(): String = read(KEY_EMAIL)

        // Every mobile getter and setter from here to getUserNumber shares this key.
        @JvmStatic
        fun getMobileNo(): String = read(KEY_MOBILE)

        @JvmStatic
        fun setMobileNo(mobile: String?) = write(KEY_MOBILE, mobile)

        @JvmStatic
        fun setUserMobile(mobile: String?) = write(KEY_MOBILE, mobile)

        @JvmStatic
        fun getUserMobile(): String = read(KEY_MOBILE)

        @JvmStatic
        fun getMobileNumber(): String = read(KEY_MOBILE)

        @JvmStatic
        fun getMobile(): String = read(KEY_MOBILE)

        @JvmStatic
        fun getLoginMobile(): String = read(KEY_MOBILE)

        @JvmStatic
        fun getLoggedInMobile(): String = read(KEY_MOBILE)

        @JvmStatic
        fun getUserPhone(): String = read(KEY_MOBILE)

        @JvmStatic
        fun getUserNumber(): String = read(KEY_MOBILE)

        @JvmStatic
        fun getFormattedMobileNo(): String = formatMobile(read(KEY_MOBILE))

        @JvmStatic
        fun getUserIsdCode(): String = read(KEY_COUNTRY_CODE)

        /** The user's numeric profile id, "0" for a visitor (the contact form's verification parses it as a number). */
        @JvmStatic
        fun getUserProfileIdInt(): String = read(KEY_PROFILE_ID).ifEmpty { "0" }

        // Both profile id setters write one key. getUserProfileIdInt gives "0" when it is unset,
        // while getProfileId, getLoginProfileId and getUserId give "".
        @JvmStatic
        fun setUserProfileId(profileId: String?) = write(KEY_PROFILE_ID, profileId)

        @JvmStatic
        fun getProfileId(): String = read(KEY_PROFILE_ID)

        @JvmStatic
        fun setProfileId(profileId: String?) = write(KEY_PROFILE_ID, profileId)

        @JvmStatic
        fun getLoginProfileId(): String = read(KEY_PROFILE_ID)

        @JvmStatic
        fun getUserId(): String = read(KEY_PROFILE_ID)

        // Kept apart from the profile id; getDefaultSubUserId reads the same key.
        @JvmStatic
        fun getSuperProfileId(): String = read(KEY_SUPER_PROFILE_ID)

        // The default owner of a new listing is the super profile itself ("Assign to self").
        @JvmStatic
        fun getDefaultSubUserId(): String = read(KEY_SUPER_PROFILE_ID)

        /** The id of whoever acts now: the logged-in profile, else the buyer profile of a guest. */
        @JvmStatic
        fun getActiveProfileId(): String = if (isUserLoggedIn()) getUserProfileIdInt() else getBuyerProfileId()

        // For a guest this is the buyer profile id, which may be "" if none is stored.
        @JvmStatic
        fun getUserIdentifier(): String = getActiveProfileId()

        // getStoredClass, getUserClass and getUserType read the same key.
        @JvmStatic
        fun getStoredClass(): String = read(KEY_CLASS)

        @JvmStatic
        fun getUserClass(): String = read(KEY_CLASS)

        @JvmStatic
        fun getUserType(): String = read(KEY_CLASS)

        // endregion

        // region mobile verification

        /**
         * A logged-in user who has not entered other details has the primary status; everyone
         * else the cookie status, as EoiFlowHelper.saveMobileVerifiedStatus splits them.
         */
        private fun statusKey(): String =
            if (isUserLoggedIn() && !isUserDetailsChanged()) KEY_MOBILE_STATUS else KEY_COOKIE_MOBILE_STATUS

        // Both getters read the key statusKey picks when called, so the same call can give a
        // different value after login or after the details-changed flag flips.
        @JvmStatic
        fun getMobileVerifiedStatus(context: Context?): String = read(statusKey(), context)

        @JvmStatic
        fun getMobileVerificationStatus(context: Context?): String = read(statusKey(), context)

        // These two write the primary key whatever the user's state, while the status getters may
        // read the cookie key: for a guest, markMobileVerified leaves isMobileVerified false.
        @JvmStatic
        fun setMobileVerifiedStatus(status: String?) = write(KEY_MOBILE_STATUS, status)

        @JvmStatic
        fun markMobileVerified() = write(KEY_MOBILE_STATUS, VERIFIED)

        // Writes VERIFIED to the key that isMobileVerified reads at the time of the call.
        @JvmStatic
        fun syncMobileVerifiedStatus() = write(statusKey(), VERIFIED)

        @JvmStatic
        fun isMobileVerified(): Boolean = VERIFIED.equals(read(statusKey()), ignoreCase = true)

        // True only for the rejected status; an unset status is neither verified nor rejected.
        @JvmStatic
        fun isVerificationRejected(): Boolean = REJECTED.equals(read(statusKey()), ignoreCase = true)

        // endregion

        // region guest (cookie) details

        @JvmStatic
        fun getCookieUserProfileName(): String = read(KEY_COOKIE_NAME)

        // setCookieUserProfileName, saveCookieUserName and setCookieName all write the guest name
        // key.
        @JvmStatic
        fun setCookieUserProfileName(name: String?) = write(KEY_COOKIE_NAME, name)

        @JvmStatic
        fun saveCookieUserName(name: String?) = write(KEY_COOKIE_NAME, name)

        @JvmStatic
        fun setCookieName(name: String?) = write(KEY_COOKIE_NAME, name)

        @JvmStatic
        fun getCookieName(): String = read(KEY_COOKIE_NAME)

        @JvmStatic
        fun getCookieUserName(): String = read(KEY_COOKIE_NAME)

        // Like the name, each cookie email or mobile accessor below uses one shared key per field.
        @JvmStatic
        fun getCookieUserEmail(): String = read(KEY_COOKIE_EMAIL)

        @JvmStatic
        fun setCookieUserEmail(email: String?) = write(KEY_COOKIE_EMAIL, email)

        @JvmStatic
        fun saveCookieUserEmail(email: String?) = write(KEY_COOKIE_EMAIL, email)

        @JvmStatic
        fun setCookieEmail(email: String?) = write(KEY_COOKIE_EMAIL, email)

        @JvmStatic
        fun getCookieEmail(): String = read(KEY_COOKIE_EMAIL)

        @JvmStatic
        fun getCookieUserMobile(): String = read(KEY_COOKIE_MOBILE)

        @JvmStatic
        fun setCookieUserMobile(mobile: String?) = write(KEY_COOKIE_MOBILE, mobile)

        @JvmStatic
        fun saveCookieUserMobile(mobile: String?) = write(KEY_COOKIE_MOBILE, mobile)

        @JvmStatic
        fun setCookieMobile(mobile: String?) = write(KEY_COOKIE_MOBILE, mobile)

        @JvmStatic
        fun getCookieMobile(): String = read(KEY_COOKIE_MOBILE)

        // Same formatting as getFormattedMobileNo, applied to the guest's number.
        @JvmStatic
        fun getFormattedCookieMobile(): String = formatMobile(read(KEY_COOKIE_MOBILE))

        @JvmStatic
        fun getCookieUserCountryCode(): String = read(KEY_COOKIE_COUNTRY_CODE)

        @JvmStatic
        fun setCookieUserCountryCode(code: String?) = write(KEY_COOKIE_COUNTRY_CODE, code)

        // hasGuestDetails and isBwfUser read this flag too.
        @JvmStatic
        fun isUserCookiesSaved(): Boolean = readFlag(KEY_COOKIES_SAVED)

        @JvmStatic
        fun setUserCookiesSaved(saved: Boolean) = writeFlag(KEY_COOKIES_SAVED, saved)

        @JvmStatic
        fun hasGuestDetails(): Boolean = isUserCookiesSaved()

        /** A guest who has given their details in a contact form (browses without the form). */
        @JvmStatic
        fun isBwfUser(): Boolean = isUserCookiesSaved()

        // The guest and visitor accessors read the same cookie keys as the ones above.
        @JvmStatic
        fun getGuestName(): String = read(KEY_COOKIE_NAME)

        @JvmStatic
        fun getGuestUserName(): String = read(KEY_COOKIE_NAME)

        @JvmStatic
        fun getGuestFirstName(): String = firstWord(read(KEY_COOKIE_NAME))

        @JvmStatic
        fun getGuestPhone(): String = read(KEY_COOKIE_MOBILE)

        @JvmStatic
        fun getGuestMobile(): String = read(KEY_COOKIE_MOBILE)

        @JvmStatic
        fun getVisitorName(): String = read(KEY_COOKIE_NAME)

        @JvmStatic
        fun getVisitorEmail(): String = read(KEY_COOKIE_EMAIL)

        @JvmStatic
        fun getVisitorMobile(): String = read(KEY_COOKIE_MOBILE)

        /** "Y" while a logged-in user has entered other contact details than the profile's. */
        @JvmStatic
        fun isLoggedInUserChanged(): Boolean = "Y".equals(read(KEY_DETAILS_CHANGED), ignoreCase = true)

        @JvmStatic
        fun isUserDetailsChanged(): Boolean = isLoggedInUserChanged()

        // Stored as "Y" or "N"; an unset value reads as not changed. Flipping it moves a logged-in
        // user's status reads between the two verification keys.
        @JvmStatic
        fun setUserDetailsChanged(changed: Boolean) = write(KEY_DETAILS_CHANGED, if (changed) "Y" else "N")

        // Writes the same key as setUserDetailsChanged.
        @JvmStatic
        fun setCookieDetailsUpdated(changed: Boolean) = write(KEY_DETAILS_CHANGED, if (changed) "Y" else "N")

        @JvmStatic
        fun getBuyerProfileId(): String = read(KEY_BUYER_PROFILE_ID)

        // True once any non-empty buyer profile id is stored.
        @JvmStatic
        fun hasBuyerProfile(): Boolean = read(KEY_BUYER_PROFILE_ID).isNotEmpty()

        // Returns the buyer profile id, not the logged-in profile id.
        @JvmStatic
        fun getOriginalProfileId(): String = getBuyerProfileId()

        /** The number given in the last contact form, with its country code. */
        @JvmStatic
        fun getOriginalMobile(): String = read(KEY_EOI_MOBILE)

        // setEoiMobile and setCaptchaMobile write the key getOriginalMobile reads.
        @JvmStatic
        fun setEoiMobile(mobile: String?) = write(KEY_EOI_MOBILE, mobile)

        @JvmStatic
        fun setCaptchaMobile(mobile: String?) = write(KEY_EOI_MOBILE, mobile)

        // getIdentityRadioId and getIdentityRadio read the value setIdentityRadioId writes;
        // shouldSkipTrackingParams is true while it is empty.
        @JvmStatic
        fun getIdentityRadioId(): String = read(KEY_IDENTITY_RADIO)

        @JvmStatic
        fun getIdentityRadio(): String = read(KEY_IDENTITY_RADIO)

        @JvmStatic
        fun setIdentityRadioId(id: String?) = write(KEY_IDENTITY_RADIO, id)

        // With no buyer type chosen there is nothing to send in the tracking params.
        @JvmStatic
        fun shouldSkipTrackingParams(): Boolean = read(KEY_IDENTITY_RADIO).isEmpty()

        @JvmStatic
        fun setShareMobileInfo(value: String?) = write(KEY_SHARE_MOBILE, value)

        // endregion

        // region chatbot query user

        @JvmStatic
        fun getQueryUserData(): String = read(KEY_QUERY_DATA)

        // Each query field has its own key; the saved state is a boolean flag, the rest are
        // strings.
        @JvmStatic
        fun setQueryUserData(data: String?) = write(KEY_QUERY_DATA, data)

        @JvmStatic
        fun setQueryUserName(name: String?) = write(KEY_QUERY_NAME, name)

        @JvmStatic
        fun setQueryUserEmail(email: String?) = write(KEY_QUERY_EMAIL, email)

        @JvmStatic
        fun setQueryUserPhone(phone: String?) = write(KEY_QUERY_PHONE, phone)

        @JvmStatic
        fun setQueryUserCountryCode(code: String?) = write(KEY_QUERY_COUNTRY_CODE, code)

        @JvmStatic
        fun setQueryUserType(type: String?) = write(KEY_QUERY_TYPE, type)

        @JvmStatic
        fun setQueryUserVerified(verified: String?) = write(KEY_QUERY_VERIFIED, verified)

        @JvmStatic
        fun setQueryUserSaved(saved: Boolean) = writeFlag(KEY_QUERY_SAVED, saved)

        // endregion

        // region sub-users and listings of a seller

        /** The seller's sub-users (model.SubUserModel rows of the sub-user table), self first. */
        @JvmStatic
        fun <T> getSubUsers(context: Context?): ArrayList<T> {
            // Opens a helper on the given or application context for this one read and closes it
            // after.
            val helper = SubuserDatabaseHelper(context ?: getAppContext())
            // T is not checked at runtime: a caller naming another type than the rows the helper
            // returns gets a ClassCastException only when it uses an element.
            @Suppress("UNCHECKED_CAST")
            val list = helper.getSubusers() as ArrayList<T>?
            helper.close()
            // A null result from the helper becomes an empty list.
            return list ?: ArrayList()
        }

        @JvmStatic
        fun <T> getSubusers(context: Context?): ArrayList<T> = getSubUsers(context)

        // Each insert opens and closes its own helper.
        @JvmStatic
        fun addSubUser(context: Context?, subUserId: String?, email: String?, name: String?) {
            val helper = SubuserDatabaseHelper(context ?: getAppContext())
            helper.insertSubUserData(subUserId, email, name)
            helper.close()
        }

        @JvmStatic
        fun saveSubuser(context: Context?, subUserId: String?, email: String?, name: String?) =
            addSubUser(context, subUserId, email, name)

        @JvmStatic
        fun saveListing(
            context: Context?, expiryDate: String?, name: String?, listingId: String?,
            quantity: String?, code: String?
        ) {
            // The arguments go on in another order than this method takes them: listingId, name,
            // expiryDate, quantity, code.
            val helper = ListingsDatabaseHelper(context ?: getAppContext())
            helper.insertListing(listingId, name, expiryDate, quantity, code)
            helper.close()
        }

        // endregion

        // region rating nudge and small UI settings

        @JvmStatic
        fun getAppRatingNudge(): String = read(KEY_APP_RATING_NUDGE)

        // isUserAppRated and isAlreadyRated read the same flag, false until set.
        @JvmStatic
        fun isUserAppRated(): Boolean = readFlag(KEY_APP_RATED)

        @JvmStatic
        fun isAlreadyRated(): Boolean = readFlag(KEY_APP_RATED)

        @JvmStatic
        fun setUserAppRated(context: Context?, rated: Boolean) = writeFlag(KEY_APP_RATED, rated, context)

        @JvmStatic
        fun getRemindMeLater(context: Context?): Boolean = readFlag(KEY_REMIND_LATER, context)

        @JvmStatic
        fun setRemindMeLater(context: Context?, remind: Boolean) = writeFlag(KEY_REMIND_LATER, remind, context)

        // Unlike read, gives null when nothing is stored, so a caller can tell a date that was
        // never set.
        @JvmStatic
        fun getRemindMeLaterDate(context: Context?): String? = prefs(context).getString(KEY_REMIND_LATER_DATE, null)

        @JvmStatic
        fun setRemindMeLaterDate(date: String?) = write(KEY_REMIND_LATER_DATE, date)

        // Null until a date is stored, as with the remind-later date.
        @JvmStatic
        fun getNewUserActivityDate(): String? = prefs().getString(KEY_ACTIVITY_DATE, null)

        @JvmStatic
        fun setNewUserActivityDate(date: String?) = write(KEY_ACTIVITY_DATE, date)

        // Starts from 0 when no count is stored.
        @JvmStatic
        fun getNewUserActivityCount(): Int = prefs().getInt(KEY_ACTIVITY_COUNT, 0)

        @JvmStatic
        fun setNewUserActivityCount(count: Int) {
            prefs().edit().putInt(KEY_ACTIVITY_COUNT, count).apply()
        }

        // Videos in the result tuples play on their own until the user turns it off.
        @JvmStatic
        fun isSrpAutoScroll(context: Context?): Boolean = prefs(context).getBoolean(KEY_SRP_AUTO_SCROLL, true)

        // Writing false here stops the default of true from applying.
        @JvmStatic
        fun setSrpAutoScroll(context: Context?, autoScroll: Boolean) = writeFlag(KEY_SRP_AUTO_SCROLL, autoScroll, context)

        // endregion
    }
}
