package com.valrilix.app.activity

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout

/**
 * The grid of a listing's photos and videos (cells from GalleryGridAdapter, which reports taps
 * here). Its layout and content are not part of this tree, so it shows nothing yet and a tap opens
 * nothing.
 */
class GalleryGridActivity : AppCompatActivity() {

    /** A video cell at [position] was tapped; [cell] is its root view when that is an NNRelativeLayout. */
    fun onVideoItemClick(position: Int, cell: NNRelativeLayout?) {
    }

    /** A photo cell at [position] was tapped; [sharedImage] is its image, for a shared transition when [animate]. */
    fun onGridItemClick(sharedImage: ImageView?, position: Int, animate: Boolean) {
    }
}
