/*
 * Tracks open activities and caps how many instances of one class can be open at once. addActivity
 * finishes the oldest tracked instance of the same class once maxSize of them are present, and
 * only then appends the new one. The single instance comes from the SafeLazy companion, built with
 * an Int that becomes maxSize. An activity stays in the list until removeActivity is called for
 * it.
 */
package com.valrilix.app.utils

import android.app.Activity

// DS to manage the activity visible in stack, assume we can pass any activity type
class ActivityStackManager private constructor(private val maxSize: Int) {

    private val tag = "ActivityInstanceManager"
    private val activities = ArrayList<Activity>()

    private fun finishExcessActivities(clazz: Class<*>) {
        // For example, with maxSize 2 and two instances already tracked, adding a third removes
        // and finishes the first one.
        if (activities.filterIsInstance(clazz).size >= maxSize) {
            // The list is in insertion order, so the first match is the oldest instance of that
            // class.
            val toRemoveActivityIndex = activities.indexOfFirst { clazz.isInstance(it) }
            if (toRemoveActivityIndex == -1) {
                return
            }

            val toRemoveActivity = activities.removeAt(toRemoveActivityIndex)
            AppLog.logDebug(
                tag,
                "About to force finish activity $toRemoveActivity, current-size : ${activities.size}"
            )
            toRemoveActivity.finish()
        }
    }

    fun <T : Activity> addActivity(activity: T) {
        // Adding the same instance twice throws rather than being ignored.
        if (activities.contains(activity)) {
            throw IllegalStateException("We can't add same activity multiple times")
        }

        finishExcessActivities(activity.javaClass)
        activities.add(activity)
        AppLog.logDebug(tag, "Activity added to stack $activity, current-size : ${activities.size}")
    }

    fun removeActivity(activity: Activity) {
        if (!activities.contains(activity)) {
            return
        }

        activities.remove(activity)
        AppLog.logDebug(tag, "Removed activity $activity, current-size : ${activities.size}")
    }

    /**
     * The constructor reference is passed to SafeLazy, which supplies maxSize when it builds the
     * instance.
     */
    companion object : SafeLazy<ActivityStackManager, Int>(::ActivityStackManager)
}
