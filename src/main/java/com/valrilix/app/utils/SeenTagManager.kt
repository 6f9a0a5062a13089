package com.valrilix.app.utils

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.db.ActivityLogPDViewsHelper
import com.valrilix.app.model.PropTag

/**
 * Keeps the tag (seen, contacted, brochure downloaded, reported) that the user has left on each
 * property and project, so lists can label the tuples. The tags are stored in two preference maps,
 * property id -> status and "rescom_projectId" -> status. A stronger status is never replaced by a
 * weaker one (reported > contacted > brochure downloaded > seen).
 */
object SeenTagManager {

    private const val PROPERTY_TAGS = "seen_tag_properties"
    private const val PROJECT_TAGS = "seen_tag_projects"
    private const val KEY_MAP_SAVED = "#map_saved"

    private fun prefs(name: String): SharedPreferences? =
        ValriLix.getInstance()?.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun projectKey(projectId: String?, rescom: String?): String = "${rescom.orEmpty()}_$projectId"

    private fun rank(status: Char): Int = when (status) {
        PropTag.REPORTED_STATUS -> 4
        PropTag.CONTACTED_STATUS -> 3
        PropTag.BR_DOWNLOADED -> 2
        PropTag.SEEN_STATUS -> 1
        else -> 0
    }

    private fun save(prefsName: String, key: String, status: Char) {
        val prefs = prefs(prefsName) ?: return
        val old = prefs.getString(key, null)?.firstOrNull()
        if (old == null || rank(status) >= rank(old)) {
            prefs.edit().putString(key, status.toString()).apply()
        }
    }

    private fun read(prefsName: String, key: String): PropTag? {
        val status = prefs(prefsName)?.getString(key, null)?.firstOrNull() ?: return null
        return PropTag(status)
    }

    @JvmStatic
    fun markPropertySeen(propId: String?, status: Char) {
        if (propId.isNullOrEmpty()) return
        save(PROPERTY_TAGS, propId, status)
    }

    @JvmStatic
    fun markProjectSeen(projectId: String?, rescom: String?, status: Char) {
        if (projectId.isNullOrEmpty()) return
        save(PROJECT_TAGS, projectKey(projectId, rescom), status)
    }

    @JvmStatic
    fun getPropertyTag(propId: String?): PropTag? {
        if (propId.isNullOrEmpty()) return null
        return read(PROPERTY_TAGS, propId)
    }

    @JvmStatic
    fun getProjectTag(projectId: String?, rescom: String?): PropTag? {
        if (projectId.isNullOrEmpty()) return null
        return read(PROJECT_TAGS, projectKey(projectId, rescom))
    }

    /** The tag of a project as seen on its detail page. */
    @JvmStatic
    fun getProjectSeenCount(projectId: String?, rescom: String?): PropTag? = getProjectTag(projectId, rescom)

    /** Drops seen or contacted tags when those labels are switched off. */
    @JvmStatic
    fun filterTag(tag: PropTag?, seenTagEnabled: Boolean, contactedTagEnabled: Boolean): PropTag? {
        tag ?: return null
        if (tag.status == PropTag.SEEN_STATUS && !seenTagEnabled) return null
        if (tag.status == PropTag.CONTACTED_STATUS && !contactedTagEnabled) return null
        return tag
    }

    private fun label(status: Char?): String? = when (status) {
        PropTag.CONTACTED_STATUS -> "Contacted"
        PropTag.SEEN_STATUS -> "Seen"
        PropTag.REPORTED_STATUS -> "Reported by you"
        PropTag.BR_DOWNLOADED -> "Brochure downloaded"
        else -> null
    }

    /**
     * Shows the tag's label in the text view (hidden when there is no label) and returns the label.
     * With fromDetailPage true the reported status is shown as any other.
     */
    @JvmStatic
    fun setTagLabel(tag: PropTag?, textView: TextView?, fromDetailPage: Boolean): String? {
        val text = label(tag?.status)
        textView?.let {
            it.text = text
            it.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        return text
    }

    /** Shows "Reported by you" for a reported tag, else the tag's own label. */
    @JvmStatic
    @JvmOverloads
    fun setReportedLabel(tag: PropTag?, textView: TextView?, fromDetailPage: Boolean = false): String? =
        setTagLabel(tag, textView, fromDetailPage)

    @JvmStatic
    fun hasSavedPropertyTags(): Boolean = prefs(PROPERTY_TAGS)?.getBoolean(KEY_MAP_SAVED, false) ?: false

    @JvmStatic
    fun hasSavedProjectTags(): Boolean = prefs(PROJECT_TAGS)?.getBoolean(KEY_MAP_SAVED, false) ?: false

    /** Seeds the property map once from the properties viewed in the activity log. */
    @JvmStatic
    fun migratePropertyTags(context: Context?) {
        context ?: return
        if (hasSavedPropertyTags()) return
        try {
            ActivityLogPDViewsHelper(context).propertyIdFromTable?.forEach { markPropertySeen(it, PropTag.SEEN_STATUS) }
        } finally {
            prefs(PROPERTY_TAGS)?.edit()?.putBoolean(KEY_MAP_SAVED, true)?.apply()
        }
    }

    /** Marks the project map as created; project tags are recorded from now on. */
    @JvmStatic
    fun migrateProjectTags(context: Context?) {
        context ?: return
        if (hasSavedProjectTags()) return
        prefs(PROJECT_TAGS)?.edit()?.putBoolean(KEY_MAP_SAVED, true)?.apply()
    }
}
