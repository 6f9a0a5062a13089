/*
 * Serializable pair of display text and its Eoi value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Generic(val text:String,val eoi:Eoi):Serializable
