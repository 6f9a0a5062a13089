package com.valrilix.app.pd_revamp.model.UiModel

import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.pd_revamp.model.Tracking
import com.valrilix.app.utils.AppUtils2
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class TrackingModel(
    val pageType: String?
) : Serializable {
    companion object {
        // Prefers the page version and falls back to the page type when it is empty.
        fun from(tracking: Tracking?) : TrackingModel {
            // A null tracking yields a TrackingModel whose pageType is null, and the field named
            // pageType may actually hold the page version.
            return TrackingModel(if (!AppUtils2.utils.isNullOrEmpty(tracking?.pageVersion)){ tracking?.pageVersion} else {
                tracking?.pageType
            } )
        }
    }
}
