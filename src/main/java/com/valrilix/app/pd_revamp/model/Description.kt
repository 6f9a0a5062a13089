/*
 * Immutable value holder for one component's display strings, text limit and nested Eoi and
 * web-view content.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

 /**
  * Java serialization fails unless Eoi and any present WebViewContent are also Serializable.
  */
 data class Description(
        val componentId: String,
        val menuTabTitle: String?,
        val actionText: String,
        val eoi: Eoi,
        val heading: String,
        val description: String,
        val text: String,
        val textLimit: Int,
        val subHeading: String?,
        val webViewContent: WebViewContent?,
        val title: String,
         val bottomSheetTitle:String
) : Serializable
