/*
 * Serializable pair of a bullet string and its text, compared by value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TupleXXXXXXXXXXXXXX(val bullet:String,val text:String):Serializable
