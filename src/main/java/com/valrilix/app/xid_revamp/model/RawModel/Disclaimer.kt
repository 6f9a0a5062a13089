/*
 * Holds a disclaimer section read from JSON: heading, text, a truncation limit and optional URLs.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class Disclaimer(
	@SerializedName("heading")
	val heading: String,
	@SerializedName("text")
	val disclaimerString: String,
	@SerializedName("textTruncationLimit")
	val limit: Int,
	@SerializedName("urls")
	val links: List<String>?
): XidSectionBaseModel()
