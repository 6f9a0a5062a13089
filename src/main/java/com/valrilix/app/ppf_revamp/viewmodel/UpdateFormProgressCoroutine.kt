/*
 * Holds shared Ref.IntRef counters and a form map, and update reads their current values at call
 * time. Changes made to the counters after construction are therefore seen. The arguments go in
 * the order total, completed, then map size, with 0 when the map is null.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

class UpdateFormProgressCoroutine(
    private val viewModel: PPFActivityViewModel,
    private val completedCount: Ref.IntRef,
    private val totalCount: Ref.IntRef,
    private val formItems: ConcurrentHashMap<String, PPFFormUiModel>?,
) {
    fun update() {
        viewModel.updateProgress(
            totalCount.element,
            completedCount.element,
            formItems?.size ?: 0
        )
    }
}
