/*
 * Loads the URI as a bitmap through the app image loader and, only if a bitmap comes back, saves
 * it with "glide" appended to the path.
 */
package com.valrilix.app.utils

import android.content.Context
import android.net.Uri
import com.valrilix.app.activity.ValriLix

public suspend fun imageUtilLog(
    context: Context,
    data: Uri,
    uriType: String,
    path: String
) {
    ValriLix.getImageLoader()
        .loadBitmap(context, data)?.let { bitmap ->
            AndroidUtils.saveBitmapAsync(data, context, uriType, bitmap, path + "glide")
        }
}
