/*
 * Wraps one HTML string, declared var so it can be reassigned.
 */
package com.valrilix.app.pd_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import java.io.Serializable

@Keep
@Stable
data class WebViewContent(
    var html: String,
):Serializable
