/*
 * Adds an optional launch-options Bundle to the base model; copy builds a new instance from id,
 * title and that same Bundle.
 */
package com.valrilix.app.homepage_v2.models

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class HpReactUiModel(
    id: String, title: String, var launchOptions: Bundle? = null
) : HpBaseUiModel(
    id, title
) {
    override fun copy(): HpBaseUiModel {
        return HpReactUiModel(
            id, title, launchOptions
        )
    }
}
