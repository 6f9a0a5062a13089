/*
 * Holds an optional label and description as a plain value.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets

data class Authority(val label: String?, val description: String?)
