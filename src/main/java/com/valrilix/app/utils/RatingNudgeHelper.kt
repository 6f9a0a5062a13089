/*
 * Decides when to show an app-rating nudge and records the state behind that decision.
 * updateDailyCounter counts distinct days of use, postponeRatingNudge stores a remind-me-later
 * flag with today's date, and markRatingDone marks the app as rated. maybeShowRatingNudge and
 * showRatingNudge read this state through hasReachedDailyLimit, isNudgeDue, ValriLix and remote
 * config before launching a transparent React Native screen. Thresholds come from JSON stored
 * under "APP_RATING_NUDGE", and defaults apply when that JSON is absent or empty.
 * RatingNudgeHelper exposes part of this to Java callers as static methods.
 */
package com.valrilix.app.utils

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.model.AppRatingNudgeConfigModel
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/** Stored nudge config, falling back to 3/3/5/2 defaults. */
fun getNudgeConfig(ctx: Context): AppRatingNudgeConfigModel {
    val prefs = AppUtils.helper
    // Elvis covers Gson returning null, but malformed JSON is not caught and throws to the caller.
    val saved = if (prefs.getPreferenceString(ctx, "APP_RATING_NUDGE").isNullOrEmpty()) {
        AppRatingNudgeConfigModel("3", "3", "5", "2")
    } else {
        Gson().fromJson(
            prefs.getPreferenceString(ctx, "APP_RATING_NUDGE"),
            AppRatingNudgeConfigModel::class.java
        ) ?: AppRatingNudgeConfigModel("3", "3", "5", "2")
    }
    return saved
}

/** Daily-activity check + eligibility + show. */
fun maybeShowRatingNudge(activity: Activity, page: String) {
    // The local checks run before the remote-config lookup, and the nudge is skipped until the day
    // count reaches its threshold.
    if (!hasReachedDailyLimit(activity)) return
    if (!isNudgeDue(activity)) return
    if (ValriLix.isUserAppRated()) return
    if (!RemoteConfigManager.isRatingNudgeEnabled()) return
    launchRatingScreen(activity, page)
}

/** "remind me later" window check. */
fun isNudgeDue(ctx: Context): Boolean {
    // With no stored date the nudge is due at once. Otherwise the gap must exceed
    // remind_me_later_value strictly, so a value of 3 needs 4 days. Passing the window clears the
    // flag first so the final test can succeed. An unparseable stored date throws ParseException,
    // and a null config value fails the !!.
    val remindMeDate = ValriLix.getRemindMeLaterDate(ctx) ?: return true
    val format: DateFormat = SimpleDateFormat("dd/MM/yyyy")
    val remindDateObj = format.parse(remindMeDate)
    val today = format.parse(formatDate(System.currentTimeMillis()))
    val daysSince = daysBetween(remindDateObj, today)
    if (daysSince > getNudgeConfig(ctx).remind_me_later_value!!.toInt()) {
        ValriLix.setRemindMeLater(ctx, false)
    }
    return daysSince > getNudgeConfig(ctx).remind_me_later_value!!.toInt() &&
            !ValriLix.getRemindMeLater(ctx)
}

/** Eligibility check and show, without the daily-activity check. */
fun showRatingNudge(activity: Activity, page: String) {
    if (!isNudgeDue(activity)) return
    if (ValriLix.isUserAppRated()) return
    if (!RemoteConfigManager.isRatingNudgeEnabled()) return
    launchRatingScreen(activity, page)
}

/**
 * The page name and login state are passed so the screen knows where it was opened from.
 */
private fun launchRatingScreen(activity: Activity, page: String) {
    val data = bundleOf(
        "key_id" to ReactNativeScreen.RATING_NUDGE.identifier,
        "visitorId" to ValriLix.getClientId(),
        "isUserLogin" to ValriLix.isUserLoggedIn(),
        "page" to page,
    )
    TransparentActivityLauncher.startTransparentActivity(activity, data)
}

/** Bump the daily-activity counter once per day. */
fun updateDailyCounter() {
    // The count rises only when the stored date differs from today, so calls on day one, day one
    // and day three leave it at 2; the first call ever starts it at 1.
    if (ValriLix.getNewUserActivityDate() == null) {
        ValriLix.setNewUserActivityDate(formatDate(System.currentTimeMillis()))
        ValriLix.setNewUserActivityCount(1)
    } else {
        if (ValriLix.getNewUserActivityDate() != formatDate(System.currentTimeMillis())) {
            ValriLix.setNewUserActivityDate(formatDate(System.currentTimeMillis()))
            ValriLix.setNewUserActivityCount(ValriLix.getNewUserActivityCount() + 1)
        }
    }
}

/**
 * The flag stays set until isNudgeDue sees the window has passed and clears it.
 */
fun postponeRatingNudge(ctx: Context) {
    ValriLix.setRemindMeLater(ctx, true)
    ValriLix.setRemindMeLaterDate(formatDate(System.currentTimeMillis()))
}

/**
 * True once the count reaches daily_activity_value (default "3"), so a count of 3 against "3"
 * passes; a non-numeric value throws NumberFormatException.
 */
fun hasReachedDailyLimit(ctx: Context): Boolean =
    ValriLix.getNewUserActivityCount() >= (getNudgeConfig(ctx).daily_activity_value ?: "3").toInt()

/**
 * The day is zero-padded and the month is not. updateDailyCounter compares stored strings against
 * this output, so changing the pattern would make the next call count a new day.
 */
fun formatDate(timeMillis: Long): String =
    SimpleDateFormat("dd/M/yyyy").format(Date(timeMillis))

/**
 * Integer division truncates partial days, so a 47-hour gap counts as 1.
 */
private fun daysBetween(startDate: Date, endDate: Date): Long {
    val start = startDate.time
    val end = endDate.time
    return (end - start) / (24 * 60 * 60 * 1000)
}

/** Set the "user has rated this app" flag. */
fun markRatingDone(ctx: Context) {
    ValriLix.setUserAppRated(ctx, true)
}

/** The rating nudge steps above under the name the screens call them by. */
object RatingNudgeHelper {

    /** Counts today as a day of use. */
    @JvmStatic
    fun onAppOpened() = com.valrilix.app.utils.updateDailyCounter()

    /**
     * A null activity is ignored, and this goes through maybeShowRatingNudge, so the
     * daily-activity check applies, unlike the top-level showRatingNudge.
     */
    @JvmStatic
    fun showRatingNudge(activity: Activity?, page: String) {
        if (activity != null) com.valrilix.app.utils.maybeShowRatingNudge(activity, page)
    }

    @JvmStatic
    fun postponeRatingNudge(ctx: Context) = com.valrilix.app.utils.postponeRatingNudge(ctx)

    @JvmStatic
    fun markRatingDone(ctx: Context) = com.valrilix.app.utils.markRatingDone(ctx)
}
