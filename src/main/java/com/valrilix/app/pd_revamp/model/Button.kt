/*
 * Pairs a button's action and text with an Api, RegistryParams and url.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Button(
    val action: String,
    val text: String,
    val api: Api,
    val params: RegistryParams,
    val url: String
) : Serializable
