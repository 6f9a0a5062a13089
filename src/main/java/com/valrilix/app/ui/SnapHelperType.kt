/*
 * Maps each snapping choice to a SnapHelper. NONE gives null, and the other two build a fresh
 * PagerSnapHelper or LinearSnapHelper on every call, never sharing one.
 */
package com.valrilix.app.ui

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper

enum class SnapHelperType {
    NONE {
        override fun getSnapHelperType(): SnapHelper? = null
    },
    PAGER_SNAP_HELPER {
        override fun getSnapHelperType(): SnapHelper? = PagerSnapHelper()
    },
    LINEAR_SNAP_HELPER {
        override fun getSnapHelperType(): SnapHelper? = LinearSnapHelper()
    };

    abstract fun getSnapHelperType(): SnapHelper?
}
