/*
 * Nullable url with string-to-string params; only url may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Redirection(
    val url: String?,
    val params: Map<String, String>
) : Serializable{}
