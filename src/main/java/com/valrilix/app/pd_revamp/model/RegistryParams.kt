/*
 * Eleven non-null String fields, including excludes, fields, filters and IDs; rt_limit and
 * appVersionCode stay strings, so callers convert numbers themselves.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class RegistryParams(
    val excludes: String,
    val rt_limit: String,
    val fields: String,
    val projectId: String,
    val locationId: String,
    val appVersionCode: String,
    val platform: String,
    val callFor: String,
    val rt_filterby_property_type: String,
    val componentVersion: String,
    val rt_filterby: String
) : Serializable
