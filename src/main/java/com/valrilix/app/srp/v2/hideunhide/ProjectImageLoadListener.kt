/*
 * Glide listener that copies a loaded drawable into the iv_proj_image view found under the view it
 * was built with.
 */
package com.valrilix.app.srp.v2.hideunhide

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valrilix.app.R

class ProjectImageLoadListener(val view: View) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {

        // Returning false lets Glide go on with its own failure handling.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false below also lets Glide hand the same drawable to the request's target.
        view.findViewById<AppCompatImageView>(R.id.iv_proj_image).setImageDrawable(resource)
        return false
    }

}
