/*
 * Holds a documents section read from JSON as an XidSectionBaseModel. It carries headings,
 * brochure and price-list media, two Eoi blocks and a footer.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys map to differently named properties, such as caption to subHeading and
 * ctaSubText to paymentPlanLink. Only preDownload and displayCover are nullable.
 */
data class Documents(
	@SerializedName("heading")
	val heading: String,
	@SerializedName("caption")
	val subHeading: String,
	@SerializedName("infoIconText")
	val infoLabel: String,
	@SerializedName("preDownload")
	val preDownload: Boolean?,
	@SerializedName("brochureDocument")
	val brochureDocument: MediaInfo,
	@SerializedName("priceListDocument")
	val priceListDocument: MediaInfo,
	@SerializedName("primaryDownloadUrl")
	val priceListDocumentUrl: String,
	@SerializedName("eoi")
	val eoi: Eoi,
	@SerializedName("ctaText")
	val ctaText: String,
	@SerializedName("detailLayerEoi")
	val detailEoi: Eoi,
	@SerializedName("ctaSubText")
	val paymentPlanLink: String,
	@SerializedName("displayCover")
	val displayCover: MediaInfo?,
	@SerializedName("footer")
	val footer: FooterInfo
):XidSectionBaseModel()
