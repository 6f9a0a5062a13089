/*
 * Attaches click-stream tracking to a view. On construction it reads section, mode and scroll
 * settings from the view's XML attributes and finds the hosting activity. It then registers with
 * that activity's observer, so lifecycle calls reach this class and pass on to callback. When the
 * view becomes visible, it sends a tracking event carrying a snapshot of customData.
 * registerScrollObserver must be called separately, and it enrolls the view only when impressions
 * are allowed.
 */
package com.valrilix.app.clickstreamsdk

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import com.example.myapplication.NNActivityObserver
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.TrackEventType
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.utils.AppLog

class TrackableView internal constructor(
    context: Context?,
    val view: View,
    attrs: AttributeSet?,
    private val callback: TrackableViewListener,
) : TrackableViewListener {
    private var trackEventType = TrackEventType.CS_TRACK
    /**
     * Maps integer section codes from the track_section attribute to section names; loaded once
     * per instance.
     */
    private val pageNames: Map<Int, String>

    var section: PageSection

    var trackingMode: EventType

    /**
     * The JvmName rename stops the generated getter from clashing with the explicit getCustomData
     * function, which has the same JVM signature.
     */
    @get:JvmName("customDataMap")
    val customData: MutableMap<String, Any> = LinkedHashMap()

    fun getCustomData(): MutableMap<String, Any> = customData

    var shouldTrackScroll: Boolean = false

    /**
     * Both stay null when the context does not lead to an activity, which silently disables
     * observer registration and all event sending.
     */
    private var activityObserver: NNActivityObserver?
    private var baseActivity: BaseActivity? = null

    init {
        pageNames = Utils.getTrackSectionMap(ValriLix.getInstance())
        section = PageSection()
        trackingMode = EventType.NONE

        baseActivity = Utils.findMvpActivity(context)
        activityObserver = baseActivity?.nnActivityObserver

        // The TypedArray is read by readAttributes before recycle, because its values cannot be
        // read after it is recycled.
        val a =
            view.context.obtainStyledAttributes(attrs, StyleableAttrs.TrackingAttr)
        readAttributes(a)
        activityObserver?.registerObserver(this)
        a.recycle()
    }


    private fun readAttributes(a: TypedArray) {
        // The -1 default means no section attribute; unless pageNames has key -1, the name becomes
        // null and the section is invalid.
        val sectionCode = a.getInt(R.styleable.TrackingAttr_track_section, -1)
        // The mode is 0 when the attribute is absent, and EventType.fromValue turns it into
        // trackingMode.
        val modes = a.getInt(R.styleable.TrackingAttr_track_mode, 0)
        shouldTrackScroll = a.getBoolean(R.styleable.TrackingAttr_track_scroll, false)
        val sectionName = pageNames[sectionCode]
        section.name = sectionName
        trackingMode = EventType.fromValue(modes)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        AppLog.logDebug(
            "CsCustomTrackScroll",
            "view.viewTreeObserver visible:::: ${view.viewTreeObserver}  ${view.tag}"
        )

        // The callback hears both true and false, but an event is sent only when the view becomes
        // visible.
        callback.onVisibilityChanged(visible)
        if (visible) {
            // A new model per event copies customData at this moment, so later putCustomData calls
            // do not change events already sent.
            val pageIdentifierModel = PageIdentifierModel()
            pageIdentifierModel.customData.putAll(customData)
            val trackingEvent = TrackingEvent(view, pageIdentifierModel)
            baseActivity?.sendTrackingEvent(trackingEvent)
        }
    }


    /**
     * Call this after construction and after attributes are read; otherwise the section is not yet
     * valid.
     */
    fun registerScrollObserver() {
        if (canTrackImpression()) {
            baseActivity?.addViewForScrollObserver(this)
        }
    }


    // Impressions are tracked only for a valid section whose mode includes IMPRESSION
    private fun canTrackImpression(): Boolean {
        return section.isValid() && Utils.includesEventType(trackingMode, EventType.IMPRESSION)
    }

    override fun onPageStart() {
        callback.onPageStart()
    }

    override fun onPageStop() {
        callback.onPageStop()
    }

    override fun onPageResume() {
        callback.onPageResume()
    }

    /**
     * Left empty, so activity destruction is not forwarded to callback, unlike the page lifecycle
     * methods.
     */
    override fun onActivityDestroy() {

    }

    override fun onPageDestroy() {
        callback.onPageDestroy()
    }

    fun putCustomData(data: Map<String, Any>) {
        // Existing keys are overwritten, and only events built after this call see the new values.
        customData.putAll(data)
    }


    companion object {

    }


}
