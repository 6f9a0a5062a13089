/*
 * Holds three mutable page values; only source is non-null.
 */
package com.valrilix.app.fillterform.views

data class FilterFormPageInfo(var resCom: String?, var preference: String?, var source: String)
