/*
 * Serializable chat endpoint: a base URL plus query parameters held in a mutable HashMap.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ChatClient(
    val baseUrl: String,
    val queryParams: HashMap<String, String>
): Serializable
