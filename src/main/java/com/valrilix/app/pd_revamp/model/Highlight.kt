/*
 * Serializable highlight: heading and icon strings with a list of TupleXXXXXXXXX entries.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Highlight(val heading:String, val icon:String, val tuples:List<TupleXXXXXXXXX>):Serializable
