/*
 * Pairs a PageSection identifier with an optional map of extra values.
 */
package com.valrilix.app.model

import com.valrilix.app.clickstreamsdk.PageSection

import java.io.Serializable

/**
 * customData is a var, so the map can be replaced after construction.
 */
class ViewTrackingData(val identifier: PageSection, var customData: Map<String, Any>? = null) : Serializable
