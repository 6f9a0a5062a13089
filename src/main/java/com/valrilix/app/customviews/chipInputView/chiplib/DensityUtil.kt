/*
 * Converts dp to pixels by system display density, truncating: density 2.5 turns 3 dp into 7.
 */
package com.valrilix.app.customviews.chipInputView.chiplib

import android.content.res.Resources

class  DensityUtil {
    companion object {
        fun dpToPx(dp: Int): Int {
            val density = Resources.getSystem().displayMetrics.density
            return (dp * density).toInt()
        }
    }

}
