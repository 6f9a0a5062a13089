/*
 * Copies a non-null Tag into a UI model of its text, heading, colour codes and icon.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Tag

data class SummaryUiTag(
	val text: String?,
	val heading: String?,
	val colorCode: String?,
	val textColor: String?,
	val icon: String?
) {
	companion object {
		/**
		 * The source's textColorCode is stored as textColor, and every other field keeps its name.
		 */
		fun from(tag: Tag): SummaryUiTag {
			return SummaryUiTag(
				text = tag.text,
				heading = tag.heading,
				colorCode = tag.colorCode,
				textColor = tag.textColorCode,
				icon = tag.icon
			)
		}
	}
}
