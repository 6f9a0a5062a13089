/*
 * Helpers for the click-stream code: a section map loaded once from TrackingXmlParser and cached
 * in memory, a SectionType lookup by name, a search for the BaseActivity behind a Context, a
 * bit-flag test on EventType values and a null-like string check. Only the section map holds
 * state, and callers of getTrackSectionMap are blocked until its first load finishes.
 */
package com.valrilix.app.clickstreamsdk.helper

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import com.valrilix.app.clickstreamsdk.TrackingXmlParser
import com.valrilix.app.mvp.base.BaseActivity
import kotlinx.coroutines.runBlocking

class Utils {
    companion object {

        private val trackSectionMap: MutableMap<Int, String> = mutableMapOf()

        @Suppress("RedundantSuspendModifier")
        fun getTrackSectionMap(application: Application): Map<Int, String>{
            return runBlocking {
                // Loads only while the cache is empty, so a load that adds nothing is tried again
                // on the next call.
                if (trackSectionMap.entries.size == 0) {
                    val job = TrackingXmlParser.loadAttributes(application, trackSectionMap)
                    job.join()
            }
                return@runBlocking trackSectionMap
            }
        }

        fun findSectionByName(sectionName: String): SectionType{
            for (trackData in SectionType.values()) {
                if (trackData.sectionName.name == sectionName) {
                    return trackData
                }
            }

            return SectionType.INVALID
        }

        fun findMvpActivity(context: Context?): BaseActivity? {
            if (context is BaseActivity) {
                return context
            } else if (context is ContextWrapper) {
                var contextTemp: Context? = context
                // Unwraps baseContext until a BaseActivity or a non-wrapper is reached; null comes
                // back when the chain ends without an activity.
                while (contextTemp !is BaseActivity && contextTemp is ContextWrapper) {
                    contextTemp = contextTemp.baseContext
                }
                if (contextTemp is BaseActivity) {
                    return contextTemp
                }
            }
            return null
        }

        fun includesEventType(eventType: EventType, subEventType: EventType): Boolean{
            // True when every bit of subEventType is set in eventType: ALL (3) with IMPRESSION (2)
            // gives 2 or 3 = 3, true; CLICK (1) with IMPRESSION gives 2 or 1 = 3, not 1, false.
            return (subEventType.value or eventType.value) == eventType.value
        }

        /**
         * True for null, empty, or the text "null" in any letter case.
         */
        fun isNullOrBlankOrNull(name: String?): Boolean {
            return name.isNullOrEmpty() || "null".equals(name, ignoreCase = true)
        }
    }
}
