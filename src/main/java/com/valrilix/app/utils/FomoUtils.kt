package com.valrilix.app.utils

import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix

/**
 * Looks up what the app ships for a fomo ("fear of missing out") icon key sent by the server: the
 * key names a drawable (getRangeMap) or a Lottie animation among the app's assets
 * (getAnimations). An unknown key finds nothing in either map.
 */
object FomoUtils {

    /** Drawable resource ids by resource name, read once from the generated R class. */
    private val drawables: Map<String, Int> by lazy {
        R.drawable::class.java.fields.mapNotNull { field ->
            (field.get(null) as? Int)?.let { field.name to it }
        }.toMap()
    }

    /** Lottie files among the assets by name without ".json", e.g. "data" to "data.json". */
    private val animationFiles: Map<String, String> by lazy {
        val files = try {
            ValriLix.getInstance().assets.list("")?.toList().orEmpty()
        } catch (e: Exception) {
            emptyList()
        }
        files.filter { it.endsWith(".json") }.associateBy { it.removeSuffix(".json") }
    }

    @JvmStatic
    fun getRangeMap(): Map<String, Int> = drawables

    @JvmStatic
    fun getAnimations(): Map<String, String> = animationFiles
}
