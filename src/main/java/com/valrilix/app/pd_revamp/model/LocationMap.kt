/*
 * Groups a component id, title, heading, action text and an Eoi value, all non-null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Java serialization fails at runtime unless Eoi is Serializable too.
 */
data class LocationMap(
           val componentId:String,
           val title1:String,
           val heading1:String,
          val actionText1:String,
          val eoi : Eoi
):Serializable
